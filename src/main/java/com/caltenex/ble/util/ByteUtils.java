package com.caltenex.ble.util;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Byte conversions of the ring's protocol. Multi-byte numbers on the wire are little-endian
 * unless a method's name says "OfBig"; the two-byte readers take the high byte first.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /** The byte as an unsigned value, 0 to 255. */
    public static int byte2int(byte b) {
        return b & 0xFF;
    }

    /** Unsigned 16-bit value of a high and a low byte. */
    public static int twoBytes2int(byte high, byte low) {
        return (byte2int(high) << 8) | byte2int(low);
    }

    /** Signed 16-bit value of a high and a low byte. */
    public static int twoBytes2SignedInt(byte high, byte low) {
        return (short) twoBytes2int(high, low);
    }

    /**
     * The 32-bit little-endian value of the first four bytes, as an int: callers that need it
     * unsigned widen it with Integer.toUnsignedLong.
     */
    public static int fourBytes2long(byte[] bytes) {
        return fourBytes2Signedlong(bytes);
    }

    /** Signed 32-bit little-endian value of the first four bytes. */
    public static int fourBytes2Signedlong(byte[] bytes) {
        return byte2int(bytes[0]) | (byte2int(bytes[1]) << 8)
                | (byte2int(bytes[2]) << 16) | (byte2int(bytes[3]) << 24);
    }

    /** Signed 32-bit big-endian value of the first four bytes. */
    public static int fourBytes2IntOfBig(byte[] bytes) {
        return (byte2int(bytes[0]) << 24) | (byte2int(bytes[1]) << 16)
                | (byte2int(bytes[2]) << 8) | byte2int(bytes[3]);
    }

    /** The IEEE 754 float whose bits are the first four bytes, little-endian. */
    public static float fourBytes2Float(byte[] bytes) {
        return Float.intBitsToFloat(fourBytes2Signedlong(bytes));
    }

    /** Little-endian value of up to four bytes, as many as the array holds. */
    public static int smallBytes2Int(byte[] bytes) {
        int value = 0;
        for (int i = Math.min(bytes.length, 4) - 1; i >= 0; i--) {
            value = (value << 8) | byte2int(bytes[i]);
        }
        return value;
    }

    /** A binary digit string such as "0101" as its value. */
    public static int toInt(String binary) {
        return Integer.parseInt(binary, 2);
    }

    public static byte[] int2twoBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] int2twoBytesOfBig(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] long2fourBytes(long value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] long2eightBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /**
     * The text in the charset, cut to at most maxLength bytes without splitting a character.
     */
    public static byte[] subBytes(String text, int maxLength, Charset charset) {
        if (text == null) {
            return new byte[0];
        }
        byte[] bytes = text.getBytes(charset);
        int end = text.length();
        while (bytes.length > maxLength && end > 0) {
            end--;
            if (end > 0 && Character.isLowSurrogate(text.charAt(end))) {
                end--;
            }
            bytes = text.substring(0, end).getBytes(charset);
        }
        return bytes;
    }

    /** Upper-case hex of the bytes, two digits each, no separators; "" for none. */
    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /** The device id carried in the data, as hex. */
    public static String byte2Euid(byte[] bytes) {
        return byte2hex(bytes);
    }
}
