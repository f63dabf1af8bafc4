/*
 * Holds three activity flags, a measure type and two first-time flags in ConfigPreferences, each
 * read with a fixed default; isIdle combines the three activity flags.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class DeviceStatus {

    /**
     * True only when charging, training and measuring are all false, so any one of them set, e.g.
     * by setCharging(true), makes this false.
     */
    public static boolean isIdle() {
        return !isCharging() && !isTraining() && !isMeasuring();
    }

    /**
     * Returns 0 until setMeasureType stores a value.
     */
    public static int getMeasureType() {
        return ConfigPreferences.getInstance().getInt("measure_type", 0);
    }

    public static boolean isCharging() {
        return ConfigPreferences.getInstance().getBoolean("charging_state", false);
    }

    /**
     * Defaults to false, so with nothing stored the connection is not reported as the first.
     */
    public static boolean isFirstConnect() {
        return ConfigPreferences.getInstance().getBoolean("is_first_connect", false);
    }

    /**
     * Unlike the other flags this defaults to true, so it reads true until
     * setFirstWearReminder(false) is stored.
     */
    public static boolean isFirstWearReminder() {
        return ConfigPreferences.getInstance().getBoolean("first_wear_reminder", true);
    }

    public static boolean isMeasuring() {
        return ConfigPreferences.getInstance().getBoolean("measure_state", false);
    }

    public static boolean isTraining() {
        return ConfigPreferences.getInstance().getBoolean("training_state", false);
    }

    public static void setCharging(boolean state) {
        ConfigPreferences.getInstance().putBoolean("charging_state", state);
    }

    public static void setFirstConnect(boolean firstConnect) {
        ConfigPreferences.getInstance().putBoolean("is_first_connect", firstConnect);
    }

    public static void setMeasuring(boolean state) {
        ConfigPreferences.getInstance().putBoolean("measure_state", state);
    }

    public static void setMeasureType(int type) {
        ConfigPreferences.getInstance().putInt("measure_type", type);
    }

    public static void setTraining(boolean state) {
        ConfigPreferences.getInstance().putBoolean("training_state", state);
    }

    public static void setFirstWearReminder(boolean newState) {
        ConfigPreferences.getInstance().putBoolean("first_wear_reminder", newState);
    }

}
