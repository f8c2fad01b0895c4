/*
 * Sends a DELETE whose query string carries params[0] as messageId and params[1] as tel, with an
 * empty body and a null result type.
 */
package com.uni.huluzai_teacher.message;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class MessageDeleteModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {
        NetClient.getInstance().delete("https://center.server.example/platform/teacher/app/v1/api/teacher/message" + "?messageId=" + params[0] + "&tel=" + params[1], "", baseObserver,null);
    }
}
