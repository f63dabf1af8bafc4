/*
 * Forwards the text builders to MessageCommands, so they share its id 1, tail 41 format and its
 * null result for rejected text. The clear frame is the 0xFF operation byte with no text after it.
 */
package app.ble.command;

public class TextCommands {

    private TextCommands() {
    }

    public static byte[] buildTextMessage(String text) {
        return MessageCommands.buildNamedMessage(text);
    }

    public static byte[] buildClearMessage() {
        return CommandFrame.buildFrameWithPayload(
                1,
                41,
                new byte[]{(byte) 0xFF});
    }

    public static byte[] buildEndMessage() {
        return MessageCommands.buildMessageQuery();
    }
}
