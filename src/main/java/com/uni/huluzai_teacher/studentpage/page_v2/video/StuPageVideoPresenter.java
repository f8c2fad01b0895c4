/*
 * Fetches the checked-video list for a StuPageVideoPostBean and passes the outcome to the attached
 * view. NetConnect runs StuPageVideoModel with the bean as its parameter, and the start callback
 * stores the request's Disposable in the presenter's map under a fixed key. A response goes to
 * onVideoListGetSuccess and an error message goes to onHandleFailed with code 0. Both are dropped
 * when no view is attached.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.video;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;

import io.reactivex.disposables.Disposable;

public class StuPageVideoPresenter extends BasePresenter<IStuPageVideoContract.IStuPageVideoView>
    implements IStuPageVideoContract.IStuPageVideoPresenter{
    @Override
    public void getVideoList(StuPageVideoPostBean bean) {
        NetConnect.request(StuPageVideoModel.class)
            .params(bean)
            .execute(new BaseObserver<StuPageVideoBean>() {
                @Override
                public void _onError(String err) {
                    if (!isViewAttached()) { return; }
                    getView().onHandleFailed(getJustMsg(err), 0);
                }

                @Override
                public void _onStart(Disposable d) {
                    getDs().put("vidoe", d);
                }

                @Override
                public void _onNext(StuPageVideoBean stuPageVideoBean) {
                    if (!isViewAttached()) { return; }
                    getView().onVideoListGetSuccess(stuPageVideoBean);
                }

                @Override
                public void _onFinish() {

                }
            });
    }
}
