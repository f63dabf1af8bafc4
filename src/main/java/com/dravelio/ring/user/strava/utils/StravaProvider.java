/*
 * Keeps the Strava state the app needs in PreferenceStore and builds the Strava API client once.
 * Tokens are written by saveToken after the code exchange, read to decide whether the app is
 * connected, and removed on disconnect. A separate JSON list under its own key records the ids of
 * workouts already uploaded.
 */
package com.dravelio.ring.user.strava.utils;

import com.dravelio.ring.user.strava.StravaApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravelio.ring.user.strava.model.StravaTokenResp;

import java.util.ArrayList;
import java.util.List;

import app.media.PreferenceStore;

import network.HttpClientFactory;
import network.NetConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Strava connection as the app keeps it: the tokens, the workouts already shared, and the
 * client for Strava's API. The app's own client id and secret go with every token call.
 */
public final class StravaProvider {

    public static final String BASE_URL = "https://www.strava.com/";
    public static final String CLIENT_ID = "YOUR_STRAVA_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_STRAVA_CLIENT_SECRET";
    public static final String REDIRECT_URI = "dahalo://strava.oauth";
    /**
     * Preference keys; clearToken removes the three token keys together.
     */
    static final String KEY_ACCESS_TOKEN = "access_token";
    static final String KEY_REFRESH_TOKEN = "strava_refresh_token";
    static final String KEY_EXPIRES_AT = "strava_expires_at";
    static final String KEY_UPLOADED = "strava_uploaded_training_ids";

    private static StravaApi api;

    private StravaProvider() {
    }

    /**
     * Synchronized, so first calls made at the same time build one client; later calls return the
     * cached one.
     */
    public static synchronized StravaApi getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(NetConfig.url(BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(HttpClientFactory.createDefaultClient())
                    .build()
                    .create(StravaApi.class);
        }
        return api;
    }

    /** The page where the user lets the app upload activities; Strava sends the code to REDIRECT_URI. */
    public static String getAuthorizeUrl() {
        // The query carries the client id, the redirect, the code response type and the
        // activity:write and read scopes.
        return NetConfig.url(BASE_URL) + "oauth/mobile/authorize?client_id=" + CLIENT_ID
                + "&redirect_uri=" + REDIRECT_URI + "&response_type=code&approval_prompt=auto&scope=activity:write,read";
    }

    /**
     * Writes the three values separately; the expiry stays in the seconds Strava sends.
     */
    public static void saveToken(StravaTokenResp token) {
        PreferenceStore store = PreferenceStore.getInstance();
        store.putString(KEY_ACCESS_TOKEN, token.getAccess_token());
        store.putString(KEY_REFRESH_TOKEN, token.getRefresh_token());
        store.putLong(KEY_EXPIRES_AT, token.getExpires_at());
    }

    public static void clearToken() {
        PreferenceStore store = PreferenceStore.getInstance();
        store.remove(KEY_ACCESS_TOKEN);
        store.remove(KEY_REFRESH_TOKEN);
        store.remove(KEY_EXPIRES_AT);
    }

    public static String getAccessToken() {
        return PreferenceStore.getInstance().getString(KEY_ACCESS_TOKEN, "");
    }

    public static String getRefreshToken() {
        return PreferenceStore.getInstance().getString(KEY_REFRESH_TOKEN, "");
    }

    /** True when the access token has expired or expires within a minute. */
    public static boolean isTokenExpired() {
        // Seconds become milliseconds before the comparison with a minute of margin, e.g.
        // expires_at 1,000,000 is 1,000,000,000 ms and counts as expired once now passes
        // 999,940,000; with no stored expiry, 0 makes it always expired.
        return PreferenceStore.getInstance().getLong(KEY_EXPIRES_AT, 0L) * 1000L < System.currentTimeMillis() + 60_000L;
    }

    public static List<Long> getUploadedTrainingIdList() {
        // An empty string means nothing is stored yet; a null parse also becomes an empty list, so
        // callers never get null.
        String json = PreferenceStore.getInstance().getString(KEY_UPLOADED, "");
        List<Long> ids = json.isEmpty() ? null : new Gson().fromJson(json, new TypeToken<List<Long>>() {
        }.getType());
        // Each call parses a fresh list, so changing it alters nothing until it is written back.
        return ids == null ? new ArrayList<>() : ids;
    }

    public static void addUploadedTrainingId(long trainingId) {
        List<Long> ids = getUploadedTrainingIdList();
        // Duplicates are skipped; otherwise the whole list is serialised again and written.
        if (!ids.contains(trainingId)) {
            ids.add(trainingId);
            PreferenceStore.getInstance().putString(KEY_UPLOADED, new Gson().toJson(ids));
        }
    }

    public static boolean isSharedTraining(long trainingId) {
        return getUploadedTrainingIdList().contains(trainingId);
    }

    public static boolean isUnsharedTrainingId(long trainingId) {
        return !isSharedTraining(trainingId);
    }
}
