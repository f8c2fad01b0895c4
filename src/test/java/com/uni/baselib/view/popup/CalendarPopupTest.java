/*
 * Opens CalendarPopup, swipes back a month, taps the 15th and confirms, then reopens the popup and
 * cancels. It checks the title at each step, and that the listener hears the picked date followed
 * by reset.
 */
package com.uni.baselib.view.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.uni.baselib.R;
import com.uni.baselib.view.popup.calendar.StatisticsMonthView;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class CalendarPopupTest extends AppTestCase {
    @Test
    public void confirmReportsThePickedDayAndCancelResets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarPopup popup = new CalendarPopup(activity);
        // Records each date the listener hears, and the word reset.
        Popups.Checks events = new Popups.Checks();
        popup.setOnCheckListener(events);
        View content = Popups.show(popup);
        View calendarView = content.findViewById(R.id.popup_calendarView);
        TextView title = content.findViewById(R.id.tv_popup_calendar);
        // The title opens on today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), title.getText().toString());

        // A swipe to the right shows the month before, where the 15th is picked.
        Popups.swipe(calendarView, 400, 0);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        // After moving back a month, the title points to that month's first day.
        assertEquals(new SimpleDateFormat("yyyy-MM-01").format(month.getTime()), title.getText().toString());
        month.set(Calendar.DAY_OF_MONTH, 15);
        View grid = Popups.find(calendarView, StatisticsMonthView.class).get(0);
        // Position of the 15th within the grid, which holds six weeks starting on Sunday.
        float[] centre = Popups.dayCentre(grid, month);
        // The tap is sent to the calendar view, with the cell position shifted from grid
        // coordinates into the calendar view's coordinates.
        Popups.tap(calendarView, grid, centre[0], centre[1]);
        String picked = new SimpleDateFormat("yyyy-MM-dd").format(month.getTime());
        assertEquals(picked, title.getText().toString());
        content.findViewById(R.id.tv_popup_calendar_confirm).performClick();
        // Confirm closes the popup.
        AppHost.await(() -> !popup.isShowing());

        // Reopening reuses the same content view, so content still finds the cancel button.
        Popups.show(popup);
        content.findViewById(R.id.tv_popup_calendar_cancel).performClick();
        AppHost.await(() -> !popup.isShowing());
        // Confirm reported the picked day, and cancel reported only reset.
        assertEquals(List.of(picked, "reset"), events);
    }
}
