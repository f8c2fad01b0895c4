/*
 * Fetches the ungrouped photo list with a GET, appending the first parameter's toString() to the
 * query, e.g. 12 gives "?classId=12", and requests a JsonElement response.
 */
package com.uni.huluzai_teacher.nogroup;

import com.google.gson.JsonElement;
import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class NoGroupGetListModel extends BaseModel {
    // 参数为班级 id
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().get("https://center.school.example/campus/teacher/app/v1/api/picture/nogroup?classId=" + this.params[0].toString()
                , null, observer, JsonElement.class);
    }
}
