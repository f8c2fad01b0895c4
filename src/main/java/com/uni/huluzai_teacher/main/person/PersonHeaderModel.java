/*
 * Uploads the image whose path arrives as the first request argument, sending the file under the
 * field name file and parsing the reply into a Map for the observer.
 */
package com.uni.huluzai_teacher.main.person;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

import java.io.File;
import java.util.Map;

public class PersonHeaderModel extends BaseModel {


    @Override
    public void execute(BaseObserver observer) {
        File file = new File(args[0].toString());
        NetClient.getInstance().postImage("https://center.service.example/gourdbaby/teacher/app/v1/api/head/img/upload",file, observer,"file",null,Map.class);
    }
}
