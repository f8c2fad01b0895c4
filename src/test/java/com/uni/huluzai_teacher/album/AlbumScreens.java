package com.uni.huluzai_teacher.album;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the album, ungrouped and moments tests do on screen and look up on the server.
 */
public final class AlbumScreens {
    private AlbumScreens() {
    }

    /**
     * Lets the refresh layouts' animations and the dialogs run out.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds.
     */
    public static void until(BooleanSupplier condition) {
        AppHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The text of the view with this id in each row the list shows.
     */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /**
     * Taps the given view, then "confirm" in the question it asks.
     */
    public static void tapAndConfirm(View view) {
        view.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_multi_confirm).performClick();
    }

    public static JsonObject picture(StubServer server, int id) {
        return server.store().byId("albumPictures", id);
    }

    /**
     * The ids of the class-7 pictures in this state on the server.
     */
    public static List<Integer> pictures(StubServer server, String state) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : server.store().list("albumPictures")) {
            if (e.getAsJsonObject().get("state").getAsString().equals(state)) {
                ids.add(e.getAsJsonObject().get("id").getAsInt());
            }
        }
        return ids;
    }
}
