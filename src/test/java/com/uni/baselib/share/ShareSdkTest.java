/*
 * Checks ShareSdk.sendWxImgReq with pictures served by the test server. A dialog shows and a
 * disposable is stored under "share" in the presenter while the picture loads, and the dialog
 * closes when loading ends. WeChat is not installed, so the hand-over is confirmed from the WeChat
 * API's log of a refused request. A picture the server lacks ends in a "分享失败" toast instead.
 */
package com.uni.baselib.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;

import com.uni.baselib.BaseLibSdk;
import com.uni.baselib.base.BasePresenter;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ShareSdkTest extends AppTestCase {
    private Dialog dialog;
    private final BasePresenter<Object> presenter = new BasePresenter<>();

    @Before
    public void agreeAndOpenADialog() {
        // The share SDK starts once the privacy policy is agreed to.
        BaseLibSdk.initWithGrant();
        // A Dialog needs an activity context to be shown, so each test gets a freshly built
        // activity.
        dialog = new Dialog(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private void share(String url) {
        ShareSdk.getInstance().sendWxImgReq(url, dialog, presenter);
        assertTrue(dialog.isShowing());
        // This is checked at once, before loading ends, so the share must register its work in the
        // presenter synchronously.
        assertNotNull(presenter.getDs().get("share"));
        // The dialog closing is the one signal that the share has finished, whether it succeeded
        // or failed.
        AppHost.await(() -> !dialog.isShowing());
    }

    /**
     * WeChat is not installed here: its API refuses the request and says so.
     */
    private static boolean handedToWeChat() {
        // A "sendReq failed" log shows the request got as far as the WeChat API, which is as far
        // as it can go here.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed"));
    }

    @Test
    public void pictureFromTheServerIsHandedToWeChatThenTheDialogCloses() {
        share(server.store().url("album/301.png"));
        assertTrue(handedToWeChat());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureOfThumbnailSizeIsHandedToWeChat() {
        // 150 px wide: its thumbnail is the picture itself.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 150 by 100 picture, encoded as PNG at full quality and served like the other
        // album files.
        Bitmap.createBitmap(150, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        share(server.store().saveFile("album/wide.png", png.toByteArray()));
        assertTrue(handedToWeChat());
    }

    @Test
    public void missingPictureEndsTheShareWithAToast() {
        // gone.png is never saved to the store, so loading it fails.
        share(server.store().url("album/gone.png"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
