/*
 * Maps a language code, plus the country for Chinese, to a display name written in Simplified
 * Chinese. getCurrentLanguageName takes the locale from the context's resource configuration and
 * passes its language and country to languageName. languageName logs both codes and picks the
 * label with a switch; any code it does not list falls back to the label for English.
 */
package app.text;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

import logging.AppLogger;

/**
 * 根据被识别到的语言名获取语言显示名
 */
public class LanguageNameUtils {

    /**
     * Reads the primary locale of the current configuration; Locale.getLanguage holds only the
     * language, so country is passed separately.
     */
    public static String getCurrentLanguageName(Context context) {
        Resources resources = context.getResources();
        Locale locale = resources.getConfiguration().locale;
        String languageCode = locale.getLanguage();
        String countryCode = locale.getCountry();
        return languageName(languageCode, countryCode);
    }

    /**
     * The switch matches the exact, case-sensitive string, so "ZH" or "zh-CN" fall to the default.
     * languageCode must be non-null, and countryCode must be non-null when the code is "zh".
     */
    public static String languageName(String languageCode, String countryCode) {
        AppLogger.log("recoveryLanguageName locale = " + languageCode + " country = " + countryCode);
        String languageName;
        switch (languageCode) {
            // Only TW and HK select the Traditional label; any other country, including an empty
            // one, gets the Simplified label.
            case "zh":
                // 中文变体歧义
                if (countryCode.equals("TW") || countryCode.equals("HK")) {
                    languageName = "繁體中文";
                } else {
                    // 所有简体变体统一显示
                    languageName = "简体中文";
                }
                break;
            case "fr":
                languageName = "法语";
                break;
            case "de":
                languageName = "德语";
                break;
            case "es":
                languageName = "西班牙语";
                break;
            case "it":
                languageName = "意大利语";
                break;
            case "ja":
                languageName = "日语";
                break;
            case "ko":
                languageName = "韩语";
                break;
            // "pt_PT" and the later "el_GR" only match when a caller passes a combined code;
            // getCurrentLanguageName passes the bare language, so "pt" and "el" are what arrive
            // from it.
            case "pt_PT":
            case "pt":
                languageName = "葡萄牙语";
                break;
            case "ru":
                languageName = "俄语";
                break;
            case "ar":
                languageName = "阿拉伯语";
                break;

            case "pl": // 波兰语
                languageName = "波兰语";
                break;
            case "nl": // 荷兰语
                languageName = "荷兰语";
                break;
            case "sv": // 瑞典语
                languageName = "瑞典语";
                break;
            case "fi": // 芬兰语
                languageName = "芬兰语";
                break;
            case "da": // 丹麦语
                languageName = "丹麦语";
                break;
            case "hu": // 匈牙利语
                languageName = "匈牙利语";
                break;
            case "bg": // 保加利亚语
                languageName = "保加利亚语";
                break;
            case "ro": // 罗马尼亚语
                languageName = "罗马尼亚语";
                break;
            case "sk": // 斯洛伐克语
                languageName = "斯洛伐克语";
                break;
            case "sl": // 斯洛文尼亚语
                languageName = "斯洛文尼亚语";
                break;
            case "el": // 希腊语
            case "el_GR": // 希腊语
                languageName = "希腊语";
                break;
            case "cs": // 捷克语
                languageName = "捷克语";
                break;
            case "he": // 希伯来语
                languageName = "希伯来语";
                break;
            case "hi": // 印地语
                languageName = "印地语";
                break;
            case "hr": // 克罗地亚语
                languageName = "克罗地亚语";
                break;
            case "id": // 印尼语
                languageName = "印尼语";
                break;
            case "ms": // 马来语
                languageName = "马来语";
                break;
            case "vi": // 越南语
                languageName = "越南语";
                break;
            case "th": // 泰语
                languageName = "泰语";
                break;
            case "tr": // 土耳其语
                languageName = "土耳其语";
                break;
            case "uk": // 乌克兰语
                languageName = "乌克兰语";
                break;
            case "nb": // 挪威语（博克莫尔语）
                languageName = "挪威语";
                break;
            case "fa": // 波斯语
                languageName = "波斯语";
                break;
            case "ps": // 普什图语
                languageName = "普什图语";
                break;
            // Covers "en", an empty code and every code not listed above, all shown as English.
            default:
                languageName = "英语";
                break;
        }
        return languageName;
    }
}
