/*
 * Checks and requests calendar read and write permissions for PhysiologicalReminderActivity. If
 * both are already held, the activity's onPermissionGranted is called. If the system reports that
 * a rationale should be shown, the activity gets a callback whose proceed method makes the
 * request. Otherwise the request is made at once. Both request paths use request code 12, so
 * results from either path can be told apart by that same code.
 */
package com.dravelio.ring.health.physiologicalcycle;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionUtils;

final class CalendarPermissionHelper {

    /**
     * Calendar read and write permissions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};

    private CalendarPermissionHelper() {
    }

    /**
     * Returns the shared static array itself, not a copy, so callers must not modify its elements.
     */
    static String[] getPermissions() {
        return PERMISSIONS;
    }

    static void requestPermissions(@NonNull PhysiologicalReminderActivity activity) {

        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onPermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                activity.showRationale(new PermissionRequestCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity,
                        PERMISSIONS, 12);
            }
        }

    }

    private static final class PermissionRequestCallback implements PermissionCallback {

        /**
         * Holds the activity weakly so a callback kept by the rationale UI does not by itself keep
         * the activity reachable.
         */
        private final WeakReference<PhysiologicalReminderActivity>
                activityRef;

        @Override
        public void proceed() {
            PhysiologicalReminderActivity activity = activityRef.get();
            // The activity may already have been collected; the request is then silently dropped.
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity,
                    CalendarPermissionHelper.getPermissions(), 12);
        }

        private PermissionRequestCallback(
                @NonNull PhysiologicalReminderActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }
}
