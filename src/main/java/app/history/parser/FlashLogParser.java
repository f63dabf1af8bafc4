/*
 * Decodes small flash-log payloads: a generate result, a state flag with two 32-bit values, a
 * single unsigned byte, and a sector/address pair. Each parser checks a minimum length, returns
 * null if it is not met, and reads multi-byte fields with readUnsignedInt32.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPFlashLogGenerateResult;
import com.caltenex.ble.conn.bean.CRPFlashLogStateInfo;

public final class FlashLogParser {

    private FlashLogParser() {
    }

    /**
     * Immutable sector and address pair produced by parseFlashLogAddress.
     */
    public static final class FlashLogAddress {
        private final int sector;
        private final long address;

        FlashLogAddress(int sector, long address) {
            this.sector = sector;
            this.address = address;
        }

        public int getSector() {
            return sector;
        }

        public long getAddress() {
            return address;
        }
    }

    /**
     * Reads four bytes little-endian, lowest byte first. Masking with 0xFFL keeps the result
     * unsigned. For example, 01 00 00 80 gives 2147483649 rather than a negative number.
     */
    static long readUnsignedInt32(byte[] value, int start) {
        return ((value[start] & 0xFFL))
                | ((value[start + 1] & 0xFFL) << 8)
                | ((value[start + 2] & 0xFFL) << 16)
                | ((value[start + 3] & 0xFFL) << 24);
    }

    public static CRPFlashLogGenerateResult parseFlashLogGenerateResult(byte[] bytes) {
        // Needs nine bytes: a status byte and two 32-bit values at offsets 1 and 5. Longer
        // payloads are accepted, and the extra bytes are ignored.
        if (bytes == null || bytes.length < 9) {
            return null;
        }

        return new CRPFlashLogGenerateResult(bytes[0] & 0xFF, readUnsignedInt32(bytes, 1), readUnsignedInt32(bytes, 5));
    }

    public static CRPFlashLogStateInfo parseFlashLogStateInfo(byte[] bytes) {
        if (bytes == null || bytes.length < 9) {
            return null;
        }

        // Only 0x00 and 0x01 are valid state bytes. 0x01 maps to true, and anything else yields
        // null.
        if (bytes[0] != 0x00 && bytes[0] != 0x01) {
            return null;
        }

        return new CRPFlashLogStateInfo(bytes[0] == 0x01, readUnsignedInt32(bytes, 1), readUnsignedInt32(bytes, 5));
    }

    public static Integer parseUnsignedByte(byte[] bytes) {
        if (bytes == null || bytes.length < 1) {
            return null;
        }

        // The mask returns 0 to 255, so 0xFF gives 255 instead of -1.
        return bytes[0] & 0xFF;
    }

    public static FlashLogAddress parseFlashLogAddress(byte[] bytes) {
        // Needs a sector byte followed by a 32-bit address at offset 1.
        if (bytes == null || bytes.length < 5) {
            return null;
        }

        return new FlashLogAddress(bytes[0] & 0xFF, readUnsignedInt32(bytes, 1));
    }

}
