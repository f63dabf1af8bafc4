/*
 * Forwards a status code to the listener, which must be non-null.
 */
package com.dravelio.ring.health.record.client;

public abstract class TaskEventDispatcher {

    public static void dispatchEvent(TranscriptionTaskListener listener, int status) {
        listener.onStatus(status);
    }
}
