/*
 * Saves a student edit: the first request parameter is turned into a JSON string with Gson and
 * posted to the update endpoint, and the outcome goes to the given observer.
 */
package com.uni.huluzai_teacher.myclass.update;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.GsonUtils;

public class StudentUpdateModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {
        NetClient.getInstance().post(
                "https://center.school-api.example/app/teacher/app/v1/api/teacher/student/updateChild",
                GsonUtils.GsonToString(params[0]),
                baseObserver,
                null
        );
    }
}
