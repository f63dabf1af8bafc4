/*
 * Serializes a request object to JSON through the given TypeAdapter and returns it as a UTF-8
 * application/json request body. The JSON is written into an in-memory okio Buffer, whose bytes
 * then become the body.
 */
package data.codec;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * encode java bean to data by gson
 */
public class GsonRequestConverter implements Converter<Object, RequestBody> {

    private static final MediaType mediaType = MediaType.get("application/json; charset=UTF-8");

    private static final Charset charset = StandardCharsets.UTF_8;

    private final Gson gson;
    private final TypeAdapter adapter;

    GsonRequestConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        // The writer encodes as UTF-8, matching the charset declared in the media type.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), charset);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the
        // buffer before this could lose characters still held by the writer.
        jsonWriter.close();
        return RequestBody.create(mediaType, buffer.readByteString());
    }
}
