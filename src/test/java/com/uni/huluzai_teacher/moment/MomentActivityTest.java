/*
 * Robolectric tests of the moments screen, run on a tall display so that the first posts and all
 * their picture cells are laid out at once. open logs in and waits for the first page of 10 posts.
 * tab taps a tab with real touch events at its centre and waits for the expected post count. The
 * helpers picture, settle, text and until come from AlbumScreens, and the stub store is edited to
 * shape what the screen loads. inWindows and find search every window, since the date popup lives
 * in a window of its own.
 */
package com.uni.huluzai_teacher.moment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.allpic.AllPicActivity;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.uni.huluzai_teacher.album.AlbumScreens.picture;
import static com.uni.huluzai_teacher.album.AlbumScreens.settle;
import static com.uni.huluzai_teacher.album.AlbumScreens.text;
import static com.uni.huluzai_teacher.album.AlbumScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen, so that the first posts are on it with all their pictures.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class MomentActivityTest extends AppTestCase {
    /**
     * Set by open, or rebuilt directly in the avatar test; the helpers read from whichever screen
     * it holds.
     */
    private MomentActivity screen;
    private RecyclerView posts;

    private void open() {
        AppHost.login("13800000001", "abc12345");
        screen = Robolectric.buildActivity(MomentActivity.class).setup().get();
        posts = screen.findViewById(R.id.rv_moment);
        until(() -> posts.getAdapter().getItemCount() == 10);
    }

    /**
     * Taps the tab where it shows, as a finger does, so that whatever lies over it takes the tap.
     */
    private void tab(int id, int count) {
        // Settling first makes the tab's on-screen position current before it is read.
        settle();
        View tab = screen.findViewById(id);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        // A down and an up at the same point, both dispatched to the decor view, so any view lying
        // over the tab receives them.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + tab.getWidth() / 2f, at[1] + tab.getHeight() / 2f, 0));
        }
        // Waiting for the tab to be enabled again as well as for the count ensures that the tab's
        // load has finished.
        until(() -> posts.getAdapter().getItemCount() == count && screen.findViewById(id).isEnabled());
    }

    /**
     * posts.getChildAt takes the index among the laid-out children, which equals the post's
     * position only while the first post is the top child.
     */
    private View cell(int post, int index) {
        return ((GridView) posts.getChildAt(post).findViewById(R.id.gv_item_moment)).getChildAt(index);
    }

    /**
     * The view with this id in any window on screen (the date popup has one of its own, whose
     * root does not look into its content for ids).
     */
    private static View inWindows(int id) {
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View view = find(WindowManagerGlobal.getInstance().getRootView(name), id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * A depth-first search that returns the first view with the id. A leaf with another id gives
     * null.
     */
    private static View find(View view, int id) {
        if (view.getId() == id || !(view instanceof ViewGroup)) {
            return view.getId() == id ? view : null;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The title is the first child of the dialog content's first child. The dialog is dismissed
     * before returning, so the next tap opens a fresh dialog that becomes the latest.
     */
    private String galleryTitle() {
        Dialog gallery = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        gallery.dismiss();
        return ((TextView) root.getChildAt(0)).getText().toString();
    }

    @Test
    public void momentsByTabRefreshLoadMoreDateFilterPhotosAndAllPictures() {
        open();
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh_layout_moment);
        // Load more brings the list from 10 to 12 posts, and a refresh brings it back to the first
        // 10.
        refresh.autoLoadMore();
        until(() -> posts.getAdapter().getItemCount() == 12);
        settle();
        refresh.autoRefresh();
        until(() -> posts.getAdapter().getItemCount() == 10);

        tab(R.id.tv_moment_act, 2);
        assertEquals(List.of("2024-05-21 16:00", "2024-05-20 15:30"), List.of(text(posts.getChildAt(0), R.id.tv_item_moment_date),
                text(posts.getChildAt(1), R.id.tv_item_moment_date)));
        cell(0, 1).findViewById(R.id.iv_item_moment_rv_gv).performClick();
        // The second cell of the newest activity post opens the gallery at picture 2 of 2.
        assertEquals("班级活动  2/2", galleryTitle());

        // The newest activity post was released today, the day the calendar opens on.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Pictures 334 and 335 get today's date, so confirming the calendar's default day leaves
        // exactly one post.
        picture(server, 334).addProperty("released", today + " 16:00");
        picture(server, 335).addProperty("released", today + " 16:00");
        screen.findViewById(R.id.tv_moment_date).performClick();
        until(() -> inWindows(R.id.tv_popup_calendar_confirm) != null);
        inWindows(R.id.tv_popup_calendar_confirm).performClick();
        until(() -> posts.getAdapter().getItemCount() == 1 && text(screen, R.id.tv_moment_date).equals(today));
        View clear = screen.findViewById(R.id.iv_moment_date_clear);
        // The clear button shows only while a date filter is active. Clearing restores both posts
        // and the placeholder label.
        assertEquals(View.VISIBLE, clear.getVisibility());
        settle();
        clear.performClick();
        until(() -> posts.getAdapter().getItemCount() == 2 && text(screen, R.id.tv_moment_date).equals("选择日期"));
        assertEquals(View.GONE, clear.getVisibility());

        // The newest growth post has ten pictures: eight square cells four to a row, the last one
        // "+2" opening them all.
        tab(R.id.tv_moment_moment, 10);
        for (int i = 0; i < 8; i++) {
            View image = cell(0, i).findViewById(R.id.iv_item_moment_rv_gv);
            // Cell i sits at column i % 4 and row i / 4 in 90-pixel steps; for example, cell 5 is
            // at left 90, top 90, and its image is 90 by 90.
            assertEquals(List.of(i % 4 * 90, i / 4 * 90, 90, 90), List.of(cell(0, i).getLeft(), cell(0, i).getTop(), image.getWidth(), image.getHeight()));
        }
        assertEquals("+2", text(cell(0, 7), R.id.tv_item_moment_rv_gv_more));
        cell(0, 0).findViewById(R.id.iv_item_moment_rv_gv).performClick();
        assertEquals("成长瞬间  1/10", galleryTitle());
        // Unlike the other cells, the "+2" cell starts the all-pictures screen instead of the
        // gallery.
        cell(0, 7).findViewById(R.id.iv_item_moment_rv_gv).performClick();
        Intent all = shadowOf(screen).getNextStartedActivity();
        Activity allPic = Robolectric.buildActivity(AllPicActivity.class, all).setup().get();
        // The all-pictures screen lists all ten pictures with the post's date, time and type.
        assertEquals(10, ((GridView) allPic.findViewById(R.id.gv_all)).getAdapter().getCount());
        assertEquals(List.of("05月12日", "10:20", "高光时刻"), List.of(text(allPic, R.id.tv_all_date),
                text(allPic, R.id.tv_all_time), text(allPic, R.id.tv_all_type)));
        allPic.findViewById(R.id.iv_all_back).performClick();
        assertTrue(allPic.isFinishing());
    }

    @Test
    public void aStudentListLandingAfterTheScreenClosedIsDropped() {
        AppHost.login("13800000001", "abc12345");
        // The requests wait until the screen is closed; a crash in a reply reaches the error
        // handler.
        TestScheduler held = new TestScheduler();
        // The TestScheduler holds every IO task until triggerActions, so the requests complete
        // only after the screen has been destroyed. The error handler collects anything that the
        // late replies throw.
        RxJavaPlugins.setIoSchedulerHandler(io -> held);
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        Robolectric.buildActivity(MomentActivity.class).setup().pause().stop().destroy();
        held.triggerActions();
        settle();
        // No reply may throw once the screen is gone.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void classLineAndAvatarsShowTheClassAndTheAlbumButtonOpensIt() {
        open();
        until(() -> text(screen, R.id.tv_moment_class_info).equals("大1班  人数:4"));
        assertEquals(4, ((LinearLayout) screen.findViewById(R.id.ll_moment_member)).getChildCount());

        screen.findViewById(R.id.iv_moment_class_album).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), album.getComponent().getClassName());
        // The album button returns to the main screen with CLEAR_TOP set.
        assertTrue((album.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Past six members: five avatars and one for the rest.
        for (int id = 5; id <= 7; id++) {
            // Three copies of child 1 with ids 5, 6 and 7 bring the class to seven members. A
            // fresh screen is built because the open one has already loaded its members.
            JsonObject child = server.store().byId("children", 1).deepCopy();
            child.addProperty("id", id);
            server.store().list("children").add(child);
        }
        screen = Robolectric.buildActivity(MomentActivity.class).setup().get();
        until(() -> text(screen, R.id.tv_moment_class_info).equals("大1班  人数:7"));
        assertEquals(6, ((LinearLayout) screen.findViewById(R.id.ll_moment_member)).getChildCount());
    }
}
