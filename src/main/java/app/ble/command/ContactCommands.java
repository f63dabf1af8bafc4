/*
 * Builds contact frames that all use codes 0x01 and 0x28 and differ in the first payload byte:
 * 0x00 clears, 0x01 leads a name and 0xFF leads a number.
 */
package app.ble.command;

import com.caltenex.ble.util.ByteUtils;

import java.nio.charset.StandardCharsets;

/**
 * 联系人命令
 * 负责联系人名称与号码设置
 */
public class ContactCommands {

    private ContactCommands() {

    }

    /**
     * 清除联系名字
     *
     */
    public static byte[] clearContactName() {
        return CommandFrame.buildFrameWithPayload(0x01,
                0x28, new byte[]{0x00});
    }

    /**
     * 设置联系人名称
     *
     * @param contactName 联系人名称
     */
    public static byte[] setContactName(String contactName) {
        byte[] contactNameBytes = ByteUtils.subBytes(contactName, 32, StandardCharsets.UTF_8);

        // Returns null instead of a frame when the encoded text is empty, so callers must check
        // the result before sending it.
        if (ByteUtils.isEmpty(contactNameBytes)) {
            return null;
        }

        byte[] payload = new byte[1 + 1 + contactNameBytes.length];
        payload[0] = 0x01;
        // A length byte comes before the text bytes, and the cast keeps only the low eight bits of
        // the length.
        payload[1] = (byte) contactNameBytes.length;

        System.arraycopy(contactNameBytes, 0, payload, 2, contactNameBytes.length);

        return CommandFrame.buildFrameWithPayload(0x01,
                0x28, payload);
    }

    /**
     * 设置联系人号码
     *
     * @param phoneNumber 联系人号码
     */
    public static byte[] setContactNumber(String phoneNumber) {
        byte[] phoneNumberBytes = ByteUtils.subBytes(phoneNumber, 32, StandardCharsets.UTF_8);

        // Same layout as setContactName; only the leading marker byte differs.
        if (ByteUtils.isEmpty(phoneNumberBytes)) {
            return null;
        }

        byte[] payload = new byte[1 + 1 + phoneNumberBytes.length];
        payload[0] = (byte)0xFF;
        payload[1] = (byte) phoneNumberBytes.length;

        System.arraycopy(phoneNumberBytes, 0, payload, 2, phoneNumberBytes.length);

        return CommandFrame.buildFrameWithPayload(0x01,
                0x28, payload);
    }
}
