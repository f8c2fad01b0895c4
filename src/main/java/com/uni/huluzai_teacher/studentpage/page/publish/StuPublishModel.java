/*
 * Sends the request body held in params[0] as a POST to the published-pictures endpoint, and has
 * the reply parsed as a StudentPageBean for the given observer.
 */
package com.uni.huluzai_teacher.studentpage.page.publish;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.huluzai_teacher.studentpage.page.StudentPageBean;

@Deprecated
public class StuPublishModel extends BaseModel {

    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://center.school.example/kids/teacher/app/v1/api/student/picture/publish", params[0].toString(), observer, StudentPageBean.class);
    }
}
