/*
 * Drives the screen that lists one class's pictures not yet in a group. It loads that list and
 * sends publish, delete, category and child-assignment requests through NetConnect, each with its
 * own model class. Every request stores its Disposable in the base presenter's map under a key for
 * that operation. Each callback returns early unless the view is still attached. Failures reach
 * onHandleFailed with a code for the operation: 1 list, 2 delete, 3 category, 4 children, 5
 * publish. In _onFinish, each change request calls getList for the class again, and publish and
 * delete first post a MomentEvent on the default EventBus.
 */
package com.uni.huluzai_teacher.nogroup;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.BlueJsonObject;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.GsonUtils;
import com.uni.huluzai_teacher.moment.MomentEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NoGroupPresenter extends BasePresenter<INoGroupContract.INoGroupView> implements INoGroupContract.INoGroupPresenter {
    @Override
    public void getList(final int classId) {
        // The class id is sent as a string, so 7 becomes "7". The Disposable goes under the "list"
        // key, so each new call stores its own under that same key.
        NetConnect.request(NoGroupGetListModel.class).params(classId + "").execute(new BaseObserver<JsonElement>() {

            @Override
            public void _onStart(Disposable d) {
                NoGroupPresenter.super.getDs().put("list", d);
            }

            @Override
            public void _onError(String msg) {
                if (!isViewAttached()) return;
                getView().onHandleFailed(getJustMsg(msg), 1);
            }

            @Override
            public void _onNext(JsonElement json) {
                if (!isViewAttached()) return;
                // The body is parsed as a whole array of NoGroupBean, with a TypeToken carrying
                // the element type for Gson. That list goes to the view unchanged.
                ArrayList<NoGroupBean> noGroupBeans = GsonUtils.GsonToBean(json, new TypeToken<ArrayList<NoGroupBean>>() {
                });
                getView().onGetListSuccess(noGroupBeans);

            }

            @Override
            public void _onFinish() {

            }
        });

    }

    @Override
    public void publish(int classId, int imageId, String category, final int position) {
        // The body is one JSON object holding classId, imageId and category, sealed with lock().
        // It is passed as the only param, which NoGroupPublishModel serialises.
        NetConnect.request(NoGroupPublishModel.class).params(new BlueJsonObject()
                .putInt("classId", classId)
                .putInt("imageId", imageId)
                .putString("category", category).lock())
                .execute(new BaseObserver() {


                    @Override
                    public void _onStart(Disposable d) {
                        NoGroupPresenter.super.getDs().put("publish", d);
                    }

                    @Override
                    public void _onNext(Object o) {

                    }

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) return;
                        getView().onHandleFailed(getJustMsg(msg), 5);
                    }

                    // The response body is ignored in _onNext. The refresh happens here, so the
                    // view sees the new state only through the reloaded list.
                    @Override
                    public void _onFinish() {
                        if (!isViewAttached()) return;
                        EventBus.getDefault().post(new MomentEvent());
                        getList(classId);
                    }
                });


    }

    @Override
    public void setChildren(final NoGroupChildrenBean noGroupChildrenBean, final int position) {
        // The whole bean is serialised to a JSON string and sent as the request body.
        NetConnect.request(NoGroupChildrenModel.class).params(GsonUtils.GsonToString(noGroupChildrenBean))
                .execute(new BaseObserver() {

                    @Override
                    public void _onStart(Disposable d) {
                        NoGroupPresenter.super.getDs().put("child", d);
                    }

                    @Override
                    public void _onNext(Object o) {

                    }

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) return;
                        getView().onHandleFailed(getJustMsg(msg), 4);
                    }

                    @Override
                    public void _onFinish() {
                        if (!isViewAttached()) return;
                        // The bean holds classId as a string, so "12" reloads class 12. A
                        // non-numeric value makes Integer.parseInt throw NumberFormatException.
                        getList(Integer.parseInt(noGroupChildrenBean.getClassId()));
                    }
                });

    }

    @Override
    public void doDelete(int imageId, final int classId, final int position) {
        // The body is built by string concatenation, so imageId 42 gives {"imageId":42}.
        NetConnect.request(NoGroupDeleteModel.class).params("{\"imageId\":" + imageId + "}").execute(new BaseObserver() {

            @Override
            public void _onStart(Disposable d) {
                NoGroupPresenter.super.getDs().put("delete", d);
            }

            @Override
            public void _onNext(Object o) {

            }

            @Override
            public void _onError(String msg) {

                if (!isViewAttached()) return;
                getView().onHandleFailed(getJustMsg(msg), 2);
            }

            @Override
            public void _onFinish() {
                if (!isViewAttached()) return;
                EventBus.getDefault().post(new MomentEvent());
                getList(classId);
            }
        });
    }

    @Override
    public void doCategory(int classId, int imageId, String category, final int position) {
        NetConnect.request(NoGroupCategoryModel.class).params(new BlueJsonObject().putInt("classId", classId).putInt("imageId", imageId).putString("category", category).lock())
                .execute(new BaseObserver() {


                    @Override
                    public void _onStart(Disposable d) {
                        NoGroupPresenter.super.getDs().put("cate", d);
                    }

                    @Override
                    public void _onNext(Object o) {

                    }

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) return;
                        getView().onHandleFailed(getJustMsg(msg), 3);

                    }

                    // Unlike publish and delete, no MomentEvent is posted here; only the list is
                    // reloaded.
                    @Override
                    public void _onFinish() {
                        if (!isViewAttached()) return;
                        getList(classId);
                    }
                });

    }

    private class PublishBean {
        public PublishBean(int classId, int imageId, String category) {
        }
    }
}
