/*
 * Fetches a child's unpublished pictures with a GET whose childId query value is the first
 * parameter, e.g. 7 gives "?childId=7", and parses the reply as a StudentPageBean.
 */
package com.uni.huluzai_teacher.studentpage.page.unpublish;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.huluzai_teacher.studentpage.page.StudentPageBean;

@Deprecated
public class StuUnPublishModel extends BaseModel {
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().get("https://api.example/school/teacher/app/v1/api/student/picture/unpublish" + "?childId=" + params[0], null, observer, StudentPageBean.class);
    }
}
