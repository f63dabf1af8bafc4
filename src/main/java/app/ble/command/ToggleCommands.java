/*
 * Builds a query with id 2 and tail 32 and no payload, and a setter with id 1 and tail 22 whose
 * single byte is 1 for true and 0 for false.
 */
package app.ble.command;

public class ToggleCommands {

    private ToggleCommands() {
    }

    public static byte[] queryToggle() {
        return CommandFrame.buildFrame(
                2,
                32);
    }

    public static byte[] setToggle(boolean enabled) {
        return CommandFrame.buildFrameWithPayload(
                1,
                22,
                new byte[]{(byte) (enabled ? 1 : 0)});
    }
}
