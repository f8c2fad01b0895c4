/*
 * Three roster-screen tests share the seeded server from AppTestCase. The first checks ordering,
 * letter headings and dragging on the index bar. The second switches monitor and highlight access
 * per child in the two manage modes and watches the counts change. The third holds io work on a
 * TestScheduler and points the client at an unreachable address, so the load fails only after the
 * loading popup has shown; it must then show an error dialog and take the popup away.
 */
package com.uni.huluzai_teacher.myclass.list;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.DisplayUtils;
import com.uni.baselib.view.popup.LoadingPopup;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.uni.huluzai_teacher.myclass.Screens.addChild;
import static com.uni.huluzai_teacher.myclass.Screens.child;
import static com.uni.huluzai_teacher.myclass.Screens.footer;
import static com.uni.huluzai_teacher.myclass.Screens.roster;
import static com.uni.huluzai_teacher.myclass.Screens.row;
import static com.uni.huluzai_teacher.myclass.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class StudentInfoActivityTest extends AppTestCase {
    @Test
    public void rosterIsGroupedByPinyinWithIndexBarAndCount() {
        // Fourteen names join the four seeded children, making eighteen in 17 letter groups, since
        // 张 and 赵 share Z.
        for (String name : new String[]{"赵雷", "安琪", "白雪", "丁丁", "方方", "高高", "黄黄", "金金", "孔孔", "马马", "牛牛", "彭彭", "孙孙", "唐唐"}) {
            addChild(server, name);
        }
        StudentInfoActivity activity = roster();
        ListView list = activity.findViewById(R.id.rv_stui);

        List<String> names = new ArrayList<>();
        List<String> headings = new ArrayList<>();
        // Each row is read, then the list is moved to it, so rows further down get laid out before
        // they are read.
        for (int i = 0; i < 18; i++) {
            StudentInfoBean bean = (StudentInfoBean) list.getAdapter().getItem(i);
            names.add(bean.getName());
            View heading = row(list, i).findViewById(R.id.tv_item_stui_title);
            // A heading is visible only on the first row of a letter group, so the visible ones
            // give one letter per group.
            if (heading.getVisibility() == View.VISIBLE) {
                headings.add(((TextView) heading).getText().toString());
            }
            list.setSelection(i);
        }
        assertEquals(Arrays.asList("安琪", "白雪", "陈一一", "丁丁", "方方", "高高", "黄黄", "金金", "孔孔", "李小红",
                "马马", "牛牛", "欧阳乐", "彭彭", "孙孙", "唐唐", "张小明", "赵雷"), names);
        assertEquals(Arrays.asList("A", "B", "C", "D", "F", "G", "H", "J", "K", "L", "M", "N", "O", "P", "S", "T", "Z"), headings);
        assertEquals("共18位学生", footer(list));

        LinearLayout bar = activity.findViewById(R.id.ll_stui_slide);
        // One bar entry for each heading letter: 17.
        assertEquals(17, bar.getChildCount());
        list.setSelection(0);
        AppHost.await(() -> list.getFirstVisiblePosition() == 0);
        // The finger goes down on the bar and slides to the tenth letter, L.
        float y = DisplayUtils.dp2px(activity, 18) * 9.5f;
        long now = SystemClock.uptimeMillis();
        // The DOWN lands near the top of the bar; only the MOVE carries the target y.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, y, 0));
        // Position 9 is 李小红, the first L name, with nine names sorted before it.
        AppHost.await(() -> list.getFirstVisiblePosition() == 9);
        assertEquals("L", text(activity, R.id.tv_stui_title));
        // The touched entry's text turns white.
        assertEquals(0xFFFFFFFF, ((TextView) bar.getChildAt(9)).getCurrentTextColor());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
    }

    @Test
    public void monitorAndHighlightAccessAreSwitchedPerChild() {
        StudentInfoActivity activity = roster();
        ListView list = activity.findViewById(R.id.rv_stui);
        View manage = activity.findViewById(R.id.manage_select_layout);

        // The save button toggles the manage menu: one tap shows it, and a tap from a manage mode
        // goes back to the class title.
        activity.findViewById(R.id.tv_stui_save).performClick();
        assertEquals(View.VISIBLE, manage.getVisibility());
        activity.findViewById(R.id.monitor_control).performClick();
        AppHost.await(() -> text(activity, R.id.my_class_title).equals("监控管理"));
        // The line reports the class's monitor count and its expiry as the server seeds them.
        assertEquals("本班已开通监控视频人数:2\n有效期至2027-08-31", text(activity, R.id.tv_stui_audio_text));
        // Rows: 陈一一, 李小红, 欧阳乐, 张小明. 李小红 has no monitor access yet.
        AppHost.await(() -> row(list, 1).findViewById(R.id.sw_item_stui_audio).getVisibility() == View.VISIBLE);
        CheckBox box = row(list, 1).findViewById(R.id.sw_item_stui_audio);
        assertFalse(box.isChecked());
        box.performClick();
        // Ticking 李小红 raises the count from 2 to 3 and sets monitorFlag to 1 on server child 2.
        AppHost.await(() -> text(activity, R.id.tv_stui_audio_text).startsWith("本班已开通监控视频人数:3"));
        assertEquals("1", child(server, 2).get("monitorFlag").getAsString());

        // The first tap leaves monitor mode; the second reopens the menu so highlight mode can be
        // chosen.
        activity.findViewById(R.id.tv_stui_save).performClick();
        assertEquals("我的班级", text(activity, R.id.my_class_title));
        activity.findViewById(R.id.tv_stui_save).performClick();
        activity.findViewById(R.id.highlight_control).performClick();
        AppHost.await(() -> text(activity, R.id.my_class_title).equals("高光管理"));
        assertEquals("本班已开通高光视频人数:2\n有效期至2027-06-30", text(activity, R.id.tv_stui_audio_text));
        // Row 0, 陈一一, starts with highlight on; unticking it drops the count from 2 to 1 and sets
        // highlightFlag 0 on child 3.
        AppHost.await(() -> ((CheckBox) row(list, 0).findViewById(R.id.sw_item_stui_audio)).isChecked());
        row(list, 0).findViewById(R.id.sw_item_stui_audio).performClick();
        AppHost.await(() -> text(activity, R.id.tv_stui_audio_text).startsWith("本班已开通高光视频人数:1"));
        assertEquals("0", child(server, 3).get("highlightFlag").getAsString());
    }

    @Test
    public void aFailedRosterLoadTakesTheSpinnerAwayAndSaysWhy() throws Exception {
        // The screen is built by hand here, so the login is done directly first.
        AppHost.login("13800000001", "abc12345");
        // The request waits until the spinner shows, then fails.
        TestScheduler held = new TestScheduler();
        // Every io-scheduler task is parked on the TestScheduler, so the request cannot run until
        // triggerActions, which leaves time to see the spinner.
        RxJavaPlugins.setIoSchedulerHandler(io -> held);
        // Nothing is expected to listen on port 1 of the loopback address, so the request fails
        // once it runs.
        System.setProperty(NetClient.SERVER, "http://127.0.0.1:1");
        StudentInfoActivity activity = Robolectric.buildActivity(StudentInfoActivity.class).setup().get();
        // loadingPopup is a private field of BaseActivity, so it is read by reflection.
        Field loading = BaseActivity.class.getDeclaredField("loadingPopup");
        loading.setAccessible(true);
        LoadingPopup spinner = (LoadingPopup) loading.get(activity);
        AppHost.await(spinner::isShowing);
        // Releasing the held work sends the request, which fails and brings up the single-button
        // error dialog.
        held.triggerActions();
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接失败", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_single_content));
        // The spinner slides away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(spinner.isShowing());
    }
}
