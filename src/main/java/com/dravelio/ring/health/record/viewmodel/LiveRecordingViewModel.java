/*
 * Mirrors the ring's recording session into LiveData for the UI and feeds its PCM audio to up to
 * two realtime speech WebSocket clients, one for transcription and one for translation.
 * subscribeRecorder attaches forever-observers to the global recorder's state, duration, start
 * time and PCM hub, and onCleared removes them. Local flags (recordingActive, recordingPaused,
 * sessionActive) together with a segment clock turn ring session states into UI states and a
 * running duration. Which sockets are open follows the selected tab and the translation toggle
 * through reconcileConnections. Failed or silent sockets are rebuilt after a fixed delay, and
 * received text builds up in lock-guarded buffers that are published as snapshots.
 */
package com.dravelio.ring.health.record.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.recording.GlobalRecordingStreamRecorder;
import app.recording.RecordingPcmStreamHub;
import app.recording.RecordingSessionBuffer;

import com.caltenex.ble.conn.type.CRPRecordingState;
import com.dravelio.ring.common.ble.manager.RecordingManager;
import com.dravelio.ring.health.record.client.AsrTranslationWebSocketClient;
import com.dravelio.ring.health.record.util.RecordLanguageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import logging.AppLogger;

/**
 * 实时录音共享 ViewModel。
 *
 * 时长与录音状态来源：GlobalRecordingStreamRecorder（戒指 sessionDuration / sessionState）。
 * 开始录音乐观更新 UI；暂停 / 恢复 / 停止发命令后等真实 sessionState 回来再更新 UI。
 */
public class LiveRecordingViewModel extends ViewModel {
    /**
     * Tab indices. switchTab accepts only 0 through 2, and only TAB_TRANSCRIPTION keeps the
     * transcription socket open.
     */
    private static final int TAB_LIVE = 0;
    private static final int TAB_TRANSCRIPTION = 1;
    private static final int TAB_TRANSLATION = 2;

    /**
     * MAX_RETRY limits only the reconnects triggered by a stale, no-result connection.
     * RECONNECT_DELAY_MS is the fixed wait before every scheduled rebuild, whatever its cause.
     */
    private static final int MAX_RETRY = 2;
    private static final long RECONNECT_DELAY_MS = 2000L;

    /**
     * The UI-facing state. IDLE is only the initial value, and STOPPED is posted for every NONE
     * the ring reports, even when no session was running.
     */
    public enum RecordingState {
        IDLE,
        RECORDING,
        PAUSED,
        STOPPED
    }

    /**
     * tabLiveData and the three translation-mode values are written with setValue, so the methods
     * that change them must run on the main thread. The text, segment and error values use
     * postValue and may be written from any thread.
     */
    private final MutableLiveData<Integer> tabLiveData = new MutableLiveData<>(TAB_LIVE);
    private final MutableLiveData<Boolean> endedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Long> durationLiveData = new MutableLiveData<>(0L);
    private final MutableLiveData<RecordingState> stateLiveData = new MutableLiveData<>(RecordingState.IDLE);
    private final MutableLiveData<String> startTimeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> translationTabLiveData = new MutableLiveData<>(Boolean.FALSE);
    private final MutableLiveData<Boolean> translationModeLiveData = new MutableLiveData<>(Boolean.FALSE);
    private final MutableLiveData<Integer> translationUiModeLiveData = new MutableLiveData<>(0);
    /**
     * Carries each raw PCM chunk to the UI. It is only set from mainHandler, never posted
     * directly.
     */
    private final MutableLiveData<byte[]> audioChunkLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> transcriptionLiveData = new MutableLiveData<>("");
    private final MutableLiveData<String> sourceLiveData = new MutableLiveData<>("");
    private final MutableLiveData<String> translationLiveData = new MutableLiveData<>("");
    /** 各文本缓冲各自使用独立的锁对象。 */
    private final Object transcriptionLock = new Object();
    private final StringBuilder transcriptionBuilder = new StringBuilder();
    private final Object sourceLock = new Object();
    private final StringBuilder sourceBuilder = new StringBuilder();
    /**
     * translationBuilder has no lock of its own. Every read and write of it holds sourceLock
     * together with sourceBuilder.
     */
    private final StringBuilder translationBuilder = new StringBuilder();
    private final Object segmentsLock = new Object();
    /**
     * Per-segment text keyed by the server's segment index and guarded by segmentsLock. Because
     * TreeMap iterates keys in ascending order, the published list is ordered by index, not by
     * arrival.
     */
    private final TreeMap<Integer, SegmentBuffer> segments = new TreeMap<>();
    private final MutableLiveData<List<Segment>> segmentsLiveData = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    /**
     * Runs the delayed reconnect tasks and the per-chunk UI posts on the main looper. onCleared
     * drops everything still queued here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Retry budgets for stale-connection reconnects. Each is reset to 0 by any received chunk on
     * its socket and by a new session start time.
     */
    private final AtomicInteger transcriptionRetries = new AtomicInteger();
    private final AtomicInteger translationRetries = new AtomicInteger();
    /**
     * Kept as fields so removeCallbacks receives the same Runnable instance that postDelayed
     * queued. A method reference evaluated again is not guaranteed to be the same object.
     */
    private final Runnable transcriptionReconnectTask = this::onTranscriptionReconnect;
    private final Runnable translationReconnectTask = this::onTranslationReconnect;

    /**
     * Stored so onCleared can remove exactly these instances. A non-null stateObserver also marks
     * the ViewModel as already subscribed.
     */
    private Observer<CRPRecordingState> stateObserver;
    private Observer<Long> durationObserver;
    private Observer<Long> startTimeObserver;
    private RecordingPcmStreamHub.PcmChunkListener audioFrameListener;

    // ---------- Client / 重连状态 ----------
    private boolean transcriptionEnabled;
    /**
     * The enabled flags say whether a channel is wanted. The schedule, timeout and reconnect paths
     * check them, so callbacks arriving after a channel is switched off do not reopen it. The
     * pending flags allow at most one queued reconnect per channel.
     */
    private boolean translationEnabled;
    private boolean transcriptionReconnectPending;
    private boolean translationReconnectPending;
    /**
     * Each client is null while its channel is closed. The session ids returned by the server are
     * passed back through configure on every rebuild, and they are cleared only on a new start
     * time or a reset.
     */
    private AsrTranslationWebSocketClient transcriptionClient;
    private AsrTranslationWebSocketClient translationClient;
    private String transcriptionSessionId = "";
    private String translationSessionId = "";
    /**
     * Last session start time from the recorder, in seconds. A different non-zero value is treated
     * as a new session.
     */
    private long sessionStartSec;

    // ---------- 录音状态机 ----------
    /** 本地视角是否开始过录音；NONE 上报时不视作 ended，需配合 {@link #sessionActive}。 */
    private boolean recordingActive;
    /**
     * Only meaningful while recordingActive is true. It changes only on a ring PAUSED/RECORDING
     * report or on NONE, never on the local pause or resume call.
     */
    private boolean recordingPaused;
    /** 是否收到过戒指 RECORDING / PAUSED 且尚未收到 NONE。 */
    private boolean sessionActive;
    /** 所有已完成段的累计时长（ms） */
    private long accumulatedDurationMs;
    /** 最新一段开始的 elapsedRealtime（ms） */
    private long segmentStartMs;

    // ---------- 翻译分屏 ----------
    private boolean translationMode;
    /** 暂存的 Tab 位置 */
    private int savedTabPosition = TAB_LIVE;

    /**
     * Stores the position for getSavedTabPosition only. It does not change tabLiveData or any
     * connection.
     */
    public void saveTabPosition(int tabPosition) {
        savedTabPosition = tabPosition;
        AppLogger.info("LiveRecordingViewModel: saveCurrentTabPosition, savedTabPosition=" + savedTabPosition);
    }

    /**
     * 翻译分屏下 UI 维度：0=原文 tab，1=译文 tab。
     * 翻译模式开启时会刷新连接。
     */
    public void setTranslationUiMode(int uiMode) {
        // Any value other than 1 maps to 0; for example, 2 or -1 both become the source-text tab.
        int normalized = (uiMode == 1) ? 1 : 0;
        translationUiModeLiveData.setValue(normalized);
        AppLogger.info("LiveRecordingViewModel: setTranslationUiMode=" + normalized);
        // With translation mode on, the forced refresh closes and rebuilds both sockets that the
        // current tab and mode require, even ones that are still connected.
        if (Boolean.TRUE.equals(translationModeLiveData.getValue())) {
            refreshConnections();
        }
    }

    /** 只订阅一次。 */
    public void subscribeRecorder() {
        if (stateObserver != null) {
            return;
        }
        GlobalRecordingStreamRecorder recorder = GlobalRecordingStreamRecorder.getInstance();
        stateObserver = this::onSessionState;
        // observeForever is not tied to a lifecycle, so each observer must be removed in
        // onCleared. If the recorder's LiveData already holds a value, that value is delivered to
        // the new observer.
        recorder.getState().observeForever(stateObserver);

        durationObserver = this::onDuration;
        recorder.getDuration().observeForever(durationObserver);

        startTimeObserver = this::onStartTime;
        recorder.getStartTime().observeForever(startTimeObserver);

        audioFrameListener = this::onAudioChunk;
        // Every chunk from the hub goes through onAudioChunk to both sockets and to the UI.
        recorder.getPcmHub().addListener(audioFrameListener);

        AppLogger.info("LiveRecordingViewModel: init done, subscribed to GlobalRecordingStreamRecorder");
    }

    public void startRecording() {
        // Repeated start calls are ignored while a recording is active, including while it is
        // paused.
        if (recordingActive) {
            return;
        }

        // 乐观更新：立即切到 RECORDING，不等 ring 的 sessionState 回包。
        recordingActive = true;
        recordingPaused = false;
        // The local total restarts at zero. The segment clock begins now, so refreshDuration
        // counts from this moment until the ring reports.
        accumulatedDurationMs = 0L;
        segmentStartMs = SystemClock.elapsedRealtime();
        // An existing start time, such as one already supplied by the recorder, is kept. The local
        // clock is used only when none exists yet.
        if (startTimeLiveData.getValue() == null) {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            startTimeLiveData.postValue(now);
        }
        stateLiveData.postValue(RecordingState.RECORDING);
        AppLogger.info("LiveRecordingViewModel: startRecording (optimistic)");
    }

    public void pauseRecording() {
        // Pausing is only accepted while running. The flags and accumulated duration change later,
        // in handleSessionState, when the ring reports PAUSED.
        if (!recordingActive || recordingPaused) {
            return;
        }
        // 不做乐观切换：发出命令后等 ring sessionState=PAUSED 回包，再在 handleSessionState 里切 UI。
        RecordingManager.getInstance().pauseRecording();
        AppLogger.info("LiveRecordingViewModel: pauseRecording (cmd sent)");
    }

    public void resumeRecording() {
        // Resuming is only accepted while paused. The ring's RECORDING report restarts the segment
        // clock.
        if (!recordingActive || !recordingPaused) {
            return;
        }
        RecordingManager.getInstance().resumeRecording();
        AppLogger.info("LiveRecordingViewModel: resumeRecording (cmd pending)");
    }

    public void stopRecording() {
        // Stopping is accepted while running or paused. The NONE report then closes the duration
        // and may post ended.
        if (!recordingActive) {
            return;
        }
        RecordingManager.getInstance().stopRecording();
        AppLogger.info("LiveRecordingViewModel: stopRecording (cmd sent)");
    }

    /**
     * The single place where ring states move the local flags and the duration clock. All three
     * states post the matching UI state at the end.
     */
    private void handleSessionState(CRPRecordingState state) {
        if (state == CRPRecordingState.RECORDING) {
            sessionActive = true;
            // RECORDING while not active means the ring is recording without a local start, for
            // example when this ViewModel subscribes mid-session. Local state is initialised as
            // startRecording would, and the shown duration is reset to zero.
            if (!recordingActive) {
                // 乐观路径未切过时在此补一次
                recordingActive = true;
                recordingPaused = false;
                accumulatedDurationMs = 0L;
                durationLiveData.setValue(0L);
                segmentStartMs = SystemClock.elapsedRealtime();
                if (startTimeLiveData.getValue() == null) {
                    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                    startTimeLiveData.postValue(now);
                }
            } else if (recordingPaused) {
                recordingPaused = false;
                segmentStartMs = SystemClock.elapsedRealtime();
            }
            stateLiveData.postValue(RecordingState.RECORDING);
            return;
        }
        if (state == CRPRecordingState.PAUSED) {
            sessionActive = true;
            // The running segment is closed once, so a repeated PAUSED does not add time twice.
            // For example, with a segment started at 5000 ms and PAUSED arriving at 12000 ms, 7000
            // ms is added.
            if (recordingActive && !recordingPaused) {
                recordingPaused = true;
                accumulatedDurationMs += SystemClock.elapsedRealtime() - segmentStartMs;
            }
            stateLiveData.postValue(RecordingState.PAUSED);
            return;
        }
        if (state == CRPRecordingState.NONE) {
            // The value is captured before sessionActive is cleared. ended fires only if the ring
            // reported RECORDING or PAUSED since the last NONE. A NONE after an optimistic start
            // but before any ring report clears the flags without posting ended.
            boolean wasRecording = sessionActive;
            if (recordingActive) {
                // A paused session already closed its segment when PAUSED arrived, so only a
                // running segment adds time here.
                if (!recordingPaused) {
                    accumulatedDurationMs += SystemClock.elapsedRealtime() - segmentStartMs;
                }
                recordingActive = false;
                recordingPaused = false;
            }

            // 戒指 firmware 已不在录而本地会话尚未结束：通知会话已结束。
            if (wasRecording) {
                sessionActive = false;
                endedLiveData.postValue(true);
                AppLogger.info("LiveRecordingViewModel: firmware ended recording session");
            }
            stateLiveData.postValue(RecordingState.STOPPED);
        }
    }

    private void onSessionState(CRPRecordingState state) {
        // A null state, meaning the recorder has no value yet, is ignored.
        if (state == null) {
            return;
        }
        AppLogger.info("LiveRecordingViewModel: sessionState = " + state);
        handleSessionState(state);
    }

    private void onDuration(Long durationMs) {
        if (durationMs == null) {
            return;
        }
        Long current = durationLiveData.getValue();
        // The displayed duration never moves backwards. If 15000 ms is shown, a report of 14000 ms
        // is dropped.
        if (current != null && durationMs < current) {
            return;
        }
        // The ring's value replaces the local total, and the segment clock restarts.
        // refreshDuration then extrapolates from the last report: after a report of 10000 ms, a
        // refresh 400 ms later while running shows 10400 ms.
        accumulatedDurationMs = durationMs;
        segmentStartMs = SystemClock.elapsedRealtime();
        durationLiveData.postValue(durationMs);
    }

    private void onStartTime(Long startTimeSec) {
        // Null, zero and negative start times are ignored and leave the previous session
        // untouched.
        if (startTimeSec == null || startTimeSec <= 0) {
            return;
        }
        // A repeated identical start time keeps the session ids, so rebuilt sockets continue the
        // same server session.
        if (sessionStartSec != startTimeSec) {
            sessionStartSec = startTimeSec;
            // 会话切换：清空 sessionId 与重试计数
            transcriptionSessionId = "";
            translationSessionId = "";
            transcriptionRetries.set(0);
            translationRetries.set(0);
        }
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(startTimeSec * 1000L));
        startTimeLiveData.postValue(text);
    }

    private void postAudioChunk(byte[] chunk) {
        // setValue is only legal on the main thread, which is why this is reached only through
        // mainHandler.
        audioChunkLiveData.setValue(chunk);
    }

    private void onAudioChunk(byte[] chunk) {
        // Null or empty chunks reach neither the sockets nor the UI.
        if (chunk == null || chunk.length == 0) {
            return;
        }
        // Both sockets receive the chunk on the listener's thread. A closed channel (null client)
        // simply gets nothing.
        sendToTranscription(chunk);
        sendToTranslation(chunk);
        // Each chunk is posted as its own main-thread message. Repeated postValue calls can merge
        // into the latest value, so this way the UI sees every chunk.
        mainHandler.post(() -> postAudioChunk(chunk));
    }

    public void toggleTranslationMode() {
        translationMode = !translationMode;
        // Turning translation off returns the UI to the source-text tab and discards the
        // translation socket, text, segments and session id. A later switch on therefore starts a
        // fresh server session.
        if (!translationMode) {
            // 关闭翻译：把译文 Tab 拉回原文，并清 translation 连接 / 文本 / sessionId。
            translationUiModeLiveData.setValue(0);
            resetTranslationState();
        }
        translationModeLiveData.setValue(translationMode);
        // The silent refresh opens the translation socket when it is wanted and leaves a
        // still-connected transcription socket in place.
        refreshConnectionsSilently();
        AppLogger.info("LiveRecordingViewModel: toggleTranslationMode, isTranslationMode=" + translationMode);
    }

    public void switchTab(int position) {
        // Positions outside 0 through 2 are ignored without any change.
        if (position < TAB_LIVE || position > TAB_TRANSLATION) {
            return;
        }
        tabLiveData.setValue(position);
        // True for both non-live tabs, 1 and 2.
        translationTabLiveData.setValue(position != TAB_LIVE);
        AppLogger.info("LiveRecordingViewModel: switchTab to " + position);
        // Tab 切换时开关 transcription client
        refreshConnectionsSilently();
        // Re-posts the transcript already collected, so returning to the tab shows it at once
        // rather than waiting for the next final chunk.
        if (position == TAB_TRANSCRIPTION) {
            flushTranscription();
        }
    }

    /**
     * Called by the UI to tick the timer. While running, time since the segment start is added.
     * For example, 10000 ms accumulated plus 2500 ms elapsed gives 12500 ms. While paused or
     * stopped, only the accumulated total is shown.
     */
    public void refreshDuration() {
        long value = accumulatedDurationMs;
        if (recordingActive && !recordingPaused) {
            value += SystemClock.elapsedRealtime() - segmentStartMs;
        }
        durationLiveData.setValue(value);
    }

    /**
     * Closes both sockets and clears their text, segments and session ids. It leaves the recording
     * flags, the duration and the retry counters as they are.
     */
    public void resetSession() {
        resetTranscriptionState();
        resetTranslationState();
    }

    public MutableLiveData<Integer> getTabLiveData() {
        return tabLiveData;
    }

    public MutableLiveData<Boolean> getEndedLiveData() {
        return endedLiveData;
    }

    public MutableLiveData<List<Segment>> getSegmentsLiveData() {
        return segmentsLiveData;
    }

    public MutableLiveData<String> getTranscriptionLiveData() {
        return transcriptionLiveData;
    }

    public MutableLiveData<String> getSourceLiveData() {
        return sourceLiveData;
    }

    public MutableLiveData<String> getTranslationLiveData() {
        return translationLiveData;
    }

    public MutableLiveData<Long> getDurationLiveData() {
        return durationLiveData;
    }

    public MutableLiveData<RecordingState> getStateLiveData() {
        return stateLiveData;
    }

    public MutableLiveData<byte[]> getAudioChunkLiveData() {
        return audioChunkLiveData;
    }

    /**
     * Returns the value stored by saveTabPosition, or TAB_LIVE if nothing was saved.
     */
    public int getSavedTabPosition() {
        AppLogger.info("LiveRecordingViewModel: getSavedTabPosition, savedTabPosition=" + savedTabPosition);
        return savedTabPosition;
    }

    public MutableLiveData<Boolean> getTranslationModeLiveData() {
        return translationModeLiveData;
    }

    public MutableLiveData<Integer> getTranslationUiModeLiveData() {
        return translationUiModeLiveData;
    }

    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Reflects only pauses the ring has confirmed, not a pause command that is still pending.
     */
    public boolean isRecordingPaused() {
        return recordingPaused;
    }

    public boolean isRecording() {
        return recordingActive;
    }

    /**
     * 释放转写与翻译两路 Client，不发送停止命令。
     * 主动停止另走 {@link #stopRecording()} 发命令。
     */
    public void releaseClients() {
        // The channels are disabled first, so close-triggered callbacks cannot schedule a
        // reconnect. Unlike resetSession, this keeps the collected text and session ids.
        transcriptionEnabled = false;
        translationEnabled = false;
        cancelTranscriptionReconnect();
        cancelTranslationReconnect();
        closeTranscriptionClient();
        closeTranslationClient();
    }

    /**
     * 按当前 Tab / 翻译开关把 WS 连接调到正确状态，需要的连接先关闭再重新建立。
     * translationMode 开：translationClient connect。
     * Tab == TAB_TRANSCRIPTION：transcriptionClient connect。
     * 其它情况：对应连接 disconnect。
     */
    public void refreshConnections() {
        reconcileConnections(true);
    }

    /**
     * 静默刷新：不 close 已连接的 client（仍连接时不重建）。
     * 关翻译 / Tab 切走转写仍然真正 close。
     */
    public void refreshConnectionsSilently() {
        reconcileConnections(false);
    }

    /**
     * A missing tab value counts as TAB_LIVE. Transcription follows only the tab, and translation
     * follows only the mode flag, so both channels can be open at once.
     */
    private void reconcileConnections(boolean reconnectExisting) {
        int currentTab = tabLiveData.getValue() != null ? tabLiveData.getValue() : TAB_LIVE;
        boolean isTranslation = Boolean.TRUE.equals(translationModeLiveData.getValue());

        if (currentTab == TAB_TRANSCRIPTION) {
            transcriptionEnabled = true;
            // A forced refresh closes first because startTranscriptionClient returns early for a
            // client that is still connected.
            if (reconnectExisting) {
                closeTranscriptionClient();
            }
            startTranscriptionClient();
        } else {
            transcriptionEnabled = false;
            cancelTranscriptionReconnect();
            closeTranscriptionClient();
        }

        if (isTranslation) {
            translationEnabled = true;
            if (reconnectExisting) {
                closeTranslationClient();
            }
            startTranslationClient();
        } else {
            translationEnabled = false;
            cancelTranslationReconnect();
            closeTranslationClient();
        }
    }

    @Override
    protected void onCleared() {
        // Removes the four forever-subscriptions, because the recorder is a global instance that
        // would otherwise keep calling into this cleared ViewModel.
        super.onCleared();
        GlobalRecordingStreamRecorder recorder = GlobalRecordingStreamRecorder.getInstance();
        if (stateObserver != null) {
            recorder.getState().removeObserver(stateObserver);
            stateObserver = null;
        }
        if (durationObserver != null) {
            recorder.getDuration().removeObserver(durationObserver);
            durationObserver = null;
        }
        if (startTimeObserver != null) {
            recorder.getStartTime().removeObserver(startTimeObserver);
            startTimeObserver = null;
        }
        if (audioFrameListener != null) {
            recorder.getPcmHub().removeListener(audioFrameListener);
            audioFrameListener = null;
        }
        transcriptionEnabled = false;
        translationEnabled = false;
        cancelTranscriptionReconnect();
        cancelTranslationReconnect();
        // Drops queued reconnect tasks and any audio-chunk posts still waiting on the main looper.
        mainHandler.removeCallbacksAndMessages(null);
        resetSession();
        AppLogger.info("LiveRecordingViewModel: onCleared, unsubscribed from Recorder");
    }

    private void sendToTranscription(byte[] chunk) {
        // The field is read once, so the null check and the push use the same client even if a
        // close sets the field to null in between.
        AsrTranslationWebSocketClient client = transcriptionClient;
        if (client != null) {
            client.pushAudio(chunk);
        }
    }

    private void replayBuffer(AsrTranslationWebSocketClient client) {
        if (client == null) {
            return;
        }
        // A snapshot of audio already buffered for the current recording session. It is handed to
        // the client to send paced, so a new socket can process what was recorded before it
        // connected.
        List<byte[]> chunks = RecordingSessionBuffer.getInstance().snapshot();
        if (chunks.isEmpty()) {
            return;
        }
        // The byte total only feeds the log line, and null or empty chunks are not counted.
        int bytes = 0;
        for (byte[] chunk : chunks) {
            if (chunk != null && chunk.length > 0) {
                bytes += chunk.length;
            }
        }
        client.scheduleReplay(chunks);
        AppLogger.info("LiveRecordingViewModel: schedule paced session replay chunks=" + chunks.size()
                + " bytes=" + bytes
                + " sessionBufferBytes=" + RecordingSessionBuffer.getInstance().getBufferedBytes());
    }

    /** 原子自增上限，超过则返回 -1（已达到 MAX_RETRY）。 */
    private static int tryIncrementRetry(AtomicInteger counter) {
        // Compare-and-set loop, so concurrent callers never push the counter past MAX_RETRY. With
        // MAX_RETRY 2, the calls return 1, then 2, then -1 until the counter is reset.
        int cur;
        int next;
        do {
            cur = counter.get();
            if (cur >= MAX_RETRY) {
                return -1;
            }
            next = cur + 1;
        } while (!counter.compareAndSet(cur, next));
        return next;
    }

    private void sendToTranslation(byte[] chunk) {
        AsrTranslationWebSocketClient client = translationClient;
        if (client != null) {
            client.pushAudio(chunk);
        }
    }

    private void startTranscriptionClient() {
        // A connected client is reused as is. This is why forced refreshes close the client first.
        if (transcriptionClient != null && transcriptionClient.isConnected()) {
            return;
        }
        // A client that exists but is not connected is closed before being replaced. This also
        // cancels any pending reconnect.
        closeTranscriptionClient();
        transcriptionClient = new AsrTranslationWebSocketClient();
        transcriptionClient.setListener(new AsrTranslationWebSocketClient.TranslationListener() {
            @Override
            public void onTranslationStart(String sessionId, String sourceLang, String targetLang) {
                AppLogger.info("LiveRecordingViewModel: realtime transcription WS start, sessionId=" + sessionId);
                if (!TextUtils.isEmpty(sessionId)) {
                    transcriptionSessionId = sessionId;
                }
                // Reads the field at callback time. Every transcription connection replays the
                // session buffer, and then re-posts the transcript it already holds.
                replayBuffer(transcriptionClient);
                flushTranscription();
            }

            @Override
            public void onTranslationChunk(String sourceText, String rawType, String lang, boolean isFinal, int segIndex) {
                // Any chunk, even one that is filtered out below, proves the socket is alive and
                // restores the full retry budget.
                transcriptionRetries.set(0);
                // Only final chunks of type transcription are appended, so each utterance appears
                // once, one per line.
                if (TextUtils.isEmpty(sourceText) || !isFinal
                        || !"transcription".equalsIgnoreCase(rawType)) {
                    return;
                }
                String trimmed = sourceText.trim();
                if (trimmed.isEmpty()) {
                    return;
                }
                String current;
                // The string is taken inside the lock, so the posted value matches the builder at
                // that moment.
                synchronized (transcriptionLock) {
                    if (transcriptionBuilder.length() > 0) {
                        transcriptionBuilder.append('\n');
                    }
                    transcriptionBuilder.append(trimmed);
                    current = transcriptionBuilder.toString();
                }
                transcriptionLiveData.postValue(current);
            }

            @Override
            public void onTranslationEnd(String status) {
                AppLogger.info("LiveRecordingViewModel: realtime transcription WS end, status=" + status);
                // The end, socket-error and error-message callbacks schedule a reconnect without
                // touching the retry counter. Only stale connections use up retries.
                scheduleTranscriptionReconnect("translation_end:" + status);
            }

            @Override
            public void onSocketError(String source, String detail) {
                AppLogger.warn("LiveRecordingViewModel: realtime transcription WS disconnected, code=" + source
                        + ", detail=" + detail);
                scheduleTranscriptionReconnect(source);
            }

            @Override
            public void onErrorMessage(String source, String detail) {
                AppLogger.warn("LiveRecordingViewModel: realtime transcription WS error, code="
                        + source + ", message=" + detail);
                scheduleTranscriptionReconnect("translation_error:" + source);
            }

            @Override
            public void onStaleConnection(long elapsedMs, long sentFrames, long sentBytes) {
                handleTranscriptionTimeout(elapsedMs, sentFrames, sentBytes);
            }
        });
        // The session is configured before connect, reusing the remembered session id if there is
        // one.
        startRealtimeSession(transcriptionClient, false, transcriptionSessionId);
        transcriptionClient.connect();
    }

    private void closeTranscriptionClient() {
        // Cancelling first stops a delayed task from rebuilding a client that was just closed on
        // purpose.
        cancelTranscriptionReconnect();
        if (transcriptionClient != null) {
            transcriptionClient.disconnect();
            transcriptionClient = null;
        }
    }

    private void startTranslationClient() {
        if (translationClient != null && translationClient.isConnected()) {
            return;
        }
        closeTranslationClient();
        // Captured when the client is created, before the start callback can store a new session
        // id.
        final boolean isFreshSession = TextUtils.isEmpty(translationSessionId);
        translationClient = new AsrTranslationWebSocketClient();
        translationClient.setListener(new AsrTranslationWebSocketClient.TranslationListener() {
            @Override
            public void onTranslationStart(String sessionId, String sourceLang, String targetLang) {
                AppLogger.info("LiveRecordingViewModel: realtime translation WS start, sessionId=" + sessionId);
                if (!TextUtils.isEmpty(sessionId)) {
                    translationSessionId = sessionId;
                }
                // Audio is replayed only when rejoining an existing server session. A fresh
                // session receives only live audio from now on.
                if (!isFreshSession) {
                    // 已有会话时重放当前会话 buffer
                    replayBuffer(translationClient);
                }
                flushTexts();
            }

            @Override
            public void onTranslationChunk(String text, String rawType, String lang, boolean isFinal, int segIndex) {
                translationRetries.set(0);
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                String trimmed = text.trim();
                if (trimmed.isEmpty()) {
                    return;
                }
                // Chunks of type translation go to the translation text, and every other type goes
                // to the source text. Each non-blank chunk is kept regardless of isFinal.
                boolean isTranslation = "translation".equalsIgnoreCase(rawType);
                synchronized (sourceLock) {
                    if (isTranslation) {
                        appendLine(translationBuilder, trimmed);
                        translationLiveData.postValue(translationBuilder.toString());
                    } else {
                        appendLine(sourceBuilder, trimmed);
                        sourceLiveData.postValue(sourceBuilder.toString());
                    }
                }
                // A segment buffer is created on the first chunk for its index, and later chunks
                // with the same index are appended as new lines.
                synchronized (segmentsLock) {
                    SegmentBuffer seg = segments.get(segIndex);
                    if (seg == null) {
                        seg = new SegmentBuffer();
                        segments.put(segIndex, seg);
                    }
                    if (isTranslation) {
                        seg.appendTranslation(trimmed);
                    } else {
                        seg.appendSource(trimmed);
                    }
                }
                // Called after segmentsLock is released, because publishSegments takes that lock
                // itself.
                publishSegments();
            }

            @Override
            public void onTranslationEnd(String status) {
                AppLogger.info("LiveRecordingViewModel: realtime translation WS end, status=" + status);
                scheduleTranslationReconnect("translation_end:" + status);
            }

            @Override
            public void onSocketError(String source, String detail) {
                AppLogger.warn("LiveRecordingViewModel: realtime translation WS disconnected, code=" + source
                        + ", detail=" + detail);
                scheduleTranslationReconnect(source);
            }

            @Override
            public void onErrorMessage(String source, String detail) {
                AppLogger.warn("LiveRecordingViewModel: realtime translation WS error, code="
                        + source + ", message=" + detail);
                scheduleTranslationReconnect("translation_error:" + source);
            }

            @Override
            public void onStaleConnection(long elapsedMs, long sentFrames, long sentBytes) {
                handleTranslationTimeout(elapsedMs, sentFrames, sentBytes);
            }
        });
        startRealtimeSession(translationClient, true, translationSessionId);
        translationClient.connect();
    }

    private void closeTranslationClient() {
        cancelTranslationReconnect();
        if (translationClient != null) {
            translationClient.disconnect();
            translationClient = null;
        }
    }

    private static void startRealtimeSession(AsrTranslationWebSocketClient client, boolean translationPage,
                                             String sessionId) {
        // A null id is normalised to an empty string before configure.
        String sid = sessionId == null ? "" : sessionId;
        String transcriptionLang = RecordLanguageUtil.queryLanguageCode();
        // The translation page uses the effective live-translation language. The transcription
        // page always passes en-US as the target.
        String targetLang = translationPage ? liveTranslationLanguage() : "en-US";
        client.configure(sid, transcriptionLang, targetLang, false, false, translationPage,
                false, "halo");
    }

    private static String liveTranslationLanguage() {
        return RecordLanguageUtil.effectiveTranslationLanguageForLiveRecording(
                RecordLanguageUtil.queryTranscriptionLanguageCode());
    }

    /**
     * 无结果超时：重试次数未用完时安排重连。
     * 重试次数用完后不再重连。
     */
    private void handleTranscriptionTimeout(long elapsedMs, long sentFrames, long sentBytes) {
        // A timeout is ignored while the channel is disabled or no recording is active, and no
        // retry is used up.
        if (!transcriptionEnabled || !recordingActive) {
            return;
        }
        // With MAX_RETRY 2, the first two timeouts in a row schedule reconnects 1/2 and 2/2. The
        // third only logs until a chunk resets the counter.
        int retry = tryIncrementRetry(transcriptionRetries);
        if (retry < 0) {
            AppLogger.error("LiveRecordingViewModel: transcription WS no-result retry exhausted, elapsedMs=" + elapsedMs
                    + " sentFrames=" + sentFrames + " sentBytes=" + sentBytes);
            return;
        }
        AppLogger.warn("LiveRecordingViewModel: transcription WS no-result timeout, retry=" + retry + "/" + MAX_RETRY
                + " elapsedMs=" + elapsedMs + " sentFrames=" + sentFrames + " sentBytes=" + sentBytes);
        scheduleTranscriptionReconnect("no_translation_chunk");
    }

    private void handleTranslationTimeout(long elapsedMs, long sentFrames, long sentBytes) {
        if (!translationEnabled || !recordingActive) {
            return;
        }
        int retry = tryIncrementRetry(translationRetries);
        if (retry < 0) {
            AppLogger.error("LiveRecordingViewModel: translation WS no-result retry exhausted, elapsedMs=" + elapsedMs
                    + " sentFrames=" + sentFrames + " sentBytes=" + sentBytes);
            // Once translation retries are used up, a user-facing message is posted. Transcription
            // only logs in the same case.
            errorLiveData.postValue("实时翻译暂时无响应，请稍后重试");
            return;
        }
        AppLogger.warn("LiveRecordingViewModel: translation WS no-result timeout, retry=" + retry + "/" + MAX_RETRY
                + " elapsedMs=" + elapsedMs + " sentFrames=" + sentFrames + " sentBytes=" + sentBytes);
        scheduleTranslationReconnect("no_translation_chunk");
    }

    private void scheduleTranscriptionReconnect(String source) {
        // The pending flag merges bursts. For example, an error followed by an end event within
        // the delay yields one rebuild, 2000 ms after the first.
        if (!transcriptionEnabled || !recordingActive || transcriptionReconnectPending) {
            return;
        }
        transcriptionReconnectPending = true;
        AppLogger.info("LiveRecordingViewModel: schedule transcription WS reconnect, reason=" + source);
        mainHandler.postDelayed(transcriptionReconnectTask, RECONNECT_DELAY_MS);
    }

    private void scheduleTranslationReconnect(String source) {
        if (!translationEnabled || !recordingActive || translationReconnectPending) {
            return;
        }
        translationReconnectPending = true;
        AppLogger.info("LiveRecordingViewModel: schedule translation WS reconnect, reason=" + source);
        mainHandler.postDelayed(translationReconnectTask, RECONNECT_DELAY_MS);
    }

    private void cancelTranscriptionReconnect() {
        // Clears the flag as well as the queued task, so a later failure can schedule again.
        transcriptionReconnectPending = false;
        mainHandler.removeCallbacks(transcriptionReconnectTask);
    }

    private void cancelTranslationReconnect() {
        translationReconnectPending = false;
        mainHandler.removeCallbacks(translationReconnectTask);
    }

    private void onTranscriptionReconnect() {
        // The flag is cleared first, so failures of the new client can schedule their own
        // reconnect.
        transcriptionReconnectPending = false;
        if (!transcriptionEnabled || !recordingActive) {
            return;
        }
        int currentTab = tabLiveData.getValue() != null ? tabLiveData.getValue() : TAB_LIVE;
        // The tab may have changed during the delay. In that case nothing is rebuilt.
        if (currentTab != TAB_TRANSCRIPTION) {
            return;
        }
        AppLogger.info("LiveRecordingViewModel: auto-reconnect transcription WS");
        // Dropping the old client here makes startTranscriptionClient build a new one, even if the
        // old socket still reports being connected, as a stale one may.
        if (transcriptionClient != null) {
            transcriptionClient.disconnect();
            transcriptionClient = null;
        }
        startTranscriptionClient();
    }

    /** 延迟重连：翻译模式仍开启时关闭旧连接并重建翻译 WS。 */
    private void onTranslationReconnect() {
        translationReconnectPending = false;
        if (!translationEnabled || !recordingActive) {
            return;
        }
        // Besides the enabled flag, the mode LiveData must still be on. Otherwise the delayed task
        // does nothing.
        if (!Boolean.TRUE.equals(translationModeLiveData.getValue())) {
            return;
        }
        AppLogger.info("LiveRecordingViewModel: auto-reconnect translation WS");
        if (translationClient != null) {
            translationClient.disconnect();
            translationClient = null;
        }
        startTranslationClient();
    }

    private void flushTranscription() {
        String text;
        synchronized (transcriptionLock) {
            text = transcriptionBuilder.toString();
        }
        // An empty transcript is not posted, so the shown text is never blanked by a flush.
        if (!TextUtils.isEmpty(text)) {
            transcriptionLiveData.postValue(text);
        }
    }

    /**
     * Called on every translation connection start to re-push collected text and segments to
     * observers. Empty texts are skipped.
     */
    private void flushTexts() {
        String source;
        String translation;
        synchronized (sourceLock) {
            source = sourceBuilder.toString();
            translation = translationBuilder.toString();
        }
        if (!TextUtils.isEmpty(source)) {
            sourceLiveData.postValue(source);
        }
        if (!TextUtils.isEmpty(translation)) {
            translationLiveData.postValue(translation);
        }
        publishSegments();
    }

    /**
     * The channel is disabled before closing, so close-triggered callbacks cannot reschedule. The
     * session id is then cleared, so the next connection starts a new server session.
     */
    private void resetTranscriptionState() {
        transcriptionEnabled = false;
        cancelTranscriptionReconnect();
        closeTranscriptionClient();
        clearTranscription();
        transcriptionSessionId = "";
    }

    /**
     * The translation counterpart of resetTranscriptionState. It also empties the segment map and
     * posts an empty list.
     */
    private void resetTranslationState() {
        translationEnabled = false;
        cancelTranslationReconnect();
        closeTranslationClient();
        clearTranslation();
        translationSessionId = "";
    }

    private void clearTranscription() {
        synchronized (transcriptionLock) {
            transcriptionBuilder.setLength(0);
        }
        transcriptionLiveData.postValue("");
    }

    private void clearTranslation() {
        synchronized (sourceLock) {
            sourceBuilder.setLength(0);
            translationBuilder.setLength(0);
        }
        sourceLiveData.postValue("");
        translationLiveData.postValue("");
        synchronized (segmentsLock) {
            segments.clear();
        }
        // A new empty list is posted, so observers never hold the list instance from an earlier
        // post.
        segmentsLiveData.postValue(new ArrayList<>());
    }

    /**
     * The list is copied under the lock and posted as a new list of immutable Segment objects.
     * Observers never share the live map.
     */
    private void publishSegments() {
        // Each buffer is converted inside the lock. The posted list holds only immutable Segment
        // copies.
        List<Segment> snapshot = new ArrayList<>();
        synchronized (segmentsLock) {
            for (SegmentBuffer seg : segments.values()) {
                snapshot.add(seg.toSegment());
            }
        }
        segmentsLiveData.postValue(snapshot);
    }

    /** 每个 segmentIndex 的原文与译文文本累积，按行拼接 */
    private static final class SegmentBuffer {
        /**
         * Each builder holds one segment's lines of one kind. They are only touched while the
         * outer segmentsLock is held.
         */
        private final StringBuilder sourceBuilder = new StringBuilder();
        private final StringBuilder translationBuilder = new StringBuilder();

        void appendSource(String text) {
            appendLine(sourceBuilder, text);
        }

        void appendTranslation(String text) {
            appendLine(translationBuilder, text);
        }

        Segment toSegment() {
            // Produces an immutable copy, so later appends to this buffer do not change an already
            // published Segment.
            return new Segment(
                    sourceBuilder.length() == 0 ? "" : sourceBuilder.toString(),
                    translationBuilder.length() == 0 ? "" : translationBuilder.toString()
            );
        }
    }

    /**
     * Null or empty text is skipped. A newline is added only between entries, so appending a and
     * then b gives a, newline, b, with no leading or trailing newline.
     */
    private static void appendLine(StringBuilder builder, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        if (builder.length() > 0) {
            builder.append('\n');
        }
        builder.append(text);
    }

    /** Segment 的不可变快照 */
    public static final class Segment {
        public final String sourceText;
        public final String translationText;

        public Segment(String sourceText, String translationText) {
            // Null texts become empty strings, so observers never need a null check.
            this.sourceText = sourceText == null ? "" : sourceText;
            this.translationText = translationText == null ? "" : translationText;
        }
    }

    /** 毫秒 → "HH:mm:ss" */
    public static String formatDuration(long millis) {
        // Hours do not wrap at 24, and %02d sets only a minimum width. For example, 3725000 ms
        // gives 3725 s, that is 1 h, 2 m and 5 s, or 01:02:05, while 100 hours gives 100:00:00.
        long secs = millis / 1000L;
        long h = secs / 3600;
        long m = (secs % 3600) / 60;
        long s = secs % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
    }
}
