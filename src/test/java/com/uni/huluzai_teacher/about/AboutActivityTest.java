/*
 * Opens the about screen against the test server and checks the version label. It then runs the
 * update check twice: first with no newer version stored, then after a platform 2 entry for 2.10.0
 * is added to the server's appVersions list.
 */
package com.uni.huluzai_teacher.about;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class AboutActivityTest extends AppTestCase {
    @Test
    public void showsVersionAndTellsWhetherServerHasNewer() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本 V2.2.0", ((TextView) activity.findViewById(R.id.tv_about_version)).getText().toString());
        TextView update = activity.findViewById(R.id.tv_about_update);

        update.performClick();
        // The text leaving its starting label shows that the server's reply has arrived.
        AppHost.await(() -> !update.getText().toString().equals("检查更新"));
        assertEquals("已是最新版本", update.getText().toString());

        JsonObject newer = new JsonObject();
        newer.addProperty("platform", "2");
        newer.addProperty("version", "2.10.0");
        newer.addProperty("updateType", 0);
        newer.addProperty("content", "新功能");
        newer.addProperty("apk", "teacher-2.10.0.apk");
        // 2.10.0 must count as newer than 2.2.0, which holds only if versions are compared part by
        // part as numbers and not as text.
        server.store().list("appVersions").add(newer);
        update.performClick();
        AppHost.await(() -> !update.getText().toString().equals("已是最新版本"));
        assertEquals("发现新版本 V2.10.0", update.getText().toString());
    }
}
