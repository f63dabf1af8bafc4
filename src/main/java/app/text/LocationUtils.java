/*
 * Decides which map provider and location features to use and reads the device's location state.
 * Whether Google location services are available picks GOOGLE or AMAP. A mainland-China locale
 * turns location use off before any service check.
 */
package app.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.user.strava.MapType;

import app.health.timing.GoogleLocationHelper;
import app.util.LocaleUtils;

public class LocationUtils {
    /**
     * Checks availability with the application context from AppContextHolder rather than the
     * argument.
     */
    public static MapType getMapType(Context context) {
        return GoogleLocationHelper.isLocationAvailable(AppContextHolder.getContext())
                ? MapType.GOOGLE
                : MapType.AMAP;
    }

    /**
     * Reports whether the GPS provider is switched on.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The locale check comes first, so for a mainland-China locale Google services are never
     * consulted.
     */
    public static boolean canUseLocation(Context context) {
        if (LocaleUtils.isChineseMainland()) {
            return false;
        }
        return GoogleLocationHelper.isLocationAvailable(context);
    }

    /**
     * A missing setting prints the exception and gives false; any mode other than OFF, for example
     * battery saving, counts as on.
     */
    public static boolean isLocationModeOn(Context context) {
        int locationMode = 0;

        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * The result comes back to the activity's onActivityResult with the same requestCode.
     */
    public static void openLocationSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, requestCode);
    }
}
