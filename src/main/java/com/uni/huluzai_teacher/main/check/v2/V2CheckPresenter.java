/*
 * Runs the two network calls for V2CheckFragment and passes results back only while the view is
 * attached. doGetVideoList sends the type and request bean to V2CheckModel; doCheckVideo sends the
 * serialized VideoCheckPostBean to VideoCheckModel. Failures reach onHandleFailed with status 0
 * for the list and 2 for a check, which is how the fragment knows whether to roll back its page.
 */
package com.uni.huluzai_teacher.main.check.v2;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.GsonUtils;
import com.uni.huluzai_teacher.video.VideoCheckModel;
import com.uni.huluzai_teacher.video.VideoCheckPostBean;

import io.reactivex.disposables.Disposable;

class V2CheckPresenter extends BasePresenter<IV2CheckContract.IV2CheckView> implements IV2CheckContract.IV2CheckPresenter{

    @Override
    public void doGetVideoList(V2ListPostBean data,int type) {
        // The today list ignores any publish-time filter. This clears it on the fragment's shared
        // request bean, so the empty value stays for later requests too.
        if(type==1){
            data.setPublishTime("");
        }
        NetConnect.request(V2CheckModel.class)
                .params(type,data)
                .execute(new BaseObserver<CheckBean>() {
                    @Override
                    public void _onError(String error) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // List errors go through getJustMsg; check errors below are passed on
                        // unchanged.
                        getView().onHandleFailed(getJustMsg(error),0);

                    }

                    @Override
                    public void _onStart(Disposable d) {
                        // Registers this request's Disposable with the base presenter under "v2".
                        getDs().put("v2",d);
                    }

                    @Override
                    public void _onNext(CheckBean data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().getVideoListSuccess(data);

                    }

                    @Override
                    public void _onFinish() {

                    }
                })
        ;

    }

    @Override
    public void doCheckVideo(VideoCheckPostBean data,int position) {
        NetConnect.request(VideoCheckModel.class)
                .params(GsonUtils.GsonToString(data))
                .execute(new BaseObserver<Boolean>() {
                    @Override
                    public void _onError(String error) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onHandleFailed(error,2);

                    }

                    @Override
                    public void _onStart(Disposable d) {
                        // Registered under "check", a key apart from the list request's.
                        getDs().put("check",d);
                    }

                    @Override
                    public void _onNext(Boolean data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A false reply leaves the row in place and shows nothing.
                        if(data){
                            getView().onCheckSuccess(position);
                        }

                    }

                    @Override
                    public void _onFinish() {

                    }
                })
        ;

    }
}
