/*
 * Requests one video's details: it serializes the first parameter with GsonUtils, posts it to the
 * info endpoint and asks for the reply as a VideoBean for the observer.
 */
package com.uni.huluzai_teacher.video;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.GsonUtils;

/**
 * 视频详情model
 */
public class VideoModel extends BaseModel {

    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://center.teacher-video.example/gourdbaby/gardener/v1/api/teacher/video/info", GsonUtils.GsonToString(params[0]),observer, VideoBean.class);
    }
}
