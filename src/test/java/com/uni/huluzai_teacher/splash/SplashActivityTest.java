/*
 * Tests the splash screen's start-up paths: the privacy-policy dialog, the consent stored in the
 * SYSTEM preferences, and which screen starts next. launch clears old dialogs and builds the
 * activity. policy returns the latest dialog only when it is a showing DialogPolicy. nextScreen
 * polls the application for the next started activity. Consent is kept as hasSeePolicy plus
 * privacyVersion, compared with the version the server reports.
 */
package com.uni.huluzai_teacher.splash;

import android.app.Dialog;
import android.content.Intent;

import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.view.dialog.DialogPolicy;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.login.LoginActivity;
import com.uni.huluzai_teacher.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestCase {
    private SplashActivity launch() {
        // Resetting first means policy() can only find a dialog opened by this launch.
        ShadowDialog.reset();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.await(() -> true);
        return controller.get();
    }

    private Intent nextScreen() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the one-slot array keeps the
        // intent from the polling pass that found it.
        AppHost.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Dialog policy() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown, when another kind of dialog is the latest, or when the
        // policy dialog was closed.
        return dialog instanceof DialogPolicy && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void firstLaunchAgreeStoresConsentAndGoesToLogin() {
        launch();
        policy().findViewById(R.id.tv_dialog_policy_agree).performClick();

        assertTrue(SPUtils.getInstance("SYSTEM").getBoolean("hasSeePolicy"));
        // Agreeing stores the policy version, 2 in the seed, and moves on to login.
        assertEquals(2, SPUtils.getInstance("SYSTEM").getInt("privacyVersion"));
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void refuseClosesAndAsksAgainNextLaunch() {
        SplashActivity splash = launch();
        policy().findViewById(R.id.tv_dialog_policy_refuse).performClick();

        // Refusing finishes the splash without storing consent, so the next launch shows the
        // dialog again.
        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getInstance("SYSTEM").getBoolean("hasSeePolicy"));
        launch();
        assertTrue(policy() != null);
    }

    @Test
    public void newerPolicyOnServerAsksAgainOlderDoesNot() {
        SPUtils.getInstance("SYSTEM").put("hasSeePolicy", true);
        SPUtils.getInstance("SYSTEM").put("privacyVersion", 2);
        // Stored version 2 against server version 3 brings the dialog back, and agreeing then
        // stores 3.
        server.store().object("policy").addProperty("privacyVersion", 3);
        launch();
        AppHost.await(() -> policy() != null);
        policy().findViewById(R.id.tv_dialog_policy_agree).performClick();
        assertEquals(3, SPUtils.getInstance("SYSTEM").getInt("privacyVersion"));
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());

        // A server version of 1, below the stored 3, goes straight to login with no dialog.
        server.store().object("policy").addProperty("privacyVersion", 1);
        launch();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertNull(policy());
    }

    @Test
    public void storedLoginGoesToMainAndSystemInfoIsWrittenOnce() {
        SPUtils.getInstance("SYSTEM").put("hasSeePolicy", true);
        SPUtils.getInstance("SYSTEM").put("privacyVersion", 2);
        launch();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The first launch writes a 32-character uuid and an App-Type string built from it.
        String uuid = SPUtils.getInstance("SYSTEM").getString("uuid");
        assertEquals(32, uuid.length());
        assertTrue(SPUtils.getInstance("SYSTEM").getString("App-Type").startsWith("android,2.2.0,teacher," + uuid + ","));

        AppHost.login("13800000001", "abc12345");
        launch();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        // A second launch, after login, goes to main and keeps the same uuid rather than writing a
        // new one.
        assertEquals(uuid, SPUtils.getInstance("SYSTEM").getString("uuid"));
    }
}
