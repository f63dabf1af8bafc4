/*
 * Reports whether the package com.coloros.calendar is installed with a version code above 7001000;
 * a missing package leaves the code at 0, so the result is false.
 */
package calendar2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import logging.AppLogger;

public class ColorOsCalendarChecker {
    private static final String[] projection = new String[]{"1"};
    public static final Uri instancesUri = Uri.parse("content://com.coloros.calendar/instances/when");

    public static boolean isColorOsCalendarNew(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.coloros.calendar", 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: versionCode stays 0
        }
        AppLogger.log("versionCode: " + versionCode);
        // CalendarReminderManager.buildUri calls this on every URI build to choose the provider
        // authority.
        return 7_001_000 < versionCode;
    }
}
