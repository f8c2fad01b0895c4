/*
 * Sends a category change for ungrouped photos as a POST and delivers the outcome to the observer
 * passed in; the last argument is null, unlike the list model's JsonElement.
 */
package com.uni.huluzai_teacher.nogroup;

import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.GsonUtils;

public class NoGroupCategoryModel extends BaseModel {
    // 第一个参数序列化为 JSON 作为请求体
    @Override
    public void execute(BaseObserver observer) {
        NetClient.getInstance().post("https://center.school.example/campus/teacher/app/v1/api/picture/nogroup/category",
                GsonUtils.GsonToString(this.params[0]),
                observer, null);
    }
}
