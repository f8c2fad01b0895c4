/*
 * Checks for a newer build. getUpdateData sends platform and appId as a GET query to the given
 * url, and on success onVersion compares the returned version with the installed versionName. If
 * the server's version is not newer, nothing happens except an up-to-date toast when showLatest is
 * set. Otherwise a download setting built from the reply's url and content goes to UpdateUtils.
 * Request failures are dropped without any message to the user.
 */
package com.uni.baselib.biz;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.uni.baselib.R;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.toast.ToastFactory;
import com.uni.baselib.utils.update.UpdateUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Asks the server for the newest version of the app on a platform (2 is Android) and, when it is
 * newer than the installed versionName, offers it for download; updateType 1 forces the update.
 */
public class UpdateHelper {
    private final Activity activity;
    private final int platform;
    private final String appId;

    public UpdateHelper(Activity activity, int platform, String appId) {
        this.activity = activity;
        this.platform = platform;
        this.appId = appId;
    }

    /**
     * @param showLatest also tell the user when the installed version is the newest
     */
    public void getUpdateData(boolean showLatest, String url) {
        Map<String, Object> query = new HashMap<>();
        query.put("platform", platform);
        query.put("appId", appId);
        // With Map.class, Gson turns data into a map of plain JSON values, so numbers arrive as
        // Double. That is why updateType is checked as a Number below.
        NetClient.getInstance().get(url, query, new BaseObserver<Map>() {
            @Override
            public void _onStart(Disposable d) {
            }

            @Override
            public void _onNext(Map data) {
                onVersion(data, showLatest);
            }

            @Override
            public void _onError(String msg) {
            }

            @Override
            public void _onFinish() {
            }
        }, Map.class);
    }

    private void onVersion(Map data, boolean showLatest) {
        UpdateUtils utils = new UpdateUtils();
        String installed;
        try {
            // If the package cannot be found, the check ends without telling the user.
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // A result of 0 or less means the server's version is not newer. A missing version key
        // becomes the string "null" through String.valueOf.
        if (utils.compareAppVersion(String.valueOf(data.get("version")), installed) <= 0) {
            if (showLatest) {
                ToastFactory.getInstance().userNativeToast().showShortToast("已是最新版本");
            }
            return;
        }
        // The APK file is named after the package, so package a.b is saved as a.b.apk.
        UpdateUtils.DownloadUpdateSetting setting = new UpdateUtils.DownloadUpdateSetting()
                .setApkName(activity.getPackageName() + ".apk")
                .setApkUrl(String.valueOf(data.get("url")))
                .setNotifycationIcon(R.mipmap.ic_launcher);
        setting.setContent(String.valueOf(data.get("content")));
        // An updateType of 1.0, as Gson's Double, passes because intValue() truncates it. A
        // missing or string value falls through to the plain download.
        if (data.get("updateType") instanceof Number && ((Number) data.get("updateType")).intValue() == 1) {
            utils.doUpdateByDownloadType().doDownloadUpdateWithProgress(activity, setting, progress -> {
            });
        } else {
            utils.doUpdateByDownloadType().doDownloadUpdate(activity, setting);
        }
    }
}
