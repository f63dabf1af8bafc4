package com.dravelio.ring.common.network;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.f_2;
import okhttp3.v_2;
import okhttp3.x_2;
import okhttp3.y_2;
import okhttp3.z_2;

public class HttpJsonClient {

    /**
     * One client is shared by all requests and built once when the class loads. Each of its three
     * settings is 30 seconds.
     */
    private static x_2 httpClient = new x_2.a_2()
            .e(30, TimeUnit.SECONDS)
            .M(30, TimeUnit.SECONDS)
            .P(30, TimeUnit.SECONDS)
            .c();

    /**
     * A null headers map means no extra headers are added. Every key and value must be a String.
     */
    public static void postJson(String url, String json,@Nullable Map headers, f_2 callback) {
        // The media type carries no charset parameter.
        v_2 jsonType = v_2.g("application/json");
        z_2 requestBody = z_2.d(json, jsonType);

        y_2.a_2 requestBuilder = new y_2.a_2()
                .l(url)
                .h(requestBody);

        if (headers != null) {
            Iterator iterator = headers.entrySet().iterator();

            while (iterator.hasNext()) {
                // A non-String key or value fails here with ClassCastException, before any request
                // is built.
                Map.Entry<String, String> header = (Map.Entry) iterator.next();
                requestBuilder.a(header.getKey(), header.getValue());
            }
        }

        y_2 request = requestBuilder.b();
        httpClient.a(request).E(callback);
    }
}
