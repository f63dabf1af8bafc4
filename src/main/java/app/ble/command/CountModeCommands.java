/*
 * Builds frames for the counting feature under code 0x0C. setCountMode validates its arguments
 * through checkCountAndMode before encoding them, and the remaining methods are payload-free
 * queries that differ only in their second code.
 */
package app.ble.command;

import com.caltenex.ble.util.ByteUtils;

/**
 * 计次模式命令
 * 负责计次模式相关指令
 */
public final class CountModeCommands {

    private CountModeCommands() {

    }

    /**
     * 查询当前计次数,模式
     *
     */
    public static byte[] queryCountInfo() {
        return CommandFrame.buildFrame(0x0C, 0x02);
    }

    /**
     * 设置计次功能开关及数值
     *
     * @param count 计次
     * @param mode  0关,1开
     */
    public static byte[] setCountMode(int count, int mode) {
        // Runs first, so an out-of-range value throws IllegalArgumentException instead of being
        // truncated into the two count bytes.
        checkCountAndMode(count, mode);

        byte[] countBytes = ByteUtils.int2twoBytes(count);
        return CommandFrame.buildFrameWithPayload(0x0C, 0x04, new byte[]{
                countBytes[0], countBytes[1], (byte) mode
        });
    }

    public static void checkCountAndMode(int count, int mode) {
        // 0xFFFF is the largest value two bytes can carry, so 65535 passes and 65536 throws.
        if (count < 0 || count > 0xFFFF) {
            throw new IllegalArgumentException("count must be between 0 and 65535");
        }
        if (mode != 0 && mode != 1) {
            throw new IllegalArgumentException("mode must be 0 or 1");
        }
    }

    /**
     * 查询计次开关
     *
     */
    public static byte[] queryCountStatus() {
        return CommandFrame.buildFrame(0x0C, 0x03);
    }

    /**
     * 查询当前计次位置
     *
     */
    public static byte[] queryCountSettings() {
        return CommandFrame.buildFrame(0x0C, 0x00);
    }

    /**
     * 查询计次历史
     *
     */
    public static byte[] queryCountHistory() {
        return CommandFrame.buildFrame(0x0C, 0x01);
    }
}
