package com.uni.huluzai_teacher.about;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

/**
 * Asks the server for its newest app version; no parameters.
 */
public class UpdateModel extends BaseModel {
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().get("https://center.app.example/kids/app/v1/api/version/update", null, observer, UpdateBean.class);
    }
}
