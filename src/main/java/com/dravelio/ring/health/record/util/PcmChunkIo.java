/*
 * Copies raw audio bytes from a source file, either the whole file into a caller-supplied stream
 * or one byte range into a new chunk file. Both copy paths read through a fixed 8 KB buffer.
 * copyFile does not close the stream it is given, so the caller keeps ownership of it.
 * bytesForSeconds turns a duration into a byte count at the fixed rate, giving a value in the same
 * units as writeChunk's offset and length.
 */
package com.dravelio.ring.health.record.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class PcmChunkIo {
    private static final int BUFFER_SIZE = 8192;
    static final long DEFAULT_BYTES_PER_SECOND = 32000L;

    private PcmChunkIo() {
    }

    static void copyFile(File src, OutputStream out) throws IOException {
        try (InputStream fis = new FileInputStream(src)) {
            byte[] buf = new byte[BUFFER_SIZE];
            int n;
            while ((n = fis.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    /**
     * Non-positive durations become 60 seconds, so 0 gives 1,920,000 bytes and 5 gives 160,000.
     * The long constant makes the multiplication long, so large second counts do not overflow int.
     * The result is never below one second's worth of bytes.
     */
    static long bytesForSeconds(int sec) {
        // 非正的时长按 60 秒计
        long bytes = (sec <= 0 ? 60 : sec) * DEFAULT_BYTES_PER_SECOND;
        return Math.max(bytes, DEFAULT_BYTES_PER_SECOND);
    }

    /**
     * Any existing chunk file is deleted first, and missing parent directories are created. A skip
     * that falls short of the offset throws. Copying stops after bytesNeeded bytes or at the end
     * of the source, so a range running past the end yields a shorter chunk without error, and a
     * non-positive bytesNeeded yields an empty file.
     */
    static void writeChunk(File src, long offsetBytes, int bytesNeeded, File chunkFile) throws IOException {
        if (src == null || chunkFile == null) {
            throw new IOException("chunk paths null");
        }
        File parent = chunkFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("chunk dir mkdirs failed");
        }
        if (chunkFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            chunkFile.delete();
        }
        try (InputStream fis = new FileInputStream(src); OutputStream fos = new FileOutputStream(chunkFile)) {
            long skipped = fis.skip(offsetBytes);
            if (skipped < offsetBytes) {
                throw new IOException("skip failed offset=" + offsetBytes);
            }
            byte[] buf = new byte[BUFFER_SIZE];
            int remaining = bytesNeeded;
            int n;
            // Each read is capped at the bytes still needed, so the chunk never exceeds
            // bytesNeeded even when the buffer is larger.
            while (remaining > 0 && (n = fis.read(buf, 0, Math.min(buf.length, remaining))) > 0) {
                fos.write(buf, 0, n);
                remaining -= n;
            }
        }
    }
}
