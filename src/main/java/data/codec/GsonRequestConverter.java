package data.codec;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.v_2;
import okhttp3.z_2;

import retrofit2.i;

/**
 * encode java bean to data by gson
 */
public class GsonRequestConverter implements i {

    private static final v_2 mediaType = v_2.e("application/json; charset=UTF-8");

    private static final Charset charset = StandardCharsets.UTF_8;

    private final Gson gson;
    private final TypeAdapter adapter;

    GsonRequestConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public z_2 convert(Object value) throws IOException {
        okio.e_2 buffer = new okio.e_2();
        Writer writer = new OutputStreamWriter(buffer.T(), charset);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        jsonWriter.close();
        return z_2.g(mediaType, buffer.X());
    }
}
