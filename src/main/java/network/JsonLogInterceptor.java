/*
 * Watches each response in an OkHttp chain: a failed call is logged and rethrown, and a plain-text
 * body that is not content-encoded is decoded with its declared charset and parsed with Gson as
 * BaseResp. The body is read from a cloned buffer, so the response handed back can still be
 * consumed in full; parse failures are only logged.
 */
package network;

import android.util.Log;

import com.google.gson.Gson;
import com.dravelio.frame.network.BaseResp;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

public class JsonLogInterceptor implements Interceptor {
    private static final String logTag = "a";
    private final Gson gson;
    private static final Charset utf8 = StandardCharsets.UTF_8;

    public JsonLogInterceptor() {
        gson = new Gson();
    }

    /**
     * Any Content-Encoding other than identity, e.g. gzip, counts as encoded and skips the body
     * inspection.
     */
    private boolean isEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Samples up to 16 code points from the first 64 bytes; a control character that is not
     * whitespace means binary, and a multi-byte sequence cut off at the 64-byte edge raises
     * EOFException, which also gives false.
     */
    static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            Log.d(logTag, "HTTP FAILED:" + e);
            throw e;
        }
        ResponseBody responseBody = response.body();

        if (HttpHeaders.hasBody(response) && !isEncoded(response.headers()) && responseBody != null) {
            BufferedSource source = responseBody.source();
            long contentLength = responseBody.contentLength();
            // Requesting Long.MAX_VALUE pulls the whole body into the source buffer, so the parse
            // sees all of it.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Charset charset = utf8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(utf8);
                } catch (UnsupportedCharsetException e) {
                    // An unsupported charset returns the response untouched instead of failing the
                    // call.
                    return response;
                }
            }

            if (isPlainText(buffer)) {
                // contentLength is -1 when unknown, so only a declared zero length skips parsing.
                if (contentLength != 0) {
                    try {
                        // clone copies the buffer, so readString leaves the original bytes for
                        // whoever reads the body next.
                        BaseResp resp = gson.fromJson(buffer.clone().readString(charset), BaseResp.class);
                        int status = resp.code;
                        String url = NetConfig.baseUrl;
                    } catch (Exception e) {
                        Log.d(logTag, "parse json error");
                    }
                }
            }
        }
        return response;
    }
}
