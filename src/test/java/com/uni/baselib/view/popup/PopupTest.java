/*
 * Shows the bottom, bottom-single and grow-up popups, clicks their buttons, and checks what the
 * listeners get and when the popups close. It also counts loading spinners across all windows, to
 * check that loading shows once and hides on failure.
 */
package com.uni.baselib.view.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.uni.baselib.R;
import com.uni.baselib.base.HostActivity;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class PopupTest extends AppTestCase {
    @Test
    public void bottomPopupReturnsItsChoiceWithItsTextOrTheDefault() {
        HostActivity activity = HostActivity.start();
        List<String> chosen = new ArrayList<>();
        BottomPopup popup = new BottomPopup(activity);
        popup.setText("删除照片");
        // The listener records the button text and closes the popup itself.
        popup.setOnClickListener(v -> {
            chosen.add(((Button) v).getText().toString());
            popup.dismiss();
        });
        popup.showPopupWindow();
        // Waits for the popup to show before reaching into its content.
        AppHost.await(popup::isShowing);
        Button button = popup.getContentView().findViewById(R.id.btn_bottom_popup);
        button.performClick();
        assertEquals(List.of("删除照片"), chosen);
        AppHost.await(() -> !popup.isShowing());

        popup.setText(null);
        popup.showPopupWindow();
        AppHost.await(popup::isShowing);
        // The button from the first show is still the one displayed, and after setText(null) it
        // reads the default text.
        assertEquals("点击", button.getText().toString());
    }

    @Test
    public void bottomSinglePopupReturnsTheChoiceAndCancelOnlyCloses() {
        HostActivity activity = HostActivity.start();
        List<String> chosen = new ArrayList<>();
        BottomSinglePopup popup = new BottomSinglePopup(activity);
        popup.setText("更换人脸照片");
        // This listener does not dismiss, so the popup stays open for the cancel click.
        popup.setOnClickListener(v -> chosen.add(((TextView) v).getText().toString()));
        popup.showPopupWindow();
        AppHost.await(popup::isShowing);
        View content = popup.getContentView();
        content.findViewById(R.id.tv_popup_bottom_single_choose).performClick();
        assertEquals(List.of("更换人脸照片"), chosen);

        content.findViewById(R.id.tv_popup_bottom_single_cancel).performClick();
        AppHost.await(() -> !popup.isShowing());
        // Cancel closes the popup without calling the listener, so the list still holds one entry.
        assertEquals(1, chosen.size());
    }

    @Test
    public void growUpPopupShowsTheMessageUnderItsLineAndCloses() {
        HostActivity activity = HostActivity.start();
        GrowUpPopup popup = new GrowUpPopup(activity);
        popup.showPopupWindow("本学期共收录照片12张");
        AppHost.await(popup::isShowing);
        TextView message = popup.getContentView().findViewById(R.id.tv_grow_title2);
        // The given message is placed after a fixed first line, joined with a newline.
        assertEquals("为了收录孩子在本学期的所有精彩瞬间\n本学期共收录照片12张", message.getText().toString());

        popup.getContentView().findViewById(R.id.iv_grow_close).performClick();
        AppHost.await(() -> !popup.isShowing());
    }

    @Test
    public void loadingShowsOnceAndHidesWhenTheRequestFails() {
        HostActivity activity = HostActivity.start();
        activity.showLoading();
        activity.showLoading();
        // Two calls leave one visible spinner, not two.
        AppHost.await(() -> spinners(activity) == 1);

        // A failure report with its message and code takes the spinner away.
        activity.onHandleFailed("网络异常", 500);
        AppHost.await(() -> spinners(activity) == 0);
    }

    /**
     * The loading spinners shown in the screen's windows.
     */
    private static int spinners(HostActivity activity) {
        int n = 0;
        // Every window root the shadow window manager holds, so spinners in dialogs or popups
        // count as well as those in the screen's own view.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            n += spinners(root);
        }
        return n;
    }

    private static int spinners(View view) {
        // A view counts only if it has the loading_view id and isShown() is true, which needs it
        // and all its ancestors to be visible and attached to a window.
        int n = view.getId() == R.id.loading_view && view.isShown() ? 1 : 0;
        // Recurses into every child of a ViewGroup; a plain view ends the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += spinners(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }
}
