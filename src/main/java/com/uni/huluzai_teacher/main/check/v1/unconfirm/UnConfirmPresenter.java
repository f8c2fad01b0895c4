/*
 * Serializes the CheckPostBean to JSON, sends it as the params of a RecorderModel request, and
 * forwards either the parsed CheckBean or the error message to the attached view.
 */
package com.uni.huluzai_teacher.main.check.v1.unconfirm;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.GsonUtils;
import com.uni.huluzai_teacher.check_recoder.RecorderModel;
import com.uni.huluzai_teacher.main.check.v1.CheckPostBean;
import com.uni.huluzai_teacher.main.check.v2.CheckBean;

import io.reactivex.disposables.Disposable;

@Deprecated
class UnConfirmPresenter extends BasePresenter<IUnConfirmContact.IUnConfirmView> implements IUnConfirmContact.IUnConfirmPresenter {

  @Override
  public void getUnConfirmList(CheckPostBean checkPostBean) {
    NetConnect.request(RecorderModel.class).params(GsonUtils.GsonToString(checkPostBean)).execute(new BaseObserver<CheckBean>() {
      @Override
      public void _onError(String message) {
        // Replies that arrive after the view has detached are dropped instead of reaching the
        // fragment.
        if(!isViewAttached()) {
          return;
        }
        // Every error from this request is reported with type 1.
        getView().onHandleFailed(message, 1);
      }

      @Override
      public void _onStart(Disposable disposable) {
        // Each request's disposable is stored under the key "list" in the base presenter's
        // disposables.
        UnConfirmPresenter.super.getDs().put("list", disposable);
      }

      @Override
      public void _onNext(CheckBean checkBean) {
        if (!isViewAttached()) {
          return;
        }
        getView().getVideoListSuccess(checkBean);
      }

      @Override
      public void _onFinish() {
      }
    });
  }
}
