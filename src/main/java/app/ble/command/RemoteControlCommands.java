/*
 * Builds remote control frames: id 2 queries with tails 26 and 40, and id 1 setters with tails 15,
 * 16, 17 and 35. The flag setters send 1 or 0, and the type setter sends the CRPRemoteControlType
 * value byte.
 */
package app.ble.command;

import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.caltenex.ble.util.ByteUtils;

public class RemoteControlCommands {

    private RemoteControlCommands() {
    }

    public static byte[] queryRemoteControl() {
        return CommandFrame.buildFrame(
                2,
                26);
    }

    public static byte[] setRemoteControlRange(int left, int right) {
        // The payload is a leading 0x00, then left and right as two bytes each from
        // ByteUtils.int2twoBytes, copied at offsets 1 and 3. That makes five bytes and an 11-byte
        // frame. Because copying uses the returned length, the method must return exactly two
        // bytes.
        byte[] payload = new byte[1 + 2 + 2];
        payload[0] = 0x00;
        byte[] leftBytes = ByteUtils.int2twoBytes(left);
        System.arraycopy(leftBytes, 0, payload, 1, leftBytes.length);
        byte[] rightBytes = ByteUtils.int2twoBytes(right);
        System.arraycopy(rightBytes, 0, payload, 3, rightBytes.length);

        return CommandFrame.buildFrameWithPayload(
                1,
                17,
                payload);
    }

    public static byte[] setRemoteControlType(CRPRemoteControlType remoteControlType) {
        // A null type throws NullPointerException when its value is read.
        return CommandFrame.buildFrameWithPayload(
                1,
                16,
                new byte[]{remoteControlType.getValue()});
    }

    public static byte[] setRemoteControlEnabled(boolean enabled) {
        return CommandFrame.buildFrameWithPayload(
                1,
                15,
                new byte[]{(byte) (enabled ? 1 : 0)});
    }

    public static byte[] queryRemoteControlState() {
        return CommandFrame.buildFrame(
                2,
                40);
    }

    public static byte[] setRemoteControlMode(boolean enabled) {
        return CommandFrame.buildFrameWithPayload(
                1,
                35,
                new byte[]{(byte) (enabled ? 1 : 0)});
    }
}
