/*
 * Rebuilds frames that GATT splits across several notifications. A slice that starts with 0xFD
 * 0xDA, has valid flags in byte 2 and a 9-bit length in bytes 2–3 opens a frame and allocates a
 * buffer of that length. Later slices are appended until it is full. Because the whole start slice
 * is copied, the length includes the header bytes. Each accept call returns a status (INCOMPLETE,
 * COMPLETE with the bytes, or DROPPED) with counters for diagnostics, and the buffer resets after
 * every complete or dropped frame.
 */
package com.caltenex.ring.gatt;

/**
 * Reassembles split GATT notifications back into complete frames.
 *
 * <p>Incoming notifications are passed to {@link #accept(byte[])}. The first
 * slice carries the frame header used to read the expected frame length.
 * Continuation slices are appended until the assembler reaches that length,
 * then the assembled frame is handed back in the result.
 */
final class FrameAssembler {

    /**
     * A null buffer means no frame is in progress. While one is in progress, expectedLength equals
     * buffer.length and received counts the filled bytes.
     */
    private byte[] buffer;
    private int expectedLength;
    private int received;

    /**
     * Accepts a GATT characteristic notification and appends it to the current frame.
     *
     * @param slice raw bytes from the notification
     * @return assembler result containing completion status and diagnostics
     */
    synchronized AssemblyResult accept(byte[] slice) {
        // An empty slice is dropped without touching any frame in progress.
        if (slice == null || slice.length == 0) {
            return failResult("empty_notification", false);
        }

        boolean hasMagic = hasMagicPrefix(slice);
        boolean startsFrame = isStartFrame(slice);
        // With no frame in progress, a slice that has the magic bytes but an invalid header is
        // dropped. During a frame, such a slice is appended as payload.
        if (buffer == null && hasMagic && !startsFrame) {
            AssemblyResult result = failResult("invalid_frame_header", false);
            reset();
            return result;
        }

        int droppedExpectedLength = 0;
        int droppedBufferedLength = 0;
        int droppedReceivedLength = 0;
        String errorMessage = null;
        boolean isStartStream = false;
        if (startsFrame) {
            // A new start slice discards the unfinished frame. Its counts are kept so the result
            // reports them with the message, while the new frame proceeds.
            if (buffer != null) {
                errorMessage = "new_frame_before_previous_complete";
                droppedExpectedLength = expectedLength;
                droppedBufferedLength = buffer.length;
                droppedReceivedLength = received;
                reset();
            }

            // For example, bytes 0x11, 0x20 give (1 << 8) | 0x20 = 288.
            expectedLength = readLength(slice[2], slice[3]);
            buffer = new byte[expectedLength];
            received = 0;
            isStartStream = true;
        } else if (buffer == null) {
            return failResult("continuation_without_frame", false);
        }

        // Defensive guard against an inconsistent buffer state.
        if (buffer == null || received < 0 || received > buffer.length) {
            AssemblyResult result = failResult("invalid_assembly_state", isStartStream);
            reset();
            return result;
        }

        int remaining = buffer.length - received;
        // With expected length 20, 16 bytes received and an 8-byte slice, only 4 bytes remain, so
        // the whole frame is dropped.
        if (slice.length > remaining) {
            AssemblyResult result = buildResult(AssemblyStatus.DROPPED, null,
                    "notification_exceeds_frame", isStartStream);
            reset();
            return result;
        }

        System.arraycopy(slice, 0, buffer, received, slice.length);
        received += slice.length;

        if (received == expectedLength) {
            byte[] assembled = buffer;
            AssemblyResult result;
            // If a frame was discarded in this call, the result carries that frame's counts
            // instead of the current ones.
            if (errorMessage == null) {
                result = buildResult(AssemblyStatus.COMPLETE, assembled, null, isStartStream);
            } else {
                result = new AssemblyResult(AssemblyStatus.COMPLETE, assembled, errorMessage,
                        droppedExpectedLength, droppedBufferedLength, droppedReceivedLength, isStartStream);
            }
            reset();
            return result;
        }

        if (errorMessage == null) {
            return buildResult(AssemblyStatus.INCOMPLETE, null, null, isStartStream);
        }
        return new AssemblyResult(AssemblyStatus.INCOMPLETE, null, errorMessage,
                droppedExpectedLength, droppedBufferedLength, droppedReceivedLength, isStartStream);
    }

    synchronized void clear() {
        reset();
    }

    /**
     * The slice must be at least 6 bytes long and its declared length must be between 6 and 0x01FF
     * (511).
     */
    static boolean isStartFrame(byte[] slice) {
        if (!hasMagicPrefix(slice)) {
            return false;
        }
        if (slice.length < 6 || !hasValidFlags(slice[2])) {
            return false;
        }
        int totalLen = readLength(slice[2], slice[3]);
        return totalLen >= 6 && totalLen <= 0x01FF;
    }

    private static boolean hasMagicPrefix(byte[] slice) {
        return slice.length >= 2 && slice[0] == (byte) 0xFD && slice[1] == (byte) 0xDA;
    }

    private static boolean hasValidFlags(byte flags) {
        // The low bit holds the length's high bit, so it is masked out. For example, 0x11 becomes
        // 0x10 and passes, while 0x30 fails.
        int highLengthBitsCleared = flags & 0xFE;
        return highLengthBitsCleared == 0x10 || highLengthBitsCleared == 0x20;
    }

    private AssemblyResult buildResult(AssemblyStatus status, byte[] data, String errorMessage,
                                       boolean isStartStream) {
        // This reads the live counters, so callers build the result before calling reset.
        int bufferLength = buffer == null ? 0 : buffer.length;
        return new AssemblyResult(status, data, errorMessage, expectedLength, bufferLength, received,
                isStartStream);
    }

    private AssemblyResult failResult(String errorMessage, boolean isStartStream) {
        return buildResult(AssemblyStatus.DROPPED, null, errorMessage, isStartStream);
    }

    private static int readLength(byte lengthHigh, byte lengthLow) {
        // Only bit 0 of the first byte is used, which limits lengths to 9 bits (at most 511).
        int highNibble = (lengthHigh & 0x01) << 8;
        return highNibble | (lengthLow & 0xFF);
    }

    private void reset() {
        buffer = null;
        expectedLength = 0;
        received = 0;
    }

    enum AssemblyStatus {
        INCOMPLETE,
        COMPLETE,
        DROPPED
    }

    /**
     * Snapshot of one notification assembly step.
     */
    static final class AssemblyResult {
        final AssemblyStatus status;
        /**
         * Non-null only for COMPLETE results, where it is the full frame buffer including the
         * header.
         */
        final byte[] data;
        final String errorMessage;
        final int expectedLength;
        final int bufferLength;
        final int receivedLength;
        final boolean isStartStream;

        private AssemblyResult(AssemblyStatus status, byte[] data, String errorMessage,
                               int expectedLength, int bufferLength, int receivedLength,
                               boolean isStartStream) {
            this.status = status;
            this.data = data;
            this.errorMessage = errorMessage;
            this.expectedLength = expectedLength;
            this.bufferLength = bufferLength;
            this.receivedLength = receivedLength;
            this.isStartStream = isStartStream;
        }
    }
}
