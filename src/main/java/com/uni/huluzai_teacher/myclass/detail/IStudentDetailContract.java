/*
 * Declares the view callback that receives a loaded student detail, and the presenter call that
 * fetches it by child id.
 */
package com.uni.huluzai_teacher.myclass.detail;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.myclass.detail.v3.StudentDetailV3Bean;

public interface IStudentDetailContract {

    interface IStudentDetailView extends BaseView {
        void onStudentInfoGetSuccess(StudentDetailV3Bean bean);
    }

    interface IStudentPresenter {
        void getChildInfo(int childId);
    }
}
