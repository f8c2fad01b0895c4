/*
 * Stand-in for com.haibin.calendarview.YearView (the haibin CalendarView library, which no
 * registry here serves): one small month of the year grid, drawn through the subclass's hooks,
 * with the library's published member names.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

public abstract class YearView extends View {
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    CalendarView delegate;
    int month;

    public YearView(Context context) {
        super(context);
        mSelectTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /**
     * A title row, a week row and six rows of days.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / 7;
        mItemHeight = h / 8;
        Paint.FontMetrics metrics = mSelectTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int year = delegate.yearShown;
        onDrawMonth(canvas, year, month, 0, 0, getWidth(), mItemHeight);
        for (int week = 0; week < 7; week++) {
            onDrawWeek(canvas, week, week * mItemWidth, mItemHeight, mItemWidth, mItemHeight);
        }
        List<Calendar> items = Calendar.monthItems(year, month);
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            if (calendar.isCurrentMonth()) {
                int x = i % 7 * mItemWidth;
                int y = (i / 7 + 2) * mItemHeight;
                boolean selected = calendar.equals(delegate.selected);
                // hasScheme is always false and onDrawScheme is never called here. The library's
                // YearView passes whether each day has a scheme and draws scheme days through
                // onDrawScheme.
                if (selected) {
                    onDrawSelected(canvas, calendar, x, y, false);
                }
                onDrawText(canvas, calendar, x, y, false, selected);
            }
        }
    }

    protected abstract void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int height);

    protected abstract void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
