/*
 * Obtains and renews the bearer token used for speech requests. updateConfig stores the credential
 * configuration and calls refreshAuth when TokenStore reports expiry. refreshAuth posts either the
 * full configuration or, when a refresh token exists, a refresh request. postAuth handles the
 * asynchronous reply: it saves tokens on success, and when the server asks for an update it clears
 * them and retries a single time. getAuthorization builds the header value from whatever
 * TokenStore currently holds.
 */
package app.voice;

import android.text.TextUtils;

import com.dravelio.ring.common.network.HttpJsonClient;
import com.dravelio.ring.health.recovery.tts.AuthConfigInfo;
import com.dravelio.ring.health.recovery.tts.AuthRefreshRequestInfo;
import com.dravelio.ring.health.recovery.tts.AuthResultInfo;

import app.text.JsonUtils;

import logging.AppLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AuthManager {

    /**
     * Allows one automatic retry after a needUpdate reply. Only that retry path writes this field,
     * so later needUpdate replies just clear the tokens.
     */
    private boolean refreshAllowed = true;

    private AuthConfigInfo authConfig;

    /**
     * Holder idiom: the instance is created when AuthHolder is first initialised on the first
     * getInstance call, under the JVM's class-initialisation locking.
     */
    private static class AuthHolder {
        private static final AuthManager INSTANCE = new AuthManager();

        static AuthManager getInstance() {
            return INSTANCE;
        }
    }

    public static AuthManager getInstance() {
        return AuthHolder.getInstance();
    }

    /**
     * Fire-and-forget: the result goes only to TokenStore and the log, and the caller is never
     * told whether the request succeeded.
     */
    private void postAuth(String url, String postData) {
        Map<String,String> headers = new HashMap<>();
        headers.put("Content-Type","application/json");
        HttpJsonClient.postJson(url, postData, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.info("auth fail: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AppLogger.info("auth response: " + response.code());
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }

                AuthResultInfo result = JsonUtils.fromJsonSafe(response.body().string(), AuthResultInfo.class);
                if (result == null) {
                    AppLogger.info("auth result is null");
                    return;
                }

                if (result.isOK()) {
                    TokenStore.getInstance().saveTokens(result);
                    return;
                }

                // Tokens are cleared before the retry, so the refresh token is empty and
                // refreshAuth falls back to the full-credential request.
                if (result.needUpdate()) {
                    TokenStore.getInstance().clearTokens();
                    AppLogger.info("auth rerequest: " + refreshAllowed);
                    if (refreshAllowed) {
                        refreshAllowed = false;
                        refreshAuth();
                    }
                }
            }
        });
    }

    public String getAuthorization() {
        return "Bearer " + TokenStore.getInstance().getBearerToken();
    }

    /**
     * Returns false only for a null or empty config. Otherwise it returns true whether or not a
     * refresh was started, and any refresh reply arrives later.
     */
    public boolean updateConfig(AuthConfigInfo newConfig) {
        if (newConfig == null || newConfig.isEmpty()) {
            return false;
        }

        this.authConfig = newConfig;

        if (TokenStore.getInstance().isTokenExpired()) {
            AppLogger.info("auth need refresh");
            refreshAuth();
            return true;
        }
        return true;
    }

    /**
     * Without a refresh token it sends the authConfig that updateConfig stored; with one, only the
     * refresh token goes out.
     */
    public void refreshAuth() {
        String refreshToken = TokenStore.getInstance().getRefreshToken();
        if (TextUtils.isEmpty(refreshToken)) {
            AppLogger.info("auth refresh token is empty");
            String authJson = JsonUtils.toJsonString(authConfig);
            postAuth("wss://voice.example/api/v2/oauth/auth", authJson);
        } else {
            AuthRefreshRequestInfo refreshRequest = new AuthRefreshRequestInfo(refreshToken);
            postAuth("wss://voice.example/api/v2/oauth/refresh", JsonUtils.toJsonString(refreshRequest));
        }
    }

    private AuthManager() {
    }

}
