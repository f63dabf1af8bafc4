/*
 * Holds fixed sets of table names and preference keys, with static checks against them. The table
 * checks recognize internal tables and accept only names made of letters, digits and underscores.
 * The key checks combine an allow-list of user settings with a substring test that rejects
 * credential-like keys, and a separate set recognizes one-time flags.
 */
package app.export;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class DbNames {
    /**
     * Exact, case-sensitive names matched by isSystemTable. sqlite_sequence and android_metadata
     * are created by SQLite and Android themselves.
     */
    private static final Set<String> systemTables =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                    "sqlite_sequence",
                    "android_metadata",
                    "BAND_CONFIG_ENTITY")));

    /**
     * Allow-list for isUserSetting. A key must appear here and must also pass the sensitive-key
     * test.
     */
    private static final Set<String> userSettingKeys =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                    "user_goal_steps",
                    "user_goal_calories",
                    "user_goal_duration",
                    "training_day_goal_steps",
                    "training_day_goal_calories",
                    "training_day_goal_duration",
                    "user_birthday",
                    "user_height",
                    "user_weight",
                    "user_step_length",
                    "measurement_system",
                    "time_format",
                    "sedentary_reminder",
                    "low_battery_reminder",
                    "timing_hr_interval",
                    "timing_blood_oxygen_interval",
                    "menstrual_cycle_state",
                    "weather_temp_system",
                    "timing_stress_interval",
                    "temp_timing_interval",
                    "vibration_intensity",
                    "alarm_enable",
                    "enable_sos",
                    "bt_range",
                    "battery_saving",
                    "is_display_custom",
                    "is_display_off_screen_time",
                    "is_display_screen_brightness",
                    "is_display_screen_enable",
                    "band_notification_list",
                    "mac_addr",
                    "bound_device_name",
                    "band_version",
                    "device_color",
                    "device_size",
                    "band_hash",
                    "band_firmware_type",
                    "band_mcu_platform",
                    "band_firmware_hash",
                    "firmware_version_info",
                    "bluetooth_name",
                    "bluetooth_version",
                    "bt_address",
                    "bt_name",
                    "band_bond_time",
                    "band_state",
                    "is_paired",
                    "record_language",
                    "record_translation_language",
                    "record_summary_scene",
                    "record_auto_transcription_enable",
                    "record_record_time_enable",
                    "record_time_limit")));

    /**
     * The same six goal keys that begin the allow-list, in a fixed order. The list is unmodifiable
     * and the same instance is returned to every caller of getGoalKeys.
     */
    private static final List<String> goalKeys =
            Collections.unmodifiableList(Arrays.asList(
                    "user_goal_steps",
                    "user_goal_calories",
                    "user_goal_duration",
                    "training_day_goal_steps",
                    "training_day_goal_calories",
                    "training_day_goal_duration"));

    /**
     * Keys that isOneTimeFlag reports as one-time flags, matched exactly.
     */
    private static final Set<String> oneTimeFlags =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                    "first_open_app",
                    "band_first_connect",
                    "privacy_policy",
                    "goodix_ota_recovery_pending",
                    "goodix_ota_firmware_path")));

    private DbNames() {
    }

    /**
     * Applies two filters: membership in the allow-list, then rejection by isSensitiveKey. A
     * listed key containing, for example, "token" would still return false. Null returns false.
     */
    public static boolean isUserSetting(String key) {
        if (key == null || !userSettingKeys.contains(key)) {
            return false;
        }
        return !isSensitiveKey(key);
    }

    public static List<String> getGoalKeys() {
        return goalKeys;
    }

    public static boolean isSystemTable(String tableName) {
        return tableName != null && systemTables.contains(tableName);
    }

    public static boolean isOneTimeFlag(String key) {
        return key != null && oneTimeFlags.contains(key);
    }

    /**
     * Null or empty names fail, and every character must be a letter, digit or underscore. For
     * example, "user_data" passes while "a b" and "t;x" fail. Character.isLetterOrDigit also
     * accepts non-ASCII letters and digits.
     */
    public static boolean isValidTableName(String tableName) {
        if (tableName == null || tableName.isEmpty()) {
            return false;
        }
        for (int i = 0; i < tableName.length(); i++) {
            char value = tableName.charAt(i);
            if (!Character.isLetterOrDigit(value) && value != '_') {
                return false;
            }
        }
        return true;
    }

    public static boolean isSensitiveKey(String key) {
        if (key == null) {
            // Null is treated as sensitive.
            return true;
        }
        // Lower-casing with a fixed locale makes the match case-insensitive regardless of device
        // language. For example, "AuthToken" becomes "authtoken" and matches "token".
        String normalized = key.toLowerCase(Locale.US);
        // Matching looks for the substring anywhere in the key, so "user_email_verified" would be
        // caught by "email".
        return normalized.contains("token")
                || normalized.contains("login")
                || normalized.contains("email")
                || normalized.contains("avatar")
                || normalized.contains("register")
                || normalized.contains("google")
                || normalized.contains("strava")
                || normalized.contains("authorization")
                || normalized.contains("secret")
                || normalized.contains("password")
                || normalized.contains("credential")
                || normalized.contains("keyset")
                || normalized.contains("glass_shared_prefs");
    }
}
