/*
 * Builds data frames, most of them with id 7: payload-free frames with tails 4, 7, 10 and 11, and
 * one-byte setters with tails 5 and 6. Two frames use id 2: tail 14 carries a CRPHistoryDay value
 * byte, and tail 48 has no payload.
 */
package app.ble.command;

import com.caltenex.ble.conn.type.CRPHistoryDay;

public class DataRequestCommands {

    private DataRequestCommands() {
    }

    public static byte[] requestDataStatus() {
        return CommandFrame.buildFrame(
                7,
                4);
    }

    /**
     * The int argument is narrowed by the byte cast, so 256 is sent as 0 and 300 as 44.
     * setDataInterval narrows its argument the same way.
     */
    public static byte[] setDataLimit(int limit) {
        return CommandFrame.buildFrameWithPayload(
                7,
                5,
                new byte[]{(byte) limit});
    }

    /**
     * day must not be null, since a null day throws NullPointerException. Its getValue() byte is
     * the whole payload.
     */
    public static byte[] requestDataForDay(CRPHistoryDay day) {
        return CommandFrame.buildFrameWithPayload(
                2,
                14,
                new byte[]{day.getValue()});
    }

    public static byte[] queryDataRange() {
        return CommandFrame.buildFrame(
                2,
                48);
    }

    public static byte[] setDataInterval(int interval) {
        return CommandFrame.buildFrameWithPayload(
                7,
                6,
                new byte[]{(byte) interval});
    }

    public static byte[] clearData() {
        return CommandFrame.buildFrame(
                7,
                7);
    }

    public static byte[] requestDataSummary() {
        return CommandFrame.buildFrame(
                7,
                10);
    }

    public static byte[] requestDataCount() {
        return CommandFrame.buildFrame(
                7,
                11);
    }
}
