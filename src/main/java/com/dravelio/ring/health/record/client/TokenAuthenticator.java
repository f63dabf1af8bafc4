/*
 * Supplies OkHttp's retry on authorization failure. It asks AuthHelper to reset the token and then
 * replays the request with the new Authorization header. It gives up and returns null for the
 * oauth auth and refresh paths, after MAX_RETRY_COUNT responses in the chain, or when the reset
 * fails.
 */
package com.dravelio.ring.health.record.client;

import androidx.annotation.NonNull;

import com.dravelio.ring.health.record.client.auth.AuthHelper;

import logging.AppLogger;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {

    private static final int MAX_RETRY_COUNT = 2;

    @Override
    public Request authenticate(Route route, @NonNull Response response) throws IOException {
        String path = response.request().url().uri().getPath();
        // Skipping the token endpoints keeps a failed refresh from starting another refresh.
        if (path.contains("api/v3/oauth/auth") || path.contains("api/v3/oauth/refresh")) {
            return null;
        }
        // The first 401 counts as 1, so the request is retried once. A 401 on that retry counts 2,
        // which reaches the limit and stops.
        int responseCount = responseCount(response);
        AppLogger.d("TokenAuthenticator authenticate responseCount: " + responseCount);
        if (responseCount >= MAX_RETRY_COUNT) {
            return null;
        }
        boolean resetToken = AuthHelper.getInstance().resetToken();
        AppLogger.d("TokenAuthenticator authenticate resetToken success: " + resetToken);
        if (!resetToken) {
            return null;
        }
        // header() replaces any existing Authorization value rather than adding a second one.
        return response.request().newBuilder()
                .header("Authorization", AuthHelper.getInstance().getToken())
                .build();
    }

    /**
     * Counts this response plus every earlier one linked through priorResponse.
     */
    private int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }
}
