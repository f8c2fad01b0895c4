/*
 * Tests the change-password form end to end. submit fills the three fields of a fresh activity,
 * taps commit and waits until at least one toast has been shown. The first test proves the new
 * password works by clearing stored person data and logging in with it. The second checks that
 * each bad input yields exactly one toast and leaves the form open.
 */
package com.uni.huluzai_teacher.password;

import android.widget.EditText;

import com.uni.baselib.utils.sp.SPUtils;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChangePswActivityTest extends AppTestCase {
    private ChangePswActivity submit(String old, String fresh, String repeat) {
        ChangePswActivity activity = Robolectric.buildActivity(ChangePswActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_psw_old)).setText(old);
        ((EditText) activity.findViewById(R.id.et_psw_new)).setText(fresh);
        ((EditText) activity.findViewById(R.id.et_psw_confirm)).setText(repeat);
        activity.findViewById(R.id.tv_psw_commit).performClick();
        // The wait is on the toast count, so the count must start at zero; the second test resets
        // toasts between its two submissions for that reason.
        AppHost.await(() -> ShadowToast.shownToastCount() > 0);
        return activity;
    }

    @Test
    public void newPasswordLogsInNextTime() {
        AppHost.login("13800000001", "abc12345");
        ChangePswActivity activity = submit("abc12345", "xyz67890", "xyz67890");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Clearing the Person store first means the user name read next can only come from the
        // fresh login.
        SPUtils.getInstance("Person").clear();
        AppHost.login("13800000001", "xyz67890");
        assertEquals("王老师", SPUtils.getInstance("Person").getString("userName"));
    }

    /**
     * A wrong old password and a repeat that differs each get their own single message, and the
     * form stays open.
     */
    @Test
    public void wrongOldPasswordAndMismatchedRepeat() {
        AppHost.login("13800000001", "abc12345");
        ChangePswActivity activity = submit("abc00000", "xyz67890", "xyz67890");
        // A wrong old password is reported and the form is not finished.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        ShadowToast.reset();
        activity = submit("abc12345", "xyz67890", "xyz60000");
        // Compared by prefix, so any text after the message still passes.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("两次输入的新密码不一致"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }
}
