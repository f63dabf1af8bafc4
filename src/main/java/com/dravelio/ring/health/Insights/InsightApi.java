package com.dravelio.ring.health.Insights;

import com.dravelio.ring.health.Insights.model.InsightDifyResp;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The insights service: runs the insight workflow on the request's inputs in blocking mode and
 * answers with its outputs.
 */
public interface InsightApi {

    @POST("v1/workflows/run")
    Observable<InsightDifyResp> requestMeditationTagList(@Header("Authorization") String authorization, @Body RequestBody body);
}
