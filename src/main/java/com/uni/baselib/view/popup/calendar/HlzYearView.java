/*
 * Draws the day cells of a year-overview grid for the calendar library. Only the day numbers are
 * painted, centred in each item: black normally and orange when selected. Month titles, week
 * headers, scheme marks and selection backgrounds are left blank.
 */
package com.uni.baselib.view.popup.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.YearView;

public class HlzYearView extends YearView {

    public HlzYearView(Context context) {
        super(context);
    }

    @Override
    protected void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int height) {

    }

    @Override
    protected void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height) {

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The inherited baseline is relative to the item, so adding y moves it down to this cell's
        // row.
        float mTextBaseLine = this.mTextBaseLine + y;
        // 绘制日历日期
        int cx = x + mItemWidth / 2;
        String color = "#000000";
        // mSelectTextPaint is shared by every day cell, so its colour is chosen and set before
        // each draw; the black default covers unselected days.
        if(isSelected){
            color = "#FFAF02";
        }
        mSelectTextPaint.setColor(Color.parseColor(color));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, mSelectTextPaint);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return false;
    }
}
