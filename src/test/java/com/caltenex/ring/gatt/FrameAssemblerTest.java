/*
 * Checks FrameAssembler, which joins notification slices into frames sized by the length in each
 * frame's header. The slices of one frame join in order. A malformed or overrunning slice drops
 * the frame, and a fresh header starts a new frame even if one is unfinished.
 */
package com.caltenex.ring.gatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class FrameAssemblerTest {

    /**
     * Builds a frame of the given length with header 0xFD 0xDA, the length split over bytes 2 and
     * 3, two fixed bytes, and a counting payload.
     */
    private static byte[] frame(int length) {
        byte[] frame = new byte[length];
        frame[0] = (byte) 0xFD;
        frame[1] = (byte) 0xDA;
        // The ninth bit of the length goes into byte 2 beside 0x10, and byte 3 keeps the low eight
        // bits: for 300 = 0x12C, byte 2 is 0x11 and byte 3 is 0x2C.
        frame[2] = (byte) (0x10 | ((length >> 8) & 0x01));
        frame[3] = (byte) length;
        frame[4] = 2;
        frame[5] = 13;
        for (int i = 6; i < length; i++) {
            frame[i] = (byte) i;
        }
        return frame;
    }

    @Test
    public void slicesOfOneFrameAreJoinedInOrder() {
        FrameAssembler assembler = new FrameAssembler();
        byte[] frame = frame(300);
        FrameAssembler.AssemblyResult result = null;
        // 300 bytes arrive as fifteen 20-byte slices, and every slice but the last must leave the
        // frame INCOMPLETE.
        for (int offset = 0; offset < frame.length; offset += 20) {
            result = assembler.accept(Arrays.copyOfRange(frame, offset, Math.min(frame.length, offset + 20)));
            if (offset + 20 < frame.length) {
                assertEquals(FrameAssembler.AssemblyStatus.INCOMPLETE, result.status);
            }
        }
        assertEquals(FrameAssembler.AssemblyStatus.COMPLETE, result.status);
        assertArrayEquals(frame, result.data);
    }

    @Test
    public void malformedSlicesAreDropped() {
        FrameAssembler assembler = new FrameAssembler();
        assertEquals(FrameAssembler.AssemblyStatus.DROPPED, assembler.accept(new byte[]{1, 2, 3}).status);
        // a slice running past the declared length drops the frame
        byte[] frame = frame(10);
        // 8 of the 10 declared bytes arrive first; the next 4 would bring the total to 12, past
        // the declared length.
        assertEquals(FrameAssembler.AssemblyStatus.INCOMPLETE, assembler.accept(Arrays.copyOf(frame, 8)).status);
        FrameAssembler.AssemblyResult overrun = assembler.accept(new byte[]{9, 9, 9, 9});
        assertEquals(FrameAssembler.AssemblyStatus.DROPPED, overrun.status);
        assertEquals("notification_exceeds_frame", overrun.errorMessage);
    }

    @Test
    public void newHeaderReplacesUnfinishedFrame() {
        FrameAssembler assembler = new FrameAssembler();
        assembler.accept(Arrays.copyOf(frame(40), 20));
        // The 8-byte frame arrives while 20 of 40 bytes are held. It completes on its own, and the
        // result still reports the abandoned frame's length of 40.
        FrameAssembler.AssemblyResult result = assembler.accept(frame(8));
        assertEquals(FrameAssembler.AssemblyStatus.COMPLETE, result.status);
        assertEquals("new_frame_before_previous_complete", result.errorMessage);
        assertEquals(40, result.expectedLength);
        assertArrayEquals(frame(8), result.data);
    }
}
