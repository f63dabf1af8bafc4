/*
 * Carries the token response that AuthHelper.requestAuth parses. When isOK is true, the whole
 * object goes to AuthTokenStore.saveToken. Otherwise, needUpdate decides whether the failure leads
 * to the device auth fallback or to clearing the stored tokens.
 */
package com.dravelio.ring.health.record.client.auth.bean;

import androidx.annotation.Keep;

@Keep
public class AuthResultInfo {

	private static final String CODE_REFRESH_002 = "REFRESH_002";
	private static final String CODE_REFRESH_003 = "REFRESH_003";
	private static final String CODE_REFRESH_004 = "REFRESH_004";
	private static final String CODE_REFRESH_001 = "REFRESH_001";
	private static final String CODE_REFRESH_005 = "REFRESH_005";
	private static final String CODE_REFRESH_006 = "REFRESH_006";
	private static final String CODE_AUTH_002 = "AUTH_002";
	private static final String CODE_AUTH_003 = "AUTH_003";
	private static final String CODE_AUTH_004 = "AUTH_004";
	private static final String CODE_AUTH_005 = "AUTH_005";
	private static final String CODE_OAUTH_006 = "OAUTH_006";

    private String bearer_token;
    private String code;  // 登录请求结果 code
    /**
     * A primitive int, so it stays 0 when the response omits it.
     */
    private int expires_in;
    private String refresh_token;//刷新token
    private String status;// 登录请求结果状态
    private String token_type;

    /**
     * Treats null and "" alike, while a whitespace-only string counts as a value.
     */
    private boolean isEmpty(String value){
        return value == null || value.isEmpty();
    }

    public String getBearer_token ( ) {
        return bearer_token;
    }

    public String getCode ( ) {
        return code;
    }

    public int getExpires_in ( ) {
        return expires_in;
    }

    public String getRefresh_token ( ) {
        return refresh_token;
    }

    public String getStatus ( ) {
        return status;
    }

    public String getToken_type ( ) {
        return token_type;
    }

    /**
     * Exact, case-sensitive comparison, so "Success" or a null status gives false.
     */
    public boolean isOK(){
        return "success".equals(status);
    }

	/**
	 * Checks code, falling back to status only when code is null or empty, against four accepted
	 * values. For code "" and status "REFRESH_003" it returns true. For code "AUTH_002" it returns
	 * false, even if status holds one of the accepted codes.
	 */
	public boolean needUpdate(){
		String value = isEmpty(code) ? status : code;
		if(isEmpty(value)){
			return false;
		}
		switch (value){
			case CODE_REFRESH_002:
			case CODE_REFRESH_003:
			case CODE_REFRESH_004:
			case CODE_OAUTH_006:
				return true;
			default:
				return false;
		}
	}

	public void setBearer_token (String bearer_token ) {
        this.bearer_token = bearer_token;
    }

    public void setCode (String code ) {
        this.code = code;
    }

    public void setExpires_in (int expires_in ) {
        this.expires_in = expires_in;
    }

    public void setRefresh_token (String refresh_token ) {
        this.refresh_token = refresh_token;
    }

    public void setStatus (String status ) {
        this.status = status;
    }

    public void setToken_type (String token_type ) {
        this.token_type = token_type;
    }
}
