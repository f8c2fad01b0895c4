/*
 * Shows a bottom-anchored popup with a choose row and a cancel row. The constructor inflates the
 * layout and onViewCreated finds the rows. Each showPopupWindow call re-applies the choose row's
 * background, the stored click listener and the stored text, then wires cancel to dismiss. Show
 * and dismiss slide along the bottom edge.
 */
package com.uni.baselib.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.uni.baselib.R;
import com.uni.baselib.utils.drawable.PackageDrawable;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class BottomSinglePopup extends BasePopupWindow {
    private LinearLayout ll;
    private TextView tvCancel;
    private TextView tvChoose;
    private View.OnClickListener onClickListener;
    private String text;
    /**
     * Kept for building the choose row's background in showPopupWindow.
     */
    private Context context;

    public BottomSinglePopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        setContentView(R.layout.popup_bottom_single);
    }

    private void initView(View contentView) {
        ll = contentView.findViewById(R.id.ll_popup_bottom_single);
        tvChoose = contentView.findViewById(R.id.tv_popup_bottom_single_choose);
        tvCancel = contentView.findViewById(R.id.tv_popup_bottom_single_cancel);
    }

    @Override
    protected Animation onCreateDismissAnimation(){
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation(){
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        initView(contentView);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // A new drawable is built on every show, with corner values 10,0,10,0 and white fill,
        // using the popup's own context.
        tvChoose.setBackground(new PackageDrawable()
                .setConer(10,0,10,0)
                .setColor(Color.WHITE)
                .lock(context).Package());
        // The setters only take effect here, so call them before showing. A null listener keeps
        // the one attached on a previous show.
        if (onClickListener != null) {
            tvChoose.setOnClickListener(onClickListener);
        }
        // Cancel only dismisses; it never calls the choose listener.
        tvCancel.setOnClickListener(this::onCancelClick);
        // Null or empty text is replaced by the default prompt.
        if (!TextUtils.isEmpty(text)) {
            tvChoose.setText(text);
        } else {
            tvChoose.setText("你好，我是底部对话框");
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }
}
