/*
 * Converts recorded audio files: opus or oput files are decoded to a pcm file beside the source,
 * and pcm files are encoded to mp3 by Mp3Encoder, always at 16 kHz mono. Each method returns an
 * Observable that does its work only when subscribed. pcm2mp3 and the enhance path run on
 * RecordingScheduler; the others run on the subscribing thread. pcm2mp3WithPlaybackEnhance chains
 * AudioEnhanceHelper, encodeEnhancedMp3KeepSource and then pcm2mp3, so the plain mp3 is attempted
 * whether or not enhancement works. opus2pcm and the five-argument pcm2mp3 delete their source
 * file only after the output has been checked.
 */
package com.dravelio.ring.health.record.util;

import android.text.TextUtils;

import com.jieli.jl_audio_decode.callback.OnStateCallback;
import com.jieli.jl_audio_decode.opus.OpusManager;
import com.dravelio.ring.common.ble.manager.RecordingManager;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;

import app.text.AudioFileNames;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import logging.AppLogger;

/**
 * 用于执行音频文件的转换操作。
 * 支持将 Opus/Oput 音频文件转换为 PCM 格式，以及将 PCM 格式转换为 MP3 格式。
 * <p>
 * 实现思路：
 * 首先检查输入文件是否存在且非空，然后根据文件扩展名判断是否需要进行转换。
 * 如果需要转换，则使用 OpusManager 或 Mp3Encoder 执行转换，并将结果写入到指定路径。
 * 转换过程通过 RxJava 异步执行，支持链式调用。
 */
public class AudioFileTransformer {
    /**
     * opus2pcm lowercases the name before comparing suffixes, but the pcm checks in this class
     * compare ".pcm" case-sensitively.
     */
    private static final String OPUS_SUFFIX = ".opus";
    /** 与 .opus 一样按 opus 解码的文件后缀 */
    private static final String MEMO_OPUS_SUFFIX = ".oput";
    private static final String PCM_SUFFIX = ".pcm";
    private static final String MP3_SUFFIX = ".mp3";

    /**
     * Replaced by a new OpusManager on every opus2pcm subscription.
     */
    private OpusManager opusManager;

    /**
     * Fails if the source is null, missing or empty, and emits a non-opus file unchanged;
     * otherwise decodes it to a sibling pcm, e.g. /rec/a.oput becomes /rec/a.pcm.
     */
    public Observable<File> opus2pcm(File opusFile) {
        return Observable.create(emitter -> {
            if (opusFile == null || !opusFile.exists() || opusFile.length() <= 0) {
                AppLogger.error("opus2pcm: source file missing or empty");
                emitter.onError(new IllegalStateException("opus source missing or empty"));
                return;
            }

            final String fileName = opusFile.getName();
            final String fileNameLc = fileName.toLowerCase(Locale.ROOT);
            // The lowercased comparison means "A.OPUS" and "b.Oput" are both decoded.
            if (!fileNameLc.endsWith(OPUS_SUFFIX) && !fileNameLc.endsWith(MEMO_OPUS_SUFFIX)) {
                emitter.onNext(opusFile);
                emitter.onComplete();
                return;
            }

            String pureFileName = fileName;
            int dotIndex = fileName.lastIndexOf('.');
            // Requiring dotIndex > 0 keeps a name that starts with its only dot whole, so ".opus"
            // becomes ".opus.pcm".
            if (dotIndex > 0) {
                pureFileName = fileName.substring(0, dotIndex);
            }

            String pcmPath = opusFile.getParent() + File.separator + pureFileName + PCM_SUFFIX;
            File pcmFile = new File(pcmPath);
            opusManager = new OpusManager();
            // The Observable ends only when the decoder calls onError or onComplete; onStart only
            // logs.
            opusManager.decodeFile(opusFile.getPath(), pcmPath, new OnStateCallback() {
                @Override
                public void onError(int code, String message) {
                    AppLogger.debug("转换音频文件错误: " + opusFile.getName() + " - " + message);
                    // Removes any partial pcm before reporting failure, so the opus source is kept
                    // and no half-written pcm is left.
                    pcmFile.delete();
                    emitter.onError(new IllegalStateException(
                            "opus decode failed, code=" + code + ", message=" + message));
                }

                @Override
                public void onComplete(String tag) {
                    AppLogger.debug("转换音频文件完成: " + pcmFile.getPath() + " 完成时间：" + System.currentTimeMillis());
                    // Completion alone is not trusted: a missing or zero-length pcm fails the
                    // stream, and the opus file is not deleted in that case.
                    if (!pcmFile.exists() || pcmFile.length() <= 0) {
                        AppLogger.error("opus2pcm: decoder completed with empty pcm: " + pcmFile.getName());
                        emitter.onError(new IllegalStateException("opus decoder output missing or empty"));
                        return;
                    }
                    // The opus source is deleted only after the pcm is confirmed non-empty.
                    opusFile.delete();
                    emitter.onNext(pcmFile);
                    emitter.onComplete();
                }

                @Override
                public void onStart() {
                    AppLogger.debug("开始转换音频文件: " + opusFile.getName() + ", 大小：" + opusFile.length());
                }
            });
        });
    }

    public Observable<File> pcm2mp3(File pcmFile, int sampleRate, int channels, int compressRatio) {
        // Passing a null target name makes the output name come from the pcm file name.
        return pcm2mp3(pcmFile, sampleRate, channels, compressRatio, null);
    }

    /**
     * 转码结果写入 {@code outputDirectory}，保留源 pcm 文件。
     */
    public Observable<File> pcm2mp3ToDirectoryKeepPcm(
            File pcmFile,
            File outputDirectory,
            int sampleRate,
            int channels,
            int compressRatio) {
        // Never signals an error: bad input, a non-".pcm" name, a failed mkdirs, an encoder
        // failure or an IOException all complete without an item, so an empty result means no mp3.
        // The pcm is never deleted.
        return Observable.create(emitter -> {
            AppLogger.debug("pcm2mp3ToDirectoryKeepPcm: " + pcmFile + " -> " + outputDirectory
                    + " sr=" + sampleRate + " ch=" + channels + " br=" + compressRatio);
            if (pcmFile == null || !pcmFile.exists() || pcmFile.length() <= 0 || outputDirectory == null) {
                emitter.onComplete();
                return;
            }
            if (!pcmFile.getName().endsWith(PCM_SUFFIX)) {
                emitter.onComplete();
                return;
            }
            if (!outputDirectory.exists() && !outputDirectory.mkdirs()) {
                AppLogger.error("pcm2mp3ToDirectoryKeepPcm: mkdirs failed " + outputDirectory);
                emitter.onComplete();
                return;
            }
            // 约束：PCM 固定按 16kHz mono 编码，传入的 sampleRate/channels 不参与编码。
            if (sampleRate != 16000 || channels != 1) {
                AppLogger.warn("pcm2mp3ToDirectoryKeepPcm: 约定 PCM 为 16kHz mono，将忽略传入 sr="
                        + sampleRate + " ch=" + channels);
            }
            try {
                long startTime = System.currentTimeMillis();
                // String.replace swaps every occurrence, so "x.pcm" gives "x.mp3" and "a.pcmb.pcm"
                // gives "a.mp3b.mp3".
                String mp3Name = pcmFile.getName().replace(PCM_SUFFIX, MP3_SUFFIX);
                File mp3File = new File(outputDirectory, mp3Name);
                // A stale mp3 is removed first; if that delete fails, the warning is logged and
                // encoding still goes ahead.
                if (mp3File.exists() && !mp3File.delete()) {
                    AppLogger.warn("pcm2mp3ToDirectoryKeepPcm: could not delete old " + mp3File);
                }
                // The passed sampleRate and channels are ignored here; 16000 and 1 are always
                // used.
                if (Mp3Encoder.encode(pcmFile, mp3File, 16000, 1, compressRatio)) {
                    AppLogger.info("pcm2mp3ToDirectoryKeepPcm ok: " + mp3File.getAbsolutePath()
                            + " in " + (System.currentTimeMillis() - startTime) + "ms");
                    emitter.onNext(mp3File);
                } else {
                    AppLogger.error("pcm2mp3ToDirectoryKeepPcm lame failed or empty output: "
                            + pcmFile.getAbsolutePath());
                }
            } catch (IOException e) {
                AppLogger.error("pcm2mp3ToDirectoryKeepPcm: " + e.getMessage(), e);
            }
            emitter.onComplete();
        });
    }

    /**
     * 在 RecordingEnhancedPaths 下生成增强后的 pcm 与 mp3，并生成原始 mp3；
     * 增强失败时仅生成原始 mp3。
     */
    public Observable<File> pcm2mp3WithPlaybackEnhance(
            File pcmFile,
            int sampleRate,
            int channels,
            int compressRatio,
            String outputMp3BaseName) {
        // The base name is worked out when the method is called, not on subscription:
        // outputMp3BaseName without its mp3 suffix, or, if that is empty, the pcm name stripped of
        // its audio extension.
        String base = AudioFileNames.stripMp3Suffix(outputMp3BaseName);
        if (TextUtils.isEmpty(base) && pcmFile != null) {
            base = AudioFileNames.stripMp3Suffix(
                    AudioFileNames.stripAudioExtension(pcmFile.getName()));
        }
        final String mp3Base = base;
        // defer moves the file checks and the path lookups to subscription time.
        return Observable.<File>defer(() -> {
            if (pcmFile == null || !pcmFile.exists() || pcmFile.length() <= 0) {
                return Observable.error(new IllegalStateException("pcm source missing or empty"));
            }
            if (TextUtils.isEmpty(mp3Base)) {
                // With no usable base name the plain conversion gets the original
                // outputMp3BaseName, so pcm2mp3 falls back to the pcm file name.
                return pcm2mp3(pcmFile, sampleRate, channels, compressRatio, outputMp3BaseName);
            }
            final File enhPcm = RecordingEnhancedPaths.getEnhancedPcmFile(mp3Base);
            final File enhMp3 = RecordingEnhancedPaths.getMp3File(mp3Base);
            // Null paths mean the enhanced directory is unavailable; only the plain mp3 is made.
            if (enhPcm == null || enhMp3 == null) {
                AppLogger.warn("pcm2mp3WithPlaybackEnhance: enhanced dir unavailable, skip enhance");
                return pcm2mp3(pcmFile, sampleRate, channels, compressRatio, mp3Base);
            }
            // The enhancer output tmpEnh is encoded to enhMp3 and deleted once that encode ends
            // either way. Success maps to TRUE, an empty enhancer to FALSE, and any error deletes
            // enhPcm and enhMp3 and maps to FALSE. pcm2mp3 runs last in every case because it
            // deletes pcmFile, which enhancement must read first.
            return AudioEnhanceHelper.enhanceFileAsync(pcmFile, enhPcm)
                    .flatMap(tmpEnh -> encodeEnhancedMp3KeepSource(tmpEnh, enhMp3, compressRatio)
                            .doFinally(() -> deleteQuietly(tmpEnh)))
                    .map(f -> Boolean.TRUE)
                    .defaultIfEmpty(Boolean.FALSE)
                    .onErrorReturn(err -> {
                        AppLogger.warn("pcm2mp3WithPlaybackEnhance: enhance/encode failed, fallback original only: "
                                + err.getMessage());
                        deleteQuietly(enhPcm);
                        deleteQuietly(enhMp3);
                        return Boolean.FALSE;
                    })
                    .flatMap(enhOk -> {
                        AppLogger.debug("pcm2mp3WithPlaybackEnhance: enhancedOk=" + enhOk + " base=" + mp3Base);
                        return pcm2mp3(pcmFile, sampleRate, channels, compressRatio, mp3Base);
                    });
        }).subscribeOn(RecordingScheduler.getScheduler());
    }

    /**
     * Runs lazily on subscription and fails if the parent directory cannot be created or the
     * output is missing or empty. The enhanced pcm is not deleted here.
     */
    private Observable<File> encodeEnhancedMp3KeepSource(File enhancedPcm, File enhancedMp3, int compressRatio) {
        return Observable.fromCallable(() -> {
            File parent = enhancedMp3.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IllegalStateException("enhanced mp3 dir mkdirs failed");
            }
            if (enhancedMp3.exists() && !enhancedMp3.delete()) {
                AppLogger.warn("encodeEnhancedMp3KeepSource: could not delete old " + enhancedMp3);
            }
            boolean ok = Mp3Encoder.encode(enhancedPcm, enhancedMp3, 16000, 1, compressRatio);
            // Both the encoder's flag and a non-empty file are required, so a true result with a
            // zero-length mp3 still fails.
            if (!ok || !enhancedMp3.exists() || enhancedMp3.length() <= 0) {
                throw new IllegalStateException("enhanced pcm to mp3 failed");
            }
            AppLogger.debug("encodeEnhancedMp3KeepSource: ok " + enhancedMp3.getAbsolutePath());
            return enhancedMp3;
        });
    }

    /**
     * Accepts null or missing files; a failed delete is only logged.
     */
    private static void deleteQuietly(File f) {
        if (f != null && f.exists() && !f.delete()) {
            AppLogger.warn("AudioFileTransformer: failed to delete " + f.getAbsolutePath());
        }
    }

    /**
     * @param pcmFile       PCM 源文件，须存在且非空；mp3 移入录音目录后删除该源文件。
     * @param targetMp3Name 可选，输出 mp3 的文件名基（可带 .mp3 后缀）；先编码到 {@code getCacheDir()}，
     *                      再 {@code renameTo} 到录音目录。为 null 或空时使用 {@code pcmFile} 去掉 .pcm 后的名字。
     */
    public Observable<File> pcm2mp3(File pcmFile, int sampleRate, int channels, int compressRatio, String targetMp3Name) {
        // Fails on a null, missing or empty pcm and emits a non-".pcm" file unchanged. Otherwise
        // it encodes to the cache directory, renames the mp3 into the recording directory, then
        // deletes the pcm.
        return Observable.<File>create(emitter -> {
            AppLogger.debug("pcm2mp3: " + pcmFile + ", targetMp3BaseName=" + targetMp3Name);
            if (pcmFile == null || !pcmFile.exists() || pcmFile.length() <= 0) {
                final String msg = "输入文件或输出文件为null";
                AppLogger.error(msg);
                emitter.onError(new IllegalStateException("pcm source missing or empty"));
                return;
            }

            if (!pcmFile.getName().endsWith(PCM_SUFFIX)) {
                emitter.onNext(pcmFile);
                emitter.onComplete();
                return;
            }
            // 约束：PCM 固定按 16kHz mono 编码，传入的 sampleRate/channels 不参与编码。
            if (sampleRate != 16000 || channels != 1) {
                AppLogger.warn("pcm2mp3: Ring 录音 PCM 约定为 16kHz mono Int16(s16le)，将忽略传入 sr="
                        + sampleRate + " ch=" + channels);
            }

            try {
                // 先编码到缓存目录，再移动到录音目录
                long startTime = System.currentTimeMillis();
                // A given name such as "clip.mp3" becomes "clip". With no name, "a.pcm" loses
                // every ".pcm" and becomes "a". Both go through stripMp3Suffix, so MP3_SUFFIX is
                // appended once.
                String mp3Name = AudioFileNames.stripMp3Suffix(targetMp3Name);
                if (TextUtils.isEmpty(mp3Name)) {
                    mp3Name = pcmFile.getName().replace(PCM_SUFFIX, "");
                }
                mp3Name = AudioFileNames.stripMp3Suffix(mp3Name);
                // Encoding into the cache first means the recording directory only ever receives a
                // finished mp3.
                File cacheFile = new File(AppContextHolder.getContext().getCacheDir(), mp3Name + MP3_SUFFIX);
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                // The passed sampleRate and channels are ignored here as well; 16000 and 1 are
                // always used.
                boolean result = Mp3Encoder.encode(pcmFile, cacheFile, 16000, 1, compressRatio);
                if (result) {
                    long endTime = System.currentTimeMillis();
                    long totalTime = endTime - startTime;
                    AppLogger.info("转换成功: " + pcmFile.getName() + " -> " + cacheFile.getName()
                            + " 耗时: " + totalTime + "ms 完成时间：" + System.currentTimeMillis());
                    File recordingDir = RecordingManager.getInstance().getRecordingDir();
                    File finalMp3 = new File(recordingDir, mp3Name + MP3_SUFFIX);
                    if (finalMp3.exists() && !finalMp3.delete()) {
                        AppLogger.warn("pcm2mp3: could not delete existing " + finalMp3.getAbsolutePath());
                    }
                    // File.renameTo can fail, for example across file systems. The cache mp3 and
                    // the pcm then stay, and the stream errors.
                    if (!cacheFile.renameTo(finalMp3)) {
                        AppLogger.error("pcm2mp3: renameTo failed " + cacheFile + " -> " + finalMp3);
                        emitter.onError(new IllegalStateException("mp3 output rename failed"));
                        return;
                    }
                    // The PCM is deleted only once the MP3 is in the recording directory, so a
                    // rename failure keeps it.
                    pcmFile.delete();
                    emitter.onNext(finalMp3);
                    emitter.onComplete();
                } else {
                    AppLogger.error("转换失败: " + pcmFile.getName());
                    emitter.onError(new IllegalStateException("pcm to mp3 conversion failed"));
                }
            } catch (Exception e) {
                AppLogger.error("转换失败: " + pcmFile.getName() + " - " + e.getMessage());
                // Any exception, including one from the context or recording-directory lookup,
                // becomes onError, and the pcm is kept.
                emitter.onError(e);
            }
        }).subscribeOn(RecordingScheduler.getScheduler());
    }
}
