/*
 * Copies the "head" and "id" string extras from the activity's launch intent into its public
 * fields. When the intent has no extras, or a key is absent, the field keeps the value it already
 * had.
 */
package com.uni.huluzai_teacher.studentpage.page_v2;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StudentPageV2Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StudentPageV2Activity substitute = (StudentPageV2Activity)target;
    // The extras bundle is checked for null before each read, so the activity can be started with
    // no extras at all.
    substitute.head = substitute.getIntent().getExtras() == null ? substitute.head : substitute.getIntent().getExtras().getString("head", substitute.head);
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("id", substitute.id);
  }
}
