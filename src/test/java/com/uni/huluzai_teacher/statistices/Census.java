package com.uni.huluzai_teacher.statistices;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.uni.huluzai_teacher.host.AppHost;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stored photos and videos of class 7 that the statistics and child-page tests count, dated
 * from today; and waiting while the app's animations run.
 */
public final class Census {
    public static final String TODAY = LocalDate.now().toString();
    public static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    private Census() {
    }

    /**
     * Photos: 李小红 (2) two today in one release, she and 张小明 (1) one 10 days ago, 张小明 one
     * 100 days ago. Videos: 李小红 passed yesterday (801), she and 陈一一 (3) passed automatically
     * 20 days ago (802); one rejected and one pending of hers count for nothing.
     */
    public static void store(StubServer server) {
        server.store().list("albumPictures").asList().clear();
        server.store().list("videos").asList().clear();
        photo(server, 901, "[2]", 901, TODAY + " 10:00");
        photo(server, 902, "[2]", 901, TODAY + " 10:00");
        photo(server, 903, "[2,1]", 900, LocalDate.now().minusDays(10) + " 09:00");
        photo(server, 904, "[1]", 899, LocalDate.now().minusDays(100) + " 09:00");
        video(server, 801, "[2]", 1, 1, "运动会");
        video(server, 802, "[2,3]", 11, 20, "科学小实验");
        video(server, 803, "[2]", 2, 0, "亲子游戏");
        video(server, 804, "[2]", 0, 0, "滑滑梯");
    }

    /**
     * A photo of class 7 released for the children (a JSON array of ids) in a release (batch).
     */
    public static void photo(StubServer server, int id, String children, int batch, String released) {
        add(server, "albumPictures", "{\"id\":" + id + ",\"classId\":7,\"file\":\"album/" + id + ".png\",\"category\":\"1\",\"childIds\":"
                + children + ",\"state\":\"released\",\"batch\":" + batch + ",\"released\":\"" + released + "\"}");
    }

    private static void video(StubServer server, int id, String children, int status, int day, String title) {
        add(server, "videos", "{\"id\":" + id + ",\"classId\":7,\"title\":\"" + title + "\",\"category\":\"1\",\"day\":" + day
                + ",\"time\":\"10:00:00\",\"childIds\":" + children + ",\"checkStatus\":" + status + "}");
    }

    private static void add(StubServer server, String name, String json) {
        server.store().list(name).add(JsonParser.parseString(json));
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds.
     */
    public static void await(BooleanSupplier condition) {
        AppHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
