/*
 * Posts the first parameter's toString() to the video update endpoint and has the client parse the
 * reply as a Boolean for the given observer.
 */
package com.uni.huluzai_teacher.video;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

/**
 * 视频信息更新
 */
public class VideoUpdateModel extends BaseModel {

    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://center.teacher-video.example/gourdbaby/gardener/v1/api/teacher/video/update",params[0].toString(),observer, Boolean.class);
    }

}
