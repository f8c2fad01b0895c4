/*
 * Copies the url, others and childId intent extras into a ViewFaceActivity's fields, keeping a
 * field's current value when its extra is absent, except detailBean, which becomes null.
 */
package com.uni.huluzai_teacher.myclass.update.face;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.uni.huluzai_teacher.myclass.detail.v3.StudentDetailV3Bean;

public class ViewFaceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService.class);
    ViewFaceActivity substitute = (ViewFaceActivity)target;
    // getExtras() is checked first because getString would otherwise be called on a null Bundle,
    // while getIntExtra and getSerializableExtra already handle missing extras.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.detailBean = (StudentDetailV3Bean) substitute.getIntent().getSerializableExtra("others");
    substitute.id = substitute.getIntent().getIntExtra("childId", substitute.id);
  }
}
