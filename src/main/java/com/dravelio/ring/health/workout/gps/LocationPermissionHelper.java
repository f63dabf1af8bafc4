/*
 * Requests fine and coarse location for GpsBaseMapWorkoutActivity and reports the outcome to it. A
 * grant, whether already held or given after the request, leads to checkBackgroundLocation. A
 * refusal goes to the never-ask or the denied handler. When a rationale is due, the activity gets
 * a callback that makes the request later. Request code 0 links requestPermissions, the callback
 * and onRequestPermissionsResult, and the activity must forward its results here.
 */
package com.dravelio.ring.health.workout.gps;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionUtils;

final class LocationPermissionHelper {

    /**
     * Both are checked and requested together, so a grant requires every entry in grantResults to
     * be granted.
     */
    private static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private LocationPermissionHelper() {
    }

    static String[] getPermissions() {
        return locationPermissions;
    }

    static void onRequestPermissionsResult(GpsBaseMapWorkoutActivity gpsBaseMapWorkoutActivity, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Results under any code other than 0 fall through and are ignored.
            case 0: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    gpsBaseMapWorkoutActivity.checkBackgroundLocation();
                    // Returns early so that a grant never reaches the denial handling below.
                    return;
                }

                // No rationale after a refusal is taken to mean the user chose never to be asked
                // again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(gpsBaseMapWorkoutActivity, locationPermissions)) {
                    gpsBaseMapWorkoutActivity.showNeverAskBackgroundLocation();
                } else {
                    gpsBaseMapWorkoutActivity.showDeniedBackgroundLocation();
                }
                break;
            }
        }
    }

    static void requestPermissions(GpsBaseMapWorkoutActivity gpsBaseMapWorkoutActivity) {
        if (PermissionUtils.hasSelfPermissions(gpsBaseMapWorkoutActivity, locationPermissions)) {
            gpsBaseMapWorkoutActivity.checkBackgroundLocation();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(gpsBaseMapWorkoutActivity, locationPermissions)) {
                gpsBaseMapWorkoutActivity.showRationaleBackgroundLocation(new LocationRationaleCallback(gpsBaseMapWorkoutActivity));
            } else {
                ActivityCompat.requestPermissions(gpsBaseMapWorkoutActivity, locationPermissions, 0);
            }
        }
    }

    private static final class LocationRationaleCallback implements PermissionCallback {
        /**
         * Held weakly so that a pending rationale does not keep a finished activity alive; proceed
         * then does nothing.
         */
        private final WeakReference<GpsBaseMapWorkoutActivity> ref;

        private LocationRationaleCallback(GpsBaseMapWorkoutActivity gpsBase) {
            this.ref = new WeakReference<>(gpsBase);
        }

        @Override
        public void proceed() {
            GpsBaseMapWorkoutActivity activityRunTracker = this.ref.get();
            if (activityRunTracker == null) {
                return;
            }
            ActivityCompat.requestPermissions(activityRunTracker, LocationPermissionHelper.getPermissions(), 0);
        }
    }
}
