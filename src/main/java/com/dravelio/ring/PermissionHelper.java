/*
 * Runs the notification permission request for MainActivity and passes the result back to the
 * activity's methods. requestNotificationPermission either reports to the activity at once, asks
 * it to show a rationale with a callback that issues the request later, or requests straight away.
 * The system's answer comes back through onRequestPermissionsResult, which acts only on request
 * code 10, the code both request paths use.
 */
package com.dravelio.ring;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionUtils;

/**
 * 权限申请工具类
 */
final class PermissionHelper {

    private static final String[] permissions = new String[]{Manifest.permission.POST_NOTIFICATIONS};
    private static final class ActivityPermissionCallback implements PermissionCallback {

        /**
         * The activity is held weakly so that a pending rationale callback does not keep it alive;
         * if it has been collected, proceed does nothing.
         */
        private final WeakReference activityRef;

        @Override
        public void proceed() {
            MainActivity activity = (MainActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, getPermissions(), 10);
        }

        private ActivityPermissionCallback(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    private PermissionHelper() {
    }

    static void requestNotificationPermission(MainActivity activity) {
        // If the permission is already held, the activity's onPermissionRefused is called and no
        // request is made.
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.onPermissionRefused();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.handlePermissionRequest(new ActivityPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 10);
        }
    }

    static void onRequestPermissionsResult(MainActivity activity, int requestCode, int[] grantResults) {
        // Any other request code belongs to some other request and is ignored.
        if (requestCode != 10) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.onPermissionRefused();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.onStorageReady();
        } else {
            activity.onStoragePermissionDenied();
        }
    }

    static String[] getPermissions() {
        return permissions;
    }
}
