/*
 * Computes a file's MD5 digest as a 32-character lowercase hex string, using one MessageDigest
 * shared by all calls.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * It keeps state between update and digest, so md5File calls must not run concurrently.
     */
    private static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private static void appendHex(byte b, StringBuffer sb) {
        // Appends the high nibble, then the low one: byte 0x3C gives '3' then 'c'. Masking first
        // keeps negative bytes in range 0 to 15.
        sb.append(HEX_DIGITS[(b & 0xf0) >> 4]).append(HEX_DIGITS[b & 0x0f]);
    }

    private static String toHex(byte[] bytes) {
        return toHex(bytes, bytes.length);
    }

    private static String toHex(byte[] bytes, int n) {
        StringBuffer sb = new StringBuffer(n * 2);
        for (int i = 0; i < n; i++) {
            appendHex(bytes[i], sb);
        }
        return sb.toString();
    }

    public static String md5File(File file) throws IOException {
        // A null or missing file returns null instead of throwing.
        if (file == null || !file.exists()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        byte buf[] = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            digest.update(buf, 0, len);
        }
        in.close();
        // digest() returns the 16 bytes and resets the shared instance for the next call.
        return toHex(digest.digest());
    }
}
