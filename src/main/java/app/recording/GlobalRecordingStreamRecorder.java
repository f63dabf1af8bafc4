/*
 * Process-wide bridge from device recording callbacks to decoded PCM. After init registers it with
 * RecordingListenerDispatcher, onRecordingStream feeds raw bytes to an Opus stream decoder, whose
 * callback hands each PCM chunk to dispatchStream. dispatchStream appends the chunk to
 * RecordingSessionBuffer and publishes it on RecordingPcmStreamHub. onRecordingStateChanged posts
 * state, duration and start time to LiveData and compares start timestamps to reset the session
 * buffer and switch the device stream on or off. Nothing is decoded until init has run.
 */
package app.recording;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltenex.ble.conn.bean.CRPRecordingConfigInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStateInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStorageInfo;
import com.caltenex.ble.conn.type.CRPRecordingState;
import com.jieli.jl_audio_decode.callback.OnDecodeStreamCallback;
import com.jieli.jl_audio_decode.opus.OpusManager;
import com.jieli.jl_audio_decode.opus.model.OpusOption;
import com.dravelio.ring.common.ble.manager.RecordingManager;

import logging.AppLogger;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class GlobalRecordingStreamRecorder implements RecordingObserver {

    private static volatile GlobalRecordingStreamRecorder instance;

    private GlobalRecordingStreamRecorder() {
    }

    public static GlobalRecordingStreamRecorder getInstance() {
        if (instance == null) {
            synchronized (GlobalRecordingStreamRecorder.class) {
                if (instance == null) {
                    instance = new GlobalRecordingStreamRecorder();
                }
            }
        }
        return instance;
    }

    private Context context;
    private OpusManager opusManager;
    private boolean initialized = false;
    private volatile long streamTimestamp = 0;
    private boolean decoderStarted = false;
    private final Object lock = new Object();
    private volatile CRPRecordingState recordingState = CRPRecordingState.NONE;
    private final MutableLiveData<CRPRecordingState> stateLiveData = new MutableLiveData<>();
    private final MutableLiveData<Long> durationLiveData = new MutableLiveData<>();
    private final MutableLiveData<Long> startTimeLiveData = new MutableLiveData<>();
    private final MutableLiveData<byte[]> streamLiveData = new MutableLiveData<>();
    /**
     * Start timestamp of the session currently being buffered; 0 means none. It is set and cleared
     * only by onRecordingStateChanged.
     */
    private volatile long sessionStartTimestamp = 0;

    public RecordingPcmStreamHub getPcmHub() {
        return RecordingPcmStreamHub.getInstance();
    }

    public LiveData<Long> getDuration() {
        return durationLiveData;
    }

    public LiveData<Long> getStartTime() {
        return startTimeLiveData;
    }

    public LiveData<CRPRecordingState> getState() {
        return stateLiveData;
    }

    /**
     * Synchronized together with the initialized check, so concurrent calls run one at a time;
     * only the first does the work and later calls just log.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            AppLogger.warn("GlobalRecordingStreamRecorder : already initialized, skip");
            return;
        }
        this.context = context.getApplicationContext();
        // Needs the context assigned on the line above, since both cleanup directories are
        // resolved from it.
        deleteLegacyFiles();

        // 只注册监听，不直接管理录音
        RecordingListenerDispatcher.getInstance().addListener(this);

        // 初始化Opus解码器
        startOpusDecoder();

        initialized = true;
        AppLogger.debug("GlobalRecordingStreamRecorder : init done");
    }

    /**
     * Removes .pcm and .mp3 files left in debug_pcm_decode under external and internal app
     * storage. getExternalFilesDir returns null when external storage is unavailable, and then
     * only the internal directory is cleaned. When both paths name the same directory, it is
     * cleaned only once.
     */
    private void deleteLegacyFiles() {
        File externalDir = context.getExternalFilesDir("debug_pcm_decode");
        File internalDir = new File(context.getFilesDir(), "debug_pcm_decode");
        int deletedCount = RecordingFileCleaner.deleteRecordingFiles(externalDir);
        if (externalDir == null || !externalDir.getAbsolutePath().equals(internalDir.getAbsolutePath())) {
            deletedCount += RecordingFileCleaner.deleteRecordingFiles(internalDir);
        }
        if (deletedCount > 0) {
            AppLogger.info("GlobalRecordingStreamRecorder : deleted legacy debug audio files count=" + deletedCount);
        }
    }

    /**
     * Static and free of side effects, so the session rule can be checked on its own. Example:
     * state RECORDING, start 1000, current 0 gives true; the same 1000 again gives false. A start
     * of 0, or any state other than RECORDING or PAUSED, gives false.
     */
    static boolean isNewSession(CRPRecordingState state, long startTimestamp, long currentSessionStartTimestamp) {
        boolean recording = state == CRPRecordingState.RECORDING || state == CRPRecordingState.PAUSED;
        return recording && startTimestamp > 0 && startTimestamp != currentSessionStartTimestamp;
    }

    /**
     * Creates the decoder if needed and opens one continuous decode stream. If anything throws,
     * decoderStarted stays false and onRecordingStream skips decoding; init is the only caller and
     * cannot run again, so decoding stays off for this instance.
     */
    private void startOpusDecoder() {
        if (decoderStarted) {
            return;
        }
        try {
            if (opusManager == null) {
                opusManager = new OpusManager();
            }

            // Decoder settings: 16000 Hz, one channel, and hasHead false for the incoming stream.
            OpusOption opusOption = new OpusOption().setSampleRate(16000).setChannel(1).setHasHead(false);

            opusManager.startDecodeStream(opusOption, new OnDecodeStreamCallback() {
                @Override
                public void onStart() {
                    AppLogger.debug("GlobalRecordingStreamRecorder : opus decode stream onStart");
                }

                @Override
                public void onDecodeStream(byte[] data) {
                    dispatchStream(data);
                }

                @Override
                public void onError(int code, String message) {
                    AppLogger.error("GlobalRecordingStreamRecorder : opus decode stream onError " + code + " " + message);
                }

                @Override
                public void onComplete(String message) {
                    AppLogger.debug("GlobalRecordingStreamRecorder : opus decode stream onComplete " + message);
                }
            });

            decoderStarted = true;
        } catch (Exception e) {
            AppLogger.exception("GlobalRecordingStreamRecorder : startOpusDecoder failed", e);
        }
    }

    // 发射PCM数据
    private synchronized void dispatchStream(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        // The chunk is appended before it is published, so any chunk a hub listener sees is
        // already buffered unless a reset came in between. Because the method is synchronized,
        // concurrent chunks enter the buffer and the hub in the same order.
        RecordingSessionBuffer.getInstance().append(data);
        RecordingPcmStreamHub.getInstance().publish(data);
    }

    /**
     * Only the stream and state callbacks do anything; the remaining observer callbacks are
     * deliberately empty.
     */
    @Override
    public void onRecordingFileList(List<String> files) {
    }

    @Override
    public void onRecordingStream(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        // Posts a copy, because the same array also goes to the decoder and to every other
        // observer the dispatcher calls.
        streamLiveData.postValue(Arrays.copyOf(data, data.length));

        // The field is read once into a local, so the null check and the write use the same
        // reference.
        OpusManager opusManager = this.opusManager;
        // Writes are skipped until the decoder has started; if a write throws, the exception is
        // logged and that chunk is dropped.
        if (opusManager != null && decoderStarted) {
            try {
                // 把 Opus 数据写入解码器
                opusManager.writeAudioStream(data);
            } catch (Exception e) {
                AppLogger.exception("GlobalRecordingStreamRecorder : writeAudioStream failed", e);
            }
        }
    }

    @Override
    public void onDeleteResult(boolean success, String error) {
    }

    @Override
    public void onRecordingStorageInfo(CRPRecordingStorageInfo storageInfo) {
    }

    @Override
    public void onRecordingStateChanged(CRPRecordingStateInfo stateInfo) {
        if (stateInfo == null) {
            return;
        }
        CRPRecordingState newState = stateInfo.getState();
        stateLiveData.postValue(newState);
        // Duration is published only while recording or paused, as the reported duration times
        // 1000; other states leave the last posted value.
        if (newState == CRPRecordingState.RECORDING || newState == CRPRecordingState.PAUSED) {
            durationLiveData.postValue(stateInfo.getDuration() * 1000L);
        }

        // 录音开始时间戳
        if (stateInfo.getStartTimestamp() > 0) {
            startTimeLiveData.postValue((long) stateInfo.getStartTimestamp());
        }

        if (newState == CRPRecordingState.RECORDING || newState == CRPRecordingState.PAUSED) {
            long startTimestamp = stateInfo.getStartTimestamp();
            // A changed, positive start timestamp marks a new device session, so the old PCM is
            // cleared and the device stream is enabled. Repeated callbacks for the same session
            // change nothing.
            if (isNewSession(newState, startTimestamp, sessionStartTimestamp)) {
                sessionStartTimestamp = startTimestamp;
                RecordingSessionBuffer.getInstance().reset();
                RecordingManager.getInstance().enableRecordingStream(true);
                AppLogger.debug("GlobalRecordingStreamRecorder : new session PCM buffer, startTimestamp=" + startTimestamp);
            }
        } else if (newState == CRPRecordingState.NONE) {
            // 录音停止：重置 session 时间戳，关闭流
            sessionStartTimestamp = 0;
            // Resetting the timestamp to 0 lets the next session's start count as new even if it
            // repeats an earlier value. Any state other than NONE, RECORDING or PAUSED leaves the
            // session untouched.
            RecordingSessionBuffer.getInstance().reset();
            RecordingManager.getInstance().enableRecordingStream(false);
        }
    }

    @Override
    public void onRecordingLimitChanged(CRPRecordingConfigInfo limitInfo) {
    }

    @Override
    public void onStreamSwitchState(boolean isStreamMode) {
    }

    @Override
    public void onTransState(boolean isTransState, String transViewId) {
    }
}
