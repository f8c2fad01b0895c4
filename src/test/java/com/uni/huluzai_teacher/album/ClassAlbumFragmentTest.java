/*
 * Runs the class album tab of the main screen against the server's seeded pictures, logging in
 * first and waiting for the seed's groups. Helpers play the system's parts: they answer the photo
 * picker with files written to the cache, start the upload service from the intent the app sent,
 * and report that service as running or not through the activity manager. The tests cover listing,
 * refresh and search, ordered uploads, the two-hundred-photo limit, cancel and failure stopping
 * the chain, preview, delete and publish, and replies about pictures the server no longer holds.
 */
package com.uni.huluzai_teacher.album;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uni.baselib.okhttp.NetClient;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.album.upload.UploadImgService;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static com.uni.huluzai_teacher.album.AlbumScreens.picture;
import static com.uni.huluzai_teacher.album.AlbumScreens.pictures;
import static com.uni.huluzai_teacher.album.AlbumScreens.tapAndConfirm;
import static com.uni.huluzai_teacher.album.AlbumScreens.text;
import static com.uni.huluzai_teacher.album.AlbumScreens.texts;
import static com.uni.huluzai_teacher.album.AlbumScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen, so that every group of the seed is on it at once.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class ClassAlbumFragmentTest extends AppTestCase {
    /**
     * Set by openAlbum, or directly by the test that opens the screen against an address whose
     * requests fail.
     */
    private Activity main;
    /**
     * The album's group list, where each row holds a group name, a type and its own photo grid.
     */
    private RecyclerView groups;

    /**
     * Logs in and opens the main screen, whose first tab is the class album, and waits for the
     * seed's three groups.
     */
    private void openAlbum() {
        AppHost.login("13800000001", "abc12345");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        groups = main.findViewById(R.id.rv_album);
        until(() -> groups.getChildCount() == 3);
    }

    private List<String> groupNames() {
        return texts(groups, R.id.tv_item_album_class);
    }

    /**
     * The photo grid of the group in that row, where rows are counted among the list's children,
     * which the tall screen makes every group.
     */
    private RecyclerView photos(int group) {
        return groups.getChildAt(group).findViewById(R.id.gv_item_album);
    }

    private View photo(int group, int index, int id) {
        return photos(group).getChildAt(index).findViewById(id);
    }

    /**
     * Taps the upload button and returns what it asked the system's picker for.
     */
    private Intent pick() {
        main.findViewById(R.id.iv_class_album_upload).performClick();
        // The looper runs until the request appears, and peeking leaves it queued for the get
        // below.
        until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /**
     * Plays the system's picker: answers with files made here, pictures but for a ".txt".
     */
    private void answer(Intent pick, String... names) throws Exception {
        ClipData clip = null;
        for (String name : names) {
            File file = new File(main.getCacheDir(), name);
            Files.write(file.toPath(), ((name.endsWith(".txt") ? "" : "\u0089PNG ") + name).getBytes(StandardCharsets.ISO_8859_1));
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first file creates the ClipData with an image/png type and later files are added
            // to it, so all files come back in one result.
            if (clip == null) {
                clip = new ClipData("images", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, data);
    }

    /**
     * Plays the system's part in starting the service the album asked for.
     */
    private ServiceController<UploadImgService> startUpload() {
        // The album only asks for the service, so this takes that request from the application's
        // queue and checks that it names UploadImgService.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadImgService.class.getName(), start.getComponent().getClassName());
        // Listed as running before it is built, so any check the app makes through the activity
        // manager sees the upload under way.
        running(true);
        ServiceController<UploadImgService> service = Robolectric.buildService(UploadImgService.class, start).create();
        // Delivers the start intent with flags 0 and start id 1, and the upload chain begins here.
        service.startCommand(0, 1);
        return service;
    }

    /**
     * Cancels, then lets the service run: the cancel lands before the reply to the photo being
     * sent, as it does while that photo is on its way.
     */
    private void cancelThenStart() {
        // Listed as running before the tap, so the cancel sees an upload in progress before the
        // service has sent anything.
        running(true);
        tapAndConfirm(main.findViewById(R.id.iv_album_upload_cancel));
        uploadUntilStopped();
    }

    /**
     * Lets the service start and run until it stops itself, then ends it as the system does.
     */
    private void uploadUntilStopped() {
        ServiceController<UploadImgService> service = startUpload();
        // stopSelf marks the end of the chain, whether every photo went or it stopped early.
        until(() -> shadowOf(service.get()).isStoppedBySelf());
        // Cleared before destroy, so later taps see no upload service running.
        running(false);
        service.destroy();
    }

    private void running(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(main, UploadImgService.class);
        // An empty list means no service is running.
        shadowOf(main.getSystemService(ActivityManager.class)).setServices(running ? List.of(info) : Collections.emptyList());
    }

    /**
     * Copies picture 310, which is in state nogroup, count times under fresh ids, raising the
     * unpublished total toward the limit.
     */
    private void addUnpublished(int count) {
        JsonArray all = server.store().list("albumPictures");
        for (int i = 0; i < count; i++) {
            // deepCopy leaves the seed's own 310 untouched when the copy's id is replaced.
            JsonObject p = picture(server, 310).deepCopy();
            p.addProperty("id", server.store().nextId("albumPictures"));
            all.add(p);
        }
    }

    @Test
    public void albumTabShowsGroupsAndCountersRefreshesAndSearchesByName() {
        openAlbum();
        // The seed gives 7 pictures in 3 groups, and the counters come from a reply of their own,
        // so both are waited for.
        until(() -> text(main, R.id.tv_album_upload_num).equals("7") && text(main, R.id.tv_album_group_num).equals("3"));
        assertEquals(List.of("张小明", "李小红", "大1班"), groupNames());
        assertEquals(List.of("高光时刻", "高光时刻", "班级活动"), texts(groups, R.id.tv_item_album_type));
        assertEquals(3, photos(0).getChildCount());

        // 李小红's pictures are published elsewhere; pulling the list down shows it.
        picture(server, 304).addProperty("state", "released");
        picture(server, 305).addProperty("state", "released");
        ((SmartRefreshLayout) main.findViewById(R.id.refresh_album)).autoRefresh();
        // With 304 and 305 released on the server, a pull-down reload drops 李小红's group.
        until(() -> groupNames().equals(List.of("张小明", "大1班")));

        EditText search = main.findViewById(R.id.et_album_search);
        View clear = main.findViewById(R.id.iv_album_search_backup);
        search.setText("小明");
        // Searching runs on the keyboard's search action, not on each change of text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> groupNames().equals(List.of("张小明")));
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        until(() -> groupNames().equals(List.of("张小明", "大1班")));
        // Clearing empties the box, restores the full list and hides the clear icon again.
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void pickedPhotosUploadOneByOneUnderABannerAndTheAlbumShowsThem() throws Exception {
        openAlbum();
        // Requests run one at a time: every photo's finish asks for the counters again, and the
        // app shows whichever reply lands last, so their replies must land in the order asked.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.single());
        Intent pick = pick();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Three files, which after upload become pictures 336, 337 and 338, one per file in
        // picking order.
        answer(pick, "a_C0004.png", "b_C0004.png", "c.png");
        // The banner shows as the service is asked for, before any photo's reply can move it on.
        View banner = main.findViewById(R.id.rl_album_notiyication);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The counter shows all 3 as remaining before the service has even started.
        assertEquals("图片上传中…（剩余3张）", text(main, R.id.tv_album_upload_text));
        ServiceController<UploadImgService> service = startUpload();
        // The notification leads back to the class album: the main screen, which opens on it.
        Intent back = shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        until(() -> ShadowToast.showedToast("上传完成"));
        assertEquals(View.GONE, banner.getVisibility());
        // The group count goes from 3 to 4 with a new 欧阳乐 group at row 2, which holds two photos.
        until(() -> groupNames().equals(List.of("张小明", "李小红", "欧阳乐", "大1班"))
                && text(main, R.id.tv_album_group_num).equals("4") && text(main, R.id.tv_album_upload_num).equals("9"));
        assertEquals(2, photos(2).getChildCount());
        // One after another, in the order picked.
        assertTrue(picture(server, 336).get("file").getAsString().endsWith("a_C0004.png"));
        assertTrue(picture(server, 337).get("file").getAsString().endsWith("b_C0004.png"));
        assertTrue(picture(server, 338).get("file").getAsString().endsWith("c.png"));
        // The stored file is fetched back over HTTP from the server's URL for it, and its bytes
        // match what answer() wrote.
        try (java.io.InputStream in = new java.net.URL(server.store().url(picture(server, 338).get("file").getAsString())).openStream()) {
            assertEquals("\u0089PNG c.png", new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
        }
    }

    @Test
    public void uploadOpensThePickerOnlyWhileThirtyMorePhotosStayWithinTwoHundred() {
        // With 160 copies, thirty more photos still fit within two hundred, so the picker opens
        // and the cancelled result closes it. One more copy tips the total over, and the same tap
        // then gives the no-space toast and dialog.
        addUnpublished(160);
        openAlbum();
        shadowOf(main).receiveResult(pick(), Activity.RESULT_CANCELED, null);

        addUnpublished(1);
        main.findViewById(R.id.iv_class_album_upload).performClick();
        until(() -> ShadowToast.showedToast("您的照片空间不足"));
        assertEquals("您的未发布照片数量已达上限\n请先处理未发布照片哦～", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_single_content));
        // No picker was started by the second tap.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void cancelAndAFailedUploadEachStopTheRest() throws Exception {
        openAlbum();
        // The cancel takes effect after the first photo, so only 336 is uploaded, landing
        // ungrouped beside 308 to 310.
        answer(pick(), "a.png", "b.png", "c.png");
        cancelThenStart();
        assertEquals(View.GONE, main.findViewById(R.id.rl_album_notiyication).getVisibility());
        assertEquals(List.of(308, 309, 310, 336), pictures(server, "nogroup"));

        // A cancel during the last photo leaves the next upload whole.
        answer(pick(), "d.png");
        // d.png still goes up as 337 despite the cancel, and the next three upload whole as 338 to
        // 340.
        cancelThenStart();
        answer(pick(), "e.png", "f.png", "g.png");
        uploadUntilStopped();
        assertEquals(List.of(308, 309, 310, 336, 337, 338, 339, 340), pictures(server, "nogroup"));

        // The server takes pictures only: the chain stops at the text file and says so once.
        answer(pick(), "h.png", "notes.txt", "i.png");
        // The count is taken beforehand to show that the failure is announced exactly once.
        int toasts = ShadowToast.shownToastCount();
        // h.png goes up as 341, and the chain stops at notes.txt, so i.png is never sent.
        startUpload();
        until(() -> ShadowToast.showedToast("图片上传失败，请检查网络"));
        // Lets dialogs and animations run out, so a second toast, if one came, would be counted.
        AlbumScreens.settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(List.of(308, 309, 310, 336, 337, 338, 339, 340, 341), pictures(server, "nogroup"));
    }

    @Test
    public void previewDeleteFromChildAndClassGroupsPublishOneGroupAndAll() {
        openAlbum();
        // Tapping the second photo of the first group opens a gallery dialog, whose first child
        // shows the child's name and 2/3.
        photo(0, 1, R.id.iv_item_album_rv_gv).performClick();
        Dialog gallery = ShadowDialog.getLatestDialog();
        assertTrue(gallery.isShowing());
        ViewGroup galleryRoot = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("张小明  2/3", ((android.widget.TextView) galleryRoot.getChildAt(0)).getText().toString());
        gallery.dismiss();

        // Deleting picture 301, the first in 张小明's group, leaves two photos there and lowers the
        // counter from 7 to 6.
        tapAndConfirm(photo(0, 0, R.id.iv_item_album_rv_gv_delete));
        until(() -> photos(0).getChildCount() == 2 && text(main, R.id.tv_album_upload_num).equals("6"));
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertNull(picture(server, 301));
        // The same for the class group in row 2, picture 306, taking the counter to 5.
        tapAndConfirm(photo(2, 0, R.id.iv_item_album_rv_gv_delete));
        until(() -> photos(2).getChildCount() == 1 && text(main, R.id.tv_album_upload_num).equals("5"));
        assertNull(picture(server, 306));

        // Publishing row 1, 李小红's group, releases 304 and 305 and leaves 3 unpublished.
        tapAndConfirm(groups.getChildAt(1).findViewById(R.id.iv_item_album_publish));
        until(() -> groupNames().equals(List.of("张小明", "大1班")) && text(main, R.id.tv_album_upload_num).equals("3"));
        assertEquals(List.of(304, 305), pictures(server, "released").subList(0, 2));

        // Publishing all leaves nothing in state group: the empty view shows, the list hides and
        // the counter reads 0.
        tapAndConfirm(main.findViewById(R.id.et_album_easy_publish));
        until(() -> main.findViewById(R.id.ndv_album).getVisibility() == View.VISIBLE
                && text(main, R.id.tv_album_upload_num).equals("0"));
        assertEquals(View.GONE, main.findViewById(R.id.rl_album_list).getVisibility());
        assertEquals(List.of(), pictures(server, "group"));
    }

    @Test
    public void publishAllWithNoListLoadedAsksNothing() {
        AppHost.login("13800000001", "abc12345");
        // Points NetClient at an address whose requests fail, so the screen opens with no list
        // loaded, and the toast marks that failure. The address is restored in finally for later
        // tests.
        String address = System.getProperty(NetClient.SERVER);
        System.setProperty(NetClient.SERVER, "http://127.0.0.1:1");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            until(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty(NetClient.SERVER, address);
        }
        main.findViewById(R.id.et_album_easy_publish).performClick();
        // With no list loaded, the tap shows no confirm dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void actingOnPhotosTheServerNoLongerHoldsShowsWhyAndReloads() {
        openAlbum();
        // Removed from the server while still on screen, so the delete reply explains why and the
        // list reloads without it.
        server.store().list("albumPictures").remove(picture(server, 301));
        tapAndConfirm(photo(0, 0, R.id.iv_item_album_rv_gv_delete));
        until(() -> ShadowToast.showedToast("照片已不在该分组，请刷新") && photos(0).getChildCount() == 2);

        // Only 304 of the pair is released behind the app's back, so publishing the group fails,
        // the list reloads with 李小红 still holding 305, and 305 stays in state group.
        picture(server, 304).addProperty("state", "released");
        tapAndConfirm(groups.getChildAt(1).findViewById(R.id.iv_item_album_publish));
        until(() -> groupNames().equals(List.of("张小明", "李小红", "大1班")) && photos(1).getChildCount() == 1);
        assertEquals("group", picture(server, 305).get("state").getAsString());
    }
}
