/*
 * Drives a recordings screen for a BLE recording device: it mirrors the device's recording state
 * into LiveData, pulls queued recordings off the device one at a time, converts them to MP3,
 * stores rows in the recording database and publishes the visible list. Device callbacks and UI
 * calls such as syncRecordingFiles and startDownload fill deviceFileList, then downloadFile walks
 * it by index, sending each file through processDownloadedFile or the memo importer, then
 * updateRecordList and auto-transcription. Delayed steps run on main-looper Handlers, and
 * downloadInFlight with activeFileConversions holds SUCCESS back until the last conversion ends.
 * Deletions leave session and content marks under one static lock that the import paths check.
 */
package com.dravelio.ring.health.record.viewmodel;

import app.db.proxy.RecordingTranscriptionDaoProxy;
import app.memo.RecordingFileTypes;
import app.memo.MemoImporter;
import app.prefs.BandSettings;
import app.prefs.BatterySettings;
import app.recording.RecordingListenerDispatcher;
import app.recording.RecordingObserver;
import app.text.AudioFileNames;
import app.text.FileMd5;
import app.text.JsonUtils;
import app.util.StorageSpaceUtils;
import logging.AppLogger;
import recording2.RecordingImportBleCoordinator;

import android.app.Application;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.caltenex.ble.conn.bean.CRPRecordingConfigInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStateInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStorageInfo;
import com.caltenex.ble.conn.listener.CRPRecordingTransListener;
import com.caltenex.ble.conn.type.CRPRecordingBitrate;
import com.caltenex.ble.conn.type.CRPRecordingChannels;
import com.caltenex.ble.conn.type.CRPRecordingSampleRate;
import com.caltenex.ble.conn.type.CRPRecordingState;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.RecordingManager;
import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.health.record.memo.importflow.RecordingFileType;
import com.dravelio.ring.health.record.util.AudioFileTransformer;
import com.dravelio.ring.health.record.util.ImportedRecordingMatcher;
import com.dravelio.ring.health.record.util.RecordLanguageUtil;
import com.dravelio.ring.health.record.util.RecordUtil;
import com.dravelio.ring.health.record.util.RecordingSessionArtifactCleaner;
import com.dravelio.ring.health.record.util.RecordTimeAligner;
import com.dravelio.ring.health.record.util.SessionUtcOffsetStore;
import com.dravelio.ring.health.record.util.ExpiringKeyCache;
import com.dravelio.ring.health.record.util.RecentIdCache;
import com.dravelio.ring.health.record.util.FlagUtils;
import com.dravelio.ring.health.record.util.OpusFileNames;
import com.dravelio.ring.health.record.util.RecordingScheduler;
import com.dravelio.ring.health.record.util.RecordingConversionMemoryGuard;
import com.dravelio.ring.health.record.util.RecordingEnhancedPaths;
import com.dravelio.ring.health.record.widget.MediaDownloadView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Listens for device recording events through RecordingObserver. The constructor registers the
 * instance with the listener dispatcher and the import coordinator, and onCleared removes it from
 * both, so one instance receives callbacks only between construction and clearing.
 */
public class RecordListViewModel extends AndroidViewModel implements RecordingObserver {
    /**
     * These three suffixes pair the files of one session by a shared base name. A base name "X"
     * gives X.opus and X.pcm as sources and X.mp3 as the converted result, which is how
     * shouldSkipAudioConversionFile and the artifact deletes find siblings.
     */
    public static final String OPUS_SUFFIX = ".opus";
    public static final String PCM_SUFFIX = ".pcm";
    public static final String MP3_SUFFIX = ".mp3";
    /**
     * Used both for display names and for lastModifiedTime strings, so a record's name and its
     * time text come out in the same format when the name is derived from a timestamp.
     */
    public static final String RECORD_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Codes posted to errorCode. In this class checkRequirement posts ERROR_LOW_BATTERY and
     * ERROR_LOW_STORAGE_THRESHOLD; the UI maps each code to its own message.
     */
    public final static int ERROR_LOW_BATTERY = 1;
    public final static int ERROR_WIFI = 2;
    public final static int ERROR_LOW_STORAGE_THRESHOLD = 3;
    /** 当前任务忙 */
    public final static int ERROR_TASK_BUSY = 4;
    /**
     * Last storage info reported by the device, null until onRecordingStorageInfo runs. The sample
     * rate, bitrate and channel getters fall back to 16000 Hz, 128 and mono while it is null.
     */
    private CRPRecordingStorageInfo storageInfo;
    /**
     * Taken from the TranscriptionRequester singleton in the constructor; deleteRecordList reads
     * it into a local and checks for null before cancelling transcriptions.
     */
    private TranscriptionRequester transcriptionRequester;

    /**
     * Holds the list-update and memo-import subscriptions; it is disposed only in onCleared, and
     * updateRecordList null-checks it before adding.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds only the opus-to-MP3 conversion chains. cancelInFlightLocalConversions clears it,
     * which disposes the chains but leaves the container usable for later batches; only onCleared
     * disposes it for good.
     */
    private final CompositeDisposable localConversionDisposables = new CompositeDisposable();
    // 用于缓存录音状态
    public MutableLiveData<Boolean> deviceConnected = new MutableLiveData<>(false);
    /**
     * Recording-state values are written with postValue because device callbacks can arrive off
     * the main thread.
     */
    public MutableLiveData<Boolean> isBound = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isRecording = new MutableLiveData<>(false);
    /**
     * Paused is reported separately, but onRecordingStateChanged counts PAUSED as still recording
     * for isRecording.
     */
    public MutableLiveData<Boolean> recordingPaused = new MutableLiveData<>(false);
    /**
     * Text form of recordDurationSeconds, produced by formatDuration; both reset to zero when a
     * session ends.
     */
    public MutableLiveData<String> recordDuration = new MutableLiveData<>("00:00:00");
    public MutableLiveData<Integer> recordDurationSeconds = new MutableLiveData<>(0); // 录音时长（秒）
    /**
     * UnPeekLiveData keeps a newly attached observer from receiving a value posted before it
     * attached, unlike MutableLiveData.
     */
    public UnPeekLiveData<List<RecordingTranscription>> recordList = new UnPeekLiveData<>(Collections.emptyList());
    // 错误码
    public UnPeekLiveData<Integer> errorCode = new UnPeekLiveData<>();
    // 低电量弹窗
    public UnPeekLiveData<Boolean> showRecordLowBatteryDialog = new UnPeekLiveData<>();
    // 请连接设备弹窗（开始录音时未连接）
    public UnPeekLiveData<Boolean> showRecordConnectDialog = new UnPeekLiveData<>();

    // 下载状态相关LiveData
    public MutableLiveData<MediaDownloadView.DownloadState> downloadState = new MutableLiveData<>(MediaDownloadView.DownloadState.IDLE);
    /**
     * Failure text for the download view; postImportFailed fills it from a string resource and
     * successful paths reset it to an empty string.
     */
    public MutableLiveData<String> downloadFailDesc = new MutableLiveData<>("");
    /**
     * Per-file progress from onTransProgress; downloadCurrentIndex below is 1-based, so the second
     * file of three shows index 2 with total 3.
     */
    public MutableLiveData<Integer> downloadProgress = new MutableLiveData<>(0);
    public MutableLiveData<Integer> downloadTotalCount = new MutableLiveData<>(0);
    public MutableLiveData<Integer> downloadCurrentIndex = new MutableLiveData<>(0);
    // 设备文件列表
    private List<String> deviceFileList = new ArrayList<>();
    // 下载状态防重复机制
    public MutableLiveData<Boolean> isDownloading = new MutableLiveData<>(false);
    /**
     * Guards downloadInFlight, currentDownloadingFilename and the zombie-recovery fields whenever
     * they are changed together; reads of the volatile flags outside it see the latest single
     * value.
     */
    private final Object downloadLock = new Object();
    /**
     * The authoritative busy flag for a device download batch; markDownloadInFlight sets it with a
     * test-and-set so two callers cannot both start a batch.
     */
    private volatile boolean downloadInFlight = false;
    private volatile String currentDownloadingFilename = null;
    /**
     * Wait before an automatic download starts after a file list arrives, and before the resume
     * query after a reconnect or zombie recovery.
     */
    private static final long AUTO_DOWNLOAD_DELAY_MS = 2000L;
    /**
     * A file-not-found error on the last queued file is retried after this delay, at most
     * MAX_FILE_NOT_FOUND_RETRIES times, giving 2.5 s, 2.5 s and 2.5 s before FAIL.
     */
    private static final long FILE_NOT_FOUND_RETRY_DELAY_MS = 2500L;
    private static final int MAX_FILE_NOT_FOUND_RETRIES = 3;
    /**
     * Per-file limit on zombie recoveries; the fourth recovery attempt for the same file name
     * without progress in between ends the batch with FAIL.
     */
    private static final int MAX_ZOMBIE_RECOVERIES_PER_FILE = 3;
    /**
     * Delay between entering the page and the recovery file-list query;
     * RECOVERY_QUERY_MIN_INTERVAL_MS keeps two such queries at least 5 s apart.
     */
    private static final long RECOVERY_QUERY_DELAY_MS = 800L;
    private static final long RECOVERY_QUERY_MIN_INTERVAL_MS = 5000L;
    /**
     * The stream-switch timeout fires after 10 s and continues a deferred download if the switch
     * flag is still set.
     */
    private static final long STREAM_SWITCH_READY_TIMEOUT_MS = 10000L;
    /**
     * A download with no progress callback this long after its start is treated by the watchdog as
     * stalled and recovered.
     */
    private static final long ZOMBIE_NO_PROGRESS_MS = 15000L;
    // 录音时快速点击防护
    private long lastRecordingClickTime = 0;
    // 自动转写已入队任务的In-memory去重
    private final Set<String> autoTranscriptionInFlightKeys = new HashSet<>();

    /**
     * One-shot guard for cleanDirtyRecordingTranscriptionsIfNeeded;
     * cleanDirtyRecordingTranscriptionsForced resets it to run the scan again.
     */
    private boolean dirtyRecordCleaned = false;

    // BLE断开时中断下载，重连后自动恢复
    private volatile boolean pendingResumeDownload = false;
    // 录音进行中同步自动延后到录音结束
    private volatile boolean pendingSyncAfterRecordingEnds = false;
    /**
     * True while the device reports RECORDING or PAUSED. Every sync and download entry point
     * checks it and sets pendingSyncAfterRecordingEnds instead of querying files during a session.
     */
    private volatile boolean deviceRecordingSessionActive = false;
    /**
     * All cancellable delayed work is posted here, so the cancel methods can remove the exact
     * Runnable instances kept in the fields below.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each of these Runnable fields is non-null only while its callback is scheduled; each
     * callback nulls its own field first, and the schedule methods use that to avoid scheduling
     * twice.
     */
    private Runnable pendingAutoDownloadRunnable;
    private Runnable pendingDownloadResumeQueryRunnable;
    private Runnable pendingFileNotFoundRetryRunnable;
    private Runnable pendingRecoveryQueryRunnable;
    private Runnable streamSwitchTimeoutRunnable;
    private Runnable zombieWatchdogRunnable;
    /**
     * Per-file timing used by the zombie checks: start time of the current file, time of its last
     * progress callback, and whether any progress arrived.
     */
    private volatile long currentFileDownloadStartMs = 0L;
    private volatile long lastTransProgressMs = 0L;
    private volatile boolean hasTransProgressForCurrentFile = false;
    /**
     * The file name the recovery count belongs to; recordZombieRecoveryAttempt restarts the count
     * when a different file stalls.
     */
    private volatile String zombieRecoveryFilename = null;
    private volatile int zombieRecoveryCount = 0;
    /**
     * Time of the last scheduled recovery query, used for the 5 s minimum spacing in
     * recoverPendingDeviceRecordingsOnEnter.
     */
    private volatile long lastRecoveryQueryScheduleMs = 0L;
    private volatile boolean streamSwitchInProgress = false;
    /**
     * Set when an automatic download was put off until the stream-switch gate opens;
     * tryExecutePendingAutoDownload consumes it.
     */
    private volatile boolean pendingAutoDownloadAfterStreamReady = false;
    /**
     * True between scheduling a file-not-found retry and the next transfer start; while set, the
     * cancelled error caused by the retry's own cancelDownload is ignored.
     */
    private volatile boolean fileNotFoundRetryPending = false;
    /**
     * Retry count for the last file's file-not-found errors; cleared when the batch ends or moves
     * on.
     */
    private int currentFileNotFoundRetries = 0;
    /**
     * Index waiting for a file-not-found retry after the stream switch, or -1 when none is
     * waiting.
     */
    private int pendingFileNotFoundRetryIndex = -1;
    // 进行中的本地文件转换数
    private final AtomicInteger activeFileConversions = new AtomicInteger(0);
    /**
     * Set when every device file has been transferred but conversions still run; the last
     * finishing conversion then posts SUCCESS and refreshes the list.
     */
    private volatile boolean pendingImportSuccessAfterConversions = false;
    // 上次扫描本地录音文件的时间
    private long lastGetRecordFileTime = 0;
    /**
     * Obtained once from the application context in the constructor and used only by
     * isWifiEnabled.
     */
    private final WifiManager wifiManager;

    /**
     * Runs the registrations that onCleared undoes; the instance starts receiving recording
     * callbacks as soon as the constructor returns.
     */
    public RecordListViewModel(@NonNull Application application) {
        super(application);
        wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        RecordingListenerDispatcher.getInstance().addListener(this);
        transcriptionRequester = TranscriptionRequester.getInstance();
        RecordingImportBleCoordinator.getInstance().attach(this);
    }


    /**
     * The pending-recovery mark is recorded first, because cancelStreamSwitchGate below clears
     * pendingAutoDownloadAfterStreamReady. Then every scheduled Runnable is removed so none can
     * touch the cleared model, listeners are detached, and both disposable containers are
     * disposed.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // Only a deferred auto-download with a non-empty queue is handed to the coordinator; an
        // empty queue has nothing to recover.
        if (pendingAutoDownloadAfterStreamReady && !deviceFileList.isEmpty()) {
            RecordingImportBleCoordinator.getInstance().markPendingRecovery("stream_switch_pending");
        }
        cancelPendingAutoDownload();
        cancelPendingDownloadResumeQuery();
        cancelStreamSwitchGate();
        cancelPendingFileNotFoundRetry();
        cancelPendingRecoveryQuery();
        cancelZombieWatchdog();
        RecordingImportBleCoordinator.getInstance().detach(this);
        RecordingListenerDispatcher.getInstance().removeListener(this);
        if (!localConversionDisposables.isDisposed()) {
            localConversionDisposables.dispose();
        }
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Each state report updates paused state and duration, then branches. RECORDING or PAUSED
     * marks the session active and stops any download in flight. Any other state clears recording
     * flags, and on NONE a file sync runs if a session just ended or a sync was deferred during
     * recording.
     */
    @Override
    public void onRecordingStateChanged(CRPRecordingStateInfo stateInfo) {
        AppLogger.info("onRecordingStateChanged: " + JsonUtils.toJson(stateInfo));

        CRPRecordingState state = stateInfo.getState();
        // 更新录音状态
        boolean isCurrentlyRecording = state == CRPRecordingState.RECORDING || state == CRPRecordingState.PAUSED;
        // Posted before the branch so a PAUSED report updates the pause state whether or not the
        // rest of the logic changes anything.
        recordingPaused.postValue(state == CRPRecordingState.PAUSED);

        // 更新录音时长
        int duration = (int) stateInfo.getDuration();
        // The device reports whole seconds, so the value is scaled to milliseconds for
        // formatDuration, e.g. 125 s gives 125000 ms and the text "02:05".
        recordDurationSeconds.postValue(duration);
        String durationText = formatDuration(duration * 1000L);
        recordDuration.postValue(durationText);

        if (isCurrentlyRecording) {
            // Saves the device-time to wall-clock mapping for this session before anything else,
            // so updateRecordList can later name files by real time.
            rememberRecordingSessionTime(stateInfo);
            deviceRecordingSessionActive = true;
            // Downloads and recording are kept apart: an in-flight transfer is cancelled and a
            // sync is queued for after the session.
            cancelDownloadIfRecordingActive();
            isRecording.postValue(true);
        } else {
            // isRecording is posted, so its value can lag; the volatile flag and the LiveData
            // value are both checked so a session ending right after it started is still seen as
            // ended.
            boolean recordingSessionEnded = deviceRecordingSessionActive
                    || Boolean.TRUE.equals(isRecording.getValue());
            deviceRecordingSessionActive = false;
            isRecording.postValue(false);
            recordingPaused.postValue(false);
            // Only a NONE report after an active session resets the duration display and starts a
            // sync; other non-recording states leave the display as it was.
            if (state == CRPRecordingState.NONE && recordingSessionEnded) {
                AppLogger.info("Recording session ended, resetting home UI and syncing files");
                recordDurationSeconds.postValue(0);
                recordDuration.postValue(formatDuration(0));
                pendingSyncAfterRecordingEnds = false;
                syncRecordingFiles();
                // A second sync attempt 2 s later covers a file list that is not ready at the
                // first query; it is skipped if a new session has started in the meantime.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (!deviceRecordingSessionActive) {
                        AppLogger.info("Recording session ended: delayed syncRecordingFiles retry");
                        syncRecordingFiles();
                    }
                }, 2000L);
            } else if (state == CRPRecordingState.NONE && pendingSyncAfterRecordingEnds) {
                pendingSyncAfterRecordingEnds = false;
                AppLogger.info("Recording session ended (pending sync), syncing files");
                syncRecordingFiles();
            }
        }
    }

    /**
     * Raw recording bytes are not used by this screen.
     */
    @Override
    public void onRecordingStream(byte[] bytes) {
    }

    /**
     * 录音限制配置变化回调
     *
     * @param configInfo 配置信息
     */
    @Override
    public void onRecordingLimitChanged(CRPRecordingConfigInfo configInfo) {
        // The device's auto-record limits are written into local settings, converting the minute
        // count to a picker position via RecordUtil.
        AppLogger.info("onRecordingLimitChanged: " + JsonUtils.toJson(configInfo));
        RecordUtil.saveAutoRecordEnable(configInfo.isEnable());
        RecordUtil.saveRecordTime(RecordUtil.getRecordTimePosition(configInfo.getDurationMinutes()));
    }

    /**
     * 录音存储内存信息回调
     *
     * @param storageInfo 内存信息
     */
    @Override
    public void onRecordingStorageInfo(CRPRecordingStorageInfo storageInfo) {
        // Kept for the sample rate, bitrate and channel getters. A positive file count during
        // recording only defers the sync; a zero count resets the download view to IDLE with a
        // total of 0. The FOUND state itself is set in onRecordingFileList.
        AppLogger.info("onRecordingStorageInfo, info: " + JsonUtils.toJson(storageInfo));
        this.storageInfo = storageInfo;
        int fileCount = storageInfo.getFileCount();
        if (fileCount > 0) {
            if (isDeviceRecordingSessionActive()) {
                pendingSyncAfterRecordingEnds = true;
                AppLogger.info("onRecordingStorageInfo: recording active, skip FOUND state");
            }
        } else {
            downloadTotalCount.postValue(0);
            downloadState.postValue(MediaDownloadView.DownloadState.IDLE);
        }
    }

    /**
     * 录音文件列表回调
     *
     * @param fileList 文件列表
     */
    @Override
    public void onRecordingFileList(List<String> fileList) {
        // Turns the device file list into a download queue. It keeps supported names, deletes
        // device copies already imported, stores the rest in deviceFileList, shows FOUND and, when
        // battery and storage allow, starts the download after AUTO_DOWNLOAD_DELAY_MS.
        AppLogger.info("onRecordingFileList size: " + (fileList == null ? 0 : fileList.size()));
        // Returns before cancelPendingAutoDownload, so a list arriving mid-batch leaves the queue,
        // the scheduled start and the running transfer untouched.
        if (isImportBatchInProgress()) {
            AppLogger.info("onRecordingFileList: import batch already in progress, keep current queue and skip restart");
            return;
        }
        // A newer list replaces the queue, so any start scheduled for the previous list is
        // dropped.
        cancelPendingAutoDownload();
        if (fileList != null && !fileList.isEmpty()) {
            List<String> supportedFiles = new ArrayList<>();
            // Names that RecordingFileTypes does not support are dropped; if nothing is left the
            // view returns to IDLE with an empty queue.
            for (String fileName : fileList) {
                if (RecordingFileTypes.isSupported(fileName)) {
                    supportedFiles.add(fileName);
                }
            }
            if (supportedFiles.isEmpty()) {
                deviceFileList.clear();
                downloadTotalCount.postValue(0);
                downloadState.postValue(MediaDownloadView.DownloadState.IDLE);
                return;
            }
            List<String> pendingFiles = new ArrayList<>();
            List<String> alreadyImportedFiles = new ArrayList<>();
            // isDeviceFileAlreadyImported also backfills the device address and file name into
            // matching database rows, so this loop can write to the database.
            for (String fileName : supportedFiles) {
                if (isDeviceFileAlreadyImported(fileName)) {
                    alreadyImportedFiles.add(fileName);
                } else {
                    pendingFiles.add(fileName);
                }
            }
            // Device copies of recordings that are already in the database are removed from the
            // device without downloading them again.
            for (String alreadyImportedFile : alreadyImportedFiles) {
                AppLogger.info("onRecordingFileList: delete already imported firmware file " + alreadyImportedFile);
                RecordingManager.getInstance().deleteRecordingFile(alreadyImportedFile);
            }
            // When every supported file was already imported, the view goes back to IDLE after the
            // device copies are deleted.
            if (pendingFiles.isEmpty()) {
                deviceFileList.clear();
                downloadTotalCount.postValue(0);
                downloadCurrentIndex.postValue(0);
                downloadState.postValue(MediaDownloadView.DownloadState.IDLE);
                AppLogger.info("onRecordingFileList: no new files, deleted firmware copies="
                        + alreadyImportedFiles.size());
                return;
            }
            // The queue holds only files that still need importing; downloadFile indexes into this
            // list.
            deviceFileList.clear();
            deviceFileList.addAll(pendingFiles);
            downloadTotalCount.postValue(pendingFiles.size());
            // After a disconnect the index is not reset, so the view keeps showing where the
            // interrupted batch stood.
            if (!pendingResumeDownload) {
                downloadCurrentIndex.postValue(0);
            }
            downloadState.postValue(MediaDownloadView.DownloadState.FOUND);
            // With a transfer already running, the new queue is stored but no second start is
            // scheduled.
            if (isDownloadInFlight()) {
                AppLogger.info("onRecordingFileList: download already in progress, update queue only and skip auto restart");
                return;
            }
            AppLogger.info("onRecordingFileList: automatically starting download process");
            // checkRequirement posts an error code itself when it fails, so the user sees why the
            // automatic download did not start.
            if (checkRequirement()) {
                AppLogger.info("onRecordingFileList: requirements passed, starting auto download");
                // The Runnable nulls its own field before running, so cancelPendingAutoDownload
                // and later lists see that nothing is scheduled.
                pendingAutoDownloadRunnable = () -> {
                    pendingAutoDownloadRunnable = null;
                    scheduleAutoDownloadWhenReady();
                };
                mainHandler.postDelayed(pendingAutoDownloadRunnable, AUTO_DOWNLOAD_DELAY_MS);
            } else {
                AppLogger.info("onRecordingFileList: requirements not met, waiting for manual import");
            }
        } else {
            deviceFileList.clear();
            downloadTotalCount.postValue(0);
            downloadCurrentIndex.postValue(0);
            downloadState.postValue(MediaDownloadView.DownloadState.IDLE);
        }


    }

    /**
     * 流切换状态回调
     *
     * @param switching 是否正在切换
     */
    @Override
    public void onStreamSwitchState(boolean switching) {
        // A report of switching=false opens the gate at once. A report of true does the same only
        // when something is waiting on it: a switch in progress, a deferred auto-download or a
        // deferred retry; otherwise the report is ignored.
        AppLogger.info("onStreamSwitchState: " + switching + ", gateSkipped=true");
        if (!switching) {
            onStreamSwitchReady();
            return;
        }
        if (!streamSwitchInProgress && !pendingAutoDownloadAfterStreamReady && pendingFileNotFoundRetryIndex < 0) {
            return;
        }
        onStreamSwitchReady();
    }


    /**
     * 开始下载指定索引的文件
     *
     * @param fileIndex 当前文件索引
     */
    private void downloadFile(int fileIndex) {

        // Downloads queue entry fileIndex and chains to the next one through the transfer
        // listener. An index past the end ends the batch: tracking is cleared and SUCCESS is
        // posted now or deferred until running conversions finish. A queue that shrank while a
        // transfer ran also ends here.
        if (fileIndex >= deviceFileList.size()) {
            AppLogger.info("downloadFile All BLE files synced, activeConversions=" + activeFileConversions.get());
            resetZombieRecoveryTracking();
            clearDownloadInFlight();
            downloadFailDesc.postValue("");
            // SUCCESS waits for conversions started by earlier files, because those still have to
            // write their records.
            completeImportSuccessIfConversionsIdle();
            return;
        }

        // 更新下载状态为下载中
        downloadState.postValue(MediaDownloadView.DownloadState.DOWNLOAD);

        // 更新当前进度
        int currentIndex = fileIndex + 1;
        // Shown as 1-based: fileIndex 0 displays as file 1.
        downloadCurrentIndex.postValue(currentIndex);

        // 获取当前要下载的文件名
        String filename = deviceFileList.get(fileIndex);
        // The name is stored under the lock so the zombie handler reads the file that is actually
        // in transfer.
        setCurrentDownloadingFilename(filename);
        // Restarts the per-file timing and arms the no-progress watchdog before the transfer
        // request goes out.
        resetCurrentFileDownloadTracking();

        // 开始下载当前文件
        RecordingManager.getInstance().downloadRecordingFile(filename, new CRPRecordingTransListener() {

            // The listener can report completion twice; this flag lets only the first completion
            // convert the file and advance the queue.
            private boolean completed = false;

            @Override
            public void onTransStarting(String transFileName) {
                // The transfer has really started, so a pending file-not-found retry is over and
                // the timing restarts from this moment.
                AppLogger.info("onTransStarting: " + transFileName + " 开始下载时间：" + System.currentTimeMillis());
                fileNotFoundRetryPending = false;
                resetCurrentFileDownloadTracking();
            }

            @Override
            public void onTransProgress(String transFileName, int progress) {
                // 下载进度回调
                hasTransProgressForCurrentFile = true;
                // Any progress counts as proof of life: the recovery count is cleared and the
                // watchdog is re-armed from now.
                lastTransProgressMs = System.currentTimeMillis();
                resetZombieRecoveryTracking();
                scheduleZombieWatchdog();
                downloadProgress.postValue(progress);
            }

            @Override
            public void onTransCompleted(String transFileName, String deviceFilePath) {
                // The first completion stops the watchdog and starts conversion; only after that
                // does the queue move on.
                AppLogger.info("onTransCompleted: " + deviceFilePath + " 下载完成时间：" + System.currentTimeMillis());
                if (completed) return;
                completed = true;
                cancelZombieWatchdog();
                resetZombieRecoveryTracking();

                // Voice-memo files take the memo importer instead of the opus-to-MP3 path, and are
                // deleted from the device only after the import succeeds.
                if (RecordingFileTypes.typeOf(filename) == RecordingFileType.VOICE_MEMO) {
                    // Counted before the import starts so isImportBatchInProgress and SUCCESS
                    // deferral see it; each callback below gives the count back exactly once.
                    activeFileConversions.incrementAndGet();
                    Disposable memoDisposable = new MemoImporter().importGarviBex(
                            new File(deviceFilePath), getSampleRate(), getChannels(), getBitrate(),
                            new MemoImporter.MemoImportCallback() {
                                @Override
                                public void onError(Throwable throwable) {
                                    // The decrement is clamped at 0 because
                                    // cancelInFlightLocalConversions may already have forced the
                                    // counter to 0.
                                    if (activeFileConversions.decrementAndGet() < 0) {
                                        activeFileConversions.set(0);
                                    }
                                    postImportFailed(R.string.recording_sync_failed);
                                    // After a memo failure the queue still moves to the next index
                                    // after 200 ms.
                                    mainHandler.postDelayed(() -> downloadNextFile(fileIndex), 200);
                                }

                                @Override
                                public void onSuccess() {
                                    onLocalConversionFinished();
                                    // The device copy is removed only after a successful memo
                                    // import, so a failed import leaves it for the next sync.
                                    RecordingManager.getInstance().deleteRecordingFile(filename);
                                    mainHandler.postDelayed(() -> downloadNextFile(fileIndex), 200);
                                }
                            });
                    // The memo import is tracked in compositeDisposable, not
                    // localConversionDisposables, so cancelInFlightLocalConversions does not stop
                    // it.
                    compositeDisposable.add(memoDisposable);
                    return;
                }

                // 处理下载完成的文件
                processDownloadedFile(deviceFilePath, filename);

                // 延迟后下载下一个文件
                mainHandler.postDelayed(() -> downloadNextFile(fileIndex), 200);
            }

            // Errors are sorted by code as named in the logs. A cancel caused by our own retry is
            // ignored; a transfer failure while busy is either recovered as a stall or ignored; a
            // missing file goes to the retry logic; anything else fails the batch and cancels the
            // transfer unless it was a cancel.
            @Override
            public void onError(String errorFileName, int error) {
                AppLogger.error("onDownloadError: " + error + ", filename: " + errorFileName);
                // scheduleFileNotFoundRetry calls cancelDownload itself, and the cancel error that
                // follows must not fail the batch.
                if (error == 4 && fileNotFoundRetryPending) {
                    AppLogger.info("onDownloadError: ignore ERROR_CANCELLED during FILE_NOT_FOUND retry");
                    return;
                }
                // While a batch is in flight a transfer failure may be a busy reply, so the batch
                // is kept unless the timing says the transfer has stalled.
                if (error == 3 && isDownloadInFlight()) {
                    if (shouldTreatBusyErrorAsZombie()) {
                        AppLogger.warn("onDownloadError: ERROR_TRANS_FAILED with no recent progress, treat as zombie, currentDownloadingFilename=" + currentDownloadingFilename);
                        handleZombieDownloadState();
                        return;
                    }
                    AppLogger.warn("onDownloadError: ignore busy ERROR_TRANS_FAILED and keep active download, currentDownloadingFilename=" + currentDownloadingFilename);
                    return;
                }
                // File-not-found skips to the next file, or retries if this was the last one.
                if (error == 1) {
                    handleFileNotFoundDuringDownload(fileIndex, errorFileName);
                    return;
                }
                // Any other error ends the batch with FAIL; code 4 already means cancelled, so no
                // second cancel is sent.
                postImportFailed(R.string.recording_sync_failed);
                if (error != 4) {
                    RecordingManager.getInstance().cancelDownload();
                }
            }
        });
    }

    /**
     * 下载下一个文件
     *
     * @param fileIndex 当前文件索引
     */
    private void downloadNextFile(int fileIndex) {
        // Advances the queue by one; the index check in downloadFile ends the batch after the last
        // file.
        int nextFileIndex = fileIndex + 1;
        downloadFile(nextFileIndex);
    }

    /**
     * 处理下载完成的文件：转码为 MP3 并更新记录展示。
     *
     * @param deviceFilePath 下载到本地的文件路径
     * @param filename 设备端文件名
     */
    private void processDownloadedFile(String deviceFilePath, String filename) {
        // Converts one downloaded opus file to MP3 off the main thread, then on the main thread
        // drops it if deleted meanwhile, deletes the device copy and writes the record. The device
        // MAC is read before the async chain so the import mark uses the address current at
        // download time.
        String macAddress = BandSettings.getMacAddress();
        File opusFile = new File(deviceFilePath);
        // A download whose session was deleted in the meantime is not converted; its leftovers are
        // removed instead.
        if (isTombstonedAudioFile(opusFile)) {
            AppLogger.warn("processDownloadedFile: skip tombstoned download " + opusFile.getName());
            purgeTombstonedSessionArtifacts(opusFile);
            return;
        }
        // If another file already uses this session's merged name, AudioFileNames picks a free
        // one; without a merged name the opus base name is used.
        File recordDir = RecordingManager.getInstance().getRecordingDir();
        long sessionMs = AudioFileNames.getTimestampMillis(opusFile.getName());
        String mergedName = AudioFileNames.findAvailableMergedName(sessionMs, recordDir);
        String baseName = TextUtils.isEmpty(mergedName) ? AudioFileNames.stripAudioExtension(opusFile.getName()) : mergedName;
        String targetMp3BaseName = AudioFileNames.stripMp3Suffix(baseName);
        AppLogger.info("processDownloadedFile: targetMp3BaseName=" + targetMp3BaseName + ", deviceFileName=" + filename);
        // Counted before the chain starts; doFinally gives the count back, so SUCCESS deferral
        // waits for this file.
        activeFileConversions.incrementAndGet();
        RecordingConversionMemoryGuard.logMemoryState("processDownloadedFile");
        AudioFileTransformer audioFileTransformer = new AudioFileTransformer();
        // The device file name wins; only when it is empty is an opus name derived from the local
        // file name.
        final String firmwareDeleteName = resolveFirmwareDeleteName(filename, opusFile.getName());
        // opus2pcm runs first, the MP3 encode with playback enhancement runs on the recording
        // scheduler, and the result is handled on the main thread.
        Disposable disposable = audioFileTransformer.opus2pcm(opusFile)
                .observeOn(RecordingScheduler.getScheduler())
                .flatMap(file -> audioFileTransformer.pcm2mp3WithPlaybackEnhance(
                        file, getSampleRate(), getChannels(), getBitrate(), targetMp3BaseName))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onLocalConversionFinished)
                .subscribe(mp3File -> {
                            AppLogger.info("File sync & conversion success: " + mp3File.getAbsolutePath());
                            // Checked again after conversion because a delete can mark the session
                            // while the encode runs.
                            if (isTombstonedAudioFile(mp3File)) {
                                AppLogger.warn("processDownloadedFile: drop tombstoned result " + mp3File.getName());
                                purgeTombstonedSessionArtifacts(mp3File);
                                return;
                            }
                            // If the same device already produced this exact content and the user
                            // deleted it, the copy is purged and the device file deleted instead
                            // of re-importing it.
                            if (discardRecentlyDeletedContentDuplicate(mp3File, macAddress, firmwareDeleteName)) {
                                return;
                            }
                            // The device copy is deleted as soon as the local MP3 exists, before
                            // the database write.
                            deleteFirmwareAfterLocalMp3Success(firmwareDeleteName, mp3File);
                            List<File> list = new ArrayList<>();
                            list.add(mp3File);
                            // Carries the device address and device file name to
                            // insertRecordFromImport through the MP3 path, so the stored row
                            // records where it came from.
                            Map<String, ImportMark> importMarks = new HashMap<>();
                            importMarks.put(mp3File.getAbsolutePath(), new ImportMark(macAddress, filename));
                            // 更新记录展示
                            updateRecordList(list, true, importMarks);
                            // Runs after updateRecordList has been started; it looks the record up
                            // by MD5 and path, so it finds the row only once that write has
                            // happened.
                            processAutoTranscriptionForFile(mp3File);
                        },
                        throwable -> {
                            // On failure the device file is kept so a later sync can download it
                            // again.
                            AppLogger.error("File process error: " + throwable.getMessage()
                                    + ", keep firmware=" + firmwareDeleteName);
                            // 失败时不删除设备端文件
                            postImportFailed(R.string.recording_sync_failed);
                        }
                );
        // Kept with the conversion chains so a delete can stop it through
        // cancelInFlightLocalConversions.
        localConversionDisposables.add(disposable);
    }

    /**
     * Example: with an empty device name, a local name is turned into an opus name by
     * OpusFileNames; otherwise the device name is returned as given.
     */
    private String resolveFirmwareDeleteName(@Nullable String deviceFileName, String localFileName) {
        if (!TextUtils.isEmpty(deviceFileName)) {
            return deviceFileName;
        }
        return OpusFileNames.toOpusFileName(localFileName);
    }

    /**
     * Deletes the device copy after a local MP3 exists. Without a device name it derives one from
     * the MP3 name; if that is empty too, nothing is deleted and a warning is logged.
     */
    private void deleteFirmwareAfterLocalMp3Success(@Nullable String deviceFileName, @Nullable File mp3File) {
        String opusFileName = deviceFileName;
        if (TextUtils.isEmpty(opusFileName) && mp3File != null) {
            opusFileName = OpusFileNames.toOpusFileName(mp3File.getName());
        }
        if (TextUtils.isEmpty(opusFileName)) {
            AppLogger.warn("deleteFirmwareAfterLocalMp3Success: skip, no firmware name for "
                    + (mp3File != null ? mp3File.getName() : "null"));
            return;
        }
        AppLogger.info("deleteFirmwareAfterLocalMp3Success: " + opusFileName);
        RecordingManager.getInstance().deleteRecordingFile(opusFileName);
    }

    /**
     * Used when a write-back is suppressed: the device copy is still deleted so it is not offered
     * for import again, using the recorded device name when the mark has one.
     */
    private void deleteFirmwareForSuppressedImport(@Nullable File mp3File, @Nullable Map<String, ImportMark> markMap) {
        if (mp3File == null) {
            return;
        }
        ImportMark mark = markMap != null ? markMap.get(mp3File.getAbsolutePath()) : null;
        String deviceFileName = mark != null ? mark.getDeviceFileName() : null;
        if (TextUtils.isEmpty(deviceFileName)) {
            deviceFileName = OpusFileNames.toOpusFileName(mp3File.getName());
        }
        deleteFirmwareAfterLocalMp3Success(deviceFileName, mp3File);
    }

    /**
     * Computes the MP3's MD5 and, under the delete lock, checks whether this device's content with
     * that MD5 was recently deleted; if so, the session files and rows are purged and the device
     * copy deleted. Returns true only in that case, so callers drop the file.
     */
    private boolean discardRecentlyDeletedContentDuplicate(@Nullable File mp3File,
                                                           @Nullable String deviceAddress,
                                                           @Nullable String deviceFileName) {
        if (mp3File == null || !mp3File.exists() || TextUtils.isEmpty(deviceAddress)) {
            return false;
        }
        String contentKey = FileMd5.fileMd5(mp3File.getAbsolutePath());
        if (TextUtils.isEmpty(contentKey)) {
            return false;
        }
        synchronized (RECORDING_DELETE_WRITEBACK_LOCK) {
            if (!isRecentlyDeletedContent(deviceAddress, contentKey)) {
                return false;
            }
            purgeRecentlyDeletedContentArtifactsLocked(mp3File);
        }
        AppLogger.info("discardRecentlyDeletedContentDuplicate: removed same-device pending copy file="
                + mp3File.getName());
        deleteFirmwareAfterLocalMp3Success(deviceFileName, mp3File);
        return true;
    }

    /**
     * A recent deletion is keyed by device address plus MD5, so identical content from another
     * device is not suppressed.
     */
    private boolean isRecentlyDeletedContent(@Nullable String deviceAddress, @Nullable String fileMd5) {
        return ExpiringKeyCache.getInstance().contains(deviceAddress, fileMd5);
    }

    /**
     * Must be called with RECORDING_DELETE_WRITEBACK_LOCK held. With a session timestamp in the
     * name the session is marked deleted and all its files removed from both directories;
     * otherwise only the file and its .opus and .pcm siblings are deleted.
     */
    private void purgeRecentlyDeletedContentArtifactsLocked(@Nullable File audioFile) {
        if (audioFile == null) {
            return;
        }
        long sessionSec = AudioFileNames.parseTimestampSeconds(audioFile.getName());
        if (sessionSec > 0) {
            RecentIdCache.getInstance().markId(sessionSec);
            RecordingSessionArtifactCleaner.forceDeleteSessionArtifacts(
                    sessionSec, RecordingManager.getInstance().getRecordingDir(),
                    RecordingEnhancedPaths.getRecordDir());
        } else {
            RecordingEnhancedPaths.deleteEnhancedFilesFor(audioFile);
            deleteIfExists(audioFile);
            File dir = audioFile.getParentFile();
            if (dir != null) {
                String baseName = AudioFileNames.stripAudioExtension(audioFile.getName());
                deleteIfExists(new File(dir, baseName + OPUS_SUFFIX));
                deleteIfExists(new File(dir, baseName + PCM_SUFFIX));
            }
        }
        // The row lookup passes the absolute path to deleteByFileMd5, the same way
        // deleteDbRecordsForItem does.
        RecordingTranscriptionDaoProxy.getInstance().deleteByFileMd5(audioFile.getAbsolutePath());
    }

    /**
     * Saves an imported record unless its session or content was deleted. Runs under the delete
     * lock so a concurrent delete cannot slip between the checks and the save. Returns false when
     * nothing was saved, which makes callers delete the device copy instead.
     */
    private boolean insertRecordFromImport(@Nullable RecordingTranscription record,
                                            @Nullable File mp3File,
                                            @Nullable Map<String, ImportMark> markMap) {
        if (record == null) {
            return false;
        }
        synchronized (RECORDING_DELETE_WRITEBACK_LOCK) {
            // A null file passes this check, since isTombstonedAudioFile returns false for null.
            if (isTombstonedAudioFile(mp3File)) {
                AppLogger.info("insertRecordFromImport: skip tombstoned file " + mp3File.getName());
                purgeTombstonedSessionArtifacts(mp3File);
                return false;
            }
            // The mark is applied before the content check below, because that check uses the
            // device address the mark may have just filled in.
            if (markMap != null && mp3File != null) {
                applyDeviceImportMark(record, markMap.get(mp3File.getAbsolutePath()));
            }
            if (isRecentlyDeletedContent(record.getDeviceAddress(), record.getFileMd5())) {
                AppLogger.info("insertRecordFromImport: suppress recently deleted same-device content file="
                        + (mp3File != null ? mp3File.getName() : "null"));
                purgeRecentlyDeletedContentArtifactsLocked(mp3File);
                return false;
            }
            RecordingTranscriptionDaoProxy.getInstance().save(record);
            return true;
        }
    }

    /**
     * Builds a record when metadata could not be read. An existing record is reused with its MD5
     * kept; a new one gets the given MD5. Duration defaults to "00:00" only when empty, so a known
     * duration survives.
     */
    private RecordingTranscription buildFallbackRecord(@Nullable RecordingTranscription existingRecord,
                                                       String fileMd5,
                                                       String fileName,
                                                       String filePath,
                                                       String lastModifiedTime,
                                                       long lastModifiedMillis) {
        RecordingTranscription record = existingRecord != null
                ? existingRecord
                : new RecordingTranscription(fileName, filePath, lastModifiedTime, lastModifiedMillis, "00:00");
        if (existingRecord == null) {
            record.setFileMd5(fileMd5);
        }
        record.setFileName(fileName);
        record.setFilePath(filePath);
        record.setLastModifiedTime(lastModifiedTime);
        record.setLastModifiedMills(lastModifiedMillis);
        if (TextUtils.isEmpty(record.getTimeDuration())) {
            record.setTimeDuration("00:00");
        }
        return record;
    }

    /**
     * 检查电量与存储空间是否满足同步要求。
     */
    public boolean checkRequirement() {
        // Battery at or below 5 fails first; a level of 5 fails and 6 passes.
        int battery = BatterySettings.getBatteryLevel();
        AppLogger.info("checkRequirement: battery = " + battery);
        if (battery <= 5) {
            AppLogger.info("checkRequirement: battery too low, setting error");
            errorCode.postValue(ERROR_LOW_BATTERY);
            return false;
        }
        // 检查存储空间
        boolean isStorageLow = StorageSpaceUtils.isLowOnSpace(AppContextHolder.getContext(), 5 * 1024 * 1024 * 1000L);//至少预留约5G空间
        AppLogger.info("checkRequirement: storageLow = " + isStorageLow);
        if (isStorageLow) {
            AppLogger.info("checkRequirement: storage too low, setting error");
            errorCode.postValue(ERROR_LOW_STORAGE_THRESHOLD);
            return false;
        }
        AppLogger.info("checkRequirement: all requirements passed");
        return true;
    }

    /**
     * 将毫秒时长格式化为展示文本。
     *
     * @param durationMs 时长毫秒
     */
    private String formatDuration(long durationMs) {
        // Example: 3725000 ms is 3725 s, which splits into 1 h, 2 min and 5 s and prints
        // "01:02:05"; 65000 ms has no hours and prints "01:05".
        try {
            long totalSeconds = durationMs / 1000;
            long hours = totalSeconds / 3600;
            long minutes = (totalSeconds % 3600) / 60;
            long seconds = totalSeconds % 60;

            if (hours > 0) {
                return String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                return String.format("%02d:%02d", minutes, seconds);
            }
        } catch (Exception e) {
            AppLogger.info("formatDuration 格式化时间出错: " + e.getMessage());
            return "00:00";
        }
    }

    /**
     * 根据存储信息返回采样率。
     */
    public int getSampleRate() {
        // The device enum is mapped to Hz: RATE_8K 8000, RATE_32K 32000, RATE_44K 44100. Any other
        // value, or no storage info, gives 16000.
        int sampleRate = 16000;

        if (storageInfo == null || storageInfo.getSampleRate() == null) {
            return sampleRate;
        }
        CRPRecordingSampleRate recordingSampleRate = storageInfo.getSampleRate();

        if (recordingSampleRate == CRPRecordingSampleRate.RATE_8K) {
            sampleRate = 8000;
        } else if (recordingSampleRate == CRPRecordingSampleRate.RATE_32K) {
            sampleRate = 32000;
        } else if (recordingSampleRate == CRPRecordingSampleRate.RATE_44K) {
            sampleRate = 44100;
        }
        return sampleRate;
    }

    /**
     * 根据存储信息返回码率。
     */
    public int getBitrate() {
        // BITRATE_16K, 32K and 64K map to 16, 32 and 64; any other value or missing info gives
        // 128.
        int bitrate = 128;

        if (storageInfo == null || storageInfo.getBitrate() == null) {
            return bitrate;
        }

        CRPRecordingBitrate recordingBitrate = storageInfo.getBitrate();

        if (recordingBitrate == CRPRecordingBitrate.BITRATE_16K) {
            bitrate = 16;
        } else if (recordingBitrate == CRPRecordingBitrate.BITRATE_32K) {
            bitrate = 32;
        } else if (recordingBitrate == CRPRecordingBitrate.BITRATE_64K) {
            bitrate = 64;
        }
        return bitrate;
    }

    /**
     * 根据存储信息返回声道数。
     */
    private int getChannels() {
        // Only STEREO gives 2 channels; every other value and missing info give 1.
        int channels = 1;

        if (storageInfo == null || storageInfo.getChannels() == null) {
            return channels;
        }

        CRPRecordingChannels recordingChannels = storageInfo.getChannels();

        if (recordingChannels == CRPRecordingChannels.STEREO) {
            channels = 2;
        } else {
            channels = 1;
        }
        return channels;
    }

    /**
     * 删除结果回调
     *
     * @param isSuccess 是否删除成功
     * @param filename 文件名
     */
    @Override
    public void onDeleteResult(boolean isSuccess, String filename) {
        // Only logged; device deletions are not confirmed before the next step.
        AppLogger.info("onDeleteResult success: " + isSuccess + ", filename: " + filename);
    }

    /**
     * 传输状态回调
     *
     * @param transInProgress 是否正在传输
     * @param filename 文件名
     */
    @Override
    public void onTransState(boolean transInProgress, String filename) {
        // Only logged; transfer state is tracked through the download listener instead.
        AppLogger.info("onTransState transferring: " + transInProgress + ", filename: " + filename);
    }

    /**
     * 录音进行中时取消正在进行的下载：先通过 SDK 取消传输，再刷新本地下载状态。
     */
    private void cancelDownloadIfRecordingActive() {
        // Sets pendingSyncAfterRecordingEnds so the NONE state at the end of the session triggers
        // a new sync, and returns the view to IDLE with no error text.
        if (!isDownloadInFlight()) {
            return;
        }
        AppLogger.info("cancelDownloadIfRecordingActive: cancel in-progress download during recording");
        cancelPendingFileNotFoundRetry();
        RecordingManager.getInstance().cancelDownload();
        clearDownloadInFlight();
        pendingSyncAfterRecordingEnds = true;
        downloadFailDesc.postValue("");
        downloadState.postValue(MediaDownloadView.DownloadState.IDLE);
    }

    /**
     * 存在下载时取消 SDK 下载，并标记重连后恢复。
     */
    public void onBleDisconnectedWhileDownloading() {
        // The pending-success flag is cleared so running conversions cannot post SUCCESS for an
        // interrupted batch. pendingResumeDownload keeps downloadCurrentIndex from resetting when
        // the list is queried after reconnect.
        if (!isDownloadInFlight()) {
            AppLogger.info("onBleDisconnectedWhileDownloading: skip, isDownloading="
                    + isDownloading.getValue() + ", downloadInFlight=" + downloadInFlight
                    + ", pendingResumeDownload=" + pendingResumeDownload);
            return;
        }
        AppLogger.info("onBleDisconnectedWhileDownloading: cancel SDK download & mark pending resume, downloadState="
                + downloadState.getValue());

        pendingImportSuccessAfterConversions = false;
        RecordingManager.getInstance().cancelDownload();
        clearDownloadInFlight();
        pendingResumeDownload = true;
    }

    /**
     * BLE 重连后若有待恢复的下载，延迟查询录音文件列表。
     */
    public void onBleReconnectedResumeDownload() {
        // Nothing happens unless a disconnect interrupted a download. During recording the resume
        // stays pending and a sync is deferred to the end of the session.
        if (!pendingResumeDownload) {
            AppLogger.info("onBleReconnectedResumeDownload: skip, pendingResumeDownload=false, isDownloading="
                    + isDownloading.getValue() + ", downloadState=" + downloadState.getValue());
            return;
        }
        if (isDeviceRecordingSessionActive()) {
            pendingSyncAfterRecordingEnds = true;
            AppLogger.info("onBleReconnectedResumeDownload: recording active, defer resume until recording ends");
            return;
        }
        // Cleared before the query so a later reconnect does not schedule a second resume for the
        // same interruption.
        pendingResumeDownload = false;
        scheduleDownloadResumeQuery();
    }

    /**
     * Schedules one file-list query AUTO_DOWNLOAD_DELAY_MS later; a second call while it is
     * pending is ignored. The result comes back through onRecordingFileList.
     */
    private void scheduleDownloadResumeQuery() {
        if (pendingDownloadResumeQueryRunnable != null) {
            AppLogger.info("onBleReconnectedResumeDownload: resume query already scheduled");
            return;
        }
        AppLogger.info("onBleReconnectedResumeDownload: scheduling queryRecordingFileList in "
                + (AUTO_DOWNLOAD_DELAY_MS / 1000) + "s");
        pendingDownloadResumeQueryRunnable = () -> {
            pendingDownloadResumeQueryRunnable = null;
            // Connection and busy state are checked again when the delay ends, because both can
            // change in 2 s.
            if (!BleConnectionManager.getInstance().isConnected()) {
                AppLogger.info("onBleReconnectedResumeDownload: disconnected again, abort resume");
                return;
            }
            if (isImportBatchInProgress()) {
                AppLogger.info("onBleReconnectedResumeDownload: import batch already in progress, skip duplicate query");
                return;
            }
            AppLogger.info("onBleReconnectedResumeDownload: execute queryRecordingFileList, isDownloading="
                    + isDownloading.getValue()
                    + ", downloadState=" + downloadState.getValue());
            RecordingManager.getInstance().queryRecordingFileList();
        };
        mainHandler.postDelayed(pendingDownloadResumeQueryRunnable, AUTO_DOWNLOAD_DELAY_MS);
    }

    /**
     * Cancels the current transfer and retries the same index after FILE_NOT_FOUND_RETRY_DELAY_MS.
     * The pending flag is set before cancelDownload so the cancel error from that call is ignored
     * by the listener.
     */
    private void scheduleFileNotFoundRetry(int fileIndex) {
        cancelPendingFileNotFoundRetry();
        fileNotFoundRetryPending = true;
        RecordingManager.getInstance().cancelDownload();
        pendingFileNotFoundRetryRunnable = () -> {
            pendingFileNotFoundRetryRunnable = null;
            // If the batch was cleared or failed during the wait, the retry is dropped.
            if (!isDownloadInFlight()) {
                AppLogger.warn("FILE_NOT_FOUND retry skipped, download no longer in flight");
                fileNotFoundRetryPending = false;
                return;
            }
            if (isStreamSwitchBlocking()) {
                AppLogger.info("FILE_NOT_FOUND retry deferred, stream switch still in progress");
                pendingFileNotFoundRetryIndex = fileIndex;
                scheduleStreamSwitchTimeout();
                return;
            }
            // Clears any deferred index before retrying so onStreamSwitchReady does not start the
            // same retry again.
            pendingFileNotFoundRetryIndex = -1;
            downloadFile(fileIndex);
        };
        mainHandler.postDelayed(pendingFileNotFoundRetryRunnable, FILE_NOT_FOUND_RETRY_DELAY_MS);
    }

    /**
     * Also clears the pending flag and deferred index, so a later cancel error from the device is
     * handled normally.
     */
    private void cancelPendingFileNotFoundRetry() {
        fileNotFoundRetryPending = false;
        pendingFileNotFoundRetryIndex = -1;
        if (pendingFileNotFoundRetryRunnable != null) {
            mainHandler.removeCallbacks(pendingFileNotFoundRetryRunnable);
            pendingFileNotFoundRetryRunnable = null;
        }
    }

    /**
     * The three cancel methods below each remove their own Runnable and null the field so the
     * matching schedule method can run again.
     */
    private void cancelPendingRecoveryQuery() {
        if (pendingRecoveryQueryRunnable != null) {
            mainHandler.removeCallbacks(pendingRecoveryQueryRunnable);
            pendingRecoveryQueryRunnable = null;
        }
    }

    private void cancelPendingAutoDownload() {
        if (pendingAutoDownloadRunnable != null) {
            mainHandler.removeCallbacks(pendingAutoDownloadRunnable);
            pendingAutoDownloadRunnable = null;
        }
    }

    private void cancelPendingDownloadResumeQuery() {
        if (pendingDownloadResumeQueryRunnable != null) {
            mainHandler.removeCallbacks(pendingDownloadResumeQueryRunnable);
            pendingDownloadResumeQueryRunnable = null;
        }
    }

    /**
     * Clearing disposes the running chains and keeps the container usable. The counter is then
     * forced to 0 because disposed chains do not finish normally; any decrement that still arrives
     * is clamped at 0 by onLocalConversionFinished and the doFinally in convertPendingLocalFiles.
     */
    private void cancelInFlightLocalConversions() {
        if (!localConversionDisposables.isDisposed()) {
            localConversionDisposables.clear();
        }
        activeFileConversions.set(0);
        pendingImportSuccessAfterConversions = false;
        AppLogger.info("cancelInFlightLocalConversions: cleared local conversion disposables");
    }

    /**
     * 暂停录音
     */
    public void pauseRecording() {
        RecordingManager.getInstance().pauseRecording();
    }

    /**
     * 进入录音页时，延迟查询设备上遗留的录音文件列表。
     */
    public void recoverPendingDeviceRecordingsOnEnter() {
        // Queries the device for leftover recordings when the page opens, after
        // RECOVERY_QUERY_DELAY_MS and at most once per RECOVERY_QUERY_MIN_INTERVAL_MS. Example: a
        // call at 0 ms schedules, a call at 3000 ms is skipped, a call at 6000 ms is allowed once
        // the first query has run.
        if (!BandSettings.isBandBound()) {
            AppLogger.info("recoverPendingDeviceRecordingsOnEnter: skip, device unbound");
            return;
        }
        if (!BleConnectionManager.getInstance().isConnected()) {
            AppLogger.info("recoverPendingDeviceRecordingsOnEnter: skip, device disconnected");
            return;
        }
        if (isDeviceRecordingSessionActive()) {
            pendingSyncAfterRecordingEnds = true;
            AppLogger.info("recoverPendingDeviceRecordingsOnEnter: recording active, defer query");
            return;
        }
        if (isImportBatchInProgress()) {
            AppLogger.info("recoverPendingDeviceRecordingsOnEnter: skip, import batch already in progress");
            return;
        }
        long now = System.currentTimeMillis();
        if (pendingRecoveryQueryRunnable != null || now - lastRecoveryQueryScheduleMs < RECOVERY_QUERY_MIN_INTERVAL_MS) {
            AppLogger.info("recoverPendingDeviceRecordingsOnEnter: skip duplicate query");
            return;
        }
        lastRecoveryQueryScheduleMs = now;
        pendingRecoveryQueryRunnable = () -> {
            pendingRecoveryQueryRunnable = null;
            // Every condition is checked again after the 800 ms delay because the device can
            // disconnect or start recording in between.
            if (!BandSettings.isBandBound() || !BleConnectionManager.getInstance().isConnected()) {
                AppLogger.info("recoverPendingDeviceRecordingsOnEnter: abort, device unavailable");
                return;
            }
            if (isDeviceRecordingSessionActive() || isImportBatchInProgress()) {
                AppLogger.info("recoverPendingDeviceRecordingsOnEnter: abort, task busy");
                return;
            }
            AppLogger.info("recoverPendingDeviceRecordingsOnEnter: queryRecordingFileList");
            RecordingManager.getInstance().queryRecordingFileList();
        };
        mainHandler.postDelayed(pendingRecoveryQueryRunnable, RECOVERY_QUERY_DELAY_MS);
    }

    /**
     * Decides from the per-file timing fields whether a busy transfer failure should go to zombie
     * recovery; with no start time recorded it always does.
     */
    private boolean shouldTreatBusyErrorAsZombie() {
        if (currentFileDownloadStartMs <= 0) {
            return true;
        }
        long elapsed = System.currentTimeMillis() - currentFileDownloadStartMs;
        if (!hasTransProgressForCurrentFile && elapsed <= ZOMBIE_NO_PROGRESS_MS) {
            return true;
        }
        return hasTransProgressForCurrentFile
                && System.currentTimeMillis() - lastTransProgressMs > ZOMBIE_NO_PROGRESS_MS;
    }

    /**
     * Called when a file request goes out and again when the transfer starts, so the watchdog's 15
     * s are counted from the later of the two.
     */
    private void resetCurrentFileDownloadTracking() {
        currentFileDownloadStartMs = System.currentTimeMillis();
        lastTransProgressMs = 0;
        hasTransProgressForCurrentFile = false;
        scheduleZombieWatchdog();
    }

    /**
     * Called on every progress callback, so the per-file recovery limit counts only recoveries
     * with no progress in between.
     */
    private void resetZombieRecoveryTracking() {
        synchronized (downloadLock) {
            zombieRecoveryFilename = null;
            zombieRecoveryCount = 0;
        }
    }

    /**
     * Combines the three busy signals, in-flight download, running conversions and deferred
     * SUCCESS, through FlagUtils.anyEnabled.
     */
    private boolean isImportBatchInProgress() {
        return FlagUtils.anyEnabled(isDownloadInFlight(), activeFileConversions.get(), pendingImportSuccessAfterConversions);
    }

    /**
     * Called when the queue is exhausted. With conversions still running it only sets the pending
     * flag, and onLocalConversionFinished posts SUCCESS later; otherwise SUCCESS is posted and the
     * list rescanned now.
     */
    private void completeImportSuccessIfConversionsIdle() {
        int activeConversions = activeFileConversions.get();
        if (FlagUtils.isPositive(activeConversions)) {
            pendingImportSuccessAfterConversions = true;
            AppLogger.info("completeImportSuccessIfConversionsIdle: defer SUCCESS, activeConversions="
                    + activeConversions);
            return;
        }
        pendingImportSuccessAfterConversions = false;
        AppLogger.info("completeImportSuccessIfConversionsIdle: posting SUCCESS and refreshing list");
        downloadState.postValue(MediaDownloadView.DownloadState.SUCCESS);
        refreshRecordFileForce();
    }

    /**
     * Decrements the conversion count, clamping at 0. The deferred SUCCESS is posted only when
     * FlagUtils.isOffAndEmpty returns false for the pending flag and remaining count; the post
     * runs on the main handler, which also clears the pending flag.
     */
    private void onLocalConversionFinished() {
        int remainingConversions = activeFileConversions.decrementAndGet();
        if (remainingConversions < 0) {
            activeFileConversions.set(0);
            AppLogger.warn("onLocalConversionFinished: activeFileConversions underflow, reset to 0");
            remainingConversions = 0;
        }
        if (!FlagUtils.isOffAndEmpty(pendingImportSuccessAfterConversions, remainingConversions)) {
            return;
        }
        AppLogger.info("onLocalConversionFinished: conversions idle, posting deferred SUCCESS");
        mainHandler.post(() -> {
            pendingImportSuccessAfterConversions = false;
            downloadState.postValue(MediaDownloadView.DownloadState.SUCCESS);
            refreshRecordFileForce();
        });
    }

    /**
     * A null name counts under the key "". Example for one file: the first, second and third calls
     * return true, the fourth returns false; a call for another file restarts the count at 1.
     */
    private boolean recordZombieRecoveryAttempt(String filename) {
        String recoveryKey = filename == null ? "" : filename;
        synchronized (downloadLock) {
            if (!recoveryKey.equals(zombieRecoveryFilename)) {
                zombieRecoveryFilename = recoveryKey;
                zombieRecoveryCount = 0;
            }
            zombieRecoveryCount++;
            return zombieRecoveryCount <= MAX_ZOMBIE_RECOVERIES_PER_FILE;
        }
    }

    /**
     * For a file that is not last, the error is logged and the queue moves to the next index with
     * no retry, leaving that device file in place. Only the last file is retried, up to
     * MAX_FILE_NOT_FOUND_RETRIES times; after that the batch fails and the count resets.
     */
    private void handleFileNotFoundDuringDownload(int fileIndex, @Nullable String filename) {
        AppLogger.error("文件异常，需与固件端确认异常原因, filename=" + filename);
        int nextIndex = fileIndex + 1;
        if (nextIndex < deviceFileList.size()) {
            currentFileNotFoundRetries = 0;
            downloadFile(nextIndex);
            return;
        }
        if (currentFileNotFoundRetries < MAX_FILE_NOT_FOUND_RETRIES) {
            currentFileNotFoundRetries++;
            AppLogger.warn("FILE_NOT_FOUND retry " + currentFileNotFoundRetries
                    + "/" + MAX_FILE_NOT_FOUND_RETRIES + ", filename=" + filename);
            scheduleFileNotFoundRetry(fileIndex);
            return;
        }
        currentFileNotFoundRetries = 0;
        postImportFailed(R.string.recording_sync_failed);
    }

    /**
     * Replaces entries in place with the current database row for the same MD5 and path, so the
     * list must be mutable; entries with no row found are kept as they were.
     */
    private void refreshRecordListEntriesFromDb(List<RecordingTranscription> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            RecordingTranscription current = records.get(i);
            if (current == null || TextUtils.isEmpty(current.getFilePath())) {
                continue;
            }
            RecordingTranscription fresh = RecordingTranscriptionDaoProxy.getInstance()
                    .getByFileMd5AndPath(current.getFileMd5(), current.getFilePath());
            if (fresh != null) {
                records.set(i, fresh);
            }
        }
    }

    /**
     * Ends the batch as FAIL: pending success is cleared, the failure text is posted, recovery
     * tracking is reset and clearDownloadInFlight also cancels the watchdog and any file-not-found
     * retry.
     */
    private void postImportFailed(@StringRes int messageRes) {
        pendingImportSuccessAfterConversions = false;
        downloadFailDesc.postValue(getApplication().getString(messageRes));
        resetZombieRecoveryTracking();
        clearDownloadInFlight();
        downloadState.postValue(MediaDownloadView.DownloadState.FAIL);
    }

    /**
     * Runs a download that was deferred by the stream-switch gate. The pending flag is cleared on
     * every exit except while recording or while the gate still blocks, so the download is tried
     * again on the next ready signal.
     */
    private void tryExecutePendingAutoDownload() {
        if (!pendingAutoDownloadAfterStreamReady || isDeviceRecordingSessionActive()) {
            return;
        }
        if (isStreamSwitchBlocking()) {
            return;
        }
        if (deviceFileList.isEmpty()) {
            pendingAutoDownloadAfterStreamReady = false;
            return;
        }
        if (isDownloadInFlight()) {
            pendingAutoDownloadAfterStreamReady = false;
            return;
        }
        // The files may have been imported while the gate was closed; the view then returns to
        // IDLE.
        if (areAllDeviceFilesAlreadyImported(deviceFileList)) {
            AppLogger.info("tryExecutePendingAutoDownload: files already imported, skip");
            pendingAutoDownloadAfterStreamReady = false;
            downloadState.postValue(MediaDownloadView.DownloadState.IDLE);
            return;
        }
        pendingAutoDownloadAfterStreamReady = false;
        AppLogger.info("tryExecutePendingAutoDownload: stream ready, starting download");
        startDownload();
    }

    /**
     * 流切换闸口当前始终放行。
     */
    private boolean isStreamSwitchBlocking() {
        return false;
    }

    /**
     * Takes the session start from the start timestamp, or from contentStart when that is 0, and
     * stores its offset against the current wall-clock time. updateRecordList later reads it with
     * the session seconds parsed from a file name.
     */
    private void rememberRecordingSessionTime(@NonNull CRPRecordingStateInfo stateInfo) {
        long sessionStartMs = stateInfo.getStartTimestamp() > 0
                ? stateInfo.getStartTimestamp()
                : stateInfo.getContentStart();
        if (sessionStartMs <= 0) {
            return;
        }
        if (SessionUtcOffsetStore.getInstance().recordOffset(sessionStartMs, (int) stateInfo.getDuration(), System.currentTimeMillis())) {
            AppLogger.info("recording session UTC mapping added");
        }
    }

    private boolean isDeviceRecordingSessionActive() {
        return deviceRecordingSessionActive;
    }

    /**
     * Only one timeout is pending at a time. When it fires it continues only if the switch flag is
     * still set; otherwise the gate has already opened.
     */
    private void scheduleStreamSwitchTimeout() {
        if (streamSwitchTimeoutRunnable != null) {
            return;
        }
        streamSwitchTimeoutRunnable = () -> {
            streamSwitchTimeoutRunnable = null;
            if (!streamSwitchInProgress) {
                return;
            }
            AppLogger.warn("stream switch ready timeout, proceed with pending download");
            onStreamSwitchReady();
        };
        mainHandler.postDelayed(streamSwitchTimeoutRunnable, STREAM_SWITCH_READY_TIMEOUT_MS);
    }

    private void cancelZombieWatchdog() {
        if (zombieWatchdogRunnable != null) {
            mainHandler.removeCallbacks(zombieWatchdogRunnable);
            zombieWatchdogRunnable = null;
        }
    }

    private void cancelStreamSwitchTimeout() {
        if (streamSwitchTimeoutRunnable != null) {
            mainHandler.removeCallbacks(streamSwitchTimeoutRunnable);
            streamSwitchTimeoutRunnable = null;
        }
    }

    /**
     * Closing the gate also drops any deferred auto-download, which is why onCleared marks pending
     * recovery before calling it.
     */
    private void cancelStreamSwitchGate() {
        cancelStreamSwitchTimeout();
        pendingAutoDownloadAfterStreamReady = false;
    }

    /**
     * Runs after the auto-download delay and checks again, since recording may have started or the
     * files may have been imported during the wait.
     */
    private void scheduleAutoDownloadWhenReady() {
        if (isDeviceRecordingSessionActive()) {
            pendingSyncAfterRecordingEnds = true;
            AppLogger.info("onRecordingFileList: recording active after delay, defer sync until recording ends");
            downloadState.postValue(MediaDownloadView.DownloadState.IDLE);
            return;
        }
        if (areAllDeviceFilesAlreadyImported(deviceFileList)) {
            AppLogger.info("onRecordingFileList: files imported during delay, skip startDownload");
            downloadState.postValue(MediaDownloadView.DownloadState.IDLE);
            return;
        }
        if (isStreamSwitchBlocking()) {
            AppLogger.info("onRecordingFileList: stream switch in progress, defer auto download");
            pendingAutoDownloadAfterStreamReady = true;
            scheduleStreamSwitchTimeout();
            return;
        }
        startDownload();
    }

    /**
     * An empty or null list returns false, so an empty queue is never treated as fully imported.
     * Each check can save identity data to matching database rows.
     */
    private boolean areAllDeviceFilesAlreadyImported(@Nullable List<String> deviceFiles) {
        if (deviceFiles == null || deviceFiles.isEmpty()) {
            return false;
        }
        for (String deviceFile : deviceFiles) {
            if (!isDeviceFileAlreadyImported(deviceFile)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The deferred retry is started 300 ms later and only while a batch is still in flight; its
     * index is cleared first so it cannot start twice.
     */
    private void onStreamSwitchReady() {
        streamSwitchInProgress = false;
        cancelStreamSwitchTimeout();
        tryExecutePendingAutoDownload();
        if (pendingFileNotFoundRetryIndex >= 0 && isDownloadInFlight()) {
            int retryIndex = pendingFileNotFoundRetryIndex;
            pendingFileNotFoundRetryIndex = -1;
            AppLogger.info("resume FILE_NOT_FOUND retry after stream ready, index=" + retryIndex);
            mainHandler.postDelayed(() -> downloadFile(retryIndex), 300);
        }
    }

    /**
     * Re-armed on every file start and every progress callback, so it fires 15 s after the latest
     * one. It acts only if the batch is still in flight and the current file has had no progress
     * at all.
     */
    private void scheduleZombieWatchdog() {
        cancelZombieWatchdog();
        zombieWatchdogRunnable = () -> {
            if (!isDownloadInFlight() || hasTransProgressForCurrentFile) {
                return;
            }
            AppLogger.warn("zombie watchdog: no onTransProgress within "
                    + ZOMBIE_NO_PROGRESS_MS + "ms");
            handleZombieDownloadState();
        };
        mainHandler.postDelayed(zombieWatchdogRunnable, ZOMBIE_NO_PROGRESS_MS);
    }

    /**
     * Cancels the stalled transfer and, while the device is connected and bound, asks for the file
     * list again; pendingResumeDownload stays set so onRecordingFileList keeps the current index.
     * Past the per-file limit, or when disconnected, the batch fails instead.
     */
    private void handleZombieDownloadState() {
        String staleFilename = currentDownloadingFilename;
        if (!recordZombieRecoveryAttempt(staleFilename)) {
            AppLogger.warn("handleZombieDownloadState: exceed retry limit, filename=" + staleFilename);
            RecordingManager.getInstance().cancelDownload();
            postImportFailed(R.string.recording_sync_failed);
            return;
        }
        AppLogger.warn("handleZombieDownloadState: cancel SDK download session and recover, filename="
                + staleFilename + ", retry=" + zombieRecoveryCount + "/" + MAX_ZOMBIE_RECOVERIES_PER_FILE);
        cancelZombieWatchdog();
        RecordingManager.getInstance().cancelDownload();
        clearDownloadInFlight();
        if (BleConnectionManager.getInstance().isConnected() && BandSettings.isBandBound()) {
            pendingResumeDownload = true;
            scheduleDownloadResumeQuery();
        } else {
            pendingResumeDownload = false;
            postImportFailed(R.string.recording_sync_failed);
        }
    }

    /**
     * 在下载动作发出前尽早锁定相关状态，避免并发重复触发。
     */
    private boolean markDownloadInFlight() {
        // Test-and-set under the lock: returns false when a batch is already in flight, true after
        // taking it.
        synchronized (downloadLock) {
            if (downloadInFlight) {
                return false;
            }
            downloadInFlight = true;
        }
        return true;
    }

    /**
     * Written under the lock so it stays consistent with downloadInFlight.
     */
    private void setCurrentDownloadingFilename(String filename) {
        synchronized (downloadLock) {
            currentDownloadingFilename = filename;
        }
    }

    /**
     * 清除下载进行中状态。
     */
    private void clearDownloadInFlight() {
        // Also stops the watchdog and any file-not-found retry, because both would otherwise act
        // on a batch that is no longer running.
        cancelZombieWatchdog();
        cancelPendingFileNotFoundRetry();
        currentFileNotFoundRetries = 0;
        synchronized (downloadLock) {
            downloadInFlight = false;
            currentDownloadingFilename = null;
        }
        setDownloadingValue(false);
    }

    /**
     * The LiveData value is checked as well because it is set by setDownloadingValue and may be
     * posted later than the volatile flag.
     */
    private boolean isDownloadInFlight() {
        return downloadInFlight || Boolean.TRUE.equals(isDownloading.getValue());
    }

    /**
     * LiveData.setValue is allowed only on the main thread, so off the main thread the value is
     * posted and appears a little later.
     */
    private void setDownloadingValue(boolean isDownloadingValue) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            isDownloading.setValue(isDownloadingValue);
        } else {
            isDownloading.postValue(isDownloadingValue);
        }
    }

    /**
     * In force mode every file is reprocessed. Otherwise only files whose path is not in the
     * database are processed; with none new, the list is rebuilt from the database so deleted
     * files drop out.
     */
    private void updateRecordListSmart(List<File> audioList, boolean forceRefresh) {
        if (audioList == null || audioList.isEmpty()) {
            AppLogger.info("updateRecordListSmart: audioList is empty");
            return;
        }

        // 如果是强制刷新模式，直接更新整个列表
        if (forceRefresh) {
            AppLogger.info("updateRecordListSmart: force refresh mode, processing all files");
            updateRecordList(audioList, true);
            return;
        }

        // 先从数据库读取所有现有记录
        List<RecordingTranscription> existingRecords = RecordingTranscriptionDaoProxy.getInstance().getAllTranscriptions();
        Set<String> existingFilePaths = new java.util.HashSet<>();

        // 构建现有文件路径集合
        if (existingRecords != null) {
            for (RecordingTranscription record : existingRecords) {
                existingFilePaths.add(record.getFilePath());
            }
        }

        // 找出真正的新文件（不在数据库中的文件）
        List<File> newFiles = new ArrayList<>();
        for (File file : audioList) {
            if (!existingFilePaths.contains(file.getAbsolutePath())) {
                newFiles.add(file);
                AppLogger.info("updateRecordListSmart: new file detected: " + file.getName());
            }
        }

        // 如果有新文件，只处理新文件
        if (!newFiles.isEmpty()) {
            AppLogger.info("updateRecordListSmart: processing " + newFiles.size() + " new files");
            updateRecordList(newFiles, true);
        } else {
            AppLogger.info("updateRecordListSmart: no new files to process");
            // 没有新文件，刷新 UI 显示数据库最新状态（确保删除的文件不再显示）
            repostVisibleRecordsFromDb(audioList);
        }
    }

    /**
     * Posts database rows whose path is among the given files and is not a memo file, one per
     * path, newest id first. When no row matches nothing is posted, so the list keeps its previous
     * value.
     */
    private void repostVisibleRecordsFromDb(List<File> audioFiles) {
        List<RecordingTranscription> existingRecords = RecordingTranscriptionDaoProxy.getInstance().getAllTranscriptions();
        // 构建磁盘上音频文件路径集合
        Set<String> audioFilePaths = new HashSet<>();
        for (File f : audioFiles) {
            audioFilePaths.add(f.getAbsolutePath());
        }
        AppLogger.info("repostVisibleRecordsFromDb: audioFilePaths.size() = " + audioFilePaths.size() + ", existingRecords.size() = " + (existingRecords != null ? existingRecords.size() : 0));
        List<RecordingTranscription> fileList = new ArrayList<>();
        if (existingRecords != null) {
            for (RecordingTranscription existing : existingRecords) {
                // 跳过磁盘上不存在的记录（已被删除）
                AppLogger.info("repostVisibleRecordsFromDb: db record id=" + existing.getId() + ", filePath=" + existing.getFilePath() + ", fileMd5=" + existing.getFileMd5());
                if (audioFilePaths.contains(existing.getFilePath()) && isNormalRecordForList(existing)) {
                    fileList.add(existing);
                }
            }
        }
        if (!fileList.isEmpty()) {
            // A LinkedHashMap keeps the first-seen order per path while a better row for the same
            // path replaces the stored one.
            Map<String, RecordingTranscription> deduplicatedByPath = new LinkedHashMap<>();
            for (RecordingTranscription item : fileList) {
                RecordingTranscription existingItem = deduplicatedByPath.get(item.getFilePath());
                if (existingItem == null || isBetterRecordForList(item, existingItem)) {
                    deduplicatedByPath.put(item.getFilePath(), item);
                }
            }

            List<RecordingTranscription> deduplicatedList = new ArrayList<>(deduplicatedByPath.values());
            if (deduplicatedList.size() != fileList.size()) {
                AppLogger.warn("repostVisibleRecordsFromDb: detected duplicates, before="
                        + fileList.size() + ", after dedup=" + deduplicatedList.size());
            }
            deduplicatedList.sort(this::compareRecordByImportOrder);
            refreshRecordListEntriesFromDb(deduplicatedList);
            AppLogger.info("repostVisibleRecordsFromDb: posting " + deduplicatedList.size() + " records to recordList");
            recordList.postValue(deduplicatedList);
        }
    }

    /**
     * Higher score wins; on a tie the larger id wins, and a candidate with a null id never
     * replaces. Example: scores 2 and 2 with ids 9 and 4 keep id 9.
     */
    private boolean isBetterRecordForList(@Nullable RecordingTranscription candidate,
                                          @Nullable RecordingTranscription current) {
        int candidateScore = getRecordListScore(candidate);
        int currentScore = getRecordListScore(current);
        if (candidateScore != currentScore) {
            return candidateScore > currentScore;
        }
        Long candidateId = candidate != null ? candidate.getId() : null;
        Long currentId = current != null ? current.getId() : null;
        if (candidateId == null) {
            return false;
        }
        return currentId == null || candidateId > currentId;
    }

    /**
     * Ranks rows for the same path: status 2, 3 or 4 scores 3, a task id or any transcription text
     * or title scores 2, anything else 1, and null 0.
     */
    private int getRecordListScore(@Nullable RecordingTranscription record) {
        if (record == null) {
            return 0;
        }
        int status = record.getTranscriptionStatus();
        if (status == 4 || status == 2) {
            return 3;
        }
        if (status == 3) {
            return 3;
        }
        if (!TextUtils.isEmpty(record.getTranscriptionTaskId())) {
            return 2;
        }
        if (!TextUtils.isEmpty(record.getTranscription()) || !TextUtils.isEmpty(record.getTranscriptionTitle())) {
            return 2;
        }
        return 1;
    }

    /**
     * Sorts by id descending with nulls last; a null id counts as 0. Example: ids 12, null and 7
     * sort as 12, 7, then the null-id row.
     */
    private int compareRecordByImportOrder(@Nullable RecordingTranscription left,
                                             @Nullable RecordingTranscription right) {
        if (left == null && right == null) {
            return 0;
        }
        if (left == null) {
            return 1;
        }
        if (right == null) {
            return -1;
        }
        long leftId = left.getId() != null ? left.getId() : 0L;
        long rightId = right.getId() != null ? right.getId() : 0L;
        return Long.compare(rightId, leftId);
    }

    /**
     * Memo MP3s are kept out of the normal list by file-name suffix.
     */
    private boolean isNormalRecordForList(@Nullable RecordingTranscription record) {
        return record != null && !isMemoMp3Path(record.getFilePath());
    }

    /**
     * A row is merged into the list only if it has an MD5, path and name, is not a memo and its
     * file still exists on disk.
     */
    private boolean isValidRecordForListMerge(@Nullable RecordingTranscription record) {
        return record != null
                && !TextUtils.isEmpty(record.getFileMd5())
                && !TextUtils.isEmpty(record.getFilePath())
                && !TextUtils.isEmpty(record.getFileName())
                && isNormalRecordForList(record)
                && new File(record.getFilePath()).exists();
    }

    /**
     * Collects session seconds from .opus and .pcm files waiting for conversion in the recording
     * directory; files already marked deleted or without a parsable timestamp are skipped.
     */
    @NonNull
    private Set<Long> collectPendingLocalConversionSessions() {
        Set<Long> sessionIds = new HashSet<>();
        File recordDir = RecordingManager.getInstance().getRecordingDir();
        if (recordDir == null || !recordDir.exists() || !recordDir.isDirectory()) {
            return sessionIds;
        }
        File[] pendingFiles = recordDir.listFiles(file -> file != null
                && (file.getName().toLowerCase(Locale.US).endsWith(OPUS_SUFFIX)
                || file.getName().toLowerCase(Locale.US).endsWith(PCM_SUFFIX)));
        if (pendingFiles == null || pendingFiles.length == 0) {
            return sessionIds;
        }
        for (File pendingFile : pendingFiles) {
            if (pendingFile == null || isTombstonedAudioFile(pendingFile)) {
                continue;
            }
            long sessionSec = AudioFileNames.parseTimestampSeconds(pendingFile.getName());
            if (sessionSec > 0) {
                sessionIds.add(sessionSec);
            }
        }
        return sessionIds;
    }

    /**
     * Returns 0 for a null row or empty path; otherwise whatever AudioFileNames parses from the
     * file name, where callers treat values at or below 0 as no session.
     */
    private long extractSessionMillisFromRecord(@Nullable RecordingTranscription record) {
        if (record == null || TextUtils.isEmpty(record.getFilePath())) {
            return 0L;
        }
        return AudioFileNames.getTimestampMillis(new File(record.getFilePath()).getName());
    }

    /**
     * Keeps display names of rows from one session consistent. Rows with existing files and this
     * session time get the given modified time, or the first positive one found, saved. A single
     * row loses a generated name; with several, the newest keeps or gets the suggested name and
     * the others lose it.
     */
    private void reconcileSessionCollisionDisplayNames(long sessionMs, long modifiedMs,
                                                       @Nullable RecordingTranscription fallbackRecord) {
        if (sessionMs <= 0) {
            return;
        }
        List<RecordingTranscription> allRecords = RecordingTranscriptionDaoProxy.getInstance().getAllTranscriptions();
        if (allRecords == null || allRecords.isEmpty()) {
            return;
        }
        List<RecordingTranscription> sessionRecords = new ArrayList<>();
        for (RecordingTranscription record : allRecords) {
            if (record == null || TextUtils.isEmpty(record.getFilePath())) {
                continue;
            }
            File file = new File(record.getFilePath());
            if (!file.exists()) {
                continue;
            }
            if (AudioFileNames.getTimestampMillis(file.getName()) != sessionMs) {
                continue;
            }
            // 未传入修改时间时，沿用首个同会话记录的修改时间
            if (modifiedMs <= 0 && record.getLastModifiedMills() > 0) {
                // The parameter is reassigned here, so later rows in the loop and the suggested
                // name use this inherited time.
                modifiedMs = record.getLastModifiedMills();
            }
            if (modifiedMs > 0 && record.getLastModifiedMills() != modifiedMs) {
                record.setLastModifiedMills(modifiedMs);
                record.setLastModifiedTime(TimeUtils.millis2String(modifiedMs, RECORD_TIME_PATTERN));
                RecordingTranscriptionDaoProxy.getInstance().save(record);
            }
            sessionRecords.add(record);
        }
        String suggestedName = AudioFileNames.buildRecordName(sessionMs, modifiedMs);
        if (sessionRecords.size() <= 1) {
            if (!sessionRecords.isEmpty()) {
                RecordingTranscription single = sessionRecords.get(0);
                String currentName = single.getCustomName();
                // A name that only repeats the generated pattern is cleared so the UI shows the
                // default name.
                if (AudioFileNames.isFileNameMatching(currentName, sessionMs, modifiedMs)) {
                    single.setCustomName(null);
                    RecordingTranscriptionDaoProxy.getInstance().save(single);
                    syncCurrentRecordCustomName(fallbackRecord, single);
                }
            }
            AppLogger.info("reconcileSessionCollisionDisplayNames: single sibling, sessionMs=" + sessionMs);
            return;
        }
        // Newest first, so index 0 is the row with the highest id.
        sessionRecords.sort(this::compareRecordByImportOrder);
        AppLogger.info("reconcileSessionCollisionDisplayNames: sessionMs=" + sessionMs
                + ", siblings=" + sessionRecords.size());
        for (int i = 0; i < sessionRecords.size(); i++) {
            RecordingTranscription target = sessionRecords.get(i);
            String currentName = target.getCustomName();
            if (i == 0) {
                if (TextUtils.isEmpty(currentName) || suggestedName.equals(currentName)) {
                    target.setCustomName(suggestedName);
                    RecordingTranscriptionDaoProxy.getInstance().save(target);
                }
            } else if (suggestedName.equals(currentName)) {
                target.setCustomName(null);
                RecordingTranscriptionDaoProxy.getInstance().save(target);
            }
            // Keeps the caller's in-memory record in step with the row just saved, when both have
            // the same path.
            syncCurrentRecordCustomName(fallbackRecord, target);
        }
    }

    /**
     * Copies the custom name only when both records have the same non-empty path.
     */
    private void syncCurrentRecordCustomName(@Nullable RecordingTranscription current,
                                             @Nullable RecordingTranscription updated) {
        if (current == null || updated == null) {
            return;
        }
        if (TextUtils.isEmpty(current.getFilePath())
                || !TextUtils.equals(current.getFilePath(), updated.getFilePath())) {
            return;
        }
        current.setCustomName(updated.getCustomName());
    }

    /**
     * Resets the one-shot guard so the dirty-row scan runs again, as needed right after a delete.
     */
    private void cleanDirtyRecordingTranscriptionsForced() {
        dirtyRecordCleaned = false;
        cleanDirtyRecordingTranscriptionsIfNeeded();
    }

    /**
     * Runs at most once until forced: every row without an existing file on disk is deleted from
     * the database.
     */
    private void cleanDirtyRecordingTranscriptionsIfNeeded() {
        if (dirtyRecordCleaned) {
            return;
        }
        dirtyRecordCleaned = true;
        List<RecordingTranscription> allTranscriptions =
                RecordingTranscriptionDaoProxy.getInstance().getAllTranscriptions();
        if (allTranscriptions == null || allTranscriptions.isEmpty()) {
            return;
        }
        int deletedCount = 0;
        for (RecordingTranscription record : allTranscriptions) {
            if (isDirtyRecordingTranscription(record)) {
                RecordingTranscriptionDaoProxy.getInstance().delete(record);
                deletedCount++;
                AppLogger.warn("cleanDirtyRecordingTranscriptions: deleted dirty record: " + record);
            }
        }
        if (deletedCount > 0) {
            AppLogger.warn("cleanDirtyRecordingTranscriptions: deleted count = " + deletedCount);
        }
    }

    private boolean isDirtyRecordingTranscription(@Nullable RecordingTranscription record) {
        return record == null
                || TextUtils.isEmpty(record.getFilePath())
                || !new File(record.getFilePath()).exists();
    }

    /**
     * Deleting the whole list also removes sessions still waiting for local conversion, so those
     * cannot reappear once converted.
     */
    public void deleteAllRecordList(List<RecordingTranscription> deleteList) {
        deleteRecordList(deleteList, true);
    }

    /**
     * Wraps a single record; a null argument does nothing.
     */
    public void deleteRecordList(RecordingTranscription deleteList) {
        if (deleteList == null) {
            return;
        }
        deleteRecordList(java.util.Collections.singletonList(deleteList));
    }

    public void deleteRecordList(List<RecordingTranscription> deleteList) {
        deleteRecordList(deleteList, false);
    }

    /**
     * Deletes records with their files and database rows, and marks their sessions and content so
     * imports in progress cannot write them back. Other rows from the same device with the same
     * MD5 and status 0 or 1 are deleted too. Display names of surviving siblings are reconciled
     * afterwards and the list is reposted.
     */
    private void deleteRecordList(List<RecordingTranscription> deleteList, boolean includePendingLocalConversions) {
        if (deleteList == null || deleteList.isEmpty()) {
            return;
        }

        // Session ids are kept in seconds: 12345678 ms becomes 12345 s, the unit RecentIdCache and
        // the artifact cleaner match on.
        Set<Long> deletedSessionIds = new HashSet<>();
        for (RecordingTranscription item : deleteList) {
            if (item == null) {
                continue;
            }
            long sessionMs = extractSessionMillisFromRecord(item);
            if (sessionMs > 0) {
                deletedSessionIds.add(sessionMs / 1000L);
            }
        }

        // Only deleteAllRecordList includes pending conversion sessions; other deletes leave
        // queued conversions alone.
        Set<Long> pendingSessionIds = includePendingLocalConversions
                ? collectPendingLocalConversionSessions()
                : java.util.Collections.emptySet();
        deletedSessionIds.addAll(pendingSessionIds);

        List<RecordingTranscription> expandedDeleteList = new ArrayList<>();
        Set<String> expandedPathSet = new HashSet<>();
        for (RecordingTranscription item : deleteList) {
            if (item == null) {
                continue;
            }
            expandedDeleteList.add(item);
            if (!TextUtils.isEmpty(item.getFilePath())) {
                expandedPathSet.add(item.getFilePath());
            }
        }

        // The marks are set first inside the lock, so an import that takes the lock next already
        // sees them as deleted.
        synchronized (RECORDING_DELETE_WRITEBACK_LOCK) {
            RecentIdCache.getInstance().markIds(deletedSessionIds, System.currentTimeMillis());
            for (RecordingTranscription item : deleteList) {
                if (item != null) {
                    // Content keys are marked by device address plus MD5;
                    // discardRecentlyDeletedContentDuplicate and insertRecordFromImport check
                    // them.
                    ExpiringKeyCache.getInstance().mark(item.getDeviceAddress(), item.getFileMd5());
                }
            }

            // Looks for other rows with status 0 or 1 holding the same device content, so a
            // duplicate copy is not left behind.
            List<RecordingTranscription> allTranscriptions = RecordingTranscriptionDaoProxy.getInstance().getAllTranscriptions();
            if (allTranscriptions != null) {
                for (RecordingTranscription item : allTranscriptions) {
                    if (item == null || TextUtils.isEmpty(item.getFilePath()) || expandedPathSet.contains(item.getFilePath())) {
                        continue;
                    }
                    if (item.getTranscriptionStatus() != 1
                            && item.getTranscriptionStatus() != 0) {
                        continue;
                    }
                    if (!matchesDeletedDeviceContent(item, deleteList)) {
                        continue;
                    }
                    expandedDeleteList.add(item);
                    expandedPathSet.add(item.getFilePath());
                    long itemSessionMs = extractSessionMillisFromRecord(item);
                    if (itemSessionMs > 0) {
                        deletedSessionIds.add(itemSessionMs / 1000L);
                    }
                }
            }
            // Marked again because the expansion above may have added sessions.
            RecentIdCache.getInstance().markIds(deletedSessionIds, System.currentTimeMillis());

            // Transcriptions are cancelled before any file is deleted.
            TranscriptionRequester requester = transcriptionRequester;
            if (requester != null) {
                requester.cancelTranscriptionForDeletedRecords(expandedDeleteList);
            }
            // Running conversions are stopped before their sources and outputs are deleted, so
            // none can write a result afterwards.
            cancelInFlightLocalConversions();
            // The session is read before the files are deleted; the database rows are then removed
            // for the file and its session siblings.
            for (RecordingTranscription item : expandedDeleteList) {
                long sessionMs = extractSessionMillisFromRecord(item);
                deleteRecordingArtifacts(item);
                deleteDbRecordsForItem(item, sessionMs);
            }
            // Pending sessions have no row in the delete list, so their files and rows are removed
            // by session id.
            deleteRecordingSessions(pendingSessionIds);
            // A forced scan removes rows whose files disappeared in the deletes above.
            cleanDirtyRecordingTranscriptionsForced();
        }
        // Runs outside the lock; surviving rows of an affected session get their names reconciled
        // with no modified time given.
        for (RecordingTranscription item : expandedDeleteList) {
            long sessionMs = extractSessionMillisFromRecord(item);
            if (sessionMs <= 0) {
                continue;
            }
            reconcileSessionCollisionDisplayNames(sessionMs, 0L, null);
        }
        // 清理后立即刷新展示
        repostRecordListFromDb();
    }

    /**
     * True when another row of the same device, compared after normalizeKey, has the same MD5,
     * compared case-insensitively. A match also marks this row's content as recently deleted.
     */
    private boolean matchesDeletedDeviceContent(@Nullable RecordingTranscription record,
                                                @Nullable List<RecordingTranscription> deletedRecords) {
        if (record == null || deletedRecords == null
                || TextUtils.isEmpty(record.getFileMd5())
                || TextUtils.isEmpty(record.getDeviceAddress())) {
            return false;
        }
        String normalizedAddress = ImportedRecordingMatcher.normalizeKey(record.getDeviceAddress());
        for (RecordingTranscription deleted : deletedRecords) {
            if (deleted != null
                    && !TextUtils.isEmpty(deleted.getFileMd5())
                    && !TextUtils.isEmpty(deleted.getDeviceAddress())
                    && record.getFileMd5().equalsIgnoreCase(deleted.getFileMd5())
                    && normalizedAddress.equals(ImportedRecordingMatcher.normalizeKey(deleted.getDeviceAddress()))) {
                ExpiringKeyCache.getInstance().mark(record.getDeviceAddress(), record.getFileMd5());
                return true;
            }
        }
        return false;
    }

    /**
     * With a session timestamp in the name, every file of that session is deleted from the record
     * and output directories. Otherwise the enhanced files, the file itself and its .opus and .pcm
     * siblings are deleted.
     */
    private void deleteRecordingArtifacts(RecordingTranscription item) {
        if (item == null || TextUtils.isEmpty(item.getFilePath())) {
            return;
        }
        File file = new File(item.getFilePath());
        File dir = file.getParentFile();
        if (dir == null) {
            dir = RecordingManager.getInstance().getRecordingDir();
        }

        long sessionSec = AudioFileNames.parseTimestampSeconds(file.getName());
        if (sessionSec > 0) {
            int deletedCount = RecordingSessionArtifactCleaner.forceDeleteSessionArtifacts(
                    sessionSec, dir, RecordingEnhancedPaths.getRecordDir());
            AppLogger.info("deleteRecordingArtifacts: forceClean sessionSec=" + sessionSec
                    + ", deletedFiles=" + deletedCount);
            return;
        }

        RecordingEnhancedPaths.deleteEnhancedFilesFor(file);
        if (file.exists()) {
            file.delete();
        }
        if (dir == null || !dir.exists()) {
            return;
        }
        String baseName = AudioFileNames.stripAudioExtension(file.getName());
        deleteIfExists(new File(dir, baseName + OPUS_SUFFIX));
        deleteIfExists(new File(dir, baseName + PCM_SUFFIX));
    }

    /**
     * Removes the files and database rows of each positive session id; the rows are read once
     * before the loop.
     */
    private void deleteRecordingSessions(Set<Long> sessionIds) {
        if (sessionIds == null || sessionIds.isEmpty()) {
            return;
        }
        File fallbackDir = RecordingManager.getInstance().getRecordingDir();
        File outputDir = RecordingEnhancedPaths.getRecordDir();
        List<RecordingTranscription> allRecords = RecordingTranscriptionDaoProxy.getInstance().getAllTranscriptions();
        for (Long sessionSec : sessionIds) {
            if (sessionSec == null || sessionSec <= 0) {
                continue;
            }
            RecordingSessionArtifactCleaner.forceDeleteSessionArtifacts(sessionSec, fallbackDir, outputDir);
            if (allRecords == null) {
                continue;
            }
            for (RecordingTranscription record : allRecords) {
                if (record == null || TextUtils.isEmpty(record.getFilePath())) {
                    continue;
                }
                if (!RecordingSessionArtifactCleaner.matchesSessionFile(
                        new File(record.getFilePath()).getName(), sessionSec)) {
                    continue;
                }
                RecordingTranscriptionDaoProxy.getInstance().delete(record);
                AppLogger.info("deleteRecordingSessions: deleted pending session db record sessionSec="
                        + sessionSec + ", path=" + record.getFilePath());
            }
            AppLogger.info("deleteRecordingSessions: cleaned pending local session sessionSec=" + sessionSec);
        }
    }

    /**
     * Removes the rows for the item's path, then every row whose file name belongs to the same
     * session second.
     */
    private void deleteDbRecordsForItem(RecordingTranscription item, long sessionMs) {
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getFilePath())) {
            RecordingTranscriptionDaoProxy.getInstance().deleteByFileMd5(item.getFilePath());
        }
        if (sessionMs <= 0) {
            return;
        }
        long sessionSec = sessionMs / 1000L;
        List<RecordingTranscription> all = RecordingTranscriptionDaoProxy.getInstance().getAllTranscriptions();
        if (all == null || all.isEmpty()) {
            return;
        }
        for (RecordingTranscription record : all) {
            if (record == null || TextUtils.isEmpty(record.getFilePath())) {
                continue;
            }
            if (!RecordingSessionArtifactCleaner.matchesSessionFile(new File(record.getFilePath()).getName(), sessionSec)) {
                continue;
            }
            RecordingTranscriptionDaoProxy.getInstance().delete(record);
            AppLogger.info("deleteDbRecordsForItem: deleted session sibling id=" + record.getId()
                    + ", path=" + record.getFilePath());
        }
    }

    /**
     * 转换本地待处理的音频文件。
     */
    public void getNewRecordFile() {
        // Converts leftover opus or pcm files that have no MP3 yet; it does nothing while a
        // conversion runs.
        List<File> candidateFiles = listPendingLocalConversionFiles();
        if (candidateFiles.isEmpty()) {
            AppLogger.info("getNewRecordFile: no pending audio files after filter");
            return;
        }
        convertPendingLocalFiles(candidateFiles, false);
    }

    /**
     * Returns an empty list if the directory is missing or a conversion is running. Otherwise
     * every .pcm or .opus file that still exists, is not marked deleted and has no MP3 with the
     * same base name.
     */
    private List<File> listPendingLocalConversionFiles() {
        File recordingDir = RecordingManager.getInstance().getRecordingDir();
        if (recordingDir == null || !recordingDir.exists() || !recordingDir.isDirectory()) {
            return Collections.emptyList();
        }
        if (activeFileConversions.get() > 0) {
            AppLogger.info("listPendingLocalConversionFiles: conversion already in progress");
            return Collections.emptyList();
        }
        File[] files = recordingDir.listFiles(file -> isAudioFile(file));
        if (files == null || files.length == 0) {
            return Collections.emptyList();
        }
        List<File> candidates = new ArrayList<>();
        for (File file : files) {
            if (shouldSkipAudioConversionFile(file)) {
                continue;
            }
            candidates.add(file);
        }
        return candidates;
    }

    /**
     * 过滤后对每个文件做异步转换，汇总结果后统一更新列表状态。
     */
    private void convertPendingLocalFiles(List<File> sourceFiles, boolean shouldPostDownloadState) {
        // Converts the files one after another as one batch and writes all results back together
        // on the main thread. The counter is raised once for the whole batch, not per file. When
        // called from a retry, the download view is also set to SUCCESS or FAIL.
        if (sourceFiles == null || sourceFiles.isEmpty()) {
            return;
        }
        if (activeFileConversions.get() > 0) {
            AppLogger.info("convertPendingLocalFiles: conversion already in progress, skip");
            return;
        }
        activeFileConversions.incrementAndGet();
        RecordingConversionMemoryGuard.logMemoryState("convertPendingLocalFiles");

        int sampleRate = getSampleRate();
        int channels = getChannels();
        int bitrate = getBitrate();
        String macAddress = BandSettings.getMacAddress();
        Map<String, ImportMark> markMap = new ConcurrentHashMap<>();

        // concatMap keeps the files in order and converts one at a time, which limits memory use.
        Disposable disposable = Observable.fromIterable(sourceFiles)
                .concatMap(pcmAudioFile -> {
                    // Checked before and after each step, because a delete can mark the session
                    // while the batch runs.
                    if (isTombstonedAudioFile(pcmAudioFile)) {
                        AppLogger.info("convertPendingLocalFiles: skip tombstoned " + pcmAudioFile.getName());
                        purgeTombstonedSessionArtifacts(pcmAudioFile);
                        return Observable.empty();
                    }
                    // Each source is matched to a device file by deriving an opus name from its
                    // local name.
                    String firmwareFileName = OpusFileNames.toOpusFileName(pcmAudioFile.getName());
                    AudioFileTransformer audioFileTransformer = new AudioFileTransformer();
                    return audioFileTransformer.opus2pcm(pcmAudioFile)
                            .observeOn(RecordingScheduler.getScheduler())
                            .concatMap(opusAudioFile -> {
                                if (isTombstonedAudioFile(opusAudioFile)) {
                                    AppLogger.info("convertPendingLocalFiles: abort pcm for tombstoned "
                                            + opusAudioFile.getName());
                                    purgeTombstonedSessionArtifacts(opusAudioFile);
                                    return Observable.empty();
                                }
                                // Naming follows processDownloadedFile: a free merged name for the
                                // session, or the source base name.
                                File recordDir = RecordingManager.getInstance().getRecordingDir();
                                long sessionMillisForName = AudioFileNames.getTimestampMillis(opusAudioFile.getName());
                                String mergedBaseName = AudioFileNames.findAvailableMergedName(sessionMillisForName, recordDir);
                                String desiredBaseName = TextUtils.isEmpty(mergedBaseName)
                                        ? AudioFileNames.stripAudioExtension(opusAudioFile.getName())
                                        : mergedBaseName;
                                String targetBaseName = AudioFileNames.stripMp3Suffix(desiredBaseName);
                                return audioFileTransformer.pcm2mp3WithPlaybackEnhance(
                                        opusAudioFile, sampleRate, channels, bitrate, targetBaseName);
                            })
                            .flatMap(mp3File -> {
                                if (isTombstonedAudioFile(mp3File)) {
                                    purgeTombstonedSessionArtifacts(mp3File);
                                    return Observable.empty();
                                }
                                // Recently deleted content is dropped here and its device copy
                                // deleted, and it never reaches the database.
                                if (discardRecentlyDeletedContentDuplicate(mp3File, macAddress, firmwareFileName)) {
                                    return Observable.empty();
                                }
                                // The map is filled on the conversion scheduler and read later on
                                // the main thread, so a ConcurrentHashMap is used.
                                markMap.put(mp3File.getAbsolutePath(), new ImportMark(macAddress, firmwareFileName));
                                // The device copy is deleted per file as soon as its MP3 exists,
                                // not after the whole batch.
                                deleteFirmwareAfterLocalMp3Success(firmwareFileName, mp3File);
                                return Observable.just(mp3File);
                            });
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Gives back the single batch count; the clamp covers a count already forced
                    // to 0.
                    if (activeFileConversions.decrementAndGet() < 0) {
                        activeFileConversions.set(0);
                    }
                })
                .subscribe(mp3List -> {
                    // Results are deduplicated by path and filtered for deletions again, since a
                    // delete may have run during the batch.
                    List<File> deduplicatedMp3List = dedupeAudioFilesByFirmwareSession(mp3List);
                    deduplicatedMp3List = filterOutTombstonedAudioFiles(deduplicatedMp3List);
                    if (deduplicatedMp3List.isEmpty()) {
                        AppLogger.info("convertPendingLocalFiles: no non-deleted files to write back");
                        return;
                    }
                    // The write-back merges with the current list; each new file is then sent to
                    // auto-transcription and the whole list checked.
                    updateRecordList(deduplicatedMp3List, true, markMap);
                    for (File mp3File : deduplicatedMp3List) {
                        processAutoTranscriptionForFile(mp3File);
                    }
                    processAutoTranscriptionForList();
                    // Only the retry path drives the download view; background scans leave it as
                    // it is.
                    if (shouldPostDownloadState) {
                        AppLogger.info("convertPendingLocalFiles: local re-transcode SUCCESS, count=" + deduplicatedMp3List.size());
                        downloadState.postValue(MediaDownloadView.DownloadState.SUCCESS);
                        refreshRecordFileForce();
                    }
                }, throwable -> {
                    // A background scan only logs errors; a retry also reports FAIL.
                    AppLogger.error("convertPendingLocalFiles error: " + throwable.getMessage());
                    if (shouldPostDownloadState) {
                        postImportFailed(R.string.recording_sync_failed);
                    }
                });
        localConversionDisposables.add(disposable);
    }

    /**
     * 按绝对路径去重音频文件。
     *
     * @param audioFiles 多个文件
     */
    private List<File> dedupeAudioFilesByFirmwareSession(List<File> audioFiles) {
        // Keeps one file per absolute path, dropping nulls and files that no longer exist; the
        // first position of a path is kept.
        if (audioFiles == null || audioFiles.isEmpty()) {
            return Collections.emptyList();
        }
        Map<String, File> uniqueByAbsolutePath = new LinkedHashMap<>();
        for (File file : audioFiles) {
            if (file == null || !file.exists()) {
                continue;
            }
            uniqueByAbsolutePath.put(file.getAbsolutePath(), file);
        }
        return new ArrayList<>(uniqueByAbsolutePath.values());
    }

    /**
     * Skips missing or deleted files and files without a parent; "X.opus" is also skipped when
     * "X.mp3" exists beside it.
     */
    private boolean shouldSkipAudioConversionFile(File audioFile) {
        if (audioFile == null || !audioFile.exists()) {
            return true;
        }
        if (isTombstonedAudioFile(audioFile)) {
            AppLogger.info("shouldSkipAudioConversionFile: tombstoned " + audioFile.getName());
            return true;
        }
        File parentDir = audioFile.getParentFile();
        if (parentDir == null) {
            return true;
        }
        String baseName = AudioFileNames.stripAudioExtension(audioFile.getName());
        File mp3File = new File(parentDir, baseName + MP3_SUFFIX);
        if (mp3File.exists()) {
            AppLogger.info("shouldSkipAudioConversionFile: mp3 exists for " + audioFile.getName());
            return true;
        }
        return false;
    }

    /**
     * Deletion marks are checked by file name only, so the same name in another directory counts
     * as deleted too.
     */
    private boolean isTombstonedAudioFile(@Nullable File audioFile) {
        return audioFile != null && RecentIdCache.getInstance().isRecentPath(audioFile.getName());
    }

    /**
     * Deleted files are dropped, with their leftovers purged as a side effect.
     */
    private List<File> filterOutTombstonedAudioFiles(List<File> audioFiles) {
        if (audioFiles == null || audioFiles.isEmpty()) {
            return Collections.emptyList();
        }
        List<File> kept = new ArrayList<>();
        for (File file : audioFiles) {
            if (file == null) {
                continue;
            }
            if (isTombstonedAudioFile(file)) {
                AppLogger.info("filterOutTombstonedAudioFiles: drop " + file.getName());
                purgeTombstonedSessionArtifacts(file);
            } else {
                kept.add(file);
            }
        }
        return kept;
    }

    /**
     * With a session timestamp the whole session is purged from the file's directory, or the
     * recording directory when there is no parent, plus the output directory; without one only the
     * file itself is deleted.
     */
    private void purgeTombstonedSessionArtifacts(@Nullable File audioFile) {
        if (audioFile == null) {
            return;
        }
        long sessionSec = AudioFileNames.parseTimestampSeconds(audioFile.getName());
        if (sessionSec > 0) {
            File dir = audioFile.getParentFile();
            RecordingSessionArtifactCleaner.forceDeleteSessionArtifacts(
                    sessionSec, dir == null ? RecordingManager.getInstance().getRecordingDir() : dir,
                    RecordingEnhancedPaths.getRecordDir());
            return;
        }
        if (audioFile.exists()) {
            audioFile.delete();
        }
    }

    /**
     * 更新记录列表，不附带设备导入标记。
     *
     * @param audioList 音频文件列表
     * @param refreshWebSocketConfig 是否与现有记录合并
     */
    private void updateRecordList(List<File> audioList, boolean refreshWebSocketConfig) {
        // Uses an empty mark map, so no device address or device file name is written to the rows.
        updateRecordList(audioList, refreshWebSocketConfig, Collections.emptyMap());
    }

    /**
     * 读取音频文件信息写入数据库，并刷新记录列表。
     *
     * @param audioList 音频文件列表
     * @param refreshWebSocketConfig 是否与现有记录合并
     * @param markMap 文件路径到设备导入标记的映射
     */
    private void updateRecordList(List<File> audioList, boolean refreshWebSocketConfig, Map<String, ImportMark> markMap) {
        // Filters on the calling thread, then reads metadata and saves rows on the io scheduler
        // and posts the sorted list on the main thread. Memo files and deleted sessions are left
        // out. With the merge flag set the result is merged with the current list, so a partial
        // update does not blank other rows.
        if (audioList == null || audioList.isEmpty()) {
            AppLogger.info("updateRecordList: audioList is empty");
            return;
        }
        List<File> filteredList = new ArrayList<>();
        for (File file : audioList) {
            if (file == null) {
                continue;
            }
            if (isTombstonedAudioFile(file)) {
                AppLogger.info("updateRecordList: skip tombstoned file: " + file.getName());
                purgeTombstonedSessionArtifacts(file);
                continue;
            }
            if (isMemoMp3File(file)) {
                AppLogger.info("updateRecordList: skip memo file from normal list: " + file.getName());
                continue;
            }
            filteredList.add(file);
        }
        if (filteredList.isEmpty()) {
            AppLogger.info("updateRecordList: no normal recording files after memo filter");
            return;
        }
        List<File> dedupedByFirmwareSession = dedupeAudioFilesByFirmwareSession(filteredList);
        if (dedupedByFirmwareSession.isEmpty()) {
            AppLogger.info("updateRecordList: audioList empty after firmware-session dedupe");
            return;
        }

        AppLogger.info("updateRecordList audioList: " + dedupedByFirmwareSession.toString());
        final List<File> dedupedAudioList = dedupedByFirmwareSession;
        // One Observable emits the complete list once, so the subscriber always receives a full
        // list, never single rows.
        Disposable disposable = Observable.<List<RecordingTranscription>>create(
                        new ObservableOnSubscribe<List<RecordingTranscription>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<RecordingTranscription>> emitter) {
                                List<RecordingTranscription> fileModelList = new ArrayList<>();
                                // A single retriever serves every file in the loop and is released
                                // after it.
                                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                try {
                                    for (File audioFile : dedupedAudioList) {
                                        AppLogger.info("updateRecordList getAbsolutePath: " + audioFile.getAbsolutePath());
                                        // Existing rows are found by MD5 plus path, so the same
                                        // content at another path becomes a new row.
                                        String fileMd5 = FileMd5.fileMd5(audioFile.getAbsolutePath());
                                        RecordingTranscription existingRecord =
                                                RecordingTranscriptionDaoProxy.getInstance().getByFileMd5AndPath(fileMd5, audioFile.getAbsolutePath());
                                        String baseName = AudioFileNames.stripAudioExtension(audioFile.getName());
                                        // A timestamp parsed from the name is turned into
                                        // wall-clock time by the offset stored when the session
                                        // was recorded; files without one use the file's
                                        // last-modified time.
                                        long parsedMillis = AudioFileNames.parseMillisFromName(baseName);
                                        long timestampMillis;
                                        String fileName;
                                        String fileLastModifiedTime;
                                        if (parsedMillis > 0) {
                                            timestampMillis = SessionUtcOffsetStore.getInstance()
                                                    .getOffset(parsedMillis / 1000L);
                                            // Without a stored offset, an existing row's time is
                                            // kept, and otherwise RecordTimeAligner.firstPositive
                                            // picks from the parsed time and 0.
                                            if (timestampMillis <= 0) {
                                                timestampMillis = existingRecord != null && existingRecord.getLastModifiedMills() > 0
                                                        ? existingRecord.getLastModifiedMills()
                                                        : RecordTimeAligner.firstPositive(parsedMillis, 0L);
                                            }
                                            fileName = TimeUtils.millis2String(timestampMillis, RECORD_TIME_PATTERN);
                                            fileLastModifiedTime = TimeUtils.millis2String(timestampMillis, RECORD_TIME_PATTERN);
                                        } else {
                                            timestampMillis = FileUtils.getFileLastModified(audioFile);
                                            fileName = AudioFileNames.formatTimeName(baseName, timestampMillis);
                                            fileLastModifiedTime = TimeUtils.millis2String(timestampMillis, RECORD_TIME_PATTERN);
                                        }
                                        String filePath = audioFile.getAbsolutePath();

                                        FileInputStream fis = null;
                                        try {
                                            // The data source is set from an open descriptor,
                                            // which is closed in the inner finally.
                                            fis = new FileInputStream(audioFile);
                                            mediaMetadataRetriever.setDataSource(fis.getFD());
                                            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                            String timeText = "00:00:00";

                                            // A missing or non-numeric duration leaves "00:00:00",
                                            // which differs from the "00:00" used by
                                            // buildFallbackRecord.
                                            if (duration != null) {
                                                try {
                                                    long durationMs = Long.parseLong(duration);
                                                    timeText = formatDuration(durationMs);
                                                } catch (NumberFormatException e) {
                                                    AppLogger.info("updateRecordList: invalid duration format for " + fileName);
                                                }
                                            }

                                            RecordingTranscription record;
                                            // Existing rows are updated in place so their id and
                                            // transcription stay. Rows with transcription text, a
                                            // task id and a status other than 2 are written only
                                            // where a field changed.
                                            if (existingRecord != null) {
                                                // 如果数据库中存在转写内容，则仅更新物理路径相关属性（兼容文件重命名/移动或目录变更）
                                                if (!TextUtils.isEmpty(existingRecord.getTranscription()) &&
                                                        !TextUtils.isEmpty(existingRecord.getTranscriptionTaskId()) &&
                                                        existingRecord.getTranscriptionStatus() != 2) {
                                                    AppLogger.info("updateRecordList: protecting valid transcription content for " + fileName);

                                                    // 同步物理属性，确保 UI 始终显示最新文件名
                                                    if (!fileName.equals(existingRecord.getFileName())) {
                                                        // The file fields are refreshed so a renamed or
                                                        // moved file still shows current data.
                                                        existingRecord.setFileName(fileName);
                                                    }
                                                    if (!filePath.equals(existingRecord.getFilePath())) {
                                                        existingRecord.setFilePath(filePath);
                                                    }
                                                    if (!fileLastModifiedTime.equals(existingRecord.getLastModifiedTime())) {
                                                        existingRecord.setLastModifiedTime(fileLastModifiedTime);
                                                        existingRecord.setLastModifiedMills(timestampMillis);
                                                    }
                                                    if (!timeText.equals(existingRecord.getTimeDuration())) {
                                                        existingRecord.setTimeDuration(timeText);
                                                    }

                                                    record = existingRecord;
                                                } else {
                                                    AppLogger.info("updateRecordList: updating physical properties (no valid transcription)");
                                                    existingRecord.setFileName(fileName);
                                                    existingRecord.setFilePath(filePath);
                                                    existingRecord.setLastModifiedTime(fileLastModifiedTime);
                                                    existingRecord.setLastModifiedMills(timestampMillis);
                                                    existingRecord.setTimeDuration(timeText);
                                                    record = existingRecord;
                                                }
                                            } else {
                                                AppLogger.info("updateRecordList: creating new record for " + fileName);
                                                // A new row starts with this MD5; transcription
                                                // fields stay unset until auto-transcription picks
                                                // the row up.
                                                record = new RecordingTranscription(fileName, filePath, fileLastModifiedTime, timestampMillis, timeText);
                                                record.setFileMd5(fileMd5);
                                            }

                                            // When the save is suppressed the device copy is still
                                            // deleted, so the device does not offer the file
                                            // again.
                                            if (insertRecordFromImport(record, audioFile, markMap)) {
                                                if (parsedMillis > 0) {
                                                    // After a save, other rows of the same session get
                                                    // consistent names; the in-memory record is updated
                                                    // too.
                                                    reconcileSessionCollisionDisplayNames(parsedMillis, timestampMillis, record);
                                                }
                                                fileModelList.add(record);
                                            } else {
                                                deleteFirmwareForSuppressedImport(audioFile, markMap);
                                            }
                                        } catch (Exception e) {
                                            // Failing to read metadata still stores a row, using
                                            // the fallback record with the same import and naming
                                            // steps as above.
                                            AppLogger.info("updateRecordList exception: " + e.getMessage());
                                            RecordingTranscription record = buildFallbackRecord(
                                                    existingRecord,
                                                    fileMd5,
                                                    fileName,
                                                    filePath,
                                                    fileLastModifiedTime,
                                                    timestampMillis
                                            );
                                            if (record != null) {
                                                if (insertRecordFromImport(record, audioFile, markMap)) {
                                                    if (parsedMillis > 0) {
                                                        reconcileSessionCollisionDisplayNames(parsedMillis, timestampMillis, record);
                                                    }
                                                    fileModelList.add(record);
                                                } else {
                                                    deleteFirmwareForSuppressedImport(audioFile, markMap);
                                                }
                                            }
                                        } finally {
                                            if (fis != null) {
                                                fis.close();
                                            }
                                        }
                                    }
                                    mediaMetadataRetriever.release();
                                    // 循环结束后，与现有记录合并
                                    if (refreshWebSocketConfig) {
                                        // Rows already in the UI are preferred as the base; the
                                        // database is read only when the UI list is empty.
                                        List<RecordingTranscription> existingRecords = recordList.getValue();
                                        if (existingRecords == null || existingRecords.isEmpty()) {
                                            existingRecords = RecordingTranscriptionDaoProxy.getInstance().getAllTranscriptions();
                                            AppLogger.info("updateRecordList: recordList is empty, fallback to db records size="
                                                    + (existingRecords == null ? 0 : existingRecords.size()));
                                        }
                                        if (existingRecords != null && !existingRecords.isEmpty()) {
                                            Set<String> modelPathSet = new HashSet<>();
                                            for (RecordingTranscription m : fileModelList) {
                                                modelPathSet.add(m.getFilePath());
                                            }
                                            for (RecordingTranscription existing : existingRecords) {
                                                // Rows without an MD5, path, name or existing file
                                                // are left out of the merge rather than shown.
                                                if (!isValidRecordForListMerge(existing)) {
                                                    AppLogger.warn("updateRecordList: skip invalid db record in merge: " + existing);
                                                    continue;
                                                }
                                                if (!modelPathSet.contains(existing.getFilePath())) {
                                                    fileModelList.add(existing);
                                                }
                                            }
                                        }
                                    }
                                    // Every entry is reloaded from the database so status changes
                                    // made during this run, such as by auto-transcription, show
                                    // up.
                                    refreshRecordListEntriesFromDb(fileModelList);
                                    // 按导入顺序（id）降序排序
                                    if (!fileModelList.isEmpty()) {
                                        // Ordered by id descending, so the most recently imported
                                        // recordings come first.
                                        fileModelList.sort(RecordListViewModel.this::compareRecordByImportOrder);
                                    }
                                    emitter.onNext(fileModelList);
                                    emitter.onComplete();
                                } catch (Exception e) {
                                    AppLogger.error("updateRecordList: Observable exception - " + e.getMessage());
                                    e.printStackTrace();
                                    // Errors reach the error callback, which only logs them; the
                                    // list keeps its previous value.
                                    emitter.onError(e);
                                } finally {
                                    // 确保媒体检索器资源总是被释放
                                    try {
                                        mediaMetadataRetriever.release();
                                    } catch (Exception e) {
                                        AppLogger.error("updateRecordList: retriever release error - " + e.getMessage());
                                    }
                                }
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        fileModelList -> {
                            // Filtered again on the main thread because a delete may have marked
                            // sessions while the io work ran.
                            List<RecordingTranscription> filtered = filterTombstonedRecords(fileModelList);
                            AppLogger.info("updateRecordList size: " + filtered.size());
                            // setValue is used because the subscriber runs on the main thread, so
                            // observers see the new list at once.
                            recordList.setValue(filtered);
                            // The whole list is checked for auto-transcription every time it is
                            // replaced.
                            processAutoTranscriptionForList();
                        },
                        throwable -> {
                            AppLogger.error("updateRecordList: error - " + throwable.getMessage());
                            if (throwable instanceof OnErrorNotImplementedException) {
                                AppLogger.error("updateRecordList: OnErrorNotImplementedException - " + throwable.getMessage());
                            }
                        },
                        () -> {
                            AppLogger.info("updateRecordList: completed");
                        }
                );
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Links a converted MP3 to the device address and device file name it came from, keyed by the
     * MP3's absolute path in the mark maps.
     */
    private static final class ImportMark {
        private final String deviceAddress;
        private final String deviceFileName;

        private ImportMark(String deviceAddress, String deviceFileName) {
            this.deviceAddress = deviceAddress;
            this.deviceFileName = deviceFileName;
        }

        String getDeviceAddress() {
            return deviceAddress;
        }

        String getDeviceFileName() {
            return deviceFileName;
        }
    }

    /**
     * Only fills empty fields, so a row's first recorded device identity is never overwritten;
     * both values are normalised by ImportedRecordingMatcher first.
     */
    private void applyDeviceImportMark(RecordingTranscription record, @Nullable ImportMark mark) {
        if (record == null || mark == null) {
            return;
        }
        String normalizedAddress = ImportedRecordingMatcher.normalizeKey(mark.getDeviceAddress());
        if (normalizedAddress != null && TextUtils.isEmpty(record.getDeviceAddress())) {
            record.setDeviceAddress(normalizedAddress);
        }
        String fileNameKey = ImportedRecordingMatcher.normalizeName(mark.getDeviceFileName());
        if (fileNameKey != null && TextUtils.isEmpty(record.getDeviceFileName())) {
            record.setDeviceFileName(fileNameKey);
        }
    }

    /**
     * Only normal recordings can count as imported. It needs the bound device's address, then
     * compares the device file name against every non-memo row. It keeps scanning after a match so
     * every matching row gets its identity filled in, and returns whether any row matched.
     */
    private boolean isDeviceFileAlreadyImported(@Nullable String deviceFileName) {
        if (RecordingFileTypes.typeOf(deviceFileName) != RecordingFileType.NORMAL_RECORDING) {
            return false;
        }
        String currentAddress = ImportedRecordingMatcher.normalizeKey(BandSettings.getMacAddress());
        if (currentAddress == null) {
            AppLogger.info("isDeviceFileAlreadyImported: skip, current device address unavailable");
            return false;
        }
        String fileNameKey = ImportedRecordingMatcher.normalizeName(deviceFileName);
        if (fileNameKey == null) {
            return false;
        }
        List<RecordingTranscription> allRecords = RecordingTranscriptionDaoProxy.getInstance().getAllTranscriptions();
        if (allRecords == null || allRecords.isEmpty()) {
            return false;
        }
        boolean matched = false;
        for (RecordingTranscription record : allRecords) {
            if (record == null || TextUtils.isEmpty(record.getFilePath())) {
                continue;
            }
            File file = new File(record.getFilePath());
            if (isMemoMp3File(file)) {
                continue;
            }
            ImportedRecordingMatcher.Result result = ImportedRecordingMatcher.matchRecording(
                    currentAddress,
                    deviceFileName,
                    record.getDeviceAddress(),
                    record.getDeviceFileName(),
                    file.getName(),
                    file.exists()
            );
            if (result == ImportedRecordingMatcher.Result.MISS) {
                continue;
            }
            rememberImportedIdentity(record, currentAddress, fileNameKey, result);
            matched = true;
        }
        if (matched) {
            AppLogger.info("isDeviceFileAlreadyImported: already imported " + fileNameKey);
        }
        return matched;
    }

    /**
     * An ADOPT match gives a row without an address the current device's address; any match fills
     * an empty device file name. The row is saved only when something changed.
     */
    private void rememberImportedIdentity(@NonNull RecordingTranscription record,
                                          @NonNull String currentAddress,
                                          @NonNull String deviceFileName,
                                          @NonNull ImportedRecordingMatcher.Result result) {
        boolean needSave = false;
        if (result == ImportedRecordingMatcher.Result.ADOPT && TextUtils.isEmpty(record.getDeviceAddress())) {
            record.setDeviceAddress(currentAddress);
            needSave = true;
            AppLogger.info("isDeviceFileAlreadyImported: adopt legacy recording " + deviceFileName);
        }
        if (TextUtils.isEmpty(record.getDeviceFileName())) {
            record.setDeviceFileName(deviceFileName);
            needSave = true;
        }
        if (needSave) {
            RecordingTranscriptionDaoProxy.getInstance().save(record);
        }
    }

    private boolean isMemoMp3File(@Nullable File file) {
        return file != null && isMemoMp3Path(file.getName());
    }

    /**
     * Compared in lower case, so "a_MEMO.MP3" also counts as a memo.
     */
    private boolean isMemoMp3Path(@Nullable String path) {
        return path != null && path.toLowerCase(Locale.ROOT).endsWith("_memo.mp3");
    }

    /**
     * Drops rows without a path and rows whose file name is marked deleted, purging those files as
     * it goes.
     */
    private List<RecordingTranscription> filterTombstonedRecords(@Nullable List<RecordingTranscription> records) {
        if (records == null || records.isEmpty()) {
            return Collections.emptyList();
        }
        List<RecordingTranscription> kept = new ArrayList<>();
        for (RecordingTranscription record : records) {
            if (record == null || TextUtils.isEmpty(record.getFilePath())) {
                continue;
            }
            File file = new File(record.getFilePath());
            if (isTombstonedAudioFile(file)) {
                AppLogger.info("filterTombstonedRecords: drop " + file.getName());
                purgeTombstonedSessionArtifacts(file);
                continue;
            }
            kept.add(record);
        }
        return kept;
    }

    /**
     * Requests transcription for one freshly written file when auto-transcription is enabled,
     * finding its row by MD5 and path; a row not yet written is only logged.
     */
    private void processAutoTranscriptionForFile(File audioFile) {
        if (audioFile == null || !audioFile.exists()) {
            AppLogger.warn("Auto transcription: file is null or doesn't exist");
            return;
        }

        boolean autoTranscriptionEnabled = RecordUtil.getAutoTranscriptionEnable();
        AppLogger.info("Auto transcription debug: enabled = " + autoTranscriptionEnabled);

        if (!autoTranscriptionEnabled) {
            AppLogger.info("Auto transcription: not enabled, skipping transcription");
            return;
        }

        AppLogger.info("Auto transcription: processing file: " + audioFile.getAbsolutePath());

        // 计算文件MD5
        String fileMd5 = FileMd5.fileMd5(audioFile.getAbsolutePath());
        AppLogger.info("Auto transcription: calculated MD5: " + fileMd5);

        // 从数据库获取对应的RecordingTranscription对象
        RecordingTranscription record = RecordingTranscriptionDaoProxy.getInstance().getByFileMd5AndPath(fileMd5, audioFile.getAbsolutePath());
        AppLogger.info("Auto transcription: found record = " + (record != null));

        if (record != null) {
            boolean requested = requestAutoTranscription(record, true);
            if (requested) {
                AppLogger.info("Auto transcription: request started for record: " + record.getFileName());
            } else {
                AppLogger.info("Auto transcription: transcription already completed or in progress for: " + record.getFileName());
            }
        } else {
            AppLogger.warn("Auto transcription: RecordingTranscription not found for file: " + audioFile.getAbsolutePath());
        }
    }

    /**
     * Requests transcription for every row in the current list that still needs one;
     * requestAutoTranscription filters out rows already queued or done.
     */
    private void processAutoTranscriptionForList() {
        List<RecordingTranscription> fileList = recordList.getValue();
        if (fileList == null || fileList.isEmpty()) {
            AppLogger.info("Auto transcription: no records to process");
            return;
        }

        if (!RecordUtil.getAutoTranscriptionEnable()) {
            AppLogger.info("Auto transcription: not enabled, skipping list processing");
            return;
        }

        AppLogger.info("Auto transcription: processing " + fileList.size() + " records in list");

        for (RecordingTranscription fileModel : fileList) {
            boolean requested = requestAutoTranscription(fileModel, false);
            if (requested) {
                AppLogger.info("Auto transcription: requesting transcription for list item: " + fileModel.getFileName());
            }
        }
    }

    /**
     * Needs transcription only at status 0 with no task id, no transcription text and no title;
     * statuses 1 to 4 never qualify.
     */
    private boolean isTranscriptionNeeded(@Nullable RecordingTranscription record) {
        if (record == null) {
            return false;
        }
        int status = record.getTranscriptionStatus();
        if (status == 4 || status == 2 || status == 3 || status == 1) {
            return false;
        }
        if (!TextUtils.isEmpty(record.getTranscriptionTaskId())) {
            return false;
        }
        return TextUtils.isEmpty(record.getTranscription())
                && TextUtils.isEmpty(record.getTranscriptionTitle())
                && status == 0;
    }

    /**
     * Under the delete lock: recently deleted content is purged instead, rows that do not need
     * transcription are skipped, and each path or MD5 is queued once. Status 1 is saved before the
     * request, so later checks see the row as in progress.
     */
    private boolean requestAutoTranscription(RecordingTranscription record, boolean useCurrentLanguage) {
        if (record == null) {
            return false;
        }
        synchronized (RECORDING_DELETE_WRITEBACK_LOCK) {
            if (isRecentlyDeletedContent(record.getDeviceAddress(), record.getFileMd5())) {
                if (!TextUtils.isEmpty(record.getFilePath())) {
                    purgeRecentlyDeletedContentArtifactsLocked(new File(record.getFilePath()));
                }
                AppLogger.info("Auto transcription: skip recently deleted same-device content file="
                        + record.getFileName());
                return false;
            }
            if (!isTranscriptionNeeded(record)) {
                return false;
            }
            String taskKey = getAutoTranscriptionKey(record);
            if (TextUtils.isEmpty(taskKey)) {
                AppLogger.warn("Auto transcription: skip record without stable key");
                return false;
            }

            // Nested inside the delete lock; the key set also has its own lock because it is a
            // plain HashSet.
            synchronized (autoTranscriptionInFlightKeys) {
                if (autoTranscriptionInFlightKeys.contains(taskKey)) {
                    AppLogger.info("Auto transcription: skip duplicate request, key=" + taskKey);
                    return false;
                }
                autoTranscriptionInFlightKeys.add(taskKey);
            }

            // Saved before the request goes out, so the list update below and later scans already
            // see it in progress.
            record.setTranscriptionStatus(1);
            RecordingTranscriptionDaoProxy.getInstance().save(record);
            // A single-file update with no merge refreshes this row in the UI.
            if (useCurrentLanguage && !TextUtils.isEmpty(record.getFilePath())) {
                updateRecordList(Arrays.asList(new File(record.getFilePath())), false);
            }

            transcriptionRequester.requestTranscription(
                    record,
                    RecordLanguageUtil.queryLanguageCode(),
                    RecordLanguageUtil.queryTranscriptionLanguageCode()
            );
        }
        return true;
    }

    /**
     * The path is preferred over the MD5 as the duplicate key; a row with neither cannot be
     * queued.
     */
    private String getAutoTranscriptionKey(RecordingTranscription record) {
        if (record == null) {
            return "";
        }
        if (!TextUtils.isEmpty(record.getFilePath())) {
            return record.getFilePath();
        }
        if (!TextUtils.isEmpty(record.getFileMd5())) {
            return record.getFileMd5();
        }
        return "";
    }

    public TranscriptionRequester getTranscriptionRequester() {
        return transcriptionRequester;
    }

    /**
     * Also counts as busy while the view shows CONNECT, FOUND or DOWNLOAD, which covers the gap
     * between querying the device and the batch starting.
     */
    public boolean isRecordingFileImportInProgress() {
        if (isImportBatchInProgress()) {
            return true;
        }
        MediaDownloadView.DownloadState state = downloadState.getValue();
        return state == MediaDownloadView.DownloadState.CONNECT
                || state == MediaDownloadView.DownloadState.FOUND
                || state == MediaDownloadView.DownloadState.DOWNLOAD;
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * 手动触发自动转写检查。
     */
    public void triggerAutoTranscriptionCheck() {
        // Runs the same list scan as after each list update, so rows already queued or done are
        // skipped.
        AppLogger.info("Manual trigger: checking auto transcription for all records");
        processAutoTranscriptionForList();
    }

    /**
     * 查询设备录音文件列表以同步文件。
     */
    public void syncRecordingFiles() {
        // During recording the sync is deferred to the end of the session; during a batch it is
        // skipped. When battery or storage is too low the view returns to IDLE. Otherwise it shows
        // CONNECT and the reply arrives through onRecordingFileList.
        if (isDeviceRecordingSessionActive()) {
            pendingSyncAfterRecordingEnds = true;
            AppLogger.info("syncRecordingFiles: recording active, defer until recording ends");
            return;
        }
        if (isImportBatchInProgress()) {
            AppLogger.info("syncRecordingFiles: import batch already in progress, skip duplicate query");
            return;
        }
        if (!checkRequirement()) {
            downloadState.postValue(MediaDownloadView.DownloadState.IDLE);
            return;
        }

        downloadState.postValue(MediaDownloadView.DownloadState.CONNECT);
        RecordingManager.getInstance().queryRecordingFileList();
    }

    /**
     * Delete failures are ignored; the result of File.delete is not checked.
     */
    private void deleteIfExists(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }


    /**
     * 开始录音。
     */
    public boolean startRecording() {
        // Taps within 1000 ms of the last accepted tap are ignored: a tap at 0 ms is accepted, 600
        // ms ignored, 1200 ms accepted. The connection is checked before the battery, so a
        // disconnected device shows the connect dialog even on low battery.
        long now = System.currentTimeMillis();
        if (now - lastRecordingClickTime < 1000L) {
            AppLogger.info("RecordListViewModel: startRecording called too frequently, ignoring");
            return false;
        }
        lastRecordingClickTime = now;

        // 先检查蓝牙连接，再检查电量
        if (!BleConnectionManager.getInstance().isConnected()) {
            showRecordConnectDialog.setValue(true);
            return false;
        }

        int battery = BatterySettings.getBatteryLevel();
        if (battery <= 5) {
            AppLogger.info("RecordListViewModel: startRecording blocked, battery too low");
            showRecordLowBatteryDialog.setValue(true);
            return false;
        }
        try {
            AppLogger.info("RecordListViewModel: starting recording");
            // The stream is enabled before the start command, and the state is queried after 2000
            // ms so the UI follows the device's real state.
            RecordingManager.getInstance().enableRecordingStream(true);
            RecordingManager.getInstance().startRecording();
            // 延迟查询录音状态
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                RecordingManager.getInstance().queryRecordingState();
            }, 2000);
            return true;
        } catch (Exception e) {
            AppLogger.error("RecordListViewModel: startRecording error: " + e.getMessage());
            return false;
        }
    }

    /**
     * 继续录音。
     */
    public void resumeRecording() {
        // The state is queried 500 ms after the command so the paused flag and isRecording update
        // from the device.
        RecordingManager.getInstance().resumeRecording();
        // 延迟查询录音状态
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            RecordingManager.getInstance().queryRecordingState();
        }, 500);
    }

    /**
     * 停止录音。
     */
    public void stopRecording() {
        // After 2000 ms the state is queried and a sync started; syncRecordingFiles defers itself
        // if the device still reports an active session.
        RecordingManager.getInstance().stopRecording();
        // 延迟查询录音状态，确认停止结果
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            RecordingManager.getInstance().queryRecordingState();
            // 延迟一些后开始同步文件
            syncRecordingFiles();
        }, 2000);
    }

    // ==================== 下载状态管理方法 ====================

    /**
     * 开始下载文件
     */
    public void startDownload() {
        // Guards run in order: recording defers, a busy batch skips, the gate defers, an empty
        // queue returns, and markDownloadInFlight stops a second caller. Only then is the batch
        // reset and the first file requested.
        AppLogger.info("startDownload: deviceFileList.size() = " + deviceFileList.size());
        AppLogger.info("startDownload: isDownloading = " + isDownloading.getValue());
        AppLogger.info("startDownload: downloadInFlight = " + downloadInFlight);
        AppLogger.info("startDownload: supported file queue prepared");

        if (isDeviceRecordingSessionActive()) {
            pendingSyncAfterRecordingEnds = true;
            AppLogger.info("startDownload: recording active, defer until recording ends");
            return;
        }
        if (isImportBatchInProgress()) {
            AppLogger.info("startDownload: import batch already in progress, skip new batch");
            return;
        }

        if (isStreamSwitchBlocking()) {
            AppLogger.info("startDownload: stream switch in progress, defer until ready");
            pendingAutoDownloadAfterStreamReady = true;
            scheduleStreamSwitchTimeout();
            return;
        }

        // 列表为空或已在下载时，拒绝新的下载请求
        if (deviceFileList.isEmpty()) {
            AppLogger.info("startDownload: list empty - returning");
            return;
        }
        // This test-and-set is the point where two concurrent starts are resolved; only one gets
        // past it.
        if (!markDownloadInFlight()) {
            AppLogger.info("startDownload: already downloading - returning");
            return;
        }

        AppLogger.info("startDownload: starting download, setting isDownloading to true");
        // Starting a batch clears the retry count and any deferred SUCCESS from the previous
        // batch.
        currentFileNotFoundRetries = 0;
        pendingImportSuccessAfterConversions = false;
        setDownloadingValue(true);
        // 开始下载流程
        downloadState.postValue(MediaDownloadView.DownloadState.DOWNLOAD);

        // 开始下载第一个文件
        downloadFile(0);
    }

    /**
     * 重试下载
     */
    public void retryDownload() {
        // The in-flight state is cleared first so the busy checks in startDownload do not block
        // the retry. Local files waiting for conversion take priority, chosen through
        // OpusFileNames.isEnabled; otherwise a device download starts if battery and storage
        // allow.
        AppLogger.info("retryDownload: resetting download state and retrying");

        clearDownloadInFlight(); // 清除防重复状态

        List<File> pendingAudioFiles = listPendingLocalConversionFiles();
        if (OpusFileNames.isEnabled(!pendingAudioFiles.isEmpty())) {
            AppLogger.info("retryDownload: prefer local re-transcode, pending=" + pendingAudioFiles.size());
            retryLocalConversionsOnly(pendingAudioFiles);
            return;
        }

        if (checkRequirement()) {
            startDownload();
        } else {
            AppLogger.info("retryDownload: no local pending and checkRequirement failed");
        }
    }

    /**
     * The local batch runs as one conversion, so the view shows file 1 of N with progress 0 until
     * the batch reports SUCCESS or FAIL.
     */
    private void retryLocalConversionsOnly(List<File> pendingAudioFiles) {
        if (pendingAudioFiles == null || pendingAudioFiles.isEmpty()) {
            startDownload();
            return;
        }
        pendingImportSuccessAfterConversions = false;
        downloadFailDesc.postValue("");
        downloadState.postValue(MediaDownloadView.DownloadState.DOWNLOAD);
        downloadTotalCount.postValue(pendingAudioFiles.size());
        downloadCurrentIndex.postValue(1);
        downloadProgress.postValue(0);
        convertPendingLocalFiles(pendingAudioFiles, true);
    }

    /**
     * 重置下载状态回到初始状态
     */
    public void resetDownloadState() {
        // Clears the in-flight state and the failure text but leaves the queue, progress and view
        // state as they are.
        AppLogger.info("resetDownloadState: resetting isDownloading to false");
        clearDownloadInFlight(); // 清除防重复状态
        downloadFailDesc.postValue("");
    }

    /**
     * 重置所有下载状态和进度
     */
    public void resetAllDownloadProgress() {
        // Cancels every scheduled step and resets all download values to IDLE and 0. setValue is
        // used, so it must be called on the main thread. Clearing the resume and sync flags stops
        // a reconnect or session end from querying files again.
        AppLogger.info("resetAllDownloadProgress: resetting all download states and progress");
        cancelPendingAutoDownload();
        cancelPendingDownloadResumeQuery();
        cancelStreamSwitchGate();
        cancelPendingFileNotFoundRetry();
        cancelZombieWatchdog();
        resetZombieRecoveryTracking();

        // 重置下载相关状态
        synchronized (downloadLock) {
            downloadInFlight = false;
            currentDownloadingFilename = null;
        }
        isDownloading.setValue(false);
        downloadState.setValue(MediaDownloadView.DownloadState.IDLE);

        // 重置进度相关数据
        downloadProgress.setValue(0);
        downloadTotalCount.setValue(0);
        downloadCurrentIndex.setValue(0);

        // 清除待恢复与待同步标志，防止重连时误触发文件查询
        pendingResumeDownload = false;
        pendingSyncAfterRecordingEnds = false;
    }


    // ==================== 媒体目录相关方法 ====================

    private static final Object RECORDING_DELETE_WRITEBACK_LOCK = new Object();

    /**
     * 强制刷新本地录音列表。
     */
    public void refreshRecordFileForce() {
        // Every MP3 in the recording directory is reprocessed through the force path; with none,
        // the list is emptied.
        AppLogger.info("refreshRecordFileForce: forcing list refresh");
        File recordDir = RecordingManager.getInstance().getRecordingDir();
        if (recordDir != null && recordDir.exists() && recordDir.isDirectory()) {
            File[] audioFiles = recordDir.listFiles(file -> isMP3File(file));
            if (audioFiles != null && audioFiles.length > 0) {
                AppLogger.info("refreshRecordFileForce: forcing refresh for " + audioFiles.length + " files");
                updateRecordListSmart(Arrays.asList(audioFiles), true);
            } else {
                AppLogger.info("refreshRecordFileForce: no MP3 files found");
                recordList.postValue(Collections.emptyList());
            }
        } else {
            AppLogger.info("refreshRecordFileForce: media directory not found");
            updateRecordList(Collections.emptyList(), false);
        }
    }

    /**
     * 从数据库重新发布当前可见的录音记录。
     */
    public void repostRecordListFromDb() {
        // Rebuilds the list from the database only, without reading metadata, using the MP3 files
        // on disk as the filter.
        File recordDir = RecordingManager.getInstance().getRecordingDir();
        if (recordDir == null || !recordDir.exists() || !recordDir.isDirectory()) {
            AppLogger.info("repostRecordListFromDb: media directory not found");
            recordList.postValue(Collections.emptyList());
            return;
        }
        File[] audioFiles = recordDir.listFiles(file -> isMP3File(file));
        if (audioFiles == null || audioFiles.length == 0) {
            AppLogger.info("repostRecordListFromDb: no MP3 files");
            recordList.postValue(Collections.emptyList());
            return;
        }
        repostVisibleRecordsFromDb(Arrays.asList(audioFiles));
    }


    /**
     * 扫描本地录音文件并更新列表。
     */
    public void getRecordFile() {
        // The dirty-row scan runs before the throttle but only once per guard reset. Calls within
        // 3000 ms of the last recorded time return at once, and the time is recorded even when a
        // busy check below stops the scan. With no MP3 files it converts pending sources instead.
        cleanDirtyRecordingTranscriptionsIfNeeded();
        if (System.currentTimeMillis() - lastGetRecordFileTime < 3000L) {
            return;
        }
        // 登记扫描时间，避免短时间内重复扫描
        lastGetRecordFileTime = System.currentTimeMillis();
        if (isDownloadInFlight()) {
            AppLogger.info("getRecordFile: download in progress, skip scanning to avoid unstable file conversion");
            return;
        }
        if (activeFileConversions.get() > 0) {
            AppLogger.info("getRecordFile: file conversion in progress, skip getNewRecordFile");
            return;
        }
        // 获取本地文件
        File recordDir = RecordingManager.getInstance().getRecordingDir();
        if (recordDir != null && recordDir.exists() && recordDir.isDirectory()) {
            File[] audioFiles = recordDir.listFiles(file -> isMP3File(file));
            if (audioFiles != null && audioFiles.length > 0) {
                updateRecordListSmart(Arrays.asList(audioFiles), false);
            } else {
                getNewRecordFile();
            }
        } else {
            AppLogger.info("getRecordFile 媒体文件夹不存在");
            updateRecordList(Collections.emptyList(), false);
        }
    }

    /**
     * 判断是否为 pcm/opus 音频文件。
     *
     * @param file 文件对象
     */
    private boolean isAudioFile(File file) {
        // The suffix check uses the default locale's lower case, unlike the Locale.US and
        // Locale.ROOT checks elsewhere in this class.
        if (file == null || !file.exists() || !file.isFile()) {
            return false;
        }
        String fileName = file.getName().toLowerCase();
        return fileName.endsWith(PCM_SUFFIX) || fileName.endsWith(OPUS_SUFFIX);
    }

    /**
     * 判断是否为非备忘录的 MP3 文件。
     *
     * @param file 文件对象
     */
    private boolean isMP3File(File file) {
        // Only existing regular files ending in .mp3 in any case, other than memo files, count as
        // list recordings.
        if (file == null || !file.exists() || !file.isFile()) {
            return false;
        }
        return file.getName().toLowerCase().endsWith(MP3_SUFFIX) && !isMemoMp3File(file);
    }

}
