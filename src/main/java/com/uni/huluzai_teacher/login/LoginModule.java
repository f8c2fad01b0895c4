/*
 * Posts the JSON string given as the first request argument to the password-login endpoint and
 * parses the reply into the observer as a LoginBean.
 */
package com.uni.huluzai_teacher.login;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class LoginModule extends BaseModel {
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://api.example/service/teacher/app/v2/api/user/login/passwd", args[0].toString(),
                observer, LoginBean.class);
    }
}
