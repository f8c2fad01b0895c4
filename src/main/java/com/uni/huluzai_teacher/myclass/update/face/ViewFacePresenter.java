/*
 * Runs the face screen's two network calls through NetConnect and relays their results to the
 * attached view. doUpload sends the picked file path with StuUploadFaceModel and passes the
 * returned string map to onUploadSuccess. The view then calls doUpdate, which posts the
 * StuUpdatePostBean with StudentUpdateModel and reports onUpdateSuccess when the request finishes.
 * Each request's subscription is put into getDs() under its own key, "update" or "img".
 */
package com.uni.huluzai_teacher.myclass.update.face;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.huluzai_teacher.myclass.StuUploadFaceModel;
import com.uni.huluzai_teacher.myclass.update.StuUpdatePostBean;
import com.uni.huluzai_teacher.myclass.update.StudentUpdateModel;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ViewFacePresenter
        extends BasePresenter<IViewFaceContract.IViewFaceView>
        implements IViewFaceContract.IViewFacePresenter {


    /**
     * The response body is ignored in _onNext; the view learns of success from _onFinish, and
     * errors are reported with type 0.
     */
    @Override
    public void doUpdate(StuUpdatePostBean postBean) {
        NetConnect.request(StudentUpdateModel.class)
                .params(postBean)
                .execute(new BaseObserver() {
                    @Override
                    public void _onError(String error) {
                        if (!isViewAttached())
                            return;
                        getView().onHandleFailed(getJustMsg(error), 0);
                    }

                    @Override
                    public void _onStart(Disposable disposable) {
                        getView().showLoading();
                        getDs().put("update", disposable);
                    }

                    @Override
                    public void _onNext(Object o) {
                    }

                    @Override
                    public void _onFinish() {
                        getView().onUpdateSuccess();
                        getView().dismissLoading();
                    }
                });
    }

    /**
     * Errors dismiss loading and report type 1. _onFinish leaves the loading indicator up, so it
     * stays shown while the view chains into doUpdate, whose finish dismisses it.
     */
    @Override
    public void doUpload(String path) {
        NetConnect.request(StuUploadFaceModel.class)
                .params(path)
                .execute(new BaseObserver<Map<String, String>>() {

                    @Override
                    public void _onError(String error) {
                        if (!isViewAttached())
                            return;
                        getView().dismissLoading();
                        getView().onHandleFailed(getJustMsg(error), 1);
                    }

                    @Override
                    public void _onStart(Disposable disposable) {
                        getView().showLoading();
                        getDs().put("img", disposable);
                    }

                    @Override
                    public void _onNext(Map<String, String> result) {
                        // Skips delivery when no view is attached, so onUploadSuccess never runs
                        // against a detached screen.
                        if (!isViewAttached())
                            return;
                        getView().onUploadSuccess(result);
                    }

                    @Override
                    public void _onFinish() {

                    }

                });
    }

}
