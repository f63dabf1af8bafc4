/*
 * Uploads a workout to Strava by writing it to a TCX file in the cache directory and posting it as
 * multipart; every answer goes to the CallBack given at construction. Each upload first checks
 * token expiry. When the token has expired, it only starts a refresh, which saves the new token
 * and reports onTokenRefreshed, so the caller must start the upload again. HTTP 401 on upload, or
 * 400 or 401 on refresh, ends in onStravaOauthInvalid; other failures reach onUploadFailed with a
 * short text.
 */
package com.dravelio.ring.user.strava;

import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.user.strava.model.StravaTokenResp;
import com.dravelio.ring.user.strava.utils.StravaProvider;
import com.dravelio.ring.user.strava.utils.StravaTCXUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import logging.AppLogger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shares a workout to Strava as a TCX upload. An expired access token is refreshed first and the
 * caller is told through onTokenRefreshed, after which it asks again; a token Strava refuses
 * ends in onStravaOauthInvalid. A successful upload marks the workout as shared.
 */
public class StravaHttpDelegate {

    private final CallBack callBack;

    public interface CallBack {
        void onTokenRefreshed();

        void onStravaOauthInvalid();

        void onUploadSuccess(String info);

        void onUploadFailed(String info);
    }

    public StravaHttpDelegate(CallBack callBack) {
        this.callBack = callBack;
    }

    /** Uploads a GPS workout with its track. */
    public void uploadGPXFile(long trainingId, WorkOutRecordsEntity entity, List points) {
        // Nothing is uploaded on this path; the work is dropped, and the refresh outcome tells the
        // caller whether to retry.
        if (StravaProvider.isTokenExpired()) {
            refreshToken();
            return;
        }
        // The name comes from the training id, so repeated uploads of one workout use the same
        // path; for id 42 the file is strava_42.tcx.
        File file = new File(AppContextHolder.getContext().getCacheDir(), "strava_" + trainingId + ".tcx");
        if (!StravaTCXUtil.createTCXFile(file.getPath(), entity, points)) {
            callBack.onUploadFailed("tcx not written");
            return;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(file, MediaType.get("application/octet-stream")));
        // These fields are sent with the file: data_type tcx, external_id built from the id
        // (dahalo-42 for id 42), and name as the file name.
        StravaProvider.getApi().upload("Bearer " + StravaProvider.getAccessToken(), part, text("tcx"),
                        text("dahalo-" + trainingId), text(file.getName()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // This is tested before isSuccessful so a refused token is reported apart
                        // from other HTTP failures.
                        if (response.code() == 401) {
                            callBack.onStravaOauthInvalid();
                        } else if (response.isSuccessful()) {
                            StravaProvider.addUploadedTrainingId(trainingId);
                            callBack.onUploadSuccess(bodyText(response.body()));
                        } else {
                            callBack.onUploadFailed("http " + response.code() + " " + bodyText(response.errorBody()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // String.valueOf turns a null message into the text null instead of
                        // throwing.
                        callBack.onUploadFailed(String.valueOf(t.getMessage()));
                    }
                });
    }

    /** Uploads a workout that has no track. */
    public void createActivityPop(WorkOutRecordsEntity entity) {
        // Uses the entity's own id as training id and passes no track points.
        uploadGPXFile(entity.getId(), entity, null);
    }

    private void refreshToken() {
        StravaProvider.getApi().refreshToken(StravaProvider.CLIENT_ID, StravaProvider.CLIENT_SECRET,
                        StravaProvider.getRefreshToken(), "refresh_token")
                .enqueue(new Callback<StravaTokenResp>() {
                    @Override
                    public void onResponse(Call<StravaTokenResp> call, Response<StravaTokenResp> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            StravaProvider.saveToken(response.body());
                            callBack.onTokenRefreshed();
                        } else if (response.code() == 400 || response.code() == 401) {
                            StravaProvider.clearToken();
                            callBack.onStravaOauthInvalid();
                        } else {
                            callBack.onUploadFailed("token refresh http " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<StravaTokenResp> call, Throwable t) {
                        callBack.onUploadFailed(String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * Wraps a plain string as a text/plain multipart field.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(value, MediaType.get("text/plain"));
    }

    /**
     * Reading a body consumes it, so it is read once here; a missing body or a read error gives an
     * empty string instead of failing the callback.
     */
    private static String bodyText(ResponseBody body) {
        if (body == null) {
            return "";
        }
        try {
            return body.string();
        } catch (IOException e) {
            AppLogger.error("strava body read failed", e);
            return "";
        }
    }
}
