/*
 * Reads a resting respiratory rate info object from one of two tagged layouts. Both layouts hold
 * two consecutive 4-byte floats and differ only in their tag, their total length and where the
 * floats begin.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPGomoreRestingRespiratoryRateInfo;
import com.caltenex.ble.util.ByteUtils;

public final class RespiratoryRateParser {

    private RespiratoryRateParser() {
    }

    private static float readFloat(byte[] value, int start) {
        byte[] floatBytes = new byte[4];
        System.arraycopy(value, start, floatBytes, 0, floatBytes.length);
        return ByteUtils.fourBytes2Float(floatBytes);
    }

    private static CRPGomoreRestingRespiratoryRateInfo buildRespiratoryRateInfo(byte[] bytes, int start) {
        // The floats are read back to back, from start and start + 4.
        return new CRPGomoreRestingRespiratoryRateInfo(readFloat(bytes, start), readFloat(bytes, start + 4));
    }

    public static CRPGomoreRestingRespiratoryRateInfo parseRespiratoryRate(byte[] bytes) {
        // The basic form is exactly 9 bytes with tag 0x00, putting the floats at offsets 1 and 5.
        if (bytes == null || bytes.length != 9 || bytes[0] != 0x00) {
            return null;
        }

        return buildRespiratoryRateInfo(bytes, 1);
    }

    public static CRPGomoreRestingRespiratoryRateInfo parseRespiratoryRateExtended(byte[] bytes) {
        // The extended form is exactly 10 bytes with tag 0x01. Byte 1 is skipped, and the floats
        // sit at offsets 2 and 6.
        if (bytes == null || bytes.length != 10 || bytes[0] != 0x01) {
            return null;
        }

        return buildRespiratoryRateInfo(bytes, 2);
    }

}
