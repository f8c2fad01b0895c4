/*
 * Load-more footer for SmartRefreshLayout, built as a single centred line of text whose message
 * follows the layout's callbacks. It shows a searching tip while loading, a found message after a
 * successful finish, and an end message once there is no more data. mNoMoreData records the last
 * no-more-data state, and while it is true onStateChanged cannot put the searching tip back over
 * the end message. Most other RefreshFooter callbacks are empty.
 */
package com.uni.baselib.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.uni.baselib.utils.DisplayUtils;

public class HlzLoadMoreFooter extends LinearLayout implements RefreshFooter {

    /**
     * Changed only in setNoMoreData; it starts false, so the searching tip set in initView is what
     * shows first.
     */
    private boolean mNoMoreData;

    TextView tipView;

    public HlzLoadMoreFooter(Context context) {
        super(context);
        initView(context);
    }

    public HlzLoadMoreFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        tipView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The 20dp top and 27dp bottom margins around the wrapped text set the footer's height.
        layoutParams.setMargins(0, DisplayUtils.dp2px(context, 20), 0, DisplayUtils.dp2px(context, 27));
        tipView.setLayoutParams(layoutParams);
        addView(tipView);
        tipView.setTextColor(Color.parseColor("#999999"));
        tipView.setTextSize(12);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText("仔仔翻箱倒柜中...");
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the footer together with the content instead of revealing it in place.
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
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The found message appears only when loading succeeded.
        if (success) {
            tipView.setText("哇，找到了！");
        }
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
        // Once no-more-data is set, state changes leave the end message in place.
        if (!mNoMoreData) {
            switch (newState) {
                // Both loading states restore the searching tip, replacing any found message left
                // by onFinish.
                case Loading:
                case LoadReleased:
                    tipView.setText("仔仔翻箱倒柜中...");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {

        // Text changes only when the flag actually flips, so repeated calls with the same value do
        // nothing.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                tipView.setText("家底儿被翻干净了～");
            } else {
                tipView.setText("仔仔翻箱倒柜中...");
            }
        }
        // Returns true in every case, including when nothing changed.
        return true;
    }
}
