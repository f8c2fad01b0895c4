/*
 * Month-grid renderer for the calendar library. A selected day gets a filled orange circle with
 * white text, and a day with a scheme gets a small dot at the bottom of its cell. Other day
 * numbers are drawn black inside the allowed range and grey outside it. onPreviewHook sets the
 * circle radius and turns off fake bold on the two month text paints before drawing.
 */
package com.uni.baselib.view.popup.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.uni.baselib.BaseLibSdk;
import com.uni.baselib.R;
import com.uni.baselib.utils.DisplayUtils;

public class StatisticsMonthView extends MonthView {

    private Paint mDot = new Paint();

    /**
     * Radius of the selection circle in pixels (16dp), set in onPreviewHook rather than in the
     * constructor.
     */
    private int mRadius;

    public StatisticsMonthView(Context context) {
        super(context);
        mSchemePaint.setColor(Color.parseColor("#FFAF02"));
        mSelectTextPaint.setColor(0xffffffff);
    }

    @Override
    protected void onPreviewHook() {
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mRadius = DisplayUtils.dp2px(BaseLibSdk.app,16);//选中区域的半径
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        mDot.setColor(getResources().getColor(R.color.cb_orange));
        int dayMargin = DisplayUtils.dp2px(BaseLibSdk.app,2);
        // The centre sits dayMargin above y + mItemHeight and the radius is also dayMargin, so the dot's
        // lower edge lands exactly on y + mItemHeight.
        canvas.drawCircle(cx, y+mItemHeight-dayMargin, dayMargin, mDot);
    }



    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        mSelectedPaint.setColor(Color.parseColor("#FFAF02"));
        // The select text paint is forced back to white here, so onDrawText writes the number on
        // the orange circle in white.
        mSelectTextPaint.setColor(0xffffffff);
        canvas.drawCircle(cx, cy, mRadius , mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float mTextBaseLine = this.mTextBaseLine + y;
        // 绘制日历日期
        int cx = x + mItemWidth / 2;
        // Selected days skip the range check and always use the white select paint.
        if (isSelected) {   // 被选中的日历
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, mSelectTextPaint);
        } else if (isInRange(calendar)) { // 大于最小日期，小于最大日期
            // Both month paints are shared across cells and recoloured on every call; without
            // this, an in-range day would keep the grey left by an earlier out-of-range day.
            mCurMonthTextPaint.setColor(Color.parseColor("#000000"));
            mOtherMonthTextPaint.setColor(Color.parseColor("#000000"));
            // Today uses mCurDayTextPaint, which is never recoloured here, so it keeps its own
            // colour both in and out of range.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }else {   // 超出日期
            mCurMonthTextPaint.setColor(Color.parseColor("#cccccc"));
            mOtherMonthTextPaint.setColor(Color.parseColor("#cccccc"));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
