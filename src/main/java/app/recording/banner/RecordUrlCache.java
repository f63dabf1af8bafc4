/*
 * Keeps firmware-code-to-URL pairs as one JSON object string in ConfigPreferences under
 * recording_manual_urls. Every read parses the whole string, and every save reads it, updates it
 * and writes it back. Stored text that is empty or cannot be parsed counts as an empty cache.
 */
package app.recording.banner;

import org.json.JSONObject;

import app.health.timing.ConfigPreferences;

/**
 * 手动跳转 URL 缓存，结构：{ "<fwcode3>": "<url>" }
 */
public final class RecordUrlCache {

    private RecordUrlCache() {
    }

    public static void clearCache() {
        ConfigPreferences.getInstance().remove("recording_manual_urls");
    }

    public static String getUrl(String fwCode) {
        if (!BannerUtils.isValidFirmwareCode(fwCode)) {
            return null;
        }
        JSONObject cache = loadCache();
        String url = cache.optString(fwCode, "");
        // An invalid code, an absent key or an empty stored value all give null.
        return url.isEmpty() ? null : url;
    }

    private static JSONObject loadCache() {
        String raw = ConfigPreferences.getInstance().getString("recording_manual_urls", "");
        if (raw == null || raw.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(raw);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static void saveUrl(String fwCode, String url) {
        if (!BannerUtils.isValidFirmwareCode(fwCode) || url == null || url.isEmpty()) {
            return;
        }
        JSONObject cache = loadCache();
        try {
            // put replaces any earlier URL stored for the same code; other codes keep their
            // entries.
            cache.put(fwCode, url);
        } catch (Exception e) {
            return;
        }
        ConfigPreferences.getInstance().putString("recording_manual_urls", cache.toString());
    }
}
