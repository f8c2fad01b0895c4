/*
 * Fetches the message count with a GET that puts params[0] into the tel query parameter, passing
 * no parameter map and Integer as the result type.
 */
package com.uni.huluzai_teacher.message;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class MessageListNumModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {
        NetClient.getInstance().get("https://center.server.example/platform/teacher/app/v1/api/teacher/message/count" + "?tel=" + params[0], null, baseObserver, Integer.class);
    }
}
