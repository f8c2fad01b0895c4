/*
 * Contract between the login screen and its presenter: the presenter runs login and the class
 * student lookup, and reports back through the no-class and success callbacks.
 */
package com.uni.huluzai_teacher.login;

import com.uni.baselib.base.BaseView;

public interface ILoginContact {
    interface ILoginPresenter {
        void doLogin(String phone, String password);

        void getStudentList(LoginBean bean, int classId);
    }

    interface ILoginView extends BaseView {
        void onLoginWithoutChild(int msgId);

        void onLoginSuccess(LoginBean bean);
    }
}
