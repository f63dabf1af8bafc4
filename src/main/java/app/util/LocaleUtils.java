/*
 * Answers language and region questions about the display locale, or the default locale before API
 * 26, by suffix matching on its language code or on a "language_country" tag.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtils {

    public static boolean isLanguage(String s) {
        Locale locale = getDisplayLocale();
        String language = locale.getLanguage();
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(s)) {
            // Matching is by suffix, not equality, and an empty argument or language always gives
            // false.
            return language.endsWith(s);
        }
        return false;
    }

    public static boolean isLocale(String s) {
        String localTag = getLocaleTag();
        return !TextUtils.isEmpty(localTag)
                && !TextUtils.isEmpty(s)
                && localTag.endsWith(s);
    }

    private static Locale getDisplayLocale() {
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            return Locale.getDefault(Locale.Category.DISPLAY);
        } else {
            return Locale.getDefault();
        }
    }

    public static String getLanguage() {
        return getDisplayLocale().getLanguage();
    }

    public static String getLocaleTag() {
        Locale locale = getDisplayLocale();
        String country = locale.getCountry();
        String language = locale.getLanguage();
        // The tag joins language and country with an underscore, e.g. "en_US"; with no country it
        // ends in "_", e.g. "en_".
        return language + "_" + country;
    }


    public static boolean isEnglishUs() {
        return isLocale("en_US");
    }

    public static boolean isChineseMainland() {
        // Mainland means Chinese with country "CN", unless the display country equals the literal
        // that isChineseOutsideChina checks.
        return isChinese() && !isChineseOutsideChina();
    }

    public static boolean isChineseOutsideChina() {
        if (!isChinese()) {
            return false;
        }

        Locale locale = getDisplayLocale();
        String country = locale.getCountry();
        // Counts as outside China when the country is not "CN", e.g. "zh_TW", or when the display
        // country name matches the literal even though the country is "CN".
        if (TextUtils.equals(locale.getDisplayCountry(), "中國") || !TextUtils.equals(country, "CN")) {
            return true;
        }
        return false;
    }

    public static boolean isChinese() {
        return isLanguage("zh");
    }
}
