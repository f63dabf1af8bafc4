/*
 * Requests write access to external storage for GpsBaseWorkOutStatisticsActivity before it starts
 * its camera. If the permission is held, startCamera runs at once. If a rationale is due, the
 * activity gets a callback to make the request later. Otherwise the system request starts under
 * code 5. The activity must forward its results to onRequestPermissionsResult, which starts the
 * camera on a grant and otherwise separates never-ask-again from a plain denial. The callback
 * holds the activity weakly, so it does nothing once the activity is gone.
 */
package com.dravelio.ring.health.workout.gps;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionUtils;

final class StoragePermissionHelper {

    /**
     * One permission; the same array is used for the check, the rationale test and the request.
     */
    private static final String[] STORAGE_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private StoragePermissionHelper() {
    }

    static String[] getPermissions() {
        return STORAGE_PERMISSION;
    }

    static void onRequestPermissionsResult(GpsBaseWorkOutStatisticsActivity gpsBaseWorkOutStatisticsActivity, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 5 must match the one used in requestPermissions and in the callback; other
            // codes are ignored.
            case 5: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    gpsBaseWorkOutStatisticsActivity.startCamera();
                    // Returns early so that a grant never reaches the denial branch below.
                    return;
                }

                // No rationale after a refusal is taken as never-ask-again; with a rationale the
                // refusal counts as a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(gpsBaseWorkOutStatisticsActivity, STORAGE_PERMISSION)) {
                    gpsBaseWorkOutStatisticsActivity.showNeverAskForCamera();
                } else {
                    gpsBaseWorkOutStatisticsActivity.showDeniedForCamera();
                }
                break;
            }
        }
    }

    static void requestPermissions(GpsBaseWorkOutStatisticsActivity gpsBaseWorkOutStatisticsActivity) {
        if (PermissionUtils.hasSelfPermissions(gpsBaseWorkOutStatisticsActivity, STORAGE_PERMISSION)) {
            gpsBaseWorkOutStatisticsActivity.startCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(gpsBaseWorkOutStatisticsActivity, STORAGE_PERMISSION)) {
                gpsBaseWorkOutStatisticsActivity.showRationaleForCamera(new StorageRationaleCallback(gpsBaseWorkOutStatisticsActivity));
            } else {
                ActivityCompat.requestPermissions(gpsBaseWorkOutStatisticsActivity, STORAGE_PERMISSION, 5);
            }
        }
    }

    private static final class StorageRationaleCallback implements PermissionCallback {
        /**
         * Held weakly so that a pending callback does not keep the activity alive after it is
         * destroyed.
         */
        private final WeakReference<GpsBaseWorkOutStatisticsActivity> ref;

        private StorageRationaleCallback(GpsBaseWorkOutStatisticsActivity gpsBaseWorkOutStatisticsActivity) {
            this.ref = new WeakReference<>(gpsBaseWorkOutStatisticsActivity);
        }

        @Override
        public void proceed() {
            GpsBaseWorkOutStatisticsActivity activityRunTracker = this.ref.get();
            if (activityRunTracker == null) {
                return;
            }

            ActivityCompat.requestPermissions(activityRunTracker, StoragePermissionHelper.getPermissions(), 5);
        }
    }
}
