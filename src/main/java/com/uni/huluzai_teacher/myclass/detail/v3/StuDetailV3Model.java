package com.uni.huluzai_teacher.myclass.detail.v3;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

/**
 * One child's record for the detail screen: params[0] is the child id, the reply a
 * StudentDetailV3Bean.
 */
public class StuDetailV3Model extends BaseModel {
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().get("https://center.example/gourdbaby/teacher/app/v3/api/teacher/student/detail?id=" + params[0],
                null, observer, StudentDetailV3Bean.class);
    }
}
