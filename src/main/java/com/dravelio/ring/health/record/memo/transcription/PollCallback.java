/*
 * Receives the outcome of polling one transcription task and forwards it to the scheduler's
 * Observable for one memo. A task result becomes onNext followed by onComplete. A poll failure, a
 * timeout or a reported task error becomes onError. Only the task error uses TerminalTaskFailure,
 * which makes the scheduler drop the memo's task id.
 */
package com.dravelio.ring.health.record.memo.transcription;

import com.dravelio.ring.health.record.client.bean.TranscriptionTaskInfo;
import com.dravelio.ring.health.record.client.TranscriptionTaskListener;

import io.reactivex.ObservableEmitter;

import logging.AppLogger;

class PollCallback implements TranscriptionTaskListener {
    final MemoTranscriptionScheduler scheduler;
    final ObservableEmitter<TranscriptionTaskInfo> emitter;
    final String taskId;
    final long memoId;

    PollCallback(MemoTranscriptionScheduler scheduler,
                 long memoId, String taskId,
                 ObservableEmitter<TranscriptionTaskInfo> emitter) {
        this.scheduler = scheduler;
        this.memoId = memoId;
        this.taskId = taskId;
        this.emitter = emitter;
    }

    /**
     * Non-terminal: the plain exception leaves the task id on the memo, so a retry polls the same
     * task again.
     */
    @Override
    public void onStatus(int statusCode) {
        AppLogger.error("Memo transcription poll failure: memoId=" + memoId + ", taskId=" + taskId
                + ", code=" + statusCode);
        emitter.onError(new IllegalStateException("memo poll failed: " + statusCode));
    }

    @Override
    public void onError(int errorCode) {
        AppLogger.error("Memo transcription task failed: memoId=" + memoId + ", taskId=" + taskId
                + ", code=" + errorCode);
        emitter.onError(new MemoTranscriptionScheduler.TerminalTaskFailure(errorCode));
    }

    @Override
    public void onTaskInfo(TranscriptionTaskInfo info) {
        AppLogger.info("Memo transcription poll success: memoId=" + memoId
                + ", taskId=" + taskId
                + ", hasData=" + (info != null && info.getData() != null)
                + ", resultCount=" + (info != null && info.getData() != null && info.getData().getResult() != null
                ? info.getData().getResult().size() : 0));
        emitter.onNext(info);
        emitter.onComplete();
    }

    @Override
    public void onFinished() {
        AppLogger.error("Memo transcription poll timeout: memoId=" + memoId + ", taskId=" + taskId
                + ", timeoutSec=300");
        emitter.onError(new IllegalStateException("memo poll timeout"));
    }
}
