/*
 * Keeps the last battery level in ConfigPreferences and derives three threshold checks from it;
 * with nothing stored the level reads 0, so all three report true.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class BatterySettings {

    private BatterySettings() {
    }

    public static void clearBatteryLevel() {
        ConfigPreferences.getInstance().remove("band_electricity");
    }

    public static int getBatteryLevel() {
        return ConfigPreferences.getInstance().getInt("band_electricity", 0);
    }

    /**
     * At exactly 5 this is true while isBatteryEmpty is false; at 29 only isBatteryLow holds.
     */
    public static boolean isBatteryCritical() {
        return getBatteryLevel() <= 5;
    }

    public static boolean isBatteryLow() {
        return getBatteryLevel() < 30;
    }

    public static boolean isBatteryEmpty() {
        return getBatteryLevel() < 5;
    }

    public static void setBatteryLevel(int level) {
        ConfigPreferences.getInstance().putInt("band_electricity", level);
    }

}
