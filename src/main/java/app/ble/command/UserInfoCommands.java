/*
 * Packs five user profile fields into a 5-byte payload for codes 0x01/0x00; a null bean gives null
 * instead of a frame.
 */
package app.ble.command;

import com.caltenex.ble.conn.bean.CRPUserInfo;

/**
 * 用户信息命令
 * 负责个人信息设置
 */
public class UserInfoCommands {

    private UserInfoCommands() {

    }

    /**
     * 设置个人信息
     *
     */
    public static byte[] setUserInfo(CRPUserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }

        byte[] payload = new byte[5];
        // Each field is cast to one byte, so a height of 300 is sent as 44, while 175 keeps its
        // bits.
        payload[0] = (byte) (userInfo.getHeight());
        payload[1] = (byte) (userInfo.getWeight());
        payload[2] = (byte) (userInfo.getAge());
        payload[3] = (byte) (userInfo.getGender());
        payload[4] = (byte) (userInfo.getStepsLength());

        return CommandFrame.buildFrameWithPayload(0x01,
                0x00, payload);
    }
}
