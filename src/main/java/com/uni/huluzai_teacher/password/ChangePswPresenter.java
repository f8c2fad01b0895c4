/*
 * Encrypts the three password fields with RSA, puts them in a post bean with the signed-in user's
 * id, and sends the bean as JSON through ChangePswModel. The observer's callbacks pass the outcome
 * to the attached view. An error becomes either a wrong-old-password notice or a failure message,
 * and the finish callback reports success.
 */
package com.uni.huluzai_teacher.password;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.okhttp.BaseHttpException;
import com.uni.baselib.utils.GsonUtils;
import com.uni.baselib.utils.RSAUtils;
import com.uni.baselib.utils.sp.SPUtils;

import io.reactivex.disposables.Disposable;

public class ChangePswPresenter extends BasePresenter<IChangePswContract.IChangePswView> implements IChangePswContract.IChangePswPresenter {
    @Override
    public void changePsw(String oldPsw, String newPsw, String confirmPsw) {
        String oldPswStr = RSAUtils.doRsaEncrypt(oldPsw);
        String newPswStr = RSAUtils.doRsaEncrypt(newPsw);
        String confirmPswStr = RSAUtils.doRsaEncrypt(confirmPsw);
        ChangePswPostBean changePswPostBean = new ChangePswPostBean();
        // The user id is read from the "Person" preferences, so it must have been stored there at
        // sign-in.
        changePswPostBean.setId(SPUtils.getInstance("Person").getInt("id"));
        changePswPostBean.setPassword(oldPswStr);
        changePswPostBean.setNewPassword(newPswStr);
        changePswPostBean.setNewPassword2(confirmPswStr);

        NetConnect.request(ChangePswModel.class)
                .params(GsonUtils.GsonToString(changePswPostBean))
                .execute(new BaseObserver(true) {
                    @Override
                    public void _onNext(Object object) {

                    }

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) return;
                        getView().onOldPswWrong();
                    }

                    @Override
                    public void _onError(BaseHttpException baseHttpException) {
                        // The base handling runs before the view check, so it still runs after the
                        // view has gone.
                        super._onError(baseHttpException);
                        if (!isViewAttached()) return;
                        // Only server code 908 sends the server's message to onHandleFailed with
                        // 0; any other HTTP error code is shown as a wrong old password.
                        if (baseHttpException.getCode().equals("908")) {
                            getView().onHandleFailed(baseHttpException.getMessage(), 0);
                        } else {
                            getView().onOldPswWrong();
                        }
                    }

                    @Override
                    public void _onFinish() {
                        // Success reaches the view here rather than in _onNext, which ignores the
                        // response body.
                        if (!isViewAttached()) return;
                        getView().onChangePswSuccess();
                    }

                    @Override
                    public void _onStart(Disposable d) {
                        // The subscription is kept under the key "psw" in the presenter's
                        // disposable store.
                        getDs().put("psw", d);
                    }
                });
    }
}
