/*
 * Reads, restores and clears the private "config" SharedPreferences file as a plain map from keys
 * to values. getAll builds a snapshot map, and restore writes a map back through a single editor.
 * Both writing methods turn a failed synchronous commit into an IllegalStateException.
 */
package app.export;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigPreferences implements ConfigStore {
    private final SharedPreferences prefs;

    public ConfigPreferences(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is required");
        }
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Override
    public Map<String, Object> getAll() {
        // A fresh map is returned, so callers can change it without touching the stored
        // preferences. String sets are wrapped read-only because the set object itself is not
        // copied.
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Set) {
                value = Collections.unmodifiableSet((Set) value);
            }
            result.put((String) entry.getKey(), value);
        }
        return result;
    }

    @Override
    public void restore(Map<String, Object> values) {
        SharedPreferences.Editor editor = prefs.edit();
        // Entries are written over the existing ones. Keys absent from the map keep their current
        // stored values.
        for (Object entry : values.entrySet()) {
            Map.Entry value = (Map.Entry) entry;
            putValue(editor, (String) value.getKey(), value.getValue());
        }
        // If putValue throws part-way through, commit is never reached, so an unsupported value
        // leaves the stored file unchanged.
        if (!editor.commit()) {
            throw new IllegalStateException("config preferences restore failed");
        }
    }

    @Override
    public void clear() {
        if (!prefs.edit().clear().commit()) {
            throw new IllegalStateException("config preferences clear failed");
        }
    }

    /**
     * Only the types SharedPreferences can store are accepted. A null value, or another type such
     * as Double, falls through to the exception. Set values are assumed to hold strings.
     */
    private static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set) value);
        } else {
            throw new IllegalArgumentException("unsupported preference type for " + key);
        }
    }
}
