/*
 * Tests the check tab inside `MainActivity`, with the view made 2000dp tall. `openTab` logs in,
 * builds the main screen into the shared `main` field and taps the video tab. `page`, `titles` and
 * `badge` then read the two pending pages and the badge from it. `settle` moves the clock on
 * between polls so that refresh and swipe animations finish. Data changes are written directly
 * into the server's store, and the tests check that each list reload reflects them.
 */
package com.uni.huluzai_teacher.main.check;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.uni.baselib.okhttp.NetClient;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.main.MainActivity;
import com.uni.huluzai_teacher.main.MainSendEvent;
import com.uni.huluzai_teacher.main.check.v2.V2CheckPostBeanHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static com.uni.huluzai_teacher.host.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The check tab: today's and the earlier pending videos, their filters and the swipe review.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class CheckFragmentTest extends AppTestCase {
    /**
     * Static so the static helpers can reach it. `openTab` replaces it on every call, so it holds
     * only the current test's screen.
     */
    private static MainActivity main;
    private CheckFragment tab;

    /**
     * Logs in, opens the main screen and taps its video tab, until the check tab holds both pages.
     */
    public static CheckFragment openTab(String phone) {
        AppHost.login(phone, "abc12345");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_main_video).performClick();
        // Waits until the tab's view exists and its pager holds both of its child pages.
        await(() -> tab() != null && tab().getChildFragmentManager().getFragments().size() == 2);
        return tab();
    }

    /**
     * Returns null until a check fragment has a view, which lets `openTab` poll it.
     */
    private static CheckFragment tab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CheckFragment && f.getView() != null) {
                return (CheckFragment) f;
            }
        }
        return null;
    }

    static View page(CheckFragment tab, int position) {
        // A page is found by the tag `FragmentPagerAdapter` gives it, "android:switcher:<pager
        // id>:<position>". `requireView` throws if the page has no view yet.
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_check + ":" + position);
        return page.requireView();
    }

    /**
     * The titles of the rows the page shows, top to bottom; none while the empty view shows.
     */
    public static List<String> titles(CheckFragment tab, int position) {
        RecyclerView list = page(tab, position).findViewById(R.id.swrv_confirm);
        List<String> titles = new ArrayList<>();
        // Reads only the rows that are laid out as children of the list, which is why the view is
        // made tall. A list that is not visible yields no titles.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_unconfirm_title)).getText().toString());
        }
        return titles;
    }

    private int rows(int position) {
        return titles(tab, position).size();
    }

    /**
     * Waits for the app while the clock moves on, so that animations and layout passes run.
     */
    private static void settle(BooleanSupplier condition) {
        // Each poll moves the main looper's clock on by 100 ms before testing the condition.
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void todayListShowsPagesAndRefreshes() {
        tab = openTab("13800000001");
        // The first request fills 8 rows, while the badge already counts 10.
        await(() -> rows(0) == 8);
        assertEquals("讲故事", titles(tab, 0).get(0));
        assertEquals("10", badge().getText().toString());
        TextView row = page(tab, 0).findViewById(R.id.tv_item_unconfirm_member);
        assertEquals("大1班: 李小红", row.getText().toString());

        SmartRefreshLayout refresh = page(tab, 0).findViewById(R.id.srefresh_confirm);
        refresh.autoLoadMore();
        // Loading more adds the last two of the 10, and the wait also covers the footer returning
        // to `None`.
        settle(() -> rows(0) == 10 && refresh.getState() == RefreshState.None);
        assertEquals("做早操", titles(tab, 0).get(9));

        // Another teacher passes the newest video; a pull shows the list without it.
        server.store().byId("videos", 210).addProperty("checkStatus", 1);
        refresh.autoRefresh();
        // After the refresh, the newest row is gone and the list starts again from its first 8
        // rows.
        settle(() -> rows(0) == 8 && titles(tab, 0).get(0).equals("玩沙子"));
        assertEquals("9", badge().getText().toString());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        tab = openTab("13800000001");
        await(() -> rows(0) == 8);
        SmartRefreshLayout refresh = page(tab, 0).findViewById(R.id.srefresh_confirm);
        String address = System.getProperty(NetClient.SERVER);
        // Port 1 on the local host refuses the connection, so this load-more fails. The `finally`
        // puts the real address back even if the wait times out.
        System.setProperty(NetClient.SERVER, "http://127.0.0.1:1");
        try {
            refresh.autoLoadMore();
            settle(() -> ShadowToast.getTextOfLatestToast() != null && refresh.getState() == RefreshState.None);
        } finally {
            System.setProperty(NetClient.SERVER, address);
        }
        // The retry adds the same two rows a first load-more adds, so the failed page was not
        // counted as loaded.
        refresh.autoLoadMore();
        settle(() -> rows(0) == 10 && refresh.getState() == RefreshState.None);
        assertEquals("做早操", titles(tab, 0).get(9));
    }

    @Test
    public void aDayWithEverythingReviewedShowsTheEmptyView() {
        // Marks every video of day 0 as reviewed before the tab opens, leaving today's page empty.
        for (com.google.gson.JsonElement video : server.store().list("videos")) {
            if (video.getAsJsonObject().get("day").getAsInt() == 0) {
                video.getAsJsonObject().addProperty("checkStatus", 1);
            }
        }
        tab = openTab("13800000001");
        View ndv = page(tab, 0).findViewById(R.id.ndv_confirm);
        // The earlier page still holds its 3 rows while today's page shows the empty view.
        await(() -> ndv.getVisibility() == View.VISIBLE && rows(1) == 3);
        assertEquals(0, rows(0));
        assertEquals("超级勤奋！继续保持哇～", ((TextView) ndv.findViewById(R.id.tv_none_data)).getText().toString());
        assertEquals(View.GONE, badge().getVisibility());
    }

    @Test
    public void historyListsEarlierVideosAndFiltersThemByDate() {
        tab = openTab("13800000001");
        View root = tab.requireView();
        View dateBar = root.findViewById(R.id.ll_check_screen);
        await(() -> rows(0) == 8 && rows(1) == 3);
        assertEquals(View.GONE, dateBar.getVisibility());

        ((android.view.ViewGroup) root.findViewById(R.id.sbg_check)).getChildAt(1).performClick();
        AppHost.await(() -> dateBar.getVisibility() == View.VISIBLE);
        assertEquals(List.of("跳绳比赛", "种植园", "生日会"), titles(tab, 1));

        // The calendar opens on today; no earlier video was recorded today.
        dateBar.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_popup_calendar_confirm).performClick();
        // `LocalDate.toString` gives the ISO "yyyy-MM-dd" form, which the bar shows with a space
        // on each side.
        String today = java.time.LocalDate.now().toString();
        TextView date = root.findViewById(R.id.tv_check_screen_time);
        assertEquals(" " + today + " ", date.getText().toString());
        View ndv = page(tab, 1).findViewById(R.id.ndv_confirm);
        await(() -> ndv.getVisibility() == View.VISIBLE);
        assertEquals("无搜索结果", ((TextView) ndv.findViewById(R.id.tv_none_data)).getText().toString());

        View clear = root.findViewById(R.id.iv_check_screen_delete);
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clearing the date reloads the whole earlier list and hides the clear icon again.
        clear.performClick();
        await(() -> rows(1) == 3);
        assertEquals("", date.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        ((android.view.ViewGroup) root.findViewById(R.id.sbg_check)).getChildAt(0).performClick();
        await(() -> dateBar.getVisibility() == View.GONE);
    }

    @Test
    public void theDrawersFilterNarrowsThePendingLists() {
        tab = openTab("13800000001");
        await(() -> rows(0) == 8 && rows(1) == 3);
        // Filters are set on the shared `V2CheckPostBeanHelper`, and posting a `MainSendEvent`
        // makes both pages reload with them.
        V2CheckPostBeanHelper.getInstance().setCategory("2");
        EventBus.getDefault().post(new MainSendEvent());
        await(() -> rows(0) == 5 && rows(1) == 1);
        // The title filter adds to the category already set, so both must match.
        V2CheckPostBeanHelper.getInstance().setTitle("早操");
        EventBus.getDefault().post(new MainSendEvent());
        await(() -> titles(tab, 0).equals(List.of("做早操")) && rows(1) == 0);

        // Cleared first, so only the child filter applies to this reload.
        V2CheckPostBeanHelper.getInstance().clear();
        V2CheckPostBeanHelper.getInstance().setChildId("4");
        EventBus.getDefault().post(new MainSendEvent());
        await(() -> titles(tab, 0).equals(List.of("手工课", "户外跑步", "做早操"))
                && titles(tab, 1).equals(List.of("种植园", "生日会")));
    }

    private static TextView badge() {
        return main.findViewById(R.id.tv_main_video_num);
    }

    /**
     * Opens the row's swipe menu and taps the item with the text (the box around its label).
     */
    static void swipe(CheckFragment tab, int row, String item) {
        // Swipes only on today's page; row is a child index among the rows laid out.
        RecyclerView list = page(tab, 0).findViewById(R.id.swrv_confirm);
        com.yanzhenjie.recyclerview.SwipeMenuLayout layout = (com.yanzhenjie.recyclerview.SwipeMenuLayout) list.getChildAt(row);
        layout.smoothOpenRightMenu();
        ((View) findText(layout, item).getParent()).performClick();
    }

    /**
     * Depth-first search that returns the first matching text view in pre-order, or null. In
     * `swipe`, a null leads to a `NullPointerException`.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aSwipePassesOrRejectsTheRow() {
        tab = openTab("13800000001");
        await(() -> rows(0) == 8 && rows(1) == 3 && badge().getText().toString().equals("10"));

        // Row 0 is video 210. Passing it sets its status to 1, removes the row and lowers the
        // badge from 10 to 9.
        swipe(tab, 0, "通过");
        await(() -> rows(0) == 7);
        assertEquals("玩沙子", titles(tab, 0).get(0));
        assertEquals(1, server.store().byId("videos", 210).get("checkStatus").getAsInt());
        assertEquals("9", badge().getText().toString());

        // After the removal, row 1 is video 208. Rejecting it sets status 2 and records the
        // logged-in teacher as the reviewer.
        swipe(tab, 1, "不通过");
        await(() -> rows(0) == 6);
        assertEquals(2, server.store().byId("videos", 208).get("checkStatus").getAsInt());
        assertEquals("王老师", server.store().byId("videos", 208).get("checkUser").getAsString());
        assertEquals("8", badge().getText().toString());
    }

    @Test
    public void aVideoReviewedElsewhereStaysWithTheServersReason() {
        tab = openTab("13800000001");
        await(() -> rows(0) == 8);
        // The status is changed in the store before the swipe. The server's refusal reaches a
        // toast, and the row, the badge and the stored status all stay as they were.
        server.store().byId("videos", 210).addProperty("checkStatus", 2);
        swipe(tab, 0, "通过");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("该视频已审核"));
        assertEquals(8, rows(0));
        assertEquals(2, server.store().byId("videos", 210).get("checkStatus").getAsInt());
        assertEquals("10", badge().getText().toString());
    }
}
