/*
 * Copies the route's extras into MainActivity's fields when the router injects the activity. The
 * boolean "toLogin" and the string "msg" each fall back to the field's current value when the
 * extra is absent, so the field defaults survive a plain launch.
 */
package com.uni.huluzai_teacher.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.isToLogin = substitute.getIntent().getBooleanExtra("toLogin", substitute.isToLogin);
    // getExtras can return null, so the string lookup is guarded; getBooleanExtra needs no guard
    // because it handles a missing extra with its default.
    substitute.msg = substitute.getIntent().getExtras() == null ? substitute.msg : substitute.getIntent().getExtras().getString("msg", substitute.msg);
  }
}
