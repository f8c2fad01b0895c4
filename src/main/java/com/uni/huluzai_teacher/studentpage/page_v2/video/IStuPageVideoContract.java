/*
 * Pairs the request for a student's paged video list with the view callback that receives the
 * parsed page.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.video;

import com.uni.baselib.base.BaseView;

public interface IStuPageVideoContract {

    interface IStuPageVideoPresenter {
        void getVideoList(StuPageVideoPostBean postBean);
    }

    interface IStuPageVideoView extends BaseView {
        void onVideoListGetSuccess(StuPageVideoBean videoBean);
    }
}
