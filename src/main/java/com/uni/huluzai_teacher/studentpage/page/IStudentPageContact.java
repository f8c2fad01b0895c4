/*
 * Declares the presenter and view pair for loading a student page: the presenter takes the request
 * bean, and the view receives the resulting StudentPageBean.
 */
package com.uni.huluzai_teacher.studentpage.page;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.studentpage.page.publish.StudentPagePublishPostBean;

@Deprecated
public interface IStudentPageContact {

    interface  IStudentPresenter{
        //获取宝宝信息
        void getPageInfo(StudentPagePublishPostBean bean);
    }

    interface IStudentPageView extends BaseView{

        void onStudentInfoGetSuccess(StudentPageBean bean);

    }


}
