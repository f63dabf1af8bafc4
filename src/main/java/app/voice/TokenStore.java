/*
 * Persists the bearer token, the refresh token and an absolute expiry time in ConfigPreferences
 * under three fixed keys, and answers whether the stored token has expired. saveTokens writes all
 * three keys and clearTokens removes all three.
 */
package app.voice;

import com.dravelio.ring.health.recovery.tts.AuthResultInfo;

import app.health.timing.ConfigPreferences;

import logging.AppLogger;

public class TokenStore {

    private static class TokenHolder {
        private static final TokenStore INSTANCE = new TokenStore();

        static TokenStore getInstance() {
            return INSTANCE;
        }
    }

    public static TokenStore getInstance() {
        return TokenHolder.getInstance();
    }

    public void clearTokens() {
        ConfigPreferences.getInstance().remove("bearer_token");
        ConfigPreferences.getInstance().remove("refresh_token");
        ConfigPreferences.getInstance().remove("expiration_time");
    }

    public String getBearerToken() {
        return ConfigPreferences.getInstance().getString("bearer_token", null);
    }

    public String getRefreshToken() {
        return ConfigPreferences.getInstance().getString("refresh_token", null);
    }

    /**
     * A missing expiry reads as 0, so with nothing saved the token always counts as expired.
     */
    public boolean isTokenExpired() {
        long expirationTime = ConfigPreferences.getInstance().getLong("expiration_time", 0L);
        AppLogger.info("auth expirationTime: " + expirationTime);
        // expiration_time is stored as wall-clock millis in saveTokens
        return expirationTime < System.currentTimeMillis();
    }

    public void saveTokens(AuthResultInfo authResult) {
        ConfigPreferences.getInstance().putString("bearer_token", authResult.getBearer_token());
        ConfigPreferences.getInstance().putString("refresh_token", authResult.getRefresh_token());
        // expires_in is treated as seconds, and the 1000L literal makes the product a long. For
        // example, expires_in 3600 saved at time T gives T + 3,600,000.
        long expirationTime = System.currentTimeMillis() + authResult.getExpires_in() * 1000L;
        ConfigPreferences.getInstance().putLong("expiration_time", expirationTime);
    }

    private TokenStore() {
    }

}
