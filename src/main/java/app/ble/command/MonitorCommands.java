/*
 * Builds monitor frames: id 2 queries with tails 25 and 45, an id 2 key/value setter with tail 47,
 * and id 1 one-byte setters with tail 39 for a value and tail 14 for a 1/0 flag.
 */
package app.ble.command;

public class MonitorCommands {

    private MonitorCommands() {
    }

    public static byte[] queryMonitorState() {
        return CommandFrame.buildFrame(
                2,
                25);
    }

    public static byte[] setMonitorPair(byte key, byte value) {
        return CommandFrame.buildFrameWithPayload(
                2,
                47,
                new byte[]{key, value});
    }

    public static byte[] setMonitorValue(int value) {
        // Unlike ConfigCommands.setConfigValue, negative values are not clamped, so -1 is sent as
        // 0xFF.
        return CommandFrame.buildFrameWithPayload(
                1,
                39,
                new byte[]{(byte) value});
    }

    public static byte[] setMonitorEnabled(boolean enabled) {
        return CommandFrame.buildFrameWithPayload(
                1,
                14,
                new byte[]{(byte) (enabled ? 1 : 0)});
    }

    public static byte[] queryMonitorConfig() {
        return CommandFrame.buildFrame(
                2,
                45);
    }
}
