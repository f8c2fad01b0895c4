/*
 * Posts the first parameter's string form as the request body to the class picture service, and
 * hands the response, read as a JSON element, to the given observer.
 */
package com.uni.huluzai_teacher.moment;

import com.google.gson.JsonElement;
import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class MomentListModel extends BaseModel {

	@Override
	public void execute(BaseObserver observer) {

		NetClient.getInstance().post(
				"https://center.example/service/teacher/app/v1/api/class/picture",
				params[0].toString(),
				observer,
				JsonElement.class);
	}
}
