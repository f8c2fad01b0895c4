/*
 * Declares the student picker's contract: the presenter loads one class's students, and the view
 * receives the list after it has been grouped and ordered.
 */
package com.uni.huluzai_teacher.myclass.list.choose;

import com.uni.baselib.base.BaseView;

import java.util.LinkedList;

public interface IStudentChooseContract {
    public interface IStudentPresenter{
        void getStudentList(int classId);
    }

    public interface IStudentInfoView extends BaseView{
        void  onStudentInfoGetsuccess(LinkedList<StudentChooseInfoBean> infoLs);
    }
}
