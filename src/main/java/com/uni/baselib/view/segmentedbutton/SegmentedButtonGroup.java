package com.uni.baselib.view.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of SegmentedButtons, one of them selected (the first at the start). A tap selects its
 * button and reports it to the clicked-button listener; every change of the selection, by tap or
 * by setPosition, goes to the position-changed listener. While disabled, taps do nothing.
 */
public class SegmentedButtonGroup extends LinearLayout {
    public interface OnClickedButtonListener {
        void onClickedButton(int position);
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private int position;
    private OnClickedButtonListener clickedButtonListener;
    private OnPositionChangedListener positionChangedListener;

    public SegmentedButtonGroup(Context context) {
        super(context);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(v -> {
            int clicked = indexOfChild(v);
            setPosition(clicked);
            if (clickedButtonListener != null) {
                clickedButtonListener.onClickedButton(clicked);
            }
        });
        child.setSelected(indexOfChild(child) == position);
        child.setEnabled(isEnabled());
    }

    public void setPosition(int position) {
        boolean changed = this.position != position;
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (changed && positionChangedListener != null) {
            positionChangedListener.onPositionChanged(position);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void setOnClickedButtonListener(OnClickedButtonListener listener) {
        this.clickedButtonListener = listener;
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.positionChangedListener = listener;
    }
}
