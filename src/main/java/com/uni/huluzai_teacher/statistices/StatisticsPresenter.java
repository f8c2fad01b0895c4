/*
 * Runs the statistics request through NetConnect using StatisticsModel, with the post bean as
 * params. It parses the JSON array reply into StatisticsBean rows and passes them to the view, or
 * reports a failure through onHandleFailed with code 0. Every callback first checks that the view
 * is still attached.
 */
package com.uni.huluzai_teacher.statistices;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.GsonUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class StatisticsPresenter extends BasePresenter<IStatisticesContract.IStatisticesView> implements IStatisticesContract.IStatisticesPresenter {


    @Override
    public void getList(StatisticsPostBean postBean) {
        NetConnect.request(StatisticsModel.class).params(postBean).execute(new BaseObserver<JsonElement>() {
            @Override
            public void _onStart(Disposable disposable) {
                // The subscription is stored under the key "stat" in the map from getDs, so the
                // base presenter can reach it.
                getDs().put("stat",disposable);
            }

            @Override
            public void _onNext(JsonElement jsonElement) {
                // Drops replies that arrive after the view has detached, so getView is not called
                // on a view that is gone.
                if(!isViewAttached()){
                    return;
                }
                // A null body goes through _onError, so the view sees the same failure path as a
                // network error.
                if (jsonElement == null) {
                    _onError("空数据");
                    return;
                }

                // The anonymous TypeToken keeps the generic List<StatisticsBean> type, which Gson
                // needs to build typed beans instead of maps.
                List<StatisticsBean> list = GsonUtils.GsonToBean(jsonElement,new TypeToken<List<StatisticsBean>>(){});
                getView().onListGetSuccess(list);
            }

            @Override
            public void _onError(String msg) {
                if(!isViewAttached()){
                    return;
                }
                // Code 0 is passed for every failure reported here, whatever caused it.
                getView().onHandleFailed(getJustMsg(msg), 0);
            }

            @Override
            public void _onFinish() {

            }
        });
    }
}
