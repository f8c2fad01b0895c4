package com.uni.huluzai_teacher.password;

import com.uni.baselib.base.BaseView;

public interface IChangePswContract {
    interface IChangePswPresenter {
        /**
         * The implementation treats the second and third arguments as the new password and its
         * confirmation.
         */
        void changePsw(String oldPsw, String password, String newPsw);
    }

    interface IChangePswView extends BaseView {
        void onChangePswSuccess();

        void onOldPswWrong();
    }
}
