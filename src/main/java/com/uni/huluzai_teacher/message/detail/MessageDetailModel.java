/*
 * Issues a GET for one message's detail, sending the first request parameter as the request map
 * and parsing the reply as a single MessageListBean.RecordsBean for the observer.
 */
package com.uni.huluzai_teacher.message.detail;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.huluzai_teacher.message.MessageListBean;

import java.util.Map;

public class MessageDetailModel extends BaseModel {
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance()
                .get("https://center.app.example/service/teacher/app/v1/api/teacher/message",
                        (Map) params[0],
                        observer, MessageListBean.RecordsBean.class);
    }
}
