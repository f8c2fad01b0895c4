/*
 * Serializes its request argument to JSON with GsonUtils and posts it to the create-new-child
 * endpoint, giving the response to the observer.
 */
package com.uni.huluzai_teacher.myclass.add;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.GsonUtils;

/**
 * 添加新生
 */
public class AddStuModel extends BaseModel {
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://api.example/school/teacher/app/v1/api/teacher/student/createNewChild",
                GsonUtils.GsonToString(a[0]),
                observer, null);
    }
}
