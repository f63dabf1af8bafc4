/*
 * Describes a sleep chronotype result made of a data state, the chronotype, a confidence flag and
 * a bedtime value. Two nested enums map single protocol bytes to constants through getInstance and
 * back through getValue. A decoder can therefore turn received bytes into this bean, and the
 * original byte can still be recovered from each constant.
 */
package com.caltenex.ble.conn.bean;

/**
 * 睡眠时型信息
 */
public class CRPSleepChronotypeInfo {

    /**
     * 状态
     */
    private DataState state;

    /**
     * 时型
     */
    private SleepChronotype sleepChronotype;

    /**
     * 是否是高可靠性，是否稳定
     */
    private boolean highConfidence;

    /**
     * 入睡时间
     */
    private int bedtime;

    /**
     * With this constructor, state and sleepChronotype stay null, highConfidence false and bedtime
     * 0 until set.
     */
    public CRPSleepChronotypeInfo() {
    }

    public int getBedtime() {
        return bedtime;
    }

    public SleepChronotype getSleepChronotype() {
        return sleepChronotype;
    }

    public DataState getState() {
        return state;
    }

    public boolean isHighConfidence() {
        return highConfidence;
    }

    public void setBedtime(int bedtime) {
        this.bedtime = bedtime;
    }

    public void setHighConfidence(boolean highConfidence) {
        this.highConfidence = highConfidence;
    }

    public void setSleepChronotype(SleepChronotype sleepChronotype) {
        this.sleepChronotype = sleepChronotype;
    }

    public void setState(DataState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "CRPSleepChronotypeInfo{" +
                "state=" + state +
                ", sleepChronotype=" + sleepChronotype +
                ", highConfidence=" + highConfidence +
                ", bedtime=" + bedtime +
                '}';
    }

    public CRPSleepChronotypeInfo(DataState state, SleepChronotype sleepChronotype, boolean highConfidence, int bedtime) {
        this.state = state;
        this.sleepChronotype = sleepChronotype;
        this.highConfidence = highConfidence;
        this.bedtime = bedtime;
    }

    /**
     * Each constant carries its byte code, and getInstance is the reverse lookup, so both must be
     * updated together when a constant is added.
     */
    public enum SleepChronotype {

        /**
         * 夜猫子
         */
        OWL((byte) 0x01),
        /**
         * 蜂鸟
         */
        HUMMINGBIRD((byte) 0x02),
        /**
         * 百灵鸟
         */
        LARK((byte) 0x03);

        private byte value;

        SleepChronotype(byte value) {
            this.value = value;
        }

        /**
         * Returns null for any byte outside 0x01 to 0x03, for example 0x00 or 0x04, so callers
         * must handle a null chronotype.
         */
        public static SleepChronotype getInstance(byte value) {
            switch (value) {
                case 0x01:
                    return OWL;
                case 0x02:
                    return HUMMINGBIRD;
                case 0x03:
                    return LARK;
                default:
                    break;
            }
            return null;
        }

        /**
         * Widens the stored byte to int; every defined value is positive, so LARK gives 3.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * The codes are not contiguous: they run 0x00 to 0x05, then jump to 0x47 and 0x48.
     */
    public enum DataState {
        /**
         * 收集
         */
        COLLECTING((byte) 0x00),
        /**
         * 收集日常睡眠上的长睡眠
         */
        COLLECT_LONG_SLEEP((byte) 0x01),
        /**
         * 日间睡眠
         */
        COLLECT_DAY_SLEEP((byte) 0x02),
        /**
         * 最近4天内有高可靠性
         */
        COLLECT_HIGH_4DAYS_ABOVE((byte) 0x03),
        /**
         * 最近3天内没有高可靠性
         */
        COLLECT_HIGH_3DAYS_BELOW((byte) 0x04),
        /**
         * 最近7天内都是低可靠性
         */
        COLLECT_LOW_7DAYS((byte) 0x05),
        SLEEP_MORE_15_HOUR((byte) 0x47),
        /**
         * 过去7天的数据都不存在
         */
        COLLECT_NO_7DAYS((byte) 0x48);

        private byte value;

        DataState(byte value) {
            this.value = value;
        }

        /**
         * Example: (byte) 0x47 returns SLEEP_MORE_15_HOUR, while 0x06 or any other unlisted byte
         * falls to default and yields null.
         */
        public static DataState getInstance(byte value) {
            switch (value) {
                case 0x00:
                    return COLLECTING;
                case 0x01:
                    return COLLECT_LONG_SLEEP;
                case 0x02:
                    return COLLECT_DAY_SLEEP;
                case 0x03:
                    return COLLECT_HIGH_4DAYS_ABOVE;
                case 0x04:
                    return COLLECT_HIGH_3DAYS_BELOW;
                case 0x05:
                    return COLLECT_LOW_7DAYS;
                case 0x47:
                    return SLEEP_MORE_15_HOUR;
                case 0x48:
                    return COLLECT_NO_7DAYS;
                default:
                    break;
            }
            return null;
        }

        /**
         * Gives the code as an int, so SLEEP_MORE_15_HOUR returns 71 (0x47) and COLLECT_NO_7DAYS
         * returns 72.
         */
        public int getValue() {
            return value;
        }
    }
}
