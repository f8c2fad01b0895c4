/*
 * Puts a SmartRefreshLayout into a host activity and drives RefreshHelper through one refresh and
 * two load-more rounds, with the library's animations advanced by play(). The refresh listener
 * sets page 1 with a full list and finishes through the helper. Load-more pages are fed from the
 * test body after the listener fires. Each step checks the helper's callbacks, logged in pages,
 * and the footer's tip text, ending on the no-more-data tip after a short third page.
 */
package com.uni.baselib.view.refresh;

import android.os.Looper;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.uni.baselib.base.HostActivity;
import com.uni.baselib.view.RefreshHelper;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RefreshTest extends AppTestCase {
    @Test
    public void refreshAndLoadMoreFinishThroughTheLibrarysHeaderAndFooter() {
        HostActivity activity = HostActivity.start();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        layout.addView(new TextView(activity));
        activity.content().addView(layout);
        List<String> pages = new ArrayList<>();
        RefreshHelper helper = new RefreshHelper();
        // With a page size of 20, pages of 20 items are full, while the third page's 3 items fall
        // short.
        helper.setSize(20);
        helper.setSwitchListener(new RefreshHelper.SwitchListener() {
            public void onFirstPageWithNoDate() {
                pages.add("first empty");
            }

            public void onFirstPageWithDate() {
                pages.add("first");
            }

            public void onMorePageWithNoDate() {
                pages.add("more empty");
            }

            public void onMorePageWithDate() {
                pages.add("more page");
            }
        });
        layout.setOnRefreshListener(l -> {
            pages.add("refresh");
            helper.setPage(1);
            helper.setList(Collections.nCopies(20, "照片"));
            helper.finishLoad(layout);
        });
        layout.setOnLoadMoreListener(l -> pages.add("more"));
        // No header or footer is passed in, so the test waits until the layout has both and then
        // checks they are the app's Hlz types.
        play(() -> layout.getRefreshHeader() != null && layout.getRefreshFooter() != null);
        assertTrue(layout.getRefreshHeader() instanceof HlzRefreshHeader);
        HlzLoadMoreFooter footer = (HlzLoadMoreFooter) layout.getRefreshFooter();

        layout.autoRefresh(0);
        // Waiting for RefreshState.None means the finish animation has run out, not only that the
        // listener fired.
        play(() -> pages.contains("refresh") && layout.getState() == RefreshState.None);

        layout.autoLoadMore(0);
        play(() -> pages.contains("more"));
        // While a load is under way, the footer shows its loading tip.
        assertEquals("仔仔翻箱倒柜中...", footer.tipView.getText().toString());
        helper.setPage(2);
        helper.setList(Collections.nCopies(20, "照片"));
        helper.finishLoad(layout);
        play(() -> layout.getState() == RefreshState.None);
        assertEquals("哇，找到了！", footer.tipView.getText().toString());

        layout.autoLoadMore(0);
        // Five entries means refresh, first, more and more page, plus the "more" from this second
        // load.
        play(() -> pages.size() == 5);
        helper.setPage(3);
        helper.setList(Collections.nCopies(3, "照片"));
        helper.finishLoad(layout);
        play(() -> layout.getState() == RefreshState.None);
        // The short page still calls onMorePageWithDate, since it holds data, and only the
        // footer's tip tells it apart from a full one.
        assertEquals("家底儿被翻干净了～", footer.tipView.getText().toString());
        assertEquals(List.of("refresh", "first", "more", "more page", "more", "more page"), pages);
        // lastPage reads 3, the page set before the last finishLoad.
        assertEquals(3, helper.lastPage);
    }

    /**
     * Lets the layout's animations run, 100 ms at a time, until the condition holds.
     */
    private static void play(BooleanSupplier condition) {
        // Runs at most 100 steps of 100 ms, ten seconds of looper time, and the assert after the
        // loop fails if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
