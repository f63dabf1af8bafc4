package app.ble.command;

public class DisplayCommands {

    private DisplayCommands() {
    }

    public static byte[] setDisplayEnabled(boolean enabled) {
        return CommandFrame.buildFrameWithPayload(
                1,
                25,
                new byte[]{(byte) (enabled ? 1 : 0)});
    }
}
