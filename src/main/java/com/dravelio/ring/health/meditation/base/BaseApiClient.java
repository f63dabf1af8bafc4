package com.dravelio.ring.health.meditation.base;

import network.HttpClientFactory;
import network.NetConfig;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Base of the Retrofit clients: builds a service for a base URL with the given converter, RxJava 2
 * calls and the default OkHttp client.
 */
public abstract class BaseApiClient {

    protected <T> T buildApiService(String baseUrl, Converter.Factory converterFactory, Class<T> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetConfig.url(baseUrl))
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(HttpClientFactory.createDefaultClient())
                .build();
        return retrofit.create(serviceClass);
    }
}
