/*
 * Thin wrappers over Gson, each creating a new default Gson per call. The list and array helpers
 * expect clazz to be an array class such as TrainingLocationPoint[].class, cast the result to
 * Object[], and copy it into a mutable ArrayList. Variants differ in how empty input and errors
 * come back: an empty list, null, or a propagated exception.
 */
package app.text;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.AppLogger;

public class JsonUtils {

    public static String toJsonString(Object instance){
        Gson gson = new Gson();
        return gson.toJson(instance);
    }

    public static String toJson(Object instance) {
        return toJsonString(instance);
    }

    /**
     * Parse errors propagate.
     */
    public static Object fromJson(String json, Class clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * Fields of the JSON that the class lacks are skipped. Parse errors propagate.
     */
    public static <T> T json2BeanIgnoreExtra(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * Empty input or a null Gson result gives a new empty list; parse errors propagate.
     */
    public static List fromJsonList(String json, Class clazz) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList();
        }

        Object[] array = (Object[]) new Gson().fromJson(json, clazz);

        if (array == null) {
            return new ArrayList();
        }
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * Empty input gives null rather than an empty array.
     */
    public static Object[] fromJsonArray(String json, Class clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return (Object[]) new Gson().fromJson(json, clazz);
    }

    /**
     * Any exception is printed and turned into null, so null means either a parse failure or JSON
     * that parsed to null.
     */
    public static <T> T fromJsonSafe(String json, Class<T> clazz) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same parsing as fromJsonList, but empty input or a null result gives null, letting callers
     * tell no data from an empty array.
     */
    public static List fromJsonListNullable(String json, Class clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        Object[] array = (Object[]) new Gson().fromJson(json, clazz);

        if (array == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * Logs in 4000-character chunks in order, e.g. 9000 characters give entries of 4000, 4000 and
     * 1000. Empty text logs nothing; longText must be non-null.
     */
    public static void logLongText(String tag, String longText) {
        int maxLength = 4000;
        for (int i = 0; i < longText.length(); i += maxLength) {
            int endIndex = Math.min(i + maxLength, longText.length());
            AppLogger.logWithTag(tag, longText.substring(i, endIndex));
        }
    }

    /**
     * The reader is not closed here; the caller keeps ownership of it. Errors are printed and give
     * null.
     */
    public static Object fromJsonReader(Reader jsonReader, Class clazz) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonReader, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
