/*
 * Decodes test support and result frames. parseSupport turns each byte after the first into a flag
 * that is true only for 0x01. parseResult builds up state across calls in two static lists: opcode
 * 0x03 adds flags and a parameter block, and 0x04 adds a parameter block only. Opcode 0x02 with a
 * second byte of 0x02 returns an info built from those lists, and clear empties them so a new run
 * starts fresh.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPSupportTestInfo;
import com.caltenex.ble.conn.bean.CRPTestResultInfo;

import java.util.ArrayList;
import java.util.List;

public class TestResultParser {

    private static List supportFlags = new ArrayList<>();
    private static List results = new ArrayList<>();

    private TestResultParser() {
    }

    public static CRPSupportTestInfo parseSupport(byte[] resultData, byte[] paramData) {
        List<Boolean> list = new ArrayList<>();
        if (1 < resultData.length) {
            for (int i = 1; i < resultData.length; i++) {
                list.add(resultData[i] == 0x01);
            }
        }
        return new CRPSupportTestInfo(list, paramData);
    }

    public static void clear() {
        supportFlags.clear();
        results.clear();
    }

    public static CRPTestResultInfo parseResult(byte[] resultData, byte[] paramData) {
        // Other opcodes, and 0x02 with any other second byte, change nothing and return null.
        switch (resultData[0]) {
            case 0x03:
                for (int i = 1; i < resultData.length; i++) {
                    supportFlags.add(resultData[i] == 0x01);
                }
                results.add(paramData);
                break;
            case 0x02:
                if (resultData[1] == 0x02) {
                    return new CRPTestResultInfo(supportFlags, results);
                }
                break;
            case 0x04:
                results.add(paramData);
                break;
        }
        return null;
    }
}
