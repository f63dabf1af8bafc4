/*
 * Keeps the bearer token, refresh token and expiry deadline in encrypted preferences behind a
 * lazily created singleton. Every public method first calls ensureStorage, which retries opening
 * storage if earlier attempts left it unavailable. If the first open throws, initStorage wipes all
 * encrypted data and tries exactly once more. saveToken turns the server's expires_in seconds into
 * an absolute millisecond deadline, and isTokenExpired compares that deadline with the clock,
 * treating any missing data as expired.
 */
package app.auth.store;

import android.content.Context;

import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.health.record.client.EncryptedPrefs;
import com.dravelio.ring.health.record.client.auth.bean.AuthResultInfo;

import logging.AppLogger;

public class AuthTokenStore {

    /**
     * Null until initStorage succeeds; every accessor treats null as "storage unavailable" and
     * degrades instead of throwing.
     */
    private EncryptedPrefs prefs;

    /**
     * On a first failure this recurses once with forceClearAndRetry true, which erases all stored
     * values before rebuilding; if that also fails prefs stays null and recursion stops because
     * the flag is already true.
     */
    private void initStorage(boolean forceClearAndRetry) {
        try {
            Context context = AppContextHolder.getContext();
            if (forceClearAndRetry) {
                EncryptedPrefs.clearAll(context);
            }
            prefs = new EncryptedPrefs(context);
        } catch (Exception e) {
            AppLogger.e("auth secure storage init failed: " + e.getMessage());
            if (!forceClearAndRetry) {
                AppLogger.e("auth secure storage may be broken, reset and retry");
                initStorage(true);
            }
        }
    }

    /**
     * Synchronized so that concurrent first callers cannot both run initStorage; returns true only
     * if prefs is usable after at most one fresh attempt.
     */
    private synchronized boolean ensureStorage() {
        if (prefs != null)
            return true;
        initStorage(false);
        return prefs != null;
    }

    public static AuthTokenStore getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Does nothing if storage cannot be opened, so callers cannot tell a cleared store from an
     * unavailable one.
     */
    public void clearTokens() {
        if (!ensureStorage())
            return;
        prefs.remove(Keys.bearerToken);
        prefs.remove(Keys.refreshToken);
        prefs.remove(Keys.expirationTime);
    }

    /**
     * Returns null both when storage is unavailable and when no token has been saved.
     */
    public String getBearerToken() {
        if (!ensureStorage())
            return null;
        return prefs.getString(Keys.bearerToken, null);
    }

    public String getRefreshToken() {
        if (!ensureStorage())
            return null;
        return prefs.getString(Keys.refreshToken, null);
    }

    /**
     * Reports "needs refresh" when storage is unavailable, when no expiry is stored (the default 0
     * fails the exp <= 0 check), or when now is at or past the deadline; e.g. exp=1000000 gives
     * false at now=999999 and true at now=1000000.
     */
    public boolean isTokenExpired() {
        if (!ensureStorage()) {
            AppLogger.e("auth need refresh: secure storage unavailable");
            return true;
        }
        long exp = prefs.getLong(Keys.expirationTime, 0L);
        if (exp <= 0)
            return true;
        boolean needRefresh = System.currentTimeMillis() >= exp;
        AppLogger.log("auth expirationTime=" + exp
                + " now=" + System.currentTimeMillis()
                + " needRefresh=" + needRefresh);
        return needRefresh;
    }

    /**
     * A null result is skipped with the same log line as unavailable storage. The 1000L factor
     * makes the product a long, so expires_in=3600 stores now+3600000 ms.
     */
    public void saveToken(AuthResultInfo data) {
        if (data == null || !ensureStorage()) {
            AppLogger.e("auth update token skipped: secure storage unavailable");
            return;
        }

        prefs.putString(Keys.bearerToken, data.getBearer_token());
        prefs.putString(Keys.refreshToken, data.getRefresh_token());
        long expiresMs = data.getExpires_in() * 1000L;
        long expiration = expiresMs + System.currentTimeMillis();

        prefs.putLong(Keys.expirationTime, expiration);
    }

    /**
     * The eager attempt may fail silently; ensureStorage retries on the next call.
     */
    private AuthTokenStore() {
        initStorage(false);
    }

    /**
     * Holder-class idiom: INSTANCE is built on the first getInstance call, and JVM class
     * initialisation guarantees a single construction even across threads.
     */
    private static class InstanceHolder {
        private static final AuthTokenStore INSTANCE = new AuthTokenStore();
        static AuthTokenStore get() {
            return INSTANCE;
        }
    }

    /**
     * Preference key names; renaming any of them makes existing saved tokens unreadable.
     */
    private static class Keys {
        static final String bearerToken = "bearer_token";
        static final String refreshToken = "refresh_token";
        static final String expirationTime = "expiration_time";
    }
}
