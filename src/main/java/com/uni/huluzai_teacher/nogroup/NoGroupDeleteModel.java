/*
 * Sends an ungrouped-photo delete as a POST whose body is the first parameter's toString() text,
 * so the caller decides the body's format.
 */
package com.uni.huluzai_teacher.nogroup;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class NoGroupDeleteModel extends BaseModel {

    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://center.school.example/campus/teacher/app/v1/api/picture/nogroup/delete",
                this.params[0].toString()
                , observer, null);
    }
}
