/*
 * Holds one record of sensor samples and computed results as a plain mutable bean: timestamped PPG
 * and three-axis acceleration arrays, their declared lengths and channel count, reference heart
 * rate, speed and altitude, activity, sleep staging and wear results, plus seven raw byte
 * payloads. Values come in only through the setters and go out through the getters. Nothing
 * validates them or checks one field against another, so the code that fills the object must keep
 * each array consistent with its length field. toString gives a readable dump of the decoded
 * values for logging.
 */
package com.caltenex.ble.conn.bean;

import java.util.Arrays;

/**
 * Every array field is stored and returned by reference. A caller that changes an array after
 * passing it to a setter, or changes one it got from a getter, changes the data held here.
 */
public class CRPGomoreTestInfo {
    private long time;// 时间戳
    private int timezone;// 时区
    private float[] ppg1;// PPG光数据
    private float[] ppg2;// PPG光数据
    private float[] accx;// X轴加速度
    private float[] accy;// Y轴加速度
    private float[] accz;// Z轴加速度
    /**
     * ppgNumChannels, ppgLength and accLength are independent of the arrays. Nothing here checks
     * that ppgLength equals ppg1.length, or that accLength matches accx, accy and accz.
     */
    private int ppgNumChannels;// PPG通道数量
    private int ppgLength;// PPG数据长度
    private int accLength;// ACC数据长度
    /**
     * Float values, including NaN or negative ones, are stored unchanged with no range checks.
     */
    private float altitude;// 海拔
    private float hrRef;// 心率
    private float speedRef;// 速度
    private float stepCountOut;// 步数
    private float kcalOut;// 卡路里
    /**
     * The int status and stage fields from here on are stored as raw codes; this class gives their
     * values no meaning and checks no ranges.
     */
    private int activeTypeOut;// 运动类型
    private int sleepStageOut;// 睡眠分期
    private int sleepStageStatusOut;// 睡眠分期状态
    private int sleepStagePpgOnOffOut;// 睡眠分期PPG灯状态
    /**
     * These are ints, unlike the long time field, and the class converts nothing between them.
     */
    private int sleepPeriodStartTSOut;// 入睡时间
    private int sleepPeriodEndTSOut;// 出睡时间
    private int sleepPeriodNumMinutesOut;// 本次睡眠总分钟
    private int sleepPeriodStatusOut;// 睡眠阶段状态
    private int wearing;// 佩戴状态
    private int accMotion;// 动作状态

    /**
     * The seven raw payloads sit alongside the decoded fields but have no link to them in this
     * class. They are set and read only through their own accessors and are left out of toString.
     */
    private byte[] rawBytes0;
    private byte[] rawBytes1;
    private byte[] rawBytes2;
    private byte[] rawBytes3;
    private byte[] rawBytes4;
    private byte[] rawBytes5;
    private byte[] rawBytes6;

    public int getAccLength() {
        return accLength;
    }

    public int getAccMotion() {
        return accMotion;
    }

    public float[] getAccx() {
        return accx;
    }

    public float[] getAccy() {
        return accy;
    }

    public float[] getAccz() {
        return accz;
    }

    public int getActiveTypeOut() {
        return activeTypeOut;
    }

    public float getAltitude() {
        return altitude;
    }

    public float getHrRef() {
        return hrRef;
    }

    public float getKcalOut() {
        return kcalOut;
    }

    public float[] getPpg1() {
        return ppg1;
    }

    public float[] getPpg2() {
        return ppg2;
    }

    public int getPpgLength() {
        return ppgLength;
    }

    public int getPpgNumChannels() {
        return ppgNumChannels;
    }

    public byte[] getRawBytes0() {
        return rawBytes0;
    }

    public byte[] getRawBytes1() {
        return rawBytes1;
    }

    public byte[] getRawBytes2() {
        return rawBytes2;
    }

    public byte[] getRawBytes3() {
        return rawBytes3;
    }

    public byte[] getRawBytes4() {
        return rawBytes4;
    }

    public byte[] getRawBytes5() {
        return rawBytes5;
    }

    public byte[] getRawBytes6() {
        return rawBytes6;
    }

    public int getSleepPeriodEndTSOut() {
        return sleepPeriodEndTSOut;
    }

    public int getSleepPeriodNumMinutesOut() {
        return sleepPeriodNumMinutesOut;
    }

    public int getSleepPeriodStartTSOut() {
        return sleepPeriodStartTSOut;
    }

    public int getSleepPeriodStatusOut() {
        return sleepPeriodStatusOut;
    }

    public int getSleepStageOut() {
        return sleepStageOut;
    }

    public int getSleepStagePpgOnOffOut() {
        return sleepStagePpgOnOffOut;
    }

    public int getSleepStageStatusOut() {
        return sleepStageStatusOut;
    }

    public float getSpeedRef() {
        return speedRef;
    }

    public float getStepCountOut() {
        return stepCountOut;
    }

    public long getTime() {
        return time;
    }

    public int getTimezone() {
        return timezone;
    }

    public int getWearing() {
        return wearing;
    }

    /**
     * Setters only assign and none depends on another, so they may be called in any order. A field
     * that is never set keeps the Java default of 0, or null for arrays.
     */
    public void setAccLength(int accLength) {
        this.accLength = accLength;
    }

    public void setAccMotion(int accMotion) {
        this.accMotion = accMotion;
    }

    /**
     * Stores the caller's array itself, not a copy.
     */
    public void setAccx(float[] accx) {
        this.accx = accx;
    }

    public void setAccy(float[] accy) {
        this.accy = accy;
    }

    public void setAccz(float[] accz) {
        this.accz = accz;
    }

    public void setActiveTypeOut(int activeTypeOut) {
        this.activeTypeOut = activeTypeOut;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setHrRef(float hrRef) {
        this.hrRef = hrRef;
    }

    public void setKcalOut(float kcalOut) {
        this.kcalOut = kcalOut;
    }

    /**
     * Stores the caller's array itself, not a copy.
     */
    public void setPpg1(float[] ppg1) {
        this.ppg1 = ppg1;
    }

    public void setPpg2(float[] ppg2) {
        this.ppg2 = ppg2;
    }

    public void setPpgLength(int ppgLength) {
        this.ppgLength = ppgLength;
    }

    public void setPpgNumChannels(int ppgNumChannels) {
        this.ppgNumChannels = ppgNumChannels;
    }

    public void setRawBytes0(byte[] rawBytes0) {
        this.rawBytes0 = rawBytes0;
    }

    public void setRawBytes1(byte[] rawBytes1) {
        this.rawBytes1 = rawBytes1;
    }

    public void setRawBytes2(byte[] rawBytes2) {
        this.rawBytes2 = rawBytes2;
    }

    public void setRawBytes3(byte[] rawBytes3) {
        this.rawBytes3 = rawBytes3;
    }

    public void setRawBytes4(byte[] rawBytes4) {
        this.rawBytes4 = rawBytes4;
    }

    public void setRawBytes5(byte[] rawBytes5) {
        this.rawBytes5 = rawBytes5;
    }

    public void setRawBytes6(byte[] rawBytes6) {
        this.rawBytes6 = rawBytes6;
    }

    public void setSleepPeriodEndTSOut(int sleepPeriodEndTSOut) {
        this.sleepPeriodEndTSOut = sleepPeriodEndTSOut;
    }

    public void setSleepPeriodNumMinutesOut(int sleepPeriodNumMinutesOut) {
        this.sleepPeriodNumMinutesOut = sleepPeriodNumMinutesOut;
    }

    public void setSleepPeriodStartTSOut(int sleepPeriodStartTSOut) {
        this.sleepPeriodStartTSOut = sleepPeriodStartTSOut;
    }

    public void setSleepPeriodStatusOut(int sleepPeriodStatusOut) {
        this.sleepPeriodStatusOut = sleepPeriodStatusOut;
    }

    public void setSleepStageOut(int sleepStageOut) {
        this.sleepStageOut = sleepStageOut;
    }

    public void setSleepStagePpgOnOffOut(int sleepStagePpgOnOffOut) {
        this.sleepStagePpgOnOffOut = sleepStagePpgOnOffOut;
    }

    public void setSleepStageStatusOut(int sleepStageStatusOut) {
        this.sleepStageStatusOut = sleepStageStatusOut;
    }

    public void setSpeedRef(float speedRef) {
        this.speedRef = speedRef;
    }

    public void setStepCountOut(float stepCountOut) {
        this.stepCountOut = stepCountOut;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setWearing(int wearing) {
        this.wearing = wearing;
    }

    /**
     * Arrays.toString renders a null array as "null" and otherwise lists every element, so the
     * output grows with each sample in the five arrays. Unlike the other beans here it has no
     * class-name prefix, and the raw byte fields are not printed.
     */
    @Override
    public String toString() {
        return "time=" + time +
                ", timezone=" + timezone +
                ", ppg1=" + Arrays.toString(ppg1) +
                ", ppg2=" + Arrays.toString(ppg2) +
                ", accx=" + Arrays.toString(accx) +
                ", accy=" + Arrays.toString(accy) +
                ", accz=" + Arrays.toString(accz) +
                ", ppgNumChannels=" + ppgNumChannels +
                ", ppgLength=" + ppgLength +
                ", accLength=" + accLength +
                ", altitude=" + altitude +
                ", hrRef=" + hrRef +
                ", speedRef=" + speedRef +
                ", stepCountOut=" + stepCountOut +
                ", kcalOut=" + kcalOut +
                ", activeTypeOut=" + activeTypeOut +
                ", sleepStageOut=" + sleepStageOut +
                ", sleepStageStatusOut=" + sleepStageStatusOut +
                ", sleepStagePpgOnOffOut=" + sleepStagePpgOnOffOut +
                ", sleepPeriodStartTSOut=" + sleepPeriodStartTSOut +
                ", sleepPeriodEndTSOut=" + sleepPeriodEndTSOut +
                ", sleepPeriodNumMinutesOut=" + sleepPeriodNumMinutesOut +
                ", sleepPeriodStatusOut=" + sleepPeriodStatusOut +
                ", wearing=" + wearing +
                ", accMotion=" + accMotion;
    }
}
