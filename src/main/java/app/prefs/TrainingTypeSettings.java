/*
 * Persists a list of training types as one JSON string under a single preference key.
 * saveTrainingTypes serializes the list and logs the JSON before storing it. getTrainingTypes
 * parses the stored string as an Integer array and returns it in a new ArrayList, so callers can
 * change the result without touching stored data.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;
import logging.AppLogger;
import app.text.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainingTypeSettings {
    private TrainingTypeSettings() {
    }

    public static void removeTrainingTypes() {
        ConfigPreferences.getInstance().remove("training_type_list");
    }

    public static List getTrainingTypes() {
        return new ArrayList(JsonUtils.fromJsonList(getTrainingTypeJson(), Integer[].class));
    }

    public static boolean hasTrainingTypes() {
        return ConfigPreferences.getInstance().contains("training_type_list");
    }

    public static String getTrainingTypeJson() {
        return ConfigPreferences.getInstance().getString("training_type_list", null);
    }

    public static void saveTrainingTypeJson(String json) {
        ConfigPreferences.getInstance().putString("training_type_list", json);
    }

    public static void saveTrainingTypes(List list) {
        String json = JsonUtils.toJsonString(list);
        AppLogger.info("saveTrainingTypeList json:" + json);
        saveTrainingTypeJson(json);
    }
}
