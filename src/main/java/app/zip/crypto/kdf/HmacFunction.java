package app.zip.crypto.kdf;

import net.lingala.zip4j.crypto.PBKDF2.MacBasedPRF;

/**
 * An HMAC by algorithm name, as zip4j gives it.
 */
public class HmacFunction extends MacBasedPRF {
    public HmacFunction(String macAlgorithm) {
        super(macAlgorithm);
    }
}
