/*
 * Runs as a foreground service that uploads a list of local image paths one at a time, starting
 * each next request from the previous request's finish callback. onStartCommand takes the list
 * from the "imageList" extra and the class id from preferences, then doUpload starts at index 0.
 * Progress is kept in static counters (currentNum, allSize, lastNum) so addImg can extend a
 * running batch, and each finished request posts an UploadImageEvent through sendEvent. The
 * service stops after the last image, on the first error, or at the next finish once isInterrupt
 * is set.
 */
package com.uni.huluzai_teacher.album.upload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.IBinder;

import com.uni.baselib.BaseLibSdk;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.ServiceUtils;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.main.MainActivity;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UploadImgService extends Service {
    private static final String CHANNEL_ID_SERVICE_RUNNING = "CHANNEL_ID_SERVICE_RUNNING";

    public static final String NAME = "com.uni.huluzai_teacher.album.upload.UploadImgService";
    /**
     * Checked between uploads: when true, the next finish callback clears it and stops the service
     * instead of starting the next image.
     */
    public static boolean isInterrupt = false;
    /**
     * Paths of the current batch, indexed by currentNum; replaced on every onStartCommand and
     * appended to by addImg.
     */
    static ArrayList<String> pendingImages;
    /**
     * Every request subscription this instance started, so onDestroy can dispose them.
     */
    ArrayList<Disposable> disposables;
    public Disposable curD;
    /**
     * Requests finished in this batch, which is also the index of the next path to upload.
     */
    public static int currentNum;
    private int classId;
    private Notification notification;
    private int notiId;
    public static int allSize;
    /**
     * Images left after the latest finish, e.g. 2 when allSize is 5 and currentNum is 3.
     */
    public static int lastNum;

    static boolean uploading = false;

    /**
     * Appends to the running batch and widens allSize so the finish chain reaches the new paths;
     * does nothing when the service is not running.
     */
    public static void addImg(ArrayList<String> imageList) {
        boolean isServiceRunning = ServiceUtils.isServiceRunning(BaseLibSdk.app, NAME);
        if (isServiceRunning) {
            pendingImages.addAll(imageList);
            allSize = pendingImages.size();
        }
    }

    /**
     * Uploads only the first path here; the rest follow from the finish callback. An empty or
     * missing list starts no request.
     */
    private void doUpload() {
        currentNum = 0;
        if (pendingImages != null && pendingImages.size() > 0) {
            allSize = pendingImages.size();
            uploadTask(pendingImages.get(0));
        }
    }

    public static boolean judgeServiceAlive() {
        return ServiceUtils.isServiceRunning(BaseLibSdk.app, NAME);
    }

    public UploadImgService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once and reused by startForeground on every start command.
        notification = registerNotification();
        disposables = new ArrayList<>();
    }

    private Notification registerNotification() {
        Notification.Builder builder;
        // Android O and later need a registered channel before a notification can use it; older
        // versions use the builder without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_SERVICE_RUNNING, "图片上传",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(this,CHANNEL_ID_SERVICE_RUNNING);
        } else {
            builder = new Notification.Builder(this);
        }
        // Tapping the notification opens MainActivity with a fromService extra, clearing any
        // activities above it in the task.
        Intent notiIntent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notiIntent.putExtra("fromService",true);
        Bitmap defaultIcon = ((BitmapDrawable) getResources().getDrawable(R.mipmap.moment_placeholder)).getBitmap();
        builder.setContentIntent(PendingIntent.getActivity(this, 0, notiIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(defaultIcon)
                .setContentTitle("您的图片正在上传中...")
                .setContentText("点击回到班级云相册");

        return builder.build();
    }

    @Override
    public void onDestroy() {
        if (disposables.size() > 0) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The current time cast to int gives a new notification id for each start.
        notiId = (int) System.currentTimeMillis();
        startForeground(notiId, notification);
        pendingImages = intent.getStringArrayListExtra("imageList");
        classId = SPUtils.getInstance("Person").getInt("classId");
        doUpload();
        // If the system kills the service it redelivers this intent, so onStartCommand runs again
        // and the batch restarts from its first image.
        return START_REDELIVER_INTENT;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    /**
     * An error, or currentNum reaching allSize, posts a last event and stops the service;
     * otherwise a non-last event is posted. Example: allSize 3, after the third finish currentNum
     * is 3 and lastNum 0, so the event is last.
     */
    public void sendEvent(boolean isError) {
        UploadImageEvent event = new UploadImageEvent();
        event.setNum(lastNum);
        event.setError(isError);
        event.setRefresh(true);
        if (isError) {
            event.setLast(true);
            EventBus.getDefault().post(event);
            stopForeground(true);
            stopSelf();
            return;
        }
        if (allSize == currentNum) {
            event.setLast(true);
            EventBus.getDefault().post(event);
            stopForeground(true);
            stopSelf();
        } else {
            event.setLast(false);
            EventBus.getDefault().post(event);
        }
    }

    private void uploadTask(String path) {
        File file = new File(path);

        NetClient.getInstance().postImage("https://center.example/app-service/teacher/app/v1/api/image/upload?classId=" + classId, file, new BaseObserver() {
            @Override
            public void _onStart(Disposable d) {
                // Kept both as curD and in the list that onDestroy disposes.
                curD = d;
                disposables.add(d);
            }

            @Override
            public void _onFinish() {
                // Must run before sendEvent: incrementing afterwards would leave currentNum one
                // below allSize on the final image, so the service would never stop.
                currentNum++;
                lastNum = allSize - currentNum;
                sendEvent(false);
                // sendEvent has already stopped the service in this case; only the flags are reset
                // here.
                if (currentNum >= allSize) {
                    uploading = false;
                    isInterrupt = false;
                    return;
                } else {
                    if (!isInterrupt) {
                        // currentNum now points at the next path, e.g. index 1 after the first
                        // image finishes.
                        uploadTask(pendingImages.get(currentNum));
                    } else {
                        isInterrupt = false;
                        stopSelf();
                        return;
                    }
                }
            }

            @Override
            public void _onNext(Object o) {

            }

            @Override
            public void _onError(String msg) {
                // The remaining paths are not tried after an error.
                sendEvent(true);
            }
        }, null);
    }

    /**
     * Writes the static flag, so it affects whichever batch is running.
     */
    public void setPause(boolean isInterrupt) {
        this.isInterrupt = isInterrupt;
    }

    public static class UploadImgServiceEvent {

    }
}
