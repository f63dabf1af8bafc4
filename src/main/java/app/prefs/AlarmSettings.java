/*
 * Stores one alarm on/off flag in ConfigPreferences; reads yield false until it is set, and again
 * after clearAlarmEnabled removes it.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class AlarmSettings {

    private AlarmSettings() {
    }

    public static void clearAlarmEnabled() {
        ConfigPreferences.getInstance().remove("alarm_enable");
    }

    public static boolean isAlarmEnabled() {
        return ConfigPreferences.getInstance().getBoolean("alarm_enable", false);
    }

    public static void setAlarmEnabled(boolean enabled) {
        ConfigPreferences.getInstance().putBoolean("alarm_enable", enabled);
    }

}
