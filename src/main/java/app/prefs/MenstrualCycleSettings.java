/*
 * Stores the menstrual cycle switch as one boolean key that reads as off when unset.
 * hasMenstrualCycleSetting uses key presence to tell a never-set switch apart from an explicit
 * off.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class MenstrualCycleSettings {
    private MenstrualCycleSettings() {
    }

    public static boolean isMenstrualCycleOn() {
        return ConfigPreferences.getInstance().getBoolean("menstrual_cycle_state", false);
    }

    public static boolean hasMenstrualCycleSetting() {
        return ConfigPreferences.getInstance().contains("menstrual_cycle_state");
    }

    public static void setMenstrualCycleOn(boolean on) {
        ConfigPreferences.getInstance().putBoolean("menstrual_cycle_state", on);
    }
}
