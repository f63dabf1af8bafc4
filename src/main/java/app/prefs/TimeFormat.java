/*
 * Returns the band's time system, 1 for 24-hour and 0 for 12-hour. When band_time_system is unset
 * (-1), it follows the device's 24-hour setting.
 */
package app.prefs;

import android.content.Context;
import android.text.format.DateFormat;

import app.health.timing.ConfigPreferences;

public class TimeFormat {
    private TimeFormat() {
    }

    public static int getTimeSystem(Context context) {
        int timeSystem = ConfigPreferences.getInstance().getInt("band_time_system", -1);
        if (-1 == timeSystem) {
            return DateFormat.is24HourFormat(context) ? 1 : 0;
        }
        return timeSystem;
    }

    public static boolean is12HourFormat(Context context) {
        return getTimeSystem(context) == 0;
    }
}
