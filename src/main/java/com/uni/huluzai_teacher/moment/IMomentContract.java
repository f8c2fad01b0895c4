/*
 * Declares the moment screen's contract. The presenter loads moments for a MomentPostBean query
 * and the students of a class id. The view receives the moment list and the student list.
 */
package com.uni.huluzai_teacher.moment;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.myclass.list.StudentInfoBean;

import java.util.ArrayList;
import java.util.LinkedList;

public interface IMomentContract {

    interface IMomentPresenter {

        void doGetList(MomentPostBean postBean);

        void getStudentList(int classId);
    }

    interface IMomentView extends BaseView {

        void onListGetSuccess(ArrayList<MomentListBean> momentListBeans);

        void onStudentInfoGetsuccess(LinkedList<StudentInfoBean> studentInfoBeans);
    }
}
