/*
 * Builds the activity reminder frames: a query with id 2 and tail 4 and no payload, and a setter
 * with id 1 and the same tail 4 that carries the reminder settings.
 */
package app.ble.command;

import com.caltenex.ble.conn.bean.CRPActivityReminderInfo;

public class ActivityReminderCommands {

    private ActivityReminderCommands() {
    }

    public static byte[] queryActivityReminder() {
        return CommandFrame.buildFrame(
                2,
                4);
    }

    public static byte[] setActivityReminder(CRPActivityReminderInfo activityReminderInfo) {
        // The five payload bytes come in a fixed order: the enable flag as 1 or 0, then start
        // hour, end hour, period and steps as the info object returns them. The resulting frame is
        // 11 bytes long.
        byte[] payload = new byte[]{
                (byte) (activityReminderInfo.isEnable() ? 0x01 : 0x00),
                activityReminderInfo.getStartHour(),
                activityReminderInfo.getEndHour(),
                activityReminderInfo.getPeriod(),
                activityReminderInfo.getSteps()
        };
        return CommandFrame.buildFrameWithPayload(
                1,
                4,
                payload);
    }
}
