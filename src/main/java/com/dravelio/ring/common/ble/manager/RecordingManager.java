package com.dravelio.ring.common.ble.manager;

/**
 * The recording manager under the name the record tab uses: calls go to ConnectionManager.
 */
public final class RecordingManager {
    private RecordingManager() {
    }

    public static ConnectionManager getInstance() {
        return ConnectionManager.getInstance();
    }
}
