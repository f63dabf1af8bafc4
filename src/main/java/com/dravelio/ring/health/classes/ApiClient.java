package com.dravelio.ring.health.classes;

import data.codec.e_2;

import network.HttpClientFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds one lazily built service interface shared by all classes repositories.
 */
public final class ApiClient {

    private static final String BASE_URL = "https://api.vendor.example/";
    private volatile ClassesApiService instance;

    private ApiClient() {
    }

    /**
     * The holder loads on the first getInstance call, so the JVM creates INSTANCE once,
     * thread-safely, without locking.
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

    /**
     * Double-checked locking. The volatile field publishes the fully built service, and the second
     * check under the lock stops two threads from building it twice.
     */
    public ClassesApiService getApi() {
        ClassesApiService current = instance;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            current = instance;
            if (current != null) {
                return current;
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .b(e_2.f())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .g(HttpClientFactory.createDefaultClient())
                    .build();
            current = retrofit.create(ClassesApiService.class);
            instance = current;
        }
        return current;
    }

}
