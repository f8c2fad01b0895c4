/*
 * Pairs the operations the add-student screen calls on its presenter with the callbacks the
 * presenter calls back; loading and failure methods come from BaseView.
 */
package com.uni.huluzai_teacher.myclass.add;

import com.uni.baselib.base.BaseView;

import java.util.Map;

public interface IAddStudContract {
    interface AddStuPresenter {
        void checkParent(AddStuPostBean postBean);

        void saveStu(AddStuPostBean postBean);

        void uploadPic(String path);

    }

    interface AddStuView extends BaseView {
        void onUploadSuccess(Map<String, String> result);

        void checkFailed(AddStuPostBean postBean);

        void saveSuccess();
    }
}
