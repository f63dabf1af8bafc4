/*
 * Converts an opus recording to mp3 off the main thread, saves a memo entity for it and schedules
 * transcription, then reports to a callback on the main thread. importGarviBex builds the
 * pipeline, and createMemoEntity and saveMemoEntity check the mp3, derive a stable key from
 * device, source name and audio hash, and hand the entity to GarviBexManager. When the entity
 * handed back refers to a different file, the freshly made mp3 is deleted. The returned Disposable
 * cancels the work, after which neither callback runs.
 */
package app.memo;

import logging.AppLogger;
import app.prefs.BandSettings;
import app.text.AudioFileNames;
import app.garvibex.GarviBexManager;
import com.blankj.utilcode.util.FileUtils;
import com.dravelio.ring.common.db.entity.GarviBexEntity;
import com.dravelio.ring.health.record.memo.transcription.MemoTranscriptionScheduler;
import com.dravelio.ring.health.record.util.AudioFileTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public final class MemoImporter {
    public interface MemoImportCallback {
        void onSuccess();

        void onError(Throwable t);
    }

    public Disposable importGarviBex(File inputFile, int sampleRate, int channels, int bitRate, MemoImportCallback callback) {
        // A missing input fails synchronously on the calling thread, and the returned Disposable
        // is already disposed, so disposing it later does nothing.
        if (inputFile == null || !inputFile.exists()) {
            callback.onError(new IllegalArgumentException("memo source missing"));
            return Disposables.disposed();
        }
        // The MAC is read once on the calling thread, before any background step runs.
        String mac = BandSettings.getMacAddress();
        AudioFileTransformer transformer = new AudioFileTransformer();
        // Combines the input name with a random UUID and a "_memo" tag before both name helpers
        // run on it.
        String outputName = AudioFileNames.stripMp3Suffix(
                AudioFileNames.stripAudioExtension(inputFile.getName()) + "_" + UUID.randomUUID() + "_memo"
        );
        // Decoding, encoding and saving run on the io scheduler; the success and error callbacks
        // both run on the Android main thread.
        return transformer.opus2pcm(inputFile)
                .flatMap(pcmFile -> transformer.pcm2mp3(pcmFile, sampleRate, channels, bitRate, outputName))
                .map(mp3File -> createMemoEntity(inputFile, mac, mp3File))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(memo -> {
                    // Transcription is scheduled only after saving, using the id of the entity
                    // handed back by the save, which need not be the one just built.
                    MemoTranscriptionScheduler.getInstance().schedule(memo.getId(), false);
                    callback.onSuccess();
                }, throwable -> {
                    // Only the exception's simple class name is logged, not its message.
                    AppLogger.e("Memo import failed, category=" + throwable.getClass().getSimpleName());
                    callback.onError(throwable);
                });
    }

    /**
     * A checked NoSuchAlgorithmException thrown here passes through the map step and reaches the
     * error callback.
     */
    private GarviBexEntity createMemoEntity(File inputFile, String mac, File mp3File) throws NoSuchAlgorithmException {
        return saveMemoEntity(inputFile.getName(), mp3File, mac);
    }

    private GarviBexEntity saveMemoEntity(String sourceName, File mp3File, String mac) throws NoSuchAlgorithmException {
        // A missing or zero-length mp3 is rejected; the IllegalStateException ends the chain and
        // goes to onError.
        if (mp3File == null || !mp3File.exists() || mp3File.length() <= 0) {
            throw new IllegalStateException("memo mp3 not persisted");
        }
        String mp3Md5 = FileUtils.getFileMD5ToString(mp3File);
        if (TextUtils.isEmpty(mp3Md5)) {
            throw new IllegalStateException("memo md5 unavailable");
        }
        long now = System.currentTimeMillis();
        // Recording time falls back from the millis parsed from the source name, to the mp3's
        // last-modified time, to now; a value of 0 or below counts as missing at each step.
        long recordedAt = AudioFileNames.parseMillisFromName(sourceName);
        if (recordedAt <= 0) {
            recordedAt = mp3File.lastModified() > 0 ? mp3File.lastModified() : now;
        }
        GarviBexEntity entity = new GarviBexEntity();
        String sourceFileNameHash = sha256Hex(sourceName);
        // Key is SHA-256 of (SHA-256 of the upper-cased MAC, or "unbound-device" when it is empty)
        // + ":" + source-name hash + ":" + mp3 MD5. So "aa:bb" and "AA:BB" give the same key, and
        // one source name with identical audio from one device always yields one key.
        entity.setStableKey(sha256Hex(sha256Hex(TextUtils.isEmpty(mac) ? "unbound-device" : mac.toUpperCase(Locale.ROOT)) + ":" + sourceFileNameHash + ":" + mp3Md5));
        entity.setSourceFileNameHash(sourceFileNameHash);
        entity.setFileMd5(mp3Md5);
        entity.setAudioPath(mp3File.getAbsolutePath());
        entity.setRecordedAt(recordedAt);
        entity.setDurationMs(readDurationMs(mp3File));
        entity.setTranscriptionStatus(0);
        entity.setCalendarStatus(0);
        entity.setCreatedAt(now);
        entity.setUpdatedAt(now);
        // The entity returned here is the one the success path uses, and its audio path is
        // compared with the new file next.
        GarviBexEntity saved = GarviBexManager.getInstance().saveIfAbsent(entity);
        // If the returned entity points at another path, the new mp3 is not referenced and is
        // deleted; a failed delete is only logged and the saved entity is still returned.
        if (!mp3File.getAbsolutePath().equals(saved.getAudioPath()) && !mp3File.delete()) {
            AppLogger.warn("Memo import duplicate audio cleanup failed");
        }
        return saved;
    }

    /**
     * Returns 0 when the duration metadata is empty, unparsable or unreadable, or when any
     * exception is thrown; the retriever is released in every case and release errors are
     * swallowed.
     */
    private long readDurationMs(File audioFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(audioFile.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0L : Long.parseLong(duration);
        } catch (Exception e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private String sha256Hex(String input) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(input.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder(digest.length * 2);
        for (byte value : digest) {
            // %02x on a byte prints two lowercase hex digits of its unsigned value, so -1 gives
            // "ff" and 10 gives "0a"; a 32-byte digest yields 64 characters.
            builder.append(String.format("%02x", value));
        }
        return builder.toString();
    }
}
