/*
 * Tests the statistics screen against the Census seed. Each row pairs a child name with a count,
 * compared as name:count strings. The tabs choose a period and the segments a media kind. While a
 * load runs, tabs stop being clickable and segments are disabled, so assertRows waits for the
 * expected rows and usable controls together. The second test expires the stored token to make a
 * load fail and checks that the controls come back.
 */
package com.uni.huluzai_teacher.statistices;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uni.baselib.utils.sp.SPUtils;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.studentpage.page_v2.StudentPageV2Activity;
import com.uni.huluzai_teacher.view.StatisticsView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatisticesActivityTest extends AppTestCase {
    private StatisticesActivity activity;

    @Before
    public void open() {
        // The seed is stored before the activity is built, since setup already starts the first
        // load.
        Census.store(server);
        AppHost.login("13800000001", "abc12345");
        activity = Robolectric.buildActivity(StatisticesActivity.class).setup().get();
    }

    /**
     * The rows on screen, "name:count", once they read as expected (else as they are).
     */
    private void assertRows(String... expected) {
        // On timeout the comparison is repeated with assertEquals, so the failure shows expected
        // and actual rows. The wait's own error is rethrown only when the rows did match, meaning
        // the controls stayed unusable.
        try {
            Census.await(() -> rows().equals(List.of(expected)) && controlsUsable());
        } catch (AssertionError e) {
            assertEquals(List.of(expected), rows());
            throw e;
        }
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        LinearLayout content = activity.findViewById(R.id.ll_static_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_item_static_name)).getText() + ":"
                    + ((TextView) row.findViewById(R.id.tv_item_static_num)).getText());
        }
        return rows;
    }

    private View tab(int index) {
        // The tab layout's first child holds the tab views, so the index picks a tab by position.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tl_static)).getChildAt(0)).getChildAt(index);
    }

    private View segment(int index) {
        return ((ViewGroup) activity.findViewById(R.id.sg_static)).getChildAt(index);
    }

    private boolean controlsUsable() {
        // Tabs report usability as clickable and segments as enabled; tabs 0 and 2 and segments 0
        // and 2 are checked.
        return tab(0).isClickable() && tab(2).isClickable() && segment(0).isEnabled() && segment(2).isEnabled();
    }

    @Test
    public void periodsAndSegmentsLoadPerChildCountsAndARowOpensTheChildPage() {
        // First: the last 7 days, photos and videos, with that segment marked and its legend shown.
        assertRows("李小红:3", "张小明:0", "陈一一:0", "欧阳乐:0");
        // Segment 1 starts selected. Tab 0 counts child 2 at 3: photos 901 and 902 plus video 801.
        // Videos 803 and 804 count for nothing.
        assertTrue(segment(1).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_statistices_color).getVisibility());

        tab(1).performClick();
        assertFalse(tab(0).isClickable());
        assertFalse(segment(0).isEnabled());
        // Tab 1 reaches back past 20 days but not 100. Child 2 gets 5: photos 901 to 903 plus
        // videos 801 and 802. Children 1 and 3 get 1 each, from 903 and 802.
        assertRows("李小红:5", "张小明:1", "陈一一:1", "欧阳乐:0");
        // The top row's bars: 3 of her 5 are photos, 2 videos, 5 being the highest count.
        StatisticsView top = (StatisticsView) ((ViewGroup) activity.findViewById(R.id.ll_static_content)).getChildAt(0);
        // 0.6 is 3/5 for photos and 0.4 is 2/5 for videos, each a share of the highest count, 5.
        assertEquals((int) (0.6f * top.width), top.findViewById(R.id.v_item_static_blue).getLayoutParams().width);
        assertEquals((int) (0.4f * top.width), top.findViewById(R.id.v_item_static_yellow).getLayoutParams().width);
        // Its count is on screen, whole.
        TextView count = top.findViewById(R.id.tv_item_static_num);
        int[] at = new int[2];
        count.getLocationOnScreen(at);
        // The count view must be at least as wide as the digit and must end within the screen
        // width.
        assertTrue(count.getWidth() >= count.getPaint().measureText("5"));
        assertTrue(at[0] + count.getWidth() <= activity.getResources().getDisplayMetrics().widthPixels);

        tab(2).performClick();
        // Tab 2 adds the 100-day photo 904, raising child 1 to 2.
        assertRows("李小红:5", "张小明:2", "陈一一:1", "欧阳乐:0");
        segment(0).performClick();
        assertRows("李小红:3", "张小明:2", "陈一一:0", "欧阳乐:0");
        // Segment 0 counts photos only, and the colour legend is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_statistices_color).getVisibility());
        segment(2).performClick();
        // Videos only: child 3's one video lifts that row above child 1's zero, so rows follow
        // count, highest first.
        assertRows("李小红:2", "陈一一:1", "张小明:0", "欧阳乐:0");

        // A tap on a row's face opens that child's page.
        ((ViewGroup) activity.findViewById(R.id.ll_static_content)).getChildAt(1).findViewById(R.id.iv_item_static_head).performClick();
        // Row 1 is now child 3, whose id and face address travel to the child page as string
        // extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StudentPageV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
        assertEquals(server.address() + "/files/face/3.png", next.getStringExtra("head"));
    }

    @Test
    public void afterAFailedLoadTheTabsAndSegmentsStayUsable() {
        assertRows("李小红:3", "张小明:0", "陈一一:0", "欧阳乐:0");
        // The real token is kept so it can be put back after one load fails on the expired value.
        String token = SPUtils.getInstance("SYSTEM").getString("token");
        SPUtils.getInstance("SYSTEM").put("token", "expired");
        tab(1).performClick();
        Census.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(controlsUsable());
        // The failed load shows the expiry toast and leaves the four earlier rows in place.
        assertEquals(4, rows().size());

        SPUtils.getInstance("SYSTEM").put("token", token);
        segment(0).performClick();
        // With the token restored, tab 1 with segment 0 gives photo counts for that period: 3 for
        // child 2 and 1 for child 1.
        assertRows("李小红:3", "张小明:1", "陈一一:0", "欧阳乐:0");
    }
}
