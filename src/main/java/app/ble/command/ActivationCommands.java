/*
 * Builds the activation and data-sync command frames as byte arrays through CommandFrame. Each
 * method is a stateless static builder, so callers can build frames in any order and send the
 * result themselves.
 */
package app.ble.command;

import com.caltenex.ble.conn.type.CRPActivationState;
import com.caltenex.ble.util.ByteUtils;

/**
 * 激活相关命令
 * 负责激活设备与数据同步
 */
public class ActivationCommands {

    private ActivationCommands() {

    }

    /**
     * 远程查询心率激活状态
     *
     */
    public static byte[] queryHeartRateState() {
        return CommandFrame.buildFrame(0x05, 0x07);
    }

    /**
     * 设置远程激活数据状态
     *
     * @param activationState  远程激活数据状态
     * @param utcSecondsInMillis 毫秒数
     */
    public static byte[] setActivation(CRPActivationState activationState, long utcSecondsInMillis) {
        byte[] payload = new byte[9];
        // Byte 0 carries the state code and bytes 1 to 8 take the eight bytes from
        // long2eightBytes, which fills the 9-byte payload exactly.
        payload[0] = activationState.getValue();

        byte[] secondsBytes = ByteUtils.long2eightBytes(utcSecondsInMillis);
        System.arraycopy(secondsBytes, 0, payload, 1, secondsBytes.length);

        return CommandFrame.buildFrameWithPayload(0x05,
                0x06, payload);
    }

    /**
     * 数据同步状态启/停
     *
     */
    public static byte[] syncDataState(boolean enable) {
        return CommandFrame.buildFrameWithPayload(0x09,
                0x02, new byte[]{(byte) (enable ? 1 : 0)});
    }

    /**
     * 远程查询激活状态
     *
     */
    public static byte[] queryRemoteMode() {
        return CommandFrame.buildFrame(0x05, 0x08);
    }
}
