/*
 * Holds one night's sleep summary: totals for the whole night and for each stage, a list of
 * DetailBean stages and a raw byte array. The no-argument constructor leaves every int at zero and
 * both references null. Each field is filled through its own setter, and nothing checks that the
 * stage totals add up to totalTime.
 */
package com.caltenex.ble.conn.bean;

import java.util.List;

public class CRPSleepInfo {
    private int totalTime;
    private int deepTime;
    private int lightTime;
    private int remTime;
    private int awakeTime;
    /**
     * Null until setDetails is called. The setter keeps the caller's list and the getter returns
     * that same list, so edits made by either side show in both.
     */
    private List<DetailBean> details;
    /**
     * Stored and returned as the same array reference, not a copy.
     */
    private byte[] rawBytes;

    public CRPSleepInfo() {
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public int getRemTime() {
        return remTime;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public List<DetailBean> getDetails() {
        return details;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setDeepTime(int deepTime) {
        this.deepTime = deepTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public void setRemTime(int remTime) {
        this.remTime = remTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public void setDetails(List<DetailBean> details) {
        this.details = details;
    }

    public void setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }

    /**
     * One stage of the night: its type (0 awake, 1 light, 2 deep, 3 REM), start and end as minutes
     * of the day, and its length in minutes.
     */
    public static class DetailBean {
        private int type;
        private int startTime;
        private int endTime;
        /**
         * Set on its own rather than derived, so it need not equal endTime minus startTime. For a
         * stage from 1380 to 60 that crosses midnight, that difference is -1320, while the stage
         * lasts 120 minutes.
         */
        private int totalTime;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }
    }
}
