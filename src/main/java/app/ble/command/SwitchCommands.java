/*
 * Builds a status query with id 2 and tail 38 and no payload, and a setter with id 1 and tail 33
 * that sends 1 for true and 0 for false.
 */
package app.ble.command;

public class SwitchCommands {

    private SwitchCommands() {
    }

    public static byte[] queryStatus() {
        return CommandFrame.buildFrame(
                2,
                38);
    }

    public static byte[] setEnabled(boolean enabled) {
        return CommandFrame.buildFrameWithPayload(
                1,
                33,
                new byte[]{(byte) (enabled ? 1 : 0)});
    }
}
