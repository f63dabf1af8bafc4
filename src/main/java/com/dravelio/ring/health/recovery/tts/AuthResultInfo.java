/*
 * Models an authorization response made of a token type, bearer and refresh tokens, an expiry
 * count and a status string. isOK accepts only the exact status "success", and needUpdate maps
 * some refresh status codes to a signal that both tokens must be replaced.
 */
package com.dravelio.ring.health.recovery.tts;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class AuthResultInfo {
    private static final String CODE_REFRESH_001 = "REFRESH_001";
    private static final String CODE_REFRESH_002 = "REFRESH_002";
    private static final String CODE_REFRESH_003 = "REFRESH_003";
    private static final String CODE_REFRESH_004 = "REFRESH_004";
    private static final String CODE_REFRESH_005 = "REFRESH_005";
    private static final String CODE_REFRESH_006 = "REFRESH_006";
    private static final String CODE_AUTH_002 = "AUTH_002";
    private static final String CODE_AUTH_003 = "AUTH_003";
    private static final String CODE_AUTH_004 = "AUTH_004";
    private static final String CODE_AUTH_005 = "AUTH_005";
    private String token_type;
    private String bearer_token;
    private String refresh_token;
    private int expires_in;
    private String status;

    public String getBearer_token() {
        return bearer_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getStatus() {
        return status;
    }

    public String getToken_type() {
        return token_type;
    }

    public boolean isOK() {
        // TextUtils.equals accepts null, so a null status gives false, and the match is
        // case-sensitive.
        return TextUtils.equals("success", status);
    }

    /**
     * 相应结果中表示 是否需要更新 bearerToken 和 refreshToken
     */
    public boolean needUpdate() {
        // Needed because a switch on a null String throws NullPointerException.
        if (status == null) {
            return false;
        }
        switch (status) {
            // Only these three codes return true; "REFRESH_001" or "AUTH_002", for example, fall
            // to default and return false.
            case CODE_REFRESH_002:
            case CODE_REFRESH_003:
            case CODE_REFRESH_004:
                return true;
            default:
                return false;
        }
    }

    public void setBearer_token(String bearer_token) {
        this.bearer_token = bearer_token;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
