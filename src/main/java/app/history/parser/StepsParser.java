package app.history.parser;

import com.caltenex.ble.conn.bean.CRPStepsDetailsInfo;
import com.caltenex.ble.conn.bean.CRPStepsInfo;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;

import app.common.time.DayClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses raw step totals and step details.
 */
public class StepsParser {

    private StepsParser() {}

    /**
     * Parses step totals.
     *
     * <pre>
     * The data format is: [leading byte (1 byte), total steps (4 bytes), total calories (4 bytes),
     * total distance (4 bytes), total time (4 bytes)]
     * </pre>
     */
    public static CRPStepsInfo parseSteps(byte[] data) {
        if (data.length < 17) return null;

        byte[] temp = new byte[4];

        // Offset 1 skips the leading byte.
        System.arraycopy(data, 1,  temp, 0, 4);
        int totalSteps = ByteUtils.smallBytes2Int(temp);

        System.arraycopy(data, 5, temp, 0, 4);
        int totalCalories = ByteUtils.smallBytes2Int(temp);

        System.arraycopy(data, 9, temp, 0, 4);
        int totalDistance = ByteUtils.smallBytes2Int(temp);

        System.arraycopy(data, 13, temp, 0, 4);
        int totalTime = ByteUtils.smallBytes2Int(temp);
        // The constructor takes time before calories, which differs from the wire order.
        return new CRPStepsInfo(totalSteps, totalTime, totalCalories, totalDistance);
    }

    /**
     * Parses step-history summary reported in 3-byte chunks:
     * `total steps, total calories, total distance, total time`, each 3 bytes long.
     * The time chunk is optional.
     */
    public static CRPStepsInfo parseStepsTriple(byte[] data) {
        // Each field is 3 bytes. 9 bytes give steps, calories and distance, and 12 bytes add time.
        if (ByteUtils.isEmpty(data) || data.length % 3 != 0) {
            return null;
        }

        byte[] temp = new byte[3];

        System.arraycopy(data, 0, temp, 0, 3);
        int totalSteps = ByteUtils.smallBytes2Int(temp);

        System.arraycopy(data, 3, temp, 0, 3);
        int totalCalories = ByteUtils.smallBytes2Int(temp);

        System.arraycopy(data, 6, temp, 0, 3);
        int totalDistance = ByteUtils.smallBytes2Int(temp);

        CRPStepsInfo stepsInfo = new CRPStepsInfo(totalSteps, totalCalories, totalDistance);
        // The time field is read only when more than 9 bytes are present.
        if (9 < data.length) {
            System.arraycopy(data, 9, temp, 0, 3);
            int totalTime = ByteUtils.smallBytes2Int(temp);
            stepsInfo.setTime(totalTime);
        }
        return stepsInfo;
    }

    /**
     * Parses 30-minute step samples for one historical day.
     *
     * @param data raw `data[0]` historyDay followed by 2-byte values
     */
    public static CRPStepsDetailsInfo parseStepsDetails(byte[] data) {
        if (data.length < 1) return null;

        // An unrecognised day byte gives a null day that is passed on unchecked.
        CRPHistoryDay historyDay = CRPHistoryDay.getInstance(data[0]);
        List<Integer> values = new ArrayList<>();
        for (int i = 1; i < data.length; i += 2) {
            values.add(ByteUtils.twoBytes2int(data[i + 1], data[i]));
        }

        if (historyDay == CRPHistoryDay.TODAY) {
            // Each entry covers 30 min; zero out steps for slots that haven't happened yet.
            int index = DayClock.minuteOfDay() / 30 + 1;
            BleLog.d("filterTodayStepsCategory index: " + index);
            // The +1 keeps the slot still in progress. At 10:07, 607 / 30 + 1 = 21, so slots 0..20
            // stay. Later slots become 0, not null.
            if (index < values.size()) {
                for (int i = index; i < values.size(); i++) {
                    values.set(i, 0);
                }
            }
        }
        return new CRPStepsDetailsInfo(historyDay, values);
    }
}
