/*
 * Decrypts len bytes of data from start; StandardDecrypter does this in place and returns len.
 */
package app.zip.crypto;

import net.lingala.zip4j.exception.ZipException;

public interface Decrypter {
    int decrypt( byte[] data, int start, int len )  throws ZipException;
}
