/*
 * Builds training goal and target heart-rate frames. Setters pack bean values or ints into short
 * payloads. The heart-rate setters share codes 0x02/0x14, and a leading byte picks the operation.
 * Int arguments are cast to one byte, which keeps only their low eight bits.
 */
package app.ble.command;

import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.caltenex.ble.util.ByteUtils;

/**
 * 训练目标命令
 * 负责训练目标设置与查询
 */
public class TrainingGoalCommands {

    private TrainingGoalCommands() {

    }

    /**
     * 查询运动目标
     *
     */
    public static byte[] queryTrainingGoals() {
        return CommandFrame.buildFrame(0x07, 0x08);
    }

    /**
     * 查询单运动目标
     * @param sportType 运动类型
     */
    public static byte[] queryTrainingGoal(byte sportType) {
        return CommandFrame.buildFrameWithPayload(0x03, 0x0C, new byte[]{sportType, 0x01});
    }

    /**
     * 配置运动目标
     * @param sportType 运动类型
     * @param goalsInfo 目标信息，为 null 时不设目标
     */
    public static byte[] setTrainingGoals(byte sportType, CRPTrainingGoalsInfo goalsInfo) {
        // The layout is sport type, goal type, then four goal bytes at indices 2 to 5.
        byte[] payload = new byte[6];
        payload[0] = sportType;

        if (goalsInfo == null) {
            // Without a goals bean, the four goal bytes stay zero and only the NOT_GOALS type is
            // sent.
            payload[1] = CRPGoalsType.NOT_GOALS.getValue();
        } else {
            payload[1] = goalsInfo.getType().getValue();
            byte[] goalBytes = ByteUtils.long2fourBytes(goalsInfo.getGoals());
            System.arraycopy(goalBytes, 0, payload, 2, goalBytes.length);
        }

        return CommandFrame.buildFrameWithPayload(0x01,
                0x0C, payload);
    }

    /**
     * 运动期间时间间隔
     * @param mins 运动时间间隔
     */
    public static byte[] setTrainingTimes(int mins) {
        // Sends 90 minutes as 90, while 300 is sent as 44.
        return CommandFrame.buildFrameWithPayload(0x07,
                0x09, new byte[]{(byte) mins});
    }

    /**
     * 设置目标心率
     * @param min 最小心率
     * @param max 最大心率
     */
    public static byte[] setHeartRateRange(int min, int max) {
        // The payload is 0x04, min as one byte, then max as the two bytes from int2twoBytesOfBig.
        // A min above 255 wraps, while max keeps sixteen bits.
        byte[] heartRateBytes = ByteUtils.int2twoBytesOfBig(max);
        return CommandFrame.buildFrameWithPayload(0x02,
                0x14, new byte[]{0x04, (byte) min, heartRateBytes[0], heartRateBytes[1]});
    }

    /**
     * 清除目标心率
     */
    public static byte[] clearHeartRateRange() {
        // Sends 0x00 in the 0x02/0x14 group; setHeartRateRange uses 0x04 and setHeartRateAlarm
        // uses 0x02.
        return CommandFrame.buildFrameWithPayload(0x02,
                0x14, new byte[]{0x00});
    }

    /**
     * 开关运动提醒
     * @param status 是否开启
     */
    public static byte[] setTrainingReminder(int status) {
        return CommandFrame.buildFrameWithPayload(0x07,
                0x15, new byte[]{(byte) status});
    }

    /**
     * 开关运动警报
     */
    public static byte[] setTrainingAlert(int type, int status) {
        // Sends type then status, one byte each.
        return CommandFrame.buildFrameWithPayload(0x07,
                0x14, new byte[]{(byte) type, (byte) status});
    }

    /**
     * 查询目标心率
     *
     */
    public static byte[] queryHeartRateRange() {
        return CommandFrame.buildFrame(0x02, 0x0C);
    }

    /**
     * 设置目标心率警报
     * @param status 是否开启
     */
    public static byte[] setHeartRateAlarm(int status) {
        return CommandFrame.buildFrameWithPayload(0x02,
                0x14, new byte[]{0x02, (byte) status});
    }

    /**
     * 查询目标心率警报
     *
     */
    public static byte[] queryHeartRateAlarm() {
        return CommandFrame.buildFrame(0x02, 0x17);
    }
}
