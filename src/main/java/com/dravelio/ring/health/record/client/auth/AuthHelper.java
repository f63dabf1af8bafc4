/*
 * Obtains and renews bearer tokens for the HTTP client, and builds API URLs from a base that
 * NetConfig.url returns. init stores the device config and, when AuthTokenStore reports an expired
 * token, runs update on a new thread. update uses the refresh endpoint when a refresh token is
 * stored and the device auth endpoint otherwise, wraps the encrypted JSON body and passes it to
 * requestAuth. requestAuth saves tokens on success. When a refresh is rejected, it clears tokens
 * and retries once as device auth through requestDeviceAuthAfterRefreshFailed. The single instance
 * shares configInfo and the rerequest flag across these calls.
 */
package com.dravelio.ring.health.record.client.auth;

import app.text.JsonUtils;

import android.text.TextUtils;

import com.dravelio.ring.health.record.client.OkHttpUtils;
import com.dravelio.ring.health.record.client.auth.bean.AuthConfigInfo;
import com.dravelio.ring.health.record.client.auth.bean.AuthRefreshRequestInfo;
import com.dravelio.ring.health.record.client.auth.bean.AuthResultInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.auth.store.AuthTokenStore;

import okhttp3.Response;

import logging.AppLogger;

import data.codec.AesGcmEncryptor;

public class AuthHelper {

	public static final String AUTH_URL = "api/v3/oauth/auth";
	public static final String AUTH_REFRESH_URL = "api/v3/oauth/refresh";
	public static final String AUTH_HEADER = "Authorization";

	private final static String API_BASE_HTTPS_PROD = "https://api.example/";
	private final static String API_BASE_HTTPS_TEST = "https://test-api.example/";
	private final static String ASR_WS_URL_PROD = "wss://api.example/api/v3/asr-translation";
	private final static String ASR_WS_URL_TEST = "wss://test-api.example/api/v3/asr-translation";
	/**
	 * Resolved once, when the class is initialized, by passing the production socket constant
	 * through NetConfig.url.
	 */
	public final static String ASR_TRANSLATION_WS_URL = resolveAsrTranslationWsUrl();

	@Deprecated
	public final static String BASE_URL = API_BASE_HTTPS_PROD;

	@Deprecated
	public final static String BASE_SOCKET_TEST_URL = "wss://test-api.example/";

	/**
	 * True when the resolved API base contains a fixed host substring, so the result follows
	 * whatever NetConfig.url returns rather than a stored flag.
	 */
	public static boolean isTestEnvironment() {
		return getApiBaseUrl().contains("vicp.fun");
	}

	/**
	 * Set only by init and needed by update when no refresh token is stored; it is null until init
	 * succeeds.
	 */
	private AuthConfigInfo configInfo;
	/**
	 * Guards the single retry in requestDeviceAuthAfterRefreshFailed; it is false only while that
	 * retry runs.
	 */
	private boolean rerequest = true;

	/**
	 * The holder class is initialized on the first getInstance call, and JVM class initialization
	 * creates INSTANCE exactly once without explicit locking.
	 */
	private static class InstanceHolder {
		private final static AuthHelper INSTANCE = new AuthHelper();

		static AuthHelper getInstance() {
			return INSTANCE;
		}
	}

	private AuthHelper() {

	}

	public static AuthHelper getInstance() {
		return InstanceHolder.getInstance();
	}

	/**
	 * Normalizes the stored token to exactly one "Bearer " prefix. For example, " bearer abc "
	 * becomes "Bearer abc" and "xyz" becomes "Bearer xyz", while null, blank or the text "null"
	 * give an empty string.
	 */
	public String getToken() {
		String bearerToken = AuthTokenStore.getInstance().getBearerToken();
		if (bearerToken == null) {
			return "";
		}
		String trimmed = bearerToken.trim();
		if (trimmed.isEmpty() || "null".equalsIgnoreCase(trimmed)) {
			return "";
		}
		// regionMatches with ignoreCase compares the first 7 characters, so any casing of the
		// prefix is stripped before one canonical prefix is added back.
		if (trimmed.length() >= 7
				&& trimmed.regionMatches(true, 0, "Bearer ", 0, 7)) {
			return "Bearer " + trimmed.substring(7).trim();
		}
		return "Bearer " + trimmed;
	}

	/**
	 * Returns false and leaves configInfo unchanged when info is null or lacks a device field. The
	 * refresh thread starts only for an expired token, and init returns true without waiting for
	 * it.
	 */
	public boolean init(AuthConfigInfo info) {
		if (info == null || info.isEmpty()) {
			return false;
		}
		configInfo = info;
		AppLogger.info("AuthHelper init, apiBase=" + getApiBaseUrl()
				+ " ws=" + ASR_TRANSLATION_WS_URL);
		if (AuthTokenStore.getInstance().isTokenExpired()) {
			AppLogger.info("auth need refresh");
			new Thread(this::update).start();
		}
		return true;
	}

	/** Clears the stored tokens, then requests new ones. */
	public boolean resetToken() {
		AppLogger.info("auth reset token");
		AuthTokenStore.getInstance().clearTokens();
		return update();
	}

	/**
	 * Runs synchronously and returns requestAuth's result, so it blocks the calling thread for the
	 * whole network request.
	 */
	public boolean update() {
		String json = "";
		String refreshToken = AuthTokenStore.getInstance().getRefreshToken();
		String url;
		if (!TextUtils.isEmpty(refreshToken)) {
			json = JsonUtils.toJson(new AuthRefreshRequestInfo(refreshToken));
			url = apiUrl(AUTH_REFRESH_URL);
		} else {
			AppLogger.info("auth refresh token is empty");
			if (configInfo == null || configInfo.isEmpty()) {
				AppLogger.error("auth update skipped: configInfo empty");
				return false;
			}
			// A fresh timestamp in whole seconds is set before each device auth request; for
			// example, 12345678 ms gives "12345".
			configInfo.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
			json = JsonUtils.toJson(configInfo);
			url = apiUrl(AUTH_URL);
		}
		try {
			String query_data = AesGcmEncryptor.encrypt(json);
			if (query_data != null) {
				// When encryption succeeds, the request body becomes a JSON object whose only key,
				// query_data, holds the ciphertext.
				String tempQuery = "{\"query_data\":\"" + query_data + "\"}";
				json = tempQuery;
			} else {
				AppLogger.error("auth request encrypt failed");
			}
		} catch (Exception e) {
			AppLogger.error("auth request encrypt error: " + e.getMessage());
		}
		AppLogger.info("auth request POST " + url);
		return requestAuth(url, json);
	}

	/**
	 * Strips one leading slash so that joining with the slash-ended base gives a single slash:
	 * "/api/x" and "api/x" both become base + "api/x". An empty or null path returns the base
	 * alone.
	 */
	public static String apiUrl(String path) {
		if (TextUtils.isEmpty(path)) {
			return getApiBaseUrl();
		}
		String relativePath = path;
		if (relativePath.startsWith("/")) {
			relativePath = relativePath.substring(1);
		}
		return getApiBaseUrl() + relativePath;
	}

	/**
	 * Adds a trailing slash when missing, so "host" becomes "host/"; an empty base is returned
	 * unchanged.
	 */
	public static String getApiBaseUrl() {
		String baseUrl = network.NetConfig.url(BASE_URL);
		if (baseUrl.isEmpty()) {
			return baseUrl;
		}
		if (baseUrl.endsWith("/")) {
			return baseUrl;
		}
		return baseUrl + "/";
	}

	private static String resolveAsrTranslationWsUrl() {
		return network.NetConfig.url(ASR_WS_URL_PROD);
	}

	/**
	 * Returns true only when the HTTP call succeeds, the body parses and its status is "success".
	 * Every other path logs and returns false, unless it hands over to the device auth fallback.
	 */
	private boolean requestAuth(String url, String json) {
		Map<String, String> headers = new HashMap<>();
		headers.put("Content-Type", "application/json");
		try {
			Response response = OkHttpUtils.post(url, json, headers);
			if (response.isSuccessful() && response.body() != null) {
				String result = response.body().string();
				AuthResultInfo resultInfo = JsonUtils.fromJsonSafe(result, AuthResultInfo.class);
				if (resultInfo == null) {
					AppLogger.info("auth result is null");
					return false;
				}
				if (resultInfo.isOK()) {
					AuthTokenStore.getInstance().saveToken(resultInfo);
					rerequest = true;
					AppLogger.info("auth token updated ok");
					return true;
				}
				if (resultInfo.needUpdate()) {
					// A rejected refresh token falls back to device auth, while a rejected device
					// auth clears the stored tokens instead.
					if (isRefreshUrl(url)) {
						AppLogger.info("auth refresh rejected, fallback to device auth");
						return requestDeviceAuthAfterRefreshFailed();
					}
					AuthTokenStore.getInstance().clearTokens();
					AppLogger.error("auth token invalid and device auth rejected");
				} else {
					AppLogger.error("auth failed status=" + resultInfo.getStatus());
				}
			} else {
				AppLogger.error("auth http failed code=" + response.toString());
				// An HTTP 401 triggers the fallback only for the refresh endpoint; other HTTP
				// failures return false.
				if (response.code() == 401 && isRefreshUrl(url)) {
					AppLogger.info("auth refresh http 401, fallback to device auth");
					return requestDeviceAuthAfterRefreshFailed();
				}
			}
		} catch (IOException e) {
			AppLogger.errorWithCause("auth request error", e);
		}
		return false;
	}

	private boolean isRefreshUrl(String url) {
		return !TextUtils.isEmpty(url) && url.contains(AUTH_REFRESH_URL);
	}

	/**
	 * Tokens are cleared before calling update, whose device auth branch runs when the stored
	 * refresh token is empty.
	 */
	private boolean requestDeviceAuthAfterRefreshFailed() {
		AuthTokenStore.getInstance().clearTokens();
		AppLogger.info("auth rerequest: " + rerequest);
		if (!rerequest) {
			return false;
		}
		try {
			// While the nested update runs, rerequest is false, so a second fallback reached
			// inside it returns false instead of recursing. finally restores true whether the call
			// returns or throws.
			rerequest = false;
			return update();
		} finally {
			rerequest = true;
		}
	}
}
