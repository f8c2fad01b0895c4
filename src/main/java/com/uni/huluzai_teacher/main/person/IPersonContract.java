/*
 * Defines the calls between the person screen and its presenter: logout and avatar upload
 * requests, each with a success callback to the view.
 */
package com.uni.huluzai_teacher.main.person;

import com.uni.baselib.base.BaseView;

import java.util.Map;

public interface IPersonContract {

    /**
     * v接口
     */
    interface IPersonView extends BaseView {
        void onLogoutSuccess();

        void onUploadSuccess(Map<String, String> response);

    }

    interface IPersonPresenter {
        void doLogout();

        void doUploadHeader(String imgPath);
    }

}
