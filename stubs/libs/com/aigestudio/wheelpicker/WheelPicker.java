/*
 * Stand-in for com.aigestudio.wheelpicker.WheelPicker (the aigestudio WheelPicker library, which
 * no registry here serves), with only the members the app calls: a column of items dragged up
 * and down; on release it settles on the nearest item, which becomes the current one.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed wheel of seven 40dp rows with 18sp text that ignores the wheel attributes the library
 * reads from XML; a drag moves it with the finger and a release jumps straight to the nearest row,
 * with none of the library's fling or settling scroll.
 */
public class WheelPicker extends View {
    private static final int VISIBLE_ITEMS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private List<?> data = new ArrayList<>();
    private boolean cyclic;
    private int current;
    private float offset;
    private float lastY;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = data.size();
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            if (size == 0 || !cyclic && (i < 0 || i >= size)) {
                continue;
            }
            float center = getHeight() / 2f + i * itemHeight - offset;
            paint.setColor(Math.abs(center - getHeight() / 2f) < itemHeight / 2f ? 0xFF333333 : 0xFFAAAAAA);
            String text = String.valueOf(data.get(Math.floorMod(i, size)));
            canvas.drawText(text, getWidth() / 2f, center - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                if (!cyclic) {
                    offset = Math.max(0, Math.min(offset, (data.size() - 1) * itemHeight));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int index = Math.round(offset / itemHeight);
                setSelectedItemPosition(data.isEmpty() ? 0 : Math.floorMod(index, data.size()));
                break;
        }
        return true;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setData(List data) {
        this.data = data;
        setSelectedItemPosition(Math.max(0, Math.min(current, data.size() - 1)));
    }

    public int getCurrentItemPosition() {
        return current;
    }

    public void setSelectedItemPosition(int position) {
        current = position;
        offset = position * itemHeight;
        invalidate();
    }
}
