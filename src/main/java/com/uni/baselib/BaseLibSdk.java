package com.uni.baselib;

import android.app.Application;

import com.arialyy.aria.core.Aria;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.uni.baselib.share.ShareSdk;
import com.uni.baselib.view.refresh.HlzLoadMoreFooter;
import com.uni.baselib.view.refresh.HlzRefreshHeader;

/**
 * Entry of the shared library. The app hands in its Application at start; what collects data
 * waits for the user's consent to the privacy policy.
 */
public class BaseLibSdk {
    public static Application app;

    public static void init(Application application) {
        app = application;
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new HlzRefreshHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new HlzLoadMoreFooter(context));
        MMKV.initialize(application);
    }

    /**
     * Starts the parts that may only run after the privacy policy was agreed to.
     */
    public static void initWithGrant() {
        QbSdk.initX5Environment(app, null);
        ShareSdk.getInstance().init(app);
        Aria.init(app);
    }
}
