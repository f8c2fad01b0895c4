/*
 * Declares the two callbacks FeedBackPresenter makes on its view, in addition to the loading,
 * toast and failure methods of BaseView.
 */
package com.uni.baselib.activity.feedback;

import com.uni.baselib.base.BaseView;

import java.util.List;

public interface IFeedBackContract {
    interface IFeedbackView extends BaseView {
        void onEnumGetSuccess(List<FeedBackEnumBean> list);

        void doFeedbackSuccess();
    }
}
