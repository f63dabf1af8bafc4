package com.dravelio.ring.health.recovery.tts;

/**
 * The token refresh body as the speech synthesis client names it; the same body as the speech
 * recognition client's.
 */
public class AuthRefreshRequestInfo extends com.dravelio.ring.health.record.client.auth.bean.AuthRefreshRequestInfo {

    public AuthRefreshRequestInfo(String refreshToken) {
        super(refreshToken);
    }
}
