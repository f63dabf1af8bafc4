/*
 * Builds frames for the capability query, the two-byte device options, the display duration and
 * the wrist-lift settings. Each method is a stateless builder around CommandFrame.
 */
package app.ble.command;

/**
 * 杂项设置命令
 * 负责设备杂项参数设置
 */
public class MiscSettingCommands {

    private MiscSettingCommands() {

    }

    /**
     * 功能查询
     *
     */
    public static byte[] queryDeviceCapability() {
        return CommandFrame.buildFrame(0x02, 0x09);
    }

    /**
     * 设备设置
     *
     */
    public static byte[] setDeviceOptions(byte option1, byte option2) {
        return CommandFrame.buildFrameWithPayload(0x02, 0x0F, new byte[]{
                option1, option2
        });
    }

    /**
     * 设置显示时间，非正数按 0 处理
     *
     */
    public static byte[] setDisplayDuration(int seconds) {
        byte payloadByte = 0x00;
        // Only the low eight bits of a positive value are sent, so 300 becomes 44.
        if (seconds > 0) {
            payloadByte = (byte) seconds;
        }

        return CommandFrame.buildFrameWithPayload(0x01,
                0x06, new byte[]{payloadByte});
    }

    /**
     * 开启息屏功能
     *
     */
    public static byte[] setWristLiftEnabled(boolean enable) {
        // Uses code 0x09 with a 1/0 flag, separate from the 0x2A pair used by enableWristLift and
        // disableWristLift.
        return CommandFrame.buildFrameWithPayload(0x01,
                0x09, new byte[]{(byte) (enable ? 1 : 0)});
    }

    /**
     * 转腕与常亮 关闭
     *
     */
    public static byte[] disableWristLift() {
        // Pairs with enableWristLift on codes 0x01/0x2A: the payload is 0x00 here and 0x01 there.
        return CommandFrame.buildFrameWithPayload(0x01,
                0x2A, new byte[]{0x00});
    }

    /**
     * 转腕与常亮 查询
     *
     */
    public static byte[] queryWristLiftStatus() {
        return CommandFrame.buildFrame(0x02, 0x06);
    }

    /**
     * 转腕与常亮 开启
     *
     */
    public static byte[] enableWristLift() {
        return CommandFrame.buildFrameWithPayload(0x01,
                0x2A, new byte[]{0x01});
    }
}
