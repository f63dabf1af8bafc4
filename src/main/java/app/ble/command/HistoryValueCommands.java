/*
 * Builds id 2, tail 27 frames whose two-byte payload is days-ago and then day type. The
 * CRPHistoryDay variant sends the day's value byte with a day type of 0.
 */
package app.ble.command;

import com.caltenex.ble.conn.type.CRPHistoryDay;

public class HistoryValueCommands {

    private HistoryValueCommands() {
    }

    public static byte[] buildHistoryCommand(byte daysAgo, byte dayType) {
        return CommandFrame.buildFrameWithPayload(
                2,
                27,
                new byte[]{daysAgo, dayType});
    }

    public static byte[] buildHistoryCommandForDay(CRPHistoryDay day) {
        return buildHistoryCommand(day.getValue(), (byte) 0);
    }
}
