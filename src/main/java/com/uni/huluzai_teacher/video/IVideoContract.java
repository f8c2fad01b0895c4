/*
 * Declares the requests the video review screen makes on its presenter and the success callbacks
 * the presenter reports back. Ids travel as ints, checking and updating take request beans, and
 * renaming takes the new title and category directly.
 */
package com.uni.huluzai_teacher.video;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.main.screen.MainScreenBean;

public interface IVideoContract {
    interface IVideoView extends BaseView {
        public void onCheckSuccess();
        public void onInfoGetSuccess(VideoBean bean);
        public void onScreenDateGetSuccess(MainScreenBean bean);
        public void onUpdateSuccess();
        public void onCheckNameSuccess();
    }

    interface IVideoPresenter {
        public void doCheckVideo(VideoCheckPostBean bean);
        public void getVideoInfo(int userId, int videoId);
        public void getScreenList(int userId);
        public void updateVideo(VideoUpdatePostBean bean);
        public void changeName(int userId, int videoId,String videoTitle, int category);
    }
}
