/*
 * Defines the student list screen's contract: the presenter loads a class's students, sets a
 * student's monitor or highlight flag and fetches class service info. The view receives each
 * result through the matching callback.
 */
package com.uni.huluzai_teacher.myclass.list;

import com.uni.baselib.base.BaseView;

import java.util.LinkedList;

public interface IStudentInfoContract {
    interface IStudentInfoView extends BaseView {
        void onStudentInfoGetsuccess(LinkedList<StudentInfoBean> list);

        void onUpdateStudentSuccess(int position, int flag, int type);

        void onClassInfoGetSuccess(String timeInfo, int type);
    }

    interface IStudentPresenter {
        void getStudentList(int classId);

        void doUpdateCamera(int id, int flag, int position);

        void doUpdateHighlight(int id, int flag, int position);

        void doGetClassCameraInfo(String classId, int type);
    }
}
