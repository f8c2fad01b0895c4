/*
 * Declares the presenter call that loads a page of a student's published pictures and the view
 * callback that receives the parsed StudentPageBean.
 */
package com.uni.huluzai_teacher.studentpage.page.publish;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.studentpage.page.StudentPageBean;

@Deprecated
public interface IStuPublishContract {


    interface IStuPagePresenter{

        //获取图片列表
        void getList(StudentPagePublishPostBean bean);

    }

    interface IStuPageView extends BaseView{
        //获取图片列表成功
        void onImageListGetSuccess(StudentPageBean bean);
    }


}
