/*
 * Stores two independent smart-touch values: a model name that reads as an empty string when
 * unset, and an on/off flag that reads as false. Nothing here ties the two together.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class SmartTouchSettings {
    private SmartTouchSettings() {
    }

    public static String getSmartTouchModel() {
        return ConfigPreferences.getInstance().getString("smart_touch_model", "");
    }

    public static boolean isSmartTouch() {
        return ConfigPreferences.getInstance().getBoolean("is_smart_touch", false);
    }

    public static void setSmartTouchModel(String model) {
        ConfigPreferences.getInstance().putString("smart_touch_model", model);
    }

    public static void setSmartTouchEnabled(boolean enabled) {
        ConfigPreferences.getInstance().putBoolean("is_smart_touch", enabled);
    }
}
