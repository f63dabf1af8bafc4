/*
 * Singleton wrapper around the private SharedPreferences file named config, opened with the
 * application context. Getters read directly and return the caller's default when a key is absent.
 * Every put and remove goes through one shared Editor and calls apply straight away, so each
 * change shows in memory at once while the disk write happens asynchronously.
 */
package app.health.timing;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravelio.ring.RingApplication;

import java.util.Set;

public class ConfigPreferences {
    /**
     * The holder class is first loaded by getInstance, so the instance is built lazily, and the
     * JVM's class-initialisation locking makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final ConfigPreferences instance = new ConfigPreferences(RingApplication.getAppContext());
    }

    public static ConfigPreferences getInstance() {
        return ConfigPreferences.InstanceHolder.instance;
    }

        private final SharedPreferences preferences;
        /**
         * One editor is reused for all writes, and each write applies it immediately, so no change
         * waits to be batched with another.
         */
        private final SharedPreferences.Editor editor;

        private ConfigPreferences(Context context) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            editor = preferences.edit();
        }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> values) {
        return preferences.getStringSet(key, values);
    }

    /**
     * Removal takes effect through the same immediate apply as the put methods.
     */
    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void putStringSet(String key, Set<String> values) {
        editor.putStringSet(key, values);
        editor.apply();
    }
}
