/*
 * Builds screen and display frames. The queries use id 2 with tails 0x29 to 0x2C and no payload,
 * while the setters use id 1 with tails 25, 0x24, 0x25 and 0x26 and carry either the given byte or
 * the feature list.
 */
package app.ble.command;

import com.caltenex.ble.conn.type.CRPDisplayFeature;

import java.util.List;

public class DisplayCommands {

    private DisplayCommands() {
    }

    /**
     * Tail 25 is 0x19 in hex, so this frame is distinct from the theme setter's tail 0x25.
     */
    public static byte[] setDisplayEnabled(boolean enabled) {
        return CommandFrame.buildFrameWithPayload(
                1,
                25,
                new byte[]{(byte) (enabled ? 1 : 0)});
    }

    /*
     * 显示相关命令（二）
     * 负责屏幕与显示设置
     */

    /**
     * 显示功能查询
     *
     */
    public static byte[] queryDisplayFeatures() {
        return CommandFrame.buildFrame(0x02, 0x29);
    }

    /**
     * 设置屏幕亮度
     *
     */
    public static byte[] setScreenBrightness(byte level) {
        return CommandFrame.buildFrameWithPayload(0x01,
                0x24, new byte[]{level});
    }

    /**
     * 显示功能启/查
     *
     */
    public static byte[] setDisplayFeatures(List<CRPDisplayFeature> featureList) {
        // The payload is a count byte followed by one value byte per feature, in list order. For
        // example, two features give a 3-byte payload and a 9-byte frame. The count is cast to a
        // byte, so it wraps past 255, and a null list throws NullPointerException.
        byte[] payload = new byte[featureList.size() + 1];

        payload[0] = (byte) featureList.size();
        for (int i = 0; i < featureList.size(); i++) {
            payload[i + 1] = featureList.get(i).getValue();
        }

        return CommandFrame.buildFrameWithPayload(0x01,
                0x26, payload);
    }

    /**
     * 显示主题查
     *
     */
    public static byte[] queryDisplayTheme() {
        return CommandFrame.buildFrame(0x02, 0x2A);
    }

    /**
     * 显示主题启
     *
     */
    public static byte[] setDisplayTheme(byte theme) {
        return CommandFrame.buildFrameWithPayload(0x01,
                0x25, new byte[]{theme});
    }

    /**
     * 查询息屏时间
     *
     */
    public static byte[] queryScreenTimeout() {
        return CommandFrame.buildFrame(0x02, 0x2C);
    }

    /**
     * 查询转腕模式
     *
     */
    public static byte[] queryWristMode() {
        return CommandFrame.buildFrame(0x02, 0x2B);
    }
}
