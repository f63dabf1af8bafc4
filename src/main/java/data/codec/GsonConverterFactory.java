/*
 * Retrofit converter factory that writes request bodies and parses response bodies with one shared
 * Gson instance. For each declared type it looks up a Gson TypeAdapter and wraps it in
 * GsonRequestConverter or GsonResponseConverter. Responses therefore go through
 * GsonResponseConverter's decryption attempt before being parsed.
 */
package data.codec;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        return newFactory(new Gson());
    }

    private static GsonConverterFactory newFactory(Gson gson) {
        // Rejects null up front so no converter is ever built around a null Gson.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
               Annotation[] parameterAnnotations,
               Annotation[] methodAnnotations,
               Retrofit retrofit) {
        // The adapter is resolved here once and held by the returned converter for all of its
        // conversions.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestConverter(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseConverter(gson, adapter);
    }
}
