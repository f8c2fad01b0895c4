/*
 * Robolectric tests of the person tab in the main screen, each starting with showTab, which logs
 * in the seed teacher and opens the tab before anything is read from host. The tests compare what
 * the tab shows with the values held in the "Person" and "SYSTEM" stores read through SPUtils, and
 * with what the stub server returns when fetched over plain HTTP. Avatar checks draw the header
 * view's drawable and compare its centre pixel with a known colour. They poll with AppHost.await
 * because the image arrives after the tab is shown.
 */
package com.uni.huluzai_teacher.main.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.uni.baselib.activity.feedback.FeedBackActivity;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;
import com.uni.huluzai_teacher.login.LoginActivity;
import com.uni.huluzai_teacher.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics makes Bitmap, Canvas and BitmapFactory really encode, decode and draw pixels,
 * which every colour comparison here depends on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonFragmentTest extends AppTestCase {
    /**
     * Set only by showTab, so each test must call it first; text, avatarPixel and picture all read
     * from this activity.
     */
    private MainActivity host;

    /**
     * Logs in and opens the person tab of the main screen.
     */
    private void showTab() {
        AppHost.login("13800000001", "abc12345");
        // The activity is built after the login, so the tab starts with the profile that the login
        // left in the stores.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.rl_main_person).performClick();
        // The fragment's views exist only once the tab switch has been carried out, so reads must
        // wait for the name view.
        AppHost.await(() -> host.findViewById(R.id.tv_person_name) != null);
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /**
     * Draws whatever drawable the header currently holds, of any drawable type, into a fresh 64x64
     * bitmap and returns the centre pixel at (32, 32). The view must already hold a drawable, or
     * getDrawable gives null and the call throws.
     */
    private int avatarPixel() {
        ImageView iv = host.findViewById(R.id.iv_person_header);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        iv.getDrawable().setBounds(0, 0, 64, 64);
        iv.getDrawable().draw(new Canvas(bitmap));
        return bitmap.getPixel(32, 32);
    }

    /**
     * The token header is sent only when a token is given. HttpURLConnection.getInputStream throws
     * IOException for error statuses, so a failing request fails the test rather than returning a
     * body.
     */
    private static byte[] fetch(String url, String method, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void profileShowsWhatLoginStored() throws IOException {
        showTab();
        assertEquals("王老师", text(R.id.tv_person_name));
        // The expected text keeps five spaces between the school and the class, exactly as the tab
        // joins them.
        assertEquals("阳光幼儿园     大1班", text(R.id.tv_person_school));
        assertEquals("ID:13800000001", text(R.id.tv_person_account));
        // Fetches and decodes the picture behind the stored avatar URL, then waits until the
        // view's drawn centre has that same colour.
        byte[] png = fetch(SPUtils.getInstance("Person").getString("userHeadImg"), "GET", null);
        int color = BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(32, 32);
        AppHost.await(() -> avatarPixel() == color);
    }

    @Test
    public void pickedAndCroppedAvatarIsUploadedAndShown() throws IOException {
        showTab();
        host.findViewById(R.id.iv_person_header).performClick();
        ShadowActivity shadow = shadowOf(host);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The picker is answered with a red file and the crop with a green one. The uploaded bytes
        // must match the cropped file, and the shown colour must be green, so the crop output, not
        // the pick, is what counts.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("picked.png", Color.RED))));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File cropped = picture("cropped.png", Color.GREEN);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));

        // Waits until the stored avatar URL has been replaced by one containing "/head/101-",
        // meaning the upload reply has been stored.
        AppHost.await(() -> SPUtils.getInstance("Person").getString("userHeadImg").contains("/head/101-"));
        String url = SPUtils.getInstance("Person").getString("userHeadImg");
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), fetch(url, "GET", null));
        AppHost.await(() -> avatarPixel() == Color.GREEN);

        // Clearing the local store and logging in again must bring back the same URL, so the
        // server, not only the device, keeps the new avatar.
        SPUtils.getInstance("Person").clear();
        AppHost.login("13800000001", "abc12345");
        assertEquals(url, SPUtils.getInstance("Person").getString("userHeadImg"));
    }

    /**
     * Needs host to be set, since the file goes into its cache directory. Writes a solid 64x64
     * PNG, overwriting any earlier file of that name; PNG is lossless, so the quality argument has
     * no effect.
     */
    private File picture(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(host.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void feedbackRowOpensTheTeachersFeedbackScreen() {
        showTab();
        host.findViewById(R.id.tv_person_replay).performClick();
        // The started screen is recorded by the application's shadow, which is where the intent is
        // looked up.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("userType"));
    }

    @Test
    public void logoutTellsServerClearsProfileAndOpensLogin() throws IOException {
        showTab();
        // Read before the logout click, so that the later request uses the token the session had.
        String token = SPUtils.getInstance("SYSTEM").getString("token");
        host.findViewById(R.id.tv_person_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_multi_confirm).performClick();

        // Finishing the main screen is the sign that the confirmed logout has run to its end.
        AppHost.await(host::isFinishing);
        assertEquals("", SPUtils.getInstance("Person").getString("phone"));
        assertEquals("", SPUtils.getInstance("Person").getString("userName"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The test treats code 10010 in the reply to a repeated logout with the old token as proof
        // that the app's own logout reached the server. The whole reply is the failure message.
        String reply = new String(fetch(server.address() + "/gourdbaby/gardener/v1/api/user/logout", "POST", token), StandardCharsets.UTF_8);
        assertTrue(reply, reply.contains("\"code\":10010"));
    }
}
