/*
 * Parses two tagged sleep-breathing payloads. The output reply comes in a 4-byte short form or a
 * 14-byte long form that adds two floats and a 16-bit value. The timestamp reply is either an
 * empty 2-byte form or a 6-byte form whose seconds value is converted through
 * TimeSyncUtils.fromGmt8Time.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPGomoreOsaOutputInfo;
import com.caltenex.ble.util.ByteUtils;

import app.ble.command.TimeSyncUtils;

public final class OsaParser {

    private OsaParser() {
    }

    private static float readFloat(byte[] value, int start) {
        byte[] floatBytes = new byte[4];
        System.arraycopy(value, start, floatBytes, 0, floatBytes.length);
        return ByteUtils.fourBytes2Float(floatBytes);
    }

    public static CRPGomoreOsaOutputInfo parseOsaOutput(byte[] bytes) {
        // Only tag 0x03 with a length of exactly 4 or 14 is accepted.
        if (bytes == null || (bytes.length != 4 && bytes.length != 14) || bytes[0] != 0x03) {
            return null;
        }

        // All three leading fields are read unsigned, 0 to 255.
        int spo2Min = ByteUtils.byte2int(bytes[1]);
        int rrMin = ByteUtils.byte2int(bytes[2]);
        int rrMax = ByteUtils.byte2int(bytes[3]);
        if (bytes.length == 4) {
            return new CRPGomoreOsaOutputInfo(spo2Min, rrMin, rrMax);
        }

        // The long form adds floats at offsets 4 and 8 and a two-byte value at 12 to 13, with byte
        // 13 passed first.
        return new CRPGomoreOsaOutputInfo(
                spo2Min,
                rrMin,
                rrMax,
                readFloat(bytes, 4),
                readFloat(bytes, 8),
                ByteUtils.twoBytes2int(bytes[13], bytes[12])
        );
    }

    public static Long parseOsaTimestamp(byte[] bytes) {
        // Tag 0x00 with a length of exactly 2 or 6. Byte 1 is never read.
        if (bytes == null || (bytes.length != 2 && bytes.length != 6) || bytes[0] != 0x00) {
            return null;
        }

        if (bytes.length == 2) {
            // A valid two-byte reply returns 0, which keeps it distinct from the null returned for
            // malformed input.
            return 0L;
        }

        byte[] timestampBytes = new byte[4];
        System.arraycopy(bytes, 2, timestampBytes, 0, timestampBytes.length);
        // The four bytes at offsets 2 to 5 are taken as unsigned seconds, so large values stay
        // positive, then scaled to milliseconds before conversion.
        return TimeSyncUtils.fromGmt8Time(Integer.toUnsignedLong(ByteUtils.fourBytes2long(timestampBytes)) * 1000L);
    }

}
