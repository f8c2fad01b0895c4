/*
 * Drives the video detail screen by running five requests through NetConnect, each with its own
 * model class and BaseObserver. Each error and result callback returns early when no view is
 * attached, then calls a result method or onHandleFailed with a number naming the request: 1
 * screen list, 2 check, 3 name, 4 update, 5 info. Each request stores its disposable in getDs()
 * under its own key, and only getVideoInfo shows and dismisses a loading indicator.
 */
package com.uni.huluzai_teacher.video;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.BlueJsonObject;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.GsonUtils;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.huluzai_teacher.main.screen.MainScreenBean;
import com.uni.huluzai_teacher.main.screen.MainScreenModel;

import io.reactivex.disposables.Disposable;

/**
 * 视频详情主页面
 */
public class VideoPresenter extends BasePresenter<IVideoContract.IVideoView> implements IVideoContract.IVideoPresenter {

    /**
     * Sends userId, videoId, title and category as a VideoNameBean body; a true reply calls
     * onCheckNameSuccess, while a false reply or an error reports code 3.
     */
    @Override
    public void changeName(int userId, int videoId, String videoTitle, int category) { //验证名字
        NetConnect.request(VideoUpdateNameModel.class)
                .params(GsonUtils.GsonToString(new VideoNameBean(userId, videoId, videoTitle, category)))
                .execute(new BaseObserver<Boolean>() {
                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) return;
                        getView().onHandleFailed(getJustMsg(msg), 3);

                    }

                    @Override
                    public void _onStart(Disposable disposable) {
                        // Keyed "name"; the other requests use "check", "list", "info" and
                        // "update", so each request type has its own entry.
                        getDs().put("name", disposable);
                    }

                    @Override
                    public void _onNext(Boolean aboolean) {
                        if (!isViewAttached()) return;
                        if (aboolean){
                            getView().onCheckNameSuccess();
                        }else {
                            getView().onHandleFailed("更新视频失败",3);
                        }

                    }

                    @Override
                    public void _onFinish() {

                    }
                });
    }

    @Override
    public void doCheckVideo(VideoCheckPostBean bean) { //验证更新的时候

        // The bean is sent as its GsonUtils JSON, so whatever fields the caller set, including a
        // childList built by change2CheckList, form the body.
        NetConnect.request(VideoCheckModel.class)
                .params(GsonUtils.GsonToString(bean))
                .execute(new BaseObserver<Boolean>() {
                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) return;
                        getView().onHandleFailed(getJustMsg(msg),2);
                    }

                    @Override
                    public void _onStart(Disposable disposable) {
                        getDs().put("check",disposable);
                    }

                    @Override
                    public void _onNext(Boolean aboolean) {
                        if (!isViewAttached()) return;
                        // A false reply is a failure, so the view gets its controls back.
                        if (aboolean){
                            getView().onCheckSuccess();
                        }else {
                            getView().onHandleFailed("更新视频失败",2);
                        }
                    }

                    @Override
                    public void _onFinish() {

                    }
                });

    }

    @Override
    public void getScreenList(int index) {//获取筛选列表
        // Reads the int stored under "id" in the "Person" preferences; the body is built by string
        // concatenation, so an id of 42 sends {"id":42}.
        int userId = SPUtils.getInstance("Person").getInt("id");
        NetConnect.request(MainScreenModel.class)
                .params("{\"id\":"+userId+"}")
                .execute(new BaseObserver<MainScreenBean>() {
                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) return;
                        getView().onHandleFailed(getJustMsg(msg), 1);
                    }

                    @Override
                    public void _onStart(Disposable disposable) {
                        getDs().put("list", disposable);
                    }

                    @Override
                    public void _onNext(MainScreenBean bean) {
                        if (!isViewAttached()) return;
                        // The whole MainScreenBean goes to the view as received.
                        getView().onScreenDateGetSuccess(bean);
                    }

                    @Override
                    public void _onFinish() {

                    }
                });

    }

    /**
     * Only this request shows a loading indicator: showLoading runs in _onStart and dismissLoading
     * in _onFinish, and errors report code 5.
     */
    @Override
    public void getVideoInfo(int userId, int videoId) {   //获取视频信息

        // userId goes out as "id", e.g. getVideoInfo(7, 15) sends id 7 and videoId 15.
        NetConnect.request(VideoModel.class)
                .params(new BlueJsonObject().putInt("id", userId).putInt("videoId", videoId).lock())
                .execute(new BaseObserver<VideoBean>() {

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) return;
                        getView().onHandleFailed(getJustMsg(msg), 5);
                    }

                    @Override
                    public void _onStart(Disposable disposable) {
                        getView().showLoading();
                        getDs().put("info", disposable);
                    }

                    @Override
                    public void _onFinish() {
                        if (!isViewAttached()) return;
                        // The attach check keeps dismissLoading from reaching a view that is gone
                        // by the time the request finishes.
                        getView().dismissLoading();
                    }


                    @Override
                    public void _onNext(VideoBean bean) {
                        if (!isViewAttached()) return;
                        getView().onInfoGetSuccess(bean);
                    }
                });

    }

    @Override
    public void updateVideo(VideoUpdatePostBean bean) {//视频信息更新
        // Sends the VideoUpdatePostBean as GsonUtils JSON; true calls onUpdateSuccess and false
        // reports code 4 with a fixed message.
        NetConnect.request(VideoUpdateModel.class)
                .params(GsonUtils.GsonToString(bean))
                .execute(new BaseObserver<Boolean>() {
                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) return;
                        // The error text goes to the view as received, without the getJustMsg step
                        // the other requests apply.
                        getView().onHandleFailed(msg, 4);
                    }

                    @Override
                    public void _onStart(Disposable disposable) {
                        getDs().put("update", disposable);
                    }

                    @Override
                    public void _onNext(Boolean aboolean) {
                        if (!isViewAttached()) return;
                        if (aboolean) {
                            getView().onUpdateSuccess();
                        }else {
                            getView().onHandleFailed("更新视频失败", 4);
                        }

                    }

                    @Override
                    public void _onFinish() {

                    }
                });

    }

    /**
     * Serialized by GsonUtils as the name-check body; the title travels under the videoTitle
     * key.
     */
    private class VideoNameBean {
        /**
         * The whole object is serialized as the request body, so renaming any of these fields
         * changes the key it is sent under.
         */
        private Integer userId;
        private Integer videoId;
        private String videoTitle;
        private int category;
        public VideoNameBean(Integer userId, Integer videoId, String videoTitle,int category) {
            this.userId = userId;
            this.videoId = videoId;
            this.videoTitle = videoTitle;
            this.category = category;
        }
    }

    private class InfoBean {
        public InfoBean(int code, int index) {

        }
    }

}
