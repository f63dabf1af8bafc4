package app.zip.crypto.engine;

import net.lingala.zip4j.crypto.engine.AESEngine;
import net.lingala.zip4j.exception.ZipException;

/**
 * The AES block cipher for a zip entry's key, as zip4j gives it.
 */
public class AesBlockEngine extends AESEngine {
    public AesBlockEngine(byte[] key) throws ZipException {
        super(key);
    }
}
