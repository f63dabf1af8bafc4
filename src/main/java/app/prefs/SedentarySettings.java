/*
 * Persists one sedentary reminder switch in ConfigPreferences; it reads false until
 * setSedentaryReminderEnabled stores a value.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class SedentarySettings {

    private SedentarySettings() {
    }

    public static boolean isSedentaryReminderEnabled() {
        return ConfigPreferences.getInstance().getBoolean("sedentary_reminder", false);
    }

    public static void setSedentaryReminderEnabled(boolean enabled) {
        ConfigPreferences.getInstance().putBoolean("sedentary_reminder", enabled);
    }

}
