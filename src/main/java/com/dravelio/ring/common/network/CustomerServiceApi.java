/*
 * Declares two Retrofit GET endpoints whose responses arrive as RxJava Observables decoded into
 * CustomerServiceStateEntity; PolluxApiClient builds the implementation with a Gson converter
 * against its base URL.
 */
package com.dravelio.ring.common.network;

import com.dravelio.ring.user.customer.model.CustomerServiceStateEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CustomerServiceApi
{
    /**
     * Each argument becomes a query parameter, with the int turned into decimal text; a null
     * string argument is left out of the URL instead of being sent empty.
     */
    @GET("api/ticket/isBound")
    Observable<CustomerServiceStateEntity> getCustomServiceState(@Query("device_id") String deviceId,
                                                                 @Query("firmware") String firmware,
                                                                 @Query("question_type") int questionType, @Query("app_name") String app_name);

    @GET("api/ticket/unread")
    Observable<CustomerServiceStateEntity> getCustomServiceUnread(@Query("device_id") String deviceId,
                                                                  @Query("app_name") String app_name);
}
