/*
 * Drives the single-item picker popup in a Robolectric activity through three openings, and checks
 * from the listener's log that confirm reports the wheel's position and item while cancel reports
 * nothing.
 */
package com.uni.baselib.view.popup;

import android.app.Activity;
import android.view.View;

import com.uni.baselib.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SinglePickerPopupTest extends AppTestCase {
    @Test
    public void confirmReportsTheWheelsItemAndCancelNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SinglePickerPopup popup = new SinglePickerPopup(activity);
        List<String> chosen = new ArrayList<>();
        // Each confirm is logged as "position item", so the final assert compares one list of
        // strings.
        popup.setConfrimClickListener((position, item) -> chosen.add(position + " " + item));
        popup.setList(new ArrayList<>(Arrays.asList("小班", "中班", "大班", "学前班")));
        View content = popup.getContentView();
        View wheel = content.findViewById(R.id.wp_single_picker_confirm);

        popup.showPopupWindow(1);
        // Confirm is tapped only once the wheel is laid out and the popup is showing, so the first
        // opening, at index 1, reports "1 中班".
        AppHost.await(() -> wheel.getHeight() > 0 && popup.isShowing());
        content.findViewById(R.id.tv_popup_single_picker_confirm).performClick();
        AppHost.await(() -> !popup.isShowing());

        // A long drag upwards goes past the last item and stops on it: the wheel is not cyclic.
        popup.showPopupWindow(0);
        AppHost.await(popup::isShowing);
        // Dragging up by three wheel heights from index 0 ends on the last of the four items,
        // index 3, which gives "3 学前班" in the log.
        Popups.swipe(wheel, 0, -3 * wheel.getHeight());
        content.findViewById(R.id.tv_popup_single_picker_confirm).performClick();
        AppHost.await(() -> !popup.isShowing());

        popup.showPopupWindow(2);
        AppHost.await(popup::isShowing);
        // Cancel on the third opening adds nothing, so the log ends with just two entries.
        content.findViewById(R.id.tv_popup_single_picker_cancel).performClick();
        AppHost.await(() -> !popup.isShowing());
        assertEquals(List.of("1 中班", "3 学前班"), chosen);
    }
}
