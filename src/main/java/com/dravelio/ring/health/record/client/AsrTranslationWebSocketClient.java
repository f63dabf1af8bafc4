/*
 * Streams PCM audio over an OkHttp WebSocket to a speech recognition and translation service, and
 * turns the JSON replies into listener callbacks. connect opens the socket with a bearer token and
 * onOpen sends a JSON init message, but audio only flows after the server answers with
 * translation_start. Callers push live audio or schedule replay chunks into two lock-guarded
 * queues. A single daemon upload thread drains replay first, cuts the audio into 640-byte frames
 * through PcmFrameBuffer and sends them. The open, close and failure callbacks compare socket
 * identity, so events from a replaced socket are ignored. If no translation chunk arrives within
 * 20 seconds of the first frame sent, the connection is reported as stale and closed.
 */
package com.dravelio.ring.health.record.client;

import android.os.Build;
import android.text.TextUtils;

import com.dravelio.ring.health.record.client.auth.AuthHelper;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;

public class AsrTranslationWebSocketClient {
    /**
     * Measured from the first PCM frame sent on a connection; 20 000 ms with no translation_chunk
     * triggers the stale-connection path in recordUpload.
     */
    private static final long TRANSLATION_TIMEOUT_MS = 20000;
    private static final int FRAME_SIZE = 640; // 20 ms of PCM at PCM_BYTES_PER_SECOND.
    /**
     * Converts byte counts to audio time, for example 3 200 bytes is 100 ms in pcmDurationMs.
     */
    private static final int PCM_BYTES_PER_SECOND = 32000;
    /**
     * Caps the bytes held in liveQueue at 1 920 000 / 32 000 = 60 seconds of audio; enqueueLive
     * drops the oldest chunks to stay under it.
     */
    private static final int LIVE_PCM_QUEUE_MAX_BYTES = 1920000;

    /**
     * Callbacks arrive on whichever thread raised them: the socket listener thread for server
     * messages and socket errors, the upload thread for onStaleConnection, and the caller of
     * connect for setup errors.
     */
    public interface TranslationListener {
        void onTranslationStart(String sessionId, String sourceLang, String targetLang);
        void onTranslationChunk(String content, String contentType, String language, boolean sentenceEnd, int sentenceId);
        void onTranslationEnd(String status);
        void onErrorMessage(String errorCode, String errorMessage);
        void onStaleConnection(long elapsedMs, long sentFrames, long sentBytes);
        void onSocketError(String code, String message);
    }

    private OkHttpClient httpClient;
    private WebSocket webSocket;

    private TranslationListener listener;
    /**
     * Set by disconnect. The next report that reaches notifySocketError consumes it instead of
     * being forwarded, and connect clears it.
     */
    private volatile boolean suppressCallbacks;
    private String sessionId;
    private String sourceLanguage;
    private String targetLanguage;
    private boolean autoLanguage;
    private boolean mutualTranslation;
    private boolean enableTranslation;
    private boolean ttsEnabled;
    private String ttsVoice;
    private String bizCode;
    private int energyThreshold = 5;

    /**
     * initSent and translationStarted, together with a non-null socket, form the gate checked by
     * isReadyToSend; both reset whenever the socket closes, fails or is replaced.
     */
    private volatile boolean initSent;
    private volatile boolean translationStarted;
    /**
     * The timestamps and counters below are written under lock; -1 means no frame or result yet on
     * the current connection.
     */
    private long firstPcmTimeMillis = -1L;
    private long firstResultTimeMillis = -1L;
    private long sentFrames;
    private long sentBytes;
    /**
     * Running total of live bytes dropped because of the queue cap; resetCounters does not clear
     * it.
     */
    private long droppedBytes;
    /**
     * Makes the stale-connection path fire at most once per connection; resetCounters clears it.
     */
    private boolean timeoutFired;
    private final AtomicBoolean running = new AtomicBoolean(true);
    /**
     * Guards both queues, liveQueueBytes, the counters, socket field changes and framer calls; it
     * is also the monitor the upload thread waits on.
     */
    private final Object lock = new Object();
    /**
     * Replay chunks are sent before any live chunk and are paced to real time; disconnect clears
     * this queue.
     */
    private final ArrayDeque<byte[]> replayQueue = new ArrayDeque<>();
    /**
     * Live chunks are sent without pacing, and their total size is tracked in liveQueueBytes
     * against LIVE_PCM_QUEUE_MAX_BYTES.
     */
    private final ArrayDeque<byte[]> liveQueue = new ArrayDeque<>();
    private int liveQueueBytes;
    private final Thread uploadThread;
    private final PcmFrameBuffer pcmFramer = new PcmFrameBuffer();
    /**
     * When false, sendPcm sends each queued chunk whole instead of cutting it into 640-byte
     * frames.
     */
    private volatile boolean framingEnabled = true;

    public AsrTranslationWebSocketClient() {
        // Read and write timeouts of 0 mean no timeout, so the long-lived streaming socket is not
        // closed for being idle; only the 10 s connect timeout applies.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .build();
        // Each client starts one upload thread here, and it runs for the life of the instance; as
        // a daemon thread it does not keep the process alive.
        uploadThread = new Thread(this::uploadLoop, "asr-ws-pcm-upload");
        uploadThread.setDaemon(true);
        uploadThread.start();
    }

    public void setListener(TranslationListener listener) {
        this.listener = listener;
    }

    /**
     * When suppression is set, exactly one report is swallowed and the flag is cleared, so later
     * errors still reach the listener.
     */
    private void notifySocketError(String code, String message) {
        if (suppressCallbacks) {
            suppressCallbacks = false;
            return;
        }
        if (listener != null) {
            listener.onSocketError(code, message);
        }
    }

    private static HttpUrl toHttpUrl(String wsUrl) {
        if (TextUtils.isEmpty(wsUrl)) {
            return null;
        }
        final String trimmed = wsUrl.trim();
        if (trimmed.regionMatches(true, 0, "wss://", 0, 6)) {
            return HttpUrl.parse("https://" + trimmed.substring(6));
        }
        if (trimmed.regionMatches(true, 0, "ws://", 0, 5)) {
            return HttpUrl.parse("http://" + trimmed.substring(5));
        }
        return HttpUrl.parse(trimmed);
    }

    /**
     * Runs on the upload thread after each successful send. Counters and the timeout decision are
     * taken under lock and copied to locals; logging, the listener call and disconnect happen
     * after the lock is released. Example: the first frame is sent at t=0 and no chunk has arrived
     * by a send at t=20 000 ms, so shouldTimeout is true once and the socket is closed.
     */
    private void recordUpload(int bytes) {
        long localFrames;
        long localBytes;
        long startMs;
        boolean firstResult;
        boolean shouldTimeout;
        synchronized (lock) {
            final long now = System.currentTimeMillis();
            // The first frame of a connection starts the stale timer.
            if (firstPcmTimeMillis < 0L) {
                firstPcmTimeMillis = now;
                AppLogger.info("AsrTranslationWebSocketClient first PCM frame sent: bytes=" + bytes);
            }
            sentFrames++;
            sentBytes += bytes;
            localFrames = sentFrames;
            localBytes = sentBytes;
            startMs = firstPcmTimeMillis;
            firstResult = firstResultTimeMillis > 0L;
            shouldTimeout = !firstResult
                    && !timeoutFired
                    && (now - startMs >= TRANSLATION_TIMEOUT_MS);
            if (shouldTimeout) {
                timeoutFired = true;
            }
        }
        // With 640-byte frames every 20 ms, this logs about once per 5 seconds of audio.
        if (localFrames % 250L == 0L) {
            AppLogger.info("AsrTranslationWebSocketClient PCM upload: frames="
                    + localFrames + " bytes=" + localBytes
                    + " firstResultReceived=" + firstResult);
        }
        if (shouldTimeout) {
            final long elapsed = System.currentTimeMillis() - startMs;
            AppLogger.error("AsrTranslationWebSocketClient no translation_chunk after PCM upload: elapsedMs=" + elapsed
                    + " sentFrames=" + localFrames + " sentBytes=" + localBytes
                    + ", closing stale WebSocket");
            if (listener != null) {
                listener.onStaleConnection(elapsed, localFrames, localBytes);
            }
            // disconnect clears the replay queue and closes the socket; the upload loop then waits
            // until a new connection is ready.
            disconnect();
        }
    }

    /**
     * Returns whole milliseconds, truncated: 3 200 bytes gives 100 ms and 31 bytes gives 0.
     */
    private static long pcmDurationMs(int byteCount) {
        if (byteCount <= 0) {
            return 0L;
        }
        return byteCount * 1000L / PCM_BYTES_PER_SECOND;
    }

    /**
     * Caller must hold lock.
     */
    private void resetCounters() {
        sentFrames = 0L;
        sentBytes = 0L;
        firstPcmTimeMillis = -1L;
        firstResultTimeMillis = -1L;
        timeoutFired = false;
    }

    /**
     * Body of the upload thread. It waits on lock until there is audio and the socket is ready,
     * then takes one chunk, replay first. The send runs outside the lock, so producers are not
     * blocked during sends and pacing sleeps.
     */
    private void uploadLoop() {
        while (running.get()) {
            byte[] chunk;
            boolean fromReplay;
            WebSocket socket;
            synchronized (lock) {
                // The 500 ms timed wait lets the loop see running turn false even without a
                // notify.
                while (!hasQueuedAudio() || !isReadyToSend()) {
                    if (!running.get()) {
                        return;
                    }
                    try {
                        lock.wait(500L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                socket = webSocket;
                if (socket == null) {
                    continue;
                }
                if (!replayQueue.isEmpty()) {
                    chunk = replayQueue.pollFirst();
                    fromReplay = true;
                } else {
                    chunk = liveQueue.pollFirst();
                    fromReplay = false;
                    if (chunk != null) {
                        liveQueueBytes -= chunk.length;
                        // The clamp keeps the byte count from going negative.
                        if (liveQueueBytes < 0) {
                            liveQueueBytes = 0;
                        }
                    }
                }
            }
            if (chunk == null || chunk.length == 0) {
                continue;
            }
            try {
                sendPcm(socket, chunk, fromReplay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                synchronized (lock) {
                    if (fromReplay) {
                        replayQueue.addFirst(chunk);
                    } else {
                        liveQueue.addFirst(chunk);
                        liveQueueBytes += chunk.length;
                    }
                }
                return;
            } catch (Exception e) {
                AppLogger.error("AsrTranslationWebSocketClient upload loop error", e);
            }
        }
    }

    /**
     * paced is true only for replay chunks. With framing on, the chunk is appended to pcmFramer
     * and only the whole 640-byte frames it completes are sent. Leftover bytes wait for the next
     * chunk or a flush by handleEnd or disconnect. Example: 300 buffered bytes plus a 1 000-byte
     * chunk send two frames and keep 20 bytes. A failed send is logged and not counted.
     */
    private void sendPcm(WebSocket socket, byte[] chunk, boolean paced) throws InterruptedException {
        if (!framingEnabled) {
            if (socket.send(ByteString.of(chunk))) {
                recordUpload(chunk.length);
            } else {
                AppLogger.error("AsrTranslationWebSocketClient PCM send failed: bytes=" + chunk.length);
            }
            if (paced) {
                // Sleeps for the chunk's audio length so replay streams at real-time speed.
                Thread.sleep(pcmDurationMs(chunk.length));
            }
            return;
        }
        final List<byte[]> frames;
        synchronized (lock) {
            frames = pcmFramer.addPcm(chunk);
        }
        for (byte[] frame : frames) {
            if (socket.send(ByteString.of(frame))) {
                recordUpload(frame.length);
            } else {
                AppLogger.error("AsrTranslationWebSocketClient PCM send failed: bytes=" + frame.length);
            }
            if (paced) {
                // 640 * 1000 / 32000 = 20 ms per frame.
                Thread.sleep(FRAME_SIZE * 1000L / PCM_BYTES_PER_SECOND);
            }
        }
    }

    /**
     * Copies the data so the caller may reuse its buffer; live audio queued before
     * translation_start is discarded by handleStart.
     */
    public void pushAudio(byte[] pcmData) {
        if (pcmData == null || pcmData.length == 0) {
            return;
        }
        synchronized (lock) {
            enqueueLive(Arrays.copyOf(pcmData, pcmData.length));
            lock.notifyAll();
        }
    }

    /**
     * Copies each non-empty chunk to the end of the replay queue, which the upload loop drains
     * ahead of live audio.
     */
    public void scheduleReplay(List<byte[]> chunks) {
        if (chunks == null || chunks.isEmpty()) {
            return;
        }
        int bytes = 0;
        synchronized (lock) {
            for (byte[] chunk : chunks) {
                if (chunk == null || chunk.length <= 0) {
                    continue;
                }
                replayQueue.addLast(Arrays.copyOf(chunk, chunk.length));
                bytes += chunk.length;
            }
            replayQueueBytes += bytes;
            lock.notifyAll();
        }
        AppLogger.info("AsrTranslationWebSocketClient scheduleSessionReplay chunks=" + chunks.size()
                + " bytes=" + bytes + " replayQueueBytes~=" + bytes
                + " liveQueueBytes=" + liveQueueBytes);
    }

    private long replayQueueBytes;

    /**
     * Caller must hold lock. Drops the oldest live chunks until the new one fits under the cap. If
     * it still does not fit once the queue is empty, the chunk alone is over the cap and is itself
     * dropped. Example: with 1 919 000 bytes queued in 3 200-byte chunks, a 3 200-byte arrival
     * drops one old chunk, giving 1 915 800 + 3 200 = 1 919 000.
     */
    private void enqueueLive(byte[] chunk) {
        if (chunk == null || chunk.length == 0) {
            return;
        }
        final int incoming = chunk.length;
        while (liveQueueBytes + incoming > LIVE_PCM_QUEUE_MAX_BYTES && !liveQueue.isEmpty()) {
            final byte[] dropped = liveQueue.pollFirst();
            if (dropped != null) {
                liveQueueBytes -= dropped.length;
                droppedBytes += dropped.length;
            }
        }
        if (liveQueueBytes + incoming > LIVE_PCM_QUEUE_MAX_BYTES) {
            AppLogger.warn("AsrTranslationWebSocketClient live queue full, drop incoming len=" + incoming
                    + " droppedTotal=" + droppedBytes);
            return;
        }
        liveQueue.addLast(chunk);
        liveQueueBytes += incoming;
    }

    /**
     * Caller must hold lock.
     */
    private void clearLiveQueue() {
        liveQueue.clear();
        liveQueueBytes = 0;
    }

    /**
     * These values are only read when the init message is sent, so they take effect on the next
     * connection that opens.
     */
    public void configure(String sessionId,
                          String sourceLanguage,
                          String targetLanguage,
                          boolean autoLanguage,
                          boolean mutualTranslation,
                          boolean enableTranslation,
                          boolean ttsEnabled,
                          String bizCode) {
        this.sessionId = sessionId;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.autoLanguage = autoLanguage;
        this.mutualTranslation = mutualTranslation;
        this.enableTranslation = enableTranslation;
        this.ttsEnabled = ttsEnabled;
        this.bizCode = bizCode;
    }

    /**
     * Does nothing if a socket already exists, including one still opening. A missing token
     * reports AUTH_FAILED and an unusable address reports CONFIG_ERROR; in both cases no socket is
     * created.
     */
    public void connect() {
        if (webSocket != null) {
            AppLogger.warn("AsrTranslationWebSocketClientWebSocket already connected");
            return;
        }
        suppressCallbacks = false;

        String wsUrl = defaultWsUrl();
        String token = AuthHelper.getInstance().getToken();
        if (TextUtils.isEmpty(token) && !TextUtils.isEmpty("") && !"null".equalsIgnoreCase("")) {
            String raw = "".trim();
            if (!raw.regionMatches(true, 0, "Bearer ", 0, 7)) {
                token = "Bearer " + raw;
            } else {
                token = raw;
            }
        }
        if (TextUtils.isEmpty(token)) {
            AppLogger.error("AsrTranslationWebSocketClient: missing OAuth bearer; WS handshake returns 401 until user logs in or ASR_WS_TOKEN is set");
            if (listener != null) {
                listener.onErrorMessage("AUTH_FAILED", "请先登录获取 Token；实时转写/翻译需 Altair 鉴权");
            }
            return;
        }
        HttpUrl httpUrl = toHttpUrl(wsUrl);
        if (httpUrl == null) {
            AppLogger.error("AsrTranslationWebSocketClient: invalid ASR_WS_URL=" + wsUrl);
            if (listener != null) {
                listener.onErrorMessage("CONFIG_ERROR", "无效的 ASR WebSocket 地址");
            }
            return;
        }
        // The token goes both into an authorization query parameter and into the Authorization
        // header.
        httpUrl = httpUrl.newBuilder().addQueryParameter("authorization", token).build();
        Request request = new Request.Builder()
                .url(httpUrl)
                .addHeader("Authorization", token)
                .build();
        AppLogger.info("AsrTranslationWebSocketClientConnecting wss host=" + httpUrl.host()
                + " path=" + httpUrl.encodedPath() + " (authorization=query+header)");
        // Resets state before the socket is created, so the upload thread cannot send with flags,
        // counters or framer bytes left from an earlier connection.
        synchronized (lock) {
            initSent = false;
            translationStarted = false;
            pcmFramer.clear();
            resetCounters();
            lock.notifyAll();
        }
        // The field is set as soon as this call returns, before the handshake finishes, so
        // isConnected is already true while the socket is opening.
        webSocket = httpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                AppLogger.info("AsrTranslationWebSocketClientWebSocket connected");
                synchronized (lock) {
                    // Ignores events from a socket that is no longer the current one; onClosed and
                    // onFailure do the same.
                    if (AsrTranslationWebSocketClient.this.webSocket != webSocket) {
                        return;
                    }
                    // The init message is sent under lock, so initSent changes together with the
                    // identity check.
                    sendInitMessage();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                AppLogger.info("AsrTranslationWebSocketClientReceived text message: " + text);
                handleMessage(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Binary frames starting with '{' or '[' are decoded as UTF-8 JSON and handled
                // like text; other binary payloads are only logged.
                if (bytes.size() > 0) {
                    final int first = bytes.getByte(0) & 0xFF;
                    if (first == '{' || first == '[') {
                        try {
                            final String utf8 = bytes.utf8();
                            if (!TextUtils.isEmpty(utf8)) {
                                AppLogger.info("AsrTranslationWebSocketClientReceived binary utf8 json, len=" + bytes.size());
                                handleMessage(utf8);
                                return;
                            }
                        } catch (Exception ex) {
                            AppLogger.warn("AsrTranslationWebSocketClient binary utf8 skip: " + ex.getMessage());
                        }
                    }
                }
                AppLogger.info("AsrTranslationWebSocketClientReceived binary message, size: " + bytes.size());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                AppLogger.info("AsrTranslationWebSocketClientWebSocket closing: " + code + ", " + reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                AppLogger.info("AsrTranslationWebSocketClientWebSocket closed: " + code + ", " + reason);
                synchronized (lock) {
                    if (AsrTranslationWebSocketClient.this.webSocket != webSocket) {
                        return;
                    }
                    // Clearing the field and notifying makes isConnected report false and sends
                    // the upload thread back to waiting; queued audio stays for the next
                    // connection.
                    initSent = false;
                    translationStarted = false;
                    pcmFramer.clear();
                    AsrTranslationWebSocketClient.this.webSocket = null;
                    lock.notifyAll();
                }
                // Reported outside the lock; notifySocketError swallows it if suppression is set.
                notifySocketError("WS_CLOSED", code + (TextUtils.isEmpty(reason) ? "" : " " + reason));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                final String detail = formatFailure(t, response);
                AppLogger.error("AsrTranslationWebSocketClientWebSocket error: " + detail, t);
                synchronized (lock) {
                    if (AsrTranslationWebSocketClient.this.webSocket != webSocket) {
                        return;
                    }
                    initSent = false;
                    translationStarted = false;
                    pcmFramer.clear();
                    AsrTranslationWebSocketClient.this.webSocket = null;
                    lock.notifyAll();
                }
                notifySocketError("WS_FAILED", detail);
            }
        });
    }

    /**
     * If translation has started, the framer's remaining bytes are first flushed as zero-padded
     * frames. The gate flags, framer and replay queue are then cleared and the field is nulled
     * under lock. The close uses code 1000 outside the lock, and because the field is already
     * null, that socket's later onClosed fails the identity check. Live audio stays queued.
     */
    public void disconnect() {
        suppressCallbacks = true;
        WebSocket closing;
        synchronized (lock) {
            if (webSocket != null && translationStarted) {
                for (byte[] frame : pcmFramer.takeFrames()) {
                    webSocket.send(ByteString.of(frame));
                }
            }
            initSent = false;
            translationStarted = false;
            pcmFramer.clear();
            replayQueue.clear();
            closing = webSocket;
            webSocket = null;
            lock.notifyAll();
        }
        if (closing != null) {
            closing.close(1000, "User disconnect");
        }
    }

    /**
     * True from connect until close, failure or disconnect, even before the handshake completes.
     */
    public boolean isConnected() {
        return webSocket != null;
    }

    /**
     * Falls back to the AuthHelper address when the configured lookup returns an empty string.
     */
    private static String defaultWsUrl() {
        final String buildUrl = network.NetConfig.url("wss://asr.example/api/v3/asr-translation");
        if (!buildUrl.isEmpty()) {
            return buildUrl;
        }
        return AuthHelper.ASR_TRANSLATION_WS_URL;
    }

    /**
     * Null Build fields are replaced with defaults, so the string always has both parts.
     */
    private static String buildClientInfo() {
        final String release = Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "unknown";
        final String model = Build.MODEL != null ? Build.MODEL : "Android";
        return "DaHalo/2.0.0-8e9f12d51 (Android " + release + "; " + model + ")";
    }

    /**
     * Called from onOpen while holding lock. A missing language, target language or biz code falls
     * back to a fixed default. session_id is omitted when empty, and tts_voice is sent only when
     * TTS is enabled and a voice is set. initSent alone does not release audio, because the upload
     * loop also waits for translation_start. A JSON error is reported as JSON_ERROR and leaves
     * initSent false.
     */
    private void sendInitMessage() {
        try {
            final JSONObject data = new JSONObject();
            data.put("client_info", buildClientInfo());
            if (!TextUtils.isEmpty(sessionId)) {
                data.put("session_id", sessionId);
            }
            data.put("language", (sourceLanguage != null) ? sourceLanguage : "zh-CN");
            data.put("auto_language", autoLanguage);
            data.put("target_lang", (targetLanguage != null) ? targetLanguage : "en-US");
            data.put("mutual_translation", mutualTranslation);
            data.put("enable_translation", enableTranslation);
            data.put("enable_tts", ttsEnabled);
            data.put("biz_code", (bizCode != null) ? bizCode : "halo");
            data.put("energy_threshold", energyThreshold);
            if (ttsEnabled && !TextUtils.isEmpty(ttsVoice)) {
                data.put("tts_voice", ttsVoice);
            }
            final String initMessage = data.toString();
            AppLogger.info("AsrTranslationWebSocketClientSending init message: " + initMessage);
            synchronized (lock) {
                webSocket.send(initMessage);
                initSent = true;
                lock.notifyAll();
            }
        } catch (JSONException e) {
            AppLogger.error("AsrTranslationWebSocketClientFailed to create init message", e);
            if (listener != null) {
                listener.onErrorMessage("JSON_ERROR", e.getMessage());
            }
        }
    }

    /**
     * Caller must hold lock.
     */
    private boolean hasQueuedAudio() {
        return !replayQueue.isEmpty() || !liveQueue.isEmpty();
    }

    private boolean isReadyToSend() {
        return webSocket != null && initSent && translationStarted;
    }

    /**
     * Records only the first translation_chunk of a connection, which stops the stale timer;
     * latency is logged as -1 when no frame has been sent yet.
     */
    private void markFirstResult() {
        synchronized (lock) {
            if (firstResultTimeMillis > 0L) {
                return;
            }
            firstResultTimeMillis = System.currentTimeMillis();
            long latencyMs = firstPcmTimeMillis > 0L
                    ? firstResultTimeMillis - firstPcmTimeMillis
                    : -1L;
            AppLogger.info("AsrTranslationWebSocketClient first translation_chunk"
                    + ": firstResultLatencyMs=" + latencyMs
                    + " sentFrames=" + sentFrames
                    + " sentBytes=" + sentBytes);
        }
    }

    /**
     * Builds text such as "SocketTimeoutException: timeout, http=401 Unauthorized" from whichever
     * of the exception and the response are present, or "unknown" when neither adds anything.
     */
    private static String formatFailure(Throwable t, Response response) {
        StringBuilder sb = new StringBuilder();
        if (t != null) {
            sb.append(t.getClass().getSimpleName());
            if (!TextUtils.isEmpty(t.getMessage())) {
                sb.append(": ").append(t.getMessage());
            }
        }
        if (response != null) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append("http=").append(response.code());
            if (!TextUtils.isEmpty(response.message())) {
                sb.append(' ').append(response.message());
            }
        }
        return sb.length() > 0 ? sb.toString() : "unknown";
    }

    /**
     * Dispatches on the type field. A missing type reads as an empty string and falls to the
     * default log, and text that is not a JSON object is logged and dropped.
     */
    private void handleMessage(String message) {
        try {
            final JSONObject data = new JSONObject(message);
            final String type = data.optString("type");
            switch (type) {
                case "translation_start":
                    handleStart(data);
                    break;
                case "translation_chunk":
                    handleChunk(data);
                    break;
                case "translation_end":
                    handleEnd(data);
                    break;
                case "translation_error":
                    handleError(data);
                    break;
                default:
                    AppLogger.warn("AsrTranslationWebSocketClientUnknown message type: " + type);
                    break;
            }
        } catch (JSONException e) {
            AppLogger.error("AsrTranslationWebSocketClientFailed to parse message", e);
        }
    }

    /**
     * A non-empty session_id from the server replaces the configured one, so any later init from
     * this client sends it. Opening the gate and clearing the framer and live queue happen under
     * lock and wake the upload thread; the listener is called after the lock is released.
     */
    private void handleStart(JSONObject data) {
        final String startSessionId = data.optString("session_id");
        final String startSourceLang = data.optString("source_lang");
        final String startTargetLang = data.optString("target_lang");
        if (!TextUtils.isEmpty(startSessionId)) {
            sessionId = startSessionId;
        }
        AppLogger.info("AsrTranslationWebSocketClientTranslation start: sessionId=" + startSessionId
                + ", sourceLang=" + startSourceLang + ", targetLang=" + startTargetLang);
        final int discardedLive;
        synchronized (lock) {
            translationStarted = true;
            pcmFramer.clear();
            // Live audio buffered before translation_start is dropped; the session replay follows.
            discardedLive = liveQueue.size();
            clearLiveQueue();
            lock.notifyAll();
        }
        if (discardedLive > 0) {
            AppLogger.info("AsrTranslationWebSocketClient cleared live queue after translation_start"
                    + ", chunks=" + discardedLive
                    + " (paced session replay follows)");
        }
        if (listener != null) {
            listener.onTranslationStart(startSessionId, startSourceLang, startTargetLang);
        }
    }

    /**
     * Every chunk counts as a result for the stale timer, but only chunks with sentence_end true
     * reach the listener, so intermediate chunks are dropped. Missing fields read as empty
     * strings, false or 0.
     */
    private void handleChunk(JSONObject data) {
        final String content = data.optString("content");
        final String contentType = data.optString("content_type");
        final String language = data.optString("language");
        final boolean sentenceEnd = data.optBoolean("sentence_end");
        final int sentenceId = data.optInt("sentence_id");

        markFirstResult();

        if (sentenceEnd) {
            AppLogger.info("AsrTranslationWebSocketClientTranslation chunk: content=" + content
                    + ", contentType=" + contentType + ", language=" + language);
            if (listener != null) {
                listener.onTranslationChunk(content, contentType, language, sentenceEnd, sentenceId);
            }
        }
    }

    /**
     * Flushes the framer's remaining bytes as zero-padded frames so the tail of the audio reaches
     * the server. translationStarted stays true, so later audio keeps flowing.
     */
    private void handleEnd(JSONObject data) {
        final String status = data.optString("status");
        AppLogger.info("AsrTranslationWebSocketClientTranslation end: status=" + status);
        synchronized (lock) {
            if (webSocket != null && translationStarted) {
                for (byte[] frame : pcmFramer.takeFrames()) {
                    webSocket.send(ByteString.of(frame));
                }
            }
        }
        if (listener != null) {
            listener.onTranslationEnd(status);
        }
    }

    /**
     * Server errors go to onErrorMessage with the server's code and text, the same callback used
     * for local setup errors.
     */
    private void handleError(JSONObject data) {
        final String errorCode = data.optString("error_code");
        final String errorMessage = data.optString("error_message");
        AppLogger.error("AsrTranslationWebSocketClientTranslation error: errorCode=" + errorCode
                + ", errorMessage=" + errorMessage);
        if (listener != null) {
            listener.onErrorMessage(errorCode, errorMessage);
        }
    }
}
