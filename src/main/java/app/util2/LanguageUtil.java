/*
 * Picks the translation whose code equals the current server language code, falling back to the
 * first entry when none matches.
 */
package app.util2;

import com.dravelio.ring.health.classes.ClassesLanguageBean;
import com.dravelio.ring.health.meditation.utils.ServerLanguageUtil;

import java.util.List;

public class LanguageUtil {
    public static String pickTranslation(List translations) {
        // Null or empty input yields an empty string. Otherwise every element must be a
        // ClassesLanguageBean, and matching uses exact, case-sensitive equals.
        if (translations == null || translations.size() == 0) {
            return "";
        }
        String currentLanguageCode = ServerLanguageUtil.getLanguageCode();
        for (ClassesLanguageBean translation : (List<ClassesLanguageBean>) translations) {
            if (currentLanguageCode.equals(translation.getCode())) {
                return translation.getTranslate();
            }
        }
        return ((ClassesLanguageBean) translations.get(0)).getTranslate();
    }
}
