package app.zip.crypto.engine;

import net.lingala.zip4j.crypto.engine.ZipCryptoEngine;

/**
 * The traditional zip encryption's three keys, as zip4j keeps them.
 */
public class ZipKeyEngine extends ZipCryptoEngine {
    public void init(char[] password, boolean charsetFlag) {
        initKeys(password, charsetFlag);
    }

    public byte nextKeyByte() {
        return decryptByte();
    }
}
