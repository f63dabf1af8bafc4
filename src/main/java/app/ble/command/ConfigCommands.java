/*
 * Builds configuration frames. The query, the reset and the key/value setter use id 2 with tails
 * 10, 7 and 16, while the single-value and flag setters use id 1 with tails 7 and 10.
 */
package app.ble.command;

public class ConfigCommands {

    private ConfigCommands() {
    }

    public static byte[] queryConfig() {
        return CommandFrame.buildFrame(
                2,
                10);
    }

    public static byte[] setConfigPair(byte key, byte value) {
        return CommandFrame.buildFrameWithPayload(
                2,
                16,
                new byte[]{key, value});
    }

    public static byte[] setConfigValue(int value) {
        // Negative values are sent as 0. Values above 127 still go through the byte cast, so 200
        // is sent as 0xC8 and 300 as 0x2C.
        byte safeValue = (byte) (value < 0 ? 0 : value);
        return CommandFrame.buildFrameWithPayload(
                1,
                7,
                new byte[]{safeValue});
    }

    public static byte[] setConfigEnabled(boolean enabled) {
        return CommandFrame.buildFrameWithPayload(
                1,
                10,
                new byte[]{(byte) (enabled ? 1 : 0)});
    }

    public static byte[] resetConfig() {
        return CommandFrame.buildFrame(
                2,
                7);
    }
}
