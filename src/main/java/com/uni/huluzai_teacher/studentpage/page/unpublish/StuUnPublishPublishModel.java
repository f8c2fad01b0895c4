/*
 * Posts the first parameter's string form, a JSON body built by the presenter, to the release-all
 * endpoint with no result type.
 */
package com.uni.huluzai_teacher.studentpage.page.unpublish;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

@Deprecated
public class StuUnPublishPublishModel extends BaseModel {
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://api.example/school/teacher/app/v1/api/student/all/release", params[0].toString(),  observer,null);
    }
}
