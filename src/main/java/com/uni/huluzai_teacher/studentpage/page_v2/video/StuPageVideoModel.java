/*
 * Posts the first of the model's args, serialized to JSON by GsonUtils, to the checked-video
 * endpoint and hands the observer a parsed StuPageVideoBean.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.video;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.GsonUtils;

public class StuPageVideoModel extends BaseModel {
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://center.school.example/kids/teacher/app/v1/api/teacher/student/checked/video", GsonUtils.GsonToString(args[0]), observer, StuPageVideoBean.class);
    }
}
