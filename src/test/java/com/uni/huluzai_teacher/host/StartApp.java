/*
 * Opens the app the way its launcher does and photographs each screen it reaches. `launch` builds
 * an activity from an intent, lets the paused main looper run, and hands its window to `show`.
 * `start` uses `launch` once for the launcher screen, taps the privacy dialog if one is showing,
 * then waits for the intent the app starts and launches that one too. `show` draws a view into a
 * bitmap and writes it as a numbered PNG, so the files sort in the order the screens were reached.
 */
package com.uni.huluzai_teacher.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.uni.huluzai_teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server, then the app through the manifest's launcher intent with the
 * manifest's Application; agrees to the privacy policy on a first start, as a user does, and
 * follows the app to the screen it opens next. Prints each screen and writes its screenshot under
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Numbers the screenshots from 1 in the order they are taken; JUnit makes a new instance for
     * each test, so the count starts again at 0.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        System.out.println("server: " + AppHost.server().address());
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Only a dialog that is still showing is taken as the policy prompt; on a later start it
        // is absent and the step is skipped.
        Dialog policy = ShadowDialog.getLatestDialog();
        if (policy != null && policy.isShowing()) {
            show(screen.getClass().getSimpleName() + " with the privacy policy", policy.getWindow().getDecorView());
            // Agreeing makes the app start its next activity. Robolectric records that start
            // instead of carrying it out, so the intent is collected below and launched by hand.
            policy.findViewById(R.id.tv_dialog_policy_agree).performClick();
        }
        // A one-slot array, because the lambda can only capture an effectively final local yet has
        // to hand the intent back.
        Intent[] next = new Intent[1];
        AppHost.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        launch(next[0]);
    }

    private Activity launch(Intent intent) throws ClassNotFoundException, IOException {
        // The target class comes from the intent's component. `asSubclass` throws
        // `ClassCastException` if the class is not an `Activity`.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Under `PAUSED` looper mode, work posted during setup waits until the main looper is
        // idled, so it runs here before the screen is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        show(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private void show(String name, View root) throws IOException {
        // With `NATIVE` graphics the draw produces real pixels. `createBitmap` throws when the
        // view's width or height is still 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The name's spaces become underscores, so a second shot named "Foo with the privacy
        // policy" is written as "2-Foo_with_the_privacy_policy.png".
        File file = new File(dir, ++shots + "-" + name.replace(' ', '_') + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " (" + file.getPath() + ")");
    }
}
