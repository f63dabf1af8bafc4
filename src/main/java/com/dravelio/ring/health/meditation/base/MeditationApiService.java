/*
 * Retrofit declarations that wrap each reply in BaseResponseBean and return RxJava 2 Observables
 * through the call adapter BaseApiClient adds. Both requests take the language as a query
 * parameter.
 */
package com.dravelio.ring.health.meditation.base;

import com.dravelio.ring.health.meditation.model.BaseResponseBean;
import com.dravelio.ring.health.meditation.model.MeditationTagResp;
import com.dravelio.ring.health.meditation.model.online.OnlineClassResp;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The online meditation endpoints of the classes server. Lists answer code 200, single items 2000.
 */
public interface MeditationApiService {

    /**
     * Page and page size go as strings; Retrofit leaves out a query parameter whose value is null.
     */
    @GET("api/meditation/tags")
    Observable<BaseResponseBean<List<MeditationTagResp>>> requestMeditationTagList(@Query("lang") String lang,
                                                                                   @Query("page") String page,
                                                                                   @Query("page_size") String pageSize);

    /**
     * The id is sent as a decimal number in the "id" query parameter.
     */
    @GET("api/meditation/class")
    Observable<BaseResponseBean<OnlineClassResp>> requestMeditationOnlineClassDetail(@Query("id") int id,
                                                                                     @Query("lang") String lang);
}
