/*
 * Checks CrcUtil.update against the standard CRC-16/CCITT-FALSE check value. It also checks that
 * feeding data in two pieces gives the same sum as feeding it whole, when the first result is
 * passed as the seed of the second call.
 */
package checksum;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class CrcUtilTest {

    @Test
    public void matchesCcittCheckValue() {
        assertEquals(0x29B1, CrcUtil.update("123456789".getBytes(StandardCharsets.US_ASCII), 0xFFFF));
    }

    @Test
    public void chunkedTransferGivesTheSameSum() {
        byte[] data = new byte[1000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        int whole = CrcUtil.update(data, 0xfdda);
        // The split at byte 244 leaves uneven pieces, and the second call takes the first call's
        // result as its seed.
        int chunked = CrcUtil.update(Arrays.copyOfRange(data, 0, 244), 0xfdda);
        chunked = CrcUtil.update(Arrays.copyOfRange(data, 244, 1000), chunked);
        assertEquals(whole, chunked);
    }
}
