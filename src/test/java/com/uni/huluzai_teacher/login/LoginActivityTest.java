/*
 * Drives the login screen against the stub server's seed accounts. `launch` builds the activity
 * with a cleared dialog record, and `tapLogin` fills the phone, password and agreement box before
 * tapping login with a cleared toast record. Each test then reads the newest toast or dialog, the
 * next activity Robolectric recorded, or the profile `UserHelper` stored. Because the toast and
 * dialog records are cleared first, "latest" always refers to what the current step produced.
 */
package com.uni.huluzai_teacher.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.uni.baselib.view.dialog.DialogSingle;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {
    private LoginActivity launch(Intent intent) {
        // Cleared before the build, so a dialog read afterwards can only have come from this
        // launch.
        ShadowDialog.reset();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The condition is true from the start, so the call matters only for what `AppHost.await`
        // does before it tests the condition.
        AppHost.await(() -> true);
        return activity;
    }

    private void tapLogin(LoginActivity activity, String phone, String password, boolean agreed) {
        // Cleared before every tap, so tests that tap several times in a row read only the toast
        // from the last tap.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_psw)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_login_policy)).setChecked(agreed);
        activity.findViewById(R.id.tv_login_login).performClick();
    }

    /**
     * Reads a text view in the newest dialog; it fails with a `NullPointerException` when no
     * dialog was shown since the last reset.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void loginOpensMainScreen() {
        LoginActivity activity = launch(null);
        tapLogin(activity, "13800000001", "abc12345", true);

        // One-slot holder, so the lambda can return the intent it found.
        Intent[] next = new Intent[1];
        AppHost.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Login both opens the main screen and closes itself.
        assertTrue(activity.isFinishing());
        assertEquals("大1班", UserHelper.getInstance().getClassNameV2());
    }

    @Test
    public void loginIsRefusedBeforeAnyRequest() {
        LoginActivity activity = launch(null);
        // With the box unticked, the agreement toast is shown even though the phone and password
        // are valid.
        tapLogin(activity, "13800000001", "abc12345", false);
        assertEquals("请先同意用户服务协议及个人信息保护政策", ShadowToast.getTextOfLatestToast());

        // Three rejected phones: empty, ten digits, and eleven digits starting with 2. Each one
        // gets the same toast.
        for (String phone : new String[]{"", "1380000000", "23800000001"}) {
            tapLogin(activity, phone, "abc12345", true);
            assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        }
        AppHost.await(() -> true);
        // The stored token is still empty after pending work has run, so none of the refused taps
        // stored a login.
        assertEquals("", UserHelper.getInstance().getToken());
    }

    @Test
    public void wrongPasswordAndMissingClassAreShown() {
        LoginActivity activity = launch(null);
        tapLogin(activity, "13800000001", "wrong", true);
        // This toast's text comes back after a round trip to the server, so it is waited for
        // rather than read straight away.
        AppHost.await(() -> "用户名密码错误".equals(ShadowToast.getTextOfLatestToast()));

        tapLogin(activity, "13800000002", "abc12345", true);
        // This seed teacher has no class: the result is a `DialogSingle` notice, and no next
        // activity is recorded.
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof DialogSingle);
        assertEquals(activity.getString(R.string.login_notice_no_class), dialogText(R.id.tv_dialog_single_content));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void messageExtraIsShown() {
        // The "msg" extra is shown in a dialog as soon as the screen opens, with no tap needed.
        launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("msg", "登录已失效，请重新登录"));

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("登录已失效，请重新登录", dialogText(R.id.tv_dialog_single_content));
    }
}
