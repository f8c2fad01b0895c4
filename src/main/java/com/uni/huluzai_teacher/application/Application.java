package com.uni.huluzai_teacher.application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.uni.baselib.BaseLibSdk;

/**
 * Starts the shared library and the router when the process starts.
 */
public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BaseLibSdk.init(this);
        ARouter.init(this);
    }
}
