/*
 * Defines the contract between the confirm screen and its presenter: the presenter loads a page of
 * records and submits a check, and the view receives the loaded CheckBean and the position of a
 * successfully checked row.
 */
package com.uni.huluzai_teacher.main.check.v1.confirm;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.main.check.v1.CheckPostBean;
import com.uni.huluzai_teacher.main.check.v2.CheckBean;
import com.uni.huluzai_teacher.video.VideoCheckPostBean;

@Deprecated
public interface IConfirmContact {
    interface IConfirmPresenter {
        void getConfirmList(CheckPostBean bean);

        void doCheckVideo(VideoCheckPostBean bean, int position);//审核
    }

    interface IConfirmView extends BaseView {
        void getVideoListSuccess(CheckBean bean);

        void onCheckSuccess(int position);
    }
}
