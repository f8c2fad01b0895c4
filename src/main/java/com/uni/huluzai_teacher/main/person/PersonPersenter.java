/*
 * Carries out the person screen's two requests through NetConnect: logout via LogoutModel, and
 * avatar upload via PersonHeaderModel with the image path as its parameter. Each request registers
 * its subscription in getDs() under its own key when it starts. Every view callback first checks
 * isViewAttached, so a closed screen receives nothing.
 */
package com.uni.huluzai_teacher.main.person;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class PersonPersenter extends BasePresenter<IPersonContract.IPersonView> implements IPersonContract.IPersonPresenter {

    @Override
    public void doLogout() {
        NetConnect.request(LogoutModel.class)
                .execute(new BaseObserver() {
                    @Override
                    public void _onStart(Disposable d) {
                        getDs().put("logout",d);
                    }

                    @Override
                    public void _onError(String e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Failure code 0 marks the logout request; the fragment only shows the
                        // message.
                        getView().onHandleFailed(getJustMsg(e), 0);
                    }

                    // The response body is not used; success is reported from _onFinish instead.
                    @Override
                    public void _onNext(Object o) {

                    }

                    @Override
                    public void _onFinish() {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Reports logout success when the request finishes, which makes the
                        // fragment clear stored profile data and go to login.
                        getView().onLogoutSuccess();
                    }
                });
    }



    @Override
    public void doUploadHeader(String imgPath) {
        NetConnect
                .request(PersonHeaderModel.class)
                .params(imgPath)
                .execute(new BaseObserver<Map<String,String>>() {
                    @Override
                    public void _onStart(Disposable d) {
                        getDs().put("header",d);
                    }

                    @Override
                    public void _onError(String e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Failure code 1 marks the avatar upload.
                        getView().onHandleFailed(getJustMsg(e), 1);
                    }

                    @Override
                    public void _onNext(Map<String,String> map) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Passes the parsed response map on; the fragment reads saveAbsPath from
                        // it.
                        getView().onUploadSuccess(map);
                    }

                    @Override
                    public void _onFinish() {

                    }
                });

    }
}
