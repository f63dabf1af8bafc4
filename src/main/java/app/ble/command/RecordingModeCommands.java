/*
 * Builds id 10, tail 14 frames whose payload is a sub byte followed by optional data: sub 0 alone
 * for the default frame, and sub 1 plus the mode value byte for the setter.
 * buildRecordingModeFrame sizes the payload as one plus the data length, so null or empty data
 * gives a one-byte payload.
 */
package app.ble.command;

import com.caltenex.ble.conn.type.CRPRecordingMode;

public class RecordingModeCommands {

    private RecordingModeCommands() {
    }

    public static byte[] buildRecordingModeDefault() {
        return buildRecordingModeFrame((byte) 0, null);
    }

    private static byte[] buildRecordingModeFrame(byte sub, byte[] payloadData) {
        int payloadDataLen = payloadData == null ? 0 : payloadData.length;
        byte[] payload = new byte[1 + payloadDataLen];
        payload[0] = sub;
        if (payloadDataLen > 0) {
            System.arraycopy(payloadData, 0, payload, 1, payloadDataLen);
        }
        return CommandFrame.buildFrameWithPayload(
                10,
                14,
                payload);
    }

    public static byte[] buildSetRecordingMode(CRPRecordingMode recordingMode) {
        if (recordingMode == null) {
            // A null mode is rejected with an exception, unlike the builders elsewhere that return
            // null.
            throw new IllegalArgumentException("Recording mode must not be null");
        }
        return buildRecordingModeFrame((byte) 1,
                new byte[]{(byte) recordingMode.getValue()});
    }
}
