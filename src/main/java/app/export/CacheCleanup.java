package app.export;

/**
 * Clears what the app keeps cached for the device; clearAppData only reports its failures.
 */
public interface CacheCleanup {
    void clearAppCache();
}
