/*
 * Pairs the check-list view callbacks with the presenter's two requests: fetching a list page by
 * type, and passing or rejecting one video by adapter position.
 */
package com.uni.huluzai_teacher.main.check.v2;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.video.VideoCheckPostBean;

public interface IV2CheckContract {

    interface IV2CheckView extends BaseView {

        void getVideoListSuccess(CheckBean data);

        void onCheckSuccess(int position);


    }
    interface IV2CheckPresenter {

        void doGetVideoList(V2ListPostBean data,int type);

        void doCheckVideo(VideoCheckPostBean data, int position);


    }
}
