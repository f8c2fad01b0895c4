/*
 * Copies the int extra named messageId from the target activity's launching Intent into its public
 * messageId field. If the extra is absent, the field keeps its current value, which is 0 unless
 * already set.
 */
package com.uni.huluzai_teacher.message.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageDetailActivity substitute = (MessageDetailActivity)target;
    substitute.messageId = substitute.getIntent().getIntExtra("messageId", substitute.messageId);
  }
}
