package com.dravelio.ring.health.record.client.auth.bean;

/**
 * Body of the token refresh: the refresh token to exchange for a new bearer token.
 */
public class AuthRefreshRequestInfo {
    private final String refresh_token;

    public AuthRefreshRequestInfo(String refreshToken) {
        this.refresh_token = refreshToken;
    }
}
