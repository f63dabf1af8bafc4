/*
 * Reset hook that clearAppData calls, treating any thrown exception as failure.
 */
package app.export;

public interface SecureStorage {
    void reset();
}
