/*
 * Runs the network requests behind the student edit screen and turns their outcomes into view
 * callbacks. doCheckParent checks the new parent phone first. It then either goes straight on to
 * doUpdate or, on error code 20019, hands the bean back through onCheckFailed so the view can ask
 * before overwriting. doUpdate posts the full bean, while doUpdateCamera and doUpdateHighlight
 * send only the child id and a 0 or 1 flag. Each request shows the loading indicator when it
 * starts and stores its subscription in getDs() under its own key.
 */
package com.uni.huluzai_teacher.myclass.update.base;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.BlueJsonObject;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.okhttp.BaseHttpException;
import com.uni.huluzai_teacher.myclass.StudentCheckParentModel;
import com.uni.huluzai_teacher.myclass.list.CameraPremissionModel;
import com.uni.huluzai_teacher.myclass.list.HighlightPremissionModel;
import com.uni.huluzai_teacher.myclass.update.StuUpdatePostBean;
import com.uni.huluzai_teacher.myclass.update.StudentUpdateModel;

import io.reactivex.disposables.Disposable;

public class StudentUpdatePresenter extends BasePresenter<IStudentUpdateContract.IStudentUpdateView> implements IStudentUpdateContract.IStudentUploadPresenter {
    /**
     * 校验家长信息
     */
    @Override
    public void doCheckParent(StuUpdatePostBean bean) {
        NetConnect.request(StudentCheckParentModel.class)
                .params(bean)
                .execute(new BaseObserver(true) {
                    @Override
                    public void _onStart(Disposable disposable) {
                        getView().showLoading();
                        getDs().put("check",disposable);
                    }

                    @Override
                    public void _onError(BaseHttpException e) {
                        // The base error handling runs first, and the view callbacks follow only
                        // while a view is still attached.
                        super._onError(e);
                        if(!isViewAttached())
                            return;
                        getView().dismissLoading();
                        // Code 20019 is not shown as an error. Instead the view asks whether to
                        // overwrite and, if confirmed, saves through doUpdate. Other codes are
                        // shown with flag 1.
                        if(e.getCode().equals("20019")){
                            getView().onCheckFailed(bean);
                        }else{
                            getView().onHandleFailed(getJustMsg(e.getMessage()), 1);
                        }
                    }

                    @Override
                    public void _onFinish() {
                        if(!isViewAttached())
                            return;
                        // On finish the same bean goes on to doUpdate, whose own loading indicator
                        // and callbacks take over from here.
                        doUpdate(bean);
                    }

                    // The string error callback is left empty; this request's failures are handled
                    // in the exception overload above.
                    @Override
                    public void _onError(String msg) {
                    }

                    @Override
                    public void _onNext(Object o) {
                    }
                });
    }

    @Override
    public void doUpdate(StuUpdatePostBean bean) {
        NetConnect.request(StudentUpdateModel.class)
                .params(bean)
                .execute(new BaseObserver() {
                    @Override
                    public void _onStart(Disposable disposable) {
                        getView().showLoading();
                        getDs().put("update",disposable);
                    }

                    @Override
                    public void _onError(String msg) {
                        if(!isViewAttached())
                            return;
                        // The flag marks which request failed: 0 for an update, 1 for the parent
                        // check and 9 for a permission toggle. The activity shows all of them the
                        // same way.
                        getView().onHandleFailed(getJustMsg(msg),0);
                        getView().dismissLoading();
                    }

                    @Override
                    public void _onFinish() {
                        getView().onUpdateSuccess();
                        getView().dismissLoading();
                    }

                    @Override
                    public void _onNext(Object o) {
                    }
                });
    }

    @Override
    public void doUpdateCamera(int childId,int isOpen) {
        // Sends only the child id and monitorFlag (1 for on, 0 for off), not the full postBean.
        NetConnect
                .request(CameraPremissionModel.class)
                .params(new BlueJsonObject()
                        .putInt("childId",childId)
                        .putInt("monitorFlag",isOpen)
                .lock())
                .execute(new BaseObserver() {
                    @Override
                    public void _onStart(Disposable disposable) {
                        getDs().put("camera",disposable);
                        getView().showLoading();
                    }

                    @Override
                    public void _onError(String msg) {
                        if(!isViewAttached())
                            return;
                        getView().dismissLoading();
                        getView().onHandleFailed(getJustMsg(msg),9);
                    }

                    @Override
                    public void _onFinish() {
                        if(!isViewAttached())
                            return;
                        getView().dismissLoading();
                        // Success reuses onUpdateSuccess, so a permission change also refreshes
                        // the lists and closes the screen.
                        getView().onUpdateSuccess();
                    }

                    @Override
                    public void _onNext(Object o) {
                    }
                });
    }

    @Override
    public void doUpdateHighlight(int childId, int isOpen) {
        // Mirrors doUpdateCamera, but with the highlightFlag key, its own model and its own
        // subscription key.
        NetConnect
                .request(HighlightPremissionModel.class)
                .params(new BlueJsonObject()
                        .putInt("childId",childId)
                        .putInt("highlightFlag",isOpen)
                        .lock())
                .execute(new BaseObserver() {
                    @Override
                    public void _onStart(Disposable disposable) {
                        getDs().put("hightlight",disposable);
                        getView().showLoading();
                    }

                    @Override
                    public void _onError(String msg) {
                        if(!isViewAttached())
                            return;
                        getView().dismissLoading();

                        getView().onHandleFailed(getJustMsg(msg),9);
                    }

                    @Override
                    public void _onFinish() {
                        if(!isViewAttached())
                            return;
                        getView().dismissLoading();
                        getView().onUpdateSuccess();
                    }

                    @Override
                    public void _onNext(Object o) {
                    }
                });
    }
}
