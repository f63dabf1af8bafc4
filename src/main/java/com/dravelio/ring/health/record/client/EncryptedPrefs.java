/*
 * Stores strings and longs in a SharedPreferences file whose keys and values are encrypted by
 * EncryptedSharedPreferences under an AES-256 master key held in the Android keystore. It can also
 * wipe both the file and that key.
 */
package com.dravelio.ring.health.record.client;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public class EncryptedPrefs {
    private static final String GLASS_PREF_NAME = "glass_shared_prefs";
    private final SharedPreferences prefs;

    /**
     * Creates or loads the master key under its alias and opens the encrypted file; keystore or
     * cipher failures surface as the declared exceptions, so no instance exists without working
     * encryption.
     */
    public EncryptedPrefs(Context context) throws IOException, GeneralSecurityException {
        MasterKey masterKey = new MasterKey.Builder(context, "myglass_key")
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build();

        prefs = EncryptedSharedPreferences.create(
                context,
                GLASS_PREF_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        );
    }

    /**
     * Deletes the file first, since its contents cannot be decrypted once the key entry is gone,
     * then removes the key from the Android keystore. Keystore errors are ignored, and a null
     * context does nothing.
     */
    public static void clearAll(Context context) {
        if (context == null) {
            return;
        }
        context.deleteSharedPreferences(GLASS_PREF_NAME);
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (keyStore.containsAlias("myglass_key")) {
                keyStore.deleteEntry("myglass_key");
            }
        } catch (Exception ignored) {
        }

    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * apply() writes to disk in the background, so a value is readable at once through this
     * instance but may not yet be persisted.
     */
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
