/*
 * Posts a JSON string asynchronously through one shared OkHttp client with 30-second connect, read
 * and write timeouts, adding any headers the caller supplies. The outcome reaches the caller only
 * through the supplied callback.
 */
package com.dravelio.ring.common.network;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import network.NetConfig;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpJsonClient {

    /**
     * Built once when the class loads and reused by every call, so all requests share its
     * connection pool, dispatcher and timeouts.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static void postJson(String url, String json,@Nullable Map headers, Callback callback) {
        MediaType jsonType = MediaType.get("application/json");
        // The media type names no charset, so OkHttp encodes the string as UTF-8.
        RequestBody requestBody = RequestBody.create(json, jsonType);

        Request.Builder requestBuilder = new Request.Builder()
                .url(NetConfig.url(url))
                .post(requestBody);

        // A null map adds no headers; otherwise every key and value must be a String, because each
        // entry is cast to Map.Entry<String, String> before addHeader, and addHeader keeps earlier
        // values with the same name.
        if (headers != null) {
            Iterator iterator = headers.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> header = (Map.Entry) iterator.next();
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
        }

        Request request = requestBuilder.build();
        // enqueue returns at once; the callback runs later on an OkHttp background thread, not on
        // the caller's thread, so UI work there must be posted back.
        httpClient.newCall(request).enqueue(callback);
    }
}
