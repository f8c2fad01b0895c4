/*
 * Pairs a detail view that receives one message record with a presenter that fetches it by message
 * id.
 */
package com.uni.huluzai_teacher.message.detail;

import com.uni.baselib.base.BaseView;
import com.uni.huluzai_teacher.message.MessageListBean;

public interface IMessageDetailContract {

    interface IMessageDetailView extends BaseView {

        void onMessageDetailGetSuccess(MessageListBean.RecordsBean recordsBean);
    }

    interface IMessageDetailPresenter {

        void doGetMessageDetail(int msgId);
    }
}
