/*
 * Collects builders for general device settings and for many status queries. Each method returns a
 * frame from CommandFrame: queries pass only two codes, and setters add a payload. Several on/off
 * pairs share their codes and differ in one payload byte. setContact and setDeviceName encode
 * their text as UTF-8 through ByteUtils.subBytes before framing.
 */
package app.ble.command;

import com.caltenex.ble.conn.bean.CRPSettingInfo;
import com.caltenex.ble.conn.type.CRPRFPower;
import com.caltenex.ble.util.ByteUtils;

import java.nio.charset.StandardCharsets;

/**
 * 设备设置命令
 * 负责设备通用设置
 */
public class DeviceSettingCommands {

    private DeviceSettingCommands() {

    }

    /**
     * 开启体能
     */
    public static byte[] enableFeature() {
        // Sends one payload byte of 0x01; disableFeature sends the same 0x04/0x04 codes with 0x00.
        byte value = 0x01;
        return CommandFrame.buildFrameWithPayload(0x04,
                0x04, new byte[]{value});
    }

    /**
     * OFF提醒
     */
    public static byte[] disableAlert() {
        byte value = 0x00;
        return CommandFrame.buildFrameWithPayload(0x06,
                0x0E, new byte[]{value});
    }

    /**
     * 获取屏幕显示状态（深色浅色）
     */
    public static byte[] queryDisplayStatus() {
        return CommandFrame.buildFrame(0x06, 0x0C);
    }

    /**
     * 查询体能状态
     *
     */
    public static byte[] queryStatus() {
        return CommandFrame.buildFrame(0x04, 0x05);
    }

    /**
     * 设置设备设置信息（颜色、大小、类型）
     *
     */
    public static byte[] setDeviceSettings(CRPSettingInfo settingInfo) {
        // The payload order is color, size and type, one byte each, taken straight from the
        // settings bean.
        return CommandFrame.buildFrameWithPayload(0x05,
                0x01, new byte[]{
                        settingInfo.getColor(),
                        settingInfo.getSize(),
                        settingInfo.getType()});
    }

    /**
     * 设置射频功率
     *
     */
    public static byte[] setRfPower(CRPRFPower power) {
        // Sends the single byte value of the chosen power level.
        return CommandFrame.buildFrameWithPayload(0x01,
                0x22, new byte[]{power.getValue()});
    }

    /**
     * 设置设备名称（最多 12 字节）
     *
     */
    public static byte[] setDeviceName(String deviceName) {
        // The bytes go into the frame as subBytes returns them, with no length prefix, unlike the
        // name field in setContact.
        byte[] deviceNameBytes = ByteUtils.subBytes(deviceName, 12, StandardCharsets.UTF_8);

        return CommandFrame.buildFrameWithPayload(0x05,
                0x0C, deviceNameBytes);
    }

    /**
     * 来电联系人设置
     *
     */
    public static byte[] setContact(String contactName, String phoneNumber) {
        // subBytes gets a limit of 3 for the number and a limit of 14 for the name, both encoded
        // as UTF-8.
        byte[] numberBytes = ByteUtils.subBytes(phoneNumber, 3, StandardCharsets.UTF_8);
        byte[] nameBytes = ByteUtils.subBytes(contactName, 14, StandardCharsets.UTF_8);

        // Null is returned when either part encodes to nothing, so a frame needs both a number and
        // a name.
        if (ByteUtils.isEmpty(numberBytes) || ByteUtils.isEmpty(nameBytes)) {
            return null;
        }

        // The layout is marker 0x03, the number bytes, the name length, then the name bytes. With
        // a 3-byte number and a 5-byte name, the payload is 10 bytes, the length byte sits at
        // index 4 and the name starts at index 5.
        byte[] payload = new byte[1 + numberBytes.length + 1 + nameBytes.length];

        payload[0] = 0x03;
        System.arraycopy(numberBytes, 0, payload, 1, numberBytes.length);
        // The number has no length byte of its own, so the position of the name length moves with
        // the number's length.
        payload[numberBytes.length + 1] = (byte) nameBytes.length;
        System.arraycopy(nameBytes, 0, payload, numberBytes.length + 2, nameBytes.length);

        return CommandFrame.buildFrameWithPayload(0x05,
                0x03, payload);
    }

    /**
     * 查询设备状态
     *
     */
    public static byte[] queryDeviceState() {
        return CommandFrame.buildFrame(0x03, 0x06);
    }

    /**
     * 关闭体能
     */
    public static byte[] disableFeature() {
        byte value = 0x00;
        return CommandFrame.buildFrameWithPayload(0x04,
                0x04, new byte[]{value});
    }

    /**
     * 查询测量周期
     *
     */
    public static byte[] queryPeriod() {
        return CommandFrame.buildFrame(0x05, 0x02);
    }

    /**
     * 查询血压
     *
     */
    public static byte[] queryBloodPressure() {
        return CommandFrame.buildFrame(0x05, 0x0D);
    }

    /**
     * 查询电量
     *
     */
    public static byte[] queryBattery() {
        return CommandFrame.buildFrame(0x03, 0x04);
    }

    /**
     * 查询固件/UI固件版本
     *
     */
    public static byte[] queryFirmwareVersion() {
        return CommandFrame.buildFrame(0x03, 0x03);
    }

    /**
     * 静息心率查询
     *
     */
    public static byte[] queryRestingHeartRate() {
        return CommandFrame.buildFrame(0x06, 0x06);
    }

    /**
     * 开启提醒
     */
    public static byte[] enableAlert() {
        // Pairs with disableAlert on codes 0x06/0x0E: the payload is 0x01 here and 0x00 there.
        byte value = 0x01;
        return CommandFrame.buildFrameWithPayload(0x06,
                0x0E, new byte[]{value});
    }

    /**
     * 查询实时心率
     *
     */
    public static byte[] queryHeartRate() {
        return CommandFrame.buildFrame(0x02, 0x18);
    }

    /**
     * 查询闹钟
     *
     */
    public static byte[] queryAlarmList() {
        return CommandFrame.buildFrame(0x04, 0x00);
    }

    /**
     * 查询深睡浅睡
     *
     */
    public static byte[] querySleepData() {
        return CommandFrame.buildFrame(0x05, 0x11);
    }

    /**
     * 查询设备模式
     *
     */
    public static byte[] queryDeviceMode() {
        return CommandFrame.buildFrame(0x02, 0x27);
    }

    /**
     * 温度查询
     *
     */
    public static byte[] queryTemperature() {
        return CommandFrame.buildFrame(0x06, 0x0D);
    }

    /**
     * 计步数据上下文查询
     *
     */
    public static byte[] queryStepData() {
        return CommandFrame.buildFrame(0x05, 0x00);
    }

    /**
     * 血氧查询
     *
     */
    public static byte[] queryOxygen() {
        return CommandFrame.buildFrame(0x05, 0x0B);
    }

    /**
     * 运动数据管理 运动明细查询
     *
     */
    public static byte[] querySportData() {
        return CommandFrame.buildFrame(0x06, 0x05);
    }

    /**
     * 通知查询
     *
     */
    public static byte[] queryNotifications() {
        return CommandFrame.buildFrame(0x01, 0x14);
    }

    /**
     * 查询设备时间
     *
     */
    public static byte[] queryDeviceTime() {
        // This query and queryBattery, queryFirmwareVersion, queryDeviceState, queryDisplayPage,
        // queryWearState and queryBindStatus all use first code 0x03. They differ only in the
        // second code and carry no payload.
        return CommandFrame.buildFrame(0x03, 0x00);
    }

    /**
     * 查询显示页面
     *
     */
    public static byte[] queryDisplayPage() {
        return CommandFrame.buildFrame(0x03, 0x0E);
    }

    /**
     * 佩戴状态查询
     *
     */
    public static byte[] queryWearState() {
        return CommandFrame.buildFrame(0x03, 0x16);
    }

    /**
     * 查询绑定状态
     *
     */
    public static byte[] queryBindStatus() {
        return CommandFrame.buildFrame(0x03, 0x01);
    }
}
