/*
 * Stores whether the band supports SOS and whether the user has enabled it, as two boolean keys
 * that both read as false when unset.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class SosSettings {
    public static void clearSosSettings() {
        ConfigPreferences.getInstance().remove("support_sos");
        ConfigPreferences.getInstance().remove("enable_sos");
    }

    /**
     * Reads only the enable flag and does not consult isSosSupported.
     */
    public static boolean isSosEnabled() {
        return ConfigPreferences.getInstance().getBoolean("enable_sos", false);
    }

    public static boolean isSosSupported() {
        return ConfigPreferences.getInstance().getBoolean("support_sos", false);
    }

    public static void setSosEnabled(boolean enabled) {
        ConfigPreferences.getInstance().putBoolean("enable_sos", enabled);
    }

    public static void setSosSupported(boolean supported) {
        ConfigPreferences.getInstance().putBoolean("support_sos", supported);
    }
}
