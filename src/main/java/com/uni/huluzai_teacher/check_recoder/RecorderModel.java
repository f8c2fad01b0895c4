package com.uni.huluzai_teacher.check_recoder;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.huluzai_teacher.main.check.v2.CheckBean;

/**
 * One page of the teacher's videos of a list type ("todo" or "checked"): params[0] is the
 * CheckPostBean as JSON text.
 */
public class RecorderModel extends BaseModel {

    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://center.example/app/gardener/v1/api/teacher/video/list", params[0].toString(), observer, CheckBean.class);
    }
}
