/*
 * Wraps the Aria library for single-file downloads and reports each stage to a BlueDownListener. A
 * public start asks for WRITE_EXTERNAL_STORAGE through PremessionHelper, and only a grant leads to
 * doStart or doStartWithoutExt. Those register this object with Aria, check the URL, build the
 * save path, create the task and keep its id. Aria then calls the annotated handlers. The running,
 * complete, fail and cancel handlers forward to the listener, and the last three also unregister.
 * cancel and stop reach the task through the stored taskId, so they act only after a start has
 * created one.
 */
package com.uni.baselib.utils.aria;

import android.Manifest;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.ALog;
import com.uni.baselib.BaseLibSdk;
import com.uni.baselib.utils.LoggerUtils;
import com.uni.baselib.utils.file.UriUtil;
import com.uni.baselib.utils.premission.PremessionHelper;

import java.util.List;

/**
 * @Description: 轻量 文件下载 输入回调参数 即可
 */
public class BlueAriaLightUtils implements BaseAria {

    /**
     * Set on each start attempt before URL validation, so getUrl returns the last URL tried even
     * when it was rejected.
     */
    String url;//下载地址
    BlueDownListener listener;

    /**
     * Id returned by Aria's create(); it stays 0 until a download has been created.
     */
    long taskId;//下载id

    /**
     * The listener is stored only when BaseLibSdk.app is set.
     */
    public BlueAriaLightUtils(BlueDownListener listener) {
        if (BaseLibSdk.app == null){
            return;
        }
        this.listener = listener;
    }

    /**
     * @param url
     * @param dirPath  下载存放路径(不包含文件名 如：/storage/emulated/0/AraBract/)
     * @param fileName 存放的文件名
     * @param fileType 文件后缀
     */
    private void doStart(String url, String dirPath, String fileName, String fileType) {
        if (BaseLibSdk.app == null){
            return;
        }
        // Registering first lets Aria deliver the annotated callbacks to this object; any
        // exception while building the task reaches the listener as a failure instead of
        // propagating.
        try {
            Aria.download(this).register();
            this.url = url;
            if (!UriUtil.verifyUrl(url)) {
                listener.onDownloadFailed();
                return;
            }
            LoggerUtils.d("下载路径:   "+dirPath+"\n"+"下载地址:   " +url+"\n"+"文件名称:   "+fileName );
            // The save path is plain concatenation, so dirPath must end with a separator:
            // "/sdcard/Down/" + "app" + "." + "apk" gives "/sdcard/Down/app.apk".
            taskId = Aria.download(this)
                    .load(url)     //下载地址，必填
                    .setFilePath(dirPath + fileName + "." + fileType) //文件保存路径，必填
                    .resetState()
                    .create(); //得到下载任务的id
            listener.onDownloadStart(taskId);
        } catch (Exception e) {
            listener.onDownloadFailed();
        }

    }

    /**
     * @param url
     * @param dirPath 下载存放路径(包含文件名 如：/storage/emulated/0/AraBract/filename.apk)
     */
    private void doStartWithoutExt(String url, String dirPath) {
        if (BaseLibSdk.app == null){
            return;
        }
        try {
            Aria.download(this).register();
            this.url = url;
            StringBuilder sb = new StringBuilder(url);
            if (UriUtil.verifyUrl(url)) {
                dirPath = dirPath + sb.substring(sb.lastIndexOf("/"));
            } else {
                listener.onDownloadFailed();
                return;
            }
            LoggerUtils.d("下载路径:   "+dirPath+"\n"+"下载地址:   " +url);
            taskId = Aria.download(this)
                    .load(url)     //下载地址，必填
                    .setFilePath(dirPath) //文件保存路径，必填
                    .resetState()
                    .create(); //得到下载任务的id
            listener.onDownloadStart(taskId);
        } catch (Exception e) {
            listener.onDownloadFailed();
        }

    }

    @Download.onTaskStart
    void handleStart(DownloadTask task) {
    }

    @Download.onTaskStop
    void handleStop(DownloadTask task) {
    }

    @Download.onTaskResume
    void handleResume(DownloadTask task) {
    }

    /**
     * Aria calls this repeatedly while the task runs; the task's percent is passed on as progress.
     */
    @Download.onTaskRunning
    protected void handleRunning(DownloadTask task) {
        listener.onDownloadRunning(task.getPercent());
    }


    @Override
    public void cancel() {
        Aria.download(this).load(taskId).cancel();
    }

    @Download.onTaskCancel
    void handleCancel(DownloadTask task) {
        listener.onDownloadCancel();
        unRegister();
    }

    @Download.onTaskComplete
    void handleComplete(DownloadTask task) {
        // After the saved path is reported, the task is cancelled and this object unregistered, so
        // no further events arrive.
        listener.onDownloadComplete(task.getFilePath());
        task.cancel();
        unRegister();
    }

    @Download.onTaskFail
    void handleFail(DownloadTask task, Exception e) {
        // The formatted exception string is discarded; the listener learns only that the download
        // failed.
        ALog.getExceptionString(e);
        listener.onDownloadFailed();
        task.cancel();
        unRegister();
    }

    public long getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The download starts only from onGranted; a refusal is reported to the listener as a failure.
     */
    @Override
    public void start(String downloadUrl, String storageDir, AppCompatActivity activity) {
        PremessionHelper.doGetPremession(new PremessionHelper.HelperCallBack() {
            @Override
            public void onGranted() {
                doStartWithoutExt(downloadUrl, storageDir);
            }

            @Override
            public void onReason() {

            }

            @Override
            public void onRefuse(List<String> list) {
                if (listener != null)
                    listener.onDownloadFailed();
            }
        }, activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void stop() {
        // Pauses the task; the annotated stop handler is empty, so the listener is not told.
        Aria.download(this).load(taskId).stop();
    }

    @Override
    public void unRegister() {
        // Called from the cancel, complete and fail handlers; after it Aria no longer delivers
        // task callbacks to this object.
        Aria.download(this).unRegister();
    }

    @Override
    public void start(String downloadUrl, String storageDir, String fileName, String fileType, FragmentActivity activity) {

        PremessionHelper.doGetPremession(new PremessionHelper.HelperCallBack() {
            @Override
            public void onGranted() {
                doStart(downloadUrl, storageDir, fileName, fileType);
            }

            @Override
            public void onReason() {

            }

            @Override
            public void onRefuse(List<String> list) {
                if (listener != null)
                    listener.onDownloadFailed();
            }
        }, activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
