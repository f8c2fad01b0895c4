/*
 * Declares the calls between the password-change screen and its presenter: one request call, and
 * view callbacks for success and a rejected old password.
 */
package com.uni.huluzai_teacher.password;

import com.uni.baselib.base.BaseView;

public interface IChangePswContract {
    interface IChangePswPresenter {
        void changePsw(String oldPsw, String newPsw, String confirmPsw);
    }

    interface IChangePswView extends BaseView {
        void onChangePswSuccess();

        void onOldPswWrong();
    }
}
