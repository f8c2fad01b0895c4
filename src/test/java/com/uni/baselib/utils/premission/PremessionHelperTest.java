/*
 * Drives PremessionHelper with a callback that records its events. A permission already held is
 * granted without any request. For a mix of permissions, the helper asks only for the missing one
 * and reports the user's denial.
 */
package com.uni.baselib.utils.premission;

import android.Manifest;
import android.content.pm.PackageManager;

import com.uni.baselib.BaseLibSdk;
import com.uni.baselib.base.HostActivity;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PremessionHelperTest extends AppTestCase {
    @Test
    public void grantsHeldPermissionsAtOnceAndReportsTheRefusedOnes() {
        HostActivity activity = HostActivity.start();
        List<String> events = new ArrayList<>();
        PremessionHelper.HelperCallBack callBack = new PremessionHelper.HelperCallBack() {
            public void onGranted() {
                events.add("granted");
            }

            public void onRefuse(List<String> refused) {
                events.add("refused " + refused);
            }

            public void onReason() {
                events.add("reason");
            }
        };
        // Marks CAMERA as held in the shadow application before asking.
        shadowOf(BaseLibSdk.app).grantPermissions(Manifest.permission.CAMERA);
        PremessionHelper.doGetPremession(callBack, activity, Manifest.permission.CAMERA);
        // No request is made; onGranted fires at once.
        assertEquals(List.of("granted"), events);

        PremessionHelper.doGetPremession(callBack, activity, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // CAMERA is already held, so only the storage permission is requested.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Feeds the denial back to the activity in the way the system delivers a permission
        // result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The refused list holds only the denied permission, and neither onGranted nor onReason
        // runs again.
        assertEquals(List.of("granted", "refused [" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]"), events);
    }
}
