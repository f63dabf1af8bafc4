/*
 * Declares the Retrofit calls to Strava, with paths relative to the base URL the client is built
 * with. Both token calls post form fields to oauth/token and differ only in passing a code or a
 * refresh token, with grant_type naming which one. upload sends the file and its fields as one
 * multipart request.
 */
package com.dravelio.ring.user.strava;

import com.dravelio.ring.user.strava.model.StravaTokenResp;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The Strava calls the app makes: token exchange and refresh, deauthorisation and activity upload.
 */
public interface StravaApi {

    @FormUrlEncoded
    @POST("oauth/token")
    Call<StravaTokenResp> exchangeCode(@Field("client_id") String clientId,
                                       @Field("client_secret") String clientSecret,
                                       @Field("code") String code,
                                       @Field("grant_type") String grantType);

    @FormUrlEncoded
    @POST("oauth/token")
    Call<StravaTokenResp> refreshToken(@Field("client_id") String clientId,
                                       @Field("client_secret") String clientSecret,
                                       @Field("refresh_token") String refreshToken,
                                       @Field("grant_type") String grantType);

    @FormUrlEncoded
    @POST("oauth/deauthorize")
    Call<ResponseBody> deauthorize(@Field("access_token") String accessToken);

    /**
     * The Authorization value is sent as given, so the caller must include the scheme, as
     * StravaHttpDelegate does with its Bearer prefix.
     */
    @Multipart
    @POST("api/v3/uploads")
    Call<ResponseBody> upload(@Header("Authorization") String authorization,
                              @Part MultipartBody.Part file,
                              @Part("data_type") RequestBody dataType,
                              @Part("external_id") RequestBody externalId,
                              @Part("name") RequestBody name);
}
