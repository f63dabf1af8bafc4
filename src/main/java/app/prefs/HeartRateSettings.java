/*
 * Stores the heart-rate timing settings as three separate preference keys: an interval choice, an
 * on/off flag and whether the band supports continuous heart rate.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class HeartRateSettings {
    /**
     * Interval choices in minutes; getIntervalUnits uses the stored timing_hr_interval as an index
     * into this table.
     */
    private static final int[] intervalMinutes = new int[]{5, 10, 15, 20, 25, 30, 60};

    private HeartRateSettings() {
    }

    public static void clearHeartRateSettings() {
        ConfigPreferences.getInstance().remove("timing_hr_interval");
        ConfigPreferences.getInstance().remove("timing_hr_enable");
        ConfigPreferences.getInstance().remove("support_continuous_heart_rate");
    }

    public static boolean isContinuousHeartRateSupported() {
        return ConfigPreferences.getInstance().getBoolean("support_continuous_heart_rate", false);
    }

    public static int getIntervalAt(int index) {
        // Out-of-range indexes return 0 instead of throwing.
        if (index >= 0 && index < intervalMinutes.length) {
            return intervalMinutes[index];
        }
        return 0;
    }

    public static int getIntervalUnits() {
        // Converts the stored index to 5-minute units: the default index 5 gives 30 minutes, so 6
        // units, and index 6 gives 60 minutes, so 12 units.
        return intervalMinutes[getTimingHrInterval()] / 5;
    }

    public static int getTimingHrInterval() {
        return ConfigPreferences.getInstance().getInt("timing_hr_interval", 5);
    }

    public static boolean isTimingHrEnabled() {
        // When the flag was never set, enabled defaults to true exactly when the stored interval
        // is above 0, which holds for the default of 5.
        return ConfigPreferences.getInstance().getBoolean("timing_hr_enable",
                getTimingHrInterval() > 0);
    }

    public static void setContinuousHeartRateSupported(boolean supported) {
        ConfigPreferences.getInstance().putBoolean("support_continuous_heart_rate", supported);
    }

    public static void setTimingHrInterval(int interval) {
        ConfigPreferences.getInstance().putInt("timing_hr_interval", interval);
    }

    public static void setTimingHrEnabled(boolean enabled) {
        ConfigPreferences.getInstance().putBoolean("timing_hr_enable", enabled);
    }
}
