/*
 * Compares AesKeyUtil with zip4j's AesCipherUtil for both AES key strengths. The derived key
 * material, the password verifier cut from it, and an AES engine and a MAC built from it must
 * match byte for byte. A second test pins the byte layout of the counter block.
 */
package app.zip.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import net.lingala.zip4j.crypto.AesCipherUtil;
import net.lingala.zip4j.model.enums.AesKeyStrength;

import org.junit.Test;

/** AES zip keys: one PBKDF2 block split into cipher key, MAC key and password verifier, as zip readers expect. */
public class AesKeyUtilTest {

    @Test
    public void derivedMaterialSplitsAtTheStrengthsOffsets() throws Exception {
        byte[] salt = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
        char[] password = "secret".toCharArray();
        for (AesKeyStrength strength : new AesKeyStrength[]{AesKeyStrength.KEY_STRENGTH_128, AesKeyStrength.KEY_STRENGTH_256}) {
            byte[] material = AesKeyUtil.deriveKeyMaterial(salt, password, strength, false);
            // The material holds the cipher key, the MAC key and a 2-byte password verifier in one
            // array.
            assertEquals(strength.getKeyLength() + strength.getMacLength() + 2, material.length);
            assertArrayEquals(AesCipherUtil.derivePasswordBasedKey(salt, password, strength, false), material);
            assertArrayEquals(AesCipherUtil.derivePasswordVerifier(material, strength), AesKeyUtil.extractPasswordVerifier(material, strength));

            byte[] block = new byte[16];
            byte[] expected = new byte[16];
            byte[] actual = new byte[16];
            // Encrypting the same zero block with both engines shows that the key slices agree
            // without reading them directly.
            AesCipherUtil.getAESEngine(material, strength).processBlock(block, expected);
            AesKeyUtil.extractAesKey(material, strength).processBlock(block, actual);
            assertArrayEquals(expected, actual);
            // In the same way, the two MACs over the block must give the same digest.
            assertArrayEquals(AesCipherUtil.getMacBasedPRF(material, strength).doFinal(block),
                    AesKeyUtil.extractMacKey(material, strength).doFinal(block));
        }
    }

    @Test
    public void theCounterIsLittleEndianInSixteenBytes() {
        byte[] buff = new byte[16];
        // The buffer is filled with 7s first, so the result shows that all 16 bytes are written,
        // not only the low ones.
        java.util.Arrays.fill(buff, (byte) 7);
        AesKeyUtil.writeCounter(buff, 258);
        // 258 is 0x0102: the low byte 2 comes first, then 1, and the rest is zero.
        assertArrayEquals(new byte[]{2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, buff);
    }
}
