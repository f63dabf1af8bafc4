/*
 * Requests write-storage permission for the details screen and sends the outcome back to it:
 * startCamera when granted, otherwise a never-ask or denied message. requestStoragePermission
 * begins the flow, and onRequestPermissionsResult, called from the activity's own callback,
 * finishes it; both use request code 5 so they match.
 */
package com.dravelio.ring.health.workout.popular;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permission.PermissionUtils;

/**
 * Runs the WRITE_EXTERNAL_STORAGE permission flow for PopularWorkOutDetailsActivity's share
 * picture, with request code 5, as the GPS statistics screen's helper does.
 */
final class StoragePermissionHelper {

    private static final String[] STORAGE_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private StoragePermissionHelper() {
    }

    static void onRequestPermissionsResult(PopularWorkOutDetailsActivity activity, int requestCode, @NonNull int[] grantResults) {
        // Results for other request codes belong to other flows and are ignored.
        if (requestCode != 5) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.startCamera();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSION)) {
            activity.showNeverAskForCamera();
        } else {
            activity.showDeniedForCamera();
        }
    }

    static void requestStoragePermission(PopularWorkOutDetailsActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSION)) {
            activity.startCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSION)) {
            activity.proceedPermissionRequest(() -> ActivityCompat.requestPermissions(activity, STORAGE_PERMISSION, 5));
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSION, 5);
        }
    }
}
