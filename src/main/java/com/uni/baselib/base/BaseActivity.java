package com.uni.baselib.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.uni.baselib.R;
import com.uni.baselib.utils.toast.ToastFactory;
import com.uni.baselib.view.popup.LoadingPopup;

/**
 * Base of every screen. onCreate sets the layout, injects the router extras, creates the
 * presenter (initPresenter) and attaches it (getPresenter), binds the views (initView), then, as
 * the flags set there ask, binds the tool bar of view_tool_bar and applies the default status bar,
 * sets the listeners (initListener) and loads the data (initData).
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    protected View vStatus;
    protected RelativeLayout rlTb;
    protected ImageView ivLeftTb;
    protected ImageView ivRightTb;
    protected TextView tvTitleTb;
    protected TextView tvRightTb;
    /**
     * Set in initView when the layout holds view_tool_bar, whose views initData then uses.
     */
    protected boolean userCustomToolBar;
    /**
     * Set in initView when the screen styles the status bar itself.
     */
    protected boolean useCustomImm;
    private BasePresenter presenter;
    private LoadingPopup loadingPopup;

    protected abstract int getLayoutId();

    protected BasePresenter getPresenter() {
        return null;
    }

    protected void initPresenter() {
    }

    protected abstract void initView();

    protected void initListener() {
    }

    protected abstract void initData();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ARouter.getInstance().inject(this);
        initPresenter();
        presenter = getPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        if (userCustomToolBar) {
            vStatus = findViewById(R.id.v_status);
            rlTb = findViewById(R.id.rl_vt);
            ivLeftTb = findViewById(R.id.iv_about_back);
            tvTitleTb = findViewById(R.id.tv_vt_title);
            ivRightTb = findViewById(R.id.iv_vt_right);
            tvRightTb = findViewById(R.id.tv_vt_right);
            vStatus.getLayoutParams().height = ImmersionBar.getStatusBarHeight(this);
        }
        if (!useCustomImm) {
            ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
        }
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        if (loadingPopup == null) {
            loadingPopup = new LoadingPopup(this);
        }
        if (!loadingPopup.isShowing()) {
            loadingPopup.showPopupWindow();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastFactory.getInstance().userDebugToast().showNormal(msg, ToastFactory.dShort);
    }

    @Override
    public void onHandleFailed(String msg, int code) {
        dismissLoading();
        showToast(msg);
    }
}
