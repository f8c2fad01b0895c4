package com.uni.baselib.media;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.widget.FrameLayout;

import com.uni.baselib.media.base.BaseCoverVideoPlayer;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideoPlayerTest extends AppTestCase {
    private final int[] calls = new int[2];

    @After
    public void release() {
        Jzvd.releaseAllVideos();
    }

    /**
     * Plays a short clip through the app's media engine to its end, then taps full screen and
     * back; returns {completions, full-screen changes}. The clip is the server's; the shadow media
     * player plays it for half a second.
     */
    private int[] play(JzvdStd player) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(player, new FrameLayout.LayoutParams(640, 360));
        String url = server.address() + "/files/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url, null), new ShadowMediaPlayer.MediaInfo(500, 0));
        player.setUp(url, "片段", Jzvd.SCREEN_NORMAL, IjkMediaEngine.class);
        player.startVideo();
        player.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // The engine plays on a thread of its own, timed by the looper clock: advance it meanwhile.
        AppHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return calls[0] > 0;
        });
        assertEquals(Jzvd.STATE_AUTO_COMPLETE, player.state);
        // A finished player takes no full-screen tap until it is set up again.
        player.setUp(url, "片段", Jzvd.SCREEN_NORMAL, IjkMediaEngine.class);
        calls[1] = 0;
        player.fullscreenButton.performClick();
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        player.fullscreenButton.performClick();
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }

    @Test
    public void playersReportCompletionAndBothFullScreenChanges() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        CoverVideoPlayer cover = new CoverVideoPlayer(context);
        cover.setCompletion(() -> calls[0]++);
        cover.setFullScreen(() -> calls[1]++);
        assertEquals("completion once, full screen on and off", "[1, 2]", java.util.Arrays.toString(play(cover)));

        calls[0] = calls[1] = 0;
        BaseCoverVideoPlayer base = new BaseCoverVideoPlayer(context);
        base.setCompletion(() -> calls[0]++);
        base.setFullScreen(() -> calls[1]++);
        assertEquals("[1, 2]", java.util.Arrays.toString(play(base)));
    }
}
