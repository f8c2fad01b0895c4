package com.uni.huluzai_teacher.about;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

import java.util.Collections;

/**
 * Asks the server for the newest version of the app on Android (platform 2, as the update helper
 * asks); no parameters.
 */
public class UpdateModel extends BaseModel {
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().get("https://center.app.example/kids/app/v1/api/version/update", Collections.singletonMap("platform", 2), observer, UpdateBean.class);
    }
}
