/*
 * Runs the two network calls behind the add-student screen and reports their outcome to the
 * attached view. saveStu sends the filled AddStuPostBean through AddStuModel, and uploadPic sends
 * a local image path through StuUploadFaceModel. Each call shows loading when it starts and
 * registers its Disposable in getDs() under its own key, "save" or "img". The other callbacks
 * return early when the view is detached, so a closed screen receives no results.
 */
package com.uni.huluzai_teacher.myclass.add;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.LoggerUtils;
import com.uni.huluzai_teacher.myclass.StuUploadFaceModel;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class AddStudentPresenter extends BasePresenter<IAddStudContract.AddStuView> implements IAddStudContract.AddStuPresenter {

    /**
     * No check of its own is made here; the bean goes straight to saveStu.
     */
    @Override
    public void checkParent(AddStuPostBean postBean) {
        saveStu(postBean);
    }

    @Override
    public void saveStu(AddStuPostBean postBean) {
        NetConnect.request(AddStuModel.class)
                .params(postBean)
                .execute(new BaseObserver() {

                    @Override
                    public void _onError(String err) {
                        if (!isViewAttached()) return;
                        // Type 2 marks a save failure; uploadPic reports type 0.
                        getView().onHandleFailed(getJustMsg(err), 2);
                        getView().dismissLoading();
                    }

                    @Override
                    public void _onFinish() {
                        if (!isViewAttached()) return;
                        // Success is reported from _onFinish; the response body in _onNext is
                        // ignored.
                        getView().saveSuccess();
                        getView().dismissLoading();
                    }

                    @Override
                    public void _onNext(Object data) {
                    }

                    @Override
                    public void _onStart(Disposable d) {
                        getView().showLoading();
                        getDs().put("save", d);
                    }
                });
    }

    @Override
    public void uploadPic(String path) {
        NetConnect.request(StuUploadFaceModel.class)
                .params(path)
                .execute(new BaseObserver<Map<String, String>>() {
                    @Override
                    public void _onError(String err) {
                        if (!isViewAttached()) return;
                        // No dismissLoading here, unlike the save error path; the activity's
                        // onHandleFailed dismisses it.
                        getView().onHandleFailed(getJustMsg(err), 0);
                    }

                    @Override
                    public void _onFinish() {
                        if (!isViewAttached()) return;
                        // Upload's finish only hides loading; the result itself is delivered in
                        // _onNext.
                        getView().dismissLoading();
                    }

                    @Override
                    public void _onNext(Map<String, String> data) {
                        if (!isViewAttached()) return;

                        LoggerUtils.logJson(data);

                        // The map must carry "faceImg" and "faceImgAbsolute", which
                        // onUploadSuccess reads.
                        getView().onUploadSuccess(data);
                    }

                    @Override
                    public void _onStart(Disposable d) {
                        getView().showLoading();
                        getDs().put("img", d);
                    }
                });
    }
}
