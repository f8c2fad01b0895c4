/*
 * Edits each of a child's fields through the one update screen reached from the detail screen.
 * After each edit it waits until both the server record of child 3 and the detail text show the
 * new value. A second test walks the phone and identity-card checks: bad inputs raise a
 * single-button dialog, a phone that is already bound asks before overwriting, and an accepted
 * card number is stored upper-cased. The helpers share one pattern: tap a detail row, take the
 * started update screen, act on it, then tap the title bar's right button to save.
 */
package com.uni.huluzai_teacher.myclass.update.base;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.myclass.detail.StudentDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static com.uni.huluzai_teacher.myclass.Screens.child;
import static com.uni.huluzai_teacher.myclass.Screens.detail;
import static com.uni.huluzai_teacher.myclass.Screens.next;
import static com.uni.huluzai_teacher.myclass.Screens.text;
import static org.junit.Assert.assertEquals;

public class StudentUpdateActivityTest extends AppTestCase {
    /**
     * Sixteen characters, two more than the detail shows before its ellipsis.
     */
    private static final String LONG_NAME = "陈一一二三四五六七八九十甲乙丙丁";

    private static StudentUpdateActivity edit(StudentDetailActivity detail, int id) {
        detail.findViewById(id).performClick();
        return next(StudentUpdateActivity.class);
    }

    private static void save(StudentUpdateActivity update) {
        update.findViewById(R.id.tv_vt_right).performClick();
    }

    /**
     * Edits a field of two choices: taps its row of the detail, the choice's row, then save.
     */
    private static void choose(StudentDetailActivity detail, int id, int choice) {
        StudentUpdateActivity update = edit(detail, id);
        update.findViewById(choice).performClick();
        save(update);
    }

    private void awaitSaved(String field, String value, StudentDetailActivity detail, int id, String shown) {
        // Both halves must hold, because the server field can change before the detail screen
        // refreshes.
        AppHost.await(() -> child(server, 3).get(field).getAsString().equals(value) && text(detail, id).equals(shown));
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when the latest dialog is closed, so a missing prompt fails the
        // compare instead of reading a dismissed dialog.
        return dialog.isShowing() ? text(dialog, id) : "";
    }

    @Test
    public void eachFieldIsEditedAndTheDetailShowsIt() {
        // Child 3 is renamed in the store before the detail opens, so the screen loads the long
        // name.
        child(server, 3).addProperty("name", LONG_NAME);
        StudentDetailActivity detail = detail(0);
        // The detail shows 14 characters, then an ellipsis.
        assertEquals(LONG_NAME.substring(0, 14) + "…", text(detail, R.id.tv_stud_name));

        StudentUpdateActivity update = edit(detail, R.id.tv_stud_name);
        assertEquals("修改姓名", text(update, R.id.tv_vt_title));
        EditText name = update.findViewById(R.id.et_update_single);
        // The editor gets the full name, not the shortened one.
        assertEquals(LONG_NAME, name.getText().toString());
        name.setText("陈一");
        save(update);
        awaitSaved("name", "陈一", detail, R.id.tv_stud_name, "陈一");

        // rl1 picks the first of the two choices and rl2 the second; here the first gives 男, and
        // below the second gives 关闭 for monitor and highlight.
        choose(detail, R.id.tv_stud_gender, R.id.rl1_update_choose);
        awaitSaved("sexStr", "男", detail, R.id.tv_stud_gender, "男");

        update = edit(detail, R.id.tv_stud_parent);
        ((EditText) update.findViewById(R.id.et2_update_mulite)).setText("13912345678");
        save(update);
        awaitSaved("parentsPhone", "13912345678", detail, R.id.tv_stud_parent, "13912345678");

        choose(detail, R.id.tv_stud_audio, R.id.rl2_update_choose);
        awaitSaved("monitorFlag", "0", detail, R.id.tv_stud_audio, "关闭");

        choose(detail, R.id.tv_stud_highlight, R.id.rl2_update_choose);
        awaitSaved("highlightFlag", "0", detail, R.id.tv_stud_highlight, "关闭");

        // Withdrawing asks first; then the child leaves the class and the detail closes.
        choose(detail, R.id.tv_stud_status, R.id.rl2_update_choose);
        // Choosing withdrawal brings a two-button confirm before anything is sent.
        assertEquals("选择退学状态后将无法在app查看该学生详情，确定修改？", dialogText(R.id.tv_dialog_multi_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_multi_confirm).performClick();
        // Confirming sets isstudy to 0 and closes the detail screen.
        AppHost.await(() -> child(server, 3).get("isstudy").getAsInt() == 0 && detail.isFinishing());
    }

    @Test
    public void phoneAndIdCardNumbersAreChecked() {
        StudentDetailActivity detail = detail(0);
        StudentUpdateActivity update = edit(detail, R.id.tv_stud_parent);
        EditText phone = update.findViewById(R.id.et2_update_mulite);
        // Ten digits, eleven digits starting with 12, and an empty field are each refused.
        for (String wrong : new String[]{"1391234567", "12912345678", ""}) {
            phone.setText(wrong);
            save(update);
            assertEquals(wrong, "请输入正确的手机号！", dialogText(R.id.tv_dialog_single_content));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Twelve digits are typed but the field keeps eleven, and the server still holds the old
        // number.
        phone.setText("139123456789");
        assertEquals("13912345678", phone.getText().toString());
        assertEquals("13900000003", child(server, 3).get("parentsPhone").getAsString());
        // 张小明's parent has bound this phone: overwriting it is asked first.
        phone.setText("13900000001");
        save(update);
        // The prompt names the bound number, and the record stays unchanged until the confirm
        // button is tapped.
        AppHost.await(() -> dialogText(R.id.tv_dialog_multi_content).equals("13900000001\n该手机号已绑定家长信息，确定覆盖？"));
        assertEquals("13900000003", child(server, 3).get("parentsPhone").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_multi_confirm).performClick();
        AppHost.await(() -> child(server, 3).get("parentsPhone").getAsString().equals("13900000001"));

        // The editor's identity-card form, opened with the extras the detail screen gives its
        // other forms.
        Intent intent = new Intent(update.getIntent()).putExtra("type", 2).putExtra("title", "修改身份证号")
                .putStringArrayListExtra("params", new ArrayList<>(Arrays.asList("110101201903120023")));
        // type 2 with a title and the current number as params opens the identity-card form.
        StudentUpdateActivity idCard = Robolectric.buildActivity(StudentUpdateActivity.class, intent).setup().get();
        EditText number = idCard.findViewById(R.id.et_update_single);
        // Empty input gets its own message; every non-empty case gets the same refusal, the last
        // one being two characters short of eighteen.
        String[][] cases = {{"", "请输入身份证号"}, {"110101201903120011", "请输入正确的身份证号"},
                {"110101209912310012", "请输入正确的身份证号"}, {"1101012019031200", "请输入正确的身份证号"}};
        for (String[] c : cases) {
            number.setText(c[0]);
            save(idCard);
            assertEquals(c[0], c[1], dialogText(R.id.tv_dialog_single_content));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // A lower-case final x is accepted and stored as X.
        number.setText("11010120190312007x");
        save(idCard);
        AppHost.await(() -> child(server, 3).get("cardId").getAsString().equals("11010120190312007X"));
    }
}
