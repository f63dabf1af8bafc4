/*
 * Receives a transcription task's info, numeric status updates, error codes and its finish.
 */
package com.dravelio.ring.health.record.client;

import com.dravelio.ring.health.record.client.bean.TranscriptionTaskInfo;

public interface TranscriptionTaskListener {
    void onTaskInfo(TranscriptionTaskInfo taskInfo);

    void onStatus(int status);

    void onError(int code);

    void onFinished();
}
