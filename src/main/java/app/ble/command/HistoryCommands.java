/*
 * Builds history, message and sedentary frames. Most setters share code 0x07 with a second code of
 * 0x12, 0x10 or 0x0F, and the first payload byte picks the operation within that group. Time-based
 * setters convert a millisecond time through TimeSyncUtils.toGmt8Time and send it as four bytes of
 * whole seconds. Builders that reject their input return null, so callers must check before
 * sending.
 */
package app.ble.command;

import android.text.TextUtils;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.util.ByteUtils;

import java.nio.charset.StandardCharsets;

/**
 * 历史记录命令
 * 负责历史数据查询与同步范围设置
 */
public class HistoryCommands {

    private HistoryCommands() {

    }

    public static byte[] disableHistorySync() {
        // Pairs with setHistoryDay on codes 0x07/0x10: this sends a lone 0x00, and setHistoryDay
        // sends 0x01 plus a day value.
        return CommandFrame.buildFrameWithPayload(0x07, 0x10, new byte[]{0x00});
    }

    /**
     * 获取历史记录
     *
     * @param index 下标
     */
    public static byte[] queryHistoryByIndex(int index) {
        // Returns null for indices outside 0 to 255, so the cast below never wraps: 255 is sent as
        // byte 0xFF, and 256 gives no frame.
        if (index < 0 || index > 0xFF) {
            return null;
        }

        // Uses sub-byte 0x05 in the 0x07/0x12 group. The same group holds 0x00, 0x02 (end time),
        // 0x03, 0x04 (start time) and 0x06 (summary).
        return CommandFrame.buildFrameWithPayload(0x07, 0x12, new byte[]{
                0x05, (byte) index
        });
    }

    /**
     * 时间转换为秒数
     *
     * @param timeMillis 时间
     */
    private static byte[] toUnixSeconds(long timeMillis) {
        // The millisecond time is shifted into GMT+8 first. Integer division then drops the
        // millisecond part, so a shifted value of 5999 ms becomes 5 seconds.
        long seconds = TimeSyncUtils.toGmt8Time(timeMillis) / 1000;
        return ByteUtils.long2fourBytes(seconds);
    }

    /**
     * 历史日
     *
     */
    public static byte[] setHistoryDay(CRPHistoryDay historyDay) {
        return CommandFrame.buildFrameWithPayload(0x07, 0x10, new byte[]{
                0x01, historyDay.getValue()
        });
    }

    /**
     * 消息传送
     *
     */
    public static byte[] setMessageText(String messageText) {
        // TextUtils.isEmpty is true for null and for zero-length text, and either case yields null
        // instead of a frame.
        if (TextUtils.isEmpty(messageText)) {
            return null;
        }

        // The whole UTF-8 encoding is sent, with no length limit and no prefix.
        byte[] messageBytes = messageText.getBytes(StandardCharsets.UTF_8);
        return CommandFrame.buildFrameWithPayload(0x07, 0x03, messageBytes);
    }

    /**
     * 防丢器开启查询
     *
     */
    public static byte[] setMessageEnabled(boolean enable) {
        // Sends 0x00 then the flag byte on 0x07/0x12; clearHistoryEndTime sends the same leading
        // byte on its own.
        return CommandFrame.buildFrameWithPayload(0x07, 0x12, new byte[]{0x00, (byte) (enable ? 1 : 0)});
    }

    /**
     * 消息
     *
     */
    public static byte[] queryMessageInfo() {
        return CommandFrame.buildFrame(0x07, 0x02);
    }

    /**
     * 历史开始时间查/开启
     *
     */
    public static byte[] setHistoryStartTime(long historyStartTime) {
        byte[] historyStartTimBytes = toUnixSeconds(historyStartTime);
        byte[] payload = new byte[1 + historyStartTimBytes.length];
        // Sub-byte 0x04 is followed by the four time bytes, giving a 5-byte payload.
        payload[0] = 0x04;

        System.arraycopy(historyStartTimBytes, 0, payload, 1, historyStartTimBytes.length);

        return CommandFrame.buildFrameWithPayload(0x07, 0x12, payload);
    }

    /**
     * 久坐 开启
     *
     */
    public static byte[] setSedentaryEnabled(boolean enable) {
        // Sedentary frames use codes 0x07/0x0F. This sends 0x00 plus a flag, and the builders
        // below send a lone 0x02, 0x03 or 0x00.
        return CommandFrame.buildFrameWithPayload(0x07, 0x0F, new byte[]{0x00, (byte) (enable ? 1 : 0)});
    }

    /**
     * 历史概要
     *
     */
    public static byte[] queryHistorySummary() {
        return CommandFrame.buildFrameWithPayload(0x07, 0x12, new byte[]{0x06});
    }

    /**
     * 历史结束时间查/开启
     *
     */
    public static byte[] setHistoryEndTime(long historyEndTime) {
        byte[] historyEndTimBytes = toUnixSeconds(historyEndTime);
        byte[] payload = new byte[1 + historyEndTimBytes.length];
        // Same layout as setHistoryStartTime, with sub-byte 0x02 instead of 0x04.
        payload[0] = 0x02;

        System.arraycopy(historyEndTimBytes, 0, payload, 1, historyEndTimBytes.length);

        return CommandFrame.buildFrameWithPayload(0x07, 0x12, payload);
    }

    /**
     * 同步时间为空
     *
     */
    public static byte[] clearHistoryEndTime() {
        return CommandFrame.buildFrameWithPayload(0x07, 0x12, new byte[]{0x00});
    }

    /**
     * 完成
     *
     */
    public static byte[] setHistoryPaused() {
        return CommandFrame.buildFrameWithPayload(0x07, 0x12, new byte[]{0x03});
    }

    /**
     * 久坐 开启提醒
     *
     */
    public static byte[] setSedentaryAlert() {
        return CommandFrame.buildFrameWithPayload(0x07, 0x0F, new byte[]{0x02});
    }

    /**
     * 久坐 开启检测
     *
     */
    public static byte[] setSedentaryCheck() {
        return CommandFrame.buildFrameWithPayload(0x07, 0x0F, new byte[]{0x03});
    }

    /**
     * 久坐 关闭
     *
     */
    public static byte[] disableSedentary() {
        return CommandFrame.buildFrameWithPayload(0x07, 0x0F, new byte[]{0x00});
    }

    /**
     * 清除历史记录
     *
     */
    public static byte[] clearHistory() {
        return CommandFrame.buildFrameWithPayload(0x07, 0x11, new byte[]{0x00});
    }

    /**
     * 查询历史记录条数
     *
     */
    public static byte[] queryHistoryCount() {
        return CommandFrame.buildFrame(0x07, 0x0D);
    }

    /**
     * 获取所有历史列表
     *
     */
    public static byte[] queryHistoryList() {
        return CommandFrame.buildFrame(0x07, 0x01);
    }

    /**
     * 获取历史记录所有天列表
     *
     */
    public static byte[] queryHistoryDayList() {
        return CommandFrame.buildFrame(0x07, 0x00);
    }
}
