/*
 * Checks BlueAriaLightUtils' download through the Aria library against the test server. A 3 MiB
 * file saved there must be reported complete under the chosen directory and name, and must match
 * byte for byte. A bare file name given as the url must be reported failed without a task being
 * started. The Config instruments Aria's HTTP download package and adds ShadowFileLenAdapter so
 * that code runs under Robolectric.
 */
package com.uni.baselib.utils.aria;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.uni.baselib.BaseLibSdk;
import com.uni.baselib.base.HostActivity;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(instrumentedPackages = "com.arialyy.aria.http.download", shadows = ShadowFileLenAdapter.class)
public class BlueAriaLightUtilsTest extends AppTestCase {
    /**
     * Keeps the task id from the start, each percent, the final path and whether a failure was
     * reported. A cancel is not recorded.
     */
    static class Recorder implements BlueDownListener {
        final List<Integer> percents = new ArrayList<>();
        long taskId;
        String path;
        boolean failed;

        public void onDownloadStart(long taskId) {
            this.taskId = taskId;
        }

        public void onDownloadRunning(int percent) {
            percents.add(percent);
        }

        public void onDownloadComplete(String path) {
            this.path = path;
        }

        public void onDownloadCancel() {
        }

        public void onDownloadFailed() {
            failed = true;
        }
    }

    @Test
    public void fileStoredOnTheServerIsDownloadedWhole() throws Exception {
        BaseLibSdk.initWithGrant();
        byte[] bytes = new byte[3 * 1024 * 1024];
        // A fixed seed makes the file's content the same on every run.
        new Random(7).nextBytes(bytes);
        String url = server.store().saveFile("docs/plan.pdf", bytes);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File dir = activity.getExternalFilesDir(null);
        // Gives the directory's stat call a size and free space of 50,000 available blocks; the
        // shadow has no stats for this path otherwise.
        ShadowStatFs.registerStats(dir, 100_000, 50_000, 50_000);

        Recorder recorder = new Recorder();
        // The directory ends in "/", and the name and extension join under it as plan.pdf, as the
        // assertion below expects.
        new BlueAriaLightUtils(recorder).start(url, dir.getPath() + "/", "plan", "pdf", activity);
        // The test waits for either outcome, so a failure ends the wait and shows up in the
        // assertions instead of as a timeout.
        AppHost.await(() -> recorder.path != null || recorder.failed);

        // A task id above 0 shows that onDownloadStart ran with a real task.
        assertTrue(recorder.taskId > 0);
        assertEquals(new File(dir, "plan.pdf").getPath(), recorder.path);
        // Comparing the whole file, not just its size, shows every byte arrived in order.
        assertArrayEquals(bytes, Files.readAllBytes(new File(recorder.path).toPath()));
    }

    @Test
    public void urlThatFailsTheCheckIsReportedAndStartsNoTask() {
        BaseLibSdk.initWithGrant();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostActivity activity = HostActivity.start();
        String dir = activity.getExternalFilesDir(null).getPath();

        Recorder named = new Recorder();
        // Both start overloads, with and without a name and extension, must refuse "plan.pdf".
        new BlueAriaLightUtils(named).start("plan.pdf", dir + "/", "plan", "pdf", activity);
        Recorder bare = new Recorder();
        new BlueAriaLightUtils(bare).start("plan.pdf", dir, activity);
        // Failure is reported inside start itself, so no wait is needed before checking.
        assertTrue(named.failed && bare.failed);
        // taskId keeps its default of 0, showing that onDownloadStart never ran.
        assertEquals(0, named.taskId);
        assertEquals(0, bare.taskId);
    }
}
