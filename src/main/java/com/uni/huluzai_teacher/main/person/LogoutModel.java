/*
 * Sends the logout request as a POST with an empty body to the user logout endpoint and reports
 * the result to the given observer.
 */
package com.uni.huluzai_teacher.main.person;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class LogoutModel extends BaseModel {


    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://center.service.example/gourdbaby/gardener/v1/api/user/logout", "", observer, null);
    }
}
