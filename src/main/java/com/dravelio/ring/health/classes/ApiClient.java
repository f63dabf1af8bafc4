/*
 * Lazily builds one Retrofit-backed ClassesApiService and hands it out through a process-wide
 * singleton. ApiClient itself is created by the holder class, and the service is built once, on
 * the first getApi call, under double-checked locking.
 */
package com.dravelio.ring.health.classes;

import data.codec.GsonConverterFactory;

import network.HttpClientFactory;
import network.NetConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ApiClient {

    private static final String BASE_URL = "https://api.vendor.example/";
    /**
     * volatile is required for the double-checked locking below: other threads see the reference
     * only after the service is fully built.
     */
    private volatile ClassesApiService instance;

    private ApiClient() {
    }

    /**
     * The holder class is initialized by the JVM on first use, so INSTANCE is created lazily and
     * exactly once without explicit locking.
     */
    private static final class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();

        static ApiClient getInstance() {
            return INSTANCE;
        }
    }

    public static ApiClient getInstance() {
        return SingletonHolder.getInstance();
    }

    public ClassesApiService getApi() {
        // The volatile field is read once into a local, so the common path after initialization
        // takes no lock.
        ClassesApiService current = instance;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            // Re-checked under the lock because another thread may have built the service while
            // this one was waiting.
            current = instance;
            if (current != null) {
                return current;
            }
            // Gson handles bodies, and the RxJava 2 adapter lets service methods return
            // Observables, as ActionDetailRepository expects.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(NetConfig.url(BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(HttpClientFactory.createDefaultClient())
                    .build();
            current = retrofit.create(ClassesApiService.class);
            // The service is published only after create has returned.
            instance = current;
        }
        return current;
    }

}
