/*
 * Copies the "userType" string extra of the activity's intent into its userType field. The field
 * keeps its current value when the intent has no extras or no such key. It runs as an ARouter
 * ISyringe, and the target must be a FeedBackActivity or the cast throws.
 */
package com.uni.baselib.activity.feedback;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedBackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedBackActivity substitute = (FeedBackActivity)target;
    substitute.userType = substitute.getIntent().getExtras() == null ? substitute.userType : substitute.getIntent().getExtras().getString("userType", substitute.userType);
  }
}
