/*
 * Copies the videoId, change and checkResult extras from the launching intent into the same-named
 * VideoActivity fields, and each field keeps its current value when its extra is missing. The
 * target is cast to VideoActivity, so any other object makes the cast fail.
 */
package com.uni.huluzai_teacher.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoActivity substitute = (VideoActivity)target;
    substitute.videoId = substitute.getIntent().getIntExtra("videoId", substitute.videoId);
    substitute.change = substitute.getIntent().getBooleanExtra("change", substitute.change);
    substitute.checkResult = substitute.getIntent().getBooleanExtra("checkResult", substitute.checkResult);
  }
}
