/*
 * Builds text message frames with id 1 and tail 41, where each payload starts with an operation
 * byte. 0x00, 0x02 and 0x03 carry nothing after it, 0xFF is followed by the raw text, and 0x01 by
 * a length byte and then the text. Text passes through encodeMessageText, which returns null for
 * null, empty or over-long input, and the text builders then return null as well.
 */
package app.ble.command;

import java.nio.charset.StandardCharsets;

public final class MessageCommands {

    private MessageCommands() {
    }

    public static byte[] buildMessageStart() {
        return buildMessageOp((byte) 0x02);
    }

    private static byte[] buildMessageOp(byte operation) {
        return buildMessageFrame(new byte[]{operation});
    }

    public static byte[] buildTextNotification(String text) {
        byte[] body = encodeMessageText(text);
        if (body == null) {
            return null;
        }

        byte[] payload = new byte[body.length + 1];
        payload[0] = (byte) 0xFF;
        System.arraycopy(body, 0, payload, 1, body.length);
        return buildMessageFrame(payload);
    }

    private static byte[] buildMessageFrame(byte[] payload) {
        return CommandFrame.buildFrameWithPayload(
                1,
                41,
                payload);
    }

    public static byte[] buildMessageStop() {
        return buildMessageOp((byte) 0x03);
    }

    private static byte[] encodeMessageText(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        // With the 247-byte UTF-8 limit, the named payload is at most 249 bytes and the frame at
        // most 255, so the frame length byte never wraps. For example, 247 text bytes give a
        // 255-byte frame.
        if (body.length == 0 || body.length > 247) {
            return null;
        }
        return body;
    }

    public static byte[] buildMessageQuery() {
        return buildMessageOp((byte) 0x00);
    }

    public static byte[] buildNamedMessage(String text) {
        byte[] body = encodeMessageText(text);
        if (body == null) {
            return null;
        }

        byte[] payload = new byte[body.length + 2];
        payload[0] = 0x01;
        // The length counts UTF-8 bytes, not characters, so "héllo" is sent with a length of 6.
        payload[1] = (byte) body.length;
        System.arraycopy(body, 0, payload, 2, body.length);
        return buildMessageFrame(payload);
    }
}
