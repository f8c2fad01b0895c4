/*
 * Stand-in for com.haibin.calendarview.CalendarView (the haibin CalendarView library, which no
 * registry here serves), with only the members the app calls. It shows a month through the
 * MonthView subclass named by app:month_view, or the twelve months of a year through the
 * YearView subclass named by app:year_view. A sideways fling moves a month (a year in the year
 * grid), a tap picks a day (a month in the year grid); days outside setRange are refused.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pages by a month, or by a year in the year grid, only on a sideways fling, with no drag that
 * follows the finger, where the library pages through swipeable pagers. The week labels always
 * start on Sunday in Chinese, whatever week bar or week start the layout sets.
 */
public class CalendarView extends FrameLayout {
    private final Calendar today = Calendar.today();
    private Calendar min = new Calendar(1971, 1, 1);
    private Calendar max = new Calendar(2055, 12, 31);
    Calendar selected = today;
    int showYear = today.year;
    int showMonth = today.month;
    int yearShown = today.year;
    private final LinearLayout monthPanel;
    private final MonthView monthView;
    private final LinearLayout yearPanel;
    private final YearView[] months = new YearView[12];
    private final GestureDetector gestures;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnYearViewChangeListener yearViewChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String monthClass = null;
        String yearClass = null;
        // The library falls back to its own default month and year views when app:month_view or
        // app:year_view is absent; here both must name a view class that has a constructor taking
        // only a Context.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                monthClass = attrs.getAttributeValue(i);
            } else if ("year_view".equals(attrs.getAttributeName(i))) {
                yearClass = attrs.getAttributeValue(i);
            }
        }
        monthPanel = new LinearLayout(context);
        monthPanel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        for (String week : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView text = new TextView(context);
            text.setText(week);
            text.setGravity(Gravity.CENTER);
            weekBar.addView(text, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        monthPanel.addView(weekBar);
        monthView = (MonthView) create(monthClass, context);
        monthView.delegate = this;
        monthPanel.addView(monthView);
        addView(monthPanel);
        yearPanel = new LinearLayout(context);
        yearPanel.setOrientation(LinearLayout.VERTICAL);
        yearPanel.setVisibility(GONE);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                YearView month = (YearView) create(yearClass, context);
                month.delegate = this;
                month.month = row * 3 + column + 1;
                months[row * 3 + column] = month;
                line.addView(month, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            yearPanel.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        addView(yearPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    move(velocityX < 0 ? 1 : -1);
                }
                return true;
            }
        });
    }

    private static View create(String name, Context context) {
        try {
            return (View) Class.forName(name).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("month_view and year_view must name view classes", e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return gestures.onTouchEvent(ev);
    }

    private Rect bounds(View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    private void tap(float x, float y) {
        if (yearPanel.getVisibility() != VISIBLE) {
            Rect rect = bounds(monthView);
            Calendar calendar = rect.contains((int) x, (int) y) ? monthView.calendarAt(x - rect.left, y - rect.top) : null;
            if (calendar == null) {
                return;
            }
            if (!isInRange(calendar)) {
                if (selectListener != null) {
                    selectListener.onCalendarOutOfRange(calendar);
                }
                return;
            }
            selected = calendar;
            showYear = calendar.year;
            showMonth = calendar.month;
            monthView.invalidate();
            if (selectListener != null) {
                selectListener.onCalendarSelect(calendar, true);
            }
            return;
        }
        for (YearView month : months) {
            int key = yearShown * 100 + month.month;
            if (bounds(month).contains((int) x, (int) y) && key >= min.key() / 100 && key <= max.key() / 100) {
                closeYears(yearShown, month.month);
            }
        }
    }

    /**
     * Pages by a month, or by a year while the year grid shows; not past the range.
     */
    private void move(int step) {
        if (yearPanel.getVisibility() == VISIBLE) {
            int year = yearShown + step;
            if (year >= min.year && year <= max.year) {
                yearShown = year;
                invalidateYears();
                if (yearChangeListener != null) {
                    yearChangeListener.onYearChange(year);
                }
            }
            return;
        }
        int index = showYear * 12 + showMonth - 1 + step;
        int key = index / 12 * 100 + index % 12 + 1;
        if (key < min.key() / 100 || key > max.key() / 100) {
            return;
        }
        boolean newYear = index / 12 != showYear;
        showYear = index / 12;
        showMonth = index % 12 + 1;
        if (newYear && yearChangeListener != null) {
            yearChangeListener.onYearChange(showYear);
        }
        monthChanged();
    }

    /**
     * A month brought on screen selects today in today's month, else its first day within range.
     */
    private void monthChanged() {
        Calendar calendar = showYear == today.year && showMonth == today.month ? today : new Calendar(showYear, showMonth, 1);
        selected = calendar.key() < min.key() ? min : calendar.key() > max.key() ? max : calendar;
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, false);
        }
    }

    private void invalidateYears() {
        for (YearView month : months) {
            month.invalidate();
        }
    }

    private void closeYears(int year, int month) {
        yearPanel.setVisibility(GONE);
        monthPanel.setVisibility(VISIBLE);
        if (year == showYear && month == showMonth) {
            if (selectListener != null) {
                selectListener.onCalendarSelect(selected, false);
            }
        } else {
            showYear = year;
            showMonth = month;
            monthChanged();
        }
        if (yearViewChangeListener != null) {
            yearViewChangeListener.onYearViewChange(true);
        }
    }

    boolean isInRange(Calendar calendar) {
        return calendar.key() >= min.key() && calendar.key() <= max.key();
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = new Calendar(minYear, minMonth, minDay);
        max = new Calendar(maxYear, maxMonth, maxDay);
        if (!isInRange(selected)) {
            selected = min;
            showYear = min.year;
            showMonth = min.month;
        }
        monthView.invalidate();
    }

    public int getCurYear() {
        return today.year;
    }

    public int getCurMonth() {
        return today.month;
    }

    public int getCurDay() {
        return today.day;
    }

    public void showYearSelectLayout(int year) {
        yearShown = Math.max(min.year, Math.min(max.year, year));
        monthPanel.setVisibility(INVISIBLE);
        yearPanel.setVisibility(VISIBLE);
        invalidateYears();
        if (yearViewChangeListener != null) {
            yearViewChangeListener.onYearViewChange(false);
        }
    }

    public void closeYearSelectLayout() {
        if (yearPanel.getVisibility() == VISIBLE) {
            closeYears(selected.year, selected.month);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) {
        yearViewChangeListener = listener;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isClose);
    }
}
