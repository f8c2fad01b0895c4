/*
 * Robolectric tests of the ungrouped-photo screen against the inherited stub server. Each test
 * logs in, opens the screen and waits for three rows, then acts on a row by position. It then
 * polls with until for both the stored picture on the server and the row text to change. The
 * screen field is shared with choose, which feeds the student picker's result back into it, so
 * open must run before choose.
 */
package com.uni.huluzai_teacher.nogroup;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.myclass.list.choose.StudentChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.uni.huluzai_teacher.album.AlbumScreens.picture;
import static com.uni.huluzai_teacher.album.AlbumScreens.tapAndConfirm;
import static com.uni.huluzai_teacher.album.AlbumScreens.text;
import static com.uni.huluzai_teacher.album.AlbumScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen, so that every ungrouped photo of the seed is on it at once.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class NoGroupActivityTest extends AppTestCase {
    private NoGroupActivity screen;
    private RecyclerView list;

    /**
     * Logs in before building the activity. The wait for exactly three rows matters because every
     * later helper reads rows by child position.
     */
    private void open() {
        AppHost.login("13800000001", "abc12345");
        screen = Robolectric.buildActivity(NoGroupActivity.class).setup().get();
        list = screen.findViewById(R.id.rv_nogroup);
        until(() -> list.getChildCount() == 3);
    }

    /**
     * Looks a view up inside the row at that child position. With every row laid out on the tall
     * screen, the child position matches the item order.
     */
    private View row(int index, int id) {
        return list.getChildAt(index).findViewById(id);
    }

    /**
     * Trimmed, so an untagged row reads as an empty string, as row 2 does in the first test.
     */
    private String children(int index) {
        return text(list.getChildAt(index), R.id.tv_item_nogroup_children).trim();
    }

    /**
     * In the student picker the list asked for, ticks the named child and saves; hands the answer
     * back to the ungrouped photos.
     */
    private void choose(Intent request, String name) {
        StudentChooseActivity picker = Robolectric.buildActivity(StudentChooseActivity.class, request).setup().get();
        ListView kids = picker.findViewById(R.id.rv_stui);
        // The picker is scanned only once all four children are laid out.
        until(() -> kids.getChildCount() == 4);
        for (int i = 0; i < kids.getChildCount(); i++) {
            // Each row whose name matches gets its box clicked, then one save click ends the
            // picker.
            if (text(kids.getChildAt(i), R.id.tv_item_stui_name).equals(name)) {
                kids.getChildAt(i).findViewById(R.id.cb_item_studi_check).performClick();
            }
        }
        picker.findViewById(R.id.tv_stui_save).performClick();
        // Robolectric does not pass results between activities by itself. The picker's result code
        // and intent are handed to the ungrouped screen by hand, under the same request intent.
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void ungroupedPhotosPreviewChangeCategoryTagChildrenPublishAndDelete() {
        open();
        // Rows come in load order: row 0 tagged with one child, row 1 reading 全部, row 2 untagged.
        assertEquals(List.of("陈一一", "全部", ""), List.of(children(0), children(1), children(2)));
        row(0, R.id.iv_item_nogroup_pic).performClick();
        Dialog gallery = ShadowDialog.getLatestDialog();
        ViewGroup galleryRoot = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        // The 1/1 counter in the gallery's first view shows a single photo, opened at the first.
        assertEquals("未分组图片  1/1", ((TextView) galleryRoot.getChildAt(0)).getText().toString());
        gallery.dismiss();

        // Toggling row 2's category box stores category "2" for picture 310, after which its label
        // reads 全部 like row 1.
        row(2, R.id.cb_nogroup_act).performClick();
        until(() -> picture(server, 310).get("category").getAsString().equals("2") && children(2).equals("全部"));

        row(0, R.id.tv_item_nogroup_children).performClick();
        // Row 0 is picture 308. The picker is started for a result, and idList carries the ids
        // already tagged on it, here only 3.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(List.of(3), request.getIntegerArrayListExtra("idList"));
        choose(request, "张小明");
        // The picked child joins the one already there, giving [1,3] on the server and both names
        // in the label, joined by 、.
        until(() -> picture(server, 308).get("childIds").toString().equals("[1,3]"));
        until(() -> children(0).equals("张小明 、 陈一一"));

        // Publishing removes the row and sets the picture's state to released, so row 0 then
        // becomes picture 309.
        tapAndConfirm(row(0, R.id.iv_item_nogroup_publish));
        until(() -> list.getChildCount() == 2);
        assertEquals("released", picture(server, 308).get("state").getAsString());

        // Deleting picture 309 removes it from the server, so picture returns null, and one row is
        // left.
        tapAndConfirm(row(0, R.id.iv_item_nogroup_delete));
        until(() -> list.getChildCount() == 1);
        assertNull(picture(server, 309));
    }

    @Test
    public void aGrowthMomentIsNotPublishedBeforeAChildIsTagged() {
        open();
        // Row 2 is picture 310, still untagged. Publishing it only raises the single-message
        // dialog, leaving the stored state and the three rows as they were.
        tapAndConfirm(row(2, R.id.iv_item_nogroup_publish));
        until(() -> ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_single_content).equals("请先选择照片中的宝宝"));
        assertEquals("nogroup", picture(server, 310).get("state").getAsString());
        assertEquals(3, list.getChildCount());
    }
}
