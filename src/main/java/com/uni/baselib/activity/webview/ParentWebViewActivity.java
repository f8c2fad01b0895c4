/*
 * Shows a routed url in a Tencent SDK WebView under a ToolBarView titled in black with the routed
 * title. initView binds the views and wires the toolbar back action to finish. initData clears the
 * cache, sets up the page settings and loads the url, so it relies on the views initView has
 * already bound.
 */
package com.uni.baselib.activity.webview;

import android.graphics.Color;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.uni.baselib.R;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.view.custom.ToolBarView;

@Route(path = "/base/activity/webview/ParentWebViewActivity")
public class ParentWebViewActivity extends BaseActivity {

    @Autowired(name = "url")
    public String url;
    @Autowired(name = "title")
    public String title;
    private WebView wvWebview;
    private ToolBarView tbv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view_parent;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Passing true also removes disk-cached files, so each opening fetches the page again.
        wvWebview.clearCache(true);
        WebSettings settings = wvWebview.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        // Fixing text zoom at 100 percent keeps page text from following the system font size.
        settings.setTextZoom(100);
        settings.setAllowFileAccess(true);
        wvWebview.loadUrl(this.url);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        userCustomToolBar = true;
        // vStatus is not declared here, so this binds the inherited field from the base activity.
        vStatus = findViewById(R.id.v_status);
        tbv = findViewById(R.id.tbv_web);
        wvWebview = findViewById(R.id.wv_webview);
        tbv.setBackEvent(() -> closeActivity());
        tbv.titleTv.setText(title);
        tbv.titleTv.setTextColor(Color.BLACK);
    }

    private void closeActivity() {
        finish();
    }
}
