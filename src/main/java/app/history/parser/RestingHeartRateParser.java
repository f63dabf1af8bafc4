/*
 * Decodes resting heart rate frames, where byte 0 is the history day, byte 1 is the rate and byte
 * 2 is the source, returning null for short frames or unknown days. parseEnabled reads a single
 * switch byte, where any nonzero value means on.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPRestingHeartRateInfo;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPRestingHeartRateSource;
import com.caltenex.ble.util.ByteUtils;

public final class RestingHeartRateParser {

    private RestingHeartRateParser() {
    }

    public static CRPRestingHeartRateInfo parse(byte[] data) {
        if (data == null || data.length < 3) {
            return null;
        }
        CRPHistoryDay historyDay = CRPHistoryDay.getInstance(data[0]);
        if (historyDay == null) {
            return null;
        }
        int value = ByteUtils.byte2int(data[1]);
        CRPRestingHeartRateSource source = CRPRestingHeartRateSource.getInstance(data[2]);
        return new CRPRestingHeartRateInfo(historyDay, value, source);
    }

    /**
     * Returns a Boolean so that an empty frame gives null rather than a false reading.
     */
    public static Boolean parseEnabled(byte[] data) {
        if (data == null || data.length < 1) {
            return null;
        }
        return data[0] != 0;
    }
}
