/*
 * Result of a menstrual analysis: a success flag, a failure code and the prediction, each settable
 * on its own. The class does not link them, so it can hold a success with a null prediction, or a
 * failure code alongside a prediction.
 */
package com.caltenex.ble.conn.bean;

public class CRPGomoreMenstrualAnalyzeInfo {

    private boolean success;
    private int failureCode;
    private CRPGomoreMenstrualPredictionInfo predictionInfo;

    public CRPGomoreMenstrualAnalyzeInfo(boolean success, int failureCode,
            CRPGomoreMenstrualPredictionInfo predictionInfo) {
        this.success = success;
        this.failureCode = failureCode;
        this.predictionInfo = predictionInfo;
    }

    /**
     * Gives success false, failureCode 0 and a null predictionInfo.
     */
    public CRPGomoreMenstrualAnalyzeInfo() {
    }

    public int getFailureCode() {
        return failureCode;
    }

    public CRPGomoreMenstrualPredictionInfo getPredictionInfo() {
        return predictionInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setFailureCode(int failureCode) {
        this.failureCode = failureCode;
    }

    public void setPredictionInfo(CRPGomoreMenstrualPredictionInfo predictionInfo) {
        this.predictionInfo = predictionInfo;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The nested prediction prints through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "CRPGomoreMenstrualAnalyzeInfo{" +
                "success=" + success +
                ", failureCode=" + failureCode +
                ", predictionInfo=" + predictionInfo +
                '}';
    }
}
