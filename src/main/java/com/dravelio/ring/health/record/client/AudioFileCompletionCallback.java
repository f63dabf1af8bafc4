/*
 * Adds a completion signal to the start, progress and file callbacks.
 */
package com.dravelio.ring.health.record.client;

public interface AudioFileCompletionCallback extends AudioFileCallback {
    void onComplete();
}
