/*
 * Reports whether Google Play services location can be used, returning false when the services
 * check fails or anything throws, and otherwise whether a fused location client could be obtained.
 */
package app.health.timing;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import logging.AppLogger;

/**
 * 判定 Google Play 服务定位是否可用：
 * 服务不可用或出现异常时返回 false，否则看能否取得 FusedLocationProviderClient。
 */
public class GoogleLocationHelper {

    private GoogleLocationHelper() {
    }

    public static boolean isLocationAvailable(Context context) {
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int errorCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
            AppLogger.debug("GoogleApiHelper isGooglePlayServicesAvailable: " + errorCode);
            // A code of 0 is ConnectionResult.SUCCESS, so any other code, such as services that
            // are missing or out of date, counts as unavailable.
            if (errorCode != 0) {
                return false;
            }
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
            return fusedLocationProviderClient != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
