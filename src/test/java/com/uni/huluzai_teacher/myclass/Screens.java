package com.uni.huluzai_teacher.myclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.myclass.detail.StudentDetailActivity;
import com.uni.huluzai_teacher.myclass.list.StudentInfoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class screens as the app opens them, and what they show; seed class 7 holds 张小明 (1),
 * 李小红 (2), 陈一一 (3) and 欧阳乐 (4).
 */
public final class Screens {
    private Screens() {
    }

    /**
     * Logs in the seed teacher and opens "my class" with its roster loaded.
     */
    public static StudentInfoActivity roster() {
        AppHost.login("13800000001", "abc12345");
        StudentInfoActivity activity = Robolectric.buildActivity(StudentInfoActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.rv_stui);
        AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return activity;
    }

    /**
     * Opens the detail screen of the roster's row (陈一一, 李小红, 欧阳乐, 张小明) by a tap on it.
     */
    public static StudentDetailActivity detail(int row) {
        tapRow(roster().findViewById(R.id.rv_stui), row);
        StudentDetailActivity detail = next(StudentDetailActivity.class);
        AppHost.await(() -> !text(detail, R.id.tv_stud_name).isEmpty());
        return detail;
    }

    /**
     * The screen the app started last, built from the intent it sent.
     */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The list's row view at an adapter position, once laid out.
     */
    public static View row(ListView list, int position) {
        AppHost.await(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Taps a row of a list as the user does.
     */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The text of the list's footer, its last row.
     */
    public static String footer(ListView list) {
        return text(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), R.id.tv_footer_class);
    }

    public static JsonObject child(StubServer server, int id) {
        return server.store().byId("children", id);
    }

    /**
     * Puts another enrolled child into class 7 on the server.
     */
    public static void addChild(StubServer server, String name) {
        JsonObject child = new JsonObject();
        child.addProperty("id", server.store().nextId("children"));
        child.addProperty("classId", 7);
        child.addProperty("name", name);
        child.addProperty("faceImg", "face/" + name + ".png");
        child.addProperty("monitorFlag", "0");
        child.addProperty("highlightFlag", "0");
        child.addProperty("isstudy", 1);
        server.store().list("children").add(child);
    }

    /**
     * Plays the system's picture picker the screen opened: answers it with a one-colour picture
     * file the test made, and returns the file's bytes.
     */
    public static byte[] pick(Activity activity, int rgb) throws IOException {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent gallery = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 80; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = File.createTempFile("picked", ".png");
        ImageIO.write(image, "png", file);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    /**
     * What the server serves at a URL.
     */
    public static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * The colour at the middle of the picture the server serves under a file name.
     */
    public static int servedColour(StubServer server, String name) throws IOException {
        BufferedImage image = ImageIO.read(new java.io.ByteArrayInputStream(fetch(server.store().url(name))));
        return image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * The colour at the middle of the picture an image view shows (0 while it shows none).
     */
    public static int centre(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
