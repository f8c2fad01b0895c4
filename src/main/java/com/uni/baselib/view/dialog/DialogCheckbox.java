package com.uni.baselib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.uni.baselib.R;

/**
 * A notice with a "don't show again" box (cb) and one button, whose click listener the caller
 * sets and which closes the dialog itself when it wants to.
 */
public class DialogCheckbox extends Dialog {
    public CheckBox cb;
    private final TextView tvContent;
    private final TextView tvBtn;

    public DialogCheckbox(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_checkbox);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tvContent = findViewById(R.id.tv_dialog_checkbox_content);
        cb = findViewById(R.id.cb_dialog_checkbox);
        tvBtn = findViewById(R.id.tv_dialog_checkbox_btn);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        cb.setOnCheckedChangeListener(listener);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        tvBtn.setOnClickListener(listener);
    }
}
