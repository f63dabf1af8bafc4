/*
 * Assembles the frames that the command classes here return: a new array holding a six-byte header
 * and then the payload, if there is one.
 */
package app.ble.command;

import ble.session.BleSession;
import com.caltenex.ble.util.ByteUtils;

public class CommandFrame {

    private CommandFrame() {
    }

    public static int getVersion() {
        return BleSession.getInstance().getVersion();
    }

    public static byte[] buildFrame(int id, int tail) {
        return buildFrameWithPayload(id, tail, null);
    }

    public static byte[] buildFrameWithPayload(int id, int tail, byte[] payload) {
        // The payload length is 0 when ByteUtils.isEmpty reports the payload empty, and the result
        // is then a bare 6-byte header.
        int payloadLength = ByteUtils.isEmpty(payload) ? 0 : payload.length;
        // 6-byte header: 0xFD 0xDA 0x10, frame length, id, tail
        int frameLength = payloadLength + 6;

        byte[] data = new byte[frameLength];
        data[0] = (byte) 0xFD;
        data[1] = (byte) 0xDA;
        data[2] = 0x10;
        // The length byte counts header plus payload, so a 3-byte payload gives 9. The cast keeps
        // only the low eight bits of the total.
        data[3] = (byte) frameLength;
        data[4] = (byte) id;
        // id and tail are narrowed to bytes, so a tail of -1 and a tail of 255 both become 0xFF.
        data[5] = (byte) tail;
        if (payloadLength > 0) {
            System.arraycopy(payload, 0, data, 6, payload.length);
        }

        return data;
    }
}
