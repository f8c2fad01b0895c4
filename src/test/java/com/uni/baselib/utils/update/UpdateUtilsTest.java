/*
 * Runs the download-type update against the test server. A served APK is fetched with progress
 * reported, saved and handed to the installer. A missing one ends in an error toast with no
 * progress.
 */
package com.uni.baselib.utils.update;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.uni.baselib.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UpdateUtilsTest extends AppTestCase {
    private static void download(Activity activity, String url, List<int[]> progress) {
        UpdateUtils.DownloadUpdateSetting setting = new UpdateUtils.DownloadUpdateSetting()
                .setApkName("teacher.apk").setApkUrl(url).setNotifycationIcon(R.mipmap.ic_launcher);
        // The setting supplies the APK name, URL and notification icon; each progress report is an
        // int array added to the list.
        new UpdateUtils().doUpdateByDownloadType().doDownloadUpdateWithProgress(activity, setting, progress::add);
    }

    @Test
    public void downloadsTheServedApkReportsProgressAndOpensTheInstaller() throws Exception {
        byte[] apk = new byte[200_000];
        // Fills 200,000 bytes with a repeating 0 to 255 pattern, so the saved file can be compared
        // byte for byte.
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        String url = server.store().saveFile("teacher-2.1.0.apk", apk);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<int[]> progress = new ArrayList<>();
        download(activity, url, progress);

        Intent[] install = new Intent[1];
        // Waits until the app starts an activity and keeps that intent, since the install does not
        // follow the download call at once.
        AppHost.await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        int[] last = progress.get(progress.size() - 1);
        // The last report has both numbers at the full 200,000.
        assertArrayEquals(new int[]{apk.length, apk.length}, last);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The intent's data path points at the saved file, and its bytes match the served ones.
        assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
    }

    @Test
    public void aFailedDownloadIsToldToTheUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<int[]> progress = new ArrayList<>();
        download(activity, server.store().url("missing.apk"), progress);

        AppHost.await(() -> ShadowToast.getLatestToast() != null);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast);
        // The 404 reply is shown as the toast text HTTP 404 in the custom toast layout.
        assertEquals("HTTP 404", text.getText().toString());
        // A failed download reports no progress at all.
        assertEquals(0, progress.size());
    }
}
