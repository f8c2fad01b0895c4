/*
 * A two-button confirm dialog with no window title and a transparent window background. Cancel
 * only closes it, while confirm closes it and then calls the optional listener. The click handlers
 * read the listener field at click time, so texts and the listener may be set before or after
 * show.
 */
package com.uni.baselib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.uni.baselib.R;

/**
 * A question with cancel and confirm; both close the dialog, confirm then runs the listener.
 */
public class DialogMulit extends Dialog {
    public interface OnConfirmListener {
        void onConfirmClick();
    }

    public TextView tvDialogMultiContent;
    private final TextView tvCancel;
    private final TextView tvConfirm;
    private OnConfirmListener listener;

    public DialogMulit(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_multi);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tvDialogMultiContent = findViewById(R.id.tv_dialog_multi_content);
        tvCancel = findViewById(R.id.tv_dialog_multi_cancel);
        tvConfirm = findViewById(R.id.tv_dialog_multi_confirm);
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            // With no listener set, confirm only closes the dialog, just like cancel.
            dismiss();
            if (listener != null) {
                listener.onConfirmClick();
            }
        });
    }

    public void setContent(String content) {
        tvDialogMultiContent.setText(content);
    }

    /**
     * Returns the dialog so the call can be chained; passing null turns confirm back into a plain
     * close.
     */
    public DialogMulit setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }
}
