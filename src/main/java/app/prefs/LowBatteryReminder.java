/*
 * Keeps the low-battery reminder switch under one boolean key that reads as on when never set.
 * Clearing it removes the key, so the reminder reads as on again.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class LowBatteryReminder {
    private LowBatteryReminder() {
    }

    public static void clearLowBatteryReminder() {
        ConfigPreferences.getInstance().remove("low_battery_reminder");
    }

    public static boolean isLowBatteryReminderOn() {
        return ConfigPreferences.getInstance().getBoolean("low_battery_reminder", true);
    }

    public static void setLowBatteryReminder(boolean on) {
        ConfigPreferences.getInstance().putBoolean("low_battery_reminder", on);
    }
}
