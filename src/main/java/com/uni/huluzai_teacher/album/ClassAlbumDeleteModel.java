package com.uni.huluzai_teacher.album;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

/**
 * Deletes one picture from a child's group;
 * params[0] is the JSON body built by ClassAlbumPresenter.deletePicSingle.
 */
public class ClassAlbumDeleteModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {
        NetClient.getInstance().post("https://center.album-service.example/portal/teacher/app/v1/api/picture/delete",
                params[0].toString(), baseObserver, null);
    }
}
