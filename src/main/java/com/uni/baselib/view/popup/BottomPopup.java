/*
 * Shows a bottom-anchored popup holding one white rounded button. The constructor inflates the
 * layout, onViewCreated finds and styles the button, and each showPopupWindow call copies the
 * stored click listener and text onto it. The popup slides up from the bottom edge on show and
 * back down on dismiss.
 */
package com.uni.baselib.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.uni.baselib.BaseLibSdk;
import com.uni.baselib.R;
import com.uni.baselib.utils.drawable.PackageDrawable;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class BottomPopup extends BasePopupWindow {
    private Button btnBottomPopup;
    private Context context;
    private View.OnClickListener onClickListener;
    private String text;

    public BottomPopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        setContentView(R.layout.popup_bottom);
    }

    private void initView(View contentView) {
        btnBottomPopup = contentView.findViewById(R.id.btn_bottom_popup);
        // The background is a PackageDrawable with corner value 4 and white fill, built once when
        // the content view is created.
        btnBottomPopup.setBackground(new PackageDrawable()
                .setConer(4)
                .setColor(Color.WHITE)
                .lock(BaseLibSdk.app).Package());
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
        // The listener and label are applied only here, after the window is shown. Call
        // setOnClickListener and setText before showPopupWindow; a later call takes effect on the
        // next show.
        super.showPopupWindow();
        // A null listener leaves whatever listener the button got on an earlier show.
        if (onClickListener != null) {
            btnBottomPopup.setOnClickListener(onClickListener);
        }
        // Null or empty text falls back to the default label.
        if (!TextUtils.isEmpty(text)) {
            btnBottomPopup.setText(text);
        } else {
            btnBottomPopup.setText("点击");
        }
    }
}
