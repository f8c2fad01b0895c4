/*
 * Posts a[0], serialized to JSON with GsonUtils, to the census data endpoint through NetClient. It
 * then delivers the reply, typed as a JsonElement, to the observer the presenter passed in.
 */
package com.uni.huluzai_teacher.statistices;

import com.google.gson.JsonElement;
import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.GsonUtils;

public class StatisticsModel extends BaseModel {
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance()
                .post("https://center.edu-app.example/app/teacher/app/v1/api/census/data",
                        GsonUtils.GsonToString(a[0]),
                        observer, JsonElement.class);
    }
}
