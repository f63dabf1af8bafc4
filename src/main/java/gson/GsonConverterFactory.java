/*
 * Supplies Retrofit with Gson-backed converters. A factory built from a non-null Gson looks up a
 * Gson TypeAdapter for each type Retrofit asks about. It then wraps that adapter in a request-body
 * or response-body converter. The same Gson instance is passed to every converter the factory
 * creates, so its settings govern both serializing requests and parsing responses.
 */
package gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** A converter factory which uses Gson for JSON. */
public final class GsonConverterFactory extends Converter.Factory {
  /**
   * Create an instance using a default {@link com.google.gson.Gson} instance for conversion.
   */
  public static GsonConverterFactory createDefault() {
    return create(new Gson());
  }

  /**
   * Create an instance using {@code gson} for conversion.
   */
  public static GsonConverterFactory create(Gson gson) {
    // Null is rejected at construction, so no converter ever holds a null Gson; createDefault also
    // comes through here, with a fresh Gson.
    if (gson == null) throw new NullPointerException("gson == null");
    return new GsonConverterFactory(gson);
  }

  private final Gson gson;

  private GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override public Converter requestBodyConverter(Type type, Annotation[] annotations,
                                                  Annotation[] methodAnnotations, Retrofit retrofit) {
    // The adapter is looked up once, when the converter is built, and stored in it, so later
    // convert calls reuse it without another lookup.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter(gson, adapter);
  }

  @Override public Converter responseBodyConverter(Type type, Annotation[] annotations,
                                                   Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }
}
