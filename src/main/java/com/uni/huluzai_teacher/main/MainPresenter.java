/*
 * Fetches data for the main screen over NetConnect and hands the results to the attached view: app
 * update info, the message count, and the screen data for the stored person id. Each request's
 * observer stores its Disposable in getDs() under its own key. Each observer returns early when no
 * view is attached, so responses that arrive after the view has gone are dropped. A successful
 * version check leads into the message count request, so that count is also fetched whenever
 * update info arrives.
 */
package com.uni.huluzai_teacher.main;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.huluzai_teacher.about.UpdateBean;
import com.uni.huluzai_teacher.about.UpdateModel;
import com.uni.huluzai_teacher.login.UserHelper;
import com.uni.huluzai_teacher.main.screen.MainScreenBean;
import com.uni.huluzai_teacher.main.screen.MainScreenModel;
import com.uni.huluzai_teacher.message.MessageListNumModel;

import io.reactivex.disposables.Disposable;

/**
 * Main页面的Presenter
 */

public class MainPresenter extends BasePresenter<IMainContact.IMainView> implements IMainContact.IMainPresenter{

    @Override
    public void doGetMessageNum() {
        // Queries the message count for the current user's mobile number; errors from this request
        // are not reported to the view.
        NetConnect.request(MessageListNumModel.class)
                .params(UserHelper.getInstance().getMobile())
                .execute(new BaseObserver<Integer>() {
                    @Override
                    public void _onError(String e) {
                        if(!isViewAttached()){
                            return;
                        }
                    }

                    @Override
                    public void _onStart(Disposable ds) {
                        getDs().put("messageNum", ds);
                    }

                    @Override
                    public void _onNext(Integer integer) {
                        if(!isViewAttached()){
                            return;
                        }

                        getView().onMessageCountGetSuccess(integer);
                    }

                    @Override
                    public void _onFinish() {

                    }
                });
    }

    @Override
    public void doGetVersion() {
        NetConnect.request(UpdateModel.class)
                .execute(new BaseObserver<UpdateBean>() {
                    @Override
                    public void _onError(String e) {
                        if(!isViewAttached()){
                            return;
                        }

                        // Error texts containing "onNext" produce no failure callback. Other
                        // errors are trimmed by getJustMsg and reported with type 0, while the
                        // screen request reports its raw error with type 1.
                        if(!e.contains("onNext"))
                            getView().onHandleFailed(getJustMsg(e),0);
                    }

                    @Override
                    public void _onStart(Disposable ds) {
                        getDs().put("update",ds);
                    }

                    @Override
                    public void _onNext(UpdateBean bean) {
                        if(!isViewAttached()){
                            return;
                        }

                        // A type-1 update for the version the user already has is turned into type
                        // 0 before the view sees it; e.g. if the server version equals
                        // UserHelper's version and the type is 1, the view receives type 0.
                        if(bean.getUpdateType() == 1 && bean.getVersion().equals(UserHelper.getInstance().getVersion()))
                            bean.setUpdateType(0);
                        getView().onUpdateInfoGetSuccess(bean);
                        // The message count is requested only after update info has been delivered
                        // to the view.
                        doGetMessageNum();
                    }

                    @Override
                    public void _onFinish() {

                    }
                });
    }

    @Override
    public void getScreenDate() {
        int id = SPUtils.getInstance("Person").getInt("id");
        // The body is a JSON string built by hand, so an id of 42 gives {"id":42}.
        NetConnect.request(MainScreenModel.class).params("{\"id\":" + id + "}")
                .execute(new BaseObserver<MainScreenBean>() {
                    @Override
                    public void _onError(String e) {
                        if(!isViewAttached()){
                            return;
                        }
                        getView().onHandleFailed(e,1);
                    }

                    @Override
                    public void _onStart(Disposable ds) {
                        MainPresenter.super.getDs().put("list", ds);
                    }

                    @Override
                    public void _onNext(MainScreenBean bean) {
                        if(!isViewAttached()){
                            return;
                        }
                        getView().onScreenDateGetSuccess(bean);
                    }

                    @Override
                    public void _onFinish() {
                    }
                });
    }
}
