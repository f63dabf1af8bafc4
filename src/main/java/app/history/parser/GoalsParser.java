/*
 * Parses goal settings into bean objects. The daily layout is steps (4 bytes), calories (2),
 * training time (2) and distance (4), 12 bytes in all. The training-day layout puts an enable flag
 * and a day count in front of the same four fields, shifting them by two.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingDayGoalsInfo;
import com.caltenex.ble.util.ByteUtils;

public class GoalsParser {

    private GoalsParser() {
    }

    public static CRPDailyGoalsInfo parseDailyGoals(byte[] bytes) {
        // At least 12 bytes are needed. Steps sit at 0 to 3, calories at 4 to 5, training time at
        // 6 to 7 and distance at 8 to 11.
        if (bytes == null || bytes.length < 12) {
            return null;
        }

        CRPDailyGoalsInfo goalsInfo = new CRPDailyGoalsInfo();

        byte[] step = new byte[4];
        System.arraycopy(bytes, 0, step, 0, step.length);
        goalsInfo.setSteps(ByteUtils.fourBytes2long(step));

        byte[] calories = new byte[2];
        System.arraycopy(bytes, 4, calories, 0, calories.length);
        // The two-byte fields pass their second byte first to twoBytes2int. The same swapped order
        // is used for training time.
        goalsInfo.setCalories(ByteUtils.twoBytes2int(calories[1], calories[0]));

        byte[] time = new byte[2];
        System.arraycopy(bytes, 6, time, 0, time.length);
        goalsInfo.setTrainingTime(ByteUtils.twoBytes2int(time[1], time[0]));

        byte[] distance = new byte[4];
        System.arraycopy(bytes, 8, distance, 0, distance.length);
        goalsInfo.setDistance(ByteUtils.fourBytes2long(distance));
        return goalsInfo;
    }

    public static CRPTrainingDayGoalsInfo parseTrainingDayGoals(byte[] bytes) {
        // At least 14 bytes are needed. This is the 12-byte goal block preceded by the enable and
        // day-count bytes, so every field sits two bytes later than in parseDailyGoals.
        if (bytes == null || bytes.length < 14) {
            return null;
        }

        CRPTrainingDayGoalsInfo goalsInfo = new CRPTrainingDayGoalsInfo();
        // The byte is signed, so values of 0x80 and above count as disabled.
        goalsInfo.setEnable(bytes[0] > 0);
        goalsInfo.setTrainingDays(bytes[1]);

        byte[] step = new byte[4];
        System.arraycopy(bytes, 2, step, 0, step.length);
        goalsInfo.setSteps(ByteUtils.fourBytes2long(step));

        byte[] calories = new byte[2];
        System.arraycopy(bytes, 6, calories, 0, calories.length);
        goalsInfo.setCalories(ByteUtils.twoBytes2int(calories[1], calories[0]));

        byte[] time = new byte[2];
        System.arraycopy(bytes, 8, time, 0, time.length);
        goalsInfo.setTrainingTime(ByteUtils.twoBytes2int(time[1], time[0]));

        byte[] distance = new byte[4];
        System.arraycopy(bytes, 10, distance, 0, distance.length);
        goalsInfo.setDistance(ByteUtils.fourBytes2long(distance));
        return goalsInfo;
    }
}
