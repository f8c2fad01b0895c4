/*
 * Fetches the server's current teacher privacy-policy version with a plain GET, with the response
 * parsed as a raw Map for the observer.
 */
package com.uni.huluzai_teacher.splash;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

import java.util.Map;

public class PolicyModel extends BaseModel {
    @Override
    public void execute(BaseObserver subscriber) {
        NetClient.getInstance().get("https://center.app-service.example/gourdbaby/app/v1/api/teacher/privacy/version", null, subscriber, Map.class);
    }
}
