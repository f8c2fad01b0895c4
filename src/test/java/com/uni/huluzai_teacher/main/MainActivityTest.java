/*
 * Tests the main screen's tabs, badges, filter drawer, update check and handling of a refused
 * login. `launch` logs a seed teacher in through `AppHost`, clears the dialog record and builds
 * `MainActivity`. `shownTab` reads which fragment in the `fl_main` container is visible.
 * `openVideoTab` answers the notice the video tab may show. Expected counts are taken from the
 * stub server's store instead of being hard coded, so they follow the seed data.
 */
package com.uni.huluzai_teacher.main;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.uni.baselib.view.dialog.DialogCheckbox;
import com.uni.baselib.view.dialog.DialogSingle;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.album.ClassAlbumFragment;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.login.LoginActivity;
import com.uni.huluzai_teacher.login.UserHelper;
import com.uni.huluzai_teacher.main.check.CheckFragment;
import com.uni.huluzai_teacher.main.person.PersonFragment;
import com.uni.huluzai_teacher.message.MessageFragment;
import com.uni.huluzai_teacher.statistices.StatisticesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {
    /**
     * Every account is logged in with the same password; only the phone picks the seed teacher.
     */
    private MainActivity launch(String phone) {
        AppHost.login(phone, "abc12345");
        ShadowDialog.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.await(() -> true);
        return activity;
    }

    /**
     * The first fragment in the main container that is not hidden; null when none is.
     */
    private static Class<?> shownTab(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main && !f.isHidden()) {
                return f.getClass();
            }
        }
        return null;
    }

    /**
     * Waits until the app has started an activity and returns that intent, which Robolectric
     * records without launching it.
     */
    private static Intent nextScreen() {
        Intent[] next = new Intent[1];
        AppHost.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Opens the video tab and answers its 24-hour notice, ticking "don't show again" or not.
     */
    private static void openVideoTab(MainActivity activity, boolean never) {
        activity.findViewById(R.id.rl_main_video).performClick();
        AppHost.await(() -> true);
        // Casts the newest dialog, which fails if the tap showed some other dialog, or none while
        // a tick from earlier suppresses the notice.
        DialogCheckbox notice = (DialogCheckbox) ShadowDialog.getLatestDialog();
        notice.cb.setChecked(never);
        notice.findViewById(R.id.tv_dialog_checkbox_btn).performClick();
    }

    @Test
    public void tabsSwitchAndTheVideoNoticeStopsWhenTicked() {
        MainActivity activity = launch("13800000001");
        assertEquals(ClassAlbumFragment.class, shownTab(activity));

        // Answered without the tick, so the notice is shown again on the next tap of the tab.
        openVideoTab(activity, false);
        assertEquals(CheckFragment.class, shownTab(activity));
        activity.findViewById(R.id.rl_main_message).performClick();
        AppHost.await(() -> true);
        assertEquals(MessageFragment.class, shownTab(activity));
        openVideoTab(activity, true);
        assertTrue(UserHelper.getInstance().getShow24HourInfo());

        activity.findViewById(R.id.rl_main_person).performClick();
        // Cleared before the tap, so a null newest dialog shows that the ticked notice was not
        // shown again.
        ShadowDialog.reset();
        activity.findViewById(R.id.rl_main_video).performClick();
        AppHost.await(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(CheckFragment.class, shownTab(activity));
    }

    @Test
    public void withoutChildrenTheVideoAndAlbumTabsAreRefused() {
        // This teacher's class has no children, so the screen opens on the person tab.
        MainActivity activity = launch("13800000003");
        assertEquals(PersonFragment.class, shownTab(activity));

        activity.findViewById(R.id.rl_main_video).performClick();
        assertEquals("请在我的班级添加宝宝", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rl_main_moment).performClick();
        // The tap on the moment tab is refused as well: the person tab stays shown.
        assertEquals(PersonFragment.class, shownTab(activity));
    }

    @Test
    public void badgesShowTheServersCounts() {
        // Unread means a message of teacher 101 whose `messageStatus` is the string "0".
        long unread = server.store().where("messages", "teacherId", 101).stream()
                .filter(m -> m.get("messageStatus").getAsString().equals("0")).count();
        // Pending today means `checkStatus` 0 and `day` 0 within class 7.
        long pendingToday = server.store().where("videos", "classId", 7).stream()
                .filter(v -> v.get("checkStatus").getAsInt() == 0 && v.get("day").getAsInt() == 0).count();
        MainActivity activity = launch("13800000001");
        TextView messages = activity.findViewById(R.id.tv_main_message_num);
        // Above 99 the badge is capped: 120 shows "99+", and 5 shows "5".
        AppHost.await(() -> messages.getText().toString().equals(unread > 99 ? "99+" : "" + unread));

        openVideoTab(activity, true);
        TextView videos = activity.findViewById(R.id.tv_main_video_num);
        AppHost.await(() -> videos.getText().toString().equals("" + pendingToday));
    }

    @Test
    public void filterDrawerLoadsChoicesResetsAndConfirms() {
        MainActivity activity = launch("13800000001");
        openVideoTab(activity, true);
        activity.findViewById(R.id.tv_check_screen).performClick();
        GridView children = activity.findViewById(R.id.gv_main_drawer_user);
        // Waits until the drawer has loaded one choice for each child of class 7.
        AppHost.await(() -> children.getAdapter() != null
                && children.getAdapter().getCount() == server.store().where("children", "classId", 7).size());
        TextView cancel = activity.findViewById(R.id.tv_main_drawer_cancel);

        // Checking a child turns the cancel button into reset, and tapping it turns the button
        // back.
        RadioButton first = (RadioButton) children.getAdapter().getView(0, null, children);
        first.setChecked(true);
        assertEquals("重置", cancel.getText().toString());
        cancel.performClick();
        assertEquals("取消", cancel.getText().toString());

        List<JsonObject> today = server.store().where("videos", "classId", 7).stream()
                .filter(v -> v.get("checkStatus").getAsInt() == 0 && v.get("day").getAsInt() == 0
                        && v.get("category").getAsString().equals("2")).collect(Collectors.toList());
        String title = today.get(0).get("title").getAsString();
        // Counts today's pending category "2" videos whose title contains the first one's title.
        // If the first is "X" and another is "X2", both are counted.
        long expected = today.stream().filter(v -> v.get("title").getAsString().contains(title)).count();
        activity.findViewById(R.id.tv_main_drawer_act).performClick();
        ((EditText) activity.findViewById(R.id.et_main_drawer_name)).setText(title);
        activity.findViewById(R.id.tv_main_drawer_confirm).performClick();
        RecyclerView list = activity.findViewById(R.id.swrv_confirm);
        AppHost.await(() -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == expected);
        // The filter must actually narrow the list below all of class 7's videos, or the count
        // check above would prove nothing.
        assertTrue(expected < server.store().where("videos", "classId", 7).size());
    }

    @Test
    public void floatingButtonOpensStatistics() {
        MainActivity activity = launch("13800000001");
        openVideoTab(activity, true);
        activity.findViewById(R.id.drag_main).performClick();

        assertEquals(StatisticesActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersion() {
        // Against the seed versions, the update check starts no activity.
        launch("13800000001");
        AppHost.await(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        JsonObject newer = new JsonObject();
        newer.addProperty("platform", "2");
        newer.addProperty("version", "2.3.0");
        newer.addProperty("updateType", 0);
        newer.addProperty("content", "新版本");
        newer.addProperty("apk", "teacher-2.3.0.apk");
        // Adds a version record and stores its APK file, so the check on the next launch has
        // something to offer and a file to fetch.
        server.store().list("appVersions").add(newer);
        server.store().saveFile("teacher-2.3.0.apk", "apk".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(MainActivity.class).setup();

        // The offered update opens as a `ACTION_VIEW` intent.
        assertEquals(Intent.ACTION_VIEW, nextScreen().getAction());
    }

    @Test
    public void refusedLoginOpensLoginWithTheReason() {
        MainActivity activity = launch("13800000001");
        // `reset` puts the store back to its seed data. The next request from the screen then has
        // to lead to login, as the asserts below check.
        server.reset();
        activity.findViewById(R.id.rl_main_message).performClick();

        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertEquals("登录已失效，请重新登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_single_content)).getText().toString());
        // The reason is shown in a plain `DialogSingle`, not in the checkbox notice.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogCheckbox);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogSingle);
    }
}
