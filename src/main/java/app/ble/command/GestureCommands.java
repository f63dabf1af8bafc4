/*
 * Builds two id 2 setters that differ only in their tail, 13 for the option and 18 for the
 * threshold. Each passes its byte through unchanged.
 */
package app.ble.command;

public class GestureCommands {

    private GestureCommands() {
    }

    public static byte[] setGestureOption(byte option) {
        return CommandFrame.buildFrameWithPayload(
                2,
                13,
                new byte[]{option});
    }

    public static byte[] setGestureThreshold(byte threshold) {
        return CommandFrame.buildFrameWithPayload(
                2,
                18,
                new byte[]{threshold});
    }
}
