/*
 * Builds daily and training-day goal frames. Queries call buildFrame with no payload.
 * setDailyGoals and setTrainingDayGoals pack a goals bean into a fixed-size payload in a set
 * order, using a running offset. Steps and distance go through long2fourBytes, and calories and
 * training time go through int2twoBytes.
 */
package app.ble.command;

import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingDayGoalsInfo;
import com.caltenex.ble.util.ByteUtils;

/**
 * 日常目标命令
 * 负责每日目标与训练计划设置
 */
public class DailyGoalCommands {

    private DailyGoalCommands() {

    }

    /**
     * 查询日常目标
     *
     */
    public static byte[] queryDailyGoals() {
        return CommandFrame.buildFrame(0x02, 0x02);
    }

    /**
     * 设置目标值开关
     * @param type 类型
     */
    public static byte[] setGoalEnabled(byte type) {
        // The second payload byte is always 0x01, so this builder can only switch a goal type on.
        return CommandFrame.buildFrameWithPayload(0x03, 0x09, new byte[]{type, 0x01});
    }

    /**
     * 设置日常目标
     *
     */
    public static byte[] setDailyGoals(CRPDailyGoalsInfo dailyGoalsInfo) {
        // Steps, calories, training time and distance are written back to back. With widths of 4,
        // 2, 2 and 4 bytes they fill the 12 bytes exactly, and distance starts at offset 8.
        byte[] payload = new byte[12];

        byte[] stepBytes = ByteUtils.long2fourBytes(dailyGoalsInfo.getSteps());
        System.arraycopy(stepBytes, 0, payload, 0, stepBytes.length);

        int offset = stepBytes.length;

        byte[] calorieBytes = ByteUtils.int2twoBytes(dailyGoalsInfo.getCalories());
        System.arraycopy(calorieBytes, 0, payload, offset, calorieBytes.length);

        offset = offset + calorieBytes.length;
        byte[] trainingTimeBytes = ByteUtils.int2twoBytes(dailyGoalsInfo.getTrainingTime());
        System.arraycopy(trainingTimeBytes, 0, payload, offset, trainingTimeBytes.length);

        offset = offset + calorieBytes.length;
        byte[] distanceBytes = ByteUtils.long2fourBytes(dailyGoalsInfo.getDistance());
        System.arraycopy(distanceBytes, 0, payload, offset, distanceBytes.length);

        return CommandFrame.buildFrameWithPayload(0x01,
                0x02, payload);
    }

    /**
     * 训练日 目标设置
     *
     */
    public static byte[] setTrainingDayGoals(CRPTrainingDayGoalsInfo trainingDayGoalsInfo) {
        // Two header bytes (the enable flag and the training days) come before the same four
        // fields as in setDailyGoals. The layout is 2 + 4 + 2 + 2 + 4 = 14 bytes, and each field
        // sits two bytes later than in the daily payload.
        byte[] payload = new byte[14];

        payload[0] = (byte) (trainingDayGoalsInfo.isEnable() ? 0x01 : 0x00);
        payload[1] = trainingDayGoalsInfo.getTrainingDays();

        byte[] stepBytes = ByteUtils.long2fourBytes(trainingDayGoalsInfo.getSteps());
        System.arraycopy(stepBytes, 0, payload, 2, stepBytes.length);

        int offset = 2 + stepBytes.length;
        byte[] calorieBytes = ByteUtils.int2twoBytes(trainingDayGoalsInfo.getCalories());
        System.arraycopy(calorieBytes, 0, payload, offset, calorieBytes.length);

        offset = offset + calorieBytes.length;
        byte[] trainingTimeBytes = ByteUtils.int2twoBytes(trainingDayGoalsInfo.getTrainingTime());
        System.arraycopy(trainingTimeBytes, 0, payload, offset, trainingTimeBytes.length);

        offset = offset + calorieBytes.length;
        byte[] distanceBytes = ByteUtils.long2fourBytes(trainingDayGoalsInfo.getDistance());
        System.arraycopy(distanceBytes, 0, payload, offset, distanceBytes.length);

        return CommandFrame.buildFrameWithPayload(0x01,
                0x03, payload);
    }

    /**
     * 查询训练天
     *
     */
    public static byte[] queryTrainingDays() {
        return CommandFrame.buildFrame(0x02, 0x03);
    }
}
