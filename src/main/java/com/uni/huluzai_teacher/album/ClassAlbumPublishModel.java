/*
 * Posts the child-level single publish, which publishAlbumSingle uses for categories other than 2,
 * sending the bean's serialized JSON from args[0] as the body.
 */
package com.uni.huluzai_teacher.album;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class ClassAlbumPublishModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {
        NetClient.getInstance().post("https://center.album-service.example/portal/teacher/app/v1/api/picture/release",
                args[0].toString(), baseObserver, null);
    }
}
