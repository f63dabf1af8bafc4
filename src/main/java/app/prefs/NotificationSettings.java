/*
 * Persists the band's notification codes as a JSON array string under one key and parses them back
 * into a list through JsonUtils.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;
import app.text.JsonUtils;

import java.util.List;

public class NotificationSettings {
    public static void clearBandNotifications() {
        ConfigPreferences.getInstance().remove("band_notification_list");
    }

    public static List getBandNotifications() {
        // A missing key passes null, not an empty string, to the nullable JSON parser.
        String json = ConfigPreferences.getInstance().getString("band_notification_list", null);
        return JsonUtils.fromJsonListNullable(json, Integer[].class);
    }

    public static boolean hasBandNotifications() {
        // Needs both the key present and a non-null parse result; presence of the key alone does
        // not count.
        if (!ConfigPreferences.getInstance().contains("band_notification_list")) {
            return false;
        }
        List bandNotifications = getBandNotifications();
        return bandNotifications != null;
    }

    public static void setBandNotifications(Integer[] notificationCodes) {
        String json = JsonUtils.toJsonString(notificationCodes);
        ConfigPreferences.getInstance().putString("band_notification_list", json);
    }
}
