package com.uni.huluzai_teacher.message;

import com.uni.baselib.base.BaseView;

/**
 * Pairs the message presenter's requests with the view callbacks for their results.
 * doDeleteMessage takes both a message id and a row position, and onDeleteMessageSuccess receives
 * a position back, so the view can remove the matching row.
 */
public interface IMessageContract {
    interface IMessagePresenter {

        void doDeleteMessage(int id, int position);

        void doAllRead();

        void doGetMessage(MessagePageBean pageBean);

        void doGetMessageNum();
    }

    interface IMessageView extends BaseView {
        void onDeleteMessageSuccess(int position);

        void onAllReadSuccess();

        void onGetMessageSuccess(MessageListBean data);

        void onMessageCountGetSuccess(int data);
    }
}
