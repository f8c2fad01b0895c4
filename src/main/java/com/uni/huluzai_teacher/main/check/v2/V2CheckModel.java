/*
 * Posts the list request as JSON to the today URL for args[0] == 1 or the history URL for 2, with
 * CheckBean as the reply type. V2CheckPresenter passes the type first and the request bean second.
 */
package com.uni.huluzai_teacher.main.check.v2;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.GsonUtils;

public class V2CheckModel extends BaseModel {

    @Override
    public void execute(BaseObserver observer) {
        String url=null;
        if(((int)args[0])==1){
            url="https://center.example/app/gardener/v1/api/teacher/video/list/v2/today";
        }else if(((int)args[0])==2){
            url="https://center.example/app/gardener/v1/api/teacher/video/list/v2/history";
        }
        NetClient.getInstance().post(url, GsonUtils.GsonToString(args[1]),observer, CheckBean.class);
    }
}
