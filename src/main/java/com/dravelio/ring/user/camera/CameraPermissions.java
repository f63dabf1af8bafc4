/*
 * Runs the camera screen's runtime permission flow for camera and external-storage write access.
 * requestPermissions reports an existing grant at once, runs a retry callback when a rationale is
 * due, or asks the system with request code 3. handlePermissionResult maps the answer for that
 * code to the granted, never-ask-again or denied callback on GestureCameraActivity. Both methods
 * must use the same request code.
 */
package com.dravelio.ring.user.camera;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionUtils;

final class CameraPermissions {
    private static final String[] PERMISSIONS =
            new String[] {
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    private CameraPermissions() {}

    static void handlePermissionResult(
            GestureCameraActivity activity, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored, so other permission requests from the
        // activity are not handled here.
        if (requestCode != 3) return;
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.onCameraPermissionGranted();
            return;
        }
        // After a denial, a false rationale answer is taken as "never ask again", which leads to
        // the settings prompt instead of a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.onPermissionNeverAskAgain();
            return;
        }
        activity.onPermissionDenied();
    }

    static void requestPermissions(GestureCameraActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onCameraPermissionGranted();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            // runPermissionCallback calls proceed straight away, so this path also ends in a
            // system request with code 3.
            activity.runPermissionCallback(new PermissionRetryCallback(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 3);
    }

    private static final class PermissionRetryCallback implements PermissionCallback {
        /**
         * A weak reference keeps the pending callback from holding the activity in memory; proceed
         * does nothing once the activity has been collected.
         */
        private final WeakReference<GestureCameraActivity> activityRef;

        private PermissionRetryCallback(GestureCameraActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            GestureCameraActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 3);
        }
    }
}
