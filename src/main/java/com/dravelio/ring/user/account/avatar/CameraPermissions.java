/*
 * Requests CAMERA together with WRITE_EXTERNAL_STORAGE for AvatarCameraActivity under request code
 * 0, and maps the outcome onto its granted, never-ask and denied callbacks.
 */
package com.dravelio.ring.user.account.avatar;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionUtils;

final class CameraPermissions {

    /**
     * getPermissions returns this array itself, so every caller shares one instance.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private CameraPermissions() {}

    static String[] getPermissions() {
        return PERMISSIONS;
    }

    static void onPermissionsResult(
            AvatarCameraActivity activity,
            int requestCode,
            int[] grantResults
    ) {
        // 0 is the only request code this class issues.
        if (requestCode != 0) return;

        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.onCameraPermissionGranted();
        } else if (!PermissionUtils.shouldShowRationale(activity, PERMISSIONS)) {
            activity.onCameraPermissionNeverAsk();
        } else {
            activity.onCameraPermissionDenied();
        }
    }

    static void requestCameraPermissions(AvatarCameraActivity activity) {
        // Permissions already held go straight to the granted callback without a system prompt.
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onCameraPermissionGranted();
        } else if (PermissionUtils.shouldShowRationale(activity, PERMISSIONS)) {
            activity.requestPermissionWithRationale(
                    new PermissionRetryCallback(activity)
            );
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
        }
    }

    private static final class PermissionRetryCallback implements PermissionCallback {
        /**
         * Held weakly so a pending callback does not keep a finished activity alive.
         * requestPermissionsAgain does nothing once the activity is gone.
         */
        private final WeakReference<AvatarCameraActivity> activityRef;

        private PermissionRetryCallback(AvatarCameraActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            requestPermissionsAgain();
        }

        private void requestPermissionsAgain() {
            AvatarCameraActivity activity = activityRef.get();
            if (activity == null) return;

            ActivityCompat.requestPermissions(
                    activity,
                    CameraPermissions.getPermissions(),
                    0
            );
        }
    }
}
