/*
 * Sends a GET to the student expiry-date endpoint with classId and sign appended as query
 * parameters, and asks for the reply to be parsed as a Map.
 */
package com.uni.huluzai_teacher.myclass.list;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

import java.util.Map;

public class ClassCameraInfoModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {
        NetClient.getInstance().get("https://center.example/gourdbaby/teacher/app/v1/api/teacher/student/expiredate" + "?classId=" + a[0] + "&sign=" + a[1],null,baseObserver,Map.class);
    }
}
