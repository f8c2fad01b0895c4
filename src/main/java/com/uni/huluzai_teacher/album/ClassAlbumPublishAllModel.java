/*
 * Posts the bulk-publish request, sending as its body the JSON text that publishAlbumAll gives to
 * params (args[0]), with null passed as the result type.
 */
package com.uni.huluzai_teacher.album;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class ClassAlbumPublishAllModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {
        NetClient.getInstance().post("https://center.album-service.example/portal/teacher/app/v1/api/picture/all/release",
                args[0].toString(), baseObserver, null);
    }
}
