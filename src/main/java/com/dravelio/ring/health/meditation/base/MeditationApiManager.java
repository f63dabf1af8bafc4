/*
 * A lazy-holder singleton whose constructor installs RxErrorHandler once, when Holder is first
 * loaded on the first getInstance call. getApiService builds the Gson-backed Retrofit service on
 * its first call and returns the same instance afterward.
 */
package com.dravelio.ring.health.meditation.base;

import com.dravelio.ring.common.network.RxErrorHandler;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the classes server's meditation endpoints: one MeditationApiService, built on first
 * use. getApi and getApiService return the same service.
 */
public class MeditationApiManager extends BaseApiClient {

    private static final String BASE_URL = "https://api.vendor.example/";

    private MeditationApiService apiService;

    public static MeditationApiManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Synchronized so concurrent first calls build only one service.
     */
    public synchronized MeditationApiService getApiService() {
        if (apiService == null) {
            apiService = buildApiService(BASE_URL, GsonConverterFactory.create(), MeditationApiService.class);
        }
        return apiService;
    }

    public MeditationApiService getApi() {
        return getApiService();
    }

    private MeditationApiManager() {
        RxErrorHandler.install();
    }

    private static class Holder {
        private static final MeditationApiManager INSTANCE = new MeditationApiManager();
    }
}
