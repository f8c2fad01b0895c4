/*
 * Sends a PUT to the student highlight endpoint with a JSON body built by GsonUtils; the observer
 * gets the reply, and no result class is passed.
 */
package com.uni.huluzai_teacher.myclass.list;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.GsonUtils;

public class HighlightPremissionModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {
        NetClient.getInstance().put("https://center.example/gourdbaby/teacher/app/v1/api/teacher/student/child/highlight", GsonUtils.GsonToString(a[0]),baseObserver,null);
    }
}
