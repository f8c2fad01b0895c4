/*
 * Links the picture page to its loader. getList sends the request described by a
 * StuPageImgPostBean. The parsed StudentPageV2Bean comes back through onImageListGetSuccess.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.img;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.studentpage.page_v2.StudentPageV2Bean;

public interface IStuPageImgContract {
    interface IStuPageImgView extends BaseView {
        /**
         * description: 图片列表获取成功视图
         */
        void onImageListGetSuccess(StudentPageV2Bean bean);
    }

    interface IStuPageImgPresenter {
        /**
         * description: 获取图片列表
         */
        void getList(StuPageImgPostBean postBean);
    }
}
