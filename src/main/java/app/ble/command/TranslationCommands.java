/*
 * Builds id 10, tail 12 frames that start with a sub byte: 0 alone, 1 followed by an on/off byte,
 * or 2 followed by voice data. The query uses tail 13 with no payload. buildTranslationFrame
 * copies the data after the sub byte only when it is non-empty.
 */
package app.ble.command;

public class TranslationCommands {

    private TranslationCommands() {
    }

    public static byte[] buildTranslationStart() {
        return buildTranslationFrame((byte) 0, null);
    }

    private static byte[] buildTranslationFrame(byte sub, byte[] voiceData) {
        int voiceDataLen = voiceData == null ? 0 : voiceData.length;
        byte[] payload = new byte[1 + voiceDataLen];
        payload[0] = sub;
        if (voiceDataLen > 0) {
            System.arraycopy(voiceData, 0, payload, 1, voiceDataLen);
        }
        return CommandFrame.buildFrameWithPayload(
                10,
                12,
                payload);
    }

    public static byte[] buildTranslationEnable(boolean enabled) {
        return buildTranslationFrame((byte) 1, new byte[]{(byte) (enabled ? 1 : 0)});
    }

    public static byte[] buildTranslationData(byte[] voiceData) {
        // The 248-byte cap keeps the payload at 249 bytes and the frame at 255, so the frame
        // length byte fits. Null or empty data sends sub 2 alone.
        if (voiceData != null && voiceData.length > 248) {
            throw new IllegalArgumentException("Translation data must not exceed 248 bytes");
        }
        return buildTranslationFrame((byte) 2, voiceData);
    }

    public static byte[] queryTranslation() {
        return CommandFrame.buildFrame(
                10,
                13);
    }
}
