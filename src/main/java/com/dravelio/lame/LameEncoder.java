/*
 * Static wrapper around a native routine that encodes the file at one path into another; the
 * native library is loaded when the class is first used.
 */
package com.dravelio.lame;

public final class LameEncoder {
    static {
        System.loadLibrary("ringlame");
    }

    private LameEncoder() {
    }

    public static boolean encodeFile(
            String inputPath,
            String outputPath,
            int sampleRate,
            int channels,
            int bitrate
    ) {
        // Null paths or a non-positive rate, channel count or bitrate return false without
        // entering native code.
        if (inputPath == null
                || outputPath == null
                || sampleRate <= 0
                || channels <= 0
                || bitrate <= 0) {
            return false;
        }
        return nativeEncodeFile(
                inputPath,
                outputPath,
                sampleRate,
                channels,
                bitrate
        );
    }

    private static native boolean nativeEncodeFile(
            String inputPath,
            String outputPath,
            int sampleRate,
            int channels,
            int bitrate
    );
}
