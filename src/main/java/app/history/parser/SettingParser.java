/*
 * Wraps the first three bytes of a settings frame into a CRPSettingInfo and gives null when fewer
 * arrive.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPSettingInfo;

public class SettingParser {

    private SettingParser() {
    }

    public static CRPSettingInfo parse(byte[] data) {
        if (data == null || data.length < 3) {
            return null;
        }
        return new CRPSettingInfo(data[0], data[1], data[2]);
    }
}
