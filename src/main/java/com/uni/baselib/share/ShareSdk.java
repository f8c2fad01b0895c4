/*
 * Singleton that sends text, web pages and images to WeChat through the WeChat Open SDK, and every
 * operation does nothing when BuildConfig.USE_SHARE is false. init must run first because it
 * creates the shared api client that the send methods use; isWxInstalled builds its own client and
 * works without it. Images are shared by URL: sendWxImgReq downloads and decodes the file with
 * RxJava, showing an optional dialog meanwhile. It then hands the bitmap to sendWXImg, which adds
 * a thumbnail and posts it to a chat.
 */
package com.uni.baselib.share;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uni.baselib.BuildConfig;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.file.FileUtils;
import com.uni.baselib.utils.toast.ToastFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.InputStream;
import java.net.URL;

public class ShareSdk {
    /**
     * Values for the scene parameter of sendTextReq and sendWebPageObject; sendWXImg always uses
     * the SDK chat scene instead.
     */
    public static final int WXSceneSession = 0;//聊天界面
    public static final int WXSceneTimeline = 1;//朋友圈
    public static final int WXSceneFavorite = 2;//收藏
    public static final int WXSceneSpecifiedContact = 3;//指定联系人
    /**
     * Results of isWxInstalled; SHARE_CLOSE means sharing is switched off in this build, whether
     * or not WeChat is present.
     */
    public static final int NOT_INSTALL = 0;//未安装
    public static final int INSTALL = 1;//安装
    public static final int SHARE_CLOSE = 2;//分享功能失效
    /**
     * Set only by init, so with sharing enabled the send methods fail on a null client if called
     * before init.
     */
    private IWXAPI api;
    private static ShareSdk instance;

    private ShareSdk() {

    }

    public static ShareSdk getInstance() {
        if (null == instance) {
            instance = new ShareSdk();
        }
        return instance;
    }

    /**
     * Consumes the bitmap: the full image object is built while the bitmap is still live, then the
     * source and the thumbnail both end up recycled, so callers must not reuse the bitmap
     * afterwards.
     */
    private void sendWXImg(Bitmap bitmap) {
        if (BuildConfig.USE_SHARE) {
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            Bitmap thumbBmp;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // thumbnail with the longer side scaled to 150
            float scaleWidth = 150.0f;
            float scaleHeight;
            // For 600x300 the scale is 150/600 = 0.25, giving a 150x75 thumbnail; for 300x600 the
            // same scale gives 75x150. Square images take this branch and become 150x150.
            if (width >= height) {
                float scale = 150.0f / bitmap.getWidth();
                scaleHeight = bitmap.getHeight() * scale;
            } else {
                float scale = 150.0f / bitmap.getHeight();
                scaleWidth = bitmap.getWidth() * scale;
                scaleHeight = 150.0f;
            }

            thumbBmp = Bitmap.createScaledBitmap(bitmap, (int) scaleWidth, (int) scaleHeight, true);
            // createScaledBitmap hands back the bitmap itself when the size is unchanged.
            if (thumbBmp != bitmap) {
                bitmap.recycle();
            }
            msg.thumbData = FileUtils.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The send time in milliseconds serves as the transaction string that identifies this
            // request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
            thumbBmp.recycle();
        }

    }


    /**
     * Registers the app with WeChat and registers it again each time the refresh action broadcast
     * arrives; the receiver is registered on the given context and is not kept in a field.
     */
    public void init(Context context) {
        if (BuildConfig.USE_SHARE) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            BroadcastReceiver wechatBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    api.registerApp("YOUR_WECHAT_APP_ID");
                }
            };
            IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
            context.registerReceiver(wechatBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Uses a fresh client rather than api, so it works before init.
     */
    public int isWxInstalled(Context context) {
        if (BuildConfig.USE_SHARE) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            return api.isWXAppInstalled() ? INSTALL : NOT_INSTALL;
        }
        return SHARE_CLOSE;

    }

    /**
     * The text is set both as the object text and as the message description.
     */
    public void sendTextReq(String content, int scene) {
        if (BuildConfig.USE_SHARE) {
            WXTextObject wxTextObject = new WXTextObject();
            wxTextObject.text = content;
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = wxTextObject;
            mediaMessage.description = content;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = mediaMessage;
            req.scene = scene;
            api.sendReq(req);
        }
    }

    /**
     * The bitmap goes to setThumbImage as given, and scene selects chat, timeline, favourites or a
     * specified contact per the constants above.
     */
    public void sendWebPageObject(final String url, String title, String des, final Bitmap bitmap, int scene) {
        if (BuildConfig.USE_SHARE) {
            //初始化wxWebPageObject
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = url;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.setThumbImage(bitmap);
            wxMediaMessage.mediaObject = wxWebpageObject;
            wxMediaMessage.title = title;
            wxMediaMessage.description = des;
            req.message = wxMediaMessage;
            req.scene = scene;
            api.sendReq(req);
        }

    }

    /**
     * dialog and presenter may be null. When a dialog is given, it is shown on start and dismissed
     * on finish or error, and when a presenter is given, the subscription is put into
     * presenter.getDs() under the key share.
     */
    public void sendWxImgReq(final String url, final Dialog dialog, final BasePresenter presenter) {
        if (BuildConfig.USE_SHARE) {
            Observable
                    .create(new ObservableOnSubscribe<Bitmap>() {
                        @Override
                        public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                            // The stream is closed by try-with-resources, and failures go to
                            // onError instead of being thrown. RxJava 2 also turns a null result
                            // from decodeStream into an error, so an unreadable image ends in
                            // _onError too.
                            try (InputStream inputStream = new URL(url).openStream()) {
                                e.onNext(BitmapFactory.decodeStream(inputStream));
                                e.onComplete();
                            } catch (Exception ex) {
                                e.onError(ex);
                            }
                        }
                    })
                    .compose(BaseObserver.<Bitmap>thread_main())
                    .subscribe(new BaseObserver<Bitmap>() {
                        @Override
                        public void _onError(String errMsg) {
                            if (null != dialog) {
                                dialog.dismiss();
                            }
                            // The toast text says that sharing failed.
                            ToastFactory.getInstance().userNativeToast().showShortToast("分享失败");
                        }

                        @Override
                        public void _onFinish() {
                            if (null != dialog) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void _onStart(Disposable disposable) {
                            if (null != dialog && !dialog.isShowing()) {
                                dialog.show();
                            }
                            if (null != presenter) {
                                presenter.getDs().put("share", disposable);
                            }
                        }

                        @Override
                        public void _onNext(Bitmap bitmap) {
                            // Hands the bitmap to sendWXImg, which recycles it after sending.
                            sendWXImg(bitmap);
                        }
                    });
        }
    }

}
