/*
 * Drives the feedback form. getEnum fetches the type list with a GET to URL/type and hands it to
 * onEnumGetSuccess. doFeedback posts the bean with userType in the query and calls
 * doFeedbackSuccess once the request completes. Each request's Disposable is stored in the
 * presenter's map under a fixed key, so detachView disposes any request still running.
 */
package com.uni.baselib.activity.feedback;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.GsonUtils;

import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Loads the feedback types of a user type and submits feedback. A failure to load the types is
 * reported with code 0 (the form cannot be used); a failed submission with the server's code.
 */
public class FeedBackPresenter extends BasePresenter<IFeedBackContract.IFeedbackView> {
    /**
     * The host ends in .example, so NetClient.resolve redirects these calls to the baselib.server
     * system property whenever that property is set.
     */
    private static final String URL = "https://center.app-service.example/gourdbaby/app/v1/api/feedback";

    public void getEnum(String userType) {
        NetClient.getInstance().get(URL + "/type", Collections.singletonMap("userType", userType), new BaseObserver<JsonElement>() {
            @Override
            public void _onStart(Disposable d) {
                getDs().put("enum", d);
            }

            @Override
            public void _onNext(JsonElement json) {
                if (isViewAttached()) {
                    // The JsonElement is the envelope's data. It is converted here with a
                    // TypeToken because a generic List type cannot be passed as the Class argument
                    // of get.
                    getView().onEnumGetSuccess(GsonUtils.GsonToBean(json, new TypeToken<List<FeedBackEnumBean>>() {
                    }));
                }
            }

            @Override
            public void _onError(String msg) {
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().onHandleFailed(getJustMsg(msg), 0);
                }
            }

            @Override
            public void _onFinish() {
                if (isViewAttached()) {
                    getView().dismissLoading();
                }
            }
        }, JsonElement.class);
    }

    public void doFeedback(FeedBackPostBean bean, String userType) {
        // The null class makes NetClient emit no onNext, so success shows up only as _onFinish.
        NetClient.getInstance().post(URL + "?userType=" + userType, GsonUtils.GsonToString(bean), new BaseObserver<Object>() {
            @Override
            public void _onStart(Disposable d) {
                getDs().put("feedback", d);
                // The loading popup opens when the request subscribes. Both _onError and _onFinish
                // close it again.
                getView().showLoading();
            }

            @Override
            public void _onNext(Object o) {
            }

            @Override
            public void _onError(String msg) {
                if (isViewAttached()) {
                    getView().dismissLoading();
                    // getJustCode takes the number after "\ncode ". For example, "timeout\ncode
                    // 909" gives the text "timeout" and the code 909, and a message with no code
                    // gives 0.
                    getView().onHandleFailed(getJustMsg(msg), getJustCode(msg));
                }
            }

            @Override
            public void _onFinish() {
                if (isViewAttached()) {
                    getView().dismissLoading();
                    // onComplete arrives only on success, because NetClient's Observable completes
                    // only after execute returns without throwing.
                    getView().doFeedbackSuccess();
                }
            }
        }, null);
    }
}
