/*
 * Fetches the student list for one class with a GET request whose id query parameter is the string
 * form of the first parameter, and hands the JSON response to the observer.
 */
package com.uni.huluzai_teacher.myclass.list;

import com.google.gson.JsonElement;
import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class StudentInfoModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {
        String classId = params[0].toString();
        NetClient.getInstance().get("https://center.example/gourdbaby/teacher/app/v1/api/show/student?id=" + classId, null, baseObserver, JsonElement.class);
    }
}
