/*
 * Turns app requests into commands for one CRPBleConnection to the ring, with each public entry
 * point passing a private run, apply or start method to BleConnectionGuard.runIfConnected.
 * setConnection must come first: it stores the connection and the MAC address from BandSettings,
 * resets the timing heart-rate session and the resting-heart-rate support flag, and registers the
 * change listeners on the connection. syncAllData and refreshBandData send many queries in a row
 * and register "today" items with TodayProgressBarHelper. onCommandResponseTimeout reports failed
 * items and uses TimingHeartRateSyncSession to retry timed-out heart-rate history queries.
 * Resting-heart-rate callbacks keep the connection and address they started with and drop their
 * result once either no longer matches.
 */
package com.dravelio.ring.common.ble.manager;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPCommandTimeoutInfo;
import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo;
import com.caltenex.ble.conn.callback.CRPMeasureStateCallback;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPTrainingState;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.listener.ActivityDurationListener;
import com.dravelio.ring.common.ble.listener.BloodOxygenListener;
import com.dravelio.ring.common.ble.listener.BloodPressureListener;
import com.dravelio.ring.common.ble.listener.CalorieListener;
import com.dravelio.ring.common.ble.listener.GomoreOsaListener;
import com.dravelio.ring.common.ble.listener.HeartRateListener;
import com.dravelio.ring.common.ble.listener.HrvListener;
import com.dravelio.ring.common.ble.listener.PhysicalStrengthListener;
import com.dravelio.ring.common.ble.listener.RestingHeartRateListener;
import com.dravelio.ring.common.ble.listener.SleepActionListener;
import com.dravelio.ring.common.ble.listener.SleepChangeListener;
import com.dravelio.ring.common.ble.listener.StepsChangeListener;
import com.dravelio.ring.common.ble.listener.StressChangeListener;
import com.dravelio.ring.common.ble.listener.TempChangeListener;
import com.dravelio.ring.common.ble.listener.TrainingChangeListener;
import com.dravelio.ring.common.ble.listener.WearStateChangeListener;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import com.dravelio.ring.health.sleep.utils.SleepSessionSyncCoordinator;

import app.ble.callback.MeasureStateCallback;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import logging.AppLogger;

import app.health.timing.ConfigPreferences;
import app.prefs.BandSettings;
import app.prefs.DeviceStatus;
import app.prefs.GomoreSettings;
import app.prefs.HeartRateSettings;
import app.prefs.HrvSettings;
import app.prefs.RestingHeartRate;
import app.prefs.TempSettings;
import app.recording.GlobalRecordingStreamRecorder;

/** 设备命令统一经 {@link BleConnectionGuard} 下发。 */
public class RingBleManager {
    /** 正在请求全天体力强度（按 day 去重，避免重复请求），线程安全 */
    public static final Set requestingDays = Collections.synchronizedSet(new HashSet<CRPHistoryDay>());

    /**
     * Cleared on every setConnection and set only by onRestingHeartRateSupport once the ring
     * answers. Callers read it through isRestingHeartRateSupported, which also checks that the
     * connection is still current.
     */
    private volatile boolean restingHeartRateSupported;
    /**
     * Set by setConnection and only read through isConnectionEstablished. It is false whenever
     * setConnection is given null.
     */
    private volatile boolean connected;

    /**
     * MAC address read from BandSettings when setConnection is given a non-null connection, and
     * null otherwise. isConnectionValid compares it, ignoring case, against both the captured
     * address and the current BandSettings value.
     */
    private String deviceAddress;
    /**
     * Every private run, apply and start method dereferences this field directly. refreshBandData,
     * syncAllData, queryTodayHeartRate and queryHistoryTimingHeartRate return early when it is
     * null.
     */
    private CRPBleConnection connection;

    /**
     * Kept as one instance and registered on each new connection, so the timeout path in
     * handleHeartRateTimeout notifies the same listener object the connection reports to.
     */
    private final HeartRateListener heartRateListener = new HeartRateListener();
    /**
     * Tracks which day the timing heart-rate history query is for and decides retry or continue on
     * timeout. It is reset on each setConnection.
     */
    private final TimingHeartRateSyncSession timingHeartRateSession = new TimingHeartRateSyncSession();

    /**
     * Package-private callback passed to queryMeasureState on the connection whenever
     * runMeasureStateQuery runs.
     */
    CRPMeasureStateCallback measureStateCallback = new MeasureStateCallback();

    /**
     * Holder idiom: INSTANCE is created when the holder class is first initialized, on the first
     * getInstance call, and JVM class initialization makes that happen exactly once.
     */
    private static class SingletonHolder {
        private static final RingBleManager INSTANCE = new RingBleManager();

        static RingBleManager get() {
            return INSTANCE;
        }
    }

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private RingBleManager() {
    }

    public static RingBleManager getInstance() {
        return SingletonHolder.get();
    }

    private void runTrainingQuery(int trainingId) {
        connection.queryTraining(trainingId);
    }

    private void runTrainingStateQuery() {
        connection.queryTrainingState();
    }

    private void runHistorySleepQuery(CRPHistoryDay historyDay) {
        connection.queryHistorySleep(historyDay);
    }

    private void runHistorySleepListQuery() {
        connection.queryHistorySleepList();
    }

    private void runTodaySleepQuery() {
        connection.queryHistorySleep(CRPHistoryDay.TODAY);
    }

    private void runSleepChronotypeQuery() {
        connection.querySleepChronotype();
    }

    private void runHistoryStepsQuery(CRPHistoryDay historyDay) {
        connection.queryHistorySteps(historyDay);
    }

    private void runHistoryStepsDetailsQuery(CRPHistoryDay historyDay) {
        connection.queryHistoryStepsDetails(historyDay);
    }

    private void runHistoryDailyTrainingQuery() {
        connection.queryHistoryDailyTraining();
    }

    private void runHistoryTrainingQuery() {
        connection.queryHistoryTraining();
    }

    private void runActionDetailsQuery(CRPHistoryDay historyDay) {
        connection.queryActionDetails(historyDay);
    }

    private void runHistoryActivityDurationQuery(CRPHistoryDay historyDay) {
        connection.queryHistoryActivityDuration(historyDay);
    }

    private void runHistoryCalorieQuery(CRPHistoryDay historyDay) {
        connection.queryHistoryCalorie(historyDay);
    }

    private void runHistoryTimingHrvQuery(CRPHistoryDay historyDay) {
        connection.queryHistoryTimingHrv(historyDay);
    }

    private void runTimingHrvStateQuery() {
        connection.queryTimingHrvState();
    }

    private void runHistoryTempQuery(CRPHistoryDay historyDay) {
        connection.queryHistoryTemp(historyDay);
    }

    private void runHistoryStressQuery() {
        connection.queryHistoryStress();
    }

    private void runHistoryTimingHeartRateQuery(CRPHistoryDay historyDay) {
        connection.queryHistoryTimingHeartRate(historyDay);
    }

    /**
     * True only when all three sources agree. The captured connection must be the same object as
     * the current field, and the captured address must equal deviceAddress and the BandSettings
     * MAC, ignoring case. For example, "AA:BB" matches a stored "aa:bb". After a reconnect with a
     * new connection object the identity check fails even if the address is unchanged.
     */
    private boolean isConnectionValid(CRPBleConnection expectedConn, String expectedAddr) {
        return expectedConn != null
                && expectedConn == connection
                && expectedAddr != null
                && expectedAddr.equalsIgnoreCase(deviceAddress)
                && expectedAddr.equalsIgnoreCase(BandSettings.getMacAddress());
    }

    /**
     * Compares the current fields with themselves, so in practice this checks that both are
     * non-null and that deviceAddress still matches the BandSettings MAC.
     */
    private boolean isCurrentConnectionValid() {
        return isConnectionValid(connection, deviceAddress);
    }

    /**
     * Takes the connection and address into locals so the asynchronous support answer is checked
     * against the pair it was sent for, not whatever the fields hold when it arrives.
     */
    public void queryRestingHeartRateSupport() {
        CRPBleConnection c = connection;
        String addr = deviceAddress;
        if (c == null || addr == null) {
            return;
        }
        BleConnectionGuard.runIfConnected(() -> checkRestingHeartRateSupport(c, addr));
    }

    private void checkRestingHeartRateSupport(CRPBleConnection conn, String addr) {
        // The answer arrives in a callback, so the check and the follow-up queries happen later in
        // onRestingHeartRateSupport.
        conn.querySupportRestingHeartRate(isSupport ->
                onRestingHeartRateSupport(conn, addr, isSupport));
    }

    private void onRestingHeartRateSupport(CRPBleConnection conn, String addr, boolean isSupport) {
        // Drops a late answer once setConnection has replaced the connection or the stored MAC has
        // changed, so a stale device cannot set the flag.
        if (!isConnectionValid(conn, addr)) {
            return;
        }
        // Writes the result to three places, the in-memory flag, per-address storage in
        // RestingHeartRate and the LiveData event for observers, so they agree.
        restingHeartRateSupported = isSupport;
        RestingHeartRate.setSupported(addr, isSupport);
        RingApplication.eventViewModel.restingHeartRateSupport.postValue(isSupport);
        if (isSupport) {
            // Requests one day at a time for every CRPHistoryDay whose getValue lies between 0 and
            // 14 inclusive. A value of 15 or -1 is skipped.
            for (CRPHistoryDay day : CRPHistoryDay.values()) {
                if (day.getValue() < 0 || day.getValue() > 14) {
                    continue;
                }
                queryRestingHeartRateForDayAsync(conn, addr, day);
            }
        }
    }

    private void queryRestingHeartRateForDayAsync(
            CRPBleConnection conn, String addr, CRPHistoryDay day) {
        // Checked here before handing off, and again in queryRestingHeartRateForDay when the
        // command actually runs, because the connection can change in between.
        if (!isConnectionValid(conn, addr)) {
            return;
        }
        BleConnectionGuard.runIfConnected(
                () -> queryRestingHeartRateForDay(conn, addr, day));
    }

    private void queryRestingHeartRateForDay(CRPBleConnection conn, String addr, CRPHistoryDay day) {
        if (!isConnectionValid(conn, addr)) {
            return;
        }
        // Uses the captured conn, not the field, so the command goes to the connection that was
        // validated.
        conn.queryRestingHeartRate(day);
    }

    public boolean isRestingHeartRateSupported() {
        // Returns false once the connection has gone stale, even if the last stored answer was
        // true.
        return restingHeartRateSupported && isCurrentConnectionValid();
    }

    /**
     * Registered as the connection's timeout listener in setConnection. It logs the timed-out
     * command, then updates the progress bar for commands it knows about.
     */
    private void onCommandResponseTimeout(CRPCommandTimeoutInfo info) {
        if (info == null) {
            AppLogger.warn("command response timeout: empty info");
            return;
        }
        String commandName = info.getCommandName();
        AppLogger.warn("command response timeout: " + commandName + ", params: " + info.getCommandParams());
        // A timeout on the temperature-state query is treated as "no temperature support": type 0
        // is stored and posted. getTimeoutInfoType has no entry for this command, so nothing more
        // happens for it.
        if ("queryTimingTempState".equals(commandName)) {
            TempSettings.setSupportTempType(0);
            RingApplication.eventViewModel.supportTempType.postValue(0);
        }
        // When the heart-rate handler has dealt with the timeout it returns true and the generic
        // failure report below is skipped. If it returns false, the command falls through and is
        // reported as a HEART_RATE failure.
        if ("queryHistoryTimingHeartRate".equals(commandName) && handleHeartRateTimeout(info)) {
            return;
        }
        TodayProgressBarHelper.InfoType infoType = getTimeoutInfoType(commandName);
        if (infoType != null) {
            TodayProgressBarHelper.getInstance().reportFailedProgress(infoType);
        }
    }

    /**
     * Works out which day timed out, preferring the "historyDay" parameter and falling back to the
     * session's current day. It returns false only when neither is known. Any TimeoutAction,
     * including ones other than RETRY and CONTINUE, leads to true, so the caller does not report a
     * generic failure.
     */
    private boolean handleHeartRateTimeout(CRPCommandTimeoutInfo info) {
        CRPHistoryDay day = parseHistoryDay(info);
        if (day == null) {
            day = timingHeartRateSession.getCurrentDay();
        }
        if (day == null) {
            return false;
        }
        TimingHeartRateSyncSession.TimeoutAction action = timingHeartRateSession.onTimeout(day);
        if (action == TimingHeartRateSyncSession.TimeoutAction.RETRY) {
            AppLogger.warn("retry queryHistoryTimingHeartRate: " + day);
            // Goes back through queryHistoryTimingHeartRate, which records the day in the session
            // again before sending.
            boolean sent = queryHistoryTimingHeartRate(day);
            if (!sent) {
                AppLogger.warn("retry queryHistoryTimingHeartRate not sent: " + day);
                TodayProgressBarHelper.getInstance()
                        .reportFailedProgress(TodayProgressBarHelper.InfoType.HEART_RATE);
            }
            return true;
        }
        if (action == TimingHeartRateSyncSession.TimeoutAction.CONTINUE) {
            AppLogger.warn("queryHistoryTimingHeartRate exhausted, continue: " + day);
            // After the session stops retrying, the shared listener is told the day timed out so
            // it can move on.
            heartRateListener.onTimingHeartRateTimeout(day);
        }
        return true;
    }

    private CRPHistoryDay parseHistoryDay(CRPCommandTimeoutInfo info) {
        // Reads the day by enum name from the timeout parameters; for example, the value "TODAY"
        // maps to CRPHistoryDay.TODAY. A missing map, a missing or empty value, or an unknown name
        // all give null.
        Map<String, String> params = info.getCommandParams();
        if (params == null) {
            return null;
        }
        String historyDay = params.get("historyDay");
        if (historyDay == null || historyDay.isEmpty()) {
            return null;
        }
        try {
            return CRPHistoryDay.valueOf(historyDay);
        } catch (IllegalArgumentException e) {
            AppLogger.warn("unknown history day: " + historyDay);
            return null;
        }
    }

    /**
     * Maps a timed-out command name to the progress item it belongs to. For example, all four
     * sleep commands map to SLEEP, and any unlisted name, or null, gives null so nothing is
     * reported.
     */
    private TodayProgressBarHelper.InfoType getTimeoutInfoType(String commandName) {
        if (commandName == null) {
            return null;
        }
        switch (commandName) {
            case "queryHistorySleepList":
            case "querySleepInfo":
            case "querySleepDetails":
            case "queryHistorySleep":
                return TodayProgressBarHelper.InfoType.SLEEP;
            case "queryHistoryTimingHrv":
                return TodayProgressBarHelper.InfoType.HRV;
            case "queryHistoryTimingBloodOxygen":
                return TodayProgressBarHelper.InfoType.BLOOD_OXYGEN;
            case "queryHistoryTimingHeartRate":
                return TodayProgressBarHelper.InfoType.HEART_RATE;
            case "queryHistorySteps":
                return TodayProgressBarHelper.InfoType.ACTIVITY;
            case "queryHistoryStepsDetails":
                return TodayProgressBarHelper.InfoType.STEP;
            case "queryHistoryTimingStress":
                return TodayProgressBarHelper.InfoType.STRESS;
            default:
                return null;
        }
    }

    /**
     * Accepts null to mean disconnected. In that case the fields are cleared and no listeners are
     * set.
     */
    public void setConnection(CRPBleConnection connection) {
        this.connection = connection;
        // Resets the heart-rate retry state first so a timeout from the old connection cannot
        // reuse its day or retry count.
        timingHeartRateSession.reset();
        this.connected = connection != null;
        // The address is taken from BandSettings at this moment, so later isConnectionValid checks
        // fail if the stored MAC is changed without calling setConnection again.
        this.deviceAddress = connection != null ? BandSettings.getMacAddress() : null;
        this.restingHeartRateSupported = false;
        if (deviceAddress != null) {
            RestingHeartRate.setSupported(deviceAddress, false);
        }
        // Posted even on disconnect, so observers always see support reset to false until the new
        // connection answers queryRestingHeartRateSupport.
        RingApplication.eventViewModel.restingHeartRateSupport.postValue(false);

        if (connection != null) {
            // The timeout value and the timeout listener are set before the other listeners, so
            // every command sent after setConnection returns is covered by
            // onCommandResponseTimeout.
            connection.setCommandResponseTimeout(5000);
            connection.setCommandResponseTimeoutListener(this::onCommandResponseTimeout);
            // Most listeners are new instances on each connection. The heart-rate listener is the
            // shared field, and the resting-heart-rate listener is given the address captured
            // above.
            connection.setActionDetailsListener(new SleepActionListener());
            connection.setStepsChangeListener(new StepsChangeListener());
            connection.setCalorieChangeListener(new CalorieListener());
            connection.setActivityDurationChangeListener(new ActivityDurationListener());
            connection.setSleepChangeListener(new SleepChangeListener());
            connection.setHeartRateChangeListener(heartRateListener);
            connection.setBloodOxygenChangeListener(new BloodOxygenListener());
            connection.setTrainingListener(new TrainingChangeListener());
            connection.setHrvChangeListener(new HrvListener());
            connection.setTempChangeListener(new TempChangeListener());
            connection.setStressChangeListener(new StressChangeListener());
            connection.setWearStateChangeListener(new WearStateChangeListener());
            connection.setBloodPressureListener(new BloodPressureListener());
            connection.setPhysicalStrengthListener(new PhysicalStrengthListener());
            connection.setGomoreOsaListener(new GomoreOsaListener());
            connection.setSleepStateListener(SleepSessionSyncCoordinator.getInstance()::onSleepStateChange);
            connection.setRestingHeartRateListener(new RestingHeartRateListener(deviceAddress));
        }
    }

    public void queryMeasureState() {
        AppLogger.debug("queryMeasureState");
        // Sends the query with the measureStateCallback field as the reply target.
        BleConnectionGuard.runIfConnected(this::runMeasureStateQuery);
    }

    private void runMeasureStateQuery() {
        connection.queryMeasureState(measureStateCallback);
    }

    /**
     * The start and stop measurement methods return the boolean from runIfConnected, so callers
     * can tell whether the command was passed on.
     */
    public boolean startMeasureTemp() {
        AppLogger.debug("startMeasureTemp");
        return BleConnectionGuard.runIfConnected(this::startTempMeasure);
    }

    private void startTempMeasure() {
        connection.startMeasureTemp();
    }

    public boolean stopMeasureTemp() {
        AppLogger.debug("stopMeasureTemp");
        return BleConnectionGuard.runIfConnected(this::stopTempMeasure);
    }

    private void stopTempMeasure() {
        connection.stopMeasureTemp();
    }

    public boolean startMeasureHeartRate() {
        return BleConnectionGuard.runIfConnected(this::startHeartRateMeasure);
    }

    private void startHeartRateMeasure() {
        connection.startMeasureHeartRate();
    }

    public boolean stopMeasureHeartRate() {
        return BleConnectionGuard.runIfConnected(this::stopHeartRateMeasure);
    }

    private void stopHeartRateMeasure() {
        connection.stopMeasureHeartRate();
    }

    public boolean startMeasureBloodOxygen() {
        return BleConnectionGuard.runIfConnected(this::startBloodOxygenMeasure);
    }

    private void startBloodOxygenMeasure() {
        connection.startMeasureBloodOxygen();
    }

    public boolean stopMeasureBloodOxygen() {
        return BleConnectionGuard.runIfConnected(this::stopBloodOxygenMeasure);
    }

    private void stopBloodOxygenMeasure() {
        connection.stopMeasureBloodOxygen();
    }

    public boolean startMeasureHrv() {
        return BleConnectionGuard.runIfConnected(this::startHrvMeasure);
    }

    private void startHrvMeasure() {
        connection.startMeasureHrv();
    }

    public boolean stopMeasureHrv() {
        return BleConnectionGuard.runIfConnected(this::stopHrvMeasure);
    }

    private void stopHrvMeasure() {
        connection.stopMeasureHrv();
    }

    public boolean startMeasureStress() {
        return BleConnectionGuard.runIfConnected(this::startStressMeasure);
    }

    private void startStressMeasure() {
        connection.startMeasureStress();
    }

    public boolean stopMeasureStress() {
        return BleConnectionGuard.runIfConnected(this::stopStressMeasure);
    }

    private void stopStressMeasure() {
        connection.stopMeasureStress();
    }

    public void refreshBandData() {
        refreshBandData(true);
    }

    /**
     * A lighter subset of syncAllData for an existing connection. It skips training, interval
     * settings, Gomore setup and resting heart rate, and leaves existing physical-strength
     * requests in place. With includeSleepQuery false, no sleep query is sent.
     */
    public void refreshBandData(boolean includeSleepQuery) {
        if (connection == null) {
            return;
        }
        AppLogger.debug("refreshBandData"
                + " includeSleepQuery=" + includeSleepQuery);
        queryTodaySteps();
        CRPHistoryDay day = CRPHistoryDay.TODAY;
        queryHistoryStepsDetails(day);
        if (includeSleepQuery) {
            // Devices that support Gomore get the sleep list query; others get today's sleep only.
            if (GomoreSettings.isGomoreSupported()) {
                queryHistorySleepList();
            } else {
                syncTodaySleep();
            }
        }
        queryHistoryCalorie(day);
        queryHistoryActivityDuration(day);
        SleepSessionSyncCoordinator.getInstance().onConnectedOverlay();
        queryActionDetails(day);
        syncTodayHeartRate();
        queryHistoryTimingHrv(day);
        querySupportBloodOxygenType();
        queryTimingStressState();
        queryTodayTemp();
        // Skipped when TODAY is still in requestingDays from an earlier call that has not
        // completed.
        queryFullDayPhysicalStrength(day);
    }

    /**
     * Removes the day so the next queryFullDayPhysicalStrength for it is sent again.
     */
    public void onFullDayPhysicalStrengthCompleted(CRPHistoryDay day) {
        requestingDays.remove(day);
        AppLogger.debug("queryFullDayPhysicalStrength Completed querying " + day);
    }

    /**
     * Clears every pending day, so the next query for any day is sent. syncAllData calls this
     * before requesting TODAY.
     */
    public void resetPhysicalStrengthRequests() {
        requestingDays.clear();
        AppLogger.warn("physicalStrengthRequestingDays reset all");
    }

    public void restart() {
        BleConnectionGuard.runIfConnected(this::runRestart);
    }

    private void runRestart() {
        connection.restart();
    }

    /**
     * Registers HEART_RATE with the progress helper before the null check, then returns false
     * without sending when there is no connection.
     */
    public boolean queryTodayHeartRate() {
        AppLogger.debug("queryTodayHeartRate");
        TodayProgressBarHelper.getInstance().requestInfoType(TodayProgressBarHelper.InfoType.HEART_RATE);
        if (connection == null) {
            return false;
        }
        // Records TODAY as the current day so a timeout without a "historyDay" parameter still
        // resolves to this day in handleHeartRateTimeout.
        timingHeartRateSession.updateCurrentDay(CRPHistoryDay.TODAY);
        return BleConnectionGuard.runIfConnected(this::runTodayHeartRateHistoryQuery);
    }

    private void runTodayHeartRateHistoryQuery() {
        connection.queryHistoryTimingHeartRate(CRPHistoryDay.TODAY);
    }

    public void queryHistoryTraining() {
        AppLogger.debug("queryHistoryTraining");
        BleConnectionGuard.runIfConnected(this::runHistoryTrainingQuery);
    }

    public void queryTrainingState() {
        AppLogger.debug("queryTrainingState： ");
        BleConnectionGuard.runIfConnected(this::runTrainingStateQuery);
    }


    public void queryTraining(int trainingId) {
        AppLogger.debug("queryTraining  id： " + trainingId);
        BleConnectionGuard.runIfConnected(() -> runTrainingQuery(trainingId));
    }

    public void queryHistorySleep(CRPHistoryDay historyDay) {
        AppLogger.debug("queryHistorySleep ");
        // With a day, a device query is sent. With null, nothing is sent: the sleep sync is marked
        // finished right away, with the current time stored, the completed event posted and SLEEP
        // progress reported.
        if (historyDay != null) {
            AppLogger.debug("queryHistorySleep historyDay: " + historyDay);
            BleConnectionGuard.runIfConnected(() -> runHistorySleepQuery(historyDay));
        } else {
            // 无指定日期：记录睡眠同步时间并通知睡眠数据已更新
            ConfigPreferences.getInstance().putLong("sleep_last_sync_time", System.currentTimeMillis());
            RingApplication.eventViewModel.sleepSyncCompleted.postValue(true);
            TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.SLEEP);

        }
    }

    public void queryHistorySleepList() {
        AppLogger.debug("queryHistorySleepList");
        // Both sleep entry points register SLEEP before sending, so their timeouts map back to
        // SLEEP in getTimeoutInfoType.
        TodayProgressBarHelper.getInstance().requestInfoType(TodayProgressBarHelper.InfoType.SLEEP);
        BleConnectionGuard.runIfConnected(this::runHistorySleepListQuery);
    }

    public void syncTodaySleep() {
        AppLogger.debug("syncTodaySleep");
        TodayProgressBarHelper.getInstance().requestInfoType(TodayProgressBarHelper.InfoType.SLEEP);
        BleConnectionGuard.runIfConnected(this::runTodaySleepQuery);
    }

    public void querySleepChronotype() {
        AppLogger.debug("querySleepChronotype");
        BleConnectionGuard.runIfConnected(this::runSleepChronotypeQuery);
    }

    public void queryHistorySteps(CRPHistoryDay historyDay) {
        AppLogger.debug("queryHistorySteps");
        if (historyDay != null) {
            // Only TODAY registers the ACTIVITY progress item; other days are sent without
            // progress tracking. A null day sends nothing.
            if (historyDay == CRPHistoryDay.TODAY) {
                TodayProgressBarHelper.getInstance().requestInfoType(TodayProgressBarHelper.InfoType.ACTIVITY);
            }
            BleConnectionGuard.runIfConnected(() -> runHistoryStepsQuery(historyDay));
        }
    }

    public void queryHistoryStepsDetails(CRPHistoryDay historyDay) {
        AppLogger.debug("queryHistoryStepsDetails: " + historyDay);
        if (historyDay != null) {
            // Same rule for steps details, using the STEP item; a null day sends nothing.
            if (historyDay == CRPHistoryDay.TODAY) {
                TodayProgressBarHelper.getInstance().requestInfoType(TodayProgressBarHelper.InfoType.STEP);
            }
            BleConnectionGuard.runIfConnected(() -> runHistoryStepsDetailsQuery(historyDay));
        }
    }

    public void queryHistoryDailyTraining() {
        AppLogger.debug("queryHistoryDailyTraining： ");
        BleConnectionGuard.runIfConnected(this::runHistoryDailyTrainingQuery);
    }


    /**
     * Unlike the neighbouring history queries, the day is passed on without a null check.
     */
    public void queryActionDetails(CRPHistoryDay historyDay) {
        BleConnectionGuard.runIfConnected(() -> runActionDetailsQuery(historyDay));
    }

    public void queryHistoryActivityDuration(CRPHistoryDay historyDay) {
        AppLogger.debug("queryHistoryActivityDuration: " + historyDay);
        if (historyDay != null) {
            BleConnectionGuard.runIfConnected(() -> runHistoryActivityDurationQuery(historyDay));
        }
    }

    public void queryHistoryCalorie(CRPHistoryDay historyDay) {
        AppLogger.debug("queryHistoryCalorie: " + historyDay);
        if (historyDay != null) {
            BleConnectionGuard.runIfConnected(() -> runHistoryCalorieQuery(historyDay));
        }
    }

    public void queryHistoryTimingHrv(CRPHistoryDay historyDay) {
        AppLogger.debug("queryHistoryTimingHrv " + historyDay);
        // Only TODAY registers HRV progress, but the query is sent for any day, including null.
        if (historyDay == CRPHistoryDay.TODAY) {
            TodayProgressBarHelper.getInstance().requestInfoType(TodayProgressBarHelper.InfoType.HRV);
        }
        BleConnectionGuard.runIfConnected(() -> runHistoryTimingHrvQuery(historyDay));
    }

    public void queryHistoryTemp(CRPHistoryDay historyDay) {
        AppLogger.debug("queryHistoryTemp: " + historyDay);
        BleConnectionGuard.runIfConnected(() -> runHistoryTempQuery(historyDay));
    }

    public void queryHistoryStress() {
        AppLogger.debug("queryHistoryStress");
        BleConnectionGuard.runIfConnected(this::runHistoryStressQuery);
    }

    /**
     * Returns false without touching the session when the day or connection is null. Otherwise the
     * session's current day is updated before sending, so a retry or timeout refers to this day.
     * The result is used by the retry path in handleHeartRateTimeout.
     */
    public boolean queryHistoryTimingHeartRate(CRPHistoryDay historyDay) {
        if (historyDay == null || connection == null) {
            return false;
        }
        timingHeartRateSession.updateCurrentDay(historyDay);
        AppLogger.debug("queryHistoryTimingHeartRate: " + historyDay);
        return BleConnectionGuard.runIfConnected(() -> runHistoryTimingHeartRateQuery(historyDay));
    }

    /**
     * Passes the day to the session's markDayCompleted and returns its result.
     */
    public boolean isHeartRateDaySynced(CRPHistoryDay historyDay) {
        return timingHeartRateSession.markDayCompleted(historyDay);
    }

    public void sendBindingReminder() {
        AppLogger.debug("sendBindingReminder");
        BleConnectionGuard.runIfConnected(this::runSendBindingReminder);
    }

    private void runSendBindingReminder() {
        connection.sendBindingReminder();
    }

    public void querySupportBloodOxygenType() {
        BleConnectionGuard.runIfConnected(this::runSupportBloodOxygenTypeQuery);
    }

    private void runSupportBloodOxygenTypeQuery() {
        connection.querySupportBloodOxygenType();
    }

    public void queryHistoryHrv() {
        BleConnectionGuard.runIfConnected(this::runHistoryHrvQuery);
    }

    private void runHistoryHrvQuery() {
        connection.queryHistoryHrv();
    }

    /**
     * Private; called only from syncAllData.
     */
    private void scheduleHistoryBloodOxygenQuery() {
        AppLogger.debug("queryHistoryBloodOxygen");
        BleConnectionGuard.runIfConnected(this::runHistoryBloodOxygenQuery);
    }

    private void runHistoryBloodOxygenQuery() {
        connection.queryHistoryBloodOxygen();
    }

    public void queryTimingHrvState() {
        BleConnectionGuard.runIfConnected(this::runTimingHrvStateQuery);
    }

    public void queryTimingStress(CRPHistoryDay historyDay) {
        BleConnectionGuard.runIfConnected(() -> runHistoryTimingStressQuery(historyDay));
    }

    private void runHistoryTimingStressQuery(CRPHistoryDay historyDay) {
        connection.queryHistoryTimingStress(historyDay);
    }

    public void queryTimingStressState() {
        BleConnectionGuard.runIfConnected(this::runTimingStressStateQuery);
    }

    private void runTimingStressStateQuery() {
        connection.queryTimingStressState();
    }

    public void queryTimingTempState() {
        BleConnectionGuard.runIfConnected(this::runTimingTempStateQuery);
    }

    private void runTimingTempStateQuery() {
        connection.queryTimingTempState();
    }

    public void queryTimingBloodOxygen(CRPHistoryDay historyDay) {
        AppLogger.debug("queryTimingBloodOxygen: " + historyDay);
        BleConnectionGuard.runIfConnected(() -> runTimingBloodOxygenQuery(historyDay));
    }

    private void runTimingBloodOxygenQuery(CRPHistoryDay historyDay) {
        connection.queryHistoryTimingBloodOxygen(historyDay);
    }

    public void queryTimingBloodOxygenState() {
        BleConnectionGuard.runIfConnected(this::runTimingBloodOxygenStateQuery);
    }

    private void runTimingBloodOxygenStateQuery() {
        connection.queryTimingBloodOxygenState();
    }

    public void queryTimingHeartRateState() {
        AppLogger.debug("查询心率开关状态 :");
        BleConnectionGuard.runIfConnected(this::runTimingHeartRateStateQuery);
    }

    private void runTimingHeartRateStateQuery() {
        connection.queryTimingHeartRateState();
    }

    public void sendTimingBloodOxygenInterval(int intervals) {
        AppLogger.debug("sendTimingBloodOxygenInterval: " + intervals);
        BleConnectionGuard.runIfConnected(() -> applyTimingBloodOxygen(intervals));
    }

    private void applyTimingBloodOxygen(int intervals) {
        // A positive interval enables timed blood-oxygen measurement with that value, and zero or
        // a negative value disables it. For example, 30 gives enableTimingBloodOxygen(30) and 0
        // gives disableTimingBloodOxygen().
        if (intervals > 0) {
            connection.enableTimingBloodOxygen(intervals);
        } else {
            connection.disableTimingBloodOxygen();
        }
    }

    public void sendTimingHrvInterval(int intervals) {
        AppLogger.debug("sendTimingHRVInterval: " + intervals);
        BleConnectionGuard.runIfConnected(() -> applyTimingHrv(intervals));
    }

    private void applyTimingHrv(int intervals) {
        // Same rule as blood oxygen: intervals above 0 enable timed HRV with that value, anything
        // else disables it.
        if (intervals > 0) {
            connection.enableTimingHrv(intervals);
        } else {
            connection.disableTimingHrv();
        }
    }

    public void sendTimingHeartRateInterval(int intervals) {
        AppLogger.debug("sendTimingHeartRateInterval: " + intervals);
        BleConnectionGuard.runIfConnected(() -> applyTimingHeartRate(intervals));
    }

    private void applyTimingHeartRate(int intervals) {
        // Intervals above 0 enable timed heart rate; 0 or less disables it.
        if (intervals > 0) {
            connection.enableTimingHeartRate(intervals);
        } else {
            connection.disableTimingHeartRate();
        }
    }

    public void syncTimingHrvInterval() {
        // Defaults are ensured before the values are read. When HRV is switched off, 0 is sent,
        // which makes applyTimingHrv disable timed HRV on the device.
        HrvSettings.ensureHrvDefaults();
        int intervalUnits = HrvSettings.isHrvEnabled()
                ? HrvSettings.getIntervalMinutes()
                : 0;
        sendTimingHrvInterval(intervalUnits);
    }

    public void sendTimingStressInterval(int intervals) {
        AppLogger.debug("sendTimingStressInterval: " + intervals);
        BleConnectionGuard.runIfConnected(() -> applyTimingStress(intervals));
    }

    private void applyTimingStress(int intervals) {
        // Intervals above 0 enable timed stress; 0 or less disables it.
        if (intervals > 0) {
            connection.enableTimingStress(intervals);
        } else {
            connection.disableTimingStress();
        }
    }

    public void queryGomoreOsaState() {
        BleConnectionGuard.runIfConnected(this::runGomoreOsaStateQuery);
    }

    private void runGomoreOsaStateQuery() {
        connection.queryGomoreOsaState();
    }

    public void queryGomoreOsaOutput() {
        BleConnectionGuard.runIfConnected(this::runGomoreOsaOutputQuery);
    }

    private void runGomoreOsaOutputQuery() {
        connection.queryGomoreOsaOutput();
    }

    public void queryGomoreOsaInput() {
        BleConnectionGuard.runIfConnected(this::runGomoreOsaInputQuery);
    }

    private void runGomoreOsaInputQuery() {
        connection.queryGomoreOsaInput();
    }

    public void sendSleepEnd() {
        AppLogger.debug("sendSleepEnd");
        BleConnectionGuard.runIfConnected(this::runSendSleepEnd);
    }

    private void runSendSleepEnd() {
        connection.sendSleepEnd();
    }

    public void sendGomoreKey(String gomoreKey) {
        // The key string is passed to the device unchanged.
        BleConnectionGuard.runIfConnected(() -> runSendGomoreKey(gomoreKey));
    }

    private void runSendGomoreKey(String gomoreKey) {
        connection.sendGomoreKey(gomoreKey);
    }

    public void querySupportGomore() {
        BleConnectionGuard.runIfConnected(this::runSupportGomoreQuery);
    }

    private void runSupportGomoreQuery() {
        connection.querySupportGomore();
    }

    public void querySavedGomoreKey() {
        BleConnectionGuard.runIfConnected(this::runSavedGomoreKeyQuery);
    }

    private void runSavedGomoreKeyQuery() {
        connection.querySavedGomoreKey();
    }

    public void queryGomoreEuid() {
        BleConnectionGuard.runIfConnected(this::runGomoreEuidQuery);
    }

    private void runGomoreEuidQuery() {
        connection.queryGomoreEUID();
    }

    private void runCurrentStepsQuery() {
        connection.queryCurrentSteps();
    }

    /**
     * Convenience wrappers that send the matching per-day query for CRPHistoryDay.TODAY.
     */
    public void queryTodayTemp() {
        AppLogger.debug("queryTodayTemp");
        queryHistoryTemp(CRPHistoryDay.TODAY);
    }

    public void queryTodayStress() {
        AppLogger.debug("queryTodayStress");
        queryTimingStress(CRPHistoryDay.TODAY);
    }

    public void queryTodayBloodOxygen() {
        AppLogger.debug("queryTodayBloodOxygen");
        queryTimingBloodOxygen(CRPHistoryDay.TODAY);
    }

    public void queryTodaySteps() {
        AppLogger.debug("queryTodaySteps");
        // Registers STEP progress before the current-steps query, the same item
        // queryHistoryStepsDetails(TODAY) registers.
        TodayProgressBarHelper.getInstance().requestInfoType(TodayProgressBarHelper.InfoType.STEP);
        BleConnectionGuard.runIfConnected(this::runCurrentStepsQuery);
    }

    public void syncTodayHeartRate() {
        // Calls queryTodayHeartRate and only logs whether it was sent.
        AppLogger.debug("syncTodayHeartRate: " + queryTodayHeartRate());
    }

    public boolean startMeasureBloodPressure() {
        AppLogger.debug("startMeasureBloodPressure");
        return BleConnectionGuard.runIfConnected(this::startBloodPressureMeasure);
    }

    private void startBloodPressureMeasure() {
        connection.startMeasureBloodPressure();
    }

    public boolean stopMeasureBloodPressure() {
        AppLogger.debug("stopMeasureBloodPressure");
        return BleConnectionGuard.runIfConnected(this::stopBloodPressureMeasure);
    }

    private void stopBloodPressureMeasure() {
        connection.stopMeasureBloodPressure();
    }

    public void queryCurrentPhysicalStrength() {
        BleConnectionGuard.runIfConnected(this::runCurrentPhysicalStrengthQuery);
    }

    private void runCurrentPhysicalStrengthQuery() {
        connection.queryCurrentPhysicalStrength();
    }

    /**
     * Removes duplicate requests by day: the day stays in requestingDays from here until
     * onFullDayPhysicalStrengthCompleted or resetPhysicalStrengthRequests. For example, two
     * refreshBandData calls before the first answer send TODAY only once. The day is recorded
     * before the null check, so null is added to the set but no command is sent.
     */
    public void queryFullDayPhysicalStrength(CRPHistoryDay day) {
        if (requestingDays.contains(day)) {
            AppLogger.debug("queryFullDayPhysicalStrength requesting " + day + ", skip query");
            return;
        }
        requestingDays.add(day);
        AppLogger.debug("queryFullDayPhysicalStrength " + day);
        if (day != null) {
            BleConnectionGuard.runIfConnected(() -> runFullDayPhysicalStrengthQuery(day));
        }
    }

    private void runFullDayPhysicalStrengthQuery(CRPHistoryDay day) {
        connection.queryFullDayPhysicalStrength(day);
    }

    public void queryDailyTraining(int trainingId) {
        AppLogger.debug("queryDailyTraining  id： " + trainingId);
        BleConnectionGuard.runIfConnected(() -> runDailyTrainingQuery(trainingId));
    }

    private void runDailyTrainingQuery(int trainingId) {
        connection.queryDailyTraining(trainingId);
    }

    public void startTraining(byte sportId, CRPTrainingGoalsInfo trainingGoalsInfo) {
        // The sport id is logged as an int, so it appears as a signed number.
        AppLogger.debug("startTraining: " + (int) sportId);
        BleConnectionGuard.runIfConnected(() -> startTrainingSession(sportId, trainingGoalsInfo));
    }

    private void startTrainingSession(byte sportId, CRPTrainingGoalsInfo trainingGoalsInfo) {
        connection.startTraining(sportId, trainingGoalsInfo);
    }

    public void setTrainingState(CRPTrainingState state, CRPTrainingGoalsInfo trainingGoalsInfo) {
        AppLogger.debug("setTrainingState: " + state);
        BleConnectionGuard.runIfConnected(() -> sendTrainingState(state, trainingGoalsInfo));
    }

    private void sendTrainingState(CRPTrainingState state, CRPTrainingGoalsInfo trainingGoalsInfo) {
        connection.sendTrainingState(state, trainingGoalsInfo);
    }

    public void querySupportTraining() {
        BleConnectionGuard.runIfConnected(this::runSupportTrainingQuery);
    }

    private void runSupportTrainingQuery() {
        connection.querySupportTraining();
    }

    public void querySleepDetails(int id) {
        AppLogger.debug("querySleepDetails id: " + id);
        BleConnectionGuard.runIfConnected(() -> runSleepDetailsQuery(id));
    }

    private void runSleepDetailsQuery(int id) {
        connection.querySleepDetails(id);
    }

    public void querySleepInfo(int id) {
        AppLogger.debug("querySleepInfo id: " + id);
        BleConnectionGuard.runIfConnected(() -> runSleepInfoQuery(id));
    }

    private void runSleepInfoQuery(int id) {
        connection.querySleepInfo(id);
    }

    /** 查询设备当前睡眠状态 */
    public void querySleepState() {
        // The command reaches runSleepStateQuery, whose replies are handled by the sleep-state
        // listener that setConnection wires to SleepSessionSyncCoordinator.
        AppLogger.debug("querySleepState");
        BleConnectionGuard.runIfConnected(this::runSleepStateQuery);
    }

    private void runSleepStateQuery() {
        // Reads the field once so the null check and the call use the same reference.
        CRPBleConnection conn = connection;
        if (conn != null) {
            conn.querySleepState();
        }
    }

    /**
     * Returns the flag set by setConnection, which only says that a non-null connection was given.
     * It does not check the address, unlike isConnectionValid.
     */
    public boolean isConnectionEstablished() {
        return connected;
    }

    public void syncTimingHeartRateInterval() {
        // Only positive intervals are sent, so a stored 0 or less leaves the device's timed
        // heart-rate setting as it is instead of disabling it.
        int intervals = HeartRateSettings.getIntervalUnits();
        AppLogger.debug("获取当前设置心率间隔: " + intervals);
        if (intervals > 0) {
            sendTimingHeartRateInterval(intervals);
        }
    }

    /**
     * 设备全量同步数据。
     */
    public void syncAllData() {
        // Without a connection nothing is sent, not even the recording init below.
        if (connection == null) {
            return;
        }

        // The recording recorder is initialized and the recording state queried before the data
        // queries are sent.
        GlobalRecordingStreamRecorder.getInstance().init(RingApplication.getAppContext());
        RecordingManager.getInstance().queryRecordingState();

        // Clears stale pending days so the queryFullDayPhysicalStrength(TODAY) near the end is not
        // skipped because of a request from an earlier connection.
        resetPhysicalStrengthRequests();
        // The binding reminder is sent once: the first-connect flag is cleared right after it is
        // sent.
        if (DeviceStatus.isFirstConnect()) {
            sendBindingReminder();
            DeviceStatus.setFirstConnect(false);
        }

        // Gomore support and the saved key are asked for only while still unknown or missing.
        if (!GomoreSettings.isGomoreSupported()) {
            querySupportGomore();
        }
        if (!GomoreSettings.hasGomoreKey()) {
            querySavedGomoreKey();
        }

        queryTodaySteps();
        queryMeasureState();
        queryTrainingState();
        queryHistoryTraining();
        queryHistorySteps(CRPHistoryDay.TODAY);
        queryHistoryStepsDetails(CRPHistoryDay.TODAY);
        queryHistoryCalorie(CRPHistoryDay.TODAY);
        queryHistoryActivityDuration(CRPHistoryDay.TODAY);
        // Chooses the sleep query the same way as refreshBandData, based on the stored Gomore
        // support at this moment.
        if (GomoreSettings.isGomoreSupported()) {
            queryHistorySleepList();
        } else {
            syncTodaySleep();
        }
        SleepSessionSyncCoordinator.getInstance().onConnectedOverlay();
        queryHistoryDailyTraining();
        queryActionDetails(CRPHistoryDay.TODAY);
        // The heart-rate and HRV interval settings are sent before today's heart-rate history is
        // requested.
        syncTimingHeartRateInterval();
        syncTimingHrvInterval();
        syncTodayHeartRate();
        queryTimingHrvState();
        queryHistoryTimingHrv(CRPHistoryDay.TODAY);
        queryHistoryTemp(CRPHistoryDay.TODAY);
        queryTimingTempState();
        queryHistoryStress();
        scheduleHistoryHeartRateQuery();
        queryHistoryHrv();
        scheduleHistoryBloodOxygenQuery();
        querySupportBloodOxygenType();
        BleManager.getInstance().queryActivationState();
        queryTimingStressState();
        queryCurrentPhysicalStrength();
        queryFullDayPhysicalStrength(CRPHistoryDay.TODAY);
        queryTimingHeartRateState();
        queryGomoreOsaState();
        // Sent last. Its answer arrives in onRestingHeartRateSupport, which then requests each day
        // from 0 to 14 while the connection is still valid.
        queryRestingHeartRateSupport();
    }

    /**
     * Private; called only from syncAllData.
     */
    private void scheduleHistoryHeartRateQuery() {
        BleConnectionGuard.runIfConnected(this::runHistoryHeartRateQuery);
    }

    private void runHistoryHeartRateQuery() {
        connection.queryHistoryHeartRate();
    }
}
