/*
 * Reads a banner response without a JSON library. It scans the raw text for quoted keys, skipping
 * matches that sit inside string literals, and walks only as far as the first object of the data
 * array. parseJumpUrl accepts a response only when http is true, status is "ok", data is a
 * non-empty array and the first item passes BannerUtils.toSafeWebUrl. parseErrorMessage repeats
 * those checks in the same order to name the first one that failed. Keys are matched at any depth,
 * so the first unquoted "status" or "data" key in the text is the one used.
 */
package app.recording.banner;

/**
 * 轻量解析 GET /banner 响应中的 jump_url。
 */
public final class BannerJsonParser {

    private BannerJsonParser() {
    }

    /**
     * Returns null whenever parseJumpUrl succeeds. Otherwise the checks below follow its order, so
     * the message names the earliest step that failed.
     */
    public static String parseErrorMessage(boolean http, String json) {
        if (parseJumpUrl(http, json) != null) {
            return null;
        }
        if (!http) {
            return "http not successful";
        }
        if (json == null || json.isEmpty()) {
            return "empty body";
        }
        String status = extractString(json, "status");
        // A status that is missing or not a string shows up as status=null in the message.
        if (!"ok".equals(status)) {
            String message = extractString(json, "message");
            if (message != null && !message.isEmpty()) {
                return "status=" + status + " message=" + message;
            }
            return "status=" + status;
        }
        int dataIndex = findKeyValueStart(json, "data");
        if (dataIndex < 0) {
            return "data missing";
        }
        int valueStart = skipToValue(json, dataIndex);
        if (valueStart < 0 || isNullAt(json, valueStart)) {
            return "data null";
        }
        if (json.charAt(valueStart) != '[') {
            return "data not array";
        }
        int objStart = indexOfUnquoted(json, '{', valueStart + 1);
        int arrayEnd = indexOfUnquoted(json, ']', valueStart + 1);
        // If a ']' comes before the first '{', the array holds no object; for example "data":[]
        // and "data":[1,2] both give "data empty".
        if (objStart < 0 || (arrayEnd >= 0 && objStart > arrayEnd)) {
            return "data empty";
        }
        int objEnd = findObjectEnd(json, objStart);
        if (objEnd < 0) {
            return "first item malformed";
        }
        String first = json.substring(objStart, objEnd + 1);
        String jumpType = extractString(first, "jump_type");
        if (!"webview".equals(jumpType)) {
            return "first jump_type=" + jumpType;
        }
        return "first jump_url not http";
    }

    /**
     * Only the first array element is considered, even if later ones would qualify. The result is
     * the trimmed URL, or null at the first failed step.
     */
    public static String parseJumpUrl(boolean http, String json) {
        if (!http || json == null || json.isEmpty()) {
            return null;
        }
        if (!"ok".equals(extractString(json, "status"))) {
            return null;
        }
        int dataIndex = findKeyValueStart(json, "data");
        if (dataIndex < 0) {
            return null;
        }
        int arrayStart = skipToValue(json, dataIndex);
        if (arrayStart < 0 || isNullAt(json, arrayStart) || json.charAt(arrayStart) != '[') {
            return null;
        }
        int objStart = indexOfUnquoted(json, '{', arrayStart + 1);
        int arrayEnd = indexOfUnquoted(json, ']', arrayStart + 1);
        if (objStart < 0 || (arrayEnd >= 0 && objStart > arrayEnd)) {
            return null;
        }
        int objEnd = findObjectEnd(json, objStart);
        if (objEnd < 0) {
            return null;
        }
        String firstItem = json.substring(objStart, objEnd + 1);
        String jumpType = extractString(firstItem, "jump_type");
        String jumpUrl = extractString(firstItem, "jump_url");
        return BannerUtils.toSafeWebUrl(jumpType, jumpUrl);
    }

    public static String getStatus(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return extractString(json, "status");
    }

    /**
     * Returns null when the key is absent, the value is not a quoted string, or the closing quote
     * is never found. For any escape, only the character after the backslash is kept.
     */
    private static String extractString(String json, String key) {
        int keyStart = findKeyValueStart(json, key);
        if (keyStart < 0) {
            return null;
        }
        int valueStart = skipToValue(json, keyStart);
        if (valueStart < 0 || json.charAt(valueStart) != '"') {
            return null;
        }
        StringBuilder value = new StringBuilder();
        for (int i = valueStart + 1; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '\\' && i + 1 < json.length()) {
                char next = json.charAt(i + 1);
                if (next == '"' || next == '\\' || next == '/') {
                    value.append(next);
                    i++;
                    continue;
                }
                value.append(next);
                i++;
                continue;
            }
            if (c == '"') {
                return value.toString();
            }
            value.append(c);
        }
        return null;
    }

    /**
     * Returns the index just past the closing quote of the first "key" occurrence that lies
     * outside a string literal, or -1 if there is none. Each candidate costs a rescan from the
     * start in isInsideString.
     */
    private static int findKeyValueStart(String json, String key) {
        String needle = "\"" + key + "\"";
        int search = 0;
        while (search < json.length()) {
            int keyIndex = json.indexOf(needle, search);
            if (keyIndex < 0) {
                return -1;
            }
            if (!isInsideString(json, keyIndex)) {
                return keyIndex + needle.length();
            }
            search = keyIndex + needle.length();
        }
        return -1;
    }

    /**
     * Moves to the first ':' at or after keyValueStart, then past whitespace. The result is the
     * index of the value's first character, or -1 if the text ends first.
     */
    private static int skipToValue(String json, int keyValueStart) {
        int index = keyValueStart;
        while (index < json.length() && json.charAt(index) != ':') {
            index++;
        }
        index++;
        while (index < json.length() && Character.isWhitespace(json.charAt(index))) {
            index++;
        }
        return index < json.length() ? index : -1;
    }

    private static boolean isNullAt(String json, int valueStart) {
        // regionMatches returns false when fewer than four characters remain, so truncated input
        // is not read as null.
        return json.regionMatches(valueStart, "null", 0, 4);
    }

    /**
     * fromIndex must lie outside a string, since quote state starts as false. Inside a string, a
     * backslash skips the next character, so \" does not end it.
     */
    private static int indexOfUnquoted(String json, char target, int fromIndex) {
        boolean inString = false;
        for (int i = fromIndex; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '\\' && inString) {
                i++;
                continue;
            }
            if (c == '"') {
                inString = !inString;
                continue;
            }
            if (!inString && c == target) {
                return i;
            }
        }
        return -1;
    }

    /**
     * objStart must point at '{'. Unquoted braces change depth, and the index where depth returns
     * to 0 is the match; for {"a":{"b":1}} depth goes 1, 2, 1, 0 at the final brace. Returns -1 if
     * the braces never balance.
     */
    private static int findObjectEnd(String json, int objStart) {
        int depth = 0;
        boolean inString = false;
        for (int i = objStart; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '\\' && inString) {
                i++;
                continue;
            }
            if (c == '"') {
                inString = !inString;
                continue;
            }
            if (inString) {
                continue;
            }
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
                if (depth == 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Toggles on each quote before index that is not escaped inside a string; true means index
     * falls inside a string literal.
     */
    private static boolean isInsideString(String json, int index) {
        boolean inString = false;
        for (int i = 0; i < index; i++) {
            char c = json.charAt(i);
            if (c == '\\' && inString) {
                i++;
                continue;
            }
            if (c == '"') {
                inString = !inString;
            }
        }
        return inString;
    }
}
