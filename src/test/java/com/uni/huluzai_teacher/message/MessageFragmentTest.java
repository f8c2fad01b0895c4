/*
 * Robolectric tests of the message tab, run against the stub server with rows read from the
 * RecyclerView and paging state read from SmartRefreshLayout. open logs in and registers this test
 * on EventBus, so that every MessageNumEvent count is appended to counts. It then builds the main
 * screen, switches to the tab and finds the fragment's views. Waits go through until, which
 * advances the main looper between checks. Server data is changed directly in the stub store, and
 * the tab is made to reload by a refresh, a load more or a pause and resume.
 */
package com.uni.huluzai_teacher.message;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.uni.baselib.okhttp.NetClient;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.main.MainActivity;
import com.uni.huluzai_teacher.message.detail.MessageDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab inside the main screen. The unread count is read from the MessageNumEvents the
 * tab posts, which the main screen turns into its badge.
 */
public class MessageFragmentTest extends AppTestCase {
    /**
     * Every posted unread count in arrival order; lastCount reads the newest, or -1 before any
     * arrives.
     */
    private final List<Integer> counts = new ArrayList<>();
    private ActivityController<MainActivity> main;
    private View tab;
    private RecyclerView list;
    private SmartRefreshLayout refresh;

    /**
     * Must stay public and annotated so that EventBus finds it once open registers the test. With
     * the default thread mode it runs on the posting thread.
     */
    @Subscribe
    public void onCount(MessageNumEvent event) {
        counts.add(event.getNum());
    }

    private void open(String phone) {
        AppHost.login(phone, "abc12345");
        // Registering before the activity is built catches the count the tab posts on its first
        // resume.
        EventBus.getDefault().register(this);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rl_main_message).performClick();
        until(() -> main.get().findViewById(R.id.rv_frag_message) != null);
        // Keeps the view of the last MessageFragment among the fragments. If there is none, tab
        // stays null and the next line throws.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            tab = f instanceof MessageFragment ? f.getView() : tab;
        }
        list = tab.findViewById(R.id.rv_frag_message);
        refresh = tab.findViewById(R.id.refresh_frag_message);
    }

    /**
     * Each poll first runs 100 ms of the main looper, so that callbacks the tab has posted run
     * between checks.
     */
    private static void until(BooleanSupplier condition) {
        AppHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    /**
     * Scrolls to the row and runs the looper so the row gets laid out.
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, which would
     * throw here.
     */
    private View row(int i) {
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private String text(int i, int id) {
        return ((TextView) row(i).findViewById(id)).getText().toString();
    }

    private boolean unread(int i) {
        return row(i).findViewById(R.id.v_item_message_red).getVisibility() == View.VISIBLE;
    }

    private int lastCount() {
        return counts.isEmpty() ? -1 : counts.get(counts.size() - 1);
    }

    /**
     * Waits for any running refresh or load to end first. Either call returns false when no pull
     * can start, and the assertion catches that.
     */
    private void pull(boolean more) {
        until(() -> refresh.getState() == RefreshState.None);
        assertTrue(more ? refresh.autoLoadMore() : refresh.autoRefresh());
    }

    private void longPressAndDelete(int i) {
        main.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        row(i).performLongClick();
        // The long press opens a popup whose first child must be the delete option, which is then
        // clicked.
        ViewGroup options = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("删除", ((TextView) options.getChildAt(0)).getText().toString());
        options.getChildAt(0).performClick();
    }

    /**
     * Changes only the server side; the tab learns of it on its next request.
     */
    private void removeOnServer(int id) {
        server.store().list("messages").remove(server.store().byId("messages", id));
    }

    /**
     * Counts the messages of teacher 101 whose messageStatus is "0", the state the read-marking
     * tests expect to vanish.
     */
    private int unreadOnServer() {
        int n = 0;
        for (JsonElement m : server.store().list("messages")) {
            n += m.getAsJsonObject().get("teacherId").getAsInt() == 101 && m.getAsJsonObject().get("messageStatus").getAsString().equals("0") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void pagesOfTenUntilTheEndAndPullToRefresh() {
        open("13800000001");
        // The seed holds 23 messages for this teacher: pages of ten give 10, then 20, then 23.
        until(() -> rows() == 10);
        assertEquals("系统维护通知", text(0, R.id.tv_item_message_title));
        assertEquals("本周六凌晨2点至4点系统维护。", text(0, R.id.tv_item_message_content));
        assertEquals("2024-05-23 08:00", text(0, R.id.tv_item_message_time));
        pull(true);
        until(() -> rows() == 20);
        assertEquals("相册提醒", text(10, R.id.tv_item_message_title));
        pull(true);
        until(() -> rows() == 23);
        until(() -> refresh.getState() == RefreshState.None);
        // With every page loaded, a further load more must be refused.
        assertFalse(refresh.autoLoadMore());
        removeOnServer(1);
        // A refresh drops the loaded pages and starts again from page one, so the new first row
        // appears and load more continues from there.
        pull(false);
        until(() -> rows() == 10 && text(0, R.id.tv_item_message_title).equals("张小明家长留言"));
        pull(true);
        until(() -> rows() == 20);
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        open("13800000003");
        until(() -> tab.findViewById(R.id.ndv_frag_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void theUnreadCountIsPostedOnResume() {
        open("13800000001");
        // The seed starts with five unread messages. Marking message 4 read on the server and
        // cycling pause and resume must post 4 and show it on the main screen's badge.
        until(() -> lastCount() == 5);
        server.store().byId("messages", 4).addProperty("messageStatus", "1");
        main.pause().resume();
        until(() -> lastCount() == 4);
        assertEquals("4", ((TextView) main.get().findViewById(R.id.tv_main_message_num)).getText().toString());
    }

    @Test
    public void markAllReadClearsEveryRowAndTheCount() {
        open("13800000001");
        // Waits for both the first page and the first count before acting.
        until(() -> rows() == 10 && lastCount() == 5);
        assertTrue(unread(0));
        TextView allRead = tab.findViewById(R.id.tv_vt_right);
        assertEquals("全部已读", allRead.getText().toString());
        allRead.performClick();
        until(() -> lastCount() == 0);
        for (int i = 0; i < 10; i++) {
            assertFalse(unread(i));
        }
        // The server must agree with the screen that nothing is unread.
        assertEquals(0, unreadOnServer());
    }

    @Test
    public void deleteByLongPressRemovesTheRowOnBothSides() {
        open("13800000001");
        until(() -> rows() == 10 && lastCount() == 5);
        // Row 1 is message 2, which was unread. Deleting it shifts the next message up and lowers
        // the count from 5 to 4.
        longPressAndDelete(1);
        until(() -> rows() == 9 && lastCount() == 4);
        assertEquals("园所通知：家长开放日", text(1, R.id.tv_item_message_title));
        assertNull(server.store().byId("messages", 2));
    }

    @Test
    public void openingAMessageShowsItAndMarksItRead() {
        open("13800000001");
        until(() -> rows() == 10 && lastCount() == 5);
        row(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("messageId", 0));
        // The row's red dot clears at the tap, before the detail screen has loaded anything.
        assertFalse(unread(0));
        // Pausing the main screen while the detail screen shows, and resuming it afterwards, makes
        // the tab post the new count of 4.
        main.pause();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        until(() -> ((TextView) detail.findViewById(R.id.tv_message_title)).getText().toString().equals("系统维护通知"));
        assertEquals("2024-05-23 08:00", ((TextView) detail.findViewById(R.id.tv_message_time)).getText().toString());
        assertEquals("本周六凌晨2点至4点系统维护。\n维护期间暂停上传照片。", ((TextView) detail.findViewById(R.id.tv_message_content)).getText().toString());
        detail.findViewById(R.id.iv_about_back).performClick();
        assertTrue(detail.isFinishing());
        main.resume();
        until(() -> lastCount() == 4);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        open("13800000001");
        until(() -> rows() == 10);
        // Points the client at port 1 on the local machine, where the load-more request is
        // expected to fail with an error toast. The local variable shadows the server field, and
        // finally restores the address even if the wait fails.
        String server = System.getProperty(NetClient.SERVER);
        System.setProperty(NetClient.SERVER, "http://127.0.0.1:1");
        try {
            pull(true);
            until(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty(NetClient.SERVER, server);
        }
        // The retry must bring page two, whose first title is the one expected at row 10, so the
        // failed attempt did not advance the page.
        pull(true);
        until(() -> rows() == 20);
        assertEquals("相册提醒", text(10, R.id.tv_item_message_title));
    }

    @Test
    public void actionsOnAMessageDeletedElsewhereShowTheServerReason() {
        open("13800000001");
        until(() -> rows() == 10);
        // Message 2 now exists only on the device. Both delete and open must surface the server's
        // reason in a toast, and the row must stay.
        removeOnServer(2);
        longPressAndDelete(1);
        // String.valueOf turns a missing toast into "null", so startsWith never sees null.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("消息不存在"));
        assertEquals(10, rows());
        // Clearing the toasts makes the next wait see only the toast caused by opening the detail
        // screen.
        ShadowToast.reset();
        row(1).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("messageId", 0));
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("消息不存在"));
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_message_title)).getText().toString());
    }
}
