/*
 * Fills the fragment's id field from the int stored under "id" in its arguments bundle when
 * ARouter injects it; the fragment must have arguments set, since getArguments() is dereferenced
 * directly.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StuPageVideoFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StuPageVideoFragment substitute = (StuPageVideoFragment)target;
    substitute.id = substitute.getArguments().getInt("id");
  }
}
