/*
 * Loads a page of a student's published pictures for the attached view. getList turns the request
 * bean into JSON and runs it through NetConnect with StuPublishModel. It then routes the outcome
 * back: a parsed StudentPageBean goes to onImageListGetSuccess, and an error text goes to
 * onHandleFailed with code 1.
 */
package com.uni.huluzai_teacher.studentpage.page.publish;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.GsonUtils;
import com.uni.huluzai_teacher.studentpage.page.StudentPageBean;

import io.reactivex.disposables.Disposable;

@Deprecated
public class StudentPublishPresenter extends BasePresenter<IStuPublishContract.IStuPageView> implements IStuPublishContract.IStuPagePresenter{


    @Override
    public void getList(StudentPagePublishPostBean bean) {
        NetConnect.request(StuPublishModel.class)
                .params(GsonUtils.GsonToString(bean))
                .execute(new BaseObserver<StudentPageBean>() {
                    @Override
                    public void _onError(String error) {
                        // Results that arrive after the view has detached are dropped, here and in
                        // _onNext.
                        if (!isViewAttached())
                            return;
                        getView().onHandleFailed(error,1);
                    }

                    @Override
                    public void _onStart(Disposable disposable) {
                        // Stores the subscription in the presenter's disposable store under the
                        // same "getList" key on every call.
                        getDs().put("getList",disposable);
                    }

                    @Override
                    public void _onNext(StudentPageBean response) {
                        if (!isViewAttached())
                            return;
                        getView().onImageListGetSuccess(response);
                    }

                    @Override
                    public void _onFinish() {

                    }
                });
    }
}
