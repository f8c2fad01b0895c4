/*
 * Pull-to-refresh header for SmartRefreshLayout that shows only a 60dp square image, loaded
 * through Glide from R.mipmap.loading and centred horizontally. The drag, release and state
 * callbacks are empty, so the image never changes with the refresh state. onFinish returns 500 ms
 * before the header springs back.
 */
package com.uni.baselib.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.uni.baselib.R;
import com.uni.baselib.utils.DisplayUtils;

public class HlzRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * Created once in initView and never replaced afterwards.
     */
    ImageView loadingImage;

    public HlzRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public HlzRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        loadingImage = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(
                DisplayUtils.dp2px(context, 60),
                DisplayUtils.dp2px(context, 60));
        loadingImage.setLayoutParams(layoutParams);
        // The CENTER scale type draws the image at its own size in the middle of the 60dp box
        // without scaling, and crops it if it is larger.
        loadingImage.setScaleType(ImageView.ScaleType.CENTER);
        addView(loadingImage);
        // Glide.with(getContext()) ties this image load to the view's context.
        Glide.with(getContext()).load(R.mipmap.loading).into(loadingImage);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down with the content rather than revealing it behind.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declined, which matches the empty onHorizontalDrag.
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
