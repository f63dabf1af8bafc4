/*
 * Configures a Gson instance for output and supplies a hand-written Base64 encoder. The nested
 * serializer is registered for byte[], so every byte array Gson writes goes through encodeBase64.
 */
package app.export;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class JsonCodec implements JsonCodecBase {
    /**
     * The standard Base64 alphabet, where indexes 0 to 63 map each 6-bit group to one character.
     */
    private static final char[] BASE64_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                    .toCharArray();
    private final Gson gson;

    public JsonCodec() {
        // Dates use the given pattern, NaN and infinities are written instead of being rejected,
        // and null fields are written as JSON null instead of being dropped.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeSpecialFloatingPointValues()
                .serializeNulls()
                .registerTypeAdapter(byte[].class, new ByteArraySerializer())
                .create();
    }

    static String encodeBase64(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        // The capacity is the exact output length, because every started group of three bytes
        // becomes four characters. For example, 4 bytes give ((4+2)/3)*4 = 8.
        StringBuilder value = new StringBuilder(((bytes.length + 2) / 3) * 4);
        int i = 0;
        while (i + 3 <= bytes.length) {
            // Three bytes are packed into 24 bits and written as four 6-bit indexes. Masking with
            // 0xff stops negative bytes from sign-extending into the higher bits.
            int triple = ((bytes[i] & 0xff) << 16)
                    | ((bytes[i + 1] & 0xff) << 8)
                    | (bytes[i + 2] & 0xff);
            value.append(BASE64_ALPHABET[(triple >> 18) & 0x3f]);
            value.append(BASE64_ALPHABET[(triple >> 12) & 0x3f]);
            value.append(BASE64_ALPHABET[(triple >> 6) & 0x3f]);
            value.append(BASE64_ALPHABET[triple & 0x3f]);
            i += 3;
        }
        // A tail of one byte gives two characters plus two '=' pads, and a tail of two bytes gives
        // three characters plus one pad. So 4 bytes give four characters, then two more and "==".
        // The missing low bits are zero.
        int remaining = bytes.length - i;
        if (remaining == 1) {
            int triple = (bytes[i] & 0xff) << 16;
            value.append(BASE64_ALPHABET[(triple >> 18) & 0x3f]);
            value.append(BASE64_ALPHABET[(triple >> 12) & 0x3f]);
            value.append('=');
            value.append('=');
        } else if (remaining == 2) {
            int triple = ((bytes[i] & 0xff) << 16)
                    | ((bytes[i + 1] & 0xff) << 8);
            value.append(BASE64_ALPHABET[(triple >> 18) & 0x3f]);
            value.append(BASE64_ALPHABET[(triple >> 12) & 0x3f]);
            value.append(BASE64_ALPHABET[(triple >> 6) & 0x3f]);
            value.append('=');
        }
        return value.toString();
    }

    private static final class ByteArraySerializer implements JsonSerializer<byte[]> {
        @Override
        public JsonElement serialize(byte[] src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            // Byte arrays become a single Base64 string instead of Gson's default JSON array of
            // numbers.
            return new JsonPrimitive(encodeBase64(src));
        }
    }
}
