/*
 * Requests the moment list and a class's student roster over the network, and hands each result to
 * the attached view. Each call builds a request from a model class and its params, then runs it
 * with a BaseObserver. Every success or error callback first checks isViewAttached, so a reply
 * that arrives after the view is gone is dropped. Only the moment-list request keeps its
 * Disposable, which it stores in the presenter's shared map under "list".
 */
package com.uni.huluzai_teacher.moment;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.GsonUtils;
import com.uni.huluzai_teacher.myclass.list.StudentInfoBean;
import com.uni.huluzai_teacher.myclass.list.StudentInfoModel;
import com.uni.huluzai_teacher.myclass.list.StudentInfoPresenter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;

public class MomentPresenter extends BasePresenter<IMomentContract.IMomentView> implements IMomentContract.IMomentPresenter {

    @Override
    public void doGetList(MomentPostBean momentPostBean) {
        NetConnect.request(MomentListModel.class)
                .params(GsonUtils.GsonToString(momentPostBean))
                .execute(new BaseObserver<JsonElement>() {

                    @Override
                    public void _onStart(Disposable d) {
                        // Stores the subscription under the fixed key "list", so repeated list
                        // requests all use the same entry.
                        MomentPresenter.super.getDs().put("list", d);
                    }

                    @Override
                    public void _onNext(JsonElement jsonElement) {
                        if (!isViewAttached()) return;
                        // The anonymous TypeToken subclass keeps the ArrayList<MomentListBean>
                        // generic type at runtime, so Gson builds typed beans and not raw maps.
                        ArrayList<MomentListBean> list = GsonUtils.GsonToBean(jsonElement, new TypeToken<ArrayList<MomentListBean>>() {
                        });
                        getView().onListGetSuccess(list);
                    }

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) return;
                        // The raw error text goes through getJustMsg before the view sees it.
                        getView().onHandleFailed(getJustMsg(msg), 1);
                    }

                    @Override
                    public void _onFinish() {

                    }
                });
    }

    @Override
    public void getStudentList(int classId) {
        NetConnect.request(StudentInfoModel.class)
                .params(classId + "")
                .execute(new BaseObserver<JsonElement>() {
                    @Override
                    public void _onStart(Disposable d) {

                    }

                    @Override
                    public void _onNext(JsonElement jsonElement) {
                        if (!isViewAttached()) return;
                        LinkedList<StudentInfoBean> students = GsonUtils.GsonToBean(jsonElement, new TypeToken<LinkedList<StudentInfoBean>>() {
                        });

                        // A missing or empty roster reaches the view as null, not as an empty
                        // list, so onStudentInfoGetsuccess must handle null.
                        if (students == null || students.size() == 0) {
                            getView().onStudentInfoGetsuccess(null);
                            return;
                        }

                        // A non-empty roster is passed through StudentInfoPresenter.dealDate
                        // before it reaches the view.
                        getView().onStudentInfoGetsuccess(StudentInfoPresenter.dealDate(students));
                    }

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) return;
                        // A roster failure only shows a toast, while a list failure calls
                        // onHandleFailed.
                        getView().showToast(getJustMsg(msg));
                    }

                    @Override
                    public void _onFinish() {

                    }
                });
    }
}
