/*
 * Posts the first parameter's toString() to the video check endpoint and asks the client to parse
 * the reply as a Boolean for the given observer.
 */
package com.uni.huluzai_teacher.video;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

/**
 * 验证视频model
 */
public class VideoCheckModel extends BaseModel {

    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://center.teacher-video.example/gourdbaby/gardener/v1/api/teacher/video/check",params[0].toString(),observer, Boolean.class);
    }
}
