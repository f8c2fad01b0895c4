/*
 * Serializes its request argument to JSON with GsonUtils and posts it to the endpoint that checks
 * a student's parents, passing the reply to the observer.
 */
package com.uni.huluzai_teacher.myclass;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.GsonUtils;

/**
 * 检查学生对应家长
 */
public class StudentCheckParentModel extends BaseModel {
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://api.example/school/teacher/app/v1/api/teacher/student/check/parents",
                GsonUtils.GsonToString(a[0]),
                observer, null);
    }
}
