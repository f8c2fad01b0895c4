/*
 * Drives the message list screen. Each method builds a NetConnect request with the model class for
 * its endpoint and passes either the signed-in user's mobile number or a page map as parameters.
 * Results go back to the view through a BaseObserver. Every subscription is registered with
 * getDs() under a fixed key in _onStart. Each callback that touches the view first checks
 * isViewAttached, so a response that arrives after the view detaches does nothing. Marking all
 * messages as read triggers a fresh unread-count request once it finishes.
 */
package com.uni.huluzai_teacher.message;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.huluzai_teacher.login.UserHelper;

import io.reactivex.disposables.Disposable;

public class MessagePresenter extends BasePresenter<IMessageContract.IMessageView> implements
        IMessageContract.IMessagePresenter {

    @Override
    public void doAllRead() {
        // Only completion matters for this call, so _onNext is empty. Success is reported from
        // _onFinish, which also hides the loading indicator shown in _onStart.
        NetConnect.request(MessageAllReadModel.class)
                  .params(UserHelper.getInstance()
                                    .getMobile())
                  .execute(new BaseObserver() {
                      @Override
                      public void _onError(String msg) {
                          if (!isViewAttached()) {
                              return;
                          }
                          // The failure path hides the loading indicator too, so it does not stay
                          // visible after the request ends.
                          getView().onHandleFailed(msg, 2);
                          getView().dismissLoading();
                      }

                      @Override
                      public void _onFinish() {
                          if (!isViewAttached()) {
                              return;
                          }
                          getView().dismissLoading();
                          getView().onAllReadSuccess();
                          // Re-reads the unread count after everything is marked read, so the
                          // count the view shows comes from the server's new value through
                          // onMessageCountGetSuccess.
                          doGetMessageNum();
                      }

                      @Override
                      public void _onStart(Disposable d) {
                          getDs().put("allRead", d);
                          getView().showLoading();
                      }

                      @Override
                      public void _onNext(Object o) {

                      }
                  });
    }

    @Override
    public void doDeleteMessage(int messageId, int position) {
        // The server receives only the message id and the mobile number. The closure holds the
        // position and hands it back on success, so the view can drop that row without reloading
        // the list.
        NetConnect.request(MessageDeleteModel.class)
                .params(messageId, UserHelper.getInstance().getMobile())
                .execute(new BaseObserver() {
                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onHandleFailed(msg, 2);
                    }

                    @Override
                    public void _onFinish() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onDeleteMessageSuccess(position);
                    }

                    @Override
                    public void _onStart(Disposable d) {
                        getDs().put("deleteMsg", d);
                    }

                    @Override
                    public void _onNext(Object o) {

                    }
                });
    }

    @Override
    public void doGetMessage(MessagePageBean messagePageBean) {
        NetConnect.request(MessageListModel.class)
                .params(messagePageBean.getMap())
                .execute(new BaseObserver<MessageListBean>() {
                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Unlike the other calls, this one passes the error text through
                        // getJustMsg before showing it. List loads report failure with code 1,
                        // while the all-read and delete calls use 2.
                        getView().onHandleFailed(getJustMsg(msg), 1);
                    }

                    @Override
                    public void _onFinish() {

                    }

                    @Override
                    public void _onStart(Disposable d) {
                        getDs().put("msgList", d);
                    }

                    @Override
                    public void _onNext(MessageListBean messageListBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetMessageSuccess(messageListBean);
                    }
                });
    }

    @Override
    public void doGetMessageNum() {
        NetConnect.request(MessageListNumModel.class)
                .params(UserHelper.getInstance().getMobile())
                .execute(new BaseObserver<Integer>() {
                    // A failed count lookup is silent. The view is not told, so whatever count it
                    // already shows stays as it is.
                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                    }

                    @Override
                    public void _onFinish() {

                    }

                    @Override
                    public void _onStart(Disposable d) {
                        getDs().put("messageNum", d);
                    }

                    @Override
                    public void _onNext(Integer integer) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onMessageCountGetSuccess(integer);
                    }
                });
    }
}
