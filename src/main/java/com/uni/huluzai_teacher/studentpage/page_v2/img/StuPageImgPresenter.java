/*
 * Turns the request bean into JSON and runs StuPageImgModel through NetConnect. It forwards the
 * outcome to the attached view. A parsed bean goes to onImageListGetSuccess; an error message goes
 * to onHandleFailed with code 1. Both callbacks return early when no view is attached, so a reply
 * that arrives after the fragment has detached is dropped. No other state is kept besides the
 * subscription stored under the "getList" key.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.img;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.GsonUtils;
import com.uni.huluzai_teacher.studentpage.page_v2.StudentPageV2Bean;

import io.reactivex.disposables.Disposable;

public class StuPageImgPresenter extends BasePresenter<IStuPageImgContract.IStuPageImgView> implements IStuPageImgContract.IStuPageImgPresenter {
    @Override
    public void getList(StuPageImgPostBean postBean) {
        NetConnect.request(StuPageImgModel.class)
                .params(GsonUtils.GsonToString(postBean))
                .execute(new BaseObserver<StudentPageV2Bean>() {
                    @Override
                    public void _onError(String errorMsg) {
                        // A reply after detach is ignored rather than touching a view that is
                        // gone.
                        if (!isViewAttached()) {
                            return;
                        }
                        // 1 is the only code this presenter passes on failure.
                        getView().onHandleFailed(errorMsg, 1);
                    }

                    @Override
                    public void _onStart(Disposable d) {
                        // Keeps the subscription in the presenter's store under "getList".
                        getDs().put("getList", d);
                    }

                    @Override
                    public void _onNext(StudentPageV2Bean studentPageV2Bean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only the parsed bean is passed on; paging decisions are left to the
                        // view.
                        getView().onImageListGetSuccess(studentPageV2Bean);
                    }

                    @Override
                    public void _onFinish() {

                    }
                });
    }
}
