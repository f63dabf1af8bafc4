package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPGomoreMenstrualAnalyzeInfo;
import com.caltenex.ble.conn.bean.CRPGomoreMenstrualPredictionInfo;

import java.util.List;

/**
 * Menstrual monitoring events. Record times are UTC seconds, so multiply by 1000 before treating
 * them as milliseconds; for example 1,700,000,000 seconds becomes 1,700,000,000,000 ms.
 */
public interface CRPGomoreMenstrualListener {

    /**
     * start menstrual monitor.
     *
     * @param isSuccess start or not
     */
    void onMenstrualMonitorStart(boolean isSuccess);

    /**
     * menstrual records.
     *
     * @param allRecords utc time list of all records.
     *                   unit: second
     */
    void onMenstrualRecords(List<Long> allRecords);

    /**
     * get menstrual analyze table.
     *
     * @param analyzeInfo analyze table;
     */
    void onMenstrualAnalyze(CRPGomoreMenstrualAnalyzeInfo analyzeInfo);

    /**
     * get menstrual predict nearest date.
     *
     * @param predictionInfo predict nearest date.
     */
    void onMenstrualPrediction(CRPGomoreMenstrualPredictionInfo predictionInfo);

    /**
     * set state of menstrual-prediction switch.
     *
     * @param isEnabled switch status (enabled or disabled).
     */
    void onMenstrualPredictionSwitch(boolean isEnabled);
}
