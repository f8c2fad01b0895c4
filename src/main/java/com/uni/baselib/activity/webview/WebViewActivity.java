/*
 * Shows a routed url in a Tencent SDK WebView under this screen's own toolbar views. initView
 * binds the views, sets the left toolbar icon to a back arrow and makes it finish the activity.
 * initData sets the routed title, configures the page settings the same way as
 * ParentWebViewActivity and loads the url. Unlike ParentWebViewActivity, it does not set
 * userCustomToolBar.
 */
package com.uni.baselib.activity.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.uni.baselib.R;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;

@Route(path = "/base/activity/webview/WebViewActivity")
public class WebViewActivity extends BaseActivity{
    /**
     * This private field hides the inherited vStatus, so the view bound in initView is stored here
     * rather than in the base class field.
     */
    private View vStatus;
    private RelativeLayout rlVt;
    private ImageView ivVtLeft;
    private ImageView ivAboutBack;
    private TextView tvVtTitle;
    private WebView wvWebview;
    @Autowired(name = "url")
    public String url;
    @Autowired(name = "title")
    public String title;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Passing true also removes disk-cached files, so the page is fetched again each time the
        // screen opens.
        wvWebview.clearCache(true);
        tvVtTitle.setText(title);
        WebSettings settings = wvWebview.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        // Text zoom stays at 100 percent regardless of the system font size.
        settings.setTextZoom(100);
        settings.setAllowFileAccess(true);
        wvWebview.loadUrl(this.url);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        vStatus = findViewById(R.id.v_status);
        rlVt = findViewById(R.id.rl_vt);
        ivVtLeft = findViewById(R.id.iv_vt_left);
        tvVtTitle = findViewById(R.id.tv_vt_title);
        ivAboutBack = findViewById(R.id.iv_about_back);
        wvWebview = findViewById(R.id.wv_webview);
        // Only the left icon has a click handler; the other bound views get none here.
        ivVtLeft.setOnClickListener(v -> onBackClick(v));
        initToolBar();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initToolBar() {
        ivVtLeft.setImageResource(R.mipmap.album_back);
    }
}
