/*
 * Pairs the edit screen's callbacks with its presenter's requests. The presenter runs the parent
 * check, the updates and the permission toggles, and reports back through onCheckFailed,
 * onUpdateSuccess or the base view.
 */
package com.uni.huluzai_teacher.myclass.update.base;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.myclass.update.StuUpdatePostBean;

public interface IStudentUpdateContract {
    interface IStudentUpdateView extends BaseView {
        void onCheckFailed(StuUpdatePostBean bean);

        void onUpdateSuccess();
    }

    interface IStudentUploadPresenter {
        void doCheckParent(StuUpdatePostBean bean);

        void doUpdate(StuUpdatePostBean bean);
        void doUpdateCamera(int childId,int isOpen);
        void doUpdateHighlight(int childId,int isOpen);
    }
}
