/*
 * Builds light frames that all share id 3 and tail 31, where the first payload byte picks the
 * operation: 0x02 for the query and the enable frame, 0x03 for the display settings and 0x00 for
 * the ring effect. The query and enable frames differ only by the enable frame's trailing flag
 * byte.
 */
package app.ble.command;

import com.caltenex.ble.conn.bean.CRPLightDisplayInfo;
import com.caltenex.ble.conn.type.CRPRingLightEffect;
import com.caltenex.ble.util.ByteUtils;

public class LightCommands {

    private LightCommands() {
    }

    public static byte[] queryLightDisplay() {
        return CommandFrame.buildFrameWithPayload(
                3,
                31,
                new byte[]{0x02});
    }

    public static byte[] setLightDisplay(CRPLightDisplayInfo lightDisplayInfo) {
        // A null argument returns null rather than a frame, and setRingLightEffect does the same.
        if (lightDisplayInfo == null) {
            return null;
        }
        // ByteUtils.int2twoBytes splits the duration into two bytes, which are placed after the
        // flash count in the order that method returns them. The resulting payload is 6 bytes and
        // the frame 12.
        byte[] durationBytes = ByteUtils.int2twoBytes(lightDisplayInfo.getDuration());
        byte[] payload = new byte[]{
                0x03,
                lightDisplayInfo.getFlashCount(),
                durationBytes[0],
                durationBytes[1],
                lightDisplayInfo.getBrightness(),
                lightDisplayInfo.getLedSwitch()
        };
        return CommandFrame.buildFrameWithPayload(
                3,
                31,
                payload);
    }

    public static byte[] setRingLightEffect(CRPRingLightEffect ringLightEffect) {
        if (ringLightEffect == null) {
            return null;
        }

        byte[] payload = new byte[]{
                0x00,
                ringLightEffect.getValue()
        };
        return CommandFrame.buildFrameWithPayload(
                3,
                31,
                payload);
    }

    public static byte[] setLightEnabled(boolean enabled) {
        return CommandFrame.buildFrameWithPayload(
                3,
                31,
                new byte[]{0x02, (byte) (enabled ? 1 : 0)});
    }
}
