/*
 * Decrypts bytes in place with a ZipKeyEngine keystream. Each byte is XORed with the next key
 * byte, and the keys are then updated with the encrypted byte, so bytes must pass through in
 * stream order exactly once. The constructor builds a random 12-byte header, writes the high CRC
 * bytes into it and runs it through decryption, which leaves the keys just past the header.
 */
package app.zip.crypto;

import java.security.SecureRandom;
import java.util.Random;

import app.zip.crypto.engine.ZipKeyEngine;

import net.lingala.zip4j.exception.ZipException;

public class StandardDecrypter implements Decrypter {
    private byte[] header;
    private final ZipKeyEngine keys = new ZipKeyEngine();

    public StandardDecrypter(char[] pwd, long crc, boolean isWindowsEncoding) throws ZipException {
        initKeys(pwd, crc, isWindowsEncoding);
    }
    private void initKeys(char[] pwd, long crc, boolean isWindowsCharset) throws ZipException {
        if (pwd == null || pwd.length <= 0) {
            throw new ZipException("input password is null or empty, cannot initialize standard encrypter");
        }
        keys.init(pwd, isWindowsCharset);
        this.header = generateHeader();
        // generateHeader advanced the key state by 12 bytes, so the engine is keyed again from the
        // password before the header is processed.
        keys.init(pwd,isWindowsCharset);
        byte[] headerBytes = this.header;
        // last two header bytes carry the high bytes of the CRC
        headerBytes[11] = (byte) ((crc >>> 24) & 0xFF);
        headerBytes[10] = (byte) ((crc >>> 16) & 0xFF);
        decryptBuffer(headerBytes);
    }
    @Override
    public int decrypt(byte[] data, int start, int len) throws ZipException {
        if(len < 0) {
            throw new ZipException("invalid length specified to decrpyt data");
        }
        for( int i = start; i < (start + len); i++ ) {
            // Key state advances once per byte, so a range processed twice or out of order yields
            // wrong output.
            data[i] = decryptByte(data[i]);
        }
        return len;
    }
    protected byte decryptByte(byte encryptedByte){
        byte k = (byte) (keys.nextKeyByte() & 0xFF);
        byte decrypted = (byte) (encryptedByte ^ k);
        keys.updateKeys(encryptedByte);
        return decrypted;
    }
    public int decryptBuffer(byte[] buff) throws ZipException {
        int len = buff.length;
        return decrypt(buff, 0, len);
    }
    protected byte[] generateHeader() {
        byte[] headerBytes = new byte[12];
        Random random = new SecureRandom();
        for (int i = 0; i < 12; i++) {
            headerBytes[i] = decryptByte((byte) random.nextInt(256));
        }
        return headerBytes;
    }
    /**
     * Returns the stored array itself, in its state after the in-place pass in the constructor.
     */
    public byte[] getHeader() {
        return header;
    }
}
