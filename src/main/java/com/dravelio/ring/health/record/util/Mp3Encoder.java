/*
 * Checks a PCM source file and the encoding parameters, then has LameEncoder encode it from one
 * file path to an MP3 path.
 */
package com.dravelio.ring.health.record.util;

import com.dravelio.lame.LameEncoder;

import java.io.File;
import java.io.IOException;

import logging.AppLogger;

/**
 * PCM → MP3 编码工具：通过 LameEncoder 流式编码。
 */
public final class Mp3Encoder {

    private Mp3Encoder() {}

    /**
     * 将 PCM 文件流式编码为 MP3。
     * @return true 编码成功且 mp3 文件已写入非空内容。
     * @throws IOException 编码参数非法时抛出。
     */
    public static boolean encode(File pcm, File mp3, int sampleRate, int channels, int bitRateKbps)
            throws IOException {
        // A null file or a missing or empty PCM source returns false without encoding, while bad
        // parameters throw instead.
        if (pcm == null || mp3 == null || !pcm.exists() || pcm.length() <= 0) return false;
        if (sampleRate <= 0 || channels <= 0 || bitRateKbps <= 0) {
            throw new IOException("invalid encode params sr=" + sampleRate
                    + " ch=" + channels + " br=" + bitRateKbps);
        }
        AppLogger.info("Mp3Encoder: streaming encode pcmBytes=" + pcm.length() + " -> " + mp3.getName());
        boolean ok = LameEncoder.encodeFile(pcm.getAbsolutePath(), mp3.getAbsolutePath(),
                sampleRate, channels, bitRateKbps);
        // Success also needs a non-empty MP3 file, not just a true result from the encoder.
        return ok && mp3.exists() && mp3.length() > 0;
    }
}
