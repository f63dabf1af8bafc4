/*
 * Computes a file's MD5 digest as a lowercase hex string, reading the file in 8 KB chunks rather
 * than all at once. It returns null for a missing path, a directory, or any read or digest
 * failure.
 */
package app.text;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5 {

    public static String fileMd5(String path) {
        File file = new File(path);
        // Nonexistent paths and directories return null before any stream is opened.
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        MessageDigest messageDigest = null;
        FileInputStream fis = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, length);
            }
            return bytesToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released on both success and failure;
            // errors while closing are only printed.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // "%02x" pads each byte to two hex digits and prints negative bytes as unsigned (-1
            // becomes "ff"), so the 16-byte digest yields 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
