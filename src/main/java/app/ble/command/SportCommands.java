/*
 * Builds sport frames: id 2 queries with tails 11, 37 and 8, an id 2 key/value setter with tail
 * 17, and id 1 one-byte setters with tails 8 and 11. Tails 8 and 11 appear under both ids, so only
 * the id byte separates the value setter from querySportMode and the flag setter from querySport.
 */
package app.ble.command;

public class SportCommands {

    private SportCommands() {
    }

    public static byte[] querySport() {
        return CommandFrame.buildFrame(
                2,
                11);
    }

    public static byte[] setSportPair(byte key, byte value) {
        return CommandFrame.buildFrameWithPayload(
                2,
                17,
                new byte[]{key, value});
    }

    public static byte[] setSportValue(int value) {
        // Zero and negative values become 0, and larger values are narrowed, so 255 is sent as
        // 0xFF and 256 as 0x00.
        byte safeValue = (byte) (value <= 0 ? 0 : value);
        return CommandFrame.buildFrameWithPayload(
                1,
                8,
                new byte[]{safeValue});
    }

    public static byte[] setSportEnabled(boolean enabled) {
        return CommandFrame.buildFrameWithPayload(
                1,
                11,
                new byte[]{(byte) (enabled ? 1 : 0)});
    }

    public static byte[] queryMonitor() {
        return CommandFrame.buildFrame(
                2,
                37);
    }

    public static byte[] querySportMode() {
        return CommandFrame.buildFrame(
                2,
                8);
    }
}
