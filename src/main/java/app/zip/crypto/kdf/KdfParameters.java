package app.zip.crypto.kdf;

import net.lingala.zip4j.crypto.PBKDF2.PBKDF2Parameters;

/**
 * PBKDF2 settings: hash, charset, salt and iteration count, as zip4j takes them.
 */
public class KdfParameters extends PBKDF2Parameters {
    public KdfParameters(String hashAlgorithm, String hashCharset, byte[] salt, int iterationCount) {
        super(hashAlgorithm, hashCharset, salt, iterationCount);
    }
}
