/*
 * Builds calibration frames that share id 2 and carry one value byte. The high and low setters
 * differ only in the tail that buildCalibration receives, 56 for high and 55 for low.
 */
package app.ble.command;

/**
 * 校准数据指令
 *
 * ID 0x02
 */
public final class CalibrationCommands {

    private CalibrationCommands() {
    }

    public static byte[] setHighCalibration(byte value) {
        return buildCalibration(value, (byte) 56);
    }

    private static byte[] buildCalibration(byte value, byte tail) {
        return CommandFrame.buildFrameWithPayload(
                2,
                tail,
                new byte[]{value});
    }

    public static byte[] setLowCalibration(byte value) {
        return buildCalibration(value, (byte) 55);
    }
}
