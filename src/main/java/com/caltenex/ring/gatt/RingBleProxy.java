package com.caltenex.ring.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

import app.battery.BatteryReporter;
import app.ble.command.RecordingCommands;
import app.ble.command.TimeSyncUtils;
import app.ble.command.TrainingGoalCommands;
import log.LogIndexStore;
import log.LogPacket;
import log.LogQueue;
import app.history.parser.ActionDetailsCollector;
import app.history.parser.ActivityReminderParser;
import app.history.parser.AlarmParser;
import app.history.parser.DayDataParser;
import app.history.parser.EnergyConsumptionParser;
import app.history.parser.FlashLogParser;
import app.history.parser.GoalsParser;
import app.history.parser.GsensorParser;
import app.history.parser.HistoryTempParser;
import app.history.parser.MenstrualParser;
import app.history.parser.OsaParser;
import app.history.parser.PacketParser;
import app.history.parser.PhysicalStrengthParser;
import app.history.parser.RecordingParser;
import app.history.parser.RespiratoryRateParser;
import app.history.parser.RestingHeartRateParser;
import app.history.parser.SettingParser;
import app.history.parser.SleepParser;
import app.history.parser.StepsParser;
import app.history.parser.TestResultParser;
import app.history.parser.TimingBloodOxygenManager;
import app.history.parser.TimingHeartRateManager;
import app.history.parser.TimingHrvParser;
import app.history.parser.TimingStressParser;
import app.history.parser.TrainingParser;
import app.history.parser.VoltageParser;
import timeout.ConnectionCleaner;
import app.ble.message.MessageKeys;
import otastate.OtaStateManager;
import com.caltenex.ble.conn.bean.CRPActionDetailsInfo;
import com.caltenex.ble.conn.bean.CRPActivityDurationInfo;
import com.caltenex.ble.conn.bean.CRPActivityReminderInfo;
import com.caltenex.ble.conn.bean.CRPCalorieDetailsInfo;
import com.caltenex.ble.conn.bean.CRPCommandTimeoutInfo;
import com.caltenex.ble.conn.bean.CRPDailyTrainingHeartRateRangeInfo;
import com.caltenex.ble.conn.bean.CRPDailyTrainingInfo;
import com.caltenex.ble.conn.bean.CRPFlashLogGenerateResult;
import com.caltenex.ble.conn.bean.CRPFlashLogStateInfo;
import com.caltenex.ble.conn.bean.CRPGomoreEnergyConsumptionInfo;
import com.caltenex.ble.conn.bean.CRPGomoreMenstrualAnalyzeInfo;
import com.caltenex.ble.conn.bean.CRPGomoreMenstrualPredictionInfo;
import com.caltenex.ble.conn.bean.CRPGomoreOsaInputInfo;
import com.caltenex.ble.conn.bean.CRPGomoreOsaOutputInfo;
import com.caltenex.ble.conn.bean.CRPGomoreRestingRespiratoryRateInfo;
import com.caltenex.ble.conn.bean.CRPGomoreTestInfo;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryTempInfo;
import com.caltenex.ble.conn.bean.CRPPhysicalStrengthInfo;
import com.caltenex.ble.conn.bean.CRPRecordingConfigInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStateInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStorageInfo;
import com.caltenex.ble.conn.bean.CRPRestingHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPSettingInfo;
import com.caltenex.ble.conn.bean.CRPSleepChronotypeInfo;
import com.caltenex.ble.conn.bean.CRPSleepDetailsInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.bean.CRPStepsDetailsInfo;
import com.caltenex.ble.conn.bean.CRPStepsInfo;
import com.caltenex.ble.conn.bean.CRPSupportTestInfo;
import com.caltenex.ble.conn.bean.CRPTestResultInfo;
import com.caltenex.ble.conn.bean.CRPTimingBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPTimingHrvInfo;
import com.caltenex.ble.conn.bean.CRPTimingStressInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.bean.CRPVoltageInfo;
import com.caltenex.ble.conn.callback.CRPActivationStateCallback;
import com.caltenex.ble.conn.callback.CRPAlarmCallback;
import com.caltenex.ble.conn.callback.CRPCalibrationCallback;
import com.caltenex.ble.conn.callback.CRPCalibrationStateCallback;
import com.caltenex.ble.conn.callback.CRPDeviceSNCallback;
import com.caltenex.ble.conn.callback.CRPFirmwareHashCallback;
import com.caltenex.ble.conn.callback.CRPFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPGomoreLogCallback;
import com.caltenex.ble.conn.callback.CRPGomoreVersionCallback;
import com.caltenex.ble.conn.callback.CRPHardwareCheckCallback;
import com.caltenex.ble.conn.callback.CRPHeartRateAlertCallback;
import com.caltenex.ble.conn.callback.CRPLightSwitchCallback;
import com.caltenex.ble.conn.callback.CRPMeasureStateCallback;
import com.caltenex.ble.conn.callback.CRPMessageCallback;
import com.caltenex.ble.conn.callback.CRPPhoneUUIDResultCallback;
import com.caltenex.ble.conn.callback.CRPPhoneUUIDStateCallback;
import com.caltenex.ble.conn.callback.CRPProductTypeCallback;
import com.caltenex.ble.conn.callback.CRPRFPowerCallback;
import com.caltenex.ble.conn.callback.CRPReadBookModeCallback;
import com.caltenex.ble.conn.callback.CRPRealTimeHeartRateStateCallback;
import com.caltenex.ble.conn.callback.CRPRecordingModeCallback;
import com.caltenex.ble.conn.callback.CRPRecordingRealtimeTranslationCallback;
import com.caltenex.ble.conn.callback.CRPRecordingRealtimeTranslationSupportCallback;
import com.caltenex.ble.conn.callback.CRPRestartCountCallback;
import com.caltenex.ble.conn.callback.CRPRestingHeartRateSupportCallback;
import com.caltenex.ble.conn.callback.CRPSendCmdCountCallback;
import com.caltenex.ble.conn.callback.CRPSettingCallback;
import com.caltenex.ble.conn.callback.CRPSosStateCallback;
import com.caltenex.ble.conn.callback.CRPVibrationLevelCallback;
import com.caltenex.ble.conn.listener.CRPActionDetailsListener;
import com.caltenex.ble.conn.listener.CRPActivityDurationChangeListener;
import com.caltenex.ble.conn.listener.CRPActivityReminderListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPCalorieChangeListener;
import com.caltenex.ble.conn.listener.CRPDeviceInfoListener;
import com.caltenex.ble.conn.listener.CRPDeviceVoltageListener;
import com.caltenex.ble.conn.listener.CRPDisplayListener;
import com.caltenex.ble.conn.listener.CRPFlashLogListener;
import com.caltenex.ble.conn.listener.CRPGoalsListener;
import com.caltenex.ble.conn.listener.CRPGomoreEnergyConsumptionListener;
import com.caltenex.ble.conn.listener.CRPGomoreListener;
import com.caltenex.ble.conn.listener.CRPGomoreMenstrualListener;
import com.caltenex.ble.conn.listener.CRPGomoreOsaListener;
import com.caltenex.ble.conn.listener.CRPGomoreRestingRespiratoryRateListener;
import com.caltenex.ble.conn.listener.CRPGomoreTestRawDataListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPHrvChangeListener;
import com.caltenex.ble.conn.listener.CRPPhysicalStrengthListener;
import com.caltenex.ble.conn.listener.CRPRecordingListener;
import com.caltenex.ble.conn.listener.CRPRemoteControlDetailsListener;
import com.caltenex.ble.conn.listener.CRPRestingHeartRateListener;
import com.caltenex.ble.conn.listener.CRPShutterListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPSleepStateListener;
import com.caltenex.ble.conn.listener.CRPStepsChangeListener;
import com.caltenex.ble.conn.listener.CRPStepsTestChangeListener;
import com.caltenex.ble.conn.listener.CRPStressChangeListener;
import com.caltenex.ble.conn.listener.CRPTempChangeListener;
import com.caltenex.ble.conn.listener.CRPTestListener;
import com.caltenex.ble.conn.listener.CRPThresholdChangeListener;
import com.caltenex.ble.conn.listener.CRPTrainingChangeListener;
import com.caltenex.ble.conn.listener.CRPUserIdBoundListener;
import com.caltenex.ble.conn.listener.CRPWearStateChangeListener;
import com.caltenex.ble.conn.proxy.BaseBleProxy;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.type.CRPActivationState;
import com.caltenex.ble.conn.type.CRPBloodOxygenType;
import com.caltenex.ble.conn.type.CRPDisplayFeature;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPProductType;
import com.caltenex.ble.conn.type.CRPRFPower;
import com.caltenex.ble.conn.type.CRPReadBookMode;
import com.caltenex.ble.conn.type.CRPRecordingMode;
import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.caltenex.ble.conn.type.CRPTempType;
import com.caltenex.ble.conn.type.CRPTrainingState;
import com.caltenex.ble.conn.type.CRPVibrationLevel;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;
import com.caltenex.ring.flashlog.FlashLogExporter;
import com.caltenex.ring.flashlog.LogOwnership;
import com.caltenex.ring.flashlog.RecordingDownloader;
import com.caltenex.ring.gomore.GoMoreParser;
import recording.OnboardStorageListener;
import recording.RecordingListener;
import recording.StreamRecordingManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RingBleProxy extends BaseBleProxy {

    /**
     * Four-byte marker that isTestHeader compares, byte for byte, with frame bytes 5 to 8 of a
     * GoMore test frame; the values are matched as they stand and are not interpreted.
     */
    private static final byte[] FRAME_HEADER = {(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD};

    /**
     * Listener and callback references are plain fields, written by the setters and read during
     * dispatch; a null field simply skips that notification. The one-shot slots
     * (restingHeartRateSupportCallback and the three phone UUID slots) are also set to null when
     * their reply arrives.
     */
    private CRPSendCmdCountCallback sendCmdCountCallback;
    private CRPRestartCountCallback restartCountCallback;
    private CRPGomoreLogCallback gomoreLogCallback;
    private CRPDeviceSNCallback deviceSNCallback;
    private CRPCalibrationCallback calibrationCallback;
    private CRPCalibrationStateCallback calibrationStateCallback;
    private CRPSettingCallback settingCallback;
    private CRPGomoreVersionCallback gomoreVersionCallback;
    private CRPGomoreListener gomoreListener;
    private CRPGomoreOsaListener gomoreOsaListener;
    private CRPGomoreRestingRespiratoryRateListener gomoreRespiratoryRateListener;
    private CRPGomoreEnergyConsumptionListener gomoreEnergyConsumptionListener;
    private CRPGomoreMenstrualListener gomoreMenstrualListener;
    private CRPGomoreTestRawDataListener gomoreTestRawDataListener;
    private CRPVibrationLevelCallback vibrationLevelCallback;
    private CRPActivationStateCallback activationStateCallback;
    private CRPShutterListener shutterListener;
    private CRPRFPowerCallback rfPowerCallback;
    private CRPReadBookModeCallback readBookModeCallback;
    private CRPMessageCallback messageCallback;
    private CRPHeartRateChangeListener heartRateChangeListener;
    private CRPHrvChangeListener hrvChangeListener;
    private CRPBloodOxygenChangeListener bloodOxygenChangeListener;
    private CRPTempChangeListener tempChangeListener;
    private CRPTrainingChangeListener trainingChangeListener;
    private CRPLightSwitchCallback lightSwitchCallback;
    private CRPDeviceInfoListener deviceInfoListener;
    private CRPUserIdBoundListener userIdBoundListener;
    private CRPSleepChangeListener sleepChangeListener;
    private CRPSleepStateListener sleepStateListener;
    private CRPGoalsListener goalsListener;
    private CRPMeasureStateCallback measureStateCallback;
    private CRPRemoteControlDetailsListener remoteControlDetailsListener;
    private CRPActivityReminderListener activityReminderListener;
    private CRPStepsChangeListener stepsChangeListener;
    private CRPActionDetailsListener actionDetailsListener;
    private CRPCalorieChangeListener calorieChangeListener;
    private CRPPhysicalStrengthListener physicalStrengthListener;
    private CRPRecordingListener recordingListener;
    private CRPRecordingModeCallback recordingModeCallback;
    private CRPPhoneUUIDResultCallback phoneUUIDResultCallback;
    private CRPPhoneUUIDResultCallback pendingPhoneUUIDResultCallback;
    private CRPRecordingRealtimeTranslationCallback recordingRealtimeTranslationCallback;
    private CRPRecordingRealtimeTranslationSupportCallback recordingRealtimeTranslationSupportCallback;
    private CRPPhoneUUIDStateCallback phoneUUIDStateCallback;
    private CRPRealTimeHeartRateStateCallback realTimeHeartRateStateCallback;
    private CRPRealTimeHeartRateStateCallback realTimeHeartRateStateCallbackSecondary;
    private CRPProductTypeCallback productTypeCallback;
    private CRPBloodPressureChangeListener bloodPressureChangeListener;
    private CRPDeviceVoltageListener deviceVoltageListener;
    private CRPStressChangeListener stressChangeListener;
    private CRPThresholdChangeListener thresholdChangeListener;
    private CRPHeartRateAlertCallback heartRateAlertCallback;
    private CRPSosStateCallback sosStateCallback;
    private CRPRestingHeartRateListener restingHeartRateListener;
    private CRPRestingHeartRateSupportCallback restingHeartRateSupportCallback;
    private CRPActivityDurationChangeListener activityDurationChangeListener;
    private CRPTestListener testListener;
    private CRPStepsTestChangeListener stepsTestChangeListener;
    private CRPWearStateChangeListener wearStateChangeListener;
    private CRPHardwareCheckCallback hardwareCheckCallback;
    private CRPDisplayListener displayListener;
    private CRPFirmwareHashCallback firmwareHashCallback;
    private CRPFirmwareVersionCallback firmwareVersionCallback;
    private CRPAlarmCallback alarmCallback;
    private CRPFlashLogListener flashLogListener;

    /**
     * Collects notification fragments into whole frames. It is cleared after every completed
     * frame, on any dispatch exception and whenever the active connection changes, so fragments
     * never carry over between frames or connections.
     */
    private final FrameAssembler frameAssembler = new FrameAssembler();
    /**
     * Holds the complete frame, header included, while it is being dispatched. The test and sleep
     * handlers read this whole frame rather than the body, and it goes back to null whenever
     * assembly resets.
     */
    private byte[] pendingFrame = null;
    /**
     * Connection whose notifications are accepted. It starts at 0, which isActiveConnection never
     * accepts, so nothing is processed until resetActiveConnection supplies a nonzero id.
     */
    private long activeConnectionId = 0L;
    /**
     * Connection that sent the start fragment of the frame being assembled. It stays 0 when no
     * start fragment was seen, and a completed frame is dispatched only if this id is still the
     * active one.
     */
    private long frameConnectionId = 0L;

    /**
     * History parsers are kept as fields because their data arrives over several frames. The
     * request...History methods pass them a day value, and releaseHistoryCaches empties them.
     */
    private final TimingHeartRateManager heartRateSync = new TimingHeartRateManager();

    private final TimingHrvParser hrvSync = new TimingHrvParser();

    private final TimingBloodOxygenManager bloodOxygenSync = new TimingBloodOxygenManager();

    /**
     * This ActionDetailsCollector assembles the pages handled by handleActionDetails and answers
     * hasTemperatureHistory. Only clearTemperatureCache empties it; releaseHistoryCaches does not.
     */
    private final ActionDetailsCollector temperatureSync = new ActionDetailsCollector();

    private final HistoryTempParser historyTempSync = new HistoryTempParser();

    private final TimingStressParser stressSync = new TimingStressParser();

    /**
     * Parses GoMore test frames for stepsTestChangeListener; setStepsTestChangeListener resets it
     * before each new listener is installed.
     */
    private final GoMoreParser gsensorSync = new GoMoreParser();

    /**
     * Guards multi-step changes to the four daily-training maps, so that storing, clearing or
     * finishing one training id happens as a whole. pendingTrainings is guarded by the instance
     * monitor instead.
     */
    private final Object lock = new Object();

    /**
     * Maps a daily-training id to the page offset last requested. A page or error reply with a
     * different offset is ignored, so a late or repeated reply cannot be appended twice.
     */
    private final Map trainingRequestOffsets = new ConcurrentHashMap<>();

    /**
     * Maps a daily-training id to the heart rates collected so far, in page order. It is reset to
     * an empty list when the training arrives and handed over as a copy when the fetch finishes.
     */
    private final Map heartRatesByTrainingId = new ConcurrentHashMap<>();

    /**
     * Maps a daily-training id to the sum of its five heart-rate range limits, which is used as
     * the number of values to collect; an absent entry counts as 0 (see getRangeSum).
     */
    private final Map trainingRangeSums = new ConcurrentHashMap<>();

    /**
     * Daily-training ids with a fetch in progress, each with the info that is completed and
     * delivered at the end. Every training reply first checks for its id in this map.
     */
    private final Map dailyTrainingById = new ConcurrentHashMap<>();

    /**
     * Maps a training-detail index number to its PendingTraining. It is a plain HashMap, so every
     * access goes through synchronized methods or through methods called only from them.
     */
    private final Map pendingTrainings = new HashMap<>();

    /**
     * A training detail waiting for its heart-rate pages; id is the index number, used both as the
     * map key and in page requests.
     */
    private static class PendingTraining {
        final int id;
        final CRPTrainingInfo info;
        /**
         * Heart rates appended page by page. completeTraining copies them into the info, so this
         * list itself is never handed to a listener.
         */
        final List heartRates = new ArrayList<>();

        PendingTraining(int id, CRPTrainingInfo info) {
            this.id = id;
            this.info = info;
        }
    }

    /**
     * Current recording handler. It starts as onboard storage and is swapped by the storage-exists
     * reply or by resetRecordingStrategy; the old strategy is always deactivated first.
     */
    private RecordingListener recordingStrategy = new OnboardStorageListener();

    /**
     * Set once a two-byte sleep state has arrived; from then on, one-byte sleep states report 0.
     * Nothing in this class sets it back to false.
     */
    private boolean sleepStateSeen = false;

    /**
     * Sends the request for one page of a training detail's heart rates; callers pass the training
     * index and the page offset.
     */
    private final RequestSender requestSender;

    /**
     * Uses sendTrainingQuery as the page sender, which queues the request on
     * BleWriteCharacteristicProxy.
     */
    public RingBleProxy() {
        this((id, offset) -> sendTrainingQuery(id, offset));
    }

    /**
     * Lets another RequestSender be supplied, so training-detail page requests can go somewhere
     * other than the shared write proxy.
     */
    RingBleProxy(RequestSender requestSender) {
        this.requestSender = requestSender;
    }

    /**
     * Drops any partly built frame together with its pending copy and its owning connection. Every
     * reason except frame_complete is logged, which keeps normal completions out of the log.
     */
    private void resetPacketAssembly(String reason) {
        frameAssembler.clear();
        pendingFrame = null;
        frameConnectionId = 0L;
        if (!"frame_complete".equals(reason)) {
            BleLog.i("packet assembly reset: resetReason=" + reason);
        }
    }

    /**
     * A zero id is never active, so a frame whose start was not recorded (frameConnectionId still
     * 0) is never dispatched.
     */
    synchronized boolean isActiveConnection(long connectionId) {
        return connectionId != 0L
                && connectionId == activeConnectionId;
    }

    /**
     * Switching connection also discards fragments buffered from the previous one, so a frame
     * started on an old link cannot be completed by the new one.
     */
    public synchronized void resetActiveConnection(long connectionId, String reason) {
        activeConnectionId = connectionId;
        resetPacketAssembly(reason);
    }

    /**
     * Clears assembly without changing the active connection.
     */
    public synchronized void resetAssembler(String reason) {
        resetPacketAssembly(reason);
    }

    /**
     * Entry point for every notification. It runs under the instance monitor, so assembly and
     * frame dispatch for one proxy never overlap.
     */
    public synchronized void onNotification(BluetoothGattCharacteristic characteristic,
                                            long connectionId) {
        if (characteristic == null) {
            return;
        }
        // Late notifications from a connection that is no longer active are logged and discarded
        // before they reach the assembler.
        if (!isActiveConnection(connectionId)) {
            BleLog.i("ignore notification from inactive connection: connectionId=" + connectionId
                    + ", activeConnectionId=" + activeConnectionId);
            return;
        }
        byte[] rawValue = characteristic.getValue();
        if (ByteUtils.isEmpty(rawValue)) {
            return;
        }
        // Characteristics are matched by a substring of the lowercased UUID. The four checks below
        // bypass frame assembly and handle each notification on its own; everything else is
        // treated as a fragment of a framed response.
        String characteristicUuid = characteristic.getUuid().toString().toLowerCase();
        try {
            if (characteristicUuid.contains("fdd1")) {
                handleSteps(rawValue);
                return;
            }

            if (characteristicUuid.contains("2a37")) {
                handleHeartRatePacket(rawValue);
                return;
            }

            if (characteristicUuid.contains("2a19")) {
                // Only the first byte is used as the battery value.
                BatteryReporter.getInstance().notifyBattery(ByteUtils.byte2int(rawValue[0]));
                return;
            }

            if (characteristicUuid.contains("fdd6")) {
                // LogOwnership receives the raw bytes exactly as they arrived.
                LogOwnership.dispatchData(rawValue);
                return;
            }

            // Feeding the fragment may complete a frame, start a new one or report an error. The
            // start fragment's connection is remembered so the completed frame can be checked
            // against it.
            FrameAssembler.AssemblyResult result = parseFrame(rawValue);
            if (result.isStartStream) {
                frameConnectionId = connectionId;
            }
            // Assembly errors are logged whatever the status, including fragments that were
            // rejected without completing a frame.
            logPacketAssemblyError(characteristicUuid, rawValue, result, connectionId);
            if (result.status != FrameAssembler.AssemblyStatus.COMPLETE) {
                return;
            }
            // The frame is published in pendingFrame for the handlers that also need its header.
            pendingFrame = result.data;
            try {
                // The check uses the connection of the start fragment, not the connection of the
                // final fragment.
                if (isActiveConnection(frameConnectionId)) {
                    processCompleteFrame();
                }
            } finally {
                // Always runs, so one frame never leaks into the next, even when dispatch returns
                // early or throws; this is the reset reason that is not logged.
                resetAssembler("frame_complete");
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from parsing, or from a listener called without runSafely, ends
            // here. Only the payload length is logged, not its bytes, and the assembler is reset
            // so the next notification starts clean.
            BleLog.e("notification handling failed: connectionId=" + connectionId
                    + ", characteristic=" + characteristicUuid
                    + ", notificationLength=" + rawValue.length
                    + ", resetReason=dispatch_exception"
                    + ", error=" + e.getClass().getSimpleName());
            resetAssembler("dispatch_exception");
        }
    }

    /**
     * Runs one listener call. If it throws a RuntimeException, only the callback name and
     * exception class are logged, so a failing listener neither aborts the surrounding handler nor
     * resets the assembler; Errors still propagate.
     */
    void runSafely(String callbackName, Runnable runnable) {
        try {
            runnable.run();
        } catch (RuntimeException e) {
            BleLog.e("listener callback failed: callback=" + callbackName + ", error=" + e.getClass().getSimpleName());
        }
    }

    /**
     * Drops every trace of one daily-training fetch. The method is synchronized, and the map
     * changes also take lock.
     */
    public synchronized void clearTrainingRequest(int requestId) {
        dropTrainingRequest(requestId);
    }

    /**
     * Empties all daily-training state under lock. Requests already queued are not withdrawn, but
     * their replies are ignored because the id is no longer present.
     */
    public void clearTrainingCache() {
        synchronized (lock) {
            dailyTrainingById.clear();
            heartRatesByTrainingId.clear();
            trainingRangeSums.clear();
            trainingRequestOffsets.clear();
        }
    }

    /**
     * Empties the day-based history parsers, including the static PhysicalStrengthParser cache;
     * the action-details collector is cleared separately by clearTemperatureCache. This method is
     * not synchronized with onNotification.
     */
    public void releaseHistoryCaches() {
        heartRateSync.clear();
        hrvSync.clearCache();
        bloodOxygenSync.clear();
        historyTempSync.clearCache();
        stressSync.clearCache();
        PhysicalStrengthParser.clearCache();
    }

    /**
     * Forgets any waiting resting-heart-rate support callback, whichever one it is.
     */
    public synchronized void clearRestingHeartRateSupport() {
        restingHeartRateSupportCallback = null;
    }

    /**
     * Clears the slot only if it still holds this exact instance, so a callback registered later
     * is kept.
     */
    public synchronized void clearRestingHeartRateSupportCallback(CRPRestingHeartRateSupportCallback callback) {
        if (restingHeartRateSupportCallback == callback) {
            restingHeartRateSupportCallback = null;
        }
    }

    public void clearTemperatureCache() {
        temperatureSync.clear();
    }

    /**
     * Records a query and its single parameter with ConnectionCleaner; the map passed holds just
     * that one entry.
     */
    private void logQuery(String commandName, String paramName, String paramValue) {
        ConnectionCleaner.getInstance().recordQuery(commandName, Collections.singletonMap(paramName, paramValue));
    }

    /**
     * Tells ConnectionCleaner that the named command has been answered.
     */
    private void logQueryDone(String commandName) {
        ConnectionCleaner.getInstance().markDone(commandName);
    }

    /**
     * Records a history query keyed by the day in the first byte: the CRPHistoryDay name when the
     * byte maps to one, otherwise the byte as a number. An empty payload records nothing.
     */
    private void logHistoryQuery(String commandName, byte[] value) {
        if (ByteUtils.isEmpty(value)) {
            return;
        }
        CRPHistoryDay day = CRPHistoryDay.getInstance(value[0]);
        String historyDay = day == null ? String.valueOf(ByteUtils.byte2int(value[0])) : day.name();
        logQuery(commandName, "historyDay", historyDay);
    }

    /**
     * Records a query keyed by the id in the first byte; an empty payload records nothing.
     */
    private void logIdQuery(String commandName, byte[] value) {
        if (!ByteUtils.isEmpty(value)) {
            logQuery(commandName, "id", String.valueOf(ByteUtils.byte2int(value[0])));
        }
    }

    /**
     * Only results that carry an error message are logged.
     */
    private void logPacketAssemblyError(String characteristicUuid,
                                        byte[] rawValue,
                                        FrameAssembler.AssemblyResult result,
                                        long connectionId) {
        if (result.errorMessage == null) {
            return;
        }
        BleLog.e(buildPacketAssemblyMessage(characteristicUuid, rawValue, result, connectionId));
    }

    /**
     * Builds the assembly event line. The type byte (index 4), the feature byte (index 5) and the
     * first four bytes in hex are included only when the fragment is a frame start; other
     * fragments report -1 and 'redacted', so payload bytes never reach the log. For example, a
     * 5-byte start fragment reports its type but a feature of -1.
     */
    static String buildPacketAssemblyMessage(String characteristicUuid,
                                             byte[] rawBytes,
                                             FrameAssembler.AssemblyResult result,
                                             long connectionId) {
        boolean startFrame = FrameAssembler.isStartFrame(rawBytes);
        int commandType = startFrame && rawBytes.length > 4 ? ByteUtils.byte2int(rawBytes[4]) : -1;
        int feature = startFrame && rawBytes.length > 5 ? ByteUtils.byte2int(rawBytes[5]) : -1;
        String packetHeader = startFrame ? headerHex(rawBytes, 4) : "redacted";
        return "packet assembly event: connectionId=" + connectionId
                + ", characteristic=" + characteristicUuid
                + ", notificationLength=" + rawBytes.length
                + ", expectedFrameLength=" + result.expectedLength
                + ", bufferLength=" + result.bufferLength
                + ", writeOffset=" + result.receivedLength
                + ", packetHeader=" + packetHeader
                + ", commandType=" + commandType
                + ", feature=" + feature
                + ", frameSequence=n/a"
                + ", resetReason=" + result.errorMessage;
    }

    /**
     * Returns hex for at most the first length bytes: a 3-byte array with length 4 gives all 3
     * bytes. An array that ByteUtils.isEmpty accepts as empty gives an empty string.
     */
    private static String headerHex(byte[] data, int length) {
        if (ByteUtils.isEmpty(data)) {
            return "";
        }
        return ByteUtils.byte2hex(Arrays.copyOf(data, Math.min(data.length, length)));
    }

    private FrameAssembler.AssemblyResult parseFrame(byte[] fragment) {
        return frameAssembler.accept(fragment);
    }

    /**
     * Splits a complete frame into type (index 4), feature (index 5) and the body from index 6,
     * then dispatches it. GoMore frames are consumed earlier by isGomoreFrame, and frames shorter
     * than 6 bytes are dropped. For a 9-byte frame, the body is the last 3 bytes.
     */
    private void processCompleteFrame() {
        if (pendingFrame == null || isGomoreFrame(pendingFrame)) {
            return;
        }
        if (pendingFrame.length < 6) {
            return;
        }
        int protocolBodyLength = pendingFrame.length - 6;
        byte[] body = new byte[protocolBodyLength];
        System.arraycopy(pendingFrame, 6, body, 0, protocolBodyLength);
        byte protocolType = pendingFrame[4];
        byte protocolFeature = pendingFrame[5];
        BleLog.i("type: " + protocolType + ", feature: " + protocolFeature);
        // A training-state reply (type 2, feature 0x17) needs two body bytes. The exception is
        // caught by onNotification, which logs it and resets the assembler, so a short reply like
        // this is never marked done with ConnectionCleaner.
        if (protocolType == 0x02 && protocolFeature == 0x17 && body.length < 2) {
            throw new IllegalArgumentException("invalid training state response length");
        }
        dispatchCommand(protocolType, protocolFeature, body);
    }

    /**
     * Detects and handles GoMore frames, which start with 0xFD 0xDA and are told apart by byte 4.
     * A true result means the frame has been consumed and must not reach dispatchCommand. Frames
     * with that start but another content byte fall back to normal dispatch.
     */
    private boolean isGomoreFrame(byte[] frameData) {
        if (frameData.length <= 4 || frameData[0] != (byte) 0xFD || frameData[1] != (byte) 0xDA) {
            return false;
        }
        byte contentType = frameData[4];
        if (contentType == 0x5B) {
            // G-sensor lists are parsed from the frame minus its first five bytes, and an empty
            // list is not delivered. The frame counts as consumed even when no listener is set.
            if (stepsTestChangeListener != null) {
                byte[] payload = stripFrameHeader(frameData);
                List sensorData = GsensorParser.parseGsensorInfoList(payload);
                if (!sensorData.isEmpty()) {
                    stepsTestChangeListener.onGsensorChange(sensorData);
                }
            }
            return true;
        }
        // Test frames also need the four-byte marker. The raw listener is called first, then the
        // parsed form is delivered.
        if (contentType == 0x07 && isTestHeader(frameData)) {
            CRPGomoreTestRawDataListener rawListener = gomoreTestRawDataListener;
            if (rawListener != null) {
                // The raw listener gets its own copy, so any change it makes cannot affect the
                // parse that follows.
                byte[] copiedFrame = frameData.clone();
                runSafely("onGomoreTestRawData", () -> invokeGomoreRawData(rawListener, copiedFrame));
            }
            if (stepsTestChangeListener != null) {
                byte[] payload = stripFrameHeader(frameData);
                // A null result from gsensorSync delivers nothing for this frame. This listener
                // call is not wrapped in runSafely, so its exceptions reach onNotification.
                CRPGomoreTestInfo testData = gsensorSync.parse(payload);
                if (testData != null) {
                    stepsTestChangeListener.onGomoreChange(testData);
                }
            }
            return true;
        }
        return false;
    }

    private static void invokeGomoreRawData(CRPGomoreTestRawDataListener rawDataListener, byte[] rawDataPacket) {
        rawDataListener.onGomoreTestRawData(rawDataPacket);
    }

    // The marker sits right after the five-byte frame prefix.
    private static boolean isTestHeader(byte[] frameData) {
        // A frame needs at least nine bytes to hold the marker at bytes 5 to 8; any mismatch there
        // rejects it.
        if (frameData.length < FRAME_HEADER.length + 5) {
            return false;
        }
        for (int index = 0; index < FRAME_HEADER.length; index++) {
            if (frameData[index + 5] != FRAME_HEADER[index]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Drops the five bytes before the payload. Callers have already checked that the frame is
     * longer than four bytes, so the length is never negative; a 12-byte frame gives a 7-byte
     * payload.
     */
    private static byte[] stripFrameHeader(byte[] frameData) {
        int payloadLength = frameData.length - 5;
        byte[] payload = new byte[payloadLength];
        System.arraycopy(frameData, 5, payload, 0, payloadLength);
        return payload;
    }

    /**
     * Routes a frame body by type and feature; combinations not listed fall out of the switch and
     * are ignored.
     */
    private void dispatchCommand(byte commandType, byte commandFeature, byte[] data) {
        switch (commandType) {
            // Type 1 carries live readings and state reports, each passed straight on to its
            // listener or handler.
            case 1:
                switch (commandFeature) {
                    case 9:
                        if (heartRateChangeListener != null) {
                            heartRateChangeListener.onHeartRate(heartRateSync.parseCount(data));
                        }
                        return;
                    case 10:
                        if (hrvChangeListener != null) {
                            hrvChangeListener.onHrv(ByteUtils.byte2int(data[0]));
                        }
                        return;
                    case 11:
                        // Uses the static count parser of TimingBloodOxygenManager, not the
                        // bloodOxygenSync instance.
                        if (bloodOxygenChangeListener != null) {
                            bloodOxygenChangeListener.onBloodOxygen(TimingBloodOxygenManager.parseCount(data));
                        }
                        return;
                    case 12:
                        handleTrainingState(data);
                        return;
                    case 14:
                        if (stressChangeListener != null) {
                            stressChangeListener.onStressChange(ByteUtils.byte2int(data[0]));
                        }
                        return;
                    case 25:
                        // Systolic, then diastolic, one byte each; fewer than two bytes delivers
                        // nothing.
                        if (bloodPressureChangeListener != null && 2 <= data.length) {
                            int sbp = ByteUtils.byte2int(data[0]);
                            int dbp = ByteUtils.byte2int(data[1]);
                            bloodPressureChangeListener.onBloodPressureChange(sbp, dbp);
                        }
                        return;
                    case 32:
                        if (tempChangeListener != null && 2 <= data.length) {
                            // 0xFF is the ring's failure value and is handed on as it is: the
                            // listener tests it, while the parser would turn it into 0.
                            int raw = ByteUtils.twoBytes2int(data[1], data[0]);
                            float temperature = raw == 0xFF ? raw : historyTempSync.toTemperature(data[1], data[0]);
                            tempChangeListener.onMeasureComplete(temperature);
                        }
                        return;
                    case 40:
                        handleBoundState(data);
                        return;
                    case 41:
                        handlePhoneUUID(data);
                        return;
                    case 42:
                        handleRealtimeHeartRateState(data);
                        return;
                }
                break;
            // For type 2, where a completion is logged it comes after the handler. For most
            // features it is therefore recorded even when the handler found no listener or could
            // not parse the body.
            case 2:
                switch (commandFeature) {
                    case 4:
                        handleActivityReminderDetails(data);
                        return;
                    case 2:
                        handleDailyGoals(data);
                        return;
                    case 3:
                        handleTrainingDayGoals(data);
                        return;
                    case 5:
                        handleHeartRateAlert(data);
                        return;
                    case 6:
                        handleHeartRateInterval(data);
                        return;
                    case 7:
                        handleHrvInterval(data);
                        logQueryDone("queryTimingHrvState");
                        return;
                    case 8:
                        handleTimingBloodOxygenInterval(data);
                        return;
                    case 9:
                        handleHistoryHeartRate(data);
                        logQueryDone("queryHistoryHeartRate");
                        return;
                    case 10:
                        handleHistoryHrv(data);
                        logQueryDone("queryHistoryHrv");
                        return;
                    case 11:
                        handleHistoryBloodOxygen(data);
                        logQueryDone("queryHistoryBloodOxygen");
                        return;
                    case 12:
                        handleSupportTrainingList(data);
                        return;
                    case 13:
                        handleHistorySteps(data);
                        // The day is read from the same payload the handler used.
                        logHistoryQuery("queryHistorySteps", data);
                        return;
                    case 14:
                        handleHistorySleep(data);
                        logHistoryQuery("queryHistorySleep", data);
                        return;
                    case 15:
                        handleTimingHeartRate(data);
                        return;
                    case 16:
                        handleTimingHrv(data);
                        return;
                    case 17:
                        handleTimingBloodOxygen(data);
                        return;
                    case 18:
                        handleStepsDetails(data);
                        logHistoryQuery("queryHistoryStepsDetails", data);
                        return;
                    case 19:
                        handleActionDetails(data);
                        return;
                    case 20:
                        handleTrainingList(data);
                        return;
                    case 21:
                        handleTimingTempState(data);
                        logQueryDone("queryTimingTempState");
                        return;
                    case 22:
                        handleHistoryTemp(data);
                        return;
                    case 23:
                        handleTrainingStateChange(data);
                        logQueryDone("queryTrainingState");
                        return;
                    case 24:
                        handleMeasuring(data);
                        return;
                    case 25:
                        handleHistoryStress(data);
                        logQueryDone("queryHistoryStress");
                        return;
                    case 26:
                    // Both features share one handler, and the feature value itself tells the two
                    // control kinds apart.
                    case 40:
                        handleRemoteControl(commandFeature, data);
                        return;
                    case 27:
                        handleVoltage(data);
                        return;
                    case 29:
                        handleSupportMessageList(data);
                        return;
                    case 32:
                        handleSosState(data);
                        return;
                    case 34:
                        handleReadBookMode(data);
                        return;
                    case 37:
                        handleSupportBloodOxygenType(data);
                        return;
                    case 38:
                        handleShutterState(data);
                        return;
                    case 39:
                        handlePowerCallback(data);
                        return;
                    case 41:
                        handleAutoLock(data);
                        return;
                    case 42:
                        handleBrightness(data);
                        return;
                    case 43:
                        handleSupportDisplayFeatures(data);
                        return;
                    case 44:
                        handleDisplayFeatures(data);
                        return;
                    case 45:
                        handleStressInterval(data);
                        return;
                    case 47:
                        handleTimingStress(data);
                        return;
                    case 48:
                        handleSleepState(data);
                        return;
                    case 55:
                        handleCalorie(data);
                        logHistoryQuery("queryHistoryCalorie", data);
                        return;
                    case 56:
                        handleActivityDuration(data);
                        logHistoryQuery("queryHistoryActivityDuration", data);
                        return;
                    case 52:
                        // The query is logged only when the payload parsed, unlike the
                        // unconditional completions above.
                        if (handleRestingHeartRate(data)) {
                            logHistoryQuery("queryRestingHeartRate", data);
                        }
                        return;
                    case 51:
                        // Marked done only for a parsable reply; otherwise the timeout path in
                        // handleCommandTimeout answers the waiting callback.
                        if (handleSupportRestingHeartRate(data)) {
                            logQueryDone("querySupportRestingHeartRate");
                        }
                        return;
                }
                break;
            // Type 3 routes firmware strings, wear state, goal, reminder, shutter and counter
            // reports.
            case 3:
                switch (commandFeature) {
                    case 3:
                        handleVersion(data);
                        return;
                    case 4:
                        handleHash(data);
                        return;
                    case 6:
                        handleMetricSample(data);
                        return;
                    case 7:
                        handleWearState(data);
                        return;
                    case 9:
                        handleGoalsAchieved(data);
                        return;
                    case 10:
                        notifyActivityReminder();
                        return;
                    case 12:
                        handleGoalsReached(data);
                        return;
                    case 13:
                        handleRestartCount(data);
                        return;
                    case 23:
                        notifyShutter();
                        return;
                    case 27:
                        handleSendCmdCount(data);
                        return;
                    case 31:
                        handleLightSwitch(data);
                        return;
                }
                break;
            // Type 4 feeds log packets, acknowledgements and sync status to the shared log and OTA
            // singletons.
            case 4:
                switch (commandFeature) {
                    case 0:
                        handleDataSyncStatus(data);
                        return;
                    case 1:
                        handleRecordingPacket(data);
                        return;
                    case 3:
                        handleRecordingAck(data);
                        return;
                    case 4:
                        handleSyncAck(data);
                        return;
                    case 5:
                        handleDeviceInfoSendState(data);
                        return;
                }
                break;
            // Type 5 answers device queries: settings, identity strings, activation state and
            // product type.
            case 5:
                switch (commandFeature) {
                    case 0:
                        handleSetting(data);
                        return;
                    case 2:
                        handleDeviceInfo(data);
                        return;
                    case 3:
                        handleSupportDeviceInfo(data);
                        return;
                    case 7:
                        handleActivationState(data);
                        return;
                    case 11:
                        handleSupportAlertDeviceInfo(data);
                        return;
                    case 13:
                        handleDeviceSN(data);
                        return;
                    case 17:
                        handleProductType(data);
                        return;
                }
                break;
            case 6:
                switch (commandFeature) {
                    case 2:
                        // Threshold results branch on the first body byte: 7 and 8 carry two
                        // values, while 5 and 6 report test completions. Any other value does
                        // nothing.
                        if (thresholdChangeListener == null) {
                            return;
                        }
                        int thresholdBranch = data[0];
                        switch (thresholdBranch) {
                            case 7:
                            case 8:
                                int[] thresholdValues = PacketParser.parsePacket(data);
                                if (thresholdValues != null) {
                                    thresholdChangeListener.onThreshold(thresholdValues[0], thresholdValues[1]);
                                }
                                break;
                            case 5:
                                thresholdChangeListener.onAirTestComplete();
                                break;
                            case 6:
                                thresholdChangeListener.onWearTestComplete();
                                break;
                        }
                        return;
                    case 5:
                        // Builds a map from byte position to support flag. Bytes compare as
                        // signed, so 0x01 to 0x7F mean true, and 0x00 or anything from 0x80 up
                        // means false; for example, {0x01, 0x00, 0x90} gives {0=true, 1=false,
                        // 2=false}.
                        if (hardwareCheckCallback != null && !ByteUtils.isEmpty(data)) {
                            Map testSupport = new HashMap();
                            for (int index = 0; index < data.length; index++) {
                                testSupport.put(index, data[index] > 0);
                            }
                            hardwareCheckCallback.onSupportHardwareCheck(testSupport);
                        }
                        return;
                    case 6:
                        // Same mapping as the support map above, reported as results.
                        if (hardwareCheckCallback != null && !ByteUtils.isEmpty(data)) {
                            Map testResult = new HashMap();
                            for (int index = 0; index < data.length; index++) {
                                testResult.put(index, data[index] > 0);
                            }
                            hardwareCheckCallback.onHardwareCheckResult(testResult);
                        }
                        return;
                    case 8:
                        // The listener receives the whole frame, header included, not just the
                        // body.
                        if (!ByteUtils.isEmpty(data) && testListener != null) {
                            testListener.onNotWearData(pendingFrame);
                        }
                        return;
                    case 11:
                        if (!ByteUtils.isEmpty(data) && testListener != null) {
                            // The first body byte picks the report: 1 for the supported test list,
                            // and 2 to 4 for a result. Both parsers also get the whole frame.
                            int testType = data[0];
                            if (testType == 1) {
                                CRPSupportTestInfo support = TestResultParser.parseSupport(data, pendingFrame);
                                testListener.onSupportTestList(support);
                            } else if (testType == 2 || testType == 3 || testType == 4) {
                                CRPTestResultInfo result = TestResultParser.parseResult(data, pendingFrame);
                                if (result != null) {
                                    testListener.onTestResult(result);
                                }
                            }
                        }
                        return;
                    case 12: {
                        // Success means at least one byte is not 0xFF; an all-0xFF body reports
                        // failure.
                        if (this.calibrationCallback != null && !ByteUtils.isEmpty(data)) {
                            boolean success = false;
                            for (byte b : data) {
                                if (b != -1) {
                                    success = true;
                                    break;
                                }
                            }
                            this.calibrationCallback.onSARCalibrationSuccess(success);
                        }
                        return;
                    }
                    case 13: {
                        // Only a body of exactly eight bytes is evaluated. The state is true when
                        // any byte's byte2int value differs from 0xFF.
                        if (calibrationStateCallback != null && data.length == 8) {
                            boolean state = false;
                            for (byte b : data) {
                                if (ByteUtils.byte2int(b) != 0x0FF) {
                                    state = true;
                                    break;
                                }
                            }
                            calibrationStateCallback.onSARCalibrationState(state);
                        }
                        return;
                    }
                    case 14: {
                        if (ByteUtils.isEmpty(data)) {
                            return;
                        }
                        // The first byte selects the sink and is not part of the state test; bytes
                        // from index 1 on are checked for any non-0xFF value. {0, 0xFF, 0x12}
                        // reports success to the calibration callback, and {1, 0xFF} reports false
                        // to the state callback.
                        boolean state = false;
                        for (int i = 1; i < data.length; i++) {
                            if (data[i] != -1) {
                                state = true;
                                break;
                            }
                        }
                        if (data[0] == 0) {
                            if (this.calibrationCallback != null) {
                                this.calibrationCallback.onLightLeakageCalibrationSuccess(state);
                            }
                        } else if (data[0] == 1) {
                            if (calibrationStateCallback != null) {
                                calibrationStateCallback.onLightLeakageCalibrationState(state);
                            }
                        }
                        return;
                    }
                }
                break;
            case 7:
                // Type 7: every frame first goes to the test listener as a whole frame, whatever
                // its feature, and then to the feature handler below.
                final byte[] sleepData = data;
                if (testListener != null) {
                    runSafely("onSleepData", () -> notifySleepData());
                }
                switch (commandFeature) {
                    case 4:
                        List sleepTimes = SleepParser.parseSleepTimes(sleepData);
                        if (this.sleepChangeListener != null) {
                            runSafely("onHistorySleepListChange", () -> this.dispatchHistorySleepList(sleepTimes));
                        }
                        logQueryDone("queryHistorySleepList");
                        return;
                    case 0:
                        if (this.gomoreListener != null) {
                            // Support needs a nonzero first byte. The version is the second byte
                            // read as signed, or 0 when it is missing.
                            boolean supportGomore = !ByteUtils.isEmpty(sleepData) && sleepData[0] != 0;
                            int version = 1 < sleepData.length ? sleepData[1] : 0;
                            this.gomoreListener.onSupportGomore(supportGomore, version);
                        }
                        return;
                    // Feature 0xFF carries GoMore log chunks.
                    case -1:
                        handleGomoreLog(sleepData);
                        return;
                    case 13:
                        handleGomoreVersion(sleepData);
                        return;
                    case 1:
                        if (this.gomoreListener != null) {
                            this.gomoreListener.onSavedKey(sleepData[0] > 0);
                        }
                        return;
                    case 2:
                        if (this.gomoreListener != null) {
                            this.gomoreListener.onEUID(ByteUtils.byte2Euid(sleepData));
                        }
                        return;
                    case 3:
                        if (this.gomoreListener != null) {
                            this.gomoreListener.onWriteKeyResult(sleepData[0] > 0);
                        }
                        return;
                    case 16:
                        // The completion is logged only when the packet parsed and, for history,
                        // when its day is known.
                        if (handleRespiratoryPacket(sleepData)) {
                            handleGomoreRespiratory(sleepData);
                        }
                        return;
                    case 15:
                        if (handleOsaPacket(sleepData)) {
                            handleGomoreOsa(sleepData);
                        }
                        return;
                    case 17:
                        // Marked done only for a parsable reply.
                        if (handleEnergyConsumption(sleepData)) {
                            logQueryDone("queryGomoreRealTimeEnergyConsumption");
                        }
                        return;
                    case 18:
                        // The listener path and the completion log both key on the first byte and
                        // run independently of each other.
                        handleMenstrual(sleepData);
                        handleGomoreMenstrual(sleepData);
                        return;
                    case 5:
                        // Sleep details and stages are parsed before the listener check, and the
                        // query is logged by the id in their first byte even when no listener is
                        // set.
                        CRPSleepDetailsInfo detailsInfo = SleepParser.parseDetails(sleepData);
                        if (this.sleepChangeListener != null) {
                            runSafely("onSleepDetails", () -> this.notifySleepDetails(detailsInfo));
                        }
                        logIdQuery("querySleepDetails", sleepData);
                        return;
                    case 6:
                        CRPSleepInfo sleepInfo = SleepParser.parseStages(sleepData);
                        if (this.sleepChangeListener != null) {
                            runSafely("onSleepInfo", () -> this.notifySleepInfo(sleepInfo));
                        }
                        logIdQuery("querySleepInfo", sleepData);
                        return;
                    case 7:
                        CRPSleepChronotypeInfo typeInfo = SleepParser.parseChronotype(sleepData);
                        if (this.sleepChangeListener != null) {
                            runSafely("onSleepChronotype", () -> this.notifySleepChronotype(typeInfo));
                        }
                        logQueryDone("querySleepChronotype");
                        return;
                    case 9:
                        // Starts the multi-step daily-training fetch; features 20 and 21 below
                        // carry its pages and its heart-rate range.
                        handleDailyTraining(sleepData);
                        return;
                    case 20:
                        handleTrainingDetail(sleepData);
                        return;
                    case 21:
                        handleDailyTrainingRange(sleepData);
                        return;
                    case 8:
                        // Marked done whatever the parse result.
                        handleDailyTrainingHistory(sleepData);
                        logQueryDone("queryHistoryDailyTraining");
                        return;
                    case 10:
                        // Sleep state arrives both under type 2 feature 48 and here, and both
                        // paths share sleepStateSeen.
                        handleSleepState(sleepData);
                        return;
                    case 11:
                        if (this.sleepChangeListener != null) {
                            this.sleepChangeListener.onSleepEnd(data[0] != 0);
                        }
                        return;
                    case 14:
                        handleFullDayPhysicalStrength(data);
                        return;
                    case 12:
                        handleCurrentPhysicalStrength(data);
                        logQueryDone("queryCurrentPhysicalStrength");
                        return;
                }
                break;
            case 9:
                switch (commandFeature) {
                    case 0:
                        handleVibrationLevel(data);
                        return;
                    case 1:
                        handleAlarmList(data);
                        return;
                    case 3:
                        // Heartbeats are acknowledged only while streaming; with onboard storage
                        // they are ignored.
                        if (recordingStrategy instanceof StreamRecordingManager) {
                            ((StreamRecordingManager) recordingStrategy).getSession().sendHeartbeatAck();
                        }
                        return;
                }
                break;
            // Types 10 and 12 pass the feature byte on to their own handlers.
            case 10:
                handleRecordingData(commandFeature, data);
                return;
            case 12:
                handleFlashLog(commandFeature, data);
                return;
        }
    }

    /**
     * Routes flash log replies by feature: state goes to the listener, start and end addresses go
     * to FlashLogExporter, and clear and generate results go to the listener. Unparsable start or
     * end replies also raise onProtocolError, while unparsable state, clear or generate replies
     * are only logged.
     */
    private void handleFlashLog(byte commandFeature, byte[] data) {
        switch (commandFeature) {
            case 0:
                CRPFlashLogStateInfo stateInfo = FlashLogParser.parseFlashLogStateInfo(data);
                if (stateInfo == null) {
                    BleLog.e("FlashLog invalid state response");
                } else {
                    // A busy ring counts as a heartbeat for the exporter, reported before the
                    // listener sees the state.
                    if (isFlashLogBusy(stateInfo)) {
                        FlashLogExporter.getInstance().onHeartbeat();
                    }
                    if (flashLogListener != null) {
                        flashLogListener.onFlashLogState(stateInfo);
                    }
                }
                return;
            case 1:
                FlashLogParser.FlashLogAddress startAddress = FlashLogParser.parseFlashLogAddress(data);
                if (startAddress == null) {
                    BleLog.e("FlashLog invalid start response");
                    FlashLogExporter.getInstance().onProtocolError();
                } else {
                    FlashLogExporter.getInstance().onStart(startAddress.getSector(), startAddress.getAddress());
                }
                return;
            case 2:
                FlashLogParser.FlashLogAddress endAddress = FlashLogParser.parseFlashLogAddress(data);
                if (endAddress == null) {
                    BleLog.e("FlashLog invalid end response");
                    FlashLogExporter.getInstance().onProtocolError();
                } else {
                    FlashLogExporter.getInstance().onEnd(endAddress.getSector(), endAddress.getAddress());
                }
                return;
            case 3:
                Integer clearResult = FlashLogParser.parseUnsignedByte(data);
                if (clearResult == null) {
                    BleLog.e("FlashLog invalid clear response");
                } else if (flashLogListener != null) {
                    flashLogListener.onFlashLogClearResult(clearResult);
                }
                return;
            case 4:
                CRPFlashLogGenerateResult generateResult = FlashLogParser.parseFlashLogGenerateResult(data);
                if (generateResult == null) {
                    BleLog.e("FlashLog invalid generate response");
                } else if (flashLogListener != null) {
                    flashLogListener.onFlashLogGenerateResult(generateResult);
                }
                return;
            default:
                // The feature is logged unsigned, so 0xFF appears as 255.
                BleLog.e("FlashLog unknown sub command: " + (commandFeature & 255));
        }
    }

    /**
     * A null state is never treated as busy.
     */
    static boolean isFlashLogBusy(CRPFlashLogStateInfo stateInfo) {
        return stateInfo != null && stateInfo.isBusy();
    }

    /**
     * Returns whether the payload parsed, which decides whether the caller logs the history query;
     * the listener is optional.
     */
    private boolean handleRestingHeartRate(byte[] data) {
        CRPRestingHeartRateInfo info = RestingHeartRateParser.parse(data);
        if (info == null) {
            return false;
        }
        if (restingHeartRateListener != null) {
            runSafely("onRestingHeartRate", () -> notifyRestingHeartRate(info));
        }
        return true;
    }

    private void notifyRestingHeartRate(CRPRestingHeartRateInfo info) {
        restingHeartRateListener.onRestingHeartRate(info);
    }

    /**
     * One-shot: the callback is taken and its slot cleared before it runs, so a repeated reply
     * finds nothing to call. Returns whether the payload parsed.
     */
    private boolean handleSupportRestingHeartRate(byte[] data) {
        Boolean supported = RestingHeartRateParser.parseEnabled(data);
        if (supported == null) {
            return false;
        }
        CRPRestingHeartRateSupportCallback callback = restingHeartRateSupportCallback;
        restingHeartRateSupportCallback = null;
        if (callback != null) {
            runSafely("onSupportRestingHeartRate", () -> invokeSupportCallback(callback, supported));
        }
        return true;
    }

    /**
     * A null result maps to false.
     */
    private static void invokeSupportCallback(CRPRestingHeartRateSupportCallback callback, Boolean supported) {
        callback.onSupport(supported != null && supported);
    }

    /**
     * Handles timeouts for two commands and returns true when it dealt with one. A daily-training
     * timeout delivers the training without heart rates and returns whatever finishDailyTraining
     * returns; a missing or non-numeric id falls through and ends in false. A resting-heart-rate
     * support timeout reports unsupported if a callback is waiting, and returns true either way.
     */
    public synchronized boolean handleCommandTimeout(CRPCommandTimeoutInfo timeoutInfo) {
        if (timeoutInfo != null && "queryDailyTraining".equals(timeoutInfo.getCommandName())) {
            String rawId = timeoutInfo.getCommandParams().get("id");
            if (rawId != null) {
                try {
                    return finishDailyTraining(Integer.parseInt(rawId), false);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (timeoutInfo != null && "querySupportRestingHeartRate".equals(timeoutInfo.getCommandName())) {
            CRPRestingHeartRateSupportCallback callback = restingHeartRateSupportCallback;
            if (callback != null) {
                runSafely("onSupportRestingHeartRate", () -> notifyRestingHeartRateUnsupported(callback));
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the whole frame, not the body, to the test listener.
     */
    private void notifySleepData() {
        testListener.onSleepData(pendingFrame);
    }

    private void handleBrightness(byte[] data) {
        if (!ByteUtils.isEmpty(data) && displayListener != null) {
            displayListener.onBrightness(data[0]);
        }
    }

    private void handleAutoLock(byte[] data) {
        if (!ByteUtils.isEmpty(data) && displayListener != null) {
            displayListener.onAutoLock(data[0]);
        }
    }

    /**
     * Skips the first byte and maps each later byte to a feature, in order; {x, 3, 5} yields two
     * entries.
     */
    private void handleDisplayFeatures(byte[] data) {
        if (!ByteUtils.isEmpty(data) && displayListener != null) {
            List<CRPDisplayFeature> displayFeatures = new ArrayList<>();
            for (int index = 1; index < data.length; index++) {
                CRPDisplayFeature displayFeature = CRPDisplayFeature.getInstance(data[index]);
                displayFeatures.add(displayFeature);
            }
            displayListener.onDisplayFeature(displayFeatures);
        }
    }

    /**
     * Same layout as handleDisplayFeatures, reported as supported features.
     */
    private void handleSupportDisplayFeatures(byte[] data) {
        if (!ByteUtils.isEmpty(data) && displayListener != null) {
            List<CRPDisplayFeature> supportFeatures = new ArrayList<>();
            for (int index = 1; index < data.length; index++) {
                CRPDisplayFeature displayFeature = CRPDisplayFeature.getInstance(data[index]);
                supportFeatures.add(displayFeature);
            }
            displayListener.onSupportDisplayFeature(supportFeatures);
        }
    }

    public void setTestListener(CRPTestListener listener) {
        this.testListener = listener;
    }

    /**
     * Marks respiratory-rate queries done according to the first byte: 0 for current, and 1 for
     * history, with the day taken from the second byte. Other values log nothing.
     */
    private void handleGomoreRespiratory(byte[] data) {
        if (data != null && data.length > 0) {
            switch (data[0]) {
                case 0:
                    logQueryDone("queryGomoreCurrentRestingRespiratoryRate");
                    break;
                case 1:
                    if (data.length > 1) {
                        byte day = data[1];
                        logHistoryQuery("queryGomoreHistoryRestingRespiratoryRate",
                            new byte[]{day});
                    }
                    break;
            }
        }
    }

    /**
     * Parses a respiratory-rate packet and tells the listener. Returns true when the packet parsed
     * and, for history, when its day maps to a CRPHistoryDay; a packet with an unknown day neither
     * notifies nor logs.
     */
    private boolean handleRespiratoryPacket(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return false;
        }
        switch (data[0]) {
            case 0:
                CRPGomoreRestingRespiratoryRateInfo current =
                    RespiratoryRateParser.parseRespiratoryRate(data);
                if (current == null) {
                    return false;
                }
                if (gomoreRespiratoryRateListener != null) {
                    runSafely("onCurrentRestingRespiratoryRate",
                        () -> notifyRespiratoryRate(current));
                }
                return true;
            case 1:
                CRPGomoreRestingRespiratoryRateInfo rateInfo =
                    RespiratoryRateParser.parseRespiratoryRateExtended(data);
                if (rateInfo == null) {
                    return false;
                }
                CRPHistoryDay rateDay = CRPHistoryDay.getInstance(data[1]);
                if (rateDay != null && gomoreRespiratoryRateListener != null) {
                    runSafely("onHistoryRestingRespiratoryRate",
                        () -> dispatchRespiratoryRate(rateDay, rateInfo));
                }
                return rateDay != null;
            default:
                return false;
        }
    }

    private void dispatchRespiratoryRate(CRPHistoryDay day, CRPGomoreRestingRespiratoryRateInfo info) {
        gomoreRespiratoryRateListener.onHistoryRestingRespiratoryRate(day, info);
    }

    private void notifyRespiratoryRate(CRPGomoreRestingRespiratoryRateInfo info) {
        gomoreRespiratoryRateListener.onCurrentRestingRespiratoryRate(info);
    }

    /**
     * Marks OSA queries done according to the first byte: 0 for state, 2 for input, 3 for output.
     */
    private void handleGomoreOsa(byte[] data) {
        if (data != null && data.length > 0) {
            switch (data[0]) {
                case 0:
                    logQueryDone("queryGomoreOsaState");
                    break;
                case 2:
                    logQueryDone("queryGomoreOsaInput");
                    break;
                case 3:
                    logQueryDone("queryGomoreOsaOutput");
                    break;
            }
        }
    }

    /**
     * Parses OSA packets by their first byte and returns true when the packet is valid, whether or
     * not a listener is set. State needs a parsable timestamp, input needs exactly four bytes
     * giving three values, and output needs a parsable record.
     */
    private boolean handleOsaPacket(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return false;
        }
        switch (data[0]) {
            case 0:
                Long timestamp = OsaParser.parseOsaTimestamp(data);
                if (timestamp == null) {
                    return false;
                }
                if (gomoreOsaListener != null) {
                    int stateValue = ByteUtils.byte2int(data[1]);
                    runSafely("onOsaState", () -> notifyOsaState(stateValue, timestamp));
                }
                return true;
            case 3:
                CRPGomoreOsaOutputInfo outputInfo = OsaParser.parseOsaOutput(data);
                if (outputInfo == null) {
                    return false;
                }
                if (gomoreOsaListener != null) {
                    runSafely("onOsaOutput", () -> notifyOsaOutput(outputInfo));
                }
                return true;
            case 2:
                if (data.length != 4) {
                    return false;
                }
                if (gomoreOsaListener != null) {
                    CRPGomoreOsaInputInfo inputInfo = new CRPGomoreOsaInputInfo(
                        ByteUtils.byte2int(data[1]),
                        ByteUtils.byte2int(data[2]),
                        ByteUtils.byte2int(data[3]));
                    runSafely("onOsaInput", () -> notifyOsaInput(inputInfo));
                }
                return true;
            default:
                return false;
        }
    }

    private void notifyOsaInput(CRPGomoreOsaInputInfo info) {
        gomoreOsaListener.onOsaInput(info);
    }

    private void notifyOsaOutput(CRPGomoreOsaOutputInfo info) {
        gomoreOsaListener.onOsaOutput(info);
    }

    private void notifyOsaState(int stateValue, Long timestamp) {
        gomoreOsaListener.onOsaState(stateValue, timestamp);
    }

    /**
     * Default RequestSender: queues a page request for training index requestId at the given
     * offset, with a message key made from queryTraining and the id.
     */
    private static void sendTrainingQuery(int requestId, int offset) {
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(
            TrainingGoalCommands.setHeartRateRange(requestId, offset),
            MessageKeys.keyFor("queryTraining", requestId));
    }

    /**
     * Marks menstrual queries done according to the first byte: 0, 2, 3, 5 and 6 each have their
     * own command name, and other values log nothing.
     */
    private void handleGomoreMenstrual(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }
        switch (data[0]) {
            case 0:
                logQueryDone("queryGomoreMenstrualPredictionSwitch");
                break;
            case 6:
                logQueryDone("queryGomoreMenstrualPrediction");
                break;
            case 2:
                logQueryDone("startGomoreMenstrualMonitor");
                break;
            case 3:
                logQueryDone("queryGomoreMenstrualRecords");
                break;
            case 5:
                logQueryDone("analyzeGomoreMenstrual");
                break;
            default:
                return;
        }
    }

    /**
     * Parses menstrual replies by the first byte and notifies only for a non-null parse result.
     * Nothing happens without a listener, but handleGomoreMenstrual still logs the completion.
     */
    private void handleMenstrual(byte[] data) {
        if (gomoreMenstrualListener == null || ByteUtils.isEmpty(data)) {
            return;
        }

        switch (data[0]) {
            case 0:
                Boolean menstrualStatus = MenstrualParser.parseMenstrualStatus(data);
                if (menstrualStatus != null) {
                  gomoreMenstrualListener.onMenstrualPredictionSwitch(menstrualStatus);
                }
                break;

            case 2:
                Boolean monitorSwitch = MenstrualParser.parseMenstrualSwitch(data);
                if (monitorSwitch != null) {
                  gomoreMenstrualListener.onMenstrualMonitorStart(monitorSwitch);
                }
                break;

            case 3:
                List menstrualDateList = MenstrualParser.parseTimestampList(data);
                if (menstrualDateList != null) {
                  gomoreMenstrualListener.onMenstrualRecords(menstrualDateList);
                }
                break;

            case 5:
                CRPGomoreMenstrualAnalyzeInfo menstrualAnalyzeData =
                    MenstrualParser.parseMenstrualAnalyze(data);
                if (menstrualAnalyzeData != null) {
                  gomoreMenstrualListener.onMenstrualAnalyze(menstrualAnalyzeData);
                }
                break;
            case 6:
                CRPGomoreMenstrualPredictionInfo menstrualPredictionData =
                    MenstrualParser.parseMenstrualPredictionSet(data);
                if (menstrualPredictionData != null) {
                    gomoreMenstrualListener.onMenstrualPrediction(menstrualPredictionData);
                }
                break;

        }
    }

    /**
     * Returns whether the payload parsed, which decides whether the query is marked done.
     */
    private boolean handleEnergyConsumption(byte[] data) {
        CRPGomoreEnergyConsumptionInfo energyConsumptionInfo = EnergyConsumptionParser.parseEnergyConsumption(data);
        if (energyConsumptionInfo == null) {
            return false;
        }
        if (gomoreEnergyConsumptionListener != null) {
            runSafely("onRealTimeEnergyConsumption",
                () -> notifyEnergyConsumption(energyConsumptionInfo));
        }
        return true;
    }

    private void notifyEnergyConsumption(CRPGomoreEnergyConsumptionInfo energyConsumptionInfo) {
        gomoreEnergyConsumptionListener.onRealTimeEnergyConsumption(energyConsumptionInfo);
    }

    private void handleGomoreVersion(byte[] data) {
        if (gomoreVersionCallback == null || ByteUtils.isEmpty(data)) {
            return;
        }
    }

    /**
     * An empty payload marks the end of the log and calls onGomoreLogComplete; any other payload
     * is one chunk, passed on as it is. Without a callback, both are dropped.
     */
    private void handleGomoreLog(byte[] data) {
        if (gomoreLogCallback == null) {
            return;
        }

        if (ByteUtils.isEmpty(data)) {
            gomoreLogCallback.onGomoreLogComplete();
            return;
        }

        gomoreLogCallback.onGomoreLog(data);
    }

    /**
     * Routes recording replies by feature after logging the whole payload in hex. Empty payloads
     * and unlisted features are ignored, and features 6 and 7 share the stream-switch handler.
     */
    private void handleRecordingData(byte commandFeature, byte[] data) {
        BleLog.i("Recording parseRecordingData: subCmd=0x" + Integer.toHexString(commandFeature) + ", data=" + ByteUtils.byte2hex(data));

        if (data == null || data.length == 0) {
            return;
        }

        switch (commandFeature) {
            case 0:
                handleRecordingState(data);
                break;
            case 2:
                handleRecordingStorage(data);
                break;
            case 3:
                handleRecordingFileList(data);
                break;
            case 4:
                handleRecordingDelete(data);
                break;
            case 5:
                handleRecordingFileTransfer(data);
                break;
            case 6:
                handleRecordingStreamSwitch(data);
                break;
            case 7:
                handleRecordingStreamSwitch(data);
                break;
            case 8:
                handleRecordingStream(data);
                break;
            case 9:
                handleRecordingLimit(data);
                break;
            case 11:
                handleRecordingStorageExist(data);
                break;
            case 12:
                handleRecordingTranslation(data);
                break;
            case 13:
                handleRealtimeTranslationSupport(data);
                break;
            case 14:
                handleRecordingMode(data);
                break;
            default:
                break;
        }
    }

    /**
     * When active, the stream manager sees the state before the listener does.
     */
    private void handleRecordingState(byte[] data) {
        CRPRecordingStateInfo stateInfo = RecordingParser.parseRecordingState(data);
        if (stateInfo == null) {
            return;
        }

        if (recordingStrategy instanceof StreamRecordingManager) {
            ((StreamRecordingManager) recordingStrategy).onRecordingStateChanged(stateInfo);
        }

        if (recordingListener != null) {
            recordingListener.onRecordingStateChanged(stateInfo);
        }
    }

    private void handleRecordingStorage(byte[] data) {
        if (recordingListener == null) {
            return;
        }
        CRPRecordingStorageInfo storageInfo = RecordingParser.parseStorageInfo(data);
        if (storageInfo == null) {
            return;
        }
        recordingListener.onRecordingStorageInfo(storageInfo);
    }

    private void handleRecordingFileList(byte[] data) {
        if (recordingListener == null) {
            return;
        }

        RecordingParser.FileListResult fileListResult = RecordingParser.parseFileList(data);
        if (fileListResult == null) {
            return;
        }

        recordingListener.onRecordingFileList(fileListResult.getFiles());
    }

    /**
     * Needs at least 16 bytes: a success byte equal to 0x01, then a 15-byte name. A name made
     * entirely of 0xFF bytes reports ALL; otherwise the 15 bytes are decoded. Shorter payloads
     * report nothing.
     */
    private void handleRecordingDelete(byte[] data) {
        if (recordingListener == null) {
            return;
        }

        if (data.length >= 16) {
            boolean success = data[0] == 0x01;
            byte[] filenameBytes = new byte[15];
            System.arraycopy(data, 1, filenameBytes, 0, 15);
            String filename = "ALL";
            for (int i = 0; i < 15; i++) {
                if (filenameBytes[i] != (byte) 0xFF) {
                    filename = RecordingParser.decodeString(filenameBytes);
                    break;
                }
            }

            recordingListener.onDeleteResult(success, filename);
            BleLog.i("Recording parseRecordingDeleteResult: success=" + success + ", filename=" + filename);
        }
    }

    /**
     * Routes file-transfer replies by the first byte: 0 sends the transfer state to the listener;
     * 1 and 2 pass a four-byte size at index 1 and a name from index 5 to RecordingDownloader; 3
     * passes an end result from byte 1 and a name from index 2; 5 handles the segment mapping. A
     * payload too short for its command is ignored.
     */
    private void handleRecordingFileTransfer(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        RecordingDownloader downloader = RecordingDownloader.getInstance();
        int command = data[0];

        switch (command) {
            case 0:
                if (data.length >= 2) {
                    boolean isTransferring = data[1] == 0x01;
                    String filename = RecordingParser.decodeFixedString(data, 2);
                    BleLog.i("Recording parseRecordingFileTrans: queryState, isTransferring=" + isTransferring + ", filename=" + filename);

                    if (recordingListener != null) {
                        recordingListener.onTransState(isTransferring, filename);
                    }
                }
                break;
            case 1:
                if (data.length >= 5) {
                    byte[] sizeBytes = new byte[4];
                    System.arraycopy(data, 1, sizeBytes, 0, 4);
                    int fileSize = ByteUtils.fourBytes2long(sizeBytes);
                    String filename = RecordingParser.decodeFixedString(data, 5);
                    downloader.onFileSizeReceived(fileSize, filename);
                }
                break;
            case 2:
                if (data.length >= 5) {
                    byte[] sizeBytes = new byte[4];
                    System.arraycopy(data, 1, sizeBytes, 0, 4);
                    int fileSize = ByteUtils.fourBytes2long(sizeBytes);
                    String filename = RecordingParser.decodeFixedString(data, 5);
                    downloader.onDataPacketInfoReceived(fileSize, filename);
                }
                break;
            case 3:
                if (data.length >= 3) {
                    // Any positive byte counts as success; 0x80 and above are negative and count
                    // as failure.
                    boolean success = data[1] > 0;
                    String filename = RecordingParser.decodeFixedString(data, 2);
                    downloader.onTransEndResponse(success, filename);
                }
                break;
            case 5:
                handleRecordingSegments(data);
                break;
            default:
                break;
        }
    }

    /**
     * Segment mappings matter only to the stream manager; they are dropped in onboard mode or when
     * unparsable.
     */
    private void handleRecordingSegments(byte[] data) {
        if (!(recordingStrategy instanceof StreamRecordingManager)) {
            return;
        }
        List mappingResult = RecordingParser.parseFileMapping(data);
        if (mappingResult != null) {
            ((StreamRecordingManager) recordingStrategy).onFileMappingResult(mappingResult);
        }
    }

    /**
     * The strategy transforms the stream payload. The listener gets its output only when
     * non-empty, and the logged length is 0 for a null result.
     */
    private void handleRecordingStream(byte[] data) {
        byte[] audioData = recordingStrategy.onRecordingStream(data);
        if (recordingListener != null && !ByteUtils.isEmpty(audioData)) {
            recordingListener.onRecordingStream(audioData);
        }
        BleLog.i("Recording parseRecordingStream: data length=" + (audioData != null ? audioData.length : 0));
    }

    /**
     * Enabled only when the first byte is exactly 0x01.
     */
    private void handleRecordingStreamSwitch(byte[] data) {
        if (recordingListener == null || ByteUtils.isEmpty(data)) {
            return;
        }

        boolean enabled = data[0] == 0x01;
        recordingListener.onStreamSwitchState(enabled);
        BleLog.i("Recording parseRecordingStreamSwitchState: enable=" + enabled);
    }

    private void handleRecordingLimit(byte[] data) {
        if (recordingListener == null) {
            return;
        }
        CRPRecordingConfigInfo configInfo = RecordingParser.parseRecordingConfig(data);
        if (configInfo == null) {
            return;
        }

        recordingListener.onRecordingLimitChanged(configInfo);
    }

    /**
     * Chooses the recording strategy from the ring's reply. 0x01 keeps or restores onboard
     * storage; anything else switches to streaming and queues a state query, whose reply reaches
     * the stream manager through handleRecordingState.
     */
    private void handleRecordingStorageExist(byte[] data) {
        if (data == null || data.length < 1) {
            return;
        }

        boolean hasStorage = data[0] == 0x01;
        BleLog.i("Recording parseStorageExistResponse: hasStorage=" + hasStorage);
        if (hasStorage) {
            resetRecordingStrategyToOnboard();
        } else {
            switchToStreamOnly();
            BleWriteCharacteristicProxy.getInstance().insertBleMessage(RecordingCommands.buildQueryState());
        }
    }

    /**
     * Only status 0 or 1 is reported, with enabled taken from byte 1 and the language code from
     * byte 2; fewer than three bytes reports nothing.
     */
    private void handleRecordingTranslation(byte[] data) {
        if (recordingRealtimeTranslationCallback == null || data.length < 3) {
            return;
        }

        byte status = data[0];

        if (status == 0x00 || status == 0x01) {
            boolean enabled = data[1] == 0x01;
            int languageCode = ByteUtils.byte2int(data[2]);
            recordingRealtimeTranslationCallback.onRecordingRealtimeTranslation(enabled, languageCode);
        }
    }

    private void handleRealtimeTranslationSupport(byte[] data) {
        if (recordingRealtimeTranslationSupportCallback == null || ByteUtils.isEmpty(data)) {
            return;
        }

        boolean supported = data[0] == 0x01;
        recordingRealtimeTranslationSupportCallback.onSupportRecordingRealtimeTranslation(supported);
        BleLog.i("Recording parseRecordingRealtimeTranslationSupport: supported=" + supported);
    }

    public RecordingListener getRecordingStrategy() {
        return recordingStrategy;
    }

    /**
     * Does nothing when already onboard. Otherwise the old strategy is deactivated before the new
     * one is activated and installed.
     */
    private void resetRecordingStrategyToOnboard() {
        if (recordingStrategy instanceof OnboardStorageListener) {
            return;
        }

        recordingStrategy.onDeactivate();
        OnboardStorageListener onboardStorage = new OnboardStorageListener();
        onboardStorage.onActivate();
        recordingStrategy = onboardStorage;
        BleLog.i("Recording strategy switched to OnboardStorage");
    }

    /**
     * Does nothing when already streaming. Otherwise it deactivates the old strategy, then
     * activates and installs a new StreamRecordingManager.
     */
    private void switchToStreamOnly() {
        if (recordingStrategy instanceof StreamRecordingManager) {
            return;
        }

        recordingStrategy.onDeactivate();
        StreamRecordingManager streamRecording = new StreamRecordingManager();
        streamRecording.onActivate();
        recordingStrategy = streamRecording;
        BleLog.i("Recording strategy switched to StreamOnly");
    }

    /**
     * Unlike resetRecordingStrategyToOnboard, this always replaces the strategy, even an onboard
     * one, and does not call onActivate on the new instance.
     */
    public void resetRecordingStrategy() {
        recordingStrategy.onDeactivate();
        recordingStrategy = new OnboardStorageListener();
        BleLog.i("Recording strategy reset to OnboardStorage");
    }

    /**
     * Each payload is queued as one LogPacket in the shared LogQueue.
     */
    private void handleRecordingPacket(byte[] data) {
        LogPacket packet = new LogPacket(data);
        LogQueue.getInstance().enqueue(packet);
    }

    /**
     * Stores the two-byte index read as data[1], data[0]; fewer than two bytes is ignored.
     */
    private void handleRecordingAck(byte[] data) {
        if (2 <= data.length) {
            int rec_index = ByteUtils.twoBytes2int(data[1], data[0]);

            LogIndexStore.getInstance().setIndex(rec_index);
        }
    }

    /**
     * Passes the first two bytes as raw values to OtaStateManager.
     */
    private void handleDataSyncStatus(byte[] data) {
        if (!ByteUtils.isEmpty(data) && data.length >= 2) {
            OtaStateManager.getInstance().onDataSyncStatus(data[0], data[1]);
        }
    }

    /**
     * An acknowledgement counts only when the first byte is 0; the second byte is passed on.
     */
    private void handleSyncAck(byte[] data) {
        if (!ByteUtils.isEmpty(data) && data.length >= 2 && data[0] == 0) {
            OtaStateManager.getInstance().onSyncAck(data[1]);
        }
    }

    /**
     * The first byte picks query (0) or set (1); a set reply reports the mode read from byte 1.
     */
    private void handleRecordingMode(byte[] data) {
        if (recordingModeCallback == null || ByteUtils.isEmpty(data)) {
            return;
        }

        int subCmd = data[0];
        if (subCmd == 0x00) {
            handleRecordingModeQuery(data);
        } else if (subCmd == 0x01 && data.length >= 2) {
            int modeValue = ByteUtils.byte2int(data[1]);
            CRPRecordingMode mode = CRPRecordingMode.getInstance(modeValue);
            recordingModeCallback.onRecordingModeSet(mode);
            BleLog.i("Recording parseRecordingMode: set response, mode=" + mode);
        }
    }

    /**
     * Layout: byte 1 is the current mode, byte 2 a count, then that many mode bytes from index 3.
     * The loop stops at the end of the payload and skips values with no CRPRecordingMode, so {0,
     * 2, 3, 1, 2} gives current mode 2 and at most two supported modes.
     */
    private void handleRecordingModeQuery(byte[] data) {
        if (data.length < 3) {
            return;
        }

        int currentModeValue = ByteUtils.byte2int(data[1]);
        CRPRecordingMode currentMode = CRPRecordingMode.getInstance(currentModeValue);

        int modeCount = ByteUtils.byte2int(data[2]);
        List supportedModes = new ArrayList<>();
        // Reads past the payload are cut short instead of trusting the count byte.
        for (int i = 0; i < modeCount; i++) {
            int index = 3 + i;
            if (index >= data.length) {
                break;
            }
            int modeValue = ByteUtils.byte2int(data[index]);
            CRPRecordingMode mode = CRPRecordingMode.getInstance(modeValue);
            if (mode != null) {
                supportedModes.add(mode);
            }
        }

        recordingModeCallback.onRecordingMode(currentMode, supportedModes);
        BleLog.i("Recording parseRecordingModeQuery: mode=" + currentMode + ", supported=" + supportedModes);
    }

    /**
     * The parser is reset first, so parse state left from the previous listener does not carry
     * into the new one.
     */
    public void setStepsTestChangeListener(CRPStepsTestChangeListener stepsTestChangeListener) {
        gsensorSync.reset();
        this.stepsTestChangeListener = stepsTestChangeListener;
    }

    // Packets without the marker field count as carrying the 1024 marker.
    private void handleHeartRatePacket(byte[] data) {
        // Needs at least two bytes, and the heart rate is byte 1. A two- or three-byte packet is
        // always passed on; a four-byte one only when bytes 2 and 3, read as data[3], data[2],
        // equal 1024.
        if (!ByteUtils.isEmpty(data) && data.length >= 2) {
            int heartRate = ByteUtils.byte2int(data[1]);
            if (1024 == (4 <= data.length ? ByteUtils.twoBytes2int(data[3], data[2]) : 1024)) {
                notifyRealtimeHeartRate(heartRate);
            }
        }
    }

    /**
     * Reads the field once, so the listener that was checked is the one called.
     */
    private void notifyRealtimeHeartRate(int heartRate) {
        CRPHeartRateChangeListener listener = heartRateChangeListener;
        if (listener != null) {
            listener.onRealtimeHeartRate(heartRate);
        }
    }

    /**
     * The interval comes from heartRateSync and is parsed only when a listener exists.
     */
    private void handleHeartRateInterval(byte[] data) {
        if (heartRateChangeListener != null) {
            int intervalValue = heartRateSync.parseStatusByte(data);
            heartRateChangeListener.onTimingInterval(intervalValue);
        }
    }

    /**
     * Needs two bytes: an enabled flag (positive byte) and the alert value from byte 1.
     */
    private void handleHeartRateAlert(byte[] data) {
        if (heartRateAlertCallback != null && data != null && data.length >= 2) {
            boolean enabled = data[0] > 0;
            int alertValue = ByteUtils.byte2int(data[1]);
            heartRateAlertCallback.onHeartRateAlert(enabled, alertValue);
        }
    }

    /**
     * Passes the requested day's value to heartRateSync; null does nothing. HRV, blood oxygen,
     * temperature, stress and physical strength follow the same pattern below.
     */
    public void requestHeartRateHistory(CRPHistoryDay historyDay) {
        if (historyDay != null) {
            heartRateSync.requestHistory(historyDay.getValue());
        }
    }

    /**
     * A null result from heartRateSync delivers and logs nothing. Otherwise the query is logged
     * before the listener runs, so a failing listener cannot skip the record.
     */
    private void handleTimingHeartRate(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        CRPHeartRateInfo heartRateInfo = heartRateSync.parseResponse(data);
        if (heartRateInfo == null) {
            return;
        }

        logHistoryQuery("queryHistoryTimingHeartRate", data);
        if (heartRateChangeListener != null) {
            runSafely("onTimingHeartRate", () -> notifyTimingHeartRate(heartRateInfo));
        }
    }

    private void notifyTimingHeartRate(CRPHeartRateInfo heartRateInfo) {
        heartRateChangeListener.onTimingHeartRate(heartRateInfo);
    }

    /**
     * The list is parsed even when no listener is set; null means there is nothing to deliver.
     */
    private void handleHistoryHeartRate(byte[] data) {
        List heartRateList = heartRateSync.parseHistoryHeartRateList(data);
        if (heartRateList != null && heartRateChangeListener != null) {
            runSafely("onHistoryHeartRate", () -> dispatchHistoryHeartRate(heartRateList));
        }
    }

    private void dispatchHistoryHeartRate(List heartRateList) {
        heartRateChangeListener.onHistoryHeartRate(heartRateList);
    }

    public void requestHrvHistory(CRPHistoryDay historyDay) {
        if (historyDay != null) {
            hrvSync.resetDay(historyDay.getValue());
        }
    }

    /**
     * The interval is parsed only when a listener exists, and the callback goes through runSafely.
     */
    private void handleHrvInterval(byte[] data) {
        if (hrvChangeListener != null) {
            int intervalValue = hrvSync.parseDay(data);
            runSafely("onTimingInterval", () -> dispatchTimingInterval(intervalValue));
        }
    }

    /**
     * Same flow as handleTimingHeartRate, using hrvSync.
     */
    private void handleTimingHrv(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        CRPTimingHrvInfo hrvInfo = hrvSync.onPageData(data);
        if (hrvInfo == null) {
            return;
        }

        logHistoryQuery("queryHistoryTimingHrv", data);
        if (hrvChangeListener != null) {
            runSafely("onTimingHrv", () -> notifyTimingHrv(hrvInfo));
        }
    }

    private void notifyTimingHrv(CRPTimingHrvInfo hrvInfo) {
        hrvChangeListener.onTimingHrv(hrvInfo);
    }

    /**
     * Same as handleHistoryHeartRate, using hrvSync.
     */
    private void handleHistoryHrv(byte[] data) {
        List hrvList = hrvSync.parseHistory(data);
        if (hrvList != null && hrvChangeListener != null) {
            runSafely("onHistoryHrv", () -> dispatchHistoryHrv(hrvList));
        }
    }

    private void dispatchHistoryHrv(List hrvList) {
        hrvChangeListener.onHistoryHrv(hrvList);
    }

    public void requestBloodOxygenHistory(CRPHistoryDay historyDay) {
        if (historyDay != null) {
            bloodOxygenSync.requestHistory(historyDay.getValue());
        }
    }

    /**
     * Uses the static parser of TimingBloodOxygenManager, not the bloodOxygenSync instance.
     */
    private void handleTimingBloodOxygenInterval(byte[] data) {
        if (bloodOxygenChangeListener != null) {
            int timingInterval = TimingBloodOxygenManager.parseStatusByte(data);
            bloodOxygenChangeListener.onTimingInterval(timingInterval);
        }
    }

    /**
     * Same flow as handleTimingHeartRate, using bloodOxygenSync.
     */
    private void handleTimingBloodOxygen(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        CRPTimingBloodOxygenInfo bloodOxygenInfo = bloodOxygenSync.parseResponse(data);
        if (bloodOxygenInfo == null) {
            return;
        }

        logHistoryQuery("queryHistoryTimingBloodOxygen", data);
        if (bloodOxygenChangeListener != null) {
            runSafely("onTimingBloodOxygen", () -> notifyTimingBloodOxygen(bloodOxygenInfo));
        }
    }

    /**
     * Parsed statically; delivered only when the result is non-null and a listener exists.
     */
    private void handleHistoryBloodOxygen(byte[] data) {
        List bloodOxygenList = TimingBloodOxygenManager.parseHistoryBloodOxygenList(data);
        if (bloodOxygenList != null && bloodOxygenChangeListener != null) {
            runSafely("onHistoryBloodOxygen", () -> notifyHistoryBloodOxygen(bloodOxygenList));
        }
    }

    /**
     * Maps the first byte to the supported blood-oxygen type.
     */
    private void handleSupportBloodOxygenType(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (bloodOxygenChangeListener != null) {
            bloodOxygenChangeListener.onSupportBloodOxygenType(CRPBloodOxygenType.getInstance(data[0]));
        }
    }

    public void setGomoreListener(CRPGomoreListener gomoreListener) {
        this.gomoreListener = gomoreListener;
    }

    public void setGomoreOsaListener(CRPGomoreOsaListener gomoreOsaListener) {
        this.gomoreOsaListener = gomoreOsaListener;
    }

    public void setGomoreRespiratoryRateListener(CRPGomoreRestingRespiratoryRateListener gomoreRespiratoryRateListener) {
        this.gomoreRespiratoryRateListener = gomoreRespiratoryRateListener;
    }

    public void setGomoreEnergyConsumptionListener(CRPGomoreEnergyConsumptionListener gomoreEnergyConsumptionListener) {
        this.gomoreEnergyConsumptionListener = gomoreEnergyConsumptionListener;
    }

    public void setGomoreMenstrualListener(CRPGomoreMenstrualListener gomoreMenstrualListener) {
        this.gomoreMenstrualListener = gomoreMenstrualListener;
    }

    public void setGomoreVersionCallback(CRPGomoreVersionCallback gomoreVersionCallback) {
        this.gomoreVersionCallback = gomoreVersionCallback;
    }

    public void setGomoreLogCallback(CRPGomoreLogCallback gomoreLogCallback) {
        this.gomoreLogCallback = gomoreLogCallback;
    }

    public void setGomoreTestRawDataListener(CRPGomoreTestRawDataListener gomoreTestRawDataListener) {
        this.gomoreTestRawDataListener = gomoreTestRawDataListener;
    }

    private void notifyTimingBloodOxygen(CRPTimingBloodOxygenInfo bloodOxygenInfo) {
        bloodOxygenChangeListener.onTimingBloodOxygen(bloodOxygenInfo);
    }

    private void notifyHistoryBloodOxygen(List bloodOxygenList) {
        bloodOxygenChangeListener.onHistoryBloodOxygen(bloodOxygenList);
    }

    public void requestTemperatureHistory(CRPHistoryDay historyDay) {
        if (historyDay != null) {
            historyTempSync.resetDay(historyDay.getValue());
        }
    }

    /**
     * Asks the action-details collector whether startDay accepts the given day; null gives false.
     */
    public boolean hasTemperatureHistory(CRPHistoryDay historyDay) {
        return historyDay != null && temperatureSync.startDay(historyDay.getValue());
    }

    /**
     * The temperature type is byte 1 when present, otherwise SLEEP_TEMP; dispatchTimingState
     * passes byte 0 on as the state.
     */
    private void handleTimingTempState(byte[] data) {
        if (ByteUtils.isEmpty(data) || tempChangeListener == null) {
            return;
        }

        CRPTempType tempType = CRPTempType.SLEEP_TEMP;
        if (1 < data.length) {
            tempType = CRPTempType.getInstance(data[1]);
        }
        CRPTempType finalTempType = tempType;
        runSafely("onTimingState", () -> dispatchTimingState(finalTempType, data));
    }

    /**
     * Pages are collected by temperatureSync. A null result delivers and logs nothing; otherwise
     * the query is logged before the listener runs.
     */
    private void handleActionDetails(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        CRPActionDetailsInfo actionInfo = temperatureSync.onPageReceived(data);
        if (actionInfo == null) {
            return;
        }

        logHistoryQuery("queryActionDetails", data);
        if (actionDetailsListener != null) {
            runSafely("onActionDetails", () -> notifyActionDetails(actionInfo));
        }
    }

    /**
     * Same flow as handleActionDetails, using historyTempSync.
     */
    private void handleHistoryTemp(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        CRPHistoryTempInfo tempInfo = historyTempSync.onPageData(data);
        if (tempInfo == null) {
            return;
        }

        logHistoryQuery("queryHistoryTemp", data);
        if (tempChangeListener != null) {
            runSafely("onHistoryTempChange", () -> notifyHistoryTemp(tempInfo));
        }
    }

    private void notifyActionDetails(CRPActionDetailsInfo actionInfo) {
        actionDetailsListener.onActionDetails(actionInfo);
    }

    private void notifyHistoryTemp(CRPHistoryTempInfo tempInfo) {
        tempChangeListener.onHistoryTempChange(tempInfo);
    }

    public void requestStressHistory(CRPHistoryDay historyDay) {
        if (historyDay != null) {
            stressSync.resetDay(historyDay.getValue());
        }
    }

    /**
     * Same flow, using stressSync.
     */
    private void handleTimingStress(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        CRPTimingStressInfo stressInfo = stressSync.onPageData(data);
        if (stressInfo == null) {
            return;
        }

        logHistoryQuery("queryHistoryTimingStress", data);
        if (stressChangeListener != null) {
            runSafely("onTimingStress", () -> notifyTimingStress(stressInfo));
        }
    }

    private void notifyTimingStress(CRPTimingStressInfo stressInfo) {
        stressChangeListener.onTimingStress(stressInfo);
    }

    /**
     * Delivered only when stressSync returns a list and a listener exists.
     */
    private void handleHistoryStress(byte[] data) {
        List stressList = stressSync.parseHistory(data);
        if (stressList != null && stressChangeListener != null) {
            runSafely("onHistoryStressChange", () -> dispatchHistoryStress(stressList));
        }
    }

    private void dispatchHistoryStress(List stressList) {
        stressChangeListener.onHistoryStressChange(stressList);
    }

    /**
     * Nothing is parsed without a listener, and a null parse reports nothing.
     */
    private void handleVoltage(byte[] data) {
        if (ByteUtils.isEmpty(data) || deviceVoltageListener == null) {
            return;
        }

        CRPVoltageInfo voltageInfo = VoltageParser.parseVoltageInfo(data);
        if (voltageInfo != null) {
            deviceVoltageListener.onHistoryVoltage(voltageInfo);
        }
    }

    /**
     * Needs two bytes. Only sub-type 2 is reported, with the switch on when byte 1 is positive.
     */
    private void handleLightSwitch(byte[] data) {
        if (lightSwitchCallback == null || ByteUtils.isEmpty(data) || 2 > data.length) {
            return;
        }
        int lightSwitch = data[0];
        switch (lightSwitch) {
            case 2:
                lightSwitchCallback.onLightSwitch(data[1] > 0);
                break;
        }
    }

    /**
     * A positive first byte means worn; values of 0x80 and above read as negative and mean not
     * worn.
     */
    private void handleWearState(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (wearStateChangeListener != null) {
            wearStateChangeListener.onWearStateChange(data[0] > 0);
        }
    }

    private void handleMeasuring(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (measureStateCallback != null) {
            measureStateCallback.onMeasuring(data[0]);
        }
    }

    private void handleDailyGoals(byte[] data) {
        if (goalsListener != null) {
            goalsListener.onDailyGoals(GoalsParser.parseDailyGoals(data));
        }
    }

    private void handleTrainingDayGoals(byte[] data) {
        if (goalsListener != null) {
            goalsListener.onTrainingDayGoals(GoalsParser.parseTrainingDayGoals(data));
        }
    }

    /**
     * The goal type comes from the first byte, with the flag set to true for a reached goal;
     * handleGoalsAchieved passes false instead.
     */
    private void handleGoalsReached(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (trainingChangeListener != null) {
            trainingChangeListener.onGoalsReached(CRPGoalsType.getInstance(data[0], true));
        }
    }

    /**
     * Byte 0 is the training type and byte 1 the state; fewer than two bytes reports nothing.
     */
    private void handleTrainingStateChange(byte[] data) {
        if (ByteUtils.isEmpty(data) || 2 > data.length) {
            return;
        }

        if (trainingChangeListener != null) {
            byte trainingType = data[0];
            final CRPTrainingState trainingState = CRPTrainingState.getInstance(data[1]);
            runSafely("onTrainingState", () -> notifyTrainingState(trainingType, trainingState));
        }
    }

    private void notifyTrainingState(int trainingType, CRPTrainingState trainingState) {
        trainingChangeListener.onTrainingState(trainingType, trainingState);
    }

    /**
     * Nothing is parsed without a callback, and a null parse reports nothing.
     */
    private void handleSetting(byte[] data) {
        if (settingCallback == null) {
            return;
        }
        CRPSettingInfo settingInfo = SettingParser.parse(data);
        if (settingInfo == null) {
            return;
        }
        settingCallback.onSetting(settingInfo);
    }

    /**
     * Byte 0 is the sample type and bytes 1 and 2 are the value, read as data[2], data[1]. The
     * pair goes to BatteryReporter as a real-time reading.
     */
    private void handleMetricSample(byte[] data) {
        if (ByteUtils.isEmpty(data) || 3 > data.length) {
            return;
        }

        int sampleType = ByteUtils.byte2int(data[0]);
        int sampleValue = ByteUtils.twoBytes2int(data[2], data[1]);
        BatteryReporter.getInstance().notifyRealTimeBattery(sampleType, sampleValue);
    }

    /**
     * The interval is the first byte, read as signed.
     */
    private void handleStressInterval(byte[] data) {
        if (stressChangeListener != null && !ByteUtils.isEmpty(data)) {
            int intervalValue = data[0];
            stressChangeListener.onTimingInterval(intervalValue);
        }
    }

    /**
     * Needs two bytes: byte 0 sets the flag when it equals 0x01, and byte 1 gives the control
     * type. Feature 0x1A (26) is reported as 0 and feature 40 as 1.
     */
    private void handleRemoteControl(byte commandFeature, byte[] data) {
        if (remoteControlDetailsListener == null || ByteUtils.isEmpty(data) || 2 > data.length) {
            return;
        }

        boolean isNotHeadphones = data[0] == 0x01;
        CRPRemoteControlType type = CRPRemoteControlType.getInstance(data[1]);
        int controlType = commandFeature == 0x1A ? 0 : 1;
        remoteControlDetailsListener.onRemoteControlDetails(controlType, isNotHeadphones, type);
    }

    /**
     * Parses before the listener check, so unparsable details and details with no listener are
     * both dropped.
     */
    private void handleActivityReminderDetails(byte[] data) {
        CRPActivityReminderInfo reminderInfo = ActivityReminderParser.parseActivityReminderInfo(data);
        if (activityReminderListener == null || reminderInfo == null) {
            return;
        }
        activityReminderListener.onActivityReminderDetails(reminderInfo);
    }

    private void notifyActivityReminder() {
        if (activityReminderListener != null) {
            activityReminderListener.onActivityReminder();
        }
    }

    /**
     * Called for the step characteristic with the raw notification, not a framed body.
     */
    private void handleSteps(byte[] data) {
        if (stepsChangeListener != null) {
            CRPStepsInfo stepsInfo = StepsParser.parseSteps(data);
            stepsChangeListener.onCurrentSteps(stepsInfo);
        }
    }

    /**
     * The day comes from byte 0, and the steps are parsed from the whole payload, that byte
     * included.
     */
    private void handleHistorySteps(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        CRPHistoryDay historyDay = CRPHistoryDay.getInstance(data[0]);
        CRPStepsInfo stepsInfo = StepsParser.parseSteps(data);
        if (stepsChangeListener != null) {
            runSafely("onHistorySteps", () -> dispatchHistorySteps(historyDay, stepsInfo));
        }
    }

    private void dispatchHistorySteps(CRPHistoryDay historyDay, CRPStepsInfo stepsInfo) {
        stepsChangeListener.onHistorySteps(historyDay, stepsInfo);
    }

    /**
     * Details are parsed only when a listener exists, and null results are dropped.
     */
    private void handleStepsDetails(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (stepsChangeListener != null) {
            CRPStepsDetailsInfo detailsInfo = StepsParser.parseStepsDetails(data);
            if (detailsInfo != null) {
                runSafely("onHistoryStepsDetails", () -> notifyStepsDetails(detailsInfo));
            }
        }
    }

    private void notifyStepsDetails(CRPStepsDetailsInfo detailsInfo) {
        stepsChangeListener.onHistoryStepsDetails(detailsInfo);
    }

    /**
     * Same layout as history steps: the day is in byte 0 and the stages are parsed from the whole
     * payload.
     */
    private void handleHistorySleep(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        CRPHistoryDay historyDay = CRPHistoryDay.getInstance(data[0]);
        CRPSleepInfo sleepInfo = SleepParser.parseStages(data);
        if (sleepChangeListener != null) {
            runSafely("onHistorySleepChange", () -> dispatchHistorySleep(historyDay, sleepInfo));
        }
    }

    /**
     * One-byte states (positive means 1) count only until a two-byte state is seen. Two-byte
     * states report byte 1 and set sleepStateSeen; other lengths, and one-byte states after that
     * point, report 0. For example, {1} gives 1, then {0, 3} gives 3, then {1} gives 0.
     */
    private void handleSleepState(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (sleepStateListener != null) {
            int sleepState = 0;
            if (data.length == 0x01 && !sleepStateSeen) {
                sleepState = data[0] > 0 ? 0x01 : 0x00;
            }
            else if (data.length == 0x02) {
                sleepStateSeen = true;
                sleepState = data[1];
            }
            sleepStateListener.onSleepStateChange(sleepState);
        }
    }

    private void dispatchHistorySleepList(List sleepTimes) {
        sleepChangeListener.onHistorySleepListChange(sleepTimes);
    }

    private void notifySleepDetails(CRPSleepDetailsInfo detailsInfo) {
        sleepChangeListener.onSleepDetails(detailsInfo);
    }

    private void notifySleepInfo(CRPSleepInfo sleepInfo) {
        sleepChangeListener.onSleepInfo(sleepInfo);
    }

    private void notifySleepChronotype(CRPSleepChronotypeInfo chronotypeInfo) {
        sleepChangeListener.onSleepChronotype(chronotypeInfo);
    }

    private void dispatchHistorySleep(CRPHistoryDay historyDay, CRPSleepInfo sleepInfo) {
        sleepChangeListener.onHistorySleepChange(historyDay, sleepInfo);
    }

    /**
     * Parsed before the listener check; a null result or a missing listener reports nothing.
     */
    private void handleCalorie(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        CRPCalorieDetailsInfo calorieDetailsInfo = DayDataParser.parseCalorieDetails(data);
        if (calorieDetailsInfo != null && calorieChangeListener != null) {
            runSafely("onHistoryCalorie", () -> notifyCalorie(calorieDetailsInfo));
        }
    }

    private void notifyCalorie(CRPCalorieDetailsInfo calorieDetailsInfo) {
        calorieChangeListener.onHistoryCalorie(calorieDetailsInfo);
    }

    /**
     * Same flow as handleCalorie, for activity duration.
     */
    private void handleActivityDuration(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        CRPActivityDurationInfo activityDurationInfo = DayDataParser.parseActivityDuration(data);
        if (activityDurationInfo != null && activityDurationChangeListener != null) {
            runSafely("onHistoryActivityDuration", () -> notifyActivityDuration(activityDurationInfo));
        }
    }

    private void notifyActivityDuration(CRPActivityDurationInfo activityDurationInfo) {
        activityDurationChangeListener.onHistoryActivityDuration(activityDurationInfo);
    }

    public void requestPhysicalStrengthHistory(CRPHistoryDay historyDay) {
        if (historyDay != null) {
            PhysicalStrengthParser.resetDay(historyDay.getValue());
        }
    }

    /**
     * Same flow as the timing handlers, using the static PhysicalStrengthParser.
     */
    private void handleFullDayPhysicalStrength(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        CRPPhysicalStrengthInfo physicalStrengthInfo = PhysicalStrengthParser.parseHistory(data);
        if (physicalStrengthInfo == null) {
            return;
        }

        logHistoryQuery("queryFullDayPhysicalStrength", data);
        if (physicalStrengthListener != null) {
            runSafely("onFullDayPhysicalStrength", () -> notifyFullDayPhysicalStrength(physicalStrengthInfo));
        }
    }

    /**
     * Needs a listener and two bytes. The value is read as data[1], data[0] and divided by ten, so
     * a raw 725 reports 72.5.
     */
    private void handleCurrentPhysicalStrength(byte[] bytes) {
        if (physicalStrengthListener == null || ByteUtils.isEmpty(bytes)) {
            return;
        }

        if (2 > bytes.length) {
            return;
        }

        final float currentPhysicalStrength = ByteUtils.twoBytes2int(bytes[1], bytes[0]) / 10f;
        runSafely("onCurrentPhysicalStrength", () -> notifyPhysicalStrength(currentPhysicalStrength));
    }

    private void notifyFullDayPhysicalStrength(CRPPhysicalStrengthInfo physicalStrengthInfo) {
        physicalStrengthListener.onFullDayPhysicalStrength(physicalStrengthInfo);
    }

    private void notifyPhysicalStrength(float currentPhysicalStrength) {
        physicalStrengthListener.onCurrentPhysicalStrength(currentPhysicalStrength);
    }

    public void setRecordingListener(CRPRecordingListener recordingListener) {
        this.recordingListener = recordingListener;
    }

    public void setRecordingModeCallback(CRPRecordingModeCallback recordingModeCallback) {
        this.recordingModeCallback = recordingModeCallback;
    }

    /**
     * Fills pendingPhoneUUIDResultCallback, the slot read by phone UUID replies with action 0xFF;
     * setPendingPhoneUUIDResultCallback fills the slot used for action 1.
     */
    public void setPhoneUUIDResultCallback(CRPPhoneUUIDResultCallback phoneUUIDResultCallback) {
        this.pendingPhoneUUIDResultCallback = phoneUUIDResultCallback;
    }

    public void setRestartCountCallback(CRPRestartCountCallback restartCountCallback) {
        this.restartCountCallback = restartCountCallback;
    }

    public void setSendCmdCountCallback(CRPSendCmdCountCallback sendCmdCountCallback) {
        this.sendCmdCountCallback = sendCmdCountCallback;
    }

    public void setRecordingRealtimeTranslationCallback(CRPRecordingRealtimeTranslationCallback recordingRealtimeTranslationCallback) {
        this.recordingRealtimeTranslationCallback = recordingRealtimeTranslationCallback;
    }

    public void setRecordingRealtimeTranslationSupportCallback(CRPRecordingRealtimeTranslationSupportCallback recordingRealtimeTranslationSupportCallback) {
        this.recordingRealtimeTranslationSupportCallback = recordingRealtimeTranslationSupportCallback;
    }

    public void setPhoneUUIDStateCallback(CRPPhoneUUIDStateCallback phoneUUIDStateCallback) {
        this.phoneUUIDStateCallback = phoneUUIDStateCallback;
    }

    public void setRealTimeHeartRateStateCallback(CRPRealTimeHeartRateStateCallback realTimeHeartRateStateCallback) {
        this.realTimeHeartRateStateCallback = realTimeHeartRateStateCallback;
    }

    public void setRealTimeHeartRateStateCallbackSecondary(CRPRealTimeHeartRateStateCallback realTimeHeartRateStateCallbackSecondary) {
        this.realTimeHeartRateStateCallbackSecondary = realTimeHeartRateStateCallbackSecondary;
    }

    public void setProductTypeCallback(CRPProductTypeCallback productTypeCallback) {
        this.productTypeCallback = productTypeCallback;
    }

    public void setBloodPressureChangeListener(CRPBloodPressureChangeListener bloodPressureChangeListener) {
        this.bloodPressureChangeListener = bloodPressureChangeListener;
    }

    public void setDeviceVoltageListener(CRPDeviceVoltageListener deviceVoltageListener) {
        this.deviceVoltageListener = deviceVoltageListener;
    }

    public void setStressChangeListener(CRPStressChangeListener stressChangeListener) {
        this.stressChangeListener = stressChangeListener;
    }

    public void setThresholdChangeListener(CRPThresholdChangeListener thresholdChangeListener) {
        this.thresholdChangeListener = thresholdChangeListener;
    }

    public void setHeartRateAlertCallback(CRPHeartRateAlertCallback heartRateAlertCallback) {
        this.heartRateAlertCallback = heartRateAlertCallback;
    }

    public void setSosStateCallback(CRPSosStateCallback sosStateCallback) {
        this.sosStateCallback = sosStateCallback;
    }

    public void setRestingHeartRateListener(CRPRestingHeartRateListener restingHeartRateListener) {
        this.restingHeartRateListener = restingHeartRateListener;
    }

    /**
     * One-shot slot, cleared when the support reply arrives.
     */
    public void setRestingHeartRateSupportCallback(CRPRestingHeartRateSupportCallback supportCallback) {
        this.restingHeartRateSupportCallback = supportCallback;
    }

    public void setActivityDurationChangeListener(CRPActivityDurationChangeListener activityDurationChangeListener) {
        this.activityDurationChangeListener = activityDurationChangeListener;
    }

    public void setHardwareCheckCallback(CRPHardwareCheckCallback hardwareCheckCallback) {
        this.hardwareCheckCallback = hardwareCheckCallback;
    }

    public void setDisplayListener(CRPDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setFirmwareHashCallback(CRPFirmwareHashCallback firmwareHashCallback) {
        this.firmwareHashCallback = firmwareHashCallback;
    }

    public void setFirmwareVersionCallback(CRPFirmwareVersionCallback firmwareVersionCallback) {
        this.firmwareVersionCallback = firmwareVersionCallback;
    }

    public void setFlashLogListener(CRPFlashLogListener flashLogListener) {
        this.flashLogListener = flashLogListener;
    }

    /**
     * A positive first byte reports the state as sent.
     */
    private void handleDeviceInfoSendState(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (deviceInfoListener != null) {
            deviceInfoListener.onSendDeviceInfoState(data[0] > 0);
        }
    }

    private void handleSupportDeviceInfo(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (deviceInfoListener != null) {
            deviceInfoListener.onSendDeviceInfoState(data[0] == 0);
        }
    }

    private void handleSupportAlertDeviceInfo(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (deviceInfoListener != null) {
            deviceInfoListener.onSupportAlertDeviceInfo(data[0] > 0);
        }
    }

    /**
     * Reads a length-prefixed name and then a length-prefixed version, both decoded as UTF-8; {3,
     * 'a', 'b', 'c', 1, '2'} gives name abc and version 2. A length byte that points past the end
     * makes ByteBuffer throw, which onNotification catches and logs before resetting assembly.
     */
    private void handleDeviceInfo(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (deviceInfoListener != null) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            int nameLength = buffer.get();
            byte[] nameBytes = new byte[nameLength];
            buffer.get(nameBytes);
            String deviceName = new String(nameBytes, StandardCharsets.UTF_8);

            int versionLength = buffer.get();
            byte[] versionBytes = new byte[versionLength];
            buffer.get(versionBytes);
            String deviceVersion = new String(versionBytes, StandardCharsets.UTF_8);
            BleLog.i("parseDeviceInfo: name = " + deviceName + ", version = " + deviceVersion);

            deviceInfoListener.onDeviceInfoChange(deviceName, deviceVersion);
        }
    }

    /**
     * Maps the first byte to the product type.
     */
    private void handleProductType(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (productTypeCallback != null) {
            CRPProductType productType = CRPProductType.getInstance(data[0]);
            productTypeCallback.onProductType(productType);
        }
    }

    /**
     * The whole body is decoded as UTF-8; the same holds for the hash and serial number below.
     */
    private void handleVersion(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (firmwareVersionCallback != null) {
            String version = new String(data, StandardCharsets.UTF_8);
            firmwareVersionCallback.onVersion(version);
        }
    }

    private void handleHash(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (firmwareHashCallback != null) {
            String hash = new String(data, StandardCharsets.UTF_8);
            firmwareHashCallback.onHash(hash);
        }
    }

    private void handleDeviceSN(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (deviceSNCallback != null) {
            String deviceSN = new String(data, StandardCharsets.UTF_8);
            deviceSNCallback.onDeviceSN(deviceSN);
        }
    }

    /**
     * Needs nine bytes: byte 0 is skipped, bytes 1 to 4 give the notification count and bytes 5 to
     * 8 the packet-loss count, each passed to ByteUtils as four bytes.
     */
    private void handleSendCmdCount(byte[] data) {
        if (sendCmdCountCallback == null || ByteUtils.isEmpty(data) || 9 > data.length) {
            return;
        }
        byte[] notificationCountBytes = new byte[4];
        System.arraycopy(data, 1, notificationCountBytes, 0, 4);
        int notificationCount = ByteUtils.fourBytes2long(notificationCountBytes);
        byte[] packetLossBytes = new byte[4];
        System.arraycopy(data, 5, packetLossBytes, 0, 4);
        int packetLossCount = ByteUtils.fourBytes2long(packetLossBytes);
        sendCmdCountCallback.onSendCmdCount(notificationCount, packetLossCount);
    }

    /**
     * The two-byte count is read as data[1], data[0].
     */
    private void handleRestartCount(byte[] data) {
        if (restartCountCallback != null && !ByteUtils.isEmpty(data) && 2 <= data.length) {
            int restartCount = ByteUtils.twoBytes2int(data[1], data[0]);
            restartCountCallback.onRestartCount(restartCount);
        }
    }

    private void handleShutterState(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (this.shutterListener != null) {
            this.shutterListener.onShutterState(data[0] > 0);
        }
    }

    private void notifyShutter() {
        if (shutterListener != null) {
            shutterListener.onShutter();
        }
    }

    private void handlePowerCallback(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (rfPowerCallback != null) {
            rfPowerCallback.onPower(CRPRFPower.getInstance(data[0]));
        }
    }

    /**
     * Needs five bytes: byte 0 is the state and bytes 1 to 4 a time in seconds. That time is
     * scaled to milliseconds and converted by TimeSyncUtils.fromGmt8Time before it becomes a Date.
     */
    private void handleActivationState(byte[] data) {
        if (ByteUtils.isEmpty(data) || 5 > data.length) {
            return;
        }

        if (activationStateCallback != null) {
            CRPActivationState activationState = CRPActivationState.getInstance(data[0]);
            byte[] activateTimeBytes = new byte[4];
            System.arraycopy(data, 1, activateTimeBytes, 0, 4);
            long timeSeconds = ByteUtils.fourBytes2long(activateTimeBytes);
            long timeMillis = TimeSyncUtils.fromGmt8Time(timeSeconds * 1000);
            Date activateTime = new Date(timeMillis);
            activationStateCallback.onActivationState(activationState, activateTime);
        }
    }

    private void handleReadBookMode(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (readBookModeCallback != null) {
            CRPReadBookMode readBookMode = CRPReadBookMode.getInstance(data[0]);
            readBookModeCallback.onReadBookMode(readBookMode);
        }
    }

    /**
     * The level is read from the second body byte.
     */
    private void handleVibrationLevel(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (vibrationLevelCallback != null) {
            vibrationLevelCallback.onVibrationLevel(CRPVibrationLevel.getInstance(data[1]));
        }
    }

    private void handleAlarmList(byte[] data) {
        if (!ByteUtils.isEmpty(data) && alarmCallback != null) {
            List alarmList = AlarmParser.parseAlarmList(data);
            alarmCallback.onAlarmList(alarmList);
        }
    }

    private void handleSosState(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (sosStateCallback != null) {
            sosStateCallback.onSosState(data[0] == 1);
        }
    }

    /**
     * Byte 0 picks the report: 0 for bound (when byte 1 is positive), 1 for authorisation and 0xFF
     * for deletion, the last two successful when byte 1 is 0. Other values report nothing.
     */
    private void handleBoundState(byte[] data) {
        if (userIdBoundListener == null || ByteUtils.isEmpty(data)) {
            return;
        }

        byte dataType = data[0];
        switch (dataType) {
            case 0x00:
                userIdBoundListener.onBoundState(data[1] > 0);
                break;
            case 0x01:
                userIdBoundListener.onAuthState(data[1] == 0x00);
                break;
            case -1:
                userIdBoundListener.onDeleteState(data[1] == 0x00);
                break;
        }
    }

    /**
     * Fills phoneUUIDResultCallback, the slot read by replies with action 1.
     */
    public void setPendingPhoneUUIDResultCallback(CRPPhoneUUIDResultCallback callback) {
        this.phoneUUIDResultCallback = callback;
    }

    /**
     * Byte 0 picks a one-shot slot: 0 the state callback (bound when byte 1 is positive), 1
     * phoneUUIDResultCallback, 0xFF pendingPhoneUUIDResultCallback, the last two reporting success
     * when byte 1 is 0. Each slot is cleared before it is called, even when it was empty, so each
     * request gets at most one answer.
     */
    private void handlePhoneUUID(byte[] data) {
        if (data == null || data.length < 2) {
            return;
        }

        byte uuidAction = data[0];

        switch (uuidAction) {
            case 0x00:
                CRPPhoneUUIDStateCallback stateCallback = phoneUUIDStateCallback;
                phoneUUIDStateCallback = null;
                if (stateCallback != null) {
                    int resultCode = ByteUtils.byte2int(data[1]);
                    boolean bound = resultCode > 0;
                    stateCallback.onPhoneUUIDState(bound);
                }
                break;
            case 0x01:
                CRPPhoneUUIDResultCallback resultCallback = phoneUUIDResultCallback;
                phoneUUIDResultCallback = null;
                if (resultCallback != null) {
                    int responseCode = ByteUtils.byte2int(data[1]);
                    boolean success = responseCode == 0x00;
                    resultCallback.onPhoneUUIDResult(success);
                }
                break;
            case -1:
                CRPPhoneUUIDResultCallback pendingCallback = pendingPhoneUUIDResultCallback;
                pendingPhoneUUIDResultCallback = null;
                if (pendingCallback != null) {
                    int deleteResultByte = ByteUtils.byte2int(data[1]);
                    boolean deleteSuccess = deleteResultByte == 0x00;
                    pendingCallback.onPhoneUUIDResult(deleteSuccess);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Byte 0 picks the primary (0) or secondary (1) callback; any nonzero byte 1 means enabled.
     */
    private void handleRealtimeHeartRateState(byte[] data) {
        if (ByteUtils.isEmpty(data) || data.length < 2) {
            return;
        }

        boolean enabled = data[1] != (byte) 0x00;

        switch (data[0]) {
            case 0:
                if (realTimeHeartRateStateCallback != null) {
                    realTimeHeartRateStateCallback.onRealTimeHeartRateState(enabled);
                }
                break;
            case 1:
                if (realTimeHeartRateStateCallbackSecondary != null) {
                    realTimeHeartRateStateCallbackSecondary.onRealTimeHeartRateState(enabled);
                }
                break;
            default:
                break;
        }
    }

    private void handleSupportMessageList(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (messageCallback != null) {
            messageCallback.onSupportMessageList(data);
        }
    }

    private void handleGoalsAchieved(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (goalsListener != null) {
            goalsListener.onGoalsAchieved(CRPGoalsType.getInstance(data[0], false));
        }
    }

    /**
     * The parser decides the state, and a null result reports nothing.
     */
    private void handleTrainingState(byte[] data) {
        CRPTrainingState trainingState = TrainingParser.parseTrainingState(data);
        if (trainingChangeListener != null && trainingState != null) {
            trainingChangeListener.onTrainingState(trainingState);
        }
    }

    /**
     * Delivered only when the parser returns a list and a listener exists.
     */
    private void handleSupportTrainingList(byte[] data) {
        List supportTraining = TrainingParser.parseIntValues(data);
        if (trainingChangeListener != null && supportTraining != null) {
            trainingChangeListener.onSupportTrainingList(supportTraining);
        }
    }

    /**
     * Byte 0 selects the reply: 1 is a history list, marked done before the listener runs; 3 is a
     * training detail that starts paging; 5 is one page of its heart rates. Null parse results for
     * 3 and 5 are logged and ignored by the methods they reach.
     */
    private void handleTrainingList(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        byte resultType = data[0];
        switch (resultType) {
            case 1:
                List history = TrainingParser.parseHistory(data);
                logQueryDone("queryHistoryTraining");
                if (trainingChangeListener != null) {
                    runSafely("onHistoryTrainingChange", () -> dispatchHistoryTraining(history));
                }
                break;
            case 3:
                onTrainingDetail(TrainingParser.parseTrainingInfo(data));
                break;
            case 5:
                onTrainingHeartRate(TrainingParser.parseIndexedPage(data));
                break;
            default:
                break;
        }
    }

    private void dispatchHistoryTraining(List history) {
        trainingChangeListener.onHistoryTrainingChange(history);
    }

    /**
     * Starts a daily-training fetch. Without a listener, only the query is recorded. With one, the
     * info is stored with an empty heart-rate list and no range or offset, and the ring is asked
     * for the heart-rate range; a training already pending under the same id starts over.
     */
    private void handleDailyTraining(byte[] data) {
        CRPDailyTrainingInfo dailyTrainingInfo = TrainingParser.parseDailyTraining(data);
        if (dailyTrainingInfo == null) {
            return;
        }
        int id = dailyTrainingInfo.getId();
        if (trainingChangeListener == null) {
            logQuery("queryDailyTraining", "id", String.valueOf(id));
            return;
        }
        synchronized (lock) {
            dailyTrainingById.put(id, dailyTrainingInfo);
            heartRatesByTrainingId.put(id, new ArrayList());
            trainingRangeSums.remove(id);
            trainingRequestOffsets.remove(id);
        }
        requestTrainingHeartRates(id);
    }

    /**
     * Handles one heart-rate page of a daily training. An unparsable page may be an error reply
     * for the current offset; a page for an unknown id is ignored; a page arriving after the
     * listener was removed cancels the fetch.
     */
    private void handleTrainingDetail(byte[] data) {
        TrainingParser.PageList pageList = TrainingParser.parsePageList(data);
        if (pageList == null) {
            handleInvalidTrainingPage(data);
            return;
        }
        // The page's day field carries the daily-training id.
        int id = pageList.getDay();
        if (!dailyTrainingById.containsKey(id)) {
            return;
        }
        if (trainingChangeListener == null) {
            dropTrainingRequest(id);
            return;
        }
        handleTrainingPacket(pageList);
    }

    /**
     * Treats an unparsable page as a failure only when its first byte is a pending id and its
     * second byte equals the offset last requested. The fetch is then dropped and a timeout
     * recorded; any other bad page is ignored.
     */
    private void handleInvalidTrainingPage(byte[] data) {
        int id = readFrameId(data);
        if (id >= 0 && dailyTrainingById.containsKey(id) && isExpectedOffset(id, data)) {
            dropTrainingRequest(id);
            scheduleTrainingTimeout(id);
        }
    }

    /**
     * True only when the second byte equals the stored offset for id; with no stored offset the
     * answer is false.
     */
    private boolean isExpectedOffset(int id, byte[] data) {
        if (data != null && data.length >= 2) {
            Integer offset = (Integer) trainingRequestOffsets.get(id);
            if (offset != null && offset == ByteUtils.byte2int(data[1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the heart-rate range reply. An unparsable reply ends the fetch for the id in its
     * first byte, unknown ids are ignored, and a missing listener cancels the fetch.
     */
    private void handleDailyTrainingRange(byte[] data) {
        CRPDailyTrainingHeartRateRangeInfo rangeInfo = TrainingParser.parseHeartRateRange(data);
        if (rangeInfo == null) {
            handleTrainingTimeout(data);
            return;
        }
        int id = rangeInfo.getId();
        if (!dailyTrainingById.containsKey(id)) {
            return;
        }
        if (trainingChangeListener == null) {
            dropTrainingRequest(id);
            return;
        }
        handleDailyTrainingRangeInfo(rangeInfo);
    }

    /**
     * The first range for a training sets the target count, which is the sum of its five limits: a
     * sum of 0 or less finishes at once with no pages, otherwise page 0 is requested. For example,
     * limits 5, 10, 10, 3, 2 give 30 values to collect.
     */
    private void handleDailyTrainingRangeInfo(CRPDailyTrainingHeartRateRangeInfo rangeInfo) {
        int id = rangeInfo.getId();
        CRPDailyTrainingInfo dailyTrainingInfo = (CRPDailyTrainingInfo) dailyTrainingById.get(id);
        if (dailyTrainingInfo == null) {
            return;
        }
        CRPDailyTrainingHeartRateRangeInfo currentRangeInfo =
            dailyTrainingInfo.getHeartRateRange();
        if (currentRangeInfo == null) {
            dailyTrainingInfo.setHeartRateRange(rangeInfo);
            int rangeSum = sumRangeLimits(rangeInfo);
            trainingRangeSums.put(id, rangeSum);
            if (rangeSum <= 0) {
                finishTrainingFetch(id);
            } else {
                scheduleTrainingRange(id, 0);
            }
            return;
        }
        // A repeated identical range is ignored; a different one cancels the fetch and records a
        // timeout.
        if (!isSameRange(currentRangeInfo, rangeInfo)) {
            dropTrainingRequest(id);
            scheduleTrainingTimeout(id);
        }
    }

    /**
     * Finishes the fetch with whatever heart rates have arrived so far; ids that are not pending
     * are ignored.
     */
    private void handleTrainingTimeout(byte[] data) {
        int id = readFrameId(data);
        if (id < 0 || !dailyTrainingById.containsKey(id)) {
            return;
        }
        finishTrainingFetch(id);
    }

    /**
     * Parsed even when no listener is set; null results are dropped.
     */
    private void handleDailyTrainingHistory(byte[] data) {
        List trainingList = TrainingParser.parseTimestamps(data);
        if (trainingChangeListener != null && trainingList != null) {
            runSafely("onHistoryDailyTrainingChange", () -> notifyHistoryDailyTraining(trainingList));
        }
    }

    /**
     * Appends one page when its index matches the requested offset, then decides whether to stop.
     * The fetch ends when the page reports a count of 0 or less, when the range sum is reached, or
     * when the next index would not grow or would pass 255; otherwise the next index is requested.
     * With sum 30: page 0 with total 20 asks for index 20, and page 20 with total 20 brings the
     * count to 40 and finishes.
     */
    private void handleTrainingPacket(TrainingParser.PageList pageList) {
        int id = pageList.getDay();
        Integer current = (Integer) trainingRequestOffsets.get(id);
        if (current == null || pageList.getIndex() != current) {
            return;
        }
        // Recreated when absent, so the append below always has a list to add to.
        List heartRates = (List) heartRatesByTrainingId.get(id);
        if (heartRates == null) {
            heartRates = new ArrayList();
            heartRatesByTrainingId.put(id, heartRates);
        }
        if (pageList.getValues() != null) {
            heartRates.addAll(pageList.getValues());
        }
        // A sum of 0 turns off the count-reached stop, leaving only the other end conditions.
        int total = getRangeSum(id);
        int nextIndex = pageList.getIndex() + pageList.getTotal();
        if (pageList.getTotal() <= 0 || (total > 0 && heartRates.size() >= total)
                || nextIndex <= pageList.getIndex() || nextIndex > 255) {
            finishTrainingFetch(id);
            return;
        }
        scheduleTrainingRange(id, nextIndex);
    }

    /**
     * Starts paging heart rates for a training detail. The detail is stored by its index number,
     * replacing any earlier one with that number, and offset 0 is requested through requestSender.
     * A null record is logged and ignored.
     */
    synchronized void onTrainingDetail(TrainingParser.TrainingRecord training) {
        if (training == null) {
            BleLog.e("ignore invalid training detail response");
            return;
        }
        PendingTraining pendingTraining = new PendingTraining(training.getIndexNumber(), training.getInfo());
        pendingTrainings.put(training.getIndexNumber(), pendingTraining);
        requestNextHeartRatePage(pendingTraining, 0);
    }

    /**
     * Appends one heart-rate page to the matching pending training. The last page completes it;
     * otherwise the page's type value is used as the next offset. Pages for unknown index numbers
     * are logged and dropped.
     */
    synchronized void onTrainingHeartRate(TrainingParser.IndexedPage heartRate) {
        if (heartRate == null) {
            BleLog.e("ignore invalid training heart rate response");
            return;
        }
        PendingTraining pendingTraining = (PendingTraining) pendingTrainings.get(heartRate.getIndex());
        if (pendingTraining == null) {
            BleLog.i("orphan training heart rate response: id=" + heartRate.getIndex()
                    + ", nextOffset=" + heartRate.getType());
            return;
        }
        pendingTraining.heartRates.addAll(heartRate.getValues());
        if (heartRate.isLast()) {
            completeTraining(pendingTraining);
            return;
        }
        requestNextHeartRatePage(pendingTraining, heartRate.getType());
    }

    private void requestNextHeartRatePage(PendingTraining training, int offset) {
        requestSender.send(training.id, offset);
    }

    /**
     * Copies the collected rates into the info, forgets the pending entry, records the query and
     * notifies through runSafely.
     */
    private void completeTraining(PendingTraining training) {
        training.info.setHrList(new ArrayList(training.heartRates));
        pendingTrainings.remove(training.id);
        logQuery("queryTraining", "id", String.valueOf(training.id));
        CRPTrainingInfo trainingInfo = training.info;
        if (trainingChangeListener != null) {
            runSafely("onTrainingChange", () -> notifyTrainingChange(trainingInfo));
        }
    }

    private void notifyTrainingChange(CRPTrainingInfo trainingInfo) {
        trainingChangeListener.onTrainingChange(trainingInfo);
    }

    /**
     * Drops all pending training details; replies still in flight are then logged as orphans.
     */
    public synchronized void clearPendingTrainings() {
        pendingTrainings.clear();
    }

    /**
     * Drops one pending training detail; later pages for it are logged as orphans.
     */
    public synchronized void removeTrainingDetail(int id) {
        pendingTrainings.remove(id);
    }

    /**
     * Removes all state for id in one locked step, then builds the result outside the lock.
     * Returns false when the id was not pending or no listener is set, and the state is gone
     * either way. With hasHeartRate false (the timeout path), the rates are replaced by an empty
     * list and the query is not recorded.
     */
    private boolean finishDailyTraining(int id, boolean hasHeartRate) {
        CRPDailyTrainingInfo dailyTrainingInfo;
        List heartRates;
        synchronized (lock) {
            dailyTrainingInfo = (CRPDailyTrainingInfo) dailyTrainingById.remove(id);
            heartRates = (List) heartRatesByTrainingId.remove(id);
            trainingRangeSums.remove(id);
            trainingRequestOffsets.remove(id);
        }
        if (dailyTrainingInfo == null) {
            return false;
        }
        if (hasHeartRate) {
            logQuery("queryDailyTraining", "id", String.valueOf(id));
        }
        List resultHeartRates = hasHeartRate && heartRates != null
                ? new ArrayList(heartRates) : new ArrayList();
        dailyTrainingInfo.setHeartRates(resultHeartRates);
        // True only when rates were kept and at least one arrived.
        dailyTrainingInfo.setSupportHeartRateList(hasHeartRate && !resultHeartRates.isEmpty());
        // Read once, so the listener that was checked is the same one that is called.
        CRPTrainingChangeListener listener = this.trainingChangeListener;
        if (listener == null) {
            return false;
        }
        runSafely("onDailyTrainingChange", () -> notifyDailyTraining(listener, dailyTrainingInfo));
        return true;
    }

    private static void notifyDailyTraining(CRPTrainingChangeListener listener, CRPDailyTrainingInfo trainingInfo) {
        listener.onDailyTrainingChange(trainingInfo);
    }

    private void notifyHistoryDailyTraining(List trainingList) {
        trainingChangeListener.onHistoryDailyTrainingChange(trainingList);
    }

    /**
     * Normal completion keeps the collected heart rates.
     */
    private void finishTrainingFetch(int id) {
        finishDailyTraining(id, true);
    }

    /**
     * Cancels one fetch without notifying anyone.
     */
    private void dropTrainingRequest(int id) {
        synchronized (lock) {
            removeTrainingState(id);
        }
    }

    /**
     * Records the expected offset before queuing the request, under lock and only for a pending
     * id, so a cancelled fetch sends nothing. The message key ties the request to the
     * queryDailyTraining id.
     */
    private void scheduleTrainingRange(int id, int index) {
        synchronized (lock) {
            if (!dailyTrainingById.containsKey(id)) {
                return;
            }
            trainingRequestOffsets.put(id, index);
            BleWriteCharacteristicProxy.getInstance().insertBleMessage(
                    TrainingGoalCommands.setTrainingAlert(id, index),
                    MessageKeys.keyFor("queryDailyTraining", id));
        }
    }

    /**
     * Queues the range request for a pending id under lock; nothing is sent if the fetch was
     * cancelled in the meantime.
     */
    private void requestTrainingHeartRates(int id) {
        synchronized (lock) {
            if (!dailyTrainingById.containsKey(id)) {
                return;
            }
            BleWriteCharacteristicProxy.getInstance().insertBleMessage(
                    TrainingGoalCommands.setTrainingReminder(id),
                    MessageKeys.keyFor("queryDailyTraining", id));
        }
    }

    /**
     * Records a timeout with the command name and id parameter that handleCommandTimeout parses.
     */
    private void scheduleTrainingTimeout(int id) {
        ConnectionCleaner.getInstance().recordTimeout(new CRPCommandTimeoutInfo(
                "queryDailyTraining", Collections.singletonMap("id", String.valueOf(id))));
    }

    /**
     * Callers hold lock; removes the id from all four maps.
     */
    private void removeTrainingState(int id) {
        dailyTrainingById.remove(id);
        heartRatesByTrainingId.remove(id);
        trainingRangeSums.remove(id);
        trainingRequestOffsets.remove(id);
    }

    /**
     * Compares the id and all five limits.
     */
    private boolean isSameRange(CRPDailyTrainingHeartRateRangeInfo first,
                                CRPDailyTrainingHeartRateRangeInfo second) {
        return first.getId() == second.getId()
                && first.getWarmUp() == second.getWarmUp()
                && first.getFatBurning() == second.getFatBurning()
                && first.getCardiopulmonaryStrengthening() == second.getCardiopulmonaryStrengthening()
                && first.getEnduranceStrengthening() == second.getEnduranceStrengthening()
                && first.getAnaerobicLimit() == second.getAnaerobicLimit();
    }

    /**
     * Plain int sum of the five limits; a total of zero or less makes the fetch finish with no
     * pages.
     */
    private int sumRangeLimits(CRPDailyTrainingHeartRateRangeInfo rangeInfo) {
        return rangeInfo.getWarmUp()
                + rangeInfo.getFatBurning()
                + rangeInfo.getCardiopulmonaryStrengthening()
                + rangeInfo.getEnduranceStrengthening()
                + rangeInfo.getAnaerobicLimit();
    }

    /**
     * A missing sum counts as 0.
     */
    private int getRangeSum(int id) {
        Integer value = (Integer) trainingRangeSums.get(id);
        return value == null ? 0 : value;
    }

    /**
     * Returns the first byte through ByteUtils.byte2int, or -1 for an empty payload so callers can
     * reject it.
     */
    private int readFrameId(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return -1;
        }
        return ByteUtils.byte2int(data[0]);
    }

    public void setActivityReminderListener(CRPActivityReminderListener activityReminderListener) {
        this.activityReminderListener = activityReminderListener;
    }

    public void setGoalsListener(CRPGoalsListener goalsListener) {
        this.goalsListener = goalsListener;
    }

    public void setHeartRateChangeListener(CRPHeartRateChangeListener heartRateChangeListener) {
        this.heartRateChangeListener = heartRateChangeListener;
    }

    public void setHrvChangeListener(CRPHrvChangeListener hrvChangeListener) {
        this.hrvChangeListener = hrvChangeListener;
    }

    public void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener bloodOxygenChangeListener) {
        this.bloodOxygenChangeListener = bloodOxygenChangeListener;
    }

    public void setTempChangeListener(CRPTempChangeListener tempChangeListener) {
        this.tempChangeListener = tempChangeListener;
    }

    public void setTrainingChangeListener(CRPTrainingChangeListener trainingChangeListener) {
        this.trainingChangeListener = trainingChangeListener;
    }

    public void setLightSwitchCallback(CRPLightSwitchCallback lightSwitchCallback) {
        this.lightSwitchCallback = lightSwitchCallback;
    }

    public void setDeviceInfoListener(CRPDeviceInfoListener deviceInfoListener) {
        this.deviceInfoListener = deviceInfoListener;
    }

    public void setRemoteControlDetailsListener(CRPRemoteControlDetailsListener remoteControlDetailsListener) {
        this.remoteControlDetailsListener = remoteControlDetailsListener;
    }

    public void setMeasureStateCallback(CRPMeasureStateCallback measureStateCallback) {
        this.measureStateCallback = measureStateCallback;
    }

    public void setWearStateChangeListener(CRPWearStateChangeListener wearStateChangeListener) {
        this.wearStateChangeListener = wearStateChangeListener;
    }

    public void setStepsChangeListener(CRPStepsChangeListener stepsChangeListener) {
        this.stepsChangeListener = stepsChangeListener;
    }

    public void setActionDetailsListener(CRPActionDetailsListener actionDetailsListener) {
        this.actionDetailsListener = actionDetailsListener;
    }

    public void setSleepChangeListener(CRPSleepChangeListener sleepChangeListener) {
        this.sleepChangeListener = sleepChangeListener;
    }

    public void setCalorieChangeListener(CRPCalorieChangeListener calorieChangeListener) {
        this.calorieChangeListener = calorieChangeListener;
    }

    public void setPhysicalStrengthListener(CRPPhysicalStrengthListener physicalStrengthListener) {
        this.physicalStrengthListener = physicalStrengthListener;
    }

    public void setUserIdBoundListener(CRPUserIdBoundListener userIdBoundListener) {
        this.userIdBoundListener = userIdBoundListener;
    }

    public void setSleepStateListener(CRPSleepStateListener sleepStateListener) {
        this.sleepStateListener = sleepStateListener;
    }

    public void setShutterListener(CRPShutterListener shutterListener) {
        this.shutterListener = shutterListener;
    }

    public void setVibrationLevelCallback(CRPVibrationLevelCallback vibrationLevelCallback) {
        this.vibrationLevelCallback = vibrationLevelCallback;
    }

    public void setActivationStateCallback(CRPActivationStateCallback activationStateCallback) {
        this.activationStateCallback = activationStateCallback;
    }

    public void setRFPowerCallback(CRPRFPowerCallback rfPowerCallback) {
        this.rfPowerCallback = rfPowerCallback;
    }

    public void setReadBookModeCallback(CRPReadBookModeCallback readBookModeCallback) {
        this.readBookModeCallback = readBookModeCallback;
    }

    public void setMessageCallback(CRPMessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    public void setSettingCallback(CRPSettingCallback settingCallback) {
        this.settingCallback = settingCallback;
    }

    public void setDeviceSNCallback(CRPDeviceSNCallback deviceSNCallback) {
        this.deviceSNCallback = deviceSNCallback;
    }

    public void setCalibrationCallback(CRPCalibrationCallback calibrationCallback) {
        this.calibrationCallback = calibrationCallback;
    }

    public void setCalibrationStateCallback(CRPCalibrationStateCallback calibrationStateCallback) {
        this.calibrationStateCallback = calibrationStateCallback;
    }

    public void setAlarmCallback(CRPAlarmCallback alarmCallback) {
        this.alarmCallback = alarmCallback;
    }

    /**
     * Called through runSafely from handleHrvInterval.
     */
    private void dispatchTimingInterval(int interval) {
        hrvChangeListener.onTimingInterval(interval);
    }

    /**
     * Passes byte 0 on as the timing state.
     */
    private void dispatchTimingState(CRPTempType tempType, byte[] data) {
        tempChangeListener.onTimingState(tempType, data[0]);
    }

    /**
     * Reports support as false to a waiting callback on timeout.
     */
    private static void notifyRestingHeartRateUnsupported(CRPRestingHeartRateSupportCallback callback) {
        callback.onSupport(false);
    }

    /**
     * Sends the request for one page of training-detail heart rates: id is the index number and
     * index is the page offset.
     */
    interface RequestSender {
        void send(int id, int index);
    }
}
