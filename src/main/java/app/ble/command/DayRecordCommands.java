/*
 * Builds day-record frames with id 2: a query with tail 51 and no payload, and a per-day query
 * with tail 52 that carries the CRPHistoryDay value byte.
 */
package app.ble.command;

import com.caltenex.ble.conn.type.CRPHistoryDay;

public final class DayRecordCommands {

    private DayRecordCommands() {
    }

    public static byte[] queryDayRecord() {
        return CommandFrame.buildFrame(
                2,
                51);
    }

    public static byte[] queryDayRecordForDay(CRPHistoryDay historyDay) {
        // A null day returns null instead of a frame, so callers must check the result before
        // sending it.
        if (historyDay == null) {
            return null;
        }
        return CommandFrame.buildFrameWithPayload(
                2,
                52,
                new byte[]{historyDay.getValue()});
    }
}
