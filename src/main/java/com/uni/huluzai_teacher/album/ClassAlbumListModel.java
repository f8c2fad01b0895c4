/*
 * Posts the first request parameter, as a string, to the unpublished-picture endpoint and passes
 * the reply, read as a JsonElement, to the given observer.
 */
package com.uni.huluzai_teacher.album;

import com.google.gson.JsonElement;
import com.uni.baselib.base.BaseModel;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;

public class ClassAlbumListModel extends BaseModel {
  @Override
  public void execute(BaseObserver observer) {
    NetClient.getInstance().post("https://center.schoolapp.example/gourdbaby/teacher/app/v1/api/unpublish/picture", params[0].toString(), observer, JsonElement.class);
  }
}
