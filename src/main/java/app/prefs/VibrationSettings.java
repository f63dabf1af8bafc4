/*
 * Maps a stored vibration intensity index to device vibration levels through a fixed four-entry
 * table; when nothing is stored, the intensity defaults to 1, which is MEDIUM.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

import com.caltenex.ble.conn.type.CRPVibrationLevel;

public class VibrationSettings {
    /**
     * Table order defines the stored index: 0 STRONG, 1 MEDIUM, 2 WEAK, 3 OFF.
     */
    private static final CRPVibrationLevel[] VIBRATION_LEVELS = {
            CRPVibrationLevel.STRONG,
            CRPVibrationLevel.MEDIUM,
            CRPVibrationLevel.WEAK,
            CRPVibrationLevel.OFF};

    private VibrationSettings() {
    }

    public static void removeVibrationIntensity() {
        ConfigPreferences.getInstance().remove("vibration_intensity");
    }

    public static int getVibrationIntensity() {
        return ConfigPreferences.getInstance().getInt("vibration_intensity", 1);
    }

    public static CRPVibrationLevel getVibrationLevel() {
        int level = getVibrationIntensity();
        return VIBRATION_LEVELS[level];
    }

    /**
     * Looks up the level by identity; null or a level that is not in the table gives 0, the same
     * index as STRONG.
     */
    public static int indexOfVibrationLevel(CRPVibrationLevel level) {
        if (level == null) {
            return 0;
        }
        for (int i = 0; i < VIBRATION_LEVELS.length; i++) {
            if (level == VIBRATION_LEVELS[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * An out-of-range index, such as -1 or 4, falls back to OFF instead of failing.
     */
    public static CRPVibrationLevel vibrationLevelAt(int index) {
        CRPVibrationLevel level = CRPVibrationLevel.OFF;
        if (index >= 0 && index < VIBRATION_LEVELS.length) {
            level = VIBRATION_LEVELS[index];
        }
        return level;
    }

    public static boolean hasVibrationIntensity() {
        return ConfigPreferences.getInstance().contains("vibration_intensity");
    }

    public static void setVibrationIntensity(int intensity) {
        ConfigPreferences.getInstance().putInt("vibration_intensity", intensity);
    }
}
