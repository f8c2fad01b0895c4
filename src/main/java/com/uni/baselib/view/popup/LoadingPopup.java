/*
 * Shows a centered loading popup whose layout holds a SpinKitView spinner. It has no text or
 * callbacks, so callers only show and dismiss it. Show and dismiss slide along the bottom edge.
 */
package com.uni.baselib.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.github.ybq.android.spinkit.SpinKitView;
import com.uni.baselib.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * Has no state of its own; each instance inflates popup_loading once, in the constructor.
 */
public class LoadingPopup extends BasePopupWindow {


    public LoadingPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setContentView(R.layout.popup_loading);
    }

    private void initView(View contentView) {
        SpinKitView loadingView = contentView.findViewById(R.id.loading_view);

    }

    /**
     * Slides down off the bottom edge on dismiss, mirroring the show animation below.
     */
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


    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

}
