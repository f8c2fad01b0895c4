/*
 * A consent dialog that back and outside touches cannot close. setUpdate picks the title and also
 * the wording that setURL builds, so it has to be called before setURL. setURL assembles the body
 * with two clickable names, and each routes to the web view screen with its URL and a bracket-free
 * title. setClick wires agree and refuse, and each runs its listener before closing the dialog.
 */
package com.uni.baselib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.uni.baselib.R;

/**
 * Asks to agree to the privacy policy and the user agreement (first use, or an updated policy).
 * Each name opens its page in the web view screen; agree and refuse run their listeners and close
 * the dialog. Back does not close it: the user has to choose.
 */
public class DialogPolicy extends Dialog {
    private final Activity activity;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvAgree;
    private final TextView tvRefuse;
    /**
     * Read by setURL to pick the opening and closing sentences; it is false until setUpdate(true)
     * is called.
     */
    private boolean update;

    public DialogPolicy(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_policy);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        tvTitle = findViewById(R.id.tv_dialog_policy_title);
        tvContent = findViewById(R.id.tv_dialog_policy_content);
        tvAgree = findViewById(R.id.tv_dialog_policy_agree);
        tvRefuse = findViewById(R.id.tv_dialog_policy_refuse);
        // Without a link movement method, the ClickableSpans in the body would be drawn but would
        // never receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setUpdate(boolean update) {
        this.update = update;
        tvTitle.setText(update ? "隐私政策更新" : "用户协议与隐私政策");
    }

    public void setURL(String privacyUrl, String agreementUrl) {
        // The text order is opening, privacy name, 和, agreement name, closing; link() styles only
        // each name's own characters.
        SpannableStringBuilder text = new SpannableStringBuilder(update ? "我们更新了" : "欢迎使用！使用前请您阅读并同意");
        link(text, "《隐私政策》", privacyUrl);
        text.append("和");
        link(text, "《用户协议》", agreementUrl);
        text.append(update ? "，请您阅读并同意后继续使用。" : "。我们将按照其中的约定保护您的个人信息。");
        tvContent.setText(text);
    }

    private void link(SpannableStringBuilder text, String name, String url) {
        // start is taken before the append, so the span covers exactly the name just added.
        int start = text.length();
        text.append(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The title drops the first and last character (the 《 and 》 brackets), so 《隐私政策》
                // opens a page titled 隐私政策; navigation starts from the stored activity.
                ARouter.getInstance().build("/base/activity/webview/WebViewActivity")
                        .withString("url", url)
                        .withString("title", name.substring(1, name.length() - 1))
                        .navigation(activity);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setClick(View.OnClickListener agree, View.OnClickListener refuse) {
        tvAgree.setOnClickListener(v -> {
            // The listener runs before dismiss, so it sees the dialog still showing. Both
            // listeners are called without a null check, so both must be given.
            agree.onClick(v);
            dismiss();
        });
        tvRefuse.setOnClickListener(v -> {
            refuse.onClick(v);
            dismiss();
        });
    }
}
