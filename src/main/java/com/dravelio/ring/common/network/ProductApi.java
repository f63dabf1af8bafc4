/*
 * Declares two Retrofit endpoints returning RxJava Observables: a GET decoded into BandConfig and
 * a form-encoded POST decoded into CustomerServiceStateEntity. PhactApiClient builds the
 * implementation, so these paths resolve against its base URL.
 */
package com.dravelio.ring.common.network;

import com.dravelio.ring.common.ble.config.BandConfig;
import com.dravelio.ring.user.customer.model.CustomerServiceStateEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ProductApi {
    /**
     * The int version is sent as query parameter v in decimal text; a null appName is dropped from
     * the URL.
     */
    @GET("init-settings")
    Observable<BandConfig> getBandConfig(@Query("v") int version, @Query("app_name")String appName);

    /**
     * Sends nine url-encoded form fields, with the two int statuses written as decimal text; any
     * null string argument is left out of the body.
     */
    @FormUrlEncoded
    @POST("warranty")
    Observable<CustomerServiceStateEntity> uploadWarrantyInformation(@Field("mac") String mac,
                                                                     @Field("firmware_name") String firmwareName,
                                                                     @Field("code_hash") String codeHash,
                                                                     @Field("color") String color,
                                                                     @Field("size") String size,
                                                                     @Field("active_status") int activeStatus,
                                                                     @Field("active_time") String activeTime,
                                                                     @Field("expired_time") String expiredTime,
                                                                     @Field("repair_status") int repairStatus);
}
