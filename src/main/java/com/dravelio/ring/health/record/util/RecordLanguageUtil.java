/*
 * Maps recording language codes to display names, and reads and saves the user's language choices.
 * Two index arrays in resources, one for transcription and one for translation, pick entries from
 * the full language_codes and language_names arrays. Any index past the end of those arrays
 * becomes "Unknown". Choices are kept in ConfigPreferences under record_language,
 * record_translation_language and record_summary_scene. An empty code, or a code that is literally
 * two double quotes, counts as no language: names and resolvers map it to the "none" label, the
 * default or an empty result, and the WithoutNone lists drop it.
 */
package com.dravelio.ring.health.record.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;

import java.util.Locale;

import logging.AppLogger;
import app.health.timing.ConfigPreferences;

public class RecordLanguageUtil {
    /**
     * Used by the live-recording resolver when no translation language is chosen.
     */
    public static final String DEFAULT_TRANSLATION_LANGUAGE_CODE = "es-ES";

    /**
     * Read once, when the class is first initialised, so the application context must already be
     * available at that point.
     */
    private static final String[] languageAllCodes = RingApplication.getAppContext().getResources().getStringArray(R.array.language_codes);
    /**
     * Shared static buffers that the getters reassign on each call. getLanguageNames writes into
     * languageNames in place, so it must be allocated at the index array's length before that
     * call, which both public name getters do.
     */
    private static String[] languageCodes;
    private static String[] languageNames;

    /**
     * Passes any non-empty code through unchanged and replaces an empty code with the default.
     */
    public static String effectiveTranslationLanguageForLiveRecording(String translationLanguageCode) {
        if (isEffectivelyEmptyLanguageCode(translationLanguageCode)) {
            return DEFAULT_TRANSLATION_LANGUAGE_CODE;
        }
        return translationLanguageCode;
    }

    /**
     * Ignores the transcription tag and returns either the translation tag or an empty string.
     */
    public static String effectiveTranslationLanguageForTranscription(String transcriptionTag, String translationTag) {
        return resolveTranscriptionTranslationLanguage(transcriptionTag, translationTag);
    }

    /**
     * Looks up each index in the full code list. For example, indices [3, 99] against 10 codes
     * give [codes[3], "Unknown"], and the out-of-range index is logged.
     */
    private static String[] getLanguageCodes(int[] codeIndexArray) {
        languageCodes = new String[codeIndexArray.length];
        for (int i = 0; i < codeIndexArray.length; i++) {
            if (codeIndexArray[i] >= languageAllCodes.length) {
                AppLogger.info("init language error, languageIndex over language codes, index = " + codeIndexArray[i]);
                languageCodes[i] = "Unknown";
            } else {
                languageCodes[i] = languageAllCodes[codeIndexArray[i]];
            }
        }
        return languageCodes;
    }

    /**
     * 返回语言代码的界面展示名；空 tag（「默认」）时返回「无」的展示名。
     */
    public static String getLanguageDisplayNameForCode(String languageCode) {
        // The search stops at the shorter of the two arrays. A code with no match is returned
        // unchanged as its own display name.
        if (isEffectivelyEmptyLanguageCode(languageCode)) {
            return RingApplication.getAppContext().getString(R.string.recording_language_none);
        }
        String[] codes = languageAllCodes;
        String[] names = RingApplication.getAppContext().getResources().getStringArray(R.array.language_names);
        for (int i = 0; i < codes.length && i < names.length; i++) {
            if (languageCode.equals(codes[i])) {
                return names[i];
            }
        }
        return languageCode;
    }

    /**
     * When isTranslate is false, position 1 always gets the simplified Chinese label from its own
     * string resource, whatever index is stored there. Every other position is looked up like a
     * translation entry.
     */
    private static String[] getLanguageNames(int[] languageIndexArray, boolean isTranslate) {
        Resources resources = RingApplication.getAppContext().getResources();
        String[] nameList = resources.getStringArray(R.array.language_names);
        for (int i = 0; i < languageIndexArray.length; i++) {
            if (isTranslate) {
                if (languageIndexArray[i] >= nameList.length) {
                    AppLogger.info("init language error, languageIndex over language names, index = " + languageIndexArray[i]);
                    languageNames[i] = "Unknown";
                } else {
                    languageNames[i] = nameList[languageIndexArray[i]];
                }
            } else {
                if (i == 1) {
                    languageNames[i] = RingApplication.getAppContext().getString(R.string.recording_language_chinese_simplified);
                } else {
                    if (languageIndexArray[i] >= nameList.length) {
                        AppLogger.info("init language error, languageIndex over language names, index = " + languageIndexArray[i]);
                        languageNames[i] = "Unknown";
                    } else {
                        languageNames[i] = nameList[languageIndexArray[i]];
                    }
                }
            }
        }
        return languageNames;
    }

    /**
     * Prefers the first entry of the configuration's locale list on API 24 and later. Otherwise it
     * falls back to the legacy locale field, then to the JVM default.
     */
    private static Locale getSystemLocale() {
        Resources resources = RingApplication.getAppContext().getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && configuration.getLocales() != null && !configuration.getLocales().isEmpty()) {
            return configuration.getLocales().get(0);
        }
        if (configuration.locale != null) {
            return configuration.locale;
        }
        return Locale.getDefault();
    }

    public static String[] getTranscriptionLanguageCodes() {
        Resources resources = RingApplication.getAppContext().getResources();
        int[] codeIndex = resources.getIntArray(R.array.record_transcription_language);
        languageCodes = new String[codeIndex.length];
        return getLanguageCodes(codeIndex);
    }

    public static String[] getTranscriptionLanguageNames() {
        Resources resources = RingApplication.getAppContext().getResources();
        int[] languageIndex = resources.getIntArray(R.array.record_transcription_language);
        languageNames = new String[languageIndex.length];
        return getLanguageNames(languageIndex, false);
    }

    public static String[] getTranslationLanguageCodes() {
        Resources resources = RingApplication.getAppContext().getResources();
        int[] codeIndex = resources.getIntArray(R.array.record_transcription_translation_language);
        languageCodes = new String[codeIndex.length];
        return getLanguageCodes(codeIndex);
    }

    /**
     * Makes two passes, one to size the array and one to fill it, so the result keeps the original
     * order without the empty entries.
     */
    public static String[] getTranslationLanguageCodesWithoutNone() {
        String[] all = getTranslationLanguageCodes();
        int count = 0;
        for (String s : all) {
            if (!isEffectivelyEmptyLanguageCode(s)) {
                count++;
            }
        }
        String[] result = new String[count];
        int j = 0;
        for (String s : all) {
            if (!isEffectivelyEmptyLanguageCode(s)) {
                result[j++] = s;
            }
        }
        return result;
    }

    public static String[] getTranslationLanguageNames() {
        Resources resources = RingApplication.getAppContext().getResources();
        int[] languageIndex = resources.getIntArray(R.array.record_transcription_translation_language);
        languageNames = new String[languageIndex.length];
        return getLanguageNames(languageIndex, true);
    }

    /**
     * Codes and names come from the same index resource, so position i refers to the same language
     * in both arrays. A name is dropped exactly where its code counts as empty.
     */
    public static String[] getTranslationLanguageNamesWithoutNone() {
        String[] tags = getTranslationLanguageCodes();
        String[] names = getTranslationLanguageNames();
        int count = 0;
        for (String s : tags) {
            if (!isEffectivelyEmptyLanguageCode(s)) {
                count++;
            }
        }
        String[] result = new String[count];
        int j = 0;
        for (int i = 0; i < tags.length; i++) {
            if (!isEffectivelyEmptyLanguageCode(tags[i])) {
                result[j++] = names[i];
            }
        }
        return result;
    }

    /**
     * Returns true as soon as the key exists, even if the stored value is empty.
     * resolveSummaryOutputLanguageCode therefore checks the value as well.
     */
    public static boolean hasTranscriptionLanguagePreference() {
        return ConfigPreferences.getInstance().contains("record_translation_language");
    }

    private static boolean isEffectivelyEmptyLanguageCode(String tag) {
        return TextUtils.isEmpty(tag) || "\"\"".equals(tag);
    }

    /**
     * An empty code or a code not in the list both return 0, so the first option ends up selected.
     */
    public static int queryCheckedLanguageIndex(String[] languageCodes, String languageCode) {
        if (TextUtils.isEmpty(languageCode)) {
            return 0;
        }
        for (int i = 0; i < languageCodes.length; i++) {
            if (languageCode.equals(languageCodes[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Falls back to a code derived from the system locale only while nothing has been saved.
     */
    public static String queryLanguageCode() {
        String languageCode = ConfigPreferences.getInstance().getString("record_language", "");
        if (TextUtils.isEmpty(languageCode)) {
            return queryLocalLanguageCode();
        }
        return languageCode;
    }

    /**
     * Matches by substring, so the first transcription code that contains the locale's language
     * (for example "en" inside "en-US") wins, and the order of the resource array decides ties.
     * With no match, the first code is returned.
     */
    public static String queryLocalLanguageCode() {
        Locale locale = getSystemLocale();
        String localLanguage = locale.getLanguage();
        String[] languageCodes = getTranscriptionLanguageCodes();
        for (String languageCode : languageCodes) {
            if (languageCode.contains(localLanguage)) {
                AppLogger.info(String.format("queryLocalLanguageCode, localLanguageCode = %s, languageCode = %s", localLanguage, languageCode));
                return languageCode;
            }
        }
        return languageCodes[0];
    }

    public static String querySummaryScene() {
        return ConfigPreferences.getInstance().getString("record_summary_scene", "");
    }

    public static String queryTranscriptionLanguageCode() {
        return ConfigPreferences.getInstance().getString("record_translation_language", "");
    }

    /**
     * 生成 summary 时使用的输出语言：
     * 有「转写语言」偏好且非默认（空）时用该语言，否则用本机语言。
     */
    public static String resolveSummaryOutputLanguageCode() {
        if (hasTranscriptionLanguagePreference()) {
            String tag = queryTranscriptionLanguageCode();
            if (!isEffectivelyEmptyLanguageCode(tag)) {
                return tag;
            }
        }
        return queryLocalLanguageCode();
    }

    /**
     * Uses the stored record_translation_language value as the translation tag.
     */
    public static String resolveTranscriptionTranslationLanguage(String transcriptionTag) {
        return resolveTranscriptionTranslationLanguage(transcriptionTag, queryTranscriptionLanguageCode());
    }

    /**
     * 使用显式 translationTag（而非当前偏好）解析转写翻译目标语言。
     */
    public static String resolveTranscriptionTranslationLanguage(String transcriptionTag, String translationTag) {
        // An empty return means translation is skipped. The transcription tag plays no part in the
        // result.
        if (isEffectivelyEmptyLanguageCode(translationTag)) {
            AppLogger.info("resolveTranscriptionTranslationLanguage: no translation language, skip translation");
            return "";
        }
        return translationTag;
    }

    public static void saveLanguageCode(String languageCode) {
        ConfigPreferences.getInstance().putString("record_language", languageCode);
    }

    public static void saveSummaryScene(String summaryScene) {
        ConfigPreferences.getInstance().putString("record_summary_scene", summaryScene);
    }

    /**
     * Writes the same key that queryTranscriptionLanguageCode reads and
     * hasTranscriptionLanguagePreference checks.
     */
    public static void saveTranscriptionLanguageCode(String languageCode) {
        ConfigPreferences.getInstance().putString("record_translation_language", languageCode);
    }
}
