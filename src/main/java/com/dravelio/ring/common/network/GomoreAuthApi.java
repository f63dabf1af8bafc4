/*
 * Declares one form-encoded POST endpoint, which ToolApiClient turns into a Retrofit service, plus
 * three constant string arrays on the interface.
 */
package com.dravelio.ring.common.network;

import com.dravelio.ring.common.network.entity.GomoreAuthCodeEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GomoreAuthApi {

    /**
     * Interface fields are implicitly public static final, so these arrays are shared across the
     * app; each of the three holds two entries.
     */
    String[] appIds = {"YOUR_APP_ID_1","YOUR_APP_ID_2"};
    String[] secretHashes = {"YOUR_SECRET_1","YOUR_SECRET_2"};
    String[] authTypes = {"1","8"};

    /**
     * Each argument is sent as a url-encoded field in the request body, and a null argument is
     * dropped from the form.
     */
    @FormUrlEncoded
    @POST("create-pkey")
    Observable<GomoreAuthCodeEntity> getGomoreAuthCode(@Field("auth_type") String auth_type,
                                                       @Field("auth_platform") String auth_platform,
                                                       @Field("bite_number") String bite_number,
                                                       @Field("euid") String euid);
}
