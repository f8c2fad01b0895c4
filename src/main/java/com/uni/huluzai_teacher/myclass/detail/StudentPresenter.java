/*
 * Fetches a student's detail record for the detail screen. getChildInfo sends the child id through
 * NetConnect using StuDetailV3Model and hands the outcome to the attached view: the bean on
 * success, or getJustMsg's message with code 1 on error. Both callbacks drop the outcome when no
 * view is attached.
 */
package com.uni.huluzai_teacher.myclass.detail;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.huluzai_teacher.myclass.detail.v3.StuDetailV3Model;
import com.uni.huluzai_teacher.myclass.detail.v3.StudentDetailV3Bean;

import io.reactivex.disposables.Disposable;

public class StudentPresenter extends BasePresenter<IStudentDetailContract.IStudentDetailView> implements IStudentDetailContract.IStudentPresenter {


    @Override
    public void getChildInfo(int id) {

        NetConnect.request(StuDetailV3Model.class).params(id).execute(new BaseObserver<StudentDetailV3Bean>() {
            @Override
            public void _onNext(StudentDetailV3Bean bean) {
                if (!isViewAttached()) return;
                getView().onStudentInfoGetSuccess(bean);
            }

            @Override
            public void _onError(String msg) {
                if (!isViewAttached()) return;
                getView().onHandleFailed(getJustMsg(msg),1);
            }

            // Nothing here touches loading; the view shows it before requesting and dismisses it
            // in both result callbacks.
            @Override
            public void _onStart(Disposable d) {

            }

            @Override
            public void _onFinish() {

            }
        });
    }


}
