/*
 * Checks the parent calendar popup in a Robolectric activity, with drawn pixels read back. The
 * title starts on the current month and cannot page forward. Tapping it opens a year grid, which
 * pages back a year and picks March. The selected day's drawing is sampled, and then confirm and
 * reset are recorded in order by the check listener.
 */
package com.uni.baselib.view.popup.calendar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.uni.baselib.R;
import com.uni.baselib.view.popup.Popups;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes view.draw produce real pixels, and pixel() depends on that.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParentCalendarPopupTest extends AppTestCase {
    /**
     * Renders the whole view into an ARGB bitmap of the view's size and returns the colour at the
     * point, truncating the coordinates. The view must already be laid out with a non-zero size,
     * or createBitmap throws.
     */
    private static int pixel(View view, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    @Test
    public void yearGridPicksAMonthWithinTheRangeAndResetCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ParentCalendarPopup popup = new ParentCalendarPopup(activity);
        Popups.Checks events = new Popups.Checks();
        popup.setOnCheckListener(events);
        View content = Popups.show(popup);
        View calendarView = content.findViewById(R.id.popup_calendarView);
        TextView title = content.findViewById(R.id.tv_popup_calendar);
        // The expected title is built with the same pattern from today's date, so the check
        // follows whatever month the test runs in.
        String thisMonth = new SimpleDateFormat("yyyy年MM月").format(new Date());
        assertEquals(thisMonth, title.getText().toString());

        // The range ends today: no paging into next month.
        Popups.swipe(calendarView, -400, 0);
        assertEquals(thisMonth, title.getText().toString());

        // The title opens the year grid; a swipe goes a year back; March closes it on that month.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        title.performClick();
        List<HlzYearView> months = Popups.find(calendarView, HlzYearView.class);
        // The month views only count as shown once they are laid out, hence the wait for a height.
        AppHost.await(() -> months.get(0).getHeight() > 0);
        assertTrue(months.get(0).isShown());
        assertEquals(year + "年", title.getText().toString());
        Popups.swipe(calendarView, 400, 0);
        assertEquals((year - 1) + "年", title.getText().toString());
        View march = months.get(2);
        // The third month view, index 2, is March, and a tap at its centre picks it and closes the
        // grid.
        Popups.tap(calendarView, march, march.getWidth() / 2f, march.getHeight() / 2f);
        AppHost.await(() -> !months.get(0).isShown());
        assertEquals((year - 1) + "年03月", title.getText().toString());

        // March 1st is drawn selected: an orange circle (beside its number).
        View grid = Popups.find(calendarView, StatisticsMonthView.class).get(0);
        Calendar first = Calendar.getInstance();
        first.set(year - 1, Calendar.MARCH, 1);
        float[] centre = Popups.dayCentre(grid, first);
        // The point a thirty-fifth of the grid width right of the day's centre falls on the circle
        // rather than the digit, and 0xFFFFAF02 is that orange, fully opaque.
        assertEquals(0xFFFFAF02, pixel(grid, centre[0] + grid.getWidth() / 35f, centre[1]));
        content.findViewById(R.id.tv_popup_calendar_confirm).performClick();
        AppHost.await(() -> !popup.isShowing());

        // Reopening reuses the same content view, so the reset button found through it belongs to
        // the shown popup.
        Popups.show(popup);
        content.findViewById(R.id.tv_popup_calendar_reset).performClick();
        AppHost.await(() -> !popup.isShowing());
        // Confirm reported the picked day as yyyy-MM-dd, then reset reported "reset", in that
        // order.
        assertEquals(List.of((year - 1) + "-03-01", "reset"), events);
        assertFalse(popup.isShowing());
    }
}
