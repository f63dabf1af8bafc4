/*
 * Mutable record of one sleep period: a byte id, its SleepType, the start and end both as Date and
 * as raw long times, and three floats for sleep time, sleep efficiency and score. All of them are
 * filled through setters after the no-argument constructor.
 */
package com.caltenex.ble.conn.bean;

import java.util.Date;

public class CRPSleepDetailsInfo {
    private byte id;
    private SleepType type;
    private Date startDate;
    private Date endDate;
    private long rawStartTime;
    private long rawEndTime;
    /**
     * Sleep time is stored on its own and is not computed from the start and end fields, so
     * nothing here keeps them consistent.
     */
    private float sleepTime;
    private float sleepEfficiency;
    private float score;

    /**
     * Until the setters run, type and both Dates are null and every number is 0.
     */
    public CRPSleepDetailsInfo() {
    }

    public byte getId() {
        return id;
    }

    public SleepType getType() {
        return type;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public long getRawStartTime() {
        return rawStartTime;
    }

    public long getRawEndTime() {
        return rawEndTime;
    }

    public float getSleepTime() {
        return sleepTime;
    }

    public float getSleepEfficiency() {
        return sleepEfficiency;
    }

    public float getScore() {
        return score;
    }

    public void setId(byte id) {
        this.id = id;
    }

    public void setType(SleepType type) {
        this.type = type;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setRawStartTime(long rawStartTime) {
        this.rawStartTime = rawStartTime;
    }

    public void setRawEndTime(long rawEndTime) {
        this.rawEndTime = rawEndTime;
    }

    public void setSleepTime(float sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setSleepEfficiency(float sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Kind of a sleep record: the main night sleep or a short nap.
     */
    public enum SleepType {
        /**
         * Each constant's code comes from its own value rather than its ordinal, so reordering the
         * constants does not change the mapping.
         */
        NIGHT_SLEEP(0),
        SHORT_NAP(1);

        /**
         * This is the int code a record carries: 0 for a night sleep and 1 for a short nap.
         */
        private final int value;

        SleepType(int value) {
            this.value = value;
        }

        /**
         * Returns null for a value that no constant has.
         */
        public static SleepType getInstance(int value) {
            // A linear search over values(). For example, getInstance(1) returns SHORT_NAP, while
            // getInstance(2) finds no match.
            for (SleepType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // Reached for any code other than 0 or 1, so callers have to handle a null type.
            return null;
        }
    }
}
