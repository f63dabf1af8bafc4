/*
 * Runs speech-to-text for stored memos in the background and writes each outcome back to the memo
 * record. schedule checks that the memo has an existing audio file and an eligible status and
 * marks it running. It then submits the audio, or reuses a stored task id, and polls on an io
 * thread. PollCallback turns the poll outcome into emitter events, which handleResult or
 * handleFailure apply. inFlightMemoIds, guarded by the instance monitor, allows one job per memo:
 * schedule adds the id and both handlers remove it.
 */
package com.dravelio.ring.health.record.memo.transcription;

import app.text.JsonUtils;

import android.text.TextUtils;

import com.dravelio.ring.common.db.entity.GarviBexEntity;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity;
import com.dravelio.ring.health.record.client.ASRTranscriptionClient;
import com.dravelio.ring.health.record.client.bean.SubmitTranscriptionInfo;
import com.dravelio.ring.health.record.client.bean.TranscriptionTaskInfo;
import com.dravelio.ring.health.record.util.RecordLanguageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import app.garvibex.GarviBexManager;

import com.dravelio.ring.common.db.proxy.GarviBexProxy;

import memo.calendar.GarviBexCalendarSync;

import logging.AppLogger;

public final class MemoTranscriptionScheduler {

    /**
     * Ids with a job between schedule and its result or failure handler; read and written only
     * inside blocks or methods synchronized on this instance.
     */
    private final Set<Long> inFlightMemoIds = new HashSet<>();
    private final ASRTranscriptionClient asrClient = new ASRTranscriptionClient();

    private MemoTranscriptionScheduler() {}

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily
     * and JVM class initialisation makes that creation thread safe.
     */
    public static MemoTranscriptionScheduler getInstance() {
        return SchedulerHolder.INSTANCE;
    }

    public void restoreRunningTasks() {
        final List<GarviBexEntity> memoList = GarviBexProxy.getInstance().getAll();
        for (GarviBexEntity garviBex : memoList) {
            // 1: transcription running
            if (garviBex.getId() == null
                    || garviBex.getTranscriptionStatus() != 1) {
                continue;
            }
            // This check only avoids a needless reset; schedule repeats it atomically through
            // inFlightMemoIds.add.
            synchronized (this) {
                if (inFlightMemoIds.contains(garviBex.getId())) {
                    continue;
                }
            }
            AppLogger.info("Memo transcription restore running task: memoId=" + garviBex.getId()
                    + ", taskId=" + garviBex.getTranscriptionTaskId());
            // isSchedulable rejects status 1, so the status is reset to 0 first. The stored task
            // id is kept, so submitAndPoll polls the existing task instead of submitting the audio
            // again.
            garviBex.setTranscriptionStatus(0);
            GarviBexManager.getInstance().updateGarviBex(garviBex);
            schedule(garviBex.getId(), false);
        }
    }

    public void retryFailedTasks() {
        // Prefers the list already held by the manager's live data and reads from the database
        // only when that holds no value.
        final List<GarviBexEntity> currentMemos = GarviBexManager.getInstance().getLiveData().getValue();
        final List<GarviBexEntity> memos = currentMemos != null
                ? currentMemos : GarviBexProxy.getInstance().getAll();
        for (GarviBexEntity garviBex : memos) {
            // 3: transcription failed
            if (garviBex.getId() != null
                    && garviBex.getTranscriptionStatus() == 3) {
                    AppLogger.info("Memo transcription retry requested: memoId=" + garviBex.getId()
                            + ", taskId=" + garviBex.getTranscriptionTaskId());
                // Passing includeFailed as true is what lets status 3 pass isSchedulable; whether
                // a task id is stored decides if the retry resubmits or only polls.
                schedule(garviBex.getId(), true);
            }
        }
    }

    /**
     * Synchronized so the eligibility check and the in-flight insert happen as one step; the
     * network work runs later on an io thread, outside this lock.
     */
    public synchronized void schedule(long memoId, boolean includeFailed) {
        final GarviBexEntity memo = GarviBexManager.getInstance().getGarviBex(memoId);
        final boolean schedulable = isSchedulable(memo, includeFailed);
        // add returns false when the id is already in flight. When the memo is not schedulable the
        // add is never attempted, so no id is left behind.
        if (!schedulable || !inFlightMemoIds.add(memoId)) {
            AppLogger.info("Memo transcription schedule skipped: memoId=" + memoId
                    + ", retryFailed=" + includeFailed
                    + ", schedulable=" + schedulable
                    + ", inFlight=" + inFlightMemoIds.contains(memoId)
                    + ", status=" + (memo == null ? "missing" : memo.getTranscriptionStatus())
                    + ", hasTaskId=" + (memo != null && !TextUtils.isEmpty(memo.getTranscriptionTaskId())));
            return;
        }
        AppLogger.info("Memo transcription schedule start: memoId=" + memoId
                + ", retryFailed=" + includeFailed
                + ", previousStatus=" + memo.getTranscriptionStatus()
                + ", hasTaskId=" + !TextUtils.isEmpty(memo.getTranscriptionTaskId()));
        // The running status is saved before the async work starts, so a second schedule call for
        // this memo is refused by isSchedulable as well.
        memo.setTranscriptionStatus(1);
        GarviBexManager.getInstance().updateGarviBex(memo);

        Observable.<TranscriptionTaskInfo>create(
                emitter -> submitAndPoll(memo, memoId, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        info -> onTranscriptionResult(memoId, info),
                        error -> onTranscriptionError(memoId, error)
                );
    }

    /**
     * Submits only when the memo has no task id. The new id is saved to the memo at once, so a
     * later retry after a non-terminal failure polls that task rather than uploading again. Every
     * submit failure is reported as a plain IllegalStateException.
     */
    private void submitAndPoll(GarviBexEntity memo,
                               long memoId,
                               ObservableEmitter<TranscriptionTaskInfo> emitter) {
        String taskId = memo.getTranscriptionTaskId();
        if (TextUtils.isEmpty(taskId)) {
            AppLogger.info("Memo transcription submit start: memoId=" + memoId
                    + ", audioExists=" + new File(memo.getAudioPath()).exists());
            final SubmitTranscriptionInfo submitInfo;
            try {
                submitInfo = asrClient.submitTranscription(
                        memo.getAudioPath(),
                        RecordLanguageUtil.queryLanguageCode(),
                        RecordLanguageUtil.queryTranscriptionLanguageCode(),
                        true,
                        TimeZone.getDefault().getID()
                );
            } catch (IOException e) {
                AppLogger.error("Memo transcription submit IOException: memoId=" + memoId
                        + ", message=" + e.getMessage());
                emitter.onError(new IllegalStateException("memo submit failed"));
                return;
            }
            if (submitInfo == null || submitInfo.getData() == null
                    || TextUtils.isEmpty(submitInfo.getData().getTask_id())) {
                AppLogger.error("Memo transcription submit invalid response: memoId=" + memoId
                        + ", responseNull=" + (submitInfo == null)
                        + ", dataNull=" + (submitInfo == null || submitInfo.getData() == null));
                emitter.onError(new IllegalStateException("memo submit failed"));
                return;
            }
            taskId = submitInfo.getData().getTask_id();
            memo.setTranscriptionTaskId(taskId);
            GarviBexManager.getInstance().updateGarviBex(memo);
            AppLogger.info("Memo transcription submitted: memoId=" + memoId + ", taskId=" + taskId);
        }

        AppLogger.info("Memo transcription poll start: memoId=" + memoId + ", taskId=" + taskId);
        // The listener converts the poll outcome into emitter events that reach
        // onTranscriptionResult or onTranscriptionError.
        asrClient.waitForTask(taskId, 3, 300, 0, new PollCallback(this, memoId, taskId, emitter));
    }

    /**
     * Raised only from PollCallback.onError. handleFailure uses this type to clear the stored task
     * id, so the next retry submits a new task instead of polling the failed one.
     */
    static final class TerminalTaskFailure extends IllegalStateException {

        TerminalTaskFailure(int code) {
            super("memo task failed: " + code);
        }
    }

    private static final class SchedulerHolder {
        private static final MemoTranscriptionScheduler INSTANCE = new MemoTranscriptionScheduler();
    }

    private void onTranscriptionResult(long memoId, TranscriptionTaskInfo taskInfo) {
        handleResult(memoId, taskInfo);
    }

    private void onTranscriptionError(long memoId, Throwable throwable) {
        handleFailure(memoId, throwable);
    }

    /**
     * Requires a non-null memo with an id and an existing audio file. Status 0 is accepted, status
     * 3 only when includeFailed is set, and 1, 2, 4 or any other value is refused. For example,
     * status 3 with includeFailed false is refused.
     */
    private boolean isSchedulable(GarviBexEntity memo, boolean includeFailed) {
        if (memo == null || memo.getId() == null || TextUtils.isEmpty(memo.getAudioPath())) {
            return false;
        }
        final File audioFile = new File(memo.getAudioPath());
        if (!audioFile.exists()) {
            return false;
        }
        final int status = memo.getTranscriptionStatus();
        // 4 and 2: finished, 1: running
        if (status == 4
                || status == 2
                || status == 1) {
            return false;
        }
        if (status == 0) {
            return true;
        }
        return includeFailed && status == 3;
    }

    /**
     * The finally block removes the in-flight id even if building or saving the result throws.
     * When the result is missing, handleFailure removes the id first and the second removal does
     * nothing.
     */
    private void handleResult(long memoId, TranscriptionTaskInfo taskInfo) {
        try {
            final GarviBexEntity memo = GarviBexManager.getInstance().getGarviBex(memoId);
            if (memo == null || taskInfo == null || taskInfo.getData() == null) {
                handleFailure(memoId, new IllegalStateException("memo result missing"));
                return;
            }
            final List<TranscriptionTaskInfo.DataBean.ResultBean> results = taskInfo.getData().getResult();
            AppLogger.info("Memo transcription finish: memoId=" + memoId
                    + ", taskId=" + memo.getTranscriptionTaskId()
                    + ", resultCount=" + (results == null ? 0 : results.size()));
            // No segments counts as finished without text: the display text and JSON are cleared
            // and the status becomes 2.
            if (results == null || results.isEmpty()) {
                memo.setDisplayText("");
                memo.setTranscriptionJson("");
                memo.setTranscriptionStatus(2);
            } else {
                final List<RecordingTranscriptionEntity.ItemBean> recordItems = new ArrayList<>();
                final StringBuilder builder = new StringBuilder();
                // The display text joins trimmed segments with no separator, while each item keeps
                // the untrimmed segment and an empty last field. Duration is end minus start,
                // clamped at 0, so start 2000 with end 1500 gives 0.
                for (TranscriptionTaskInfo.DataBean.ResultBean result : results) {
                    final String textSegment = result.getText_seg();
                    if (!TextUtils.isEmpty(textSegment)) {
                        builder.append(textSegment.trim());
                    }
                    recordItems.add(new RecordingTranscriptionEntity.ItemBean(
                            result.getSpeaker_id(),
                            result.getStart(),
                            Math.max(0, result.getEnd() - result.getStart()),
                            textSegment,
                            ""
                    ));
                }
                memo.setDisplayText(builder.toString());
                memo.setTranscriptionJson(JsonUtils.toJson(new RecordingTranscriptionEntity(recordItems)));
                // 2: finished without text, 4: finished with text
                memo.setTranscriptionStatus(TextUtils.isEmpty(builder.toString())
                        ? 2
                        : 4);
            }
            // Calendar fields are set from the memo part of the result whether or not any text was
            // found.
            applyMemoResult(memo, taskInfo.getData().getMemo());
            AppLogger.info("Memo transcription finish state: memoId=" + memoId
                    + ", transcriptionStatus=" + memo.getTranscriptionStatus()
                    + ", displayTextLength=" + (memo.getDisplayText() == null ? 0 : memo.getDisplayText().length())
                    + ", calendarStatus=" + memo.getCalendarStatus()
                    + ", hasMemoItem=" + !TextUtils.isEmpty(memo.getMemoItem())
                    + ", hasStartTime=" + !TextUtils.isEmpty(memo.getMemoStartTime())
                    + ", hasEndTime=" + !TextUtils.isEmpty(memo.getMemoEndTime()));
            GarviBexManager.getInstance().updateGarviBex(memo);
            GarviBexCalendarSync.startCalendarSync(AppContextHolder.getContext());
        } finally {
            synchronized (this) {
                inFlightMemoIds.remove(memoId);
            }
        }
    }

    /**
     * Any failure, including a missing result, ends in status 3, which retryFailedTasks picks up.
     * A missing memo is only logged, and the in-flight id is cleared in both cases.
     */
    private void handleFailure(long memoId, Throwable throwable) {
        final GarviBexEntity memo = GarviBexManager.getInstance().getGarviBex(memoId);
        if (memo != null) {
            final int previousStatus = memo.getTranscriptionStatus();
            final String taskId = memo.getTranscriptionTaskId();
            // Only a terminal task failure drops the task id; poll errors and timeouts keep it, so
            // a retry resumes polling.
            if (throwable instanceof TerminalTaskFailure) {
                memo.setTranscriptionTaskId(null);
            }
            memo.setTranscriptionStatus(3);
            GarviBexManager.getInstance().updateGarviBex(memo);
            AppLogger.error("Memo transcription failed: memoId=" + memoId
                    + ", taskId=" + taskId
                    + ", previousStatus=" + previousStatus
                    + ", category=" + throwable.getClass().getSimpleName()
                    + ", message=" + truncateMessage(throwable.getMessage()));
        } else {
            AppLogger.error("Memo transcription failed: memoId=" + memoId
                    + ", memoMissing=true"
                    + ", category=" + throwable.getClass().getSimpleName()
                    + ", message=" + truncateMessage(throwable.getMessage()));
        }
        synchronized (this) {
            inFlightMemoIds.remove(memoId);
        }
    }

    /**
     * A calendar entry needs both an item and a start time; otherwise all three memo fields are
     * cleared and the calendar status becomes 0. An item and start time with surrounding spaces
     * are stored trimmed, and a missing end time is stored as null.
     */
    private void applyMemoResult(GarviBexEntity memo, TranscriptionTaskInfo.DataBean.MemoBean resultMemo) {
        if (resultMemo == null
                || TextUtils.isEmpty(resultMemo.getItem())
                || TextUtils.isEmpty(resultMemo.getStart_time())) {
            AppLogger.info("Memo apply result: memoId=" + memo.getId()
                    + ", memoNull=" + (resultMemo == null)
                    + ", hasItem=" + (resultMemo != null && !TextUtils.isEmpty(resultMemo.getItem()))
                    + ", hasStartTime=" + (resultMemo != null && !TextUtils.isEmpty(resultMemo.getStart_time()))
                    + ", calendarStatus=NONE");
            memo.setMemoItem(null);
            memo.setMemoStartTime(null);
            memo.setMemoEndTime(null);
            // 0: no calendar entry
            memo.setCalendarStatus(0);
            return;
        }
        memo.setMemoItem(resultMemo.getItem().trim());
        memo.setMemoStartTime(resultMemo.getStart_time().trim());
        memo.setMemoEndTime(TextUtils.isEmpty(resultMemo.getEnd_time()) ? null : resultMemo.getEnd_time().trim());
        // 1: calendar entry waiting for permission
        memo.setCalendarStatus(1);
        AppLogger.info("Memo apply result: memoId=" + memo.getId()
                + ", hasItem=true"
                + ", hasStartTime=true"
                + ", hasEndTime=" + !TextUtils.isEmpty(memo.getMemoEndTime())
                + ", calendarStatus=PENDING_PERMISSION");
    }

    /**
     * Turns line breaks into spaces and caps the log text at 160 characters: a 200-character
     * message becomes its first 160 characters plus "...", 163 in all.
     */
    private static String truncateMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        final String trimmed = message.replace('\n', ' ').replace('\r', ' ').trim();
        if (trimmed.length() <= 160) {
            return trimmed;
        }
        return trimmed.substring(0, 160) + "...";
    }
}
