/*
 * Stateless helpers shared by the banner request and the parser: firmware-code validity, a request
 * language tag with an en-US fallback, and acceptance of web jump URLs.
 */
package app.recording.banner;

import java.util.Locale;

/**
 * Banner 请求与解析共用的纯函数（可单测）。
 */
public final class BannerUtils {

    private BannerUtils() {
    }

    public static boolean isValidFirmwareCode(String fwCode) {
        // Only the length is checked, so any 3-character string passes.
        return fwCode != null && fwCode.length() == 3;
    }

    public static String languageTag(Locale locale) {
        if (locale == null) {
            return "en-US";
        }
        String tag = locale.toLanguageTag();
        // "und" is what toLanguageTag returns for an undetermined locale such as Locale.ROOT.
        if (tag == null || tag.isEmpty() || "und".equals(tag)) {
            return "en-US";
        }
        return tag;
    }

    public static String toSafeWebUrl(String jumpType, String jumpUrl) {
        if (!"webview".equals(jumpType) || jumpUrl == null) {
            return null;
        }
        String trimmed = jumpUrl.trim();
        // The scheme is compared case-insensitively, but the trimmed URL is returned in its
        // original case.
        String lower = trimmed.toLowerCase(Locale.US);
        if (lower.startsWith("https://") || lower.startsWith("http://")) {
            return trimmed;
        }
        return null;
    }
}
