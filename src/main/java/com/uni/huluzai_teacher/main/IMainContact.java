/*
 * Contract between the main screen and its presenter: the presenter asks for the unread message
 * count, the filter screen data and version info, and the view gets each result through its own
 * success callback.
 */
package com.uni.huluzai_teacher.main;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.about.UpdateBean;
import com.uni.huluzai_teacher.main.screen.MainScreenBean;

public interface IMainContact {
    interface IMainView extends BaseView {

        void onMessageCountGetSuccess(int num);

        void onScreenDateGetSuccess(MainScreenBean screenData);

        void onUpdateInfoGetSuccess(UpdateBean bean);
    }

    interface IMainPresenter {


        void doGetMessageNum();

        void getScreenDate();

        void doGetVersion();
    }
}
