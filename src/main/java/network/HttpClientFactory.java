/*
 * Builds OkHttp clients by stacking application interceptors on a builder. createDefaultClient
 * adds body and header logging, a base URL log and JsonLogInterceptor; createClient adds only the
 * fixed auth headers. Both use a 60-second connect timeout, and only createClient sets a read
 * timeout.
 */
package network;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientFactory {

    private HttpClientFactory() {
    }

    /**
     * Level BODY writes full request and response bodies, along with headers, to Log.d under its
     * own tag.
     */
    protected static void addBodyLogger(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Log.d("RetrofitLog-Body", "retrofit = " + message));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(interceptor);
    }

    /**
     * Logs NetConfig.baseUrl on each call and proceeds with a rebuilt request that keeps the same
     * method and body.
     */
    protected static void addTokenInterceptor(OkHttpClient.Builder builder) {
        builder.addInterceptor(chain -> {
            Log.d("RetrofitLog-TOKEN", "retrofitBack = " + NetConfig.baseUrl);
            Request request = chain.request();
            return chain.proceed(request.newBuilder().method(request.method(), request.body()).build());
        });

    }

    protected static void addHeaderLogger(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Log.d("RetrofitLog-Headers", "retrofit = " + message));
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        builder.addInterceptor(interceptor);
    }

    /**
     * The authorization string is used verbatim with the fixed Accept and Content-type values on every
     * request.
     */
    public static void addAuthHeaders(OkHttpClient.Builder builder, String authorization) {
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request is sent twice.
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            return chain.proceed(request.newBuilder()
                    .addHeader("Accept", "application/json;charset=utf-8")
                    // 添加认证要带的  Header数据
                    .addHeader("Authorization", authorization)
                    .addHeader("Content-type", "text/html;charset=utf-8")
                    .method(request.method(), request.body())
                    .build());
        });
    }
    protected static void addJsonInterceptor(OkHttpClient.Builder builder) {
        builder.addInterceptor(new JsonLogInterceptor());
    }

    /**
     * Interceptors run in the order added, so both loggers see the request before the base URL log
     * and JsonLogInterceptor do, and see the response after them.
     */
    public static OkHttpClient createDefaultClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        addBodyLogger(builder);
        addHeaderLogger(builder);
        addTokenInterceptor(builder);
        addJsonInterceptor(builder);
        return builder.build();
    }
 /**
  * No loggers are attached here, and the read timeout is set to 60 seconds, while the default
  * client keeps OkHttp's default read timeout.
  */
 public static OkHttpClient createClient(String authorization) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
  builder.readTimeout(60, TimeUnit.SECONDS);
        addAuthHeaders(builder,authorization);
        return builder.build();
    }

}
