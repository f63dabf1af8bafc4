/*
 * Static helpers for completed classes. One rebuilds a played-course bean from the JSON stored on
 * a history row, and the other chooses a single display string from a list of language-tagged
 * translations.
 */
package com.dravelio.ring.health.classes.completed.model;

import com.google.gson.Gson;
import com.dravelio.ring.health.classes.ClassesLanguageBean;
import com.dravelio.ring.health.classes.coach.model.CoachCoursePlayedBean;
import com.dravelio.ring.health.classes.db.ClassesHistory;
import com.dravelio.ring.health.meditation.utils.ServerLanguageUtil;

import java.util.List;

public final class ClassesHistoryUtils {

    private ClassesHistoryUtils() {
    }

    public static CoachCoursePlayedBean toCoursePlayedBean(ClassesHistory entity) {
        if (entity == null || entity.getClassesJson() == null) {
            return null;
        }
        try {
            return new Gson().fromJson(entity.getClassesJson(), CoachCoursePlayedBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // Picks the translation for the server language, falling back to English, then to the first entry.
    public static String pickTranslation(List<ClassesLanguageBean> titleLanguageList) {
        if (titleLanguageList == null || titleLanguageList.isEmpty()) {
            return "";
        }
        String lang = ServerLanguageUtil.getServerLanguage();
        ClassesLanguageBean english = null;
        for (ClassesLanguageBean item : titleLanguageList) {
            if (item == null) {
                continue;
            }
            // An exact server-language match returns at once, while English is only remembered.
            // For codes [fr, en, de], server language de gives the de text and ja gives the en
            // text.
            if (lang.equals(item.getCode())) {
                return orEmpty(item.getTranslate());
            }
            if ("en".equals(item.getCode())) {
                english = item;
            }
        }
        if (english != null) {
            return orEmpty(english.getTranslate());
        }
        return orEmpty(titleLanguageList.get(0).getTranslate());
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
