/*
 * Turns a response body into an object. It reads all the bytes, tries to Base64-decode and
 * DES-decrypt them, and parses the result as JSON with the TypeAdapter. If decryption throws, the
 * raw bytes are parsed instead, so both encrypted and plain JSON bodies can be read.
 */
package data.codec;

import app.util.StreamUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * decode data to java bean by gson
 */
public class GsonResponseConverter implements Converter<ResponseBody, Object> {

    /**
     * Each converter owns its own decryptor, which keeps the last cipher it created in a field.
     */
    private final DesDecryptor desDecryptor = new DesDecryptor();
    private final Gson gson;
    private final TypeAdapter adapter;

    public GsonResponseConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public Object fromBody(ResponseBody value) throws IOException {
        byte[] md5Bytes = StreamUtils.toByteArray(value.byteStream());
        try {
            md5Bytes = desDecryptor.decrypt(md5Bytes);
        } catch (Exception ignore) {
            // fall back to the raw body when it can't be decrypted
        }
        InputStream is = StreamUtils.toStream(md5Bytes);
        // With no charset given, the reader decodes the bytes in the platform default charset.
        Reader reader = new InputStreamReader(is);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            Object result = adapter.read(jsonReader);
            // Rejects trailing content after the top-level value, such as two JSON objects back to
            // back.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed in finally, whether parsing succeeds or throws.
            value.close();
        }
    }

    @Override
    public Object convert(ResponseBody value) throws IOException {
        return fromBody(value);
    }
}
