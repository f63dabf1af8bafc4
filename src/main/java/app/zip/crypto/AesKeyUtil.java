/*
 * Derives AES key material from a password and salt, then splits it into its parts.
 * deriveKeyMaterial runs KdfEngine with HmacSHA1, ISO-8859-1 and 1000 iterations. It returns
 * keyLen + macLen + 2 bytes: the AES key, then the MAC key, then a 2-byte password verifier. The
 * three extract methods copy those slices out, so they need an array derived for the same key
 * strength. writeCounter fills a 16-byte counter block.
 */
package app.zip.crypto;

import app.zip.crypto.engine.AesBlockEngine;
import app.zip.crypto.kdf.HmacFunction;
import app.zip.crypto.kdf.KdfEngine;
import app.zip.crypto.kdf.KdfParameters;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.enums.AesKeyStrength;

public class AesKeyUtil {

    public static byte[] deriveKeyMaterial(byte[] salt, char[] password, AesKeyStrength aesKeyStrength, boolean isKeyUnicode)
            throws ZipException {
        KdfParameters pbkdf2Engine = new KdfParameters("HmacSHA1", "ISO-8859-1", salt, 1000);
        KdfEngine pbkdf2 = new KdfEngine(pbkdf2Engine);
        int keyLen = aesKeyStrength.getKeyLength();
        int macLen = aesKeyStrength.getMacLength();
        // key, MAC key and 2-byte password verifier
        int derivedKeyLength = keyLen + macLen + 2;
        // With keyLen 32 and macLen 32 this derives 66 bytes: the key at 0 to 31, the MAC key at
        // 32 to 63, and the verifier at 64 and 65.
        byte[] derivedKey = pbkdf2.deriveKey(password, derivedKeyLength, isKeyUnicode);
        // This length check lets the extract methods copy their slices from the returned array
        // without going out of bounds.
        if (derivedKey == null || derivedKey.length != derivedKeyLength) {
            throw new ZipException(String.format("Derived Key invalid for Key Length [%d] MAC Length [%d]", keyLen, macLen));
        }
        return derivedKey;
    }

    public static byte[] extractPasswordVerifier(byte[] derivedKey, AesKeyStrength aesKeyStrength ) {
        byte[] passwordVerifier = new byte[2];
        System.arraycopy(derivedKey, aesKeyStrength.getKeyLength() + aesKeyStrength.getMacLength(), passwordVerifier, 0, 2);
        return passwordVerifier;
    }

    public static AesBlockEngine extractAesKey(byte[] derivedKey, AesKeyStrength aesKeyStrength  )
            throws ZipException {
        int keyLen = aesKeyStrength.getKeyLength();
        byte[] aesKeyBytes = new byte[keyLen];
        System.arraycopy(derivedKey, 0, aesKeyBytes, 0, keyLen);
        return new AesBlockEngine(aesKeyBytes);
    }

    public static HmacFunction extractMacKey(byte[] derivedKey, AesKeyStrength aesKeyStrength ) {
        int keyLen = aesKeyStrength.getKeyLength();
        int macLen = aesKeyStrength.getMacLength();
        byte[] macKeyBytes = new byte[macLen];
        System.arraycopy(derivedKey, keyLen, macKeyBytes, 0, macKeyBytes.length);
        HmacFunction hmacSha1 = new HmacFunction("HmacSHA1");
        hmacSha1.init(macKeyBytes);
        return hmacSha1;
    }

    /**
     * Writes c little-endian into bytes 0 to 3 and zeroes bytes 4 to 15, so buff must hold at
     * least 16 bytes; c = 258 gives 02 01 00 00 followed by twelve zeros.
     */
    public static void writeCounter(byte[] buff, int c) {
        buff[0] = (byte) c;
        buff[1] = (byte) (c >> 8);
        buff[2] = (byte) (c >> 16);
        buff[3] = (byte) (c >> 24);

        for (int i = 4; i <= 15; i++) {
            buff[i] = 0;
        }
    }
}
