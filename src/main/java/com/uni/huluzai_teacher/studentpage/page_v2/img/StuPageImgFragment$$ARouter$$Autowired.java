/*
 * Copies the "id" string from the fragment's arguments bundle into its id field. There is no null
 * check, so an arguments bundle must be set before inject runs.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.img;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StuPageImgFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StuPageImgFragment substitute = (StuPageImgFragment)target;
    substitute.id = substitute.getArguments().getString("id");
  }
}
