/*
 * Encodes alarm frames that all use id 9 and tail 1, where the first payload byte picks the
 * operation: 0x00 sets one alarm, 0x01 plus an id deletes one, 0x02 deletes all and 0x03 queries.
 * setAlarm puts 0x00 in front of the 8-byte record that encodeAlarm packs from a CRPAlarmInfo.
 */
package app.ble.command;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.util.ByteUtils;

import java.util.Calendar;

public class AlarmCommands {

    private AlarmCommands() {
    }

    public static byte[] deleteAllAlarms() {
        return CommandFrame.buildFrameWithPayload(
                9,
                1,
                new byte[]{0x02});
    }

    public static byte[] deleteAlarm(byte id) {
        return CommandFrame.buildFrameWithPayload(
                9,
                1,
                new byte[]{0x01, id});
    }

    /**
     * The record holds, in order: id, enable flag, type, hour, minute, the two date bytes from
     * ByteUtils.int2twoBytesOfBig, and the repeat mode plus 0x80.
     */
    private static byte[] encodeAlarm(CRPAlarmInfo alarmInfo) {
        byte[] data = new byte[8];
        data[0] = (byte) alarmInfo.getId();
        data[1] = (byte) (alarmInfo.isEnable() ? 0x01 : 0x00);

        int repeatMode = alarmInfo.getRepeatMode();
        int type;
        int raw;
        // Repeat mode 0 gives type 0 and a packed date: years since 2015 shifted left 12, plus
        // month (1 to 12) shifted left 8, plus day. For 12 March 2025 that is (10<<12)+(3<<8)+12 =
        // 41740 (0xA30C). Mode 0x7F gives type 1 and any other mode gives type 2, and both of
        // those send zero date bytes.
        if (repeatMode == 0) {
            type = 0;
            Calendar calendar = Calendar.getInstance();
            // When no date is set, the calendar keeps the current time, so today's date is packed.
            if (alarmInfo.getDate() != null) {
                calendar.setTime(alarmInfo.getDate());
            }
            int year = calendar.get(Calendar.YEAR) - 2015;
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            raw = (year << 12) + (month << 8) + day;
        } else if (repeatMode == 0x7F) {
            type = 1;
            raw = 0;
        } else {
            type = 2;
            raw = 0;
        }

        data[2] = (byte) type;
        data[3] = (byte) alarmInfo.getHour();
        data[4] = (byte) alarmInfo.getMinute();
        System.arraycopy(ByteUtils.int2twoBytesOfBig(raw), 0, data, 5, 2);
        // For modes from 0 to 0x7F, adding 0x80 sets the top bit, so 0x7F is sent as 0xFF.
        data[7] = (byte) (repeatMode + 0x80);
        return data;
    }

    public static byte[] queryAlarms() {
        return CommandFrame.buildFrameWithPayload(
                9,
                1,
                new byte[]{0x03});
    }

    public static byte[] setAlarm(CRPAlarmInfo alarmInfo) {
        // The payload is the operation byte followed by the 8-byte record, which gives a 15-byte
        // frame.
        byte[] payload = new byte[1 + 8];
        payload[0] = 0x00;
        byte[] encoded = encodeAlarm(alarmInfo);
        System.arraycopy(encoded, 0, payload, 1, encoded.length);
        return CommandFrame.buildFrameWithPayload(
                9,
                1,
                payload);
    }
}
