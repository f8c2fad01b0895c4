/*
 * Checks AlbumUtils using Robolectric's record of started activities in place of the system picker
 * and cropper. The test reads each intent AlbumUtils starts and answers it with receiveResult. The
 * first test covers a multi-pick capped by the select count, a cancel, and a single content Uri
 * copied into a local file. The second covers the crop step, started under request code 153 after
 * a single pick. Its result comes back through HostActivity.onActivityResult, which forwards to
 * its albumUtils field, so that test sets the field.
 */
package com.uni.baselib.utils.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.uni.baselib.base.HostActivity;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlbumUtilsTest extends AppTestCase {
    /**
     * Records the path of each delivered file and each cancel message, in arrival order.
     */
    static class Recorder implements AlbumUtils.AlbumResult {
        final List<String> paths = new ArrayList<>();
        final List<String> cancels = new ArrayList<>();

        public void onResultAction(@NonNull ArrayList<AlbumFileInfo> result) {
            for (AlbumFileInfo info : result) {
                // Every delivered item must carry the file Uri of its own path, including the one
                // copied from a content Uri.
                assertEquals(Uri.fromFile(new File(info.getmPath())), info.getUri());
                paths.add(info.getmPath());
            }
        }

        public void onCancelAction(@NonNull String message) {
            cancels.add(message);
        }
    }

    @Test
    public void picksUpToTheCountOrNothingFromTheSystemPicker() throws Exception {
        HostActivity activity = HostActivity.start();
        Recorder recorder = new Recorder();
        // A count of 2 caps the multi-pick result: three items are answered, and only two arrive.
        AlbumUtils album = new AlbumUtils(activity).setSelectCount(2).setOnAlbumResult(recorder);
        album.openAlbum();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Multi-pick is on because setUserSingle has not been called yet.
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        File a = file("a.png"), b = file("b.png"), c = file("c.png");
        // A clip of three file Uris in the order a, b, c.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        clip.addItem(new ClipData.Item(Uri.fromFile(c)));
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadow.receiveResult(pick, Activity.RESULT_OK, answer);
        // Delivery is asynchronous, so the test waits for the two paths. The third item is
        // dropped, not reported.
        AppHost.await(() -> recorder.paths.size() == 2);
        // The first two in clip order are kept: a and b, not c.
        assertEquals(List.of(a.getAbsolutePath(), b.getAbsolutePath()), recorder.paths);

        album.openAlbum();
        // A canceled pick gives one onCancelAction and adds no path.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppHost.await(() -> recorder.cancels.size() == 1);

        Uri media = Uri.parse("content://media/external/images/media/7");
        // A content Uri has no file path, so its bytes must be read through the resolver; the
        // registered stream supplies them.
        shadowOf(activity.getContentResolver()).registerInputStream(media, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // setUserSingle(true) turns multi-pick off on the same AlbumUtils, while the count of 2
        // stays.
        album.setUserSingle(true).openAlbum();
        // peek leaves the intent queued, so the get on the next line still finds it.
        assertTrue(!shadow.peekNextStartedActivityForResult().intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(media));
        AppHost.await(() -> recorder.paths.size() == 3);
        // The third path is a new file holding the content's three bytes, which shows the Uri was
        // copied to local storage.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(recorder.paths.get(2)).toPath()));
    }

    @Test
    public void cropsThePickedPictureThroughRequestCode153() throws Exception {
        HostActivity activity = HostActivity.start();
        Recorder recorder = new Recorder();
        activity.albumUtils = new AlbumUtils(activity).setUserSingle(true).setSelectCount(1)
                .setUserCrop(true, activity).setOnAlbumResult(recorder);
        activity.albumUtils.openAlbum();
        ShadowActivity shadow = shadowOf(activity);
        File picked = file("face.png"), cropped = file("face_crop.jpg");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The crop request is started only after the pick result is handled, not at once, so the
        // test waits for it.
        AppHost.await(() -> shadow.peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(153, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropper is given the picked file's Uri as its input.
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // The cropper must be told where to write its output.
        assertTrue(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null);
        // Nothing is reported between pick and crop; only the crop's output counts as the result.
        assertTrue(recorder.paths.isEmpty());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        AppHost.await(() -> recorder.paths.size() == 1);
        // The reported path is the cropped file's, not the picked one's.
        assertEquals(cropped.getAbsolutePath(), recorder.paths.get(0));
    }

    private static File file(String name) throws Exception {
        // Each file gets its own temporary directory, so equal names never clash. Its single byte
        // makes it non-empty.
        File file = new File(Files.createTempDirectory("album").toFile(), name);
        Files.write(file.toPath(), new byte[]{9});
        return file;
    }
}
