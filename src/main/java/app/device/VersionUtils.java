/*
 * Parses dash-separated version names. The second segment, minus its last character, is the model,
 * and the digit runs of the third segment are appended after 170 to form a build number.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionUtils {

    private VersionUtils() {
    }

    /**
     * Needs at least three dash parts; e.g. "p-AB12x-r5" gives "AB12". A one-character middle
     * segment yields an empty string, and an empty one yields null.
     */
    public static String extractVersion(String versionName) {
        String[] split = splitVersion(versionName);
        if (split == null || split.length < 3) return null;
        String versionSegment = split[1];
        if (isEmpty(versionSegment)) return null;
        return versionSegment.substring(0, versionSegment.length() - 1);
    }

    public static int parseBuildNumber(String versionName) {
        String[] split = splitVersion(versionName);
        // Digits are appended to a fixed base of 170, which is also the fallback value
        if (split == null || split.length < 3) return 170;
        Matcher matcher = Pattern.compile("\\d+").matcher(split[2]);
        List<Integer> numbers = new ArrayList<>();
        while (matcher.find()) {
            String group = matcher.group(0);
            numbers.add(Integer.valueOf(Objects.requireNonNull(group)));
        }
        int result = 170;
        // Each number is appended in decimal, with shift set to the smallest power of ten above
        // it, at least 10. For a third part "r3.12" the runs are 3 and 12, so 170 becomes 1703 and
        // then 170312. Results past int range keep only the low 32 bits, and a digit run past int
        // range makes Integer.valueOf throw NumberFormatException.
        for (int item : numbers) {
            long shift = 10;
            while (shift <= item) shift *= 10;
            result = (int) (result * shift + item);
        }
        return result;
    }

    /**
     * An empty or null cached value never matches, even another empty value.
     */
    public static boolean isSameValue(String cachedValue, String value) {
        return !isEmpty(cachedValue) && Objects.equals(cachedValue, value);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isSameModel(String expectedVersionName,
                                      String pmVersionCode,
                                      String currentVersionName) {
        String expectedModel = extractVersion(expectedVersionName);
        if (isEmpty(expectedModel)) return false;
        // A non-empty pmVersionCode is the only thing compared, and currentVersionName is then
        // ignored.
        if (!isEmpty(pmVersionCode)) {
            return expectedModel.equalsIgnoreCase(pmVersionCode);
        }
        String currentModel = extractVersion(currentVersionName);
        return !isEmpty(currentModel) && expectedModel.equalsIgnoreCase(currentModel);
    }

    private static String[] splitVersion(String versionName) {
        if (isEmpty(versionName)) return null;
        return versionName.split("-");
    }
}
