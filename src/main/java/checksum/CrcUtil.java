package checksum;

/**
 * CRC-16/CCITT (polynomial 0x1021, most significant bit first) over a transfer, continued chunk
 * by chunk from a seed. The ring checks a received file against the same sum.
 */
public final class CrcUtil {
    private CrcUtil() {
    }

    /**
     * Feeds the bytes into the running value crc and returns the new 16-bit value.
     */
    public static int update(byte[] data, int crc) {
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
