/*
 * Stores the HRV timing settings, an enabled flag and an index into a fixed interval table, in
 * ConfigPreferences. Every reader first calls ensureHrvDefaults, which seeds both keys from the
 * heart-rate timing settings when either key is missing, so every later read sees stored values.
 * Positions outside 0..6 are replaced by 0 on both read and write.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public final class HrvSettings {
    /**
     * The two tables are parallel, so position i pairs HRV_INTERVAL_MINUTES[i] with
     * HRV_INTERVAL_VALUES[i]; the minutes table is used only for its length in range checks, while
     * lookups and matches use the values table.
     */
    private static final int[] HRV_INTERVAL_MINUTES = {5, 10, 15, 20, 25, 30, 60};
    private static final int[] HRV_INTERVAL_VALUES = {1, 2, 3, 4, 5, 6, 12};

    private HrvSettings() {
    }

    public static void removeHrvSettings() {
        ConfigPreferences.getInstance().remove("timing_hrv_interval_position");
        ConfigPreferences.getInstance().remove("timing_hrv_enable");
    }

    public static int getIntervalPosition() {
        ensureHrvDefaults();
        int position = ConfigPreferences.getInstance().getInt("timing_hrv_interval_position", 0);
        if (position < 0 || position >= HRV_INTERVAL_MINUTES.length) {
            return 0;
        }
        return position;
    }

    public static int getIntervalMinutes() {
        return HRV_INTERVAL_VALUES[getIntervalPosition()];
    }

    public static boolean hasHrvSettings() {
        return ConfigPreferences.getInstance().contains("timing_hrv_interval_position")
                && ConfigPreferences.getInstance().contains("timing_hrv_enable");
    }

    /**
     * If either key is absent, both are rewritten, so an existing flag or position is overwritten
     * too; for example, a heart-rate interval of 9 is out of range and yields position 0.
     */
    public static void ensureHrvDefaults() {
        if (hasHrvSettings()) {
            return;
        }
        int timingInterval = HeartRateSettings.getTimingHrInterval();
        setIntervalPosition(timingInterval >= 0 && timingInterval < HRV_INTERVAL_MINUTES.length ? timingInterval : 0);
        setHrvEnabled(HeartRateSettings.isTimingHrEnabled());
    }

    public static boolean isHrvEnabled() {
        ensureHrvDefaults();
        return ConfigPreferences.getInstance().getBoolean("timing_hrv_enable", false);
    }

    public static int indexOfInterval(int minutes) {
        for (int i = 0; i < HRV_INTERVAL_VALUES.length; i++) {
            if (HRV_INTERVAL_VALUES[i] == minutes) {
                return i;
            }
        }
        return -1;
    }

    public static int getIntervalValue(int position) {
        if (position < 0 || position >= HRV_INTERVAL_VALUES.length) {
            position = 0;
        }
        return HRV_INTERVAL_VALUES[position];
    }

    public static void setHrvEnabled(boolean enabled) {
        ConfigPreferences.getInstance().putBoolean("timing_hrv_enable", enabled);
    }

    public static void setIntervalPosition(int position) {
        int validPosition = position;
        if (validPosition < 0 || validPosition >= HRV_INTERVAL_MINUTES.length) {
            validPosition = 0;
        }
        ConfigPreferences.getInstance().putInt("timing_hrv_interval_position", validPosition);
    }

    /**
     * Takes a table value, not a position: 3 maps to position 2 and enables HRV, zero or a
     * negative value disables it, and a value missing from the table, such as 7, leaves both keys
     * as they are.
     */
    public static void setHrvInterval(int hrvInterval) {
        ensureHrvDefaults();
        if (hrvInterval <= 0) {
            setHrvEnabled(false);
            return;
        }
        int position = indexOfInterval(hrvInterval);
        if (position >= 0) {
            setIntervalPosition(position);
            setHrvEnabled(true);
        }
    }
}
