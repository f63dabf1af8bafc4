/*
 * Decides how the insight screen gets read and write calendar access: it checks both permissions
 * and, when they are missing, either hands the activity a callback to run after its rationale or
 * asks the system directly. Both request paths use the same permission array and request code 9,
 * so one result handler covers both.
 */
package com.dravelio.ring.health.Insights.activity;

import androidx.core.app.ActivityCompat;

import permission.PermissionCallback;

import permission.PermissionUtils;

import java.lang.ref.WeakReference;

final class CalendarPermissions {
    private static final String[] PERMISSIONS = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

    private CalendarPermissions() {
    }

    static String[] getPermissions(){
        return PERMISSIONS;
    }

    // grants directly, shows the rationale first, or requests with request code 9
    static void checkCalendarPermission(InsightDetailActivity target) {
        var calendarPermission = getPermissions();
        if (PermissionUtils.hasPermissions(target, calendarPermission)) {
            target.onCalendarPermissionGranted();
        } else if (PermissionUtils.shouldShowRationale(target, calendarPermission)) {
            target.onCalendarRationale(new CalendarPermissions.PermissionRequester(target));
        } else {
            ActivityCompat.requestPermissions(target,calendarPermission, 9);
        }
    }

    /**
     * Holds the activity only weakly, so a pending rationale callback does not keep a finished
     * activity in memory.
     */
    private static final class PermissionRequester implements PermissionCallback {
        private final WeakReference activityRef;

        private PermissionRequester(InsightDetailActivity target) {
            activityRef = new WeakReference(target);
        }

        @Override
        public void proceed() {
            InsightDetailActivity target = (InsightDetailActivity) activityRef.get();
            // If the activity has already been collected, the request is dropped without any call.
            if (target == null) {
                return;
            } else {
                ActivityCompat.requestPermissions(target,CalendarPermissions.getPermissions() , 9);
            }
        }
    }
}
