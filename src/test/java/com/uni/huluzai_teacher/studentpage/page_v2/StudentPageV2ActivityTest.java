/*
 * Tests a child's page against the Census seed. The page holds a photo fragment and a video
 * fragment, found by type in the support fragment manager. openChild builds the page from an id
 * and a face address. rows reads each row's first text only while the list is visible. assertRows
 * waits for those rows with the fragment's refresh layout idle. The tests cover the date filter
 * both tabs follow, the full-screen viewer, the video tab's hand-off to the video screen, loading
 * five releases per page with a failed load-more retried, and the empty, unknown and offline
 * cases.
 */
package com.uni.huluzai_teacher.studentpage.page_v2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.view.popup.CalendarPopup;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.statistices.Census;
import com.uni.huluzai_teacher.studentpage.page_v2.img.StuPageImgFragment;
import com.uni.huluzai_teacher.studentpage.page_v2.video.StuPageVideoFragment;
import com.uni.huluzai_teacher.video.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudentPageV2ActivityTest extends AppTestCase {
    private StudentPageV2Activity activity;

    @Before
    public void open() {
        // Seed and login only; each test builds its page later through openChild so it can pick
        // the child.
        Census.store(server);
        AppHost.login("13800000001", "abc12345");
    }

    private void openChild(String id) {
        // The head extra is a face address on the stub server, of the same form a statistics row
        // passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentPageV2Activity.class)
                .putExtra("id", id).putExtra("head", server.address() + "/files/face/" + id + ".png");
        activity = Robolectric.buildActivity(StudentPageV2Activity.class, intent).setup().get();
    }

    private View page(Class<? extends Fragment> type) {
        // The first fragment of that type gives its view, and a missing fragment fails the test by
        // name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Each row's first text: a photo release's time, or a video's title.
     */
    private List<String> rows(Class<? extends Fragment> type, int textId) {
        RecyclerView list = page(type).findViewById(R.id.rv_frag_stu_page);
        List<String> rows = new ArrayList<>();
        // A hidden list, as when the no-data notice shows, yields no rows at all rather than stale
        // ones.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return rows;
    }

    private void assertRows(Class<? extends Fragment> type, int textId, String... expected) {
        // On timeout assertEquals reports the actual rows. The wait's error is rethrown only when
        // the rows matched but the layout never returned to None.
        try {
            Census.await(() -> rows(type, textId).equals(List.of(expected)) && ((SmartRefreshLayout) page(type)
                    .findViewById(R.id.refresh_layout_frag_stu_page)).getState() == RefreshState.None);
        } catch (AssertionError e) {
            assertEquals(List.of(expected), rows(type, textId));
            throw e;
        }
    }

    private void pickToday() throws ReflectiveOperationException {
        activity.findViewById(R.id.rl_stu_page_v2_date).performClick();
        // The popup is read from the activity's private popup field by reflection, once the date
        // tap has created it.
        Field field = StudentPageV2Activity.class.getDeclaredField("popup");
        field.setAccessible(true);
        CalendarPopup popup = (CalendarPopup) field.get(activity);
        Census.await(popup::isShowing);
        // Confirming without picking a day takes today, as the label check that follows shows.
        popup.getContentView().findViewById(R.id.tv_popup_calendar_confirm).performClick();
    }

    @Test
    public void photosByDateFilteredClearedAndOpenedFullScreen() throws Exception {
        openChild("2");
        assertEquals(server.address() + "/files/face/2.png", activity.head);
        // Child 2's releases come one row per batch: 901 and 902 together at today 10:00, then 903
        // from ten days ago.
        assertRows(StuPageImgFragment.class, R.id.tv_item_moment_date,
                Census.TODAY + " 10:00", LocalDate.now().minusDays(10) + " 09:00");

        pickToday();
        assertEquals(Census.TODAY, ((TextView) activity.findViewById(R.id.tv_stu_page_v2_date)).getText().toString());
        // With today picked, only today's release is left.
        assertRows(StuPageImgFragment.class, R.id.tv_item_moment_date, Census.TODAY + " 10:00");
        // The video tab heard the same day: no video of hers was checked today.
        assertRows(StuPageVideoFragment.class, R.id.tv_item_stu_page_video_title);
        // The video tab follows the same date; with no rows, its no-data notice is visible.
        assertEquals(View.VISIBLE, page(StuPageVideoFragment.class).findViewById(R.id.ndv_frag_stu_page).getVisibility());

        activity.findViewById(R.id.iv_stu_page_v2_date_clear).performClick();
        // Clearing restores the placeholder label and the two unfiltered rows.
        assertEquals("选择日期", ((TextView) activity.findViewById(R.id.tv_stu_page_v2_date)).getText().toString());
        assertRows(StuPageImgFragment.class, R.id.tv_item_moment_date,
                Census.TODAY + " 10:00", LocalDate.now().minusDays(10) + " 09:00");

        // The second photo of today's release opens full screen, at that photo.
        RecyclerView list = page(StuPageImgFragment.class).findViewById(R.id.rv_frag_stu_page);
        ViewGroup grid = list.getChildAt(0).findViewById(R.id.gv_item_moment);
        // Row 0's grid holds the two photos of that batch, and the wait lets the grid lay them
        // out.
        Census.await(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.iv_item_moment_rv_gv).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ViewGroup root = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // The 2/2 counter shows the viewer opened at the tapped second photo of two.
        assertEquals("成长瞬间  2/2", ((TextView) root.getChildAt(0)).getText().toString());
    }

    @Test
    public void videoTabListsPassedVideosAndOneOpensInChangeMode() {
        openChild("2");
        activity.findViewById(R.id.sbtn_stu_page_v2_video).performClick();
        // Only 801 (status 1) and 802 (status 11) are listed; 803 and 804 are left out.
        assertRows(StuPageVideoFragment.class, R.id.tv_item_stu_page_video_title, "运动会", "科学小实验");
        RecyclerView list = page(StuPageVideoFragment.class).findViewById(R.id.rv_frag_stu_page);
        // 801 has day 1, shown as yesterday's date.
        assertEquals(Census.YESTERDAY, ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_stu_page_video_date)).getText().toString());

        list.getChildAt(1).findViewById(R.id.rl_stu_page_video).performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The second row is 802, sent with change and checkResult both true.
        assertEquals(802, video.getIntExtra("videoId", 0));
        assertTrue(video.getBooleanExtra("change", false) && video.getBooleanExtra("checkResult", false));
        // The video screen shows that video, without its pass and reject buttons.
        Activity screen = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        Census.await(() -> ((TextView) screen.findViewById(R.id.et_video_name)).getText().toString().equals("科学小实验"));
        // In that mode the review bar is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.cv_video_bottom).getVisibility());
    }

    @Test
    public void releasesComeFiveAPageAndAnEmptyOrUnknownChildShowsItsNotice() {
        // Five more releases for child 1, one per day back, in batches 911 to 915; with 903 and
        // 904 that makes seven.
        for (int day = 1; day <= 5; day++) {
            Census.photo(server, 910 + day, "[1]", 910 + day, LocalDate.now().minusDays(day) + " 08:00");
        }
        openChild("1");
        // The first page holds five.
        Census.await(() -> shown(StuPageImgFragment.class) == 5);
        SmartRefreshLayout photos = page(StuPageImgFragment.class).findViewById(R.id.refresh_layout_frag_stu_page);
        // A load-more that fails asks for the same page the next time.
        String address = System.getProperty(NetClient.SERVER);
        // A closed local port makes this load-more fail, and the state returning to None shows it
        // ended.
        System.setProperty(NetClient.SERVER, "http://127.0.0.1:1");
        photos.autoLoadMore();
        Census.await(() -> photos.getState() == RefreshState.None);
        System.setProperty(NetClient.SERVER, address);
        photos.autoLoadMore();
        // With the address restored, the next load-more brings the remaining two, 7 in all, so the
        // failed page was not skipped.
        Census.await(() -> shown(StuPageImgFragment.class) == 7 && photos.getState() == RefreshState.None);
        // A further load-more finds nothing, and the count stays 7.
        photos.autoLoadMore();
        Census.await(() -> photos.getState() == RefreshState.None);
        assertEquals(7, shown(StuPageImgFragment.class));

        openChild("4");
        // Child 4 has nothing seeded. The photo notice must be on screen. The video notice need
        // only be visible, as the video tab is not shown.
        Census.await(() -> notice(StuPageImgFragment.class).isShown() && notice(StuPageVideoFragment.class).getVisibility() == View.VISIBLE);
        assertEquals("该宝宝还没有发布过图片\n要加油赶上哦～", ((TextView) notice(StuPageImgFragment.class).findViewById(R.id.tv_none_data)).getText());
        assertEquals("该宝宝还没有发布过视频\n要加油审核哦～", ((TextView) notice(StuPageVideoFragment.class).findViewById(R.id.tv_none_data)).getText());

        openChild("9");
        // String.valueOf turns a missing toast into "null", so the check waits instead of
        // throwing.
        Census.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("没有找到这个宝宝"));
    }

    @Test
    public void aFailedVideoRefreshStopsItsSpinner() {
        openChild("2");
        activity.findViewById(R.id.sbtn_stu_page_v2_video).performClick();
        assertRows(StuPageVideoFragment.class, R.id.tv_item_stu_page_video_title, "运动会", "科学小实验");
        // A closed local port makes the refresh fail; the test passes once the network toast shows
        // and the layout is back to None.
        System.setProperty(NetClient.SERVER, "http://127.0.0.1:1");
        SmartRefreshLayout videos = page(StuPageVideoFragment.class).findViewById(R.id.refresh_layout_frag_stu_page);
        videos.autoRefresh();
        Census.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).equals("网络连接失败") && videos.getState() == RefreshState.None);
    }

    private int shown(Class<? extends Fragment> type) {
        // Counts adapter items, not laid-out rows, so releases off screen count too.
        return ((RecyclerView) page(type).findViewById(R.id.rv_frag_stu_page)).getAdapter().getItemCount();
    }

    private View notice(Class<? extends Fragment> type) {
        return page(type).findViewById(R.id.ndv_frag_stu_page);
    }
}
