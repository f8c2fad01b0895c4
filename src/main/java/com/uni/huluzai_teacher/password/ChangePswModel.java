/*
 * Sends the password-change request body, taken as the string form of the first argument, to the
 * server and reports the outcome to the given observer.
 */
package com.uni.huluzai_teacher.password;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class ChangePswModel extends BaseModel {
    @Override
    public void execute(BaseObserver subscriber) {
        NetClient.getInstance().post("https://center.app-service.example/gourdbaby/gardener/v2/api/user/password/change", args[0].toString(), subscriber, null);
    }
}
