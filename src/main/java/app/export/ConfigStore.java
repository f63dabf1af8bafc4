package app.export;

import java.util.Map;

/**
 * Reads, restores and clears a whole preference store as one map.
 */
public interface ConfigStore {
    Map getAll();
    void restore(Map values);
    void clear();
}
