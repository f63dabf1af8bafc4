/*
 * Reads two ints from fixed offsets of a packet, returning null when it holds fewer than 10 bytes.
 */
package app.history.parser;

import com.caltenex.ble.util.ByteUtils;

public class PacketParser {

    private PacketParser() {
    }

    public static int[] parsePacket(byte[] packets) {
        if (ByteUtils.isEmpty(packets) || packets.length < 10) {
            return null;
        }

        int[] result = new int[2];
        byte[] mrHrBytes = new byte[4];
        // Bytes 0 and 1 are skipped; offsets 2..5 feed result[0] and offsets 6..9 feed result[1].
        System.arraycopy(packets, 2, mrHrBytes, 0, 4);
        result[0] = ByteUtils.fourBytes2IntOfBig(mrHrBytes);

        byte[] mrHrvBytes = new byte[4];
        System.arraycopy(packets, 6, mrHrvBytes, 0, 4);
        result[1] = ByteUtils.fourBytes2IntOfBig(mrHrvBytes);

        return result;
    }

}
