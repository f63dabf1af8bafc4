/*
 * Builds a query with id 2 and tail 34 and no payload, and a setter with id 1 and tail 23 that
 * sends the CRPReadBookMode value byte. A null mode throws NullPointerException.
 */
package app.ble.command;

import com.caltenex.ble.conn.type.CRPReadBookMode;

public class ReadBookCommands {

    private ReadBookCommands() {
    }

    public static byte[] queryReadBookMode() {
        return CommandFrame.buildFrame(
                2,
                34);
    }

    public static byte[] setReadBookMode(CRPReadBookMode mode) {
        return CommandFrame.buildFrameWithPayload(
                1,
                23,
                new byte[]{mode.getValue()});
    }
}
