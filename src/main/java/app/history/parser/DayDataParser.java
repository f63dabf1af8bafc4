/*
 * Parses two per-day detail payloads. Both start with a day selector byte that is resolved through
 * CRPHistoryDay, followed by 48 slots. Activity duration uses one unsigned byte per slot. Calorie
 * details use four bytes per slot, scaled down to a float.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPActivityDurationInfo;
import com.caltenex.ble.conn.bean.CRPCalorieDetailsInfo;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public final class DayDataParser {

    private DayDataParser() {
    }

    public static CRPActivityDurationInfo parseActivityDuration(byte[] bytes) {
        // The length must be exactly 49: one day byte plus 48 one-byte slots. Any other length
        // yields null.
        if (bytes == null || bytes.length != 49) {
            return null;
        }

        CRPHistoryDay historyDay = CRPHistoryDay.getInstance(bytes[0]);
        // An unrecognised day code makes the whole payload invalid.
        if (historyDay == null) {
            return null;
        }

        int count = 48;
        List<Integer> activityList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each slot is read unsigned, giving 0 to 255.
            activityList.add(ByteUtils.byte2int(bytes[i + 1]));
        }
        return new CRPActivityDurationInfo(historyDay, activityList);
    }

    public static CRPCalorieDetailsInfo parseCalorieDetails(byte[] bytes) {
        // 193 = 1 day byte + 48 slots × 4 bytes.
        if (bytes == null || bytes.length != 193) {
            return null;
        }

        CRPHistoryDay historyDay = CRPHistoryDay.getInstance(bytes[0]);
        if (historyDay == null) {
            return null;
        }

        int count = 48;
        List<Float> calorieList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            byte[] calorieBytes = new byte[4];
            // Slot i occupies offsets 1 + 4i to 4 + 4i. For example, slot 2 reads bytes 9 to 12.
            System.arraycopy(bytes, (i * 4) + 1, calorieBytes, 0, calorieBytes.length);
            // The raw value is treated as unsigned so large values do not turn negative, then
            // divided by 10000. For example, a raw 123456 becomes 12.3456.
            calorieList.add(Integer.toUnsignedLong(ByteUtils.fourBytes2long(calorieBytes)) / 10000f);
        }
        return new CRPCalorieDetailsInfo(historyDay, calorieList);
    }
}
