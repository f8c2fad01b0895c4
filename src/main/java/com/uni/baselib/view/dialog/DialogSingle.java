/*
 * A single-button message dialog with no window title and a transparent window background; the
 * button closes it and then calls the optional listener. setContent and setOnConfirmListener
 * return the dialog for chaining, and setTitle fills in and reveals the title line.
 */
package com.uni.baselib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.uni.baselib.R;

/**
 * A message with one button; the button closes the dialog, then runs the listener if one is set.
 */
public class DialogSingle extends Dialog {
    public interface OnConfirmListener {
        void onConfirmClick();
    }

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvBtn;
    private OnConfirmListener listener;

    public DialogSingle(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_single);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tvTitle = findViewById(R.id.tv_dialog_single_title);
        tvContent = findViewById(R.id.tv_dialog_single_content);
        tvBtn = findViewById(R.id.tv_dialog_single_btn);
        tvBtn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirmClick();
            }
        });
    }

    public DialogSingle setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public DialogSingle setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void setBtnText(String text) {
        tvBtn.setText(text);
    }

    /**
     * This overload takes a String. A call with any other CharSequence goes to Dialog.setTitle
     * instead, whose window title is turned off here.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
        // Forces the title view visible, so the title shows whatever visibility the layout gave
        // it.
        tvTitle.setVisibility(View.VISIBLE);
    }
}
