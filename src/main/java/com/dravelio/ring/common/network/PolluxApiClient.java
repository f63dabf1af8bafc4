/*
 * Holds a process-wide singleton that builds and caches a Retrofit implementation of
 * CustomerServiceApi. Holder creates the instance on the first getInstance call, and the
 * constructor installs the global RxJava error handler. getPolluxApi then goes through
 * createService and createRetrofit, using a single Gson converter, RxJava2 call adapting and the
 * default HTTP client.
 */
package com.dravelio.ring.common.network;

import network.HttpClientFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import network.NetConfig;

/**
 * 客服-API客户端
 */

public class PolluxApiClient {

    /**
     * Null until the first getPolluxApi call, then reused by every later call.
     */
    private CustomerServiceApi polluxApi;

    public static PolluxApiClient getInstance() {
        return PolluxApiClient.Holder.getInstance();
    }

    protected Object createService(String baseUrl, Converter.Factory converterFactory, Class serviceClass) {
        Retrofit adapter = createRetrofit(baseUrl, converterFactory);

        return adapter.create(serviceClass);
    }

    public CustomerServiceApi getPolluxApi() {
        if (polluxApi == null) {
            // Gson is the only converter here, so every request and response type in
            // CustomerServiceApi must be one Gson can map.
            polluxApi = (CustomerServiceApi) createService("https://pollux.example/",
                    GsonConverterFactory.create(), CustomerServiceApi.class);
        }
        return polluxApi;
    }

    protected Retrofit createRetrofit(String baseUrl, Converter.Factory converterFactory) {

        return new Retrofit.Builder()
                .baseUrl(NetConfig.url(baseUrl))
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(HttpClientFactory.createDefaultClient())
                .build();
    }


    /**
     * Private, so Holder is the only creator, and the error handler is registered before any
     * service is built.
     */
    private PolluxApiClient() {
        //确保RxJava错误处理器已经注册，防止未捕获流导致的崩溃。
        RxErrorHandler.install();
    }

    /**
     * The JVM initializes Holder on first use, once, under its class-init lock, which gives a lazy
     * singleton without explicit locking.
     */
    private static class Holder {
        private static final PolluxApiClient instance = new PolluxApiClient();

        static PolluxApiClient getInstance() {
            return instance;
        }
    }
}
