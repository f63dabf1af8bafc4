/*
 * Converts between byte arrays and input streams, reading a stream fully into memory in 1 KB
 * chunks.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    private StreamUtils() {
    }

    public static InputStream toStream(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n = 0;
        while (-1 != (n = inputStream.read(buffer))) {
            output.write(buffer, 0, n);
        }
        output.close();
        // The given stream is closed after reading, so callers must not reuse it; if a read
        // throws, it stays open.
        inputStream.close();
        return output.toByteArray();
    }


}
