/*
 * Builds device-level frames with ids 3, 6 and 7. Each is a fixed byte sequence with at most one
 * payload byte, so every call returns an equal array.
 */
package app.ble.command;

public class DeviceCommands {

    private DeviceCommands() {
    }

    public static byte[] queryDeviceStatus() {
        // Tail -1 is narrowed to 0xFF, so this frame is byte for byte the same as the id 7, tail
        // 255 frame from requestDeviceRestart.
        return CommandFrame.buildFrame(
                7,
                -1);
    }

    public static byte[] queryDeviceBattery() {
        return CommandFrame.buildFrame(
                3,
                13);
    }

    public static byte[] queryDeviceVersion() {
        return CommandFrame.buildFrame(
                3,
                27);
    }

    public static byte[] enableDeviceTest() {
        return CommandFrame.buildFrameWithPayload(
                6,
                11,
                new byte[]{0x01});
    }

    public static byte[] disableDeviceTest() {
        // Uses tail 8 with payload 0x02. disableDeviceTestMode sends 0x02 under tail 11 instead,
        // which is the tail that enableDeviceTest uses with 0x01.
        return CommandFrame.buildFrameWithPayload(
                6,
                8,
                new byte[]{0x02});
    }

    public static byte[] requestDeviceRestart() {
        return CommandFrame.buildFrame(
                7,
                255);
    }

    public static byte[] queryDeviceTime() {
        return CommandFrame.buildFrame(
                3,
                7);
    }

    public static byte[] disableDeviceTestMode() {
        return CommandFrame.buildFrameWithPayload(
                6,
                11,
                new byte[]{0x02});
    }
}
