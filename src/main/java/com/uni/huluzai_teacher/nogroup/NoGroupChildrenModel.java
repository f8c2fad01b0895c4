/*
 * Posts the first parameter's toString() text as the request body to a fixed endpoint and reports
 * through the given observer.
 */
package com.uni.huluzai_teacher.nogroup;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class NoGroupChildrenModel extends BaseModel {

    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://center.school.example/campus/teacher/app/v1/api/identity/validation",
                this.params[0].toString(),
                observer, null);
    }
}
