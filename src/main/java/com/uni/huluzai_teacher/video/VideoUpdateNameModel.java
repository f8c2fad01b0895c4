/*
 * Posts the first parameter's toString() to the video name check endpoint and has the client parse
 * the reply as a Boolean for the observer.
 */
package com.uni.huluzai_teacher.video;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

/**
 * 视频标题验证
 */
public class VideoUpdateNameModel extends BaseModel {

    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://center.teacher-video.example/gourdbaby/gardener/v1/api/teacher/video/check/video/name",params[0].toString(),observer, Boolean.class);
    }
}
