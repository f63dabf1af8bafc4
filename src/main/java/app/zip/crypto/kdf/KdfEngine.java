package app.zip.crypto.kdf;

import net.lingala.zip4j.crypto.PBKDF2.PBKDF2Engine;

/**
 * PBKDF2 key derivation, as zip4j does it.
 */
public class KdfEngine extends PBKDF2Engine {
    public KdfEngine(KdfParameters parameters) {
        super(parameters);
    }
}
