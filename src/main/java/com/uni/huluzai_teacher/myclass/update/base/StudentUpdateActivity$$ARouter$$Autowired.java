/*
 * Fills the routed fields of the student edit activity from its launching intent when inject is
 * called with that activity.
 */
package com.uni.huluzai_teacher.myclass.update.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.uni.huluzai_teacher.myclass.detail.v3.StudentDetailV3Bean;

import java.util.ArrayList;

public class StudentUpdateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StudentUpdateActivity substitute = (StudentUpdateActivity)target;
    // The title is read only when the extras bundle exists. Otherwise it keeps its current value,
    // as the int fields below do through their defaults.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.childId = substitute.getIntent().getIntExtra("childId", substitute.childId);
    // Unlike the fields above, params and detailBean are assigned even when the extra is missing,
    // which leaves them null.
    substitute.params = (ArrayList<String>)substitute.getIntent().getSerializableExtra("params");
    substitute.detailBean = (StudentDetailV3Bean) substitute.getIntent().getSerializableExtra("others");
  }
}
