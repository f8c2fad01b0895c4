/*
 * Opens the child picker from the roster with one child already chosen, ticks two more and saves.
 * It then checks that the picker finishes with result code 2 and an id-to-name map holding all
 * three children. The picker is built from the intent the roster started for a result, so the
 * preselection reaches it through that intent's extras.
 */
package com.uni.huluzai_teacher.myclass.list.choose;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;

import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.myclass.list.StudentInfoActivity;
import com.uni.huluzai_teacher.router.TeacherRouterHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static com.uni.huluzai_teacher.myclass.Screens.roster;
import static com.uni.huluzai_teacher.myclass.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudentChooseActivityTest extends AppTestCase {
    @Test
    public void pickedChildrenGoBackToTheCaller() {
        Activity caller = roster();
        // The caller already holds 张小明 (1); the picker opens with him ticked.
        TeacherRouterHelper.toStudentChoose(new ArrayList<>(Arrays.asList(1)), (StudentInfoActivity) caller);
        // The router starts the picker for a result with request code 1.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        // Building from the captured intent hands the picker whatever the router put in it.
        StudentChooseActivity picker = Robolectric.buildActivity(StudentChooseActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.rv_stui);
        // Four children are seeded; the list is polled until all four are loaded.
        AppHost.await(() -> list.getAdapter().getCount() == 4);

        // Rows: 陈一一, 李小红, 欧阳乐, 张小明.
        CheckBox[] boxes = new CheckBox[4];
        for (int i = 0; i < 4; i++) {
            boxes[i] = row(list, i).findViewById(R.id.cb_item_studi_check);
        }
        assertFalse(boxes[0].isChecked());
        assertTrue(boxes[3].isChecked());
        // Ticks 陈一一 and 李小红; 张小明 stays ticked from the start, so three are chosen.
        boxes[0].performClick();
        boxes[1].performClick();
        picker.findViewById(R.id.tv_stui_save).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(2, shadowOf(picker).getResultCode());
        Map<Integer, String> expected = new HashMap<>();
        expected.put(1, "张小明");
        expected.put(2, "李小红");
        expected.put(3, "陈一一");
        // The map is keyed by child id: 1 张小明, 2 李小红, 3 陈一一; HashMap equality ignores order.
        assertEquals(expected, shadowOf(picker).getResultIntent().getSerializableExtra("map"));
    }
}
