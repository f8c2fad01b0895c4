/*
 * Drives the add-student flow end to end against the test server. It opens the form from the
 * roster, checks the face-photo rules dialog and saves an empty form to see which rows complain.
 * It then fills the fields, picks a photo, has a non-mobile phone refused, and finds the saved
 * child both in the server store and in the refreshed roster. The helpers read and write the form
 * directly: notice scans a row's children for a visible text in the notice colour, and type sets
 * an edit field's text without key events.
 */
package com.uni.huluzai_teacher.myclass.add;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.myclass.list.StudentInfoActivity;
import com.uni.huluzai_teacher.myclass.list.StudentInfoBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.uni.huluzai_teacher.myclass.Screens.fetch;
import static com.uni.huluzai_teacher.myclass.Screens.footer;
import static com.uni.huluzai_teacher.myclass.Screens.next;
import static com.uni.huluzai_teacher.myclass.Screens.pick;
import static com.uni.huluzai_teacher.myclass.Screens.roster;
import static com.uni.huluzai_teacher.myclass.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddStudentActivityTest extends AppTestCase {
    /**
     * The red notice a form row shows, or null.
     */
    private static String notice(AddStudentActivity screen, int rowId) {
        // Only the row's direct children are scanned, and the first match is returned.
        ViewGroup row = screen.findViewById(rowId);
        for (int i = 0; i < row.getChildCount(); i++) {
            View view = row.getChildAt(i);
            // The colour alone is not enough: a notice that is hidden once its field is filled
            // must read as absent, which is how a cleared row comes back as null.
            if (view instanceof TextView && ((TextView) view).getCurrentTextColor() == 0xffE03333 && view.getVisibility() == View.VISIBLE) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }

    private static void type(AddStudentActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void newStudentWithFacePhotoJoinsTheRoster() throws Exception {
        StudentInfoActivity roster = roster();
        roster.findViewById(R.id.iv_stui_add).performClick();
        AddStudentActivity add = next(AddStudentActivity.class);
        assertEquals("添加学生", text(add, R.id.tv_vt_title));

        // The info icon opens the photo rules dialog; its text must state the 1080*1440 size, and
        // its close button must dismiss it.
        add.findViewById(R.id.iv_add_stu_face_info).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(text(rules, R.id.iv_add_stu_dialog_content).contains("1080*1440"));
        rules.findViewById(R.id.iv_add_stu_dialog_close).performClick();
        assertFalse(rules.isShowing());

        // Nothing filled in: each required row names what it lacks; the phone is optional.
        add.findViewById(R.id.btn_add_stu_save).performClick();
        assertEquals("请填写必填项", ShadowToast.getTextOfLatestToast());
        assertEquals("请填写", notice(add, R.id.rl_add_stu_name));
        assertEquals("请填写", notice(add, R.id.rl_add_stu_parent));
        assertEquals("请上传", notice(add, R.id.rl_add_stu_face));
        assertNull(notice(add, R.id.rl_add_stu_pphone));

        // Typing the name clears that row's notice at once, before any further save, as the null
        // check below shows.
        type(add, R.id.ev_add_stu_name, "王小虎");
        type(add, R.id.ev_add_stu_parent, "王刚");
        type(add, R.id.et_add_stu_pphone, "1391111");
        add.findViewById(R.id.rg_add_stu_boy).performClick();
        assertNull(notice(add, R.id.rl_add_stu_name));
        // Storage and camera permissions are granted before the face row is tapped, so the pick
        // that follows runs with them in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        add.findViewById(R.id.tv_add_stu_face).performClick();
        // pick returns the bytes of the photo it supplies; they are kept to compare with what the
        // server stores.
        byte[] photo = pick(add, 0xE53935);
        // The face row's label switching to the replace prompt marks the photo as taken in; it
        // happens asynchronously, so it is awaited rather than assumed.
        AppHost.await(() -> text(add, R.id.tv_add_stu_face).equals("点击更换"));
        assertNull(notice(add, R.id.rl_add_stu_face));

        // A phone number that is not a mobile number is refused before anything is sent.
        add.findViewById(R.id.btn_add_stu_save).performClick();
        // The refusal is a dialog, not a toast; the seven-digit 1391111 is refused, and the
        // eleven-digit 13911112222 typed next is accepted.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("请输入正确的手机号", text(refused, R.id.tv_dialog_single_content));
        refused.dismiss();
        type(add, R.id.et_add_stu_pphone, "13911112222");
        add.findViewById(R.id.btn_add_stu_save).performClick();

        // The save is asynchronous, so the store is polled until a child with the typed name
        // appears.
        AppHost.await(() -> server.store().find("children", "name", "王小虎") != null);
        JsonObject child = server.store().find("children", "name", "王小虎");
        assertEquals("王刚", child.get("parentsName").getAsString());
        assertEquals("13911112222", child.get("parentsPhone").getAsString());
        assertEquals("男", child.get("sexStr").getAsString());
        // highlightFlag is 1 although the form never set it: the new child is stored with
        // highlight on.
        assertEquals("1", child.get("highlightFlag").getAsString());
        // The face is compared byte for byte: the stored faceImg path is turned into a URL and
        // fetched back.
        assertArrayEquals(photo, fetch(server.store().url(child.get("faceImg").getAsString())));

        ListView list = roster.findViewById(R.id.rv_stui);
        // Six adapter entries against a count of five children: the ListView's adapter also counts
        // the footer row.
        AppHost.await(() -> list.getAdapter().getCount() == 6);
        // Sorted by letter, the new child lands at index 3: 陈一一, 李小红 and 欧阳乐 come before it, and
        // 张小明 comes after it.
        assertEquals("王小虎", ((StudentInfoBean) list.getAdapter().getItem(3)).getName());
        assertEquals("共5位学生", footer(list));
    }
}
