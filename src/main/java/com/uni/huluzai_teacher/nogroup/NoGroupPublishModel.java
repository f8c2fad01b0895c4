/*
 * Sends the publish request by serialising the first param to JSON with Gson and posting it
 * through the shared NetClient instance, with results going to the given observer.
 */
package com.uni.huluzai_teacher.nogroup;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.GsonUtils;

public class NoGroupPublishModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {

        NetClient.getInstance().post("https://center.example/school/teacher/app/v1/api/picture/nogroup/publish", GsonUtils.GsonToString(params[0]), baseObserver, null);
    }
}
