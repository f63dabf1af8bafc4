/*
 * Holds a process-wide singleton that builds and caches a Retrofit implementation of ProductApi.
 * getInstance triggers the holder's class initialization, and the private constructor then
 * installs the global RxJava error handler before any service exists. getPhactApi calls
 * createService, which calls createRetrofit to set up RxJava2 call adapting, two converters and
 * the default HTTP client, and then creates the service proxy.
 */
package com.dravelio.ring.common.network;

import network.HttpClientFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import network.NetConfig;

/**
 * 产品配置与保修-API客户端
 */

public class PhactApiClient {

    /**
     * Null until the first getPhactApi call, then reused by every later call.
     */
    private ProductApi phactApi;

    public static PhactApiClient getInstance() {
        return PhactApiClient.Holder.getInstance();
    }

    /**
     * Returns Object, so each caller must cast the result to the interface it passed as
     * serviceClass.
     */
    protected Object createService(String baseUrl, Converter.Factory converterFactory, Class serviceClass) {
        Retrofit adapter = createRetrofit(baseUrl, converterFactory);

        return adapter.create(serviceClass);
    }

    public ProductApi getPhactApi() {
        // Only the first call builds the Retrofit stack, and later calls return the cached proxy.
        if (phactApi == null) {
            phactApi = (ProductApi) createService("https://phact.example/phact/",
                    data.codec.GsonConverterFactory.create(), ProductApi.class);
        }
        return phactApi;
    }

    /**
     * Relative endpoint paths such as init-settings are resolved against whatever base URL
     * NetConfig.url returns.
     */
    protected Retrofit createRetrofit(String baseUrl, Converter.Factory converterFactory) {

        // Unlike the other two clients, this one chains GsonConverterFactory.create() after the caller's
        // converterFactory. Retrofit tries converters in order, so the caller's factory wins for
        // any type both accept.
        return new Retrofit.Builder()
                .baseUrl(NetConfig.url(baseUrl))
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClientFactory.createDefaultClient())
                .build();
    }



    /**
     * Private, so Holder is the only creator, and the error handler is installed exactly once per
     * construction.
     */
    private PhactApiClient() {
        //确保RxJava错误处理器已经注册，防止未捕获流导致的崩溃。
        RxErrorHandler.install();
    }

    /**
     * The JVM initializes Holder on first use, once, under its class-init lock, so the instance is
     * created lazily without explicit locking.
     */
    private static class Holder {
        private static final PhactApiClient instance = new PhactApiClient();

        static PhactApiClient getInstance() {
            return instance;
        }
    }
}
