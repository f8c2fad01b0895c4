/*
 * Stand-in for com.haibin.calendarview.MonthView (the haibin CalendarView library, which no
 * registry here serves): draws the month its CalendarView shows through the subclass's hooks,
 * with the library's published member names.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

public abstract class MonthView extends View {
    protected Paint mCurMonthTextPaint = paint(0xFF333333);
    protected Paint mOtherMonthTextPaint = paint(0xFFCCCCCC);
    protected Paint mSchemePaint = paint(0xFFFFAF02);
    protected Paint mSelectedPaint = paint(0xFFCFCFCF);
    protected Paint mSelectTextPaint = paint(0xFF111111);
    protected Paint mCurDayTextPaint = paint(0xFFFF0000);
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;
    CalendarView delegate;

    public MonthView(Context context) {
        super(context);
    }

    private Paint paint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        return paint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6 * 56, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / 7;
        mItemHeight = h / 6;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Calendar> items = Calendar.monthItems(delegate.showYear, delegate.showMonth);
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = i % 7 * mItemWidth;
            int y = i / 7 * mItemHeight;
            boolean selected = calendar.equals(delegate.selected);
            // Scheme days are never drawn. hasScheme is always false, onDrawScheme is never
            // called, and the result of onDrawSelected is ignored. The library's MonthView passes
            // whether the day has a scheme and calls onDrawScheme for scheme days.
            if (selected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, false, selected);
        }
    }

    Calendar calendarAt(float x, float y) {
        int column = (int) x / mItemWidth;
        int row = (int) y / mItemHeight;
        return column < 7 && row < 6 ? Calendar.monthItems(delegate.showYear, delegate.showMonth).get(row * 7 + column) : null;
    }

    protected boolean isInRange(Calendar calendar) {
        return delegate.isInRange(calendar);
    }

    /**
     * Runs once the cell size is known, before drawing.
     */
    protected void onPreviewHook() {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
