/*
 * Supplies the fixed key and IV that DesDecryptor uses for DESede in CBC mode. Both are rebuilt
 * from constants on every call.
 */
package data.codec;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoKeys {

    private CryptoKeys() {
    }

    public static IvParameterSpec getIvParameterSpec() {
        // Eight ASCII characters give the 8-byte IV that DESede CBC requires.
        byte[] iv = "20160808".getBytes(StandardCharsets.UTF_8);
        return new IvParameterSpec(iv);
    }

    public static SecretKey getSecretKey() {
        byte[] key;
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append("CB");
        // Two prefix characters plus 22 loop characters give a 24-byte key, a length DESede
        // accepts.
        for (int ii = 67; ii <= 88; ii++) {
            keyBuilder.append((char) ii);
        }
        key = keyBuilder.toString().getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(key, "DESede");
    }

}
