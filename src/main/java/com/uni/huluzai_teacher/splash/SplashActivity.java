/*
 * Shows the launch screen, requires acceptance of the privacy policy, and then sends the user to
 * the login screen or the main screen. On a first launch the policy dialog appears at once. After
 * an earlier acceptance, the SDK is initialized and the presenter checks the server's policy
 * version while a two-second delay runs. Before routing, a device identifier string is saved.
 */
package com.uni.huluzai_teacher.splash;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.uni.baselib.BaseLibSdk;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.SystemUtils;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.view.dialog.DialogPolicy;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.login.LoginActivity;
import com.uni.huluzai_teacher.main.MainActivity;

import java.util.UUID;

public class SplashActivity extends BaseActivity implements ISplashContact.ISplashView {
    private ImageView ivSplashLogo;
    private ImageView ivSplashSlogin;

    public SplashActivity() {
    }

    SplashPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        if (SPUtils.getInstance("SYSTEM").getBoolean("hasSeePolicy")) {
            BaseLibSdk.initWithGrant();
            presenter.doGetPolicy();
        } else {
            // A policy that was never accepted skips the server check; -1 means no server version
            // is known, and false selects the first-launch branch on acceptance.
            onPolicyGetSuccess(false, -1);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new SplashPresenter();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initView() {
        this.ivSplashLogo = findViewById(R.id.iv_splash_logo);
        this.ivSplashSlogin = findViewById(R.id.iv_splash_slogin);

        // Only the slogan fades in, from transparent to opaque over 1.9 seconds.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(1900);
        ivSplashSlogin.startAnimation(animation);
    }

    @Override
    public void onPolicyGetSuccess(boolean isUpdate, int tempVersion) {
        DialogPolicy dialogPolicy = new DialogPolicy(this);
        dialogPolicy.setUpdate(isUpdate);
        dialogPolicy.setURL("https://assets.app-service.example/doc/app/teacher/privacy.html", "https://assets.app-service.example/doc/app/teacher/agreement.html");
        dialogPolicy.setClick(view -> onPolicyAgreed(isUpdate, tempVersion, dialogPolicy, view), view -> onPolicyRefused(view));
        dialogPolicy.show();
    }

    private void onPolicyAgreed(boolean isUpdate, int tempVersion, DialogPolicy dialogPolicy, View view) {
        SPUtils.getInstance("SYSTEM").put("hasSeePolicy", true);
        if (!isUpdate) {
            // A first acceptance stores version 2, initializes the SDK, and starts the two-second
            // delay that later calls toRouter.
            SPUtils.getInstance("SYSTEM").put("privacyVersion", 2);
            BaseLibSdk.initWithGrant();
            presenter.doDelay();
        } else {
            // An update acceptance stores the server's version, so the next launch's comparison
            // does not show the dialog again, and routing starts at once.
            SPUtils.getInstance("SYSTEM").put("privacyVersion", tempVersion);
            doGetPermission();
            dialogPolicy.dismiss();
        }
    }

    /**
     * 用户点击了“不同意”
     */
    private void onPolicyRefused(View view) {
        finish();
    }

    @Override
    public void toRouter() {
        doGetPermission();
    }

    private void doGetPermission() {
        saveSystemInfo();
        doLogic();
    }

    private void doLogic() {
        // A stored phone number counts as being signed in; both branches finish the splash, so
        // Back does not return to it.
        if (TextUtils.isEmpty(SPUtils.getInstance("Person").getString("phone"))) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * 获取android版本信息+随机字符串作为固定的app-key
     */
    public void saveSystemInfo() {
        //没有uuid时生成并保存
        if (TextUtils.isEmpty(SPUtils.getInstance("SYSTEM").getString("uuid"))) {
            UUID uuid = UUID.randomUUID();
            // The 36-character UUID loses its four hyphens, leaving 32 hex digits; it is created
            // once and reused on later launches.
            String uuidHex = uuid.toString().replace("-", "");
            SPUtils.getInstance("SYSTEM").put("uuid", uuidHex);
        }

        // Platform, app version, client type, the stored uuid and the system version are joined
        // with commas; "unknow" is the fallback when no uuid is stored.
        String appType = "android,2.2.0,teacher," + SPUtils.getInstance("SYSTEM").getString("uuid", "unknow") + "," + SystemUtils.getSystemVersion();
        SPUtils.getInstance("SYSTEM").put("App-Type", appType);
    }
}
