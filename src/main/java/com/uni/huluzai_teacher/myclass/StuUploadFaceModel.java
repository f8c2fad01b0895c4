/*
 * Posts a local image file under the form field name "file" to the personal avatar upload
 * endpoint, and parses the reply as a Map for the observer.
 */
package com.uni.huluzai_teacher.myclass;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

import java.io.File;
import java.util.Map;

public class StuUploadFaceModel extends BaseModel {

    @Override
    public void execute(BaseObserver observer) {

        NetClient.getInstance().postImage("https://api.example/school/teacher/app/v1/api/teacher/personal/upload/avatar",
                new File(a[0].toString()), observer, "file", null, Map.class);
    }
}
