/*
 * Stand-in for com.azhon.appupdate.manager.DownloadManager (the azhon AppUpdate library, which
 * no registry here serves), with only the members the app calls. download() fetches the apk from
 * its URL with OkHttp into the app's external cache folder (the library's default) on a thread
 * of its own, reports start, progress and the file or the error to the configured listener on
 * the main thread, and then opens the install page unless told not to. No notification is shown.
 */
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the download on a bare thread of its own rather than through the library's download
 * service.
 */
public class DownloadManager {
    private static DownloadManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName;
    private String apkUrl;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        manager.context = context.getApplicationContext();
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /**
     * The icon is dropped here; the library puts it on its download notification.
     */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    /**
     * Ignored here; the library shows this description in its update dialog.
     */
    public DownloadManager setApkDescription(String apkDescription) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void download() {
        OnDownloadListener listener = configuration.getOnDownloadListener();
        boolean install = configuration.isJumpInstallPage();
        File folder = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File apk = new File(folder, apkName);
        String url = apkUrl;
        Context app = context;
        new Thread(() -> {
            post(listener, l -> l.start());
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                int max = (int) response.body().contentLength();
                int progress = 0;
                int percent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        progress += n;
                        if (max > 0 && progress * 100L / max != percent) {
                            percent = (int) (progress * 100L / max);
                            int now = progress;
                            post(listener, l -> l.downloading(max, now));
                        }
                    }
                }
                post(listener, l -> l.done(apk));
                if (install) {
                    main.post(() -> app.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
                }
            } catch (Exception e) {
                post(listener, l -> l.error(e));
            }
        }).start();
    }

    private void post(OnDownloadListener listener, java.util.function.Consumer<OnDownloadListener> call) {
        if (listener != null) {
            main.post(() -> call.accept(listener));
        }
    }
}
