package com.dravelio.ring.health.record.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import app.db.proxy.RecordingTranscriptionDaoProxy;
import app.text.FileMd5;
import app.text.JsonUtils;

import com.kunminx.architecture.domain.message.MutableResult;
import com.kunminx.architecture.domain.message.Result;
import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionItem;
import com.dravelio.ring.health.record.client.ASRTranscriptionClient;
import com.dravelio.ring.health.record.client.TaskEventDispatcher;
import com.dravelio.ring.health.record.client.TranscriptionTaskListener;
import com.dravelio.ring.health.record.client.bean.SubmitTranscriptionInfo;
import com.dravelio.ring.health.record.client.bean.SummaryScenesInfo;
import com.dravelio.ring.health.record.client.bean.SummaryTaskInfo;
import com.dravelio.ring.health.record.client.bean.TranscriptionTaskInfo;
import com.dravelio.ring.health.record.util.RecordLanguageUtil;
import com.dravelio.ring.health.record.util.RecordStateChecker;
import com.dravelio.ring.health.record.util.RecordingSessionArtifactCleaner;
import com.dravelio.ring.health.record.util.TranscriptionContentChecker;
import com.dravelio.ring.health.record.util.TranscriptionTranslationClearer;
import com.dravelio.ring.user.strava.dialog.Toasty;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.AppLogger;

/**
 * Extends ViewModel and observes a lifecycle so that onPause can save the current record;
 * getInstance keeps one shared instance whose fields carry state between the request methods
 * below.
 */
public class TranscriptionRequester extends ViewModel implements DefaultLifecycleObserver {

    /**
     * Task id of the current transcription, written by requestTranscription,
     * loadLocalTranscription, requestLanguageTranscription, requestSummary's observer,
     * prepareRecordForSummary and getEffectiveTranscriptionTaskId; requestLanguageTranscription
     * submits a translation only when it is non-empty.
     */
    private String transcriptionTaskId;
    /**
     * Summary task id mirrored from the record; loadLocalTranscription sets it to null for a
     * stored 'null' string, and requestSummary's observer and prepareRecordForSummary overwrite
     * it.
     */
    private String summaryTaskId;
    /**
     * Segmented-summary task id; when it is empty, requestSegmentedSummary submits a new task, and
     * an empty segmented result resets it to empty so that the next call submits again.
     */
    private String segmentSummaryTaskId;

    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed instance
     * from any thread.
     */
    private static volatile TranscriptionRequester INSTANCE;

    /**
     * One stream carries transcription, summary and segmented-summary progress as
     * PlayRecordViewModel state constants, so observers tell the stages apart by the value posted,
     * not by the stream.
     */
    private final MutableResult<Integer> transcriptionStateResult = new MutableResult<>();
    /**
     * Parsed transcription items, posted after a fresh result, a stored result, a translation or
     * cleared translations.
     */
    private final MutableResult<RecordingTranscriptionEntity> transcriptionResult = new MutableResult<>();
    /**
     * Cached scene list; requestScene reposts a held value instead of querying again, and a failed
     * query posts null so that the next call queries again.
     */
    private final MutableResult<SummaryScenesInfo> scenesListResult = new MutableResult<>();
    /**
     * Summary text as returned by the server or read from the stored record.
     */
    private final MutableResult<String> summaryResult = new MutableResult<>();
    /**
     * Mind-map JSON for the summary, or an empty string when the summary has none.
     */
    private final MutableResult<String> summaryMindMapResult = new MutableResult<>();
    /**
     * Segmented summary items, each built from a segment's start, duration, subtitle and title.
     */
    private final MutableResult<RecordingTranscriptionEntity> segmentedSummaryResult = new MutableResult<>();

    /**
     * Client for every server call in this class; each call is made inside an Rx source subscribed
     * on Schedulers.io().
     */
    private final ASRTranscriptionClient transcriptionClient = new ASRTranscriptionClient();
    /**
     * Task ids that pollTaskStatus is polling right now. Set.add returning false makes a second
     * concurrent poll of the same id skip, and the running poll's finally block removes the id.
     */
    private final java.util.Set<String> pollInFlightTaskIds =
            java.util.Collections.synchronizedSet(new HashSet<String>());
    /**
     * File paths of deleted records; any path here makes isTranscriptionCancelled true until a new
     * requestTranscription for that path clears it.
     */
    private final java.util.Set<String> cancelledFilePaths =
            java.util.Collections.synchronizedSet(new HashSet<String>());
    /**
     * Task ids of deleted records, added and cleared the same way as the cancelled paths.
     */
    private final java.util.Set<String> cancelledTaskIds =
            java.util.Collections.synchronizedSet(new HashSet<String>());
    /**
     * Subscription of the running requestTranscription for each file path, so that a newer request
     * or a deletion can dispose the older one; the entry is removed when the request succeeds,
     * completes, fails or is cancelled.
     */
    private final java.util.Map<String, Disposable> activeTranscriptionDisposables =
            java.util.Collections.synchronizedMap(new HashMap<String, Disposable>());
    /**
     * Wall-clock time in milliseconds before which checkEmptyTranscriptions skips polling a task
     * id. deferPollRetry sets it; it is dropped on success, on a 'failed' status, or lazily once
     * expired.
     */
    private final java.util.Map<String, Long> pollRetryAfterMs =
            java.util.Collections.synchronizedMap(new HashMap<String, Long>());
    /**
     * Record the other methods act on by default; volatile because io-thread callbacks replace it
     * while other threads read it. It starts as an empty record, which loadLocalTranscription
     * stamps with the file MD5 when no stored row matches.
     */
    private volatile RecordingTranscription recordingTranscription = new RecordingTranscription();

    /**
     * Lazily creates the shared instance with double-checked locking, so concurrent first calls
     * still create only one.
     */
    public static TranscriptionRequester getInstance() {
        if (INSTANCE == null) {
            synchronized (TranscriptionRequester.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TranscriptionRequester();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Back-off applied by deferPollRetry: a task deferred at time T is not polled again by
     * checkEmptyTranscriptions before T + 10 000 ms.
     */
    private static final long POLL_RETRY_DELAY_MS = 10 * 1000L;
    /**
     * Seconds between status checks, used by every waitForTask call and as the sleep in
     * pollTaskStatus; with pollTaskStatus's 100 attempts this gives about 100 × 3 = 300 seconds of
     * polling, the same as TASK_TIMEOUT_SECONDS (5 × 60).
     */
    private static final int TASK_INTERVAL_SECONDS = 3;
    private static final int TASK_TIMEOUT_SECONDS = 5 * 60;

    /**
     * Posts the scene list and queries the server only when no list is cached; the callbacks run
     * on the main thread because of observeOn.
     */
    public void requestScene() {
        // A cached list is reposted so that a new observer receives it without a network call.
        if (scenesListResult.getValue() != null) {
            scenesListResult.postValue(scenesListResult.getValue());
            return;
        }

        io.reactivex.Observable.create((ObservableOnSubscribe<SummaryScenesInfo>) emitter -> {
                    SummaryScenesInfo scenesInfo = transcriptionClient.queryScenes();
                    // A null reply becomes an error, so the observer shows the failure toast and
                    // clears the cache.
                    if (scenesInfo == null) {
                        emitter.onError(new Throwable("queryScenes failed"));
                        return;
                    }
                    emitter.onNext(scenesInfo);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpObserver() {
                    // Reached through onNext below. NoOpObserver has no typed callback, so each
                    // anonymous observer in this class casts in onNext and forwards to a helper
                    // like this one.
                    public void onScenes(final SummaryScenesInfo scenesInfo) {
                        scenesListResult.postValue(scenesInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toasty.showShort(AppContextHolder.getContext(), "网络请求场景失败");
                        // Posting null leaves getValue() null, so the next requestScene queries
                        // again instead of reposting.
                        scenesListResult.postValue(null);
                    }

                    @Override
                    public void onNext(Object o) {
                        onScenes((SummaryScenesInfo) o);
                    }
                });
    }

    /**
     * Starts or resumes transcription of a record, using the current record when none is given. It
     * marks the record status 1, saves it and posts START. Then, on an io thread, it submits the
     * audio when the record has no valid task id, waits for the task, and turns the outcome into
     * items, a saved record and a final state. Cancellation of the file path or task id is checked
     * around each network step and ends the stream silently, with nothing saved or posted.
     */
    public void requestTranscription(final RecordingTranscription targetRecord, final String transcriptionLanguage, final String summaryLanguage) {
        // Falls back to the shared record; an error state is posted only if both are null.
        final RecordingTranscription targetFinalRecord = targetRecord != null ? targetRecord : this.recordingTranscription;
        if (targetFinalRecord == null) {
            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_ERROR);
            return;
        }
        // RecordLanguageUtil derives the translation language from both language arguments, and it
        // is passed to the submit call alongside the transcription language.
        final String translationLanguage = RecordLanguageUtil.resolveTranscriptionTranslationLanguage(transcriptionLanguage, summaryLanguage);
        // A stored 'null' or empty id becomes "", which below means a new submission.
        final String taskId = normalizeTaskId(targetFinalRecord.getTranscriptionTaskId());
        final String filePath = targetFinalRecord.getFilePath();
        // Clears earlier deletion markers for this path and id; otherwise a deliberate re-request
        // of a previously cancelled record would be dropped at the first cancellation check.
        clearCancelledMarkersForNewRequest(filePath, taskId);

        // Status 1 is saved before any network work, so loadLocalTranscription and onPause see the
        // record as in progress even if the app stops mid-request.
        targetFinalRecord.setTranscriptionStatus(1);
        RecordingTranscriptionDaoProxy.getInstance().save(targetFinalRecord);
        recordingTranscription = targetFinalRecord;
        this.transcriptionTaskId = taskId;
        // START is posted from the calling thread, before the io work begins.
        transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_START);

        io.reactivex.Observable.create((ObservableOnSubscribe<TranscriptionTaskInfo>) emitter -> {
                    String transcriptionTaskId = taskId;
                    // Only a record without a task id is submitted; a record that already has one
                    // goes straight to waiting, which resumes the earlier submission.
                    if (TextUtils.isEmpty(transcriptionTaskId)) {
                        if (isTranscriptionCancelled(filePath, transcriptionTaskId)) {
                            emitter.onComplete();
                            return;
                        }
                        // Returns null only after it has completed or failed the emitter, or when
                        // the subscription was disposed, so the lambda just returns.
                        SubmitTranscriptionInfo submitTranscriptionInfo = submitTranscriptionAllowingIoRetry(
                                emitter, filePath, transcriptionTaskId, transcriptionLanguage, translationLanguage);
                        if (submitTranscriptionInfo == null) {
                            return;
                        }
                        // The server's new id replaces the empty one both in the local variable
                        // and in the shared field, and is stamped onto the record with the current
                        // time.
                        transcriptionTaskId = submitTranscriptionInfo.getData().getTask_id();
                        TranscriptionRequester.this.transcriptionTaskId = transcriptionTaskId;
                        AppLogger.d("requestTranscription transcriptionTaskId: " + transcriptionTaskId + ", filePath: " + filePath);
                        targetFinalRecord.setTime(System.currentTimeMillis());
                        targetFinalRecord.setTranscriptionTaskId(transcriptionTaskId);
                        // Checked again after the submit because the record may have been deleted
                        // while the upload ran; in that case the new id is not saved.
                        if (isTranscriptionCancelled(filePath, transcriptionTaskId)) {
                            emitter.onComplete();
                            return;
                        }
                        // The id is saved before waiting, so that if the wait is cut short, a
                        // later checkEmptyTranscriptions or loadLocalTranscription can poll that
                        // id instead of uploading again.
                        RecordingTranscriptionDaoProxy.getInstance().save(targetFinalRecord);
                    }
                    final String finalTaskId = transcriptionTaskId;
                    // Polls every 3 seconds for up to 300 seconds. Each listener callback ends the
                    // stream once, and the cancellation checks turn every outcome into a silent
                    // completion for deleted records.
                    transcriptionClient.waitForTask(transcriptionTaskId, TASK_INTERVAL_SECONDS, TASK_TIMEOUT_SECONDS, 0, new TranscriptionTaskListener() {
                        @Override
                        public void onStatus(int status) {
                            // Each callback checks cancellation first, so a record deleted during
                            // the wait ends with onComplete, and the observer neither saves nor
                            // posts.
                            if (isTranscriptionCancelled(filePath, finalTaskId)) {
                                emitter.onComplete();
                                return;
                            }
                            // A status callback for a live record fails the stream with the status
                            // code in its message, which onError below inspects for 1001.
                            emitter.onError(new Throwable("waitForTask failed, status code is " + status));
                        }

                        @Override
                        public void onError(int code) {
                            // Error codes are handed to TaskEventDispatcher with this listener
                            // rather than ending the stream here.
                            TaskEventDispatcher.dispatchEvent(this, code);
                        }

                        @Override
                        public void onTaskInfo(TranscriptionTaskInfo info) {
                            if (isTranscriptionCancelled(filePath, finalTaskId)) {
                                emitter.onComplete();
                                return;
                            }
                            emitter.onNext(info);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFinished() {
                            if (isTranscriptionCancelled(filePath, finalTaskId)) {
                                emitter.onComplete();
                                return;
                            }
                            // Reaching onFinished means the wait ended without task info, and this
                            // is reported as a timeout error.
                            emitter.onError(new Throwable("waitForTask timeout"));
                        }
                    });
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new NoOpObserver() {
                    // No observeOn is applied, so this and the other callbacks run on the io
                    // thread. The map entry is removed first, as in every terminal callback, so
                    // the map holds only running requests.
                    public void onSuccess(TranscriptionTaskInfo transcriptionTaskInfo) {
                        if (!TextUtils.isEmpty(filePath)) {
                            activeTranscriptionDisposables.remove(filePath);
                        }
                        // A record deleted after the task finished is left untouched: nothing is
                        // saved and no state is posted.
                        if (isTranscriptionCancelled(targetFinalRecord)) {
                            AppLogger.d("requestTranscription onNext skipped: record deleted, path=" + filePath);
                            return;
                        }
                        recordingTranscription = targetFinalRecord;
                        AppLogger.d("requestTranscription, onNext targetFilePath = " + targetFinalRecord.getFilePath() +
                                ", transcriptionTaskInfo = " + transcriptionTaskInfo.toString());
                        // Translations arrive as a separate list, matched to the transcription
                        // segments by position.
                        List<TranscriptionTaskInfo.DataBean.ResultBean> resultBeans = transcriptionTaskInfo.getData().getResult();
                        List<TranscriptionTaskInfo.DataBean.ResultBean> translationResults = transcriptionTaskInfo.getData().getTranslation_result();

                        if (resultBeans != null && !resultBeans.isEmpty()) {
                            List<RecordingTranscriptionEntity.ItemBean> itemsList = new ArrayList<>();
                            for (int i = 0; i < resultBeans.size(); i++) {
                                TranscriptionTaskInfo.DataBean.ResultBean resultBean = resultBeans.get(i);
                                int startTime = resultBean.getStart();
                                int endTime = resultBean.getEnd();
                                int speakerId = resultBean.getSpeaker_id();
                                String text = resultBean.getText_seg();
                                // Segments whose text is empty or only whitespace are dropped; the
                                // translation at the same index is dropped with them, since both
                                // lists are read with the same i.
                                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                                    continue;
                                }
                                String translation = "";
                                if (translationResults != null && i < translationResults.size()) {
                                    String translationText = translationResults.get(i).getText_seg();
                                    if (translationText != null) {
                                        translation = translationText;
                                    }
                                }
                                // Items store a duration, not an end: a segment from 1200 to 4500
                                // becomes start 1200, duration 3300.
                                itemsList.add(new RecordingTranscriptionEntity.ItemBean(speakerId, startTime, endTime - startTime, text, translation));
                            }

                            // When every segment is blank, the result is handled like no segments:
                            // it is saved as status 2 with empty text and reported EMPTY, or ERROR
                            // if the save is refused or fails.
                            if (itemsList.isEmpty()) {
                                if (persistTranscriptionCompletion(targetFinalRecord, "", transcriptionTaskInfo.getData().getTitle(), 2)) {
                                    transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_EMPTY);
                                } else {
                                    transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_ERROR);
                                }
                                return;
                            }

                            RecordingTranscriptionEntity recordingTranscriptionEntity = new RecordingTranscriptionEntity(itemsList);
                            // An empty JSON string or a failed save posts ERROR and skips posting
                            // the items, so this path never posts items that were not stored as
                            // status 4.
                            String transcription = JsonUtils.toJson(recordingTranscriptionEntity);
                            if (TextUtils.isEmpty(transcription)
                                    || !persistTranscriptionCompletion(targetFinalRecord, transcription, transcriptionTaskInfo.getData().getTitle(), 4)) {
                                transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_ERROR);
                                return;
                            }

                            // Items are posted before the FINISHED state.
                            transcriptionResult.postValue(recordingTranscriptionEntity);
                            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_FINISHED);
                        } else {
                            if (persistTranscriptionCompletion(targetFinalRecord, "", transcriptionTaskInfo.getData().getTitle(), 2)) {
                                transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_EMPTY);
                            } else {
                                transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_ERROR);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object transcriptionTaskInfo) {
                        onSuccess((TranscriptionTaskInfo) transcriptionTaskInfo);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!TextUtils.isEmpty(filePath)) {
                            // Registers this run for its file path and disposes any still-running
                            // request for the same path, so only the newest request per file
                            // reaches its callbacks.
                            Disposable previous = activeTranscriptionDisposables.put(filePath, d);
                            if (previous != null && !previous.isDisposed()) {
                                previous.dispose();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!TextUtils.isEmpty(filePath)) {
                            // Completion follows onNext, and it also arrives alone when a
                            // cancellation check ended the stream.
                            activeTranscriptionDisposables.remove(filePath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!TextUtils.isEmpty(filePath)) {
                            activeTranscriptionDisposables.remove(filePath);
                        }
                        // Failures of deleted records are ignored, as in onSuccess.
                        if (isTranscriptionCancelled(targetFinalRecord)) {
                            AppLogger.d("requestTranscription onError skipped: record deleted, path=" + filePath + ", message=" + e.getMessage());
                            return;
                        }
                        // Makes the failed record the current one again before its state is
                        // decided.
                        recordingTranscription = targetFinalRecord;
                        final String message = e.getMessage();
                        AppLogger.d("requestTranscription, onError targetFilePath = " + targetFinalRecord.getFilePath() + ", message = " + message);
                        // An error message containing 1001, such as one built by onStatus from
                        // that code, marks the record failed: status 3 with empty text.
                        if (!TextUtils.isEmpty(message) && message.contains(String.valueOf(1001))) {
                            persistPollingFailure(targetFinalRecord);
                            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_ERROR);
                        } else if (isInvalid(targetFinalRecord.getTranscriptionTaskId())) {
                            targetFinalRecord.setTranscriptionTaskId("");
                            targetFinalRecord.setTranscriptionStatus(0);
                            RecordingTranscriptionDaoProxy.getInstance().save(targetFinalRecord);
                            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_NONE);
                        } else {
                            // Otherwise the task id stays stored and only background polling of it
                            // is deferred for 10 seconds, so checkEmptyTranscriptions does not
                            // repoll right away a task that just failed.
                            deferPollRetry(targetFinalRecord.getTranscriptionTaskId());
                            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_ERROR);
                        }
                    }
                });
    }

    /**
     * Maps null, empty and the text 'null' in any case to "", and returns any other id unchanged;
     * for example, 'NULL' becomes "".
     */
    private String normalizeTaskId(String taskId) {
        if (isInvalid(taskId)) {
            return "";
        }
        return taskId;
    }

    /**
     * Undoes cancelTranscriptionForDeletedRecords for one path and one id; empty values are
     * ignored.
     */
    private void clearCancelledMarkersForNewRequest(String filePath, String taskId) {
        if (!TextUtils.isEmpty(filePath)) {
            cancelledFilePaths.remove(filePath);
        }
        String normalizedTaskId = normalizeTaskId(taskId);
        if (!TextUtils.isEmpty(normalizedTaskId)) {
            cancelledTaskIds.remove(normalizedTaskId);
        }
    }

    /**
     * Submits the audio up to three times. Only an IOException leads to a retry, and only when
     * RecordStateChecker.isActiveState accepts the attempt. A null reply, a refused retry or an
     * exhausted loop fails the emitter, while cancellation completes it. Every null return means
     * the emitter has been terminated or disposed.
     */
    private SubmitTranscriptionInfo submitTranscriptionAllowingIoRetry(ObservableEmitter<TranscriptionTaskInfo> emitter,
                                                                       String filePath,
                                                                       String taskId,
                                                                       String transcriptionLanguage,
                                                                       String translationLanguage) {
        for (int attempt = 1; attempt <= 3; attempt++) {
            // Checked at the start of each attempt, so a deletion during the 2-second pause stops
            // further uploads.
            if (emitter.isDisposed() || isTranscriptionCancelled(filePath, taskId)) {
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
                return null;
            }
            try {
                SubmitTranscriptionInfo submitInfo = transcriptionClient.submitTranscription(filePath, transcriptionLanguage, translationLanguage);
                if (submitInfo == null) {
                    emitter.onError(new Throwable("submitTranscription failed"));
                    return null;
                }
                return submitInfo;
            } catch (IOException e) {
                AppLogger.w("requestTranscription submit IOException, attempt=" + attempt
                        + "/3, taskIdEmpty=" + TextUtils.isEmpty(taskId)
                        + ", message=" + e.getMessage());
                // When a retry is allowed each time, the sequence is attempt 1, a 2 s pause,
                // attempt 2, a 2 s pause, attempt 3, then the error after the loop.
                if (!RecordStateChecker.isActiveState(attempt, true, TextUtils.isEmpty(taskId))) {
                    emitter.onError(new Throwable("submitTranscription failed"));
                    return null;
                }
                if (!sleepBeforeSubmitRetry(emitter)) {
                    return null;
                }
            }
        }
        // Reached only after the third attempt threw an IOException while a retry was still
        // allowed.
        emitter.onError(new Throwable("submitTranscription failed"));
        return null;
    }

    /**
     * Waits 2 seconds between submit attempts and returns whether to go on. An interrupt restores
     * the thread's interrupt flag and fails the emitter; a subscription disposed during the wait
     * returns false without emitting.
     */
    private boolean sleepBeforeSubmitRetry(ObservableEmitter<TranscriptionTaskInfo> emitter) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException interruptedException) {
            Thread.currentThread().interrupt();
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("submitTranscription failed"));
            }
            return false;
        }
        return !emitter.isDisposed();
    }

    /**
     * A request counts as cancelled when its path or normalized task id is in the cancelled sets,
     * or when RecentIdCache reports the file's name, not its full path, as recent.
     */
    private boolean isTranscriptionCancelled(String filePath, String taskId) {
        if (RecordingSessionArtifactCleaner.containsAnyKey(filePath, normalizeTaskId(taskId), cancelledFilePaths, cancelledTaskIds)) {
            return true;
        }
        if (!TextUtils.isEmpty(filePath)
                && com.dravelio.ring.health.record.util.RecentIdCache.getInstance()
                        .isRecentPath(new java.io.File(filePath).getName())) {
            AppLogger.d("isTranscriptionCancelled: tombstoned session for " + filePath);
            return true;
        }
        return false;
    }

    /**
     * Record-based overload; a null record is never treated as cancelled.
     */
    private boolean isTranscriptionCancelled(RecordingTranscription finalRecord) {
        if (finalRecord == null) {
            return false;
        }
        String filePath = finalRecord.getFilePath();
        String taskId = normalizeTaskId(finalRecord.getTranscriptionTaskId());
        return isTranscriptionCancelled(filePath, taskId);
    }

    /**
     * Marks each deleted record so that transcription, polling and onPause saves for it stop. The
     * running requestTranscription for its path is disposed at once, and its task id is dropped
     * from the in-flight poll set. Null records and empty paths or ids are skipped.
     */
    public void cancelTranscriptionForDeletedRecords(Collection<RecordingTranscription> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        for (RecordingTranscription record : records) {
            if (record == null) {
                continue;
            }
            String filePath = record.getFilePath();
            String taskId = normalizeTaskId(record.getTranscriptionTaskId());
            if (!TextUtils.isEmpty(filePath)) {
                cancelledFilePaths.add(filePath);
                // Disposing cuts the running request's callbacks off from this class.
                Disposable disposable = activeTranscriptionDisposables.remove(filePath);
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    AppLogger.d("cancelTranscription: disposed request for " + filePath);
                }
            }
            if (!TextUtils.isEmpty(taskId)) {
                cancelledTaskIds.add(taskId);
                // Dropping the id from the in-flight set lets a later poll start for it; any poll
                // already running stops at its next cancellation check.
                pollInFlightTaskIds.remove(taskId);
            }
            AppLogger.d("cancelTranscription: marked cancelled path=" + filePath + ", taskId=" + taskId);
        }
    }

    /**
     * Base observer that ignores every event; subclasses override only what they need, and typed
     * helpers such as onSuccess are reached by casting in onNext.
     */
    private static class NoOpObserver implements io.reactivex.Observer {
        @Override
        public void onSubscribe(Disposable d) {}

        @Override
        public void onNext(Object o) {}

        @Override
        public void onError(Throwable e) {}

        @Override
        public void onComplete() {}
    }

    /**
     * Starts a background poll for each listed record that TranscriptionContentChecker says still
     * needs transcription, unless its task id is inside its back-off window. The checker is passed
     * 2 and 3, the status values this class saves for empty and failed results. A shared counter
     * lets the last poll to finish post ALL_FINISHED.
     */
    public void checkEmptyTranscriptions(List<RecordingTranscription> recordingEntityList) {
        if (recordingEntityList == null || recordingEntityList.isEmpty()) {
            return;
        }

        List<RecordingTranscription> pendingTranscriptions = new ArrayList<>();
        for (RecordingTranscription recording : recordingEntityList) {
            if (recording == null) continue;

            // isPollRetryDeferred runs only after the content check passes, so expired entries are
            // pruned only for records that still need work.
            if (TranscriptionContentChecker.needsTranscription(
                    recording.getTranscriptionStatus(),
                    recording.getTranscriptionTaskId(),
                    recording.getTranscription(),
                    2,
                    3
            ) && !isPollRetryDeferred(recording.getTranscriptionTaskId())) {
                pendingTranscriptions.add(recording);
            }
        }

        if (pendingTranscriptions.isEmpty()) {
            return;
        }

        AppLogger.d("发现 " + pendingTranscriptions.size() + " 个待检查转写状态的任务");

        // Counts the polls still outstanding. Each poll decrements it once on whichever path it
        // ends, so with three pending records only the third to finish sees 0.
        final AtomicInteger pendingCount = new AtomicInteger(pendingTranscriptions.size());

        for (final RecordingTranscription transcription : pendingTranscriptions) {
            pollTaskStatus(transcription, pendingCount);
        }
    }

    /**
     * Polls one task on an io thread up to 100 times, 3 seconds apart, until the server reports
     * 'completed' or 'failed'. A completed task is converted and saved as requestTranscription
     * does, but no items are posted; a failed one is saved as status 3. Running out of attempts,
     * an interrupt or an exception defers the next poll by 10 seconds.
     */
    private void pollTaskStatus(final RecordingTranscription transcription, final AtomicInteger pendingCount) {
        final String taskId = transcription.getTranscriptionTaskId();

        io.reactivex.Observable.create((ObservableOnSubscribe<Void>) emitter -> {
                    // A record deleted before the poll starts still decrements the counter, so the
                    // batch can finish.
                    if (isTranscriptionCancelled(transcription)) {
                        AppLogger.d("pollTaskStatus: skip cancelled taskId=" + taskId);
                        pendingCount.decrementAndGet();
                        emitter.onComplete();
                        return;
                    }
                    // Another poll of the same id is already running: this one only decrements and
                    // completes. The try below is not entered, so the running poll's entry stays.
                    if (!pollInFlightTaskIds.add(taskId)) {
                        AppLogger.d("pollTaskStatus: skip duplicate concurrent poll taskId=" + taskId);
                        pendingCount.decrementAndGet();
                        emitter.onComplete();
                        return;
                    }
                    boolean finished = false;
                    boolean cancelled = false;
                    int attempts = 0;

                    try {
                        // attempts counts only completed sleeps, so a loop that reaches 100 has
                        // slept about 300 seconds.
                        while (!finished && attempts < 100) {
                            if (isTranscriptionCancelled(transcription)) {
                                AppLogger.d("pollTaskStatus: abort cancelled taskId=" + taskId);
                                cancelled = true;
                                break;
                            }
                            // A null reply, missing data, or a status other than 'completed' and
                            // 'failed' falls through to the sleep and another attempt.
                            TranscriptionTaskInfo taskInfo = transcriptionClient.queryTaskStatus(taskId);

                            if (taskInfo != null && taskInfo.getData() != null) {
                                String status = taskInfo.getData().getStatus();
                                AppLogger.d("pollTaskStatus taskId=" + taskId + ", status=" + status);

                                if ("completed".equals(status)) {
                                    // Rechecked after the network call, so a record deleted while
                                    // the query ran is not written.
                                    if (isTranscriptionCancelled(transcription)) {
                                        cancelled = true;
                                        break;
                                    }
                                    TranscriptionTaskInfo.DataBean data = taskInfo.getData();
                                    List<TranscriptionTaskInfo.DataBean.ResultBean> resultBeans =
                                            data.getResult();

                                    // Conversion follows requestTranscription's onSuccess: blank
                                    // segments are dropped, translations are matched by index, and
                                    // durations are end minus start.
                                    if (resultBeans != null && !resultBeans.isEmpty()) {
                                        List<RecordingTranscriptionEntity.ItemBean> itemsList = new ArrayList<>();
                                        List<TranscriptionTaskInfo.DataBean.ResultBean> translationResults =
                                                data.getTranslation_result();

                                        for (int i = 0; i < resultBeans.size(); i++) {
                                            TranscriptionTaskInfo.DataBean.ResultBean resultBean = resultBeans.get(i);
                                            String text = resultBean.getText_seg();
                                            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) continue;

                                            String translation = "";
                                            // Here the translation entry itself is also
                                            // null-checked before its text is read.
                                            if (translationResults != null && i < translationResults.size()
                                                    && translationResults.get(i) != null
                                                    && translationResults.get(i).getText_seg() != null) {
                                                translation = translationResults.get(i).getText_seg();
                                            }
                                            int start = resultBean.getStart();
                                            int end = resultBean.getEnd();
                                            itemsList.add(new RecordingTranscriptionEntity.ItemBean(
                                                    resultBean.getSpeaker_id(), start, end - start, text, translation));
                                        }

                                        // A failed save throws; the Observable.create wrapper
                                        // turns that into onError below, where the task is
                                        // deferred and the counter decremented.
                                        if (itemsList.isEmpty()) {
                                            if (!persistTranscriptionCompletion(transcription, "", data.getTitle(), 2)) {
                                                throw new IllegalStateException("empty transcription persistence failed");
                                            }
                                        } else {
                                            RecordingTranscriptionEntity entity = new RecordingTranscriptionEntity(itemsList);
                                            String resultJson = JsonUtils.toJson(entity);
                                            if (TextUtils.isEmpty(resultJson)
                                                    || !persistTranscriptionCompletion(transcription, resultJson, data.getTitle(), 4)) {
                                                throw new IllegalStateException("transcription persistence failed");
                                            }
                                        }
                                    } else {
                                        if (!persistTranscriptionCompletion(transcription, "", data.getTitle(), 2)) {
                                            throw new IllegalStateException("empty transcription persistence failed");
                                        }
                                    }
                                    // Success clears any back-off, so the id is not held back
                                    // later.
                                    pollRetryAfterMs.remove(taskId);
                                    finished = true;
                                } else if ("failed".equals(status)) {
                                    AppLogger.e("任务查询失败: " + taskId);
                                    persistPollingFailure(transcription);
                                    pollRetryAfterMs.remove(taskId);
                                    // A record deleted meanwhile marks the poll cancelled, which
                                    // suppresses ALL_FINISHED if this is the last poll.
                                    cancelled = isTranscriptionCancelled(transcription);
                                    finished = true;
                                }
                            }

                            if (!finished && !cancelled) {
                                try {
                                    Thread.sleep(TASK_INTERVAL_SECONDS * 1000L);
                                    attempts++;
                                } catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();
                                    AppLogger.w("pollTaskStatus sleep interrupted taskId=" + taskId);
                                    // An interrupt ends the loop: a live record is deferred for 10
                                    // seconds, a deleted one counts as cancelled, and the
                                    // interrupt flag is restored on the thread.
                                    if (!isTranscriptionCancelled(transcription)) {
                                        deferPollRetry(taskId);
                                    } else {
                                        cancelled = true;
                                    }
                                    finished = true;
                                }
                            }
                        }

                        // The loop ended because attempts reached 100 without a final status; the
                        // id is deferred rather than marked failed, so a later
                        // checkEmptyTranscriptions can poll it again.
                        if (!finished && !cancelled) {
                            AppLogger.w("pollTaskStatus: exhausted retries, defer taskId=" + taskId);
                            deferPollRetry(taskId);
                        }

                        // Only the poll that brings the counter to 0 posts ALL_FINISHED, and only
                        // when its own record was not cancelled.
                        if (pendingCount.decrementAndGet() == 0) {
                            if (!cancelled && !isTranscriptionCancelled(transcription)) {
                                transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_ALL_FINISHED);
                            }
                        }
                        emitter.onComplete();
                    } finally {
                        // Runs on every exit from the try, including thrown save errors, so the id
                        // can be polled again later.
                        pollInFlightTaskIds.remove(taskId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new NoOpObserver() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors, including the save exceptions thrown above, defer the task and
                        // still count toward the batch, so ALL_FINISHED can still be posted.
                        AppLogger.e("pollTaskStatus error: " + e.getMessage());
                        deferPollRetry(taskId);
                        if (pendingCount.decrementAndGet() == 0) {
                            if (!isTranscriptionCancelled(transcription)) {
                                transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_ALL_FINISHED);
                            }
                        }
                    }
                });
    }

    /**
     * Restores the stored state of the recording at a path on an io thread, in three stages
     * separated by 100 ms pauses: transcription, summary, then segmented summary. Each stage posts
     * the stored result when there is one; otherwise it posts a state or, when a task id is
     * stored, resumes the matching request. The row is found by the file's MD5 plus its path, and
     * the observer swallows errors.
     */
    public void loadLocalTranscription(final String targetFilePath) {
        io.reactivex.Observable.create((ObservableOnSubscribe<Void>) emitter -> {
                    // The MD5 of the file contents is part of the lookup key; an empty hash ends
                    // the load with an error.
                    String hexMD5 = FileMd5.fileMd5(targetFilePath);
                    if (TextUtils.isEmpty(hexMD5)) {
                        emitter.onError(new Throwable("calculateFileMD5 failed"));
                        return;
                    }
                    RecordingTranscription transcriptionEntity = RecordingTranscriptionDaoProxy.getInstance()
                            .getByFileMd5AndPath(hexMD5, targetFilePath);
                    // With no stored row the load errors out, but the hash is still recorded on
                    // the current in-memory record, which onPause requires before saving.
                    if (transcriptionEntity == null) {
                        emitter.onError(new Throwable("transcriptionEntity not found"));
                        recordingTranscription.setFileMd5(hexMD5);
                        return;
                    }
                    AppLogger.d("loadLocalTranscription: " + transcriptionEntity.toString());
                    // From here on, the stored row is the record the other methods act on.
                    recordingTranscription = transcriptionEntity;

                    final String transcriptionTaskIdValue = transcriptionEntity.getTranscriptionTaskId();
                    // A stored 'null' task id becomes "", so the emptiness checks below treat it
                    // as absent.
                    transcriptionTaskId = "null".equalsIgnoreCase(transcriptionTaskIdValue) ? "" : transcriptionTaskIdValue;

                    final String transcriptionValue = transcriptionEntity.getTranscription();
                    final String transcription = "null".equalsIgnoreCase(transcriptionValue) ? null : transcriptionValue;
                    // Without readable transcription text, the stored status decides the state: 2
                    // is EMPTY and 3 is ERROR. A task id or status 1 resumes the request, and this
                    // is checked before status 4, which is EMPTY. Anything else is NONE.
                    if (!TranscriptionContentChecker.hasTranscriptionText(transcription)) {
                        final int status = transcriptionEntity.getTranscriptionStatus();
                        if (status == 2) {
                            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_EMPTY);
                        } else if (status == 3) {
                            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_ERROR);
                        } else {
                            // Resuming hands the stored row to requestTranscription, which polls
                            // the existing id or submits anew, and then returns before the summary
                            // stages, so they are not restored in this load.
                            if (!TextUtils.isEmpty(transcriptionTaskId) || status == 1) {
                                transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_START);
                                String transcriptionLanguage = RecordLanguageUtil.queryTranscriptionLanguageCode();
                                requestTranscription(transcriptionEntity, "", transcriptionLanguage);
                                return;
                            } else if (status == 4) {
                                transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_EMPTY);
                            } else {
                                transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_NONE);
                            }
                        }
                    } else {
                        // Stored JSON is parsed back into items; a parse failure errors the
                        // stream.
                        final RecordingTranscriptionEntity recordingTranscriptionEntity = JsonUtils
                                .fromJsonSafe(transcription, RecordingTranscriptionEntity.class);
                        if (recordingTranscriptionEntity == null) {
                            emitter.onError(new Throwable("json2Bean failed"));
                        } else {
                            transcriptionResult.postValue(recordingTranscriptionEntity);
                            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_FINISHED);
                        }
                    }
                    // Pauses the io thread for 100 ms before the summary stage.
                    Thread.sleep(100);

                    final String scene = transcriptionEntity.getScene();
                    final String summaryTaskIdValue = transcriptionEntity.getSummaryTaskId();
                    final String summaryValue = transcriptionEntity.getSummary();
                    // Unlike the transcription id, a stored 'null' summary id becomes null;
                    // TextUtils.isEmpty treats null and "" the same below.
                    summaryTaskId = "null".equalsIgnoreCase(summaryTaskIdValue) ? null : summaryTaskIdValue;
                    final String summary = "null".equalsIgnoreCase(summaryValue) ? null : summaryValue;
                    // A stored summary is posted with FINISHED, and its mind map as well when
                    // present.
                    if (!TextUtils.isEmpty(summary)) {
                        summaryResult.postValue(summary);
                        transcriptionStateResult.postValue(PlayRecordViewModel.SUMMARY_STATE_FINISHED);

                        final String summaryMindMapValue = transcriptionEntity.getSummaryMindMap();
                        final String summaryMindMap = "null".equalsIgnoreCase(summaryMindMapValue) ? null : summaryMindMapValue;
                        if (!TextUtils.isEmpty(summaryMindMap)) {
                            summaryMindMapResult.postValue(summaryMindMap);
                        }
                    } else {
                        // A summary id without summary text resumes requestSummary(scene), which
                        // acts on the current record, which is the stored row at this point.
                        if (TextUtils.isEmpty(summaryTaskId)) {
                            transcriptionStateResult.postValue(PlayRecordViewModel.SUMMARY_STATE_NONE);
                        } else {
                            requestSummary(scene);
                        }
                    }
                    Thread.sleep(100);

                    final String segmentedSummaryTaskIdValue = transcriptionEntity.getSegmentedSummaryTaskId();
                    final String segmentedSummaryValue = transcriptionEntity.getSegmentedSummary();
                    // The same pattern for the segmented summary, with its stored JSON parsed back
                    // into items.
                    segmentSummaryTaskId = "null".equalsIgnoreCase(segmentedSummaryTaskIdValue) ? "" : segmentedSummaryTaskIdValue;
                    final String segmentedSummary = "null".equalsIgnoreCase(segmentedSummaryValue) ? null : segmentedSummaryValue;
                    if (!TextUtils.isEmpty(segmentedSummary)) {
                        final RecordingTranscriptionEntity recordingTranscriptionEntity = JsonUtils
                                .fromJsonSafe(segmentedSummary, RecordingTranscriptionEntity.class);
                        if (recordingTranscriptionEntity == null) {
                            emitter.onError(new Throwable("json2Bean failed"));
                        } else {
                            segmentedSummaryResult.postValue(recordingTranscriptionEntity);
                            transcriptionStateResult.postValue(PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_FINISHED);
                        }
                    } else {
                        // With no segmented text, a stored segmented id resumes
                        // requestSegmentedSummary, and no id posts NONE.
                        if (TextUtils.isEmpty(segmentSummaryTaskId)) {
                            transcriptionStateResult.postValue(PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_NONE);
                        } else {
                            requestSegmentedSummary(scene);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new NoOpObserver() {
                    @Override
                    public void onError(Throwable e) {
                        // 如果出现异常，不处理
                    }
                });
    }

    /**
     * True for null, empty, or 'null' in any case.
     */
    private boolean isInvalid(String value) {
        return TextUtils.isEmpty(value) || value.equalsIgnoreCase("null");
    }

    /**
     * The streams are exposed as read-only Result views.
     */
    public Result<Integer> getTranscriptionStateResult() {
        return transcriptionStateResult;
    }

    public Result<RecordingTranscriptionEntity> getTranscriptionResult() {
        return transcriptionResult;
    }

    public Result<SummaryScenesInfo> getScenesListResult() {
        return scenesListResult;
    }

    public Result<String> getSummaryResult() {
        return summaryResult;
    }

    public Result<String> getSummaryMindMapResult() {
        return summaryMindMapResult;
    }

    public Result<RecordingTranscriptionEntity> getSegmentedSummaryResult() {
        return segmentedSummaryResult;
    }

    /**
     * Re-runs the current transcription task with a translation into the given language. If
     * RecordLanguageUtil resolves no translation language, stored translations are cleared locally
     * and the server is not contacted. Otherwise a new task id is requested for the current
     * transcription id and waited on. Its transcription, translations, finished summary and
     * finished segmented summary are then copied onto the current record and saved.
     */
    public void requestLanguageTranscription(final String language) {
        transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_START);
        String targetTranslationLang = RecordLanguageUtil.resolveTranscriptionTranslationLanguage(
                RecordLanguageUtil.queryLanguageCode(), language);
        if (TextUtils.isEmpty(targetTranslationLang)) {
            clearTranslationLocally();
            return;
        }
        io.reactivex.Observable.create((ObservableOnSubscribe<TranscriptionTaskInfo>) emitter -> {
                    // Reads the shared id when the io work runs, so it acts on whichever record
                    // last set it.
                    String transcriptionTaskId = TranscriptionRequester.this.transcriptionTaskId;
                    if (!TextUtils.isEmpty(transcriptionTaskId)) {
                        SubmitTranscriptionInfo submitTranscriptionInfo = transcriptionClient.submitLanguageTranscription(transcriptionTaskId, targetTranslationLang);
                        if (submitTranscriptionInfo == null) {
                            emitter.onError(new Throwable("submitLanguageTranscription failed"));
                            return;
                        }
                        // The new id replaces the old one in the field and on the record, but it
                        // is saved only when results arrive.
                        transcriptionTaskId = submitTranscriptionInfo.getData().getTask_id();
                        TranscriptionRequester.this.transcriptionTaskId = transcriptionTaskId;
                        AppLogger.d("requestLanguageTranscription transcriptionTaskId: " + transcriptionTaskId);
                        recordingTranscription.setTime(System.currentTimeMillis());
                        recordingTranscription.setTranscriptionTaskId(transcriptionTaskId);
                    }
                    // Waits with the same 3-second interval and 300-second timeout; unlike
                    // requestTranscription, no cancellation checks are made here.
                    transcriptionClient.waitForTask(transcriptionTaskId, TASK_INTERVAL_SECONDS, TASK_TIMEOUT_SECONDS, 4, new TranscriptionTaskListener() {
                        @Override
                        public void onStatus(int status) {
                            emitter.onError(new Throwable("waitForTask failed, status code is " + status));
                        }

                        @Override
                        public void onError(int code) {
                            TaskEventDispatcher.dispatchEvent(this, code);
                        }

                        @Override
                        public void onTaskInfo(TranscriptionTaskInfo info) {
                            emitter.onNext(info);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFinished() {
                            emitter.onError(new Throwable("waitForTask timeout"));
                        }
                    });
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new NoOpObserver() {
                    // Callbacks run on the io thread, and results are written to the shared
                    // current record, not to a captured one.
                    public void onSuccess(TranscriptionTaskInfo transcriptionTaskInfo) {
                        AppLogger.d("requestLanguageTranscription, onNext transcriptionTaskInfo = " + transcriptionTaskInfo.toString());
                        List<TranscriptionTaskInfo.DataBean.ResultBean> resultBeans = transcriptionTaskInfo.getData().getResult();
                        List<TranscriptionTaskInfo.DataBean.ResultBean> translationResults = transcriptionTaskInfo.getData().getTranslation_result();

                        if (resultBeans != null && !resultBeans.isEmpty()) {
                            AppLogger.d("requestLanguageTranscription result != null && !result.isEmpty()");
                            List<RecordingTranscriptionEntity.ItemBean> itemsList = new ArrayList<>();
                            // Unlike requestTranscription, segments with blank text are kept here,
                            // so items line up one to one with the server's list.
                            for (int i = 0; i < resultBeans.size(); i++) {
                                TranscriptionTaskInfo.DataBean.ResultBean resultBean = resultBeans.get(i);
                                int startTime = resultBean.getStart();
                                int endTime = resultBean.getEnd();
                                int speakerId = resultBean.getSpeaker_id();
                                String text = resultBean.getText_seg();

                                String translation = "";
                                if (translationResults != null && i < translationResults.size()) {
                                    translation = translationResults.get(i).getText_seg();
                                }
                                // A translation entry without text becomes "".
                                if (translation == null) {
                                    translation = "";
                                }

                                itemsList.add(new RecordingTranscriptionEntity.ItemBean(speakerId, startTime, endTime - startTime, text, translation));
                            }
                            RecordingTranscriptionEntity recordingTranscriptionEntity = new RecordingTranscriptionEntity(itemsList);
                            transcriptionResult.postValue(recordingTranscriptionEntity);
                            // The translated items are serialized onto the record; the record is
                            // saved only after the summaries and the title have been copied as
                            // well.
                            recordingTranscription.setTranscription(JsonUtils.toJson(recordingTranscriptionEntity));

                            TranscriptionTaskInfo.DataBean.SummaryInfoBean summaryInfoBean = transcriptionTaskInfo.getData().getSummary_info();
                            // The summary and segmented summary are taken only when their status
                            // is 'completed'; otherwise the record keeps its earlier values.
                            if (summaryInfoBean != null && "completed".equals(summaryInfoBean.getStatus())) {
                                String summary = summaryInfoBean.getSummary();
                                summaryResult.postValue(summary);
                                recordingTranscription.setSummary(summary);
                            }

                            TranscriptionTaskInfo.DataBean.SegmentedSummaryInfoBean segmentedSummaryInfoBean = transcriptionTaskInfo
                                    .getData().getSegmented_summary_info();
                            if (segmentedSummaryInfoBean != null
                                    && "completed".equals(segmentedSummaryInfoBean.getStatus())) {
                                List<TranscriptionTaskInfo.DataBean.SegmentsResultBean> segmentsResultBeans = segmentedSummaryInfoBean
                                        .getSegmentSummary();
                                List<RecordingTranscriptionEntity.ItemBean> segmentedItemsList = new ArrayList<>();
                                for (TranscriptionTaskInfo.DataBean.SegmentsResultBean segmentsResultBean : segmentsResultBeans) {
                                    int startTime = segmentsResultBean.getStart();
                                    int endTime = segmentsResultBean.getEnd();
                                    String content = segmentsResultBean.getSubTitle();
                                    String time = segmentsResultBean.getTitle();
                                    // Segment items hold start, duration, subtitle and title, as
                                    // in requestSegmentedSummary.
                                    segmentedItemsList.add(new RecordingTranscriptionEntity.ItemBean(startTime,
                                            endTime - startTime, content, time));
                                }
                                RecordingTranscriptionEntity segmentedSummaryEntity = new RecordingTranscriptionEntity(
                                        segmentedItemsList);
                                segmentedSummaryResult.postValue(segmentedSummaryEntity);
                                recordingTranscription.setSegmentedSummary(
                                        JsonUtils.toJson(segmentedSummaryEntity));
                            }
                            AppLogger.d("requestLanguageTranscription, transcription = " + recordingTranscription.getTranscription());
                            if (transcriptionTaskInfo.getData() != null) {
                                recordingTranscription.setTranscriptionTitle(transcriptionTaskInfo.getData().getTitle());
                            }
                            RecordingTranscriptionDaoProxy.getInstance().save(recordingTranscription);
                            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_FINISHED);
                        } else {
                            // An empty result posts EMPTY and clears the text on the in-memory
                            // record without saving it.
                            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_EMPTY);
                            recordingTranscription.setTranscription("");
                            AppLogger.d("requestLanguageTranscription result == null || result.isEmpty()");
                        }
                    }

                    @Override
                    public void onNext(Object transcriptionTaskInfo) {
                        onSuccess((TranscriptionTaskInfo) transcriptionTaskInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        final String message = e.getMessage();
                        AppLogger.d("requestLanguageTranscription, onError message = " + message);
                        // A message containing 1001 also stores status 3; any other error only
                        // posts ERROR and leaves the stored row as it was.
                        if (!TextUtils.isEmpty(message) && message.contains(String.valueOf(1001))) {
                            recordingTranscription.setTranscriptionStatus(3);
                            RecordingTranscriptionDaoProxy.getInstance().save(recordingTranscription);
                            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_ERROR);
                        } else {
                            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_ERROR);
                        }
                    }
                });
    }

    /**
     * Requests a summary for the current record and scene. The record and its ids are captured at
     * call time, so a later change of the current record does not redirect this request. A missing
     * summary id submits a new summary task first. The summary and mind map are then stored on the
     * captured record, which becomes the current one again.
     */
    public void requestSummary(final String scene) {
        final RecordingTranscription targetFinalRecord = recordingTranscription;
        if (targetFinalRecord == null) {
            transcriptionStateResult.postValue(PlayRecordViewModel.SUMMARY_STATE_ERROR);
            return;
        }
        final String transcriptionTaskId = normalizeTaskId(targetFinalRecord.getTranscriptionTaskId());
        // Held in a one-element array so that the io-thread lambda can replace it with the newly
        // submitted id and the observer can read it back.
        final String[] sTaskId = {normalizeTaskId(targetFinalRecord.getSummaryTaskId())};
        transcriptionStateResult.postValue(PlayRecordViewModel.SUMMARY_STATE_START);

        io.reactivex.Observable.create((ObservableOnSubscribe<SummaryPayload>) emitter -> {
                    // A summary needs the transcription task id; without one the request fails at
                    // once, which onError reports as SUMMARY_STATE_ERROR.
                    if (TextUtils.isEmpty(transcriptionTaskId)) {
                        emitter.onError(new Throwable("transcriptionTaskId is empty"));
                        return;
                    }
                    if (TextUtils.isEmpty(sTaskId[0])) {
                        String summaryOutputLang = RecordLanguageUtil.resolveSummaryOutputLanguageCode();
                        SummaryTaskInfo summaryTaskInfo = transcriptionClient.submitSummaryTask(transcriptionTaskId, scene, summaryOutputLang);
                        if (summaryTaskInfo == null) {
                            emitter.onError(new Throwable("submitSummaryTask failed"));
                            return;
                        }
                        AppLogger.d("requestSummary onSuccess, transcriptionTaskInfo = " + summaryTaskInfo.toString());
                        sTaskId[0] = summaryTaskInfo.getData().getSummary_id();
                        // Scene and the new summary id go on the captured record and are saved
                        // with the summary in onSummary.
                        targetFinalRecord.setScene(scene);
                        targetFinalRecord.setSummaryTaskId(sTaskId[0]);
                    }
                    // waitForTask is given the transcription id, not the summary id.
                    transcriptionClient.waitForTask(transcriptionTaskId, TASK_INTERVAL_SECONDS, TASK_TIMEOUT_SECONDS, 1, new TranscriptionTaskListener() {
                        @Override
                        public void onStatus(int status) {
                            emitter.onError(new Throwable("waitForTask failed, status code is " + status));
                        }

                        @Override
                        public void onError(int code) {
                            TaskEventDispatcher.dispatchEvent(this, code);
                        }

                        @Override
                        public void onTaskInfo(TranscriptionTaskInfo info) {
                            final TranscriptionTaskInfo.DataBean data = info.getData();
                            // Missing data or missing summary info fails the request instead of
                            // posting an empty summary.
                            if (data == null) {
                                emitter.onError(new Throwable("waitForTask failed: taskInfoData is null"));
                                return;
                            }
                            AppLogger.d("requestSummary onSuccess, transcriptionTaskInfo = " + data.toString());

                            final TranscriptionTaskInfo.DataBean.SummaryInfoBean summaryInfoBean = data.getSummary_info();
                            if (summaryInfoBean == null) {
                                emitter.onError(new Throwable("waitForTask failed: summaryInfo is null"));
                                return;
                            }
                            AppLogger.d("requestSummary onSuccess, summary = " + summaryInfoBean.toString());

                            final String summary = summaryInfoBean.getSummary();
                            // The mind map, when present, is serialized back to JSON; otherwise it
                            // is "".
                            final String mindMap = summaryInfoBean.getMind_map() != null ? JsonUtils.toJson(summaryInfoBean.getMind_map()) : "";
                            emitter.onNext(new SummaryPayload(summary, mindMap));
                            emitter.onComplete();
                        }

                        @Override
                        public void onFinished() {
                            emitter.onError(new Throwable("waitForTask timeout"));
                        }
                    });
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new NoOpObserver() {
                    // Makes the captured record and ids current again, then stores and posts the
                    // summary.
                    public void onSummary(final SummaryPayload summaryPayload) {
                        recordingTranscription = targetFinalRecord;
                        TranscriptionRequester.this.transcriptionTaskId = transcriptionTaskId;
                        summaryTaskId = sTaskId[0];
                        final String summary = summaryPayload.summary;
                        AppLogger.d("requestSummary onNext, targetFilePath = " + targetFinalRecord.getFilePath()
                                + ", summary = " + summary);

                        // An empty summary clears both summary and mind map and posts EMPTY.
                        if (TextUtils.isEmpty(summary)) {
                            transcriptionStateResult.postValue(PlayRecordViewModel.SUMMARY_STATE_EMPTY);
                            targetFinalRecord.setSummary("");
                            targetFinalRecord.setSummaryMindMap("");
                            summaryMindMapResult.postValue("");
                        } else {
                            transcriptionStateResult.postValue(PlayRecordViewModel.SUMMARY_STATE_FINISHED);
                            summaryResult.postValue(summary);
                            targetFinalRecord.setSummary(summary);

                            final String summaryMindMap = summaryPayload.mindMap;
                            // The text 'null' is treated like an empty mind map.
                            if (!TextUtils.isEmpty(summaryMindMap) && !"null".equalsIgnoreCase(summaryMindMap)) {
                                targetFinalRecord.setSummaryMindMap(summaryMindMap);
                                summaryMindMapResult.postValue(summaryMindMap);
                            } else {
                                targetFinalRecord.setSummaryMindMap("");
                                summaryMindMapResult.postValue("");
                            }
                        }
                        // Saved in every case, so the submitted summary id and scene are stored
                        // even when the summary is empty.
                        RecordingTranscriptionDaoProxy.getInstance().save(targetFinalRecord);
                    }

                    @Override
                    public void onNext(Object o) {
                        onSummary((SummaryPayload) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        final String message = e.getMessage();
                        AppLogger.d("requestSummary, onError message = " + message);
                        // A message containing 1002 posts EMPTY instead of ERROR.
                        if (!TextUtils.isEmpty(message) && message.contains(String.valueOf(1002))) {
                            transcriptionStateResult.postValue(PlayRecordViewModel.SUMMARY_STATE_EMPTY);
                        } else {
                            transcriptionStateResult.postValue(PlayRecordViewModel.SUMMARY_STATE_ERROR);
                        }
                    }
                });
    }

    /**
     * Requests the segmented summary for the current record, using the shared ids rather than a
     * captured copy. A missing segmented id submits a new task first. The wait uses the
     * transcription id, and the segments are stored on whichever record is current when the result
     * arrives.
     */
    public void requestSegmentedSummary(final String scene) {
        transcriptionStateResult.postValue(PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_START);

        io.reactivex.Observable.create((ObservableOnSubscribe<TranscriptionTaskInfo>) emitter -> {
                    // Falls back to the record's id when the field is empty or 'null', and writes
                    // the result back to the field.
                    String transcriptionTaskId = getEffectiveTranscriptionTaskId();
                    if (TextUtils.isEmpty(transcriptionTaskId)) {
                        emitter.onError(new Throwable("transcriptionTaskId is empty"));
                        return;
                    }
                    if (TextUtils.isEmpty(segmentSummaryTaskId)) {
                        String summaryOutputLang = RecordLanguageUtil.resolveSummaryOutputLanguageCode();
                        SummaryTaskInfo summaryTaskInfo = transcriptionClient.submitSegmentedSummaryTask(transcriptionTaskId, scene, summaryOutputLang);
                        if (summaryTaskInfo == null) {
                            emitter.onError(new Throwable("submitSegmentedSummaryTask failed"));
                            return;
                        }
                        // The submitted id is kept in the field and on the current record before
                        // waiting, and it is saved together with the result.
                        segmentSummaryTaskId = summaryTaskInfo.getData().getSegmented_summary_id();
                        recordingTranscription.setScene(scene);
                        recordingTranscription.setSegmentedSummaryTaskId(segmentSummaryTaskId);
                    }
                    // Waits on the transcription id, as requestSummary does.
                    transcriptionClient.waitForTask(transcriptionTaskId, TASK_INTERVAL_SECONDS, TASK_TIMEOUT_SECONDS, 2, new TranscriptionTaskListener() {
                        @Override
                        public void onStatus(int status) {
                            emitter.onError(new Throwable("waitForTask failed, status code is " + status));
                        }

                        @Override
                        public void onError(int code) {
                            TaskEventDispatcher.dispatchEvent(this, code);
                        }

                        @Override
                        public void onTaskInfo(TranscriptionTaskInfo info) {
                            emitter.onNext(info);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFinished() {
                            emitter.onError(new Throwable("waitForTask timeout"));
                        }
                    });
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new NoOpObserver() {
                    public void onSuccess(TranscriptionTaskInfo transcriptionTaskInfo) {
                        AppLogger.d("requestSegmentedSummary, onNext transcriptionTaskInfo = " + transcriptionTaskInfo.toString());
                        List<TranscriptionTaskInfo.DataBean.SegmentsResultBean> segmentsResultBeans = transcriptionTaskInfo
                                .getData().getSegmented_summary_info().getSegmentSummary();
                        // An empty or missing segment list posts EMPTY and clears both the stored
                        // segments and the task id, so the next call submits a fresh task.
                        if (segmentsResultBeans != null && !segmentsResultBeans.isEmpty()) {
                            List<RecordingTranscriptionEntity.ItemBean> itemsList = new ArrayList<>();
                            for (int i = 0; i < segmentsResultBeans.size(); i++) {
                                TranscriptionTaskInfo.DataBean.SegmentsResultBean segmentsResultBean = segmentsResultBeans.get(i);
                                int startTime = segmentsResultBean.getStart();
                                int endTime = segmentsResultBean.getEnd();
                                String content = segmentsResultBean.getSubTitle();
                                String time = segmentsResultBean.getTitle();
                                // For example, a segment from 30000 to 95000 becomes start 30000,
                                // duration 65000.
                                itemsList.add(new RecordingTranscriptionEntity.ItemBean(startTime, endTime - startTime, content, time));
                            }
                            RecordingTranscriptionEntity recordingTranscriptionEntity = new RecordingTranscriptionEntity(itemsList);
                            transcriptionStateResult.postValue(PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_FINISHED);
                            segmentedSummaryResult.postValue(recordingTranscriptionEntity);
                            recordingTranscription.setSegmentedSummary(JsonUtils.toJson(recordingTranscriptionEntity));
                        } else {
                            transcriptionStateResult.postValue(PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_EMPTY);
                            recordingTranscription.setSegmentedSummary("");
                            segmentSummaryTaskId = "";
                            recordingTranscription.setSegmentedSummaryTaskId("");
                        }
                        // Saved in both branches.
                        RecordingTranscriptionDaoProxy.getInstance().save(recordingTranscription);
                    }

                    @Override
                    public void onNext(Object transcriptionTaskInfo) {
                        onSuccess((TranscriptionTaskInfo) transcriptionTaskInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        final String message = e.getMessage();
                        AppLogger.d("requestSegmentedSummary, onError message = " + message);
                        // As in requestSummary, 1002 in the message maps to EMPTY.
                        if (!TextUtils.isEmpty(message) && message.contains(String.valueOf(1002))) {
                            transcriptionStateResult.postValue(PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_EMPTY);
                        } else {
                            transcriptionStateResult.postValue(PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_ERROR);
                        }
                    }
                });
    }

    /**
     * Sends edited segments and translations for a task to the server on an io thread and only
     * logs the outcome; nothing local is changed or posted. RxJava turns a null return from the
     * client into onError.
     */
    public void updateTranscriptionResult(
            final String taskId,
            final List<TranscriptionTaskInfo.DataBean.ResultBean> resultBeans,
            final List<TranscriptionTaskInfo.DataBean.ResultBean> translationResults) {
        io.reactivex.Observable.fromCallable(() -> transcriptionClient.updateTranscriptionResult(taskId, resultBeans, translationResults))
                .subscribeOn(Schedulers.io())
                .subscribe(new NoOpObserver() {
                    public void onSuccess(TranscriptionTaskInfo transcriptionTaskInfo) {
                        AppLogger.d("updateTranscriptionResult success taskId=" + taskId);
                    }

                    @Override
                    public void onNext(Object transcriptionTaskInfo) {
                        onSuccess((TranscriptionTaskInfo) transcriptionTaskInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.e("updateTranscriptionResult failed taskId=" + taskId
                                + ", error=" + e.getMessage());
                    }
                });
    }

    /**
     * On pause, the current record is saved on an io thread, unless it lacks a path or MD5 or was
     * deleted. The stored custom name is kept, and a stored final transcription state takes
     * precedence over a non-final one in memory.
     */
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        AppLogger.d("TranscriptionRequester onPause");
        DefaultLifecycleObserver.super.onPause(owner);
        // The record is captured when onPause runs; a later replacement of the field does not
        // affect this save.
        io.reactivex.Observable.just(recordingTranscription)
                .subscribeOn(Schedulers.io())
                .subscribe(new NoOpObserver() {
                    @Override
                    public void onNext(Object o) {
                        persistRecord((RecordingTranscription) o);
                    }

                    public void persistRecord(RecordingTranscription afterWorkRecord) {
                        // loadLocalTranscription finds rows by MD5 plus path, so a record lacking
                        // either is not saved.
                        if (afterWorkRecord == null
                                || TextUtils.isEmpty(afterWorkRecord.getFilePath())
                                || TextUtils.isEmpty(afterWorkRecord.getFileMd5())) {
                            AppLogger.w("TranscriptionRequester: skipping insert of invalid record (filePath or fileMd5 is null)");
                            return;
                        }
                        // A deleted record is not written back.
                        if (isTranscriptionCancelled(afterWorkRecord)) {
                            AppLogger.d("TranscriptionRequester onPause: skip insert for deleted record");
                            return;
                        }
                        RecordingTranscription existingRecord = RecordingTranscriptionDaoProxy.getInstance()
                                .getByFileMd5AndPath(afterWorkRecord.getFileMd5(), afterWorkRecord.getFilePath());
                        // The stored custom name overrides the in-memory one when it is set.
                        if (existingRecord != null && !TextUtils.isEmpty(existingRecord.getCustomName())) {
                            afterWorkRecord.setCustomName(existingRecord.getCustomName());
                        }
                        // Keeps a record still showing a non-final status in memory from
                        // overwriting a result that a poll or another request has already stored.
                        if (shouldKeepDbTranscriptionState(existingRecord, afterWorkRecord)) {
                            copyTranscriptionState(existingRecord, afterWorkRecord);
                        }
                        RecordingTranscriptionDaoProxy.getInstance().save(afterWorkRecord);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Copies status, task id, text, title, summary, summary id, segmented summary and its id;
     * scene, mind map and custom name are not copied.
     */
    private void copyTranscriptionState(RecordingTranscription source, RecordingTranscription target) {
        target.setTranscriptionStatus(source.getTranscriptionStatus());
        target.setTranscriptionTaskId(source.getTranscriptionTaskId());
        target.setTranscription(source.getTranscription());
        target.setTranscriptionTitle(source.getTranscriptionTitle());
        target.setSummary(source.getSummary());
        target.setSummaryTaskId(source.getSummaryTaskId());
        target.setSegmentedSummary(source.getSegmentedSummary());
        target.setSegmentedSummaryTaskId(source.getSegmentedSummaryTaskId());
    }

    /**
     * Makes a record current before a summary request and normalizes its three ids; a null record
     * leaves the current state in place.
     */
    private void prepareRecordForSummary(RecordingTranscription recordingTranscription) {
        if (recordingTranscription == null) {
            return;
        }
        this.recordingTranscription = recordingTranscription;
        this.transcriptionTaskId = normalizeTaskId(recordingTranscription.getTranscriptionTaskId());
        this.summaryTaskId = normalizeTaskId(recordingTranscription.getSummaryTaskId());
        this.segmentSummaryTaskId = normalizeTaskId(recordingTranscription.getSegmentedSummaryTaskId());
    }

    /**
     * Returns the shared transcription id, falling back to the current record's id when the field
     * is empty or 'null', and caches the result in the field. For example, a field of "" with
     * record id 'abc' gives 'abc', and a record id of 'null' gives "".
     */
    private String getEffectiveTranscriptionTaskId() {
        String taskId = transcriptionTaskId;
        if (isInvalid(taskId) && recordingTranscription != null) {
            taskId = recordingTranscription.getTranscriptionTaskId();
        }
        if ("null".equalsIgnoreCase(taskId)) {
            taskId = "";
        }
        transcriptionTaskId = taskId;
        return taskId;
    }

    /**
     * True only when the stored row is final (status 4, 2 or 3), the in-memory record is not, and
     * the stored row has a task id, text or title. For example, stored status 4 with text and
     * in-memory status 1 gives true; both at 4 gives false, so the in-memory result is saved.
     */
    private boolean shouldKeepDbTranscriptionState(RecordingTranscription dbRecord, RecordingTranscription currentRecord) {
        if (dbRecord == null || currentRecord == null) {
            return false;
        }
        boolean dbTerminalState = dbRecord.getTranscriptionStatus() == 4
                || dbRecord.getTranscriptionStatus() == 2
                || dbRecord.getTranscriptionStatus() == 3;
        boolean currentTerminalState = currentRecord.getTranscriptionStatus() == 4
                || currentRecord.getTranscriptionStatus() == 2
                || currentRecord.getTranscriptionStatus() == 3;
        if (!dbTerminalState || currentTerminalState) {
            return false;
        }
        return !TextUtils.isEmpty(dbRecord.getTranscriptionTaskId())
                || !TextUtils.isEmpty(dbRecord.getTranscription())
                || !TextUtils.isEmpty(dbRecord.getTranscriptionTitle());
    }

    /**
     * True while the id's back-off time lies in the future; an expired entry is removed on the
     * way, and an id that was never deferred is never held back.
     */
    private boolean isPollRetryDeferred(String taskId) {
        Long retryAfterMs = pollRetryAfterMs.get(taskId);
        if (retryAfterMs == null) {
            return false;
        }
        if (retryAfterMs > System.currentTimeMillis()) {
            return true;
        }
        pollRetryAfterMs.remove(taskId);
        return false;
    }

    /**
     * Sets the back-off to now plus 10 seconds, ignoring empty ids; a later call replaces an
     * earlier time.
     */
    private void deferPollRetry(String taskId) {
        if (!TextUtils.isEmpty(taskId)) {
            pollRetryAfterMs.put(taskId, System.currentTimeMillis() + POLL_RETRY_DELAY_MS);
        }
    }

    /**
     * Stores status 3 with empty text, unless the record was deleted.
     */
    private void persistPollingFailure(RecordingTranscription targetFinalRecord) {
        if (isTranscriptionCancelled(targetFinalRecord)) {
            AppLogger.d("persistPollingFailure skipped: record deleted");
            return;
        }
        targetFinalRecord.setTranscriptionStatus(3);
        targetFinalRecord.setTranscription("");
        RecordingTranscriptionDaoProxy.getInstance().save(targetFinalRecord);
    }

    /**
     * Writes text, title and status to the record and saves it, returning whether it was stored.
     * Deleted records are refused without changes, and so is status 4 without transcription text.
     * If save throws a RuntimeException, the three fields go back to their earlier values and
     * false is returned.
     */
    private boolean persistTranscriptionCompletion(RecordingTranscription targetFinalRecord,
                                                   String transcriptionJson,
                                                   String title,
                                                   int status) {
        if (isTranscriptionCancelled(targetFinalRecord)) {
            return false;
        }
        // Status 4 requires real transcription text according to TranscriptionContentChecker; on
        // refusal, callers report ERROR or throw.
        if (status == 4 && !TranscriptionContentChecker.hasTranscriptionText(transcriptionJson)) {
            return false;
        }
        String previousJson = targetFinalRecord.getTranscription();
        String previousTitle = targetFinalRecord.getTranscriptionTitle();
        int previousStatus = targetFinalRecord.getTranscriptionStatus();
        targetFinalRecord.setTranscription(transcriptionJson);
        targetFinalRecord.setTranscriptionTitle(title);
        targetFinalRecord.setTranscriptionStatus(status);
        try {
            RecordingTranscriptionDaoProxy.getInstance().save(targetFinalRecord);
            return true;
        } catch (RuntimeException saveException) {
            targetFinalRecord.setTranscription(previousJson);
            targetFinalRecord.setTranscriptionTitle(previousTitle);
            targetFinalRecord.setTranscriptionStatus(previousStatus);
            AppLogger.e("persistTranscriptionCompletion failed: " + saveException.getMessage());
            return false;
        }
    }

    /**
     * Runs on the calling thread: strips translations from the stored items, saves the record as
     * status 4, and posts the items with FINISHED. A record without text, or with JSON that yields
     * no items, posts ERROR.
     */
    private void clearTranslationLocally() {
        RecordingTranscription recordingData = recordingTranscription;
        if (recordingData == null || TextUtils.isEmpty(recordingData.getTranscription())) {
            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_ERROR);
            return;
        }
        RecordingTranscriptionEntity entity = JsonUtils.fromJsonSafe(
                recordingData.getTranscription(), RecordingTranscriptionEntity.class);
        if (entity == null || entity.getItems() == null || entity.getItems().isEmpty()) {
            transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_ERROR);
            return;
        }
        TranscriptionTranslationClearer.clearTranslations(entity);
        recordingData.setTranscription(JsonUtils.toJson(entity));
        // Status 4 is stored because the cleared items still hold the transcription.
        recordingData.setTranscriptionStatus(4);
        RecordingTranscriptionDaoProxy.getInstance().save(recordingData);
        transcriptionResult.postValue(entity);
        transcriptionStateResult.postValue(PlayRecordViewModel.TRANSCRIPTION_STATE_FINISHED);
    }

    /**
     * Parses a segmented summary in one of two forms into display items: a JSON array of segments,
     * or markdown text with 'hh:mm:ss title' lines. Empty input gives an empty list; any exception
     * is logged, and the items parsed up to that point are returned.
     */
    private List<RecordingTranscriptionItem> parseSegmentedSummary(String segmentedSummary) {
        List<RecordingTranscriptionItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(segmentedSummary)) {
            return items;
        }
        try {
            // A leading '[' after trimming selects the JSON form.
            if (segmentedSummary.trim().startsWith("[")) {
                List<?> resultBeans = JsonUtils.fromJsonListNullable(segmentedSummary,
                        TranscriptionTaskInfo.DataBean.ResultBean[].class);
                if (resultBeans != null) {
                    for (int i = 0; i < resultBeans.size(); i++) {
                        TranscriptionTaskInfo.DataBean.ResultBean resultBean =
                                (TranscriptionTaskInfo.DataBean.ResultBean) resultBeans.get(i);
                        // The label is 1-based, so the third segment is 'Segment 3'; the first
                        // constructor argument cycles from 0 to 7, so the ninth segment gets 0
                        // again.
                        String speakerText = "Segment " + (i + 1);
                        RecordingTranscriptionItem item = new RecordingTranscriptionItem(i % 8, resultBean.getStart(), 0,
                                resultBean.getText_seg(), "", false);
                        item.speakerText.set(speakerText);
                        items.add(item);
                    }
                }
            } else {
                // markdown text: "hh:mm:ss title" lines, each followed by its content
                String content = segmentedSummary.replaceAll("(?m)^#+\\s*", "");
                // For '00:01:05 Intro\nWe start.\n00:02:00 Next\nMore', the first match gives time
                // '00:01:05', title ' Intro' and text 'We start.'; the lookahead ends each text
                // before the next timestamp or at the end of input.
                Matcher matcher = Pattern.compile("(\\d{2}:\\d{2}:\\d{2})(.*?)\\n+\\s*(.*?)(?=(?:\\n\\s*)?\\d{2}:\\d{2}:\\d{2}|\\Z)",
                        Pattern.DOTALL).matcher(content);
                int index = 0;
                while (matcher.find()) {
                    String time = matcher.group(1);
                    String title = matcher.group(2);
                    if (title != null) {
                        // Asterisks and dashes are removed from titles, but only asterisks from
                        // the text.
                        title = title.replaceAll("[\\*\\-]", "").trim();
                    }
                    String text = matcher.group(3);
                    if (text != null) {
                        text = text.replaceAll("\\*", "").trim();
                    }
                    String[] timeParts = time.split(":");
                    int hours = 0;
                    int minutes = 0;
                    int seconds = 0;
                    try {
                        hours = Integer.parseInt(timeParts[0]);
                        minutes = Integer.parseInt(timeParts[1]);
                        seconds = Integer.parseInt(timeParts[2]);
                    } catch (Exception ignored) {
                        // parts that could not be parsed stay 0
                    }
                    // For example, '01:02:03' gives (3600 + 120 + 3) × 1000 = 3 723 000 ms.
                    int startMs = (hours * 3600 + minutes * 60 + seconds) * 1000;
                    RecordingTranscriptionItem item = new RecordingTranscriptionItem(index % 8, startMs, 0, text, "", false);
                    item.speakerText.set(title);
                    // The raw 'hh:mm:ss' text is kept for display alongside the computed start.
                    item.duration.set(time);
                    items.add(item);
                    index++;
                }
            }
        } catch (Exception e) {
            AppLogger.error("Failed to parse segmented summary", e);
        }
        return items;
    }

    public RecordingTranscription getRecordingTranscription() {
        return recordingTranscription;
    }

    /**
     * Makes the given record current, then runs the segmented summary request, which works on the
     * shared state.
     */
    public void requestSegmentedSummary(final RecordingTranscription recordingTranscription, final String scene) {
        prepareRecordForSummary(recordingTranscription);
        requestSegmentedSummary(scene);
    }

    /**
     * Makes the given record current, then runs requestSummary, which captures it.
     */
    public void requestSummary(final RecordingTranscription recordingTranscription, final String scene) {
        prepareRecordForSummary(recordingTranscription);
        requestSummary(scene);
    }

    /**
     * Immutable carrier of the summary text and mind-map JSON from the io-thread listener to the
     * observer.
     */
    private static final class SummaryPayload {
        private final String summary;
        private final String mindMap;

        private SummaryPayload(String summary, String mindMap) {
            this.summary = summary;
            this.mindMap = mindMap;
        }
    }
}
