package com.uni.baselib.view.popup;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.uni.baselib.view.popup.calendar.ParentCalendarPopup;
import com.uni.huluzai_teacher.host.AppHost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Finger gestures on a popup's views, finding them, and what its date listeners hear.
 */
public final class Popups {
    private Popups() {
    }

    /**
     * Shows the popup and runs the main looper until its content is laid out.
     */
    public static View show(BasePopupWindow popup) {
        popup.showPopupWindow();
        View content = popup.getContentView();
        AppHost.await(() -> content.getHeight() > 0 && popup.isShowing());
        return content;
    }

    /**
     * Both calendar popups' listeners: each date, and "reset".
     */
    public static class Checks extends ArrayList<String> implements CalendarPopup.OnCheckListener,
            ParentCalendarPopup.OnCheckListener {
        @Override
        public void onCheck(String date) {
            add(date);
        }

        @Override
        public void onReset() {
            add("reset");
        }
    }

    /**
     * The centre of a day's cell in a month grid of six weeks from Sunday.
     */
    public static float[] dayCentre(View grid, Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        return new float[]{(cell % 7 + 0.5f) * grid.getWidth() / 7, (cell / 7 + 0.5f) * grid.getHeight() / 6};
    }

    private static void send(View view, long down, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, down + at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A tap at the centre of target, given to view (an ancestor of target or target itself).
     */
    public static void tap(View view, View target, float x, float y) {
        int[] outer = new int[2];
        int[] inner = new int[2];
        view.getLocationOnScreen(outer);
        target.getLocationOnScreen(inner);
        long down = SystemClock.uptimeMillis();
        float ax = inner[0] - outer[0] + x;
        float ay = inner[1] - outer[1] + y;
        send(view, down, 0, MotionEvent.ACTION_DOWN, ax, ay);
        send(view, down, 50, MotionEvent.ACTION_UP, ax, ay);
    }

    /**
     * A quick stroke by (dx, dy) across the middle of the view.
     */
    public static void swipe(View view, float dx, float dy) {
        float x = view.getWidth() / 2f - dx / 2;
        float y = view.getHeight() / 2f - dy / 2;
        long down = SystemClock.uptimeMillis();
        send(view, down, 0, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 4; i++) {
            send(view, down, i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
        }
        send(view, down, 50, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
