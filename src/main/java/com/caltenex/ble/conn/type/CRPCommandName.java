/*
 * Holds string keys for device commands as compile-time constants in one class that cannot be
 * instantiated. Each value is the lower camel-case form of its constant name, and all forty-one
 * values differ, so every one of them can appear as a case label in a single switch on a String.
 */
package com.caltenex.ble.conn.type;

public final class CRPCommandName {
    /**
     * Private and empty so no instance can be created; the class serves only as a holder of static
     * constants.
     */
    private CRPCommandName() {
    }

    /**
     * Matching these keys with equals or a String switch is case-sensitive, so "QueryTraining"
     * matches none of them.
     */
    public static final String QUERY_TRAINING = "queryTraining";

    /**
     * One of only two values here that do not start with "query"; the other is the start-monitor
     * key further down.
     */
    public static final String ANALYZE_GOMORE_MENSTRUAL = "analyzeGomoreMenstrual";

    public static final String QUERY_TRAINING_STATE = "queryTrainingState";

    public static final String QUERY_GOMORE_OSA_INPUT = "queryGomoreOsaInput";

    public static final String QUERY_GOMORE_OSA_OUTPUT = "queryGomoreOsaOutput";

    public static final String QUERY_GOMORE_OSA_STATE = "queryGomoreOsaState";

    public static final String QUERY_ACTION_DETAILS = "queryActionDetails";

    /**
     * Differs from QUERY_DAILY_TRAINING below only by the History part, so the two keys are easy
     * to confuse.
     */
    public static final String QUERY_HISTORY_DAILY_TRAINING = "queryHistoryDailyTraining";

    public static final String QUERY_HISTORY_TRAINING = "queryHistoryTraining";

    /**
     * "queryHistorySteps" is a prefix of "queryHistoryStepsDetails", so matching by startsWith
     * would hit both keys; compare whole strings.
     */
    public static final String QUERY_HISTORY_STEPS = "queryHistorySteps";
    public static final String QUERY_HISTORY_STEPS_DETAILS = "queryHistoryStepsDetails";
    public static final String QUERY_HISTORY_SLEEP_LIST = "queryHistorySleepList";

    public static final String QUERY_HISTORY_HEART_RATE = "queryHistoryHeartRate";
    public static final String QUERY_TIMING_HRV_STATE = "queryTimingHrvState";
    public static final String QUERY_HISTORY_HRV = "queryHistoryHrv";
    public static final String QUERY_HISTORY_TIMING_HRV = "queryHistoryTimingHrv";
    public static final String QUERY_HISTORY_TIMING_HEART_RATE = "queryHistoryTimingHeartRate";

    public static final String QUERY_HISTORY_CALORIE = "queryHistoryCalorie";
    public static final String QUERY_HISTORY_TEMP = "queryHistoryTemp";
    public static final String QUERY_TIMING_TEMP_STATE = "queryTimingTempState";
    /**
     * Likewise a prefix of "queryHistorySleepList" above.
     */
    public static final String QUERY_HISTORY_SLEEP = "queryHistorySleep";
    public static final String QUERY_SLEEP_INFO = "querySleepInfo";
    public static final String QUERY_SLEEP_CHRONOTYPE = "querySleepChronotype";
    public static final String QUERY_SLEEP_DETAILS = "querySleepDetails";
    public static final String QUERY_FULL_DAY_PHYSICAL_STRENGTH = "queryFullDayPhysicalStrength";
    public static final String QUERY_DAILY_TRAINING = "queryDailyTraining";
    public static final String QUERY_HISTORY_STRESS = "queryHistoryStress";
    public static final String QUERY_HISTORY_TIMING_STRESS = "queryHistoryTimingStress";
    public static final String QUERY_CURRENT_PHYSICAL_STRENGTH = "queryCurrentPhysicalStrength";
    public static final String QUERY_HISTORY_BLOOD_OXYGEN = "queryHistoryBloodOxygen";
    public static final String QUERY_HISTORY_TIMING_BLOOD_OXYGEN = "queryHistoryTimingBloodOxygen";
    public static final String QUERY_HISTORY_ACTIVITY_DURATION = "queryHistoryActivityDuration";
    public static final String QUERY_RESTING_HEART_RATE = "queryRestingHeartRate";
    public static final String QUERY_GOMORE_MENSTRUAL_RECORDS = "queryGomoreMenstrualRecords";
    public static final String QUERY_GOMORE_MENSTRUAL_PREDICTION = "queryGomoreMenstrualPrediction";
    public static final String START_GOMORE_MENSTRUAL_MONITOR = "startGomoreMenstrualMonitor";
    public static final String QUERY_GOMORE_MENSTRUAL_PREDICTION_SWITCH = "queryGomoreMenstrualPredictionSwitch";

    public static final String QUERY_GOMORE_CURRENT_RESTING_RESPIRATORY_RATE = "queryGomoreCurrentRestingRespiratoryRate";
    public static final String QUERY_GOMORE_HISTORY_RESTING_RESPIRATORY_RATE = "queryGomoreHistoryRestingRespiratoryRate";
    public static final String QUERY_GOMORE_REAL_TIME_ENERGY_CONSUMPTION = "queryGomoreRealTimeEnergyConsumption";

    /**
     * As static final String literals these values are inlined into calling classes at compile
     * time, so changing one requires recompiling its users.
     */
    public static final String QUERY_SUPPORT_RESTING_HEART_RATE = "querySupportRestingHeartRate";

}
