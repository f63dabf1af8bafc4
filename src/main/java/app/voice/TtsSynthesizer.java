/*
 * Turns long text into a sequence of speech audio files, with one HTTP request per sentence-sized
 * chunk. speakLongText resets state, splits the text at punctuation and queues the chunks.
 * Requests go out strictly one at a time. Each successful body is written to an .mp3 file in the
 * TTS directory and reported through onAudioSaved; then the head is dropped and the next chunk is
 * requested, until onComplete fires. Failures retry the same chunk, and a generation counter makes
 * replies to requests sent before the last reset be ignored.
 */
package app.voice;

import android.text.TextUtils;

import com.dravelio.ring.common.ble.manager.StoragePaths;
import com.dravelio.ring.common.network.HttpJsonClient;
import com.dravelio.ring.health.recovery.tts.TTSParamInfo;

import app.text.JsonUtils;

import logging.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TtsSynthesizer {

    private TtsCallback callback;

    /**
     * Chunks still to be synthesised. The head is the chunk in flight and is removed only after
     * its file is saved.
     */
    private final List<String> textQueue = new ArrayList<>();
    private final StringBuilder buffer = new StringBuilder();

    private boolean cancelled = false;
    private boolean stopped = false;
    private boolean started = false;
    /**
     * Retries used for the current head chunk; it goes back to 0 whenever a new chunk starts.
     */
    private int retryCount = 0;
    /**
     * Incremented by reset. Each request captures the value, and a reply whose captured value
     * differs is discarded. It is volatile because replies arrive on OkHttp callback threads.
     */
    private volatile int generation = 0;

    /**
     * Retries the head chunk. Each chunk gets one first attempt plus up to three retries; after
     * the fourth failure retryCount is 3 and the error is reported instead. Stopped work returns
     * silently with no callback.
     */
    private void reRequestTts(int errorCode) {
        if (cancelled || stopped) {
            return;
        }

        if (textQueue == null || textQueue.isEmpty()) {
            AppLogger.e("reRequestTTS: queue empty, abort retry");
            notifyError(errorCode);
            return;
        }

        if (retryCount >= 3) {
            notifyError(errorCode);
            return;
        }

        retryCount++;
        startRequestTTS(textQueue.get(0));
    }

    private void notifyComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Clears the queue so no further chunk is requested after an error.
     */
    private void notifyError(int code) {
        if (callback != null) {
            callback.onError(code);
        }
        textQueue.clear();
    }

    private void startRequestTTS(String text) {
        final int gen = generation;
        String postData = buildRequestBody(text);
        String url = "wss://voice.example/api/v3/tts";

        Map<String,String> headers = new HashMap<>();
        headers.put("Content-Type","application/json");
        headers.put("Authorization",AuthManager.getInstance().getAuthorization());
        HttpJsonClient.postJson(url, postData, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This is a reply to a request made before the latest reset; dropping it keeps old
                // text from feeding the new callback.
                if (gen != generation) {
                    return;
                }
                // 1001 marks a transport failure. A non-2xx reply passes its HTTP status instead,
                // and 1002 and 1003 mark a missing body and a failed write.
                reRequestTts(1001);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (gen != generation) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    reRequestTts(response.code());
                    return;
                }
                saveAudio(response.body(), text);
            }
        });
    }

    /**
     * Streams the body to a file named by the current time in milliseconds, reports it, then
     * advances the queue. Any exception during the write retries the same chunk with code 1003.
     */
    private void saveAudio(ResponseBody response, String text) {

        if (response == null) {
            reRequestTts(1002);
            return;
        }

        // Once cancel has run, a reply that was already in flight is dropped without saving the
        // file or advancing the queue.
        if (cancelled || stopped) {
            AppLogger.e("saveAudio: task canceled");
            return;
        }

        try {
            File file = new File(getAudioDir(), System.currentTimeMillis() + ".mp3");
            InputStream is = response.byteStream();
            FileOutputStream fos = new FileOutputStream(file);

            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

            fos.flush();
            fos.close();
            is.close();

            if (!cancelled && callback != null) {
                callback.onAudioSaved(file);
            }

            onChunkSaved();

        } catch (Exception e) {
            reRequestTts(1003);
        }
    }


    /**
     * Drops the chunk just saved; an empty queue after that means the whole text is done.
     */
    private void onChunkSaved() {
        if (!textQueue.isEmpty()) {
            textQueue.remove(0);
        }

        if (textQueue.isEmpty()) {
            notifyComplete();
        } else {
            startNextRequestTTS();
        }
    }

    private void startNextRequestTTS() {
        if (cancelled || stopped) {
            return;
        }

        if (textQueue == null || textQueue.isEmpty()) {
            AppLogger.e("requestNextTTS: ttsQueue empty, abort");
            return;
        }

        // A new chunk starts, so its retry budget starts fresh.
        retryCount = 0;
        startRequestTTS(textQueue.get(0));
    }

    /**
     * Cuts after each full-width or ASCII sentence and clause mark, keeping the mark and trimming
     * surrounding spaces. For example, "Hi. How are you? Fine" gives "Hi.", "How are you?" and
     * "Fine", and a repeated mark as in "!!" yields a chunk holding just "!". No chunk is empty:
     * each one either ends in a mark or passed the trailing non-blank check.
     */
    private List<String> splitText(String text) {
        List<String> chunks = new ArrayList<>();

        if (!TextUtils.isEmpty(text)) {
            StringBuilder sb = new StringBuilder();
            String splitChar = "。！？；;:,，.?!";

            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                sb.append(c);

                if (splitChar.indexOf(c) >= 0) {
                    chunks.add(sb.toString().trim());
                    sb.setLength(0);
                }
            }

            if (sb.toString().trim().length() > 0) {
                chunks.add(sb.toString().trim());
            }
        }

        return chunks;
    }

    /**
     * Deletes the regular files in the TTS directory and leaves subdirectories alone. It runs on
     * every reset, so files from an earlier text are gone once new text starts.
     */
    private void clearCacheFiles() {
        File dir = new File(StoragePaths.getTtsDir());
        if (dir.exists()) {
            File[] list = dir.listFiles();
            for (File f : list) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Creates the directory on first use so that saveAudio's FileOutputStream can open a file
     * there.
     */
    public static File getAudioDir() {
        File dir = new File(StoragePaths.getTtsDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public String buildRequestBody(String text) {
        TTSParamInfo body = new TTSParamInfo();
        body.setInput(text);
        body.setVoice("Cherry");
        return JsonUtils.toJsonString(body);
    }

    /**
     * reset runs first, so an empty-text error already goes to the new callback and stale replies
     * are ignored. Whitespace-only text yields no chunks, so nothing is requested and no callback
     * fires.
     */
    public void speakLongText(String text, TtsCallback callback) {
        reset(callback);

        if (TextUtils.isEmpty(text)) {
            notifyError(1002);
            return;
        }

        List<String> chunks = splitText(text);

        textQueue.addAll(chunks);

        AppLogger.info("speakLongText chunks size: " + chunks.size() + ", chunks: " + chunks);

        startNextRequestTTS();
    }

    /**
     * Invalidates in-flight requests, swaps in the new callback, deletes cached audio and empties
     * the queue. It also clears stopped so a cancelled instance can be reused.
     */
    public void reset(TtsCallback callback) {
        generation++;
        this.callback = callback;
        clearCacheFiles();
        textQueue.clear();

        cancelled = false;
        stopped = false;
        started = false;
    }

    /**
     * Only sets stopped. A request already in flight is not aborted, but its reply is dropped and
     * no retry or next chunk follows.
     */
    public void cancel() {
        stopped = true;
    }
}
