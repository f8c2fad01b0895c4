/*
 * Tests the video screen in review mode with tagging and in change mode with rename. The two open
 * methods are public and static, so other tests can call them. Both wait until the name field has
 * text and the children grid holds four boxes, which boxes reads as the CheckBox in each grid
 * cell. The review test also opens the check tab from CheckFragmentTest to see its list reload
 * after a pass.
 */
package com.uni.huluzai_teacher.video;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.main.check.CheckFragment;
import com.uni.huluzai_teacher.main.check.CheckFragmentTest;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.uni.huluzai_teacher.host.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The video screen: review with tagging, and the change mode's rename.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class VideoActivityTest extends AppTestCase {

    public static VideoActivity open(int videoId, boolean change) {
        // checkResult is set equal to change, so change mode always comes with checkResult true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("videoId", videoId).putExtra("change", change).putExtra("checkResult", change);
        return open(intent);
    }

    /**
     * Starts the screen and waits until the video and the class's children are shown.
     */
    public static VideoActivity open(Intent intent) {
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        EditText name = screen.findViewById(R.id.et_video_name);
        // Waiting on both means the video's details and the class's children have arrived before
        // any tap.
        await(() -> name.length() > 0 && boxes(screen).size() == 4);
        return screen;
    }

    /**
     * Cells are read in grid order; the review test relies on that order for boxes 1 and 3.
     */
    static List<CheckBox> boxes(VideoActivity screen) {
        ViewGroup grid = screen.findViewById(R.id.gv_video_children);
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            boxes.add((CheckBox) grid.getChildAt(i).findViewById(R.id.cb_item_video));
        }
        return boxes;
    }

    private static String text(VideoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aTaggedVideoIsPassedAndTheListsReload() {
        CheckFragment tab = CheckFragmentTest.openTab("13800000001");
        // The tab's first list is waited on until it shows eight titles, to compare after the
        // pass.
        await(() -> CheckFragmentTest.titles(tab, 0).size() == 8);

        VideoActivity screen = open(210, false);
        assertEquals("讲故事", text(screen, R.id.et_video_name));
        // In review mode the name is read only, the class and category come from the video, and
        // save is hidden.
        assertFalse(screen.findViewById(R.id.et_video_name).isEnabled());
        assertEquals("大1班", text(screen, R.id.tv_video_class));
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_video_act)).isChecked());
        List<CheckBox> boxes = boxes(screen);
        assertEquals("李小红", boxes.get(1).getText().toString());
        assertTrue(boxes.get(1).isChecked());
        assertFalse(boxes.get(3).isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_video_save).getVisibility());

        // Ticking box 3 adds that child to the one already tagged, so passing stores checkStatus 1
        // and childIds [2,4].
        boxes.get(3).performClick();
        screen.findViewById(R.id.tv_video_agree).performClick();
        await(screen::isFinishing);
        assertEquals(1, server.store().byId("videos", 210).get("checkStatus").getAsInt());
        assertEquals("[2,4]", server.store().byId("videos", 210).get("childIds").toString());
        // The passed title is gone, yet eight titles still show, so the list was loaded again
        // rather than trimmed.
        await(() -> !CheckFragmentTest.titles(tab, 0).contains("讲故事") && CheckFragmentTest.titles(tab, 0).size() == 8);
    }

    @Test
    public void rejectingAVideoReviewedElsewhereKeepsTheScreenWithTheReason() {
        AppHost.login("13800000001", "abc12345");
        VideoActivity screen = open(209, false);
        // The stored video is marked passed after the screen loaded, so the reject meets an
        // already reviewed video.
        server.store().byId("videos", 209).addProperty("checkStatus", 1);
        screen.findViewById(R.id.tv_video_disagree).performClick();
        await(() -> "该视频已审核".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The screen stays open, the reject button stays enabled and the stored status is
        // unchanged.
        assertTrue(screen.findViewById(R.id.tv_video_disagree).isEnabled());
        assertEquals(1, server.store().byId("videos", 209).get("checkStatus").getAsInt());
    }

    @Test
    public void aTapBeforeTheChildrenArriveSendsNoReview() {
        AppHost.login("13800000001", "abc12345");
        List<Runnable> requests = new ArrayList<>();
        // Each io task is queued instead of run, so the test decides which request gets an answer.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("videoId", 210);
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // Only the video's details are answered; the class's children are still on their way.
        requests.get(0).run();
        // Only request 0 was run, and the name shows from it; request 1 stays queued.
        await(() -> text(screen, R.id.et_video_name).equals("讲故事"));
        screen.findViewById(R.id.tv_video_agree).performClick();
        // No review joins the two requests.
        assertEquals(2, requests.size());
        assertFalse(screen.isFinishing());
        // The screen stays open and the stored status stays 0.
        assertEquals(0, server.store().byId("videos", 210).get("checkStatus").getAsInt());
    }

    @Test
    public void theChangeModeRefusesNamesTheRulesForbid() {
        AppHost.login("13800000001", "abc12345");
        // Video 214 in change mode: the name is editable, the review bar is gone and the children
        // boxes are locked.
        VideoActivity screen = open(214, true);
        EditText name = screen.findViewById(R.id.et_video_name);
        assertTrue(name.isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.cv_video_bottom).getVisibility());
        assertFalse(boxes(screen).get(0).isEnabled());

        // Sixteen characters are refused on the screen itself; the toast is read at once, with no
        // await.
        name.setText("一二三四五六七八九十一二三四五六");
        screen.findViewById(R.id.tv_video_save).performClick();
        assertEquals("视频名称最多15个字", ShadowToast.getTextOfLatestToast());

        // A single space passes the length check, but the server update fails. The field stays
        // editable, the screen stays open and the stored title is unchanged.
        name.setText(" ");
        screen.findViewById(R.id.tv_video_save).performClick();
        await(() -> "更新视频失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(name.isEnabled());
        assertFalse(screen.isFinishing());
        assertEquals("运动会", server.store().byId("videos", 214).get("title").getAsString());
    }
}
