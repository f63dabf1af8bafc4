/*
 * Builds feature frames: a query with id 2 and tail 21, a key/value setter with id 2 and tail 22,
 * and two id 1 flag setters with tails 13 and 32 that send 1 for true and 0 for false.
 */
package app.ble.command;

public class FeatureCommands {

    private FeatureCommands() {
    }

    public static byte[] queryFeature() {
        return CommandFrame.buildFrame(
                2,
                21);
    }

    public static byte[] setFeaturePair(byte key, byte value) {
        return CommandFrame.buildFrameWithPayload(
                2,
                22,
                new byte[]{key, value});
    }

    public static byte[] setFeatureEnabled(boolean enabled) {
        return CommandFrame.buildFrameWithPayload(
                1,
                13,
                new byte[]{(byte) (enabled ? 1 : 0)});
    }

    public static byte[] setFeatureMode(boolean enabled) {
        return CommandFrame.buildFrameWithPayload(
                1,
                32,
                new byte[]{(byte) (enabled ? 1 : 0)});
    }
}
