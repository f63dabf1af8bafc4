/*
 * Singleton wrapper over a private SharedPreferences file named "config", created on the first
 * getInstance call through a holder class, using the context from AppContextHolder. The scalar
 * getters and setters pass straight through, writing with apply on one shared editor. putMap and
 * getMap store a map as JSON text, a one-element array holding an object of the entries, and read
 * it back.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravelio.ring.health.meditation.utils.AppContextHolder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public static PreferenceStore getInstance() {
        return InstanceHolder.getInstance();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public LinkedHashMap getMap(String key) {
        // Keys from every object in the array are merged in order, with later duplicates
        // overwriting earlier ones.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        String json = prefs.getString(key, "");
        // A missing key yields the empty default, which JSONArray rejects; the exception is logged
        // and an empty map is returned, as for any malformed text.
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject itemObj = arr.getJSONObject(i);
                JSONArray keyArr = itemObj.names();
                if (keyArr != null) {
                    for (int j = 0; j < keyArr.length(); j++) {
                        String k = keyArr.getString(j);
                        // Values come back as org.json parsed them, for example numbers as
                        // Integer, Long or Double, not necessarily the type that was stored.
                        Object v = itemObj.get(k);
                        map.put(k, v);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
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

    public void putMap(String key, LinkedHashMap map) {
        JSONArray arr = new JSONArray();
        JSONObject itemObj = new JSONObject();
        Iterator<Map.Entry<String, Object>> i = map.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<String, Object> me = i.next();
            try {
                // An entry org.json rejects, such as a non-finite double, is logged and skipped,
                // so the rest of the map is still saved.
                itemObj.put(me.getKey(), me.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // For example {"a": 1, "b": "x"} is stored as [{"a":1,"b":"x"}].
        arr.put(itemObj);
        editor.putString(key, arr.toString());
        editor.commit();  //立即提交写入
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    private static final class InstanceHolder {
        static PreferenceStore getInstance() {
            // The holder class is initialized on the first call, so AppContextHolder must already
            // return a context by then.
            return InstanceHolder.instance;
        }

        private static final PreferenceStore instance = new PreferenceStore(AppContextHolder.getContext());
    }

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
