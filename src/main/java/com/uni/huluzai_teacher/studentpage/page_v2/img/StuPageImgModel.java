/*
 * Posts the first parameter's string form to the student picture endpoint. That string is the JSON
 * built by the presenter. NetClient parses the reply as StudentPageV2Bean for the given observer.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.img;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.huluzai_teacher.studentpage.page_v2.StudentPageV2Bean;

public class StuPageImgModel extends BaseModel {
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://center.service.example/service/teacher/app/v1/api/student/picture/publish", params[0].toString(), observer, StudentPageV2Bean.class);
    }
}
