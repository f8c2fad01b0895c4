/*
 * Declares the calls between the splash screen and its presenter: a policy-version check, a timed
 * delay, and view callbacks for the policy dialog and for routing.
 */
package com.uni.huluzai_teacher.splash;

import com.uni.baselib.base.BaseView;

public class ISplashContact {

    interface ISplashPresenter {
        void doGetPolicy();

        void doDelay();
    }

    interface ISplashView extends BaseView {
        void onPolicyGetSuccess(boolean isUpdate, int tempVersion);

        void toRouter();
    }
}
