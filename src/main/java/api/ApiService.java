/*
 * Declares the account server's Retrofit endpoints, each returning an RxJava Observable of the
 * reply entity. Email login, user-info reads and third-party login or register reply with a
 * UserLoginInfoEntity, the captcha with a NetGetResultEntity, and the rest with a bare
 * NetResultEntity. Paths are relative and resolve against the base URL that ApiManager builds the
 * service with. Header-taking calls need the caller to supply the Authorization value each time,
 * because nothing here adds it.
 */
package api;

import com.dravelio.ring.user.account.model.NetGetResultEntity;
import com.dravelio.ring.user.account.model.NetResultEntity;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The account endpoints called by AccountApi. Bodies are JSON; calls for a signed-in account carry
 * "Bearer token" in the Authorization header.
 */
public interface ApiService {

    @POST("api/user/email/login")
    Observable<NetResultEntity<UserLoginInfoEntity>> EmailLoginByPassword(@Body RequestBody body);

    @POST("api/user/email/register")
    Observable<NetResultEntity> EmailRegisterByPassword(@Body RequestBody body);

    @POST("api/user/email/code")
    Observable<NetResultEntity> SendEmailCode(@Body RequestBody body);

    @POST("api/user/email/verify")
    Observable<NetResultEntity> VerifyEmailCode(@Body RequestBody body);

    /**
     * The only call with neither a body nor a header parameter.
     */
    @GET("api/user/captcha")
    Observable<NetGetResultEntity> GetCaptcha();

    @POST("api/user/password/reset")
    Observable<NetResultEntity> ResetPassword(@Body RequestBody body);

    @POST("api/user/password/change")
    Observable<NetResultEntity> ChangePassword(@Header("Authorization") String authorization, @Body RequestBody body);

    @POST("api/user/password/set")
    Observable<NetResultEntity> SetPassword(@Header("Authorization") String authorization, @Body RequestBody body);

    @POST("api/user/logout")
    Observable<NetResultEntity> Logout(@Header("Authorization") String authorization);

    @POST("api/user/cancel")
    Observable<NetResultEntity> CancelAccount(@Header("Authorization") String authorization, @Body RequestBody body);

    @GET("api/user/info")
    Observable<NetResultEntity<UserLoginInfoEntity>> getUserInfo(@Header("Authorization") String authorization);

    /**
     * Shares its path with getUserInfo, so the HTTP method alone tells the read from the upload.
     */
    @POST("api/user/info")
    Observable<NetResultEntity> UpLoadUserInfo(@Header("Authorization") String authorization, @Body RequestBody body);

    @Multipart
    @POST("api/user/avatar")
    Observable<NetResultEntity> UploadUserAvatar(@Header("Authorization") String authorization, @Part MultipartBody.Part avatar);

    /**
     * Along with EmailLoginByPassword, these are the only calls that return login info without an
     * Authorization header.
     */
    @POST("api/user/third/login")
    Observable<NetResultEntity<UserLoginInfoEntity>> ThirdLogin(@Body RequestBody body);

    @POST("api/user/third/register")
    Observable<NetResultEntity<UserLoginInfoEntity>> ThirdRegister(@Body RequestBody body);

    @POST("api/user/third/bind")
    Observable<NetResultEntity> ThirdBind(@Header("Authorization") String authorization, @Body RequestBody body);

    @POST("api/user/third/unbind")
    Observable<NetResultEntity> ThirdUnBind(@Header("Authorization") String authorization, @Body RequestBody body);
}
