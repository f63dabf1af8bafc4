/*
 * Receives start, progress out of a total, and the finished audio file.
 */
package com.dravelio.ring.health.record.client;

import java.io.File;

public interface AudioFileCallback {
    void onStart();
    void onProgress(int progress, int total);
    void onFileReady(File file);
}
