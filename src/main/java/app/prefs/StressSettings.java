/*
 * Stores the stress-measurement timing interval, which reads as 0 when unset, and clears it
 * together with the support_stress key.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class StressSettings {
    private StressSettings() {
    }

    public static void clearStressSettings() {
        ConfigPreferences.getInstance().remove("support_stress");
        ConfigPreferences.getInstance().remove("timing_stress_interval");
    }

    public static int getTimingStressInterval() {
        return ConfigPreferences.getInstance().getInt("timing_stress_interval", 0);
    }

    public static boolean hasTimingStressInterval() {
        // Uses key presence to tell an unset interval apart from a stored 0.
        return ConfigPreferences.getInstance().contains("timing_stress_interval");
    }

    public static void setTimingStressInterval(int interval) {
        ConfigPreferences.getInstance().putInt("timing_stress_interval", interval);
    }
}
