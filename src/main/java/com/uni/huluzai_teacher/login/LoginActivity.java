/*
 * Login screen that builds a policy line with two clickable links to a web view route, starts an
 * update check, and shows any message passed in through the "msg" extra. Tapping login requires
 * the policy box to be checked and an 11-character phone number starting with '1'. It then hands
 * the phone and password to LoginPresenter, which answers through onLoginWithoutChild,
 * onLoginSuccess or onHandleFailed. initData writes into tvLoginPolicy, which initView looks up,
 * so initView must run before initData.
 */
package com.uni.huluzai_teacher.login;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.biz.UpdateHelper;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.view.dialog.DialogSingle;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.main.MainActivity;

@Route(path = "/teacher/login/LoginActivity")
public class LoginActivity extends BaseActivity implements ILoginContact.ILoginView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private EditText etLoginPhone;
    private EditText etLoginPsw;
    private CheckBox cbLoginPolicy;
    private TextView tvLoginPolicy;
    private TextView tvLoginLogin;
    private ImageView ivLoginLogo;
    private ImageView ivLoginText;
    private ImageView ivSplashLogo;
    private ImageView ivSplashSlogin;

    LoginPresenter presenter;

    /**
     * The generated ARouter injector fills this from the intent, and a null or empty value means
     * no dialog is shown.
     */
    @Autowired(name = "msg")
    public String msg;

    /**
     * Shows msg in a cancelable dialog with a single acknowledge button.
     */
    private void setDialog() {
        DialogSingle dialogSingle = new DialogSingle(LoginActivity.this);
        dialogSingle.setCancelable(true);
        dialogSingle.setContent(msg);
        dialogSingle.setBtnText("我知道了");
        dialogSingle.show();
    }


    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("同意《用户服务协议》及《个人信息保护政策》 ");

        // Each anonymous subclass overrides the empty onClick to open the web view route with its
        // own title and address.
        ClickableSpan userAgree = new PolicyClickSpan(LoginActivity.this) {
            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().build("/base/activity/webview/WebViewActivity")
                        .withString("title", "用户服务协议")
                        .withString("url", "https://docs.example/doc/app/teacher/agreement.html")
                        .navigation();
            }
        };
        ClickableSpan privacy = new PolicyClickSpan(LoginActivity.this) {
            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().build("/base/activity/webview/WebViewActivity")
                        .withString("title", "个人信息保护政策")
                        .withString("url", "https://docs.example/doc/app/teacher/privacy.html")
                        .navigation();
            }
        };
        // The offsets match the appended text: indices 2 to 9 are the first bracketed title and 11
        // to 20 the second, with index 10 the joining character between them. Any change to the
        // text needs new offsets here.
        ssb.setSpan(userAgree, 2, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(privacy, 11, 21, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod delivers taps to the spans, and the transparent highlight hides the
        // pressed background.
        tvLoginPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvLoginPolicy.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvLoginPolicy.setText(ssb);

        // 检查更新
        UpdateHelper task = new UpdateHelper(LoginActivity.this, 2, "uni.APP_ID_PLACEHOLDER");
        task.getUpdateData(false, "https://api.example/service/app/v1/api/version/update");

        // Runs after the policy text and update check are set up, so a message passed in at launch
        // appears on top of the ready screen.
        if (!TextUtils.isEmpty(msg)) setDialog();
    }

    @Override
    protected void initPresenter() {
        // getPresenter returns whatever this assigns, so it is null until initPresenter has run.
        presenter = new LoginPresenter();
    }

    @Override
    protected void initView() {
        etLoginPhone = findViewById(R.id.et_login_phone);
        etLoginPsw = findViewById(R.id.et_login_psw);
        cbLoginPolicy = findViewById(R.id.cb_login_policy);
        tvLoginPolicy = findViewById(R.id.tv_login_policy);
        tvLoginLogin = findViewById(R.id.tv_login_login);
        tvLoginLogin.setOnClickListener(this);
        cbLoginPolicy.setOnCheckedChangeListener(this);

        tvLoginLogin.setBackground(new PackageDrawable()
                .setConer(45)
                .setColor(0xffff911d)
                .lock(LoginActivity.this)
                .Package());

        ivLoginLogo = findViewById(R.id.iv_login_logo);
        ivLoginText = findViewById(R.id.iv_login_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_login:
                if (!cbLoginPolicy.isChecked()) {
                    showToast("请先同意用户服务协议及个人信息保护政策");
                    return;
                }
                String phone = etLoginPhone.getText().toString();
                String password = etLoginPsw.getText().toString();

                boolean isWrong = false;

                // length() is checked first, so an empty field short-circuits before charAt can
                // fail. An 11-character value starting with '1' passes, while a 10-character value
                // or one starting with '0' is rejected; the remaining characters are not checked.
                if (phone.length() != 11 || phone.charAt(0) != '1') {
                    isWrong = true;
                }
                if (isWrong) {
                    showToast("请输入正确的手机号！");
                } else {
                    // The password is passed as typed, and the presenter encrypts it.
                    presenter.doLogin(phone, password);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    @Override
    public void onHandleFailed(String msg, int type) {
        // The presenter sends 908 for wrong credentials and 8 or 1 for other failures, so only 908
        // replaces msg with the fixed text.
        if (type == 908) {
            showToast("用户名密码错误");
        } else showToast(msg);
    }

    /**
     * Base span shared by both policy links. It draws them in one fixed opaque colour with an
     * underline and leaves onClick for subclasses.
     */
    private class PolicyClickSpan extends ClickableSpan {
        private Context mContext;

        public PolicyClickSpan(Context context) {
            this.mContext = context;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(0xffedaf6d);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(@NonNull View widget) {

        }
    }

    @Override
    public void onLoginWithoutChild(int msgId) {
        // The dialog is not cancelable, so it stays until confirmed. Its text is the string
        // resource the presenter passes.
        DialogSingle dialogSingle = new DialogSingle(LoginActivity.this);
        dialogSingle.setCancelable(false);
        dialogSingle.setContent(getResources().getString(msgId));
        dialogSingle.setOnConfirmListener(() -> UserHelper.getInstance().getShow24HourInfo());
        dialogSingle.show();
    }

    @Override
    public void onLoginSuccess(LoginBean bean) {
        // finish() removes the login screen from the back stack, so Back from the main screen does
        // not return here.
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
