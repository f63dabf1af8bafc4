/*
 * Encrypts text with AES-256 in GCM mode and returns three Base64 parts joined by colons: the
 * random IV, the ciphertext and the 16-byte authentication tag. encrypt uses the class's fixed
 * key, and encryptWith accepts any key whose UTF-8 encoding is exactly 32 bytes. Any failure,
 * including a wrong key length, is printed and returns null.
 */
package data.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesGcmEncryptor {

    // 替换为你的 32 字节 AES-256 密钥
    private static final String AES_KEY = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";

    public static String encrypt(String plainText) {
        return encryptWith(plainText, AES_KEY);
    }

    public static String encryptWith(String plainText, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            // The length is counted in UTF-8 bytes, so a key containing multibyte characters needs
            // fewer than 32 characters.
            if (keyBytes.length != 32) {
                throw new IllegalArgumentException("Key must be 32 bytes for AES-256");
            }

            SecretKey secretKey = new SecretKeySpec(keyBytes, "AES");

            // 生成 12 字节随机 IV（GCM 推荐）
            byte[] iv = new byte[12];
            // A new IV on every call makes the same plaintext encrypt differently each time. The
            // receiver reads the IV from the first part of the output.
            new SecureRandom().nextBytes(iv);

            // Cipher 初始化
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, iv); // 128-bit tag
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, gcmSpec);

            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

            // GCM 加密后会把认证 Tag 附加在密文后，Tag 固定 16 字节
            int tagLength = 16;
            // An empty plaintext produces exactly the 16 tag bytes and fails this check, so an
            // empty string returns null.
            if (encrypted.length <= tagLength) {
                throw new IllegalArgumentException("Invalid AES-GCM output length");
            }
            byte[] ciphertext = new byte[encrypted.length - tagLength];
            byte[] tag = new byte[tagLength];
            // The leading bytes are the ciphertext, as long as the plaintext's UTF-8 bytes, and
            // the final 16 bytes are the tag.
            System.arraycopy(encrypted, 0, ciphertext, 0, ciphertext.length);
            System.arraycopy(encrypted, ciphertext.length, tag, 0, tagLength);

            // 输出格式：IV:密文:Tag，全部 Base64 编码
            String ivB64 = Base64.encodeToString(iv, Base64.NO_WRAP);
            String cipherB64 = Base64.encodeToString(ciphertext, Base64.NO_WRAP);
            String tagB64 = Base64.encodeToString(tag, Base64.NO_WRAP);

            return ivB64 + ":" + cipherB64 + ":" + tagB64;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
