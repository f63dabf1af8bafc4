/*
 * Drives the Bluetooth and location runtime permission flow for DeviceScanActivity. Each request
 * method first checks whether the permissions are already held and, if so, calls the activity
 * straight away; otherwise it shows the activity's rationale with a callback or asks the system
 * directly. Request code 1 marks Bluetooth and code 2 marks location. The activity must pass its
 * onRequestPermissionsResult arguments to the method of the same name here so the result is routed
 * back. Rationale callbacks keep only a weak reference to the activity.
 */
package com.dravelio.ring.user.device;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permission.PermissionCallback;
import permission.PermissionUtils;

/**
 * 权限管理类：集中处理蓝牙与定位权限请求 / 回调派发逻辑。
 * <p>回调类只持有 Activity 弱引用。</p>
 */
final class ScanPermissionHelper {

    /** 蓝牙相关权限集合 */
    private static final String[] BLUETOOTH_PERMISSIONS = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    /** 定位相关权限集合 */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private ScanPermissionHelper() {}

    /**
     * Returns the shared static array itself, so writing into it would change what every later
     * request asks for.
     */
    static String[] getBluetoothPermissions() {
        return BLUETOOTH_PERMISSIONS;
    }

    static String[] getLocationPermissions() {
        return LOCATION_PERMISSIONS;
    }

    /**
     * 检查并请求蓝牙权限；若已授予则直接回调 Activity。
     */
    static void requestBluetoothPermission(DeviceScanActivity activity) {
        if (PermissionUtils.hasPermissions(activity, BLUETOOTH_PERMISSIONS)) {
            activity.onBluetoothPermissionGranted();
            return;
        }
        // On the rationale path the activity shows its explanation and calls proceed() on the
        // callback, which issues the real request with the same code 1.
        if (PermissionUtils.shouldShowRationale(activity, BLUETOOTH_PERMISSIONS)) {
            activity.showBluetoothRationale(
                    new BluetoothPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, BLUETOOTH_PERMISSIONS, 1);
        }
    }

    /**
     * 检查并请求定位权限；若已授予则直接触发蓝牙就绪检查。
     */
    static void requestLocationPermission(DeviceScanActivity activity) {
        if (PermissionUtils.hasPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.ensureBluetoothReady();
            return;
        }
        if (PermissionUtils.shouldShowRationale(activity, LOCATION_PERMISSIONS)) {
            // Location goes through the activity's proceedBluetoothRationale entry point but with
            // a location callback, which requests with code 2.
            activity.proceedBluetoothRationale(
                    new LocationPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 2);
        }
    }

    /**
     * 根据权限请求结果分发行为（授予 / 拒绝 / 永久拒绝）。
     */
    static void onRequestPermissionsResult(
            DeviceScanActivity activity,
            int requestCode,
            int[] grantResults) {
        // Codes other than 1 and 2 fall through with no action.
        switch (requestCode) {
            case 1 -> handleBluetoothPermissionResult(activity, grantResults);
            case 2 -> handleLocationPermissionResult(activity, grantResults);
        }
    }

    private static void handleBluetoothPermissionResult(
            DeviceScanActivity activity, int[] grantResults) {
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.onBluetoothPermissionGranted();
            return;
        }
        // After a denial, a rationale still being available means the user can be asked again. No
        // rationale means the system will no longer show the dialog, and that case is reported as
        // never-ask-again.
        if (PermissionUtils.shouldShowRationale(activity, BLUETOOTH_PERMISSIONS)) {
            activity.onBluetoothPermissionDenied();
        } else {
            activity.onBluetoothPermissionNeverAskAgain();
        }
    }

    private static void handleLocationPermissionResult(
            DeviceScanActivity activity, int[] grantResults) {
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.ensureBluetoothReady();
            return;
        }
        // Uses the same split as Bluetooth: if a rationale is still possible it is a plain denial,
        // otherwise the activity is told location is required.
        if (PermissionUtils.shouldShowRationale(activity, LOCATION_PERMISSIONS)) {
            activity.onLocationPermissionDenied();
        } else {
            activity.onLocationPermissionRequired();
        }
    }

    // =========================================================================
    // 内部权限回调类
    // =========================================================================

    private static final class BluetoothPermissionCallback implements PermissionCallback {
        private final WeakReference<DeviceScanActivity> activityRef;

        private BluetoothPermissionCallback(DeviceScanActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            DeviceScanActivity activity = activityRef.get();
            // The activity may have been collected while the rationale was showing; the request is
            // then dropped silently.
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, BLUETOOTH_PERMISSIONS, 1);
        }
    }

    private static final class LocationPermissionCallback implements PermissionCallback {
        private final WeakReference<DeviceScanActivity> activityRef;

        private LocationPermissionCallback(DeviceScanActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            DeviceScanActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 2);
        }
    }
}
