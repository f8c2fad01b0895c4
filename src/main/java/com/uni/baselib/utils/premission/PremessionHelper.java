/*
 * Each call checks which permissions are missing, asks only for those, and reports through the
 * callback. The launcher is registered for that call alone under a unique key and unregistered
 * when its answer arrives, so no state outlives a call except the shared counter.
 */
package com.uni.baselib.utils.premission;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the activity for runtime permissions. Permissions already held answer at once with
 * onGranted; else onReason first when the system advises explaining why, then the system's
 * request, whose answer ends in onGranted or onRefuse with the refused permissions.
 */
public class PremessionHelper {
    /**
     * Shared counter that makes every registry key differ, so overlapping requests do not collide.
     */
    private static final AtomicInteger requests = new AtomicInteger();

    public interface HelperCallBack {
        void onGranted();

        void onRefuse(List<String> refused);

        void onReason();
    }

    @SuppressWarnings("unchecked")
    public static void doGetPremession(HelperCallBack callBack, FragmentActivity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is held, or none were passed, onGranted comes at once and the
        // system is never asked.
        if (missing.isEmpty()) {
            callBack.onGranted();
            return;
        }
        // onReason fires at most once per call, and the request goes ahead right after it without
        // waiting on the caller.
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                callBack.onReason();
                break;
            }
        }
        // A one-element array lets the callback reach its own launcher in order to unregister it.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Registering by key instead of through a lifecycle owner allows calls after onCreate, but
        // leaves unregistering to the callback.
        launcher[0] = activity.getActivityResultRegistry().register("PremessionHelper" + requests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    List<String> refused = new ArrayList<>();
                    for (String permission : missing) {
                        // A missing or false entry counts as refused, so a dismissed dialog that
                        // answers with an empty map refuses every missing permission.
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            refused.add(permission);
                        }
                    }
                    if (refused.isEmpty()) {
                        callBack.onGranted();
                    } else {
                        callBack.onRefuse(refused);
                    }
                });
        // Only the missing permissions are requested, and refused lists only those.
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
