/*
 * Builds measurement frames that all use codes 0x06 and 0x02. The payload alone decides the
 * action: empty to stop, 0x05 for heart rate, 0x06 for temperature and 0x08 for blood pressure.
 */
package app.ble.command;

/**
 * 测量相关命令
 * 负责各类测量启动与停止
 */
public class MeasureCommands {

    private MeasureCommands() {

    }

    /**
     * 停止测量
     *
     */
    public static byte[] stopMeasurement() {
        // The empty array still goes through buildFrameWithPayload rather than buildFrame.
        return CommandFrame.buildFrameWithPayload(0x06,
                0x02, new byte[]{});
    }

    /**
     * 血压-开始测量
     *
     */
    public static byte[] startBloodPressureMeasure() {
        return CommandFrame.buildFrameWithPayload(0x06,
                0x02, new byte[]{0x08});
    }

    /**
     * 实时-开始心率测量
     *
     */
    public static byte[] startHeartRateMeasure() {
        return CommandFrame.buildFrameWithPayload(0x06,
                0x02, new byte[]{0x05});
    }

    /**
     * 实时-开始温度测量
     *
     */
    public static byte[] startTemperatureMeasure() {
        return CommandFrame.buildFrameWithPayload(0x06,
                0x02, new byte[]{0x06});
    }
}
