/*
 * Drives the class album screen: each method builds a request through NetConnect with a model
 * class, runs it with a BaseObserver, and reports the result to the attached view. Every observer
 * registers its subscription with getDs() under its own key and checks isViewAttached() before it
 * touches the view, so a response that arrives after the view is detached is dropped. Delete and
 * both publish calls end by calling getUpdateNum, and bulk publish also reloads the list through
 * getAlbumList, so the counts and list on screen follow each change. Category 2 requests go to
 * class-level endpoints, using the class id from UserHelper.
 */
package com.uni.huluzai_teacher.album;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.okhttp.BaseHttpException;
import com.uni.baselib.utils.GsonUtils;
import com.uni.huluzai_teacher.login.UserHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ClassAlbumPresenter extends BasePresenter<IClassAlbumContract.IClassAlbumView> implements IClassAlbumContract.IClassAlbumPresenter{

    /**
     * Sends the class id as the only parameter to ClassAlbumUploadCheckModel and hands the Integer
     * it returns to onChickPicNumSuccess; a failure passes the raw message with the fixed number
     * 5.
     */
    @Override
    public void checkPicNum(int classId) {
        NetConnect.request(ClassAlbumUploadCheckModel.class)
                .params(classId + "")
                .execute(new BaseObserver<Integer>() {
                    @Override
                    public void _onStart(Disposable d) {
                        // Each request kind uses a different key (checkPic, delete, list, ungroup,
                        // update, publishAll, publish), so different kinds never share an entry.
                        getDs().put("checkPic", d);
                    }

                    @Override
                    public void _onNext(Integer data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onChickPicNumSuccess(data);
                    }

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onHandleFailed(msg, 5);
                    }

                    @Override
                    public void _onFinish() {

                    }
                });
    }

    /**
     * Deletes one picture, choosing the endpoint by imageCategory, and on completion tells the
     * view and refetches the update count.
     */
    @Override
    public void deletePicSingle(String imageId, String childId, int imageCategory) {
        BaseModel method;
        // Category 2 is class-level: the childId argument is ignored and the class id comes from
        // UserHelper, e.g. imageId "15" in class 7 gives {"imageId":"15","classId":"7"}, with both
        // values sent as quoted strings.
        if (imageCategory == 2) {
            String classId = UserHelper.getInstance().getClassId() + "";
            String params = "{\"imageId\":\"" + imageId + "\",\"classId\":\"" + classId + "\"}";
            method = NetConnect.request(ClassAlbumDeleteClassModel.class).params(params);
        } else {
            // Other categories are keyed by child, e.g. imageId "15" and childId "30" give
            // {"imageId":"15","childId":"30"}; the ids are pasted in unescaped, so they must not
            // contain quote characters.
            String params = "{\"imageId\":\"" + imageId + "\",\"childId\":\"" + childId + "\"}";
            method = NetConnect.request(ClassAlbumDeleteModel.class).params(params);
        }
        method.execute(new BaseObserver() {
            @Override
            public void _onStart(Disposable d) {
                getDs().put("delete", d);
            }

            // The success handling for this request is in _onFinish, not here.
            @Override
            public void _onNext(Object data) {
                //成功

            }

            @Override
            public void _onError(String msg) {
                if (!isViewAttached()) {
                    return;
                }
                // Both the message and the number come from the error text through getJustMsg and
                // getJustCode, unlike the requests that pass a fixed number.
                getView().onHandleFailed(getJustMsg(msg), getJustCode(msg));
            }

            @Override
            public void _onFinish() {
                //刷新成功
                if (!isViewAttached()) {
                    return;
                }
                getView().showToast("删除成功");
                getView().onPicDeleteSuccess();
                // The count is refetched for the class id held by UserHelper, not for an id passed
                // in by the caller.
                getUpdateNum(UserHelper.getInstance().getClassId());
            }
        });
    }

    @Override
    public void getAlbumList(String groupName, int classId) {
        // classId is sent as a JSON number, e.g. class 7 and group "A" give
        // {"classId":7,"groupName":"A"}.
        String params = "{\"classId\":" + classId + ",\"groupName\":\"" + groupName + "\"}";
        NetConnect.request(ClassAlbumListModel.class)
                .params(params)
                .execute(new BaseObserver<JsonElement>() {
                    @Override
                    public void _onStart(Disposable d) {
                        getDs().put("list", d);
                    }

                    @Override
                    public void _onNext(JsonElement data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The payload is serialized back to text and parsed with a TypeToken,
                        // because the generic ArrayList<ClassAlbumListBean> type cannot be given
                        // to the observer as a plain class; the parsed list goes straight to the
                        // view.
                        String realData = GsonUtils.GsonToString(data);
                        ArrayList<ClassAlbumListBean> listBeans = GsonUtils.GsonToBean(realData, new TypeToken<ArrayList<ClassAlbumListBean>>() {});
                        getView().getAlbumListSuccess(listBeans);
                    }

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The message goes through getJustMsg, and the number is fixed at 1.
                        getView().onHandleFailed(getJustMsg(msg), 1);
                    }

                    @Override
                    public void _onFinish() {

                    }
                });
    }

    /**
     * Fetches the Integer from ClassAlbumUnGroupNumModel for the class; a failure reports the
     * number 2, the same number getUpdateNum uses, so the view cannot tell these two failures
     * apart by that number alone.
     */
    @Override
    public void getUnGroupNum(int classId) {
        NetConnect.request(ClassAlbumUnGroupNumModel.class)
                .params(classId + "")
                .execute(new BaseObserver<Integer>() {
                    @Override
                    public void _onStart(Disposable d) {
                        getDs().put("ungroup", d);
                    }

                    @Override
                    public void _onNext(Integer data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().getUnGroupNumSuccess(data);
                    }

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onHandleFailed(msg, 2);
                    }

                    @Override
                    public void _onFinish() {

                    }
                });

    }

    /**
     * Fetches the Integer from ClassAlbumUpdateNumModel; it is also called after every successful
     * delete and publish, so the view's count is refreshed after each change.
     */
    @Override
    public void getUpdateNum(int classId) {
        NetConnect.request(ClassAlbumUpdateNumModel.class)
                .params(classId + "")
                .execute(new BaseObserver<Integer>() {
                    @Override
                    public void _onStart(Disposable d) {
                        getDs().put("update", d);
                    }

                    @Override
                    public void _onNext(Integer data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().getUpdateNumSuccess(data);
                    }

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onHandleFailed(msg, 2);
                    }

                    @Override
                    public void _onFinish() {

                    }
                });
    }

    @Override
    public void publishAlbumAll(int classId, String groupName) {
        // Only classId goes in the body, e.g. 7 gives {"classId":7}; groupName is used only
        // for the reload after success.
        String params = "{\"classId\":" +  + classId + "}";
        NetConnect.request(ClassAlbumPublishAllModel.class)
                .params(params)
                .execute(new BaseObserver() {
                    @Override
                    public void _onStart(Disposable d) {
                        getDs().put("publishAll", d);
                    }

                    @Override
                    public void _onNext(Object data) {
                    }

                    @Override
                    public void _onError(String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onHandleFailed(msg, 6);
                    }

                    @Override
                    public void _onFinish() {
                        //发布成功
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showToast("发布成功");
                        // The list is reloaded with the caller's classId, but the count is
                        // refreshed with the UserHelper class id; the two match only when the
                        // caller passed the current class.
                        getAlbumList(groupName, classId);
                        getUpdateNum(UserHelper.getInstance().getClassId());
                    }
                });
    }

    @Override
    public void publishAlbumSingle(ClassAlbumPublishPostBean postBean, int imageCategory, int groupPosition) {
        BaseModel method;
        if (imageCategory == 2) {
            // For category 2 the current class id is written into the caller's bean through
            // setChildId, so the bean passed in is changed; then every occurrence of the text
            // childId in the serialized JSON becomes classId, so a bean with childId 7 and
            // imageIds [23,24] goes out keyed by classId.
            postBean.setChildId(UserHelper.getInstance().getClassId());
            String data = GsonUtils.GsonToString(postBean).replace("childId", "classId");
            method = NetConnect.request(ClassAlbumPublishClassModel.class).params(data);
        } else {
            String data = GsonUtils.GsonToString(postBean);
            method = NetConnect.request(ClassAlbumPublishModel.class).params(data);
        }
        method.execute(new BaseObserver(true) {
            @Override
            public void _onStart(Disposable d) {
                getDs().put("publish", d);
            }

            @Override
            public void _onNext(Object data) {
            }

            // This overload takes the exception; e.getCode() must be numeric text, because
            // Integer.parseInt throws on anything else.
            @Override
            public void _onError(BaseHttpException e) {
                super._onError(e);
                if (!isViewAttached()) {
                    return;
                }
                getView().onHandleFailed(getJustMsg(e.getMessage()), Integer.parseInt(e.getCode()));
            }

            @Override
            public void _onFinish() {
                //发布成功
                if (!isViewAttached()) {
                    return;
                }
                getView().showToast("发布成功");
                // groupPosition goes back unchanged so the view can update the published row.
                getView().onAlbumPublishSuccess(groupPosition);
                // As after a delete, each single publish ends with a refresh of the update count.
                getUpdateNum(UserHelper.getInstance().getClassId());

            }

            @Override
            public void _onError(String msg) {

            }
        });
    }
}
