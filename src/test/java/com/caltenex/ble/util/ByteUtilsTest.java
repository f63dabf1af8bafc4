/*
 * Checks ByteUtils' conversions between numbers and byte arrays in both byte orders, its hex and
 * binary string helpers, and its emptiness check. It also checks subBytes, which trims a string's
 * encoding to a byte limit without cutting a character in half.
 */
package com.caltenex.ble.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class ByteUtilsTest {

    @Test
    public void decodesLittleEndianNumbersAndHighFirstPairs() {
        byte[] frame = {(byte) 0x78, (byte) 0x56, (byte) 0x34, (byte) 0x12};
        // The same four bytes read least-significant first give 0x12345678, while the big-endian
        // reader puts the first byte high and gives 0x78563412.
        assertEquals(0x12345678, ByteUtils.fourBytes2long(frame));
        assertEquals(0x78563412, ByteUtils.fourBytes2IntOfBig(frame));
        assertEquals(0x345678, ByteUtils.smallBytes2Int(new byte[]{0x78, 0x56, 0x34}));
        // The first argument is the high byte: 0xFF, 0x01 gives 0xFF01 = 65281, and the same 16
        // bits read as signed give 65281 - 65536 = -255.
        assertEquals(0xFF01, ByteUtils.twoBytes2int((byte) 0xFF, (byte) 0x01));
        assertEquals(-255, ByteUtils.twoBytes2SignedInt((byte) 0xFF, (byte) 0x01));
        // (byte) 200 is -56 as a Java byte, and byte2int reads it unsigned as 200.
        assertEquals(200, ByteUtils.byte2int((byte) 200));
        // A timestamp past 2^31 seconds stays unsigned once widened.
        byte[] late = ByteUtils.long2fourBytes(0x90000000L);
        assertEquals(0x90000000L, Integer.toUnsignedLong(ByteUtils.fourBytes2long(late)));
        // The float goes through its raw IEEE 754 bits both ways, so 36.5 comes back exactly and
        // the delta can be 0.
        assertEquals(36.5f, ByteUtils.fourBytes2Float(ByteUtils.long2fourBytes(Float.floatToIntBits(36.5f))), 0f);
    }

    @Test
    public void encodesTheOrderTheDecodersRead() {
        // int2twoBytes writes the low byte first and int2twoBytesOfBig writes the high byte first.
        assertArrayEquals(new byte[]{0x34, 0x12}, ByteUtils.int2twoBytes(0x1234));
        assertArrayEquals(new byte[]{0x12, 0x34}, ByteUtils.int2twoBytesOfBig(0x1234));
        byte[] eight = ByteUtils.long2eightBytes(0x0102030405060708L);
        assertEquals(0x08, eight[0]);
        assertEquals(0x01, eight[7]);
        assertEquals("0AFF", ByteUtils.byte2hex(new byte[]{0x0A, (byte) 0xFF}));
        // The string is read as binary digits: 1*4 + 0*2 + 1 = 5.
        assertEquals(5, ByteUtils.toInt("101"));
        assertTrue(ByteUtils.isEmpty(new byte[0]));
        assertFalse(ByteUtils.isEmpty(new byte[1]));
    }

    @Test
    public void subBytesCutsWithoutSplittingACharacter() {
        // Each of these characters takes three bytes in UTF-8: seven bytes fit two of them.
        byte[] cut = ByteUtils.subBytes("\u4f60\u597d\u5417", 7, StandardCharsets.UTF_8);
        assertEquals("\u4f60\u597d", new String(cut, StandardCharsets.UTF_8));
        // The limit of 12 bytes exceeds the four bytes of "Ring", so the whole string comes back.
        assertEquals("Ring", new String(ByteUtils.subBytes("Ring", 12, StandardCharsets.UTF_8), StandardCharsets.UTF_8));
    }
}
