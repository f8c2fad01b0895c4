/*
 * Gets an Integer with a GET request whose classId query value is the text of args[0], the id that
 * getUnGroupNum passes, and delivers it to that observer.
 */
package com.uni.huluzai_teacher.album;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class ClassAlbumUnGroupNumModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {
        NetClient.getInstance().get("https://center.album-service.example/portal/teacher/app/v1/api/picture/nogroup/count?classId="
                + args[0].toString(), null, baseObserver, Integer.class);
    }
}
