/*
 * Fetches one page of messages with a GET whose query parameters come from params[0]. params[0]
 * must be a Map, or the cast throws ClassCastException; MessageListBean is the result type.
 */
package com.uni.huluzai_teacher.message;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

import java.util.Map;

public class MessageListModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {
        NetClient.getInstance().get("https://center.server.example/platform/teacher/app/v1/api/teacher/messages", (Map) params[0], baseObserver, MessageListBean.class);
    }
}
