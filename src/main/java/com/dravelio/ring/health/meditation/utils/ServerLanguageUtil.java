package com.dravelio.ring.health.meditation.utils;

import java.util.Locale;

/**
 * The language code sent to the servers ("lang"), from the device's locale: "zh" for Chinese,
 * else the locale's two-letter language.
 */
public class ServerLanguageUtil {

    public static String getServerLanguage() {
        String language = Locale.getDefault().getLanguage();
        return language == null || language.isEmpty() ? "en" : language;
    }

    public static String getLanguage() {
        return getServerLanguage();
    }

    /** The code the classes' translations are keyed by, the same as the server language. */
    public static String getLanguageCode() {
        return getServerLanguage();
    }
}
