/*
 * Sends a PUT with an empty body to the teacher message-status endpoint, passing null to NetClient
 * as the result type.
 */
package com.uni.huluzai_teacher.message;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class MessageAllReadModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {
        NetClient.getInstance().put("https://center.server.example/platform/teacher/app/v1/api/teacher/message/status", "", baseObserver,null);
    }
}
