/*
 * Decrypts Base64-encoded data with DESede/CBC/PKCS5Padding, using the key and IV from CryptoKeys.
 * decryptOrNull builds a cipher per call and returns null on the listed crypto exceptions. decrypt
 * throws them instead; GsonResponseConverter catches them and falls back to the raw body.
 */
package data.codec;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class DesDecryptor {

    private Cipher cipher;

    /**
     * The cipher is initialized in DECRYPT_MODE with the fixed IV, so it can only decrypt.
     */
    private Cipher createCipher() throws
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchPaddingException {
        SecretKey key = CryptoKeys.getSecretKey();
        IvParameterSpec iv = CryptoKeys.getIvParameterSpec();
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return cipher;
    }

    public byte[] decryptOrNull(byte[] encrypted) {
        try {
            SecretKey key = CryptoKeys.getSecretKey();
            IvParameterSpec iv = CryptoKeys.getIvParameterSpec();
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is
            // outside the catch list and reaches the caller.
            byte[] md5Bytes = Base64.decode(encrypted, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return cipher.doFinal(md5Bytes);
        } catch (NoSuchPaddingException
                | NoSuchAlgorithmException
                | InvalidAlgorithmParameterException
                | InvalidKeyException
                | BadPaddingException
                | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] decrypt(byte[] base64Bytes) throws
            InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] encrypted = Base64.decode(base64Bytes, Base64.DEFAULT);

        if (this.cipher == null) {
            this.cipher = createCipher();
        }

        // A fresh cipher is created and stored on every call, so each message is decrypted from
        // the fixed IV with no state left over from earlier calls.
        return (this.cipher = createCipher()).doFinal(encrypted);
    }
}
