/*
 * Builds a query with id 2 and tail 29 and no payload, and a setter with id 1 and tail 18 that
 * sends the given byte unchanged.
 */
package app.ble.command;

public class ByteSettingCommands {

    private ByteSettingCommands() {
    }

    public static byte[] queryByteSetting() {
        return CommandFrame.buildFrame(
                2,
                29);
    }

    public static byte[] setByteSetting(byte value) {
        return CommandFrame.buildFrameWithPayload(
                1,
                18,
                new byte[]{value});
    }
}
