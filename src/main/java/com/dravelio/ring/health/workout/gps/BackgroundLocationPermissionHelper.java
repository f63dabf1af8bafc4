/*
 * Asks for background location access on behalf of RequestLocationActivity and reports the outcome
 * back to it through its package-private callbacks. requestPermissions reports an existing grant
 * at once, hands the activity a rationale callback when Android says one is due, or otherwise
 * starts the system request under code 14. The activity must forward its permission results to
 * onRequestPermissionsResult, which sorts them into granted, denied or never-ask-again. The
 * rationale callback holds the activity only weakly, so a request made after the activity is gone
 * does nothing.
 */
package com.dravelio.ring.health.workout.gps;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionUtils;

final class BackgroundLocationPermissionHelper {

    /**
     * A single permission; the same array is checked, explained and requested, so the grant
     * results hold one entry.
     */
    private static final String[] backgroundLocationPermissions = new String[]{
            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    };

    private BackgroundLocationPermissionHelper() {
    }

    static String[] getPermissions() {
        return backgroundLocationPermissions;
    }

    static void onRequestPermissionsResult(RequestLocationActivity activity, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 14 must match the code used in requestPermissions and in the rationale
            // callback; results for any other code are ignored.
            case 14: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onBackgroundLocationGranted();
                } else {
                    // After a refusal, Android reporting no rationale to show is read as the user
                    // having chosen not to be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, backgroundLocationPermissions)) {
                        activity.onBackgroundLocationNeverAskAgain();
                    } else {
                        activity.onBackgroundLocationDenied();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    static void requestPermissions(RequestLocationActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, backgroundLocationPermissions)) {
            activity.onBackgroundLocationGranted();
        } else {
            // A rationale is due after an earlier plain refusal; the activity decides when to
            // continue by calling proceed on the callback.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, backgroundLocationPermissions)) {
                activity.onBackgroundLocationRationale(new BackgroundLocationRationaleCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, backgroundLocationPermissions, 14);
            }
        }
    }

    private static final class BackgroundLocationRationaleCallback implements PermissionCallback {
        private final WeakReference<RequestLocationActivity> ref;

        private BackgroundLocationRationaleCallback(RequestLocationActivity activity) {
            // A weak reference lets the activity be collected while the callback is still held by
            // a dialog or listener.
            this.ref = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            RequestLocationActivity activity = this.ref.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, BackgroundLocationPermissionHelper.getPermissions(), 14);
        }
    }
}
