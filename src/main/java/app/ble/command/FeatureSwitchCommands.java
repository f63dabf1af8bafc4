/*
 * Builds the status query and the on/off frame for a feature chosen by a command byte.
 * setFeatureEnabled sends the flag (1 or 0) first and the command byte second.
 */
package app.ble.command;

/**
 * 功能开关命令
 * 负责功能开关相关指令
 */
public class FeatureSwitchCommands {

    private FeatureSwitchCommands() {

    }

    /**
     * 体能 情绪查
     *
     */
    public static byte[] queryFeatureStatus() {
        return CommandFrame.buildFrame(0x02, 0x05);
    }

    /**
     * 体能 情绪 启
     *
     */
    public static byte[] setFeatureEnabled(boolean enabled, byte command) {
        return CommandFrame.buildFrameWithPayload(0x01,
                0x05, new byte[]{(byte) (enabled ? 1 : 0), command});
    }
}
