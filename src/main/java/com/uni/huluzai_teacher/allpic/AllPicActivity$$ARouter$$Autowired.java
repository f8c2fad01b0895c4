/*
 * Copies intent extras into an AllPicActivity's Autowired fields when ARouter injects it: the img
 * list, date, type and time.
 */
package com.uni.huluzai_teacher.allpic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class AllPicActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllPicActivity substitute = (AllPicActivity)target;
    // Cast unchecked to a string list; stays null when the extra is absent.
    substitute.netPath = (ArrayList<String>) substitute.getIntent().getSerializableExtra("img");
    // Without an extras bundle, date and time keep their current values; type likewise defaults to
    // its own value.
    substitute.date = substitute.getIntent().getExtras() == null ? substitute.date : substitute.getIntent().getExtras().getString("date", substitute.date);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.time = substitute.getIntent().getExtras() == null ? substitute.time : substitute.getIntent().getExtras().getString("time", substitute.time);
  }
}
