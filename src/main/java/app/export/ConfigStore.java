/*
 * Describes a key-value configuration store that can be read whole, restored from a map and
 * cleared.
 */
package app.export;

import java.util.Map;

public interface ConfigStore {
    Map<String, Object> getAll();
    void restore(Map<String, Object> values);
    void clear();
}
