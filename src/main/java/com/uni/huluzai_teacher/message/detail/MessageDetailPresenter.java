/*
 * Fetches one message for the detail screen. It sends the user's mobile number as tel together
 * with the message id and shows the loading indicator when the request starts. The indicator is
 * hidden on either error or finish, and the record goes to the view in _onNext. Callbacks that run
 * after the view detaches return without touching it.
 */
package com.uni.huluzai_teacher.message.detail;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.BlueJsonObject;
import com.uni.baselib.base.NetConnect;
import com.uni.huluzai_teacher.login.UserHelper;
import com.uni.huluzai_teacher.message.MessageListBean;

import io.reactivex.disposables.Disposable;

public class MessageDetailPresenter extends BasePresenter<IMessageDetailContract
        .IMessageDetailView> implements IMessageDetailContract.IMessageDetailPresenter {

    @Override
    public void doGetMessageDetail(int msgId) {
        NetConnect.request(MessageDetailModel.class)
                  .params(
                          new BlueJsonObject().putString("tel", UserHelper.getInstance().getMobile())
                                              .putInt("messageId", msgId)
                                              .lock()
                  )
                  .execute(new BaseObserver<MessageListBean.RecordsBean>() {

                      @Override
                      public void _onError(String msg) {
                          if (!isViewAttached())
                              return;
                          getView().dismissLoading();
                          // Error code 1 here matches the code the message list uses for load
                          // failures.
                          getView().onHandleFailed(msg, 1);
                      }

                      @Override
                      public void _onFinish() {
                          if (!isViewAttached())
                              return;
                          getView().dismissLoading();
                      }

                      @Override
                      public void _onStart(Disposable d) {
                          getDs().put("msgDetail", d);
                          getView().showLoading();
                      }

                      @Override
                      public void _onNext(MessageListBean.RecordsBean recordsBean) {
                          if (!isViewAttached())
                              return;
                          getView().onMessageDetailGetSuccess(recordsBean);
                      }
                  });
    }
}
