/*
 * Sends the search-condition request as a POST whose body is params[0].toString(). It passes
 * MainScreenBean as the result type and baseObserver for the outcome, so params[0] must be set
 * before execute runs.
 */
package com.uni.huluzai_teacher.main.screen;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class MainScreenModel extends BaseModel {
    @Override
    public void execute(BaseObserver baseObserver) {
        NetClient.getInstance()
                .post("https://center.server.example/platform/gardener/v1/api/teacher/video/search/condition",
                        params[0].toString(), baseObserver, MainScreenBean.class);
    }
}
