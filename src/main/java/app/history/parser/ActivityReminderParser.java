/*
 * Turns a reminder payload of at least five bytes into a reminder info object, taking one byte per
 * field in order: enable flag, start hour, end hour, period and step count.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPActivityReminderInfo;
import com.caltenex.ble.util.ByteUtils;

public class ActivityReminderParser {

    private ActivityReminderParser() {
    }

    public static CRPActivityReminderInfo parseActivityReminderInfo(byte[] bytes) {
        // Shorter payloads yield null instead of a half-filled object. Bytes after the fifth are
        // ignored.
        if (ByteUtils.isEmpty(bytes) || bytes.length < 5) {
            return null;
        }

        CRPActivityReminderInfo reminderInfo = new CRPActivityReminderInfo();
        // The byte is signed, so values 0x80 to 0xFF count as disabled.
        reminderInfo.setEnable(bytes[0] > 0);
        reminderInfo.setStartHour(bytes[1]);
        reminderInfo.setEndHour(bytes[2]);
        reminderInfo.setPeriod(bytes[3]);
        reminderInfo.setSteps(bytes[4]);
        return reminderInfo;
    }
}
