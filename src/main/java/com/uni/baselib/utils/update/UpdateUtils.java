package com.uni.baselib.utils.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.uni.baselib.R;
import com.uni.baselib.base.listener.BaseIntListener;
import com.uni.baselib.utils.toast.ToastFactory;

import java.io.File;

public class UpdateUtils {
    /*
    使用用户市场app下载
     */

    public MarketUpdate doUpdateByMarketType(){
        return new MarketUpdate();
    }
    /*
    应用内，下载升级包
     */
     public DownloadUpdate doUpdateByDownloadType(){
        return new DownloadUpdate();
     }
    /*
    跳转第三方链接下载
     */
    public UrlUpdate doUpdateByUrlType(){
        return new UrlUpdate();
    }

    private void openApplicationMarket(Context context, String packageName) throws Exception {
        Intent localIntent = new Intent(Intent.ACTION_VIEW);
        localIntent.setData(Uri.parse("market://details?id="+packageName));
        context.startActivity(localIntent);
    }

    /**
     *比较app版本
     */
    public int compareAppVersion(String version1, String version2) {
        // Null input throws instead of returning a result.
        if (version1 == null || version2 == null) {
            throw new RuntimeException("版本号不能为空");
        }
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int minLen = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        for (int i = 0; i < minLen; i++) {
            // Segments are compared by length first, so numbers without leading zeros order
            // numerically: for "1.10.2" against "1.9", segment 1 gives 2 - 1 = 1 and the method
            // returns 1, meaning version1 is newer.
            diff = versionArr1[i].length() - versionArr2[i].length();
            if(diff!=0){
                break;
            }
            // Equal-length digit segments compare as strings, which matches numeric order; "3"
            // against "5" gives -2.
            diff = versionArr1[i].compareTo(versionArr2[i]);
            if (diff != 0) {
                break;
            }
        }
        // When all shared segments match, the longer version is larger: "1.2" against "1.2.0"
        // returns 2 - 3 = -1. Read only the sign, since the magnitude varies.
        return diff != 0 ? diff : versionArr1.length - versionArr2.length;
    }

    private void downloadAPK(Context context, DownloadUpdateSetting setting) {
        // The manager is configured field by field, and download() must come last so it sees these
        // values.
        DownloadManager manager = DownloadManager.getInstance(context);
        manager.setApkName(setting.apkName);
        manager.setApkUrl(setting.apkUrl);
        manager.setSmallIcon(setting.notifycationIcon);
        manager.download();
    }

    private void downloadAPKWithProgress(Activity activity, DownloadUpdateSetting setting, BaseIntListener listener){
        // This configuration forces the update, jumps to the installer when the download is done,
        // and routes progress and failures through the listener below.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //强制更新
                .setForcedUpgrade(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置按钮的颜色
                .setDialogButtonColor(0xFF6C6C6C)
                //设置按钮的文字颜色
                .setDialogButtonTextColor(Color.WHITE)
                //设置下载过程的监听
                .setOnDownloadListener(new OnDownloadListener() {

                    @Override
                    public void start() {
                    }

                    @Override
                    public void downloading(int max, int progress) {
                        // Forwards each progress step as (max, progress) to the caller's
                        // BaseIntListener, so listener must not be null.
                        listener.onInt(max,progress);
                    }

                    @Override
                    public void done(File apk) {
                    }

                    @Override
                    public void cancel() {
                        ToastFactory.getInstance().useDeepToast().show(activity,"取消安装");
                    }

                    @Override
                    public void error(Exception e) {
                        // If the exception has no message, CustomToast receives null, and because
                        // TextUtils.isEmpty(null) is true it shows nothing.
                        ToastFactory.getInstance().useDeepToast().show(activity,e.getMessage());
                    }
                })
                .setDialogImage(R.mipmap.ic_launcher);
        DownloadManager manager = DownloadManager.getInstance(activity);
        manager.setApkName(setting.apkName);
        manager.setApkUrl(setting.apkUrl);
        manager.setSmallIcon(setting.notifycationIcon);
        manager.setApkDescription(setting.getContent());
        // The configuration is attached before download() so the forced-upgrade dialog and the
        // listener take effect for this download.
        manager.setConfiguration(configuration);
        manager.download();
    }

    private void openLinkBySystem(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Builder-style holder in which every setter except setContent returns this for chaining; the
     * enclosing class's private download methods read its fields directly.
     */
    public static class DownloadUpdateSetting {
        private String apkName ;
        private String apkUrl;
        private String content;
        private int notifycationIcon;
        private String destPath;
        public String getContent(){
            return content;
        }
        public void setContent(String content){
            this.content = content;
        }
        public DownloadUpdateSetting setApkName(@NonNull String apkName){
            this.apkName = apkName;
            return this;
        }
        public DownloadUpdateSetting setApkUrl(@NonNull String apkUrl){
            this.apkUrl = apkUrl;
            return this;
        }
        public DownloadUpdateSetting setDestPath(@NonNull String destPath){
            this.destPath = destPath;
            return this;
        }
        public DownloadUpdateSetting setNotifycationIcon(@DrawableRes int notifycationIcon){
            this.notifycationIcon = notifycationIcon;
            return this;
        }
    }

    public class DownloadUpdate{
        public void doDownloadUpdate(Context context, DownloadUpdateSetting setting){
            downloadAPK(context, setting);
        }
        public void doDownloadUpdateWithProgress(Activity activity, DownloadUpdateSetting setting, BaseIntListener listener){
            downloadAPKWithProgress(activity, setting, listener);
        }
    }

    public class UrlUpdate{
        public void doUrlUpdate(Context context, String url){
            openLinkBySystem(context, url);
        }
    }

    public class MarketUpdate{
        public void openApplicationMarketWithDownload(Context context, String packageName, DownloadUpdateSetting setting){
            try {
                // Any exception from starting the store activity, such as no store app being
                // installed, triggers the in-app download fallback.
                openApplicationMarket(context, packageName);
            } catch (Exception e) {
                e.printStackTrace();
                downloadAPK(context, setting);
            }
        }
        public void openApplicationMarketWithUrl(Context context, String packageName, String url){
            try {
                // Makes the same store attempt, but the fallback opens url in the system browser
                // instead.
                openApplicationMarket(context, packageName);
            } catch (Exception e) {
                e.printStackTrace();
                openLinkBySystem(context, url);
            }
        }
    }
}
