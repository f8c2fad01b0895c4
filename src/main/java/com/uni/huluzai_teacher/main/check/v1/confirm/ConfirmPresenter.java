/*
 * Sends the screen's list and check requests through NetConnect, turning each post bean into JSON
 * with GsonUtils and handing results back to the attached view. Each observer stores its
 * Disposable in getDs() under "list" or "check". Any reply or error that arrives after the view
 * has detached is dropped. Errors reach onHandleFailed with code 1 for the list and 2 for the
 * check, and the fragment reads this code to undo a load-more page step.
 */
package com.uni.huluzai_teacher.main.check.v1.confirm;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.GsonUtils;
import com.uni.huluzai_teacher.check_recoder.RecorderModel;
import com.uni.huluzai_teacher.main.check.v1.CheckPostBean;
import com.uni.huluzai_teacher.main.check.v2.CheckBean;
import com.uni.huluzai_teacher.video.VideoCheckModel;
import com.uni.huluzai_teacher.video.VideoCheckPostBean;

import io.reactivex.disposables.Disposable;

/**
 * MVP
 */
@Deprecated
class ConfirmPresenter extends BasePresenter<IConfirmContact.IConfirmView> implements IConfirmContact.IConfirmPresenter {


    @Override
    public void getConfirmList(CheckPostBean bean) {
        NetConnect.request(RecorderModel.class)
                .params(GsonUtils.GsonToString(bean))
                .execute(new BaseObserver<CheckBean>() {
                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onHandleFailed(msg, 1);
                    }

                    @Override
                    public void _onStart(Disposable d) {
                        ConfirmPresenter.super.getDs().put("list", d);
                    }

                    @Override
                    public void _onNext(CheckBean checkBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().getVideoListSuccess(checkBean);
                    }

                    @Override
                    public void _onFinish() {

                    }
                });
    }

    @Override
    public void doCheckVideo(VideoCheckPostBean bean, int position) {
        NetConnect.request(VideoCheckModel.class)
                .params(GsonUtils.GsonToString(bean))
                .execute(new BaseObserver<Boolean>() {
                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onHandleFailed(msg, 2);
                    }

                    @Override
                    public void _onStart(Disposable d) {
                        ConfirmPresenter.super.getDs().put("check", d);
                    }

                    @Override
                    public void _onNext(Boolean aBoolean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A false reply leaves the row in place and reports no error; only true
                        // goes on to onCheckSuccess.
                        if (aBoolean) {
                            // position is the adapter position taken when the menu was tapped.
                            getView().onCheckSuccess(position);
                        }
                    }

                    @Override
                    public void _onFinish() {

                    }
                });
    }
}
