/*
 * Builds vibration frames on codes 0x09/0x00 from two public static fields that any caller can
 * change. A change to either field affects each later frame.
 */
package app.ble.command;

import com.caltenex.ble.conn.type.CRPVibrationLevel;

/**
 * 震动控制命令
 * 负责震动等级与模式配置
 */
public class VibrationCommands {

    /**
     * 默认震动模式
     */
    public static byte defaultVibrationMode;

    /**
     * 默认震动强度
     */
    public static byte defaultVibrationLevel = 1;

    private VibrationCommands() {

    }

    /**
     * 闹钟/体能默认震动设置
     *
     */
    public static byte[] setDefaultVibration() {
        // Sends only the level byte. setVibrationLevel sends the mode first and the given level
        // second, and the mode is 0 until something assigns it.
        return CommandFrame.buildFrameWithPayload(0x09,
                0x00, new byte[]{defaultVibrationLevel});
    }

    /**
     * 设置震动等级
     *
     * @param level 震动等级
     */
    public static byte[] setVibrationLevel(CRPVibrationLevel level) {
        byte levelByte = level.getValue();
        return CommandFrame.buildFrameWithPayload(0x09,
                0x00,
                new byte[]{defaultVibrationMode, levelByte});
    }
}
