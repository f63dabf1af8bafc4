/*
 * Implements CRPBleConnection as a thin dispatcher over one shared write queue. Most calls turn
 * into a command byte array built by a static command class and handed to the singleton
 * BleWriteCharacteristicProxy. Others register a listener or callback on the event reporter or
 * GATT callback supplied by bindSession, or hand off to singleton helpers for OTA, flash logs,
 * recordings and firmware checks. Commands that expect a reply are registered with
 * ConnectionCleaner, and its timeouts reach onCommandTimeout, which gives the event reporter first
 * chance before the app's listener. A successful phone UUID or PIN verification triggers one
 * recording storage query per connection, and connect and close clear that guard.
 */
package app.ble2;

import android.bluetooth.BluetoothGatt;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPActivityReminderInfo;
import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.conn.bean.CRPCommandTimeoutInfo;
import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPLightDisplayInfo;
import com.caltenex.ble.conn.bean.CRPSettingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingDayGoalsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo;
import com.caltenex.ble.conn.bean.CRPUserInfo;
import com.caltenex.ble.conn.callback.CRPActivationStateCallback;
import com.caltenex.ble.conn.callback.CRPAlarmCallback;
import com.caltenex.ble.conn.callback.CRPBootLoaderCallback;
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
import com.caltenex.ble.conn.callback.CRPNewFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPOtaStateCallback;
import com.caltenex.ble.conn.callback.CRPPINCodeCallback;
import com.caltenex.ble.conn.callback.CRPPhoneUUIDResultCallback;
import com.caltenex.ble.conn.callback.CRPPhoneUUIDStateCallback;
import com.caltenex.ble.conn.callback.CRPProductTypeCallback;
import com.caltenex.ble.conn.callback.CRPRFPowerCallback;
import com.caltenex.ble.conn.callback.CRPReadBookModeCallback;
import com.caltenex.ble.conn.callback.CRPRealTimeHeartRateStateCallback;
import com.caltenex.ble.conn.callback.CRPRecordingModeCallback;
import com.caltenex.ble.conn.callback.CRPRecordingRealtimeTranslationCallback;
import com.caltenex.ble.conn.callback.CRPRecordingRealtimeTranslationSupportCallback;
import com.caltenex.ble.conn.callback.CRPRemoteControlStateCallback;
import com.caltenex.ble.conn.callback.CRPRestartCountCallback;
import com.caltenex.ble.conn.callback.CRPRestingHeartRateSupportCallback;
import com.caltenex.ble.conn.callback.CRPSendCmdCountCallback;
import com.caltenex.ble.conn.callback.CRPSettingCallback;
import com.caltenex.ble.conn.callback.CRPShutDownCallback;
import com.caltenex.ble.conn.callback.CRPSosStateCallback;
import com.caltenex.ble.conn.callback.CRPVibrationLevelCallback;
import com.caltenex.ble.conn.listener.CRPActionDetailsListener;
import com.caltenex.ble.conn.listener.CRPActivityDurationChangeListener;
import com.caltenex.ble.conn.listener.CRPActivityReminderListener;
import com.caltenex.ble.conn.listener.CRPBatteryListener;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPCalorieChangeListener;
import com.caltenex.ble.conn.listener.CRPCommandResponseTimeoutListener;
import com.caltenex.ble.conn.listener.CRPDeviceInfoListener;
import com.caltenex.ble.conn.listener.CRPDeviceModeListener;
import com.caltenex.ble.conn.listener.CRPDeviceRssiListener;
import com.caltenex.ble.conn.listener.CRPDeviceVoltageListener;
import com.caltenex.ble.conn.listener.CRPDisplayListener;
import com.caltenex.ble.conn.listener.CRPFlashLogExportListener;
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
import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.listener.CRPPhysicalStrengthListener;
import com.caltenex.ble.conn.listener.CRPRecordingListener;
import com.caltenex.ble.conn.listener.CRPRecordingTransListener;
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
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.proxy.StepsProxy;
import com.caltenex.ble.conn.queue.BleMessage;
import com.caltenex.ble.conn.queue.BleMessageQueueManage;
import com.caltenex.ble.conn.type.CRPActivationState;
import com.caltenex.ble.conn.type.CRPDeviceMode;
import com.caltenex.ble.conn.type.CRPFirmwareCheckType;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPOtaMcu;
import com.caltenex.ble.conn.type.CRPRFPower;
import com.caltenex.ble.conn.type.CRPReadBookMode;
import com.caltenex.ble.conn.type.CRPRecordingMode;
import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.caltenex.ble.conn.type.CRPRingLightEffect;
import com.caltenex.ble.conn.type.CRPTrainingState;
import com.caltenex.ble.conn.type.CRPVibrationLevel;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ring.flashlog.FlashLogExporter;
import com.caltenex.ring.flashlog.RecordingDownloader;
import com.caltenex.ring.gatt.GattHelper;
import com.caltenex.ring.gatt.RingBleProxy;

import app.battery.BatteryReporter;
import app.ble.command.ActivationCommands;
import app.ble.command.ActivityReminderCommands;
import app.ble.command.AlarmCommands;
import app.ble.command.ByteSettingCommands;
import app.ble.command.CalibrationCommands;
import app.ble.command.ConfigCommands;
import app.ble.command.ContactCommands;
import app.ble.command.CountModeCommands;
import app.ble.command.DailyGoalCommands;
import app.ble.command.DataRequestCommands;
import app.ble.command.DayRecordCommands;
import app.ble.command.DeviceCommands;
import app.ble.command.DeviceSettingCommands;
import app.ble.command.DisplayCommands;
import app.ble.command.FeatureCommands;
import app.ble.command.FeatureSwitchCommands;
import app.ble.command.GestureCommands;
import app.ble.command.HistoryCommands;
import app.ble.command.HistoryValueCommands;
import app.ble.command.LightCommands;
import app.ble.command.MeasureCommands;
import app.ble.command.MessageCommands;
import app.ble.command.MiscSettingCommands;
import app.ble.command.MonitorCommands;
import app.ble.command.ParamCommands;
import app.ble.command.ReadBookCommands;
import app.ble.command.RecordingCommands;
import app.ble.command.RecordingModeCommands;
import app.ble.command.RemoteControlCommands;
import app.ble.command.SportCommands;
import app.ble.command.SwitchCommands;
import app.ble.command.TextCommands;
import app.ble.command.ToggleCommands;
import app.ble.command.TimeSyncUtils;
import app.ble.command.TrainingGoalCommands;
import app.ble.command.TranslationCommands;
import app.ble.command.UserInfoCommands;
import app.ble.command.VibrationCommands;
import app.ble.command.WorkoutCommands;
import app.history.parser.TestResultParser;
import ble.session.BleSession;
import timeout.ConnectionCleaner;
import ota.OtaStateHolder;
import firmware.FirmwareChecker;
import recording.RecordingListener;
import recording.StreamRecordingManager;
import otastate.OtaStateManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Keeps only per-connection wiring in its fields, so one instance is reused across connect and
 * close. onPhoneUUIDVerified is the only synchronized method; the other methods touch shared
 * singletons without taking this object's lock.
 */
public class RingConnection implements CRPBleConnection {
    /**
     * Set by bindSession from the GATT callback. Most listener setters and callback-bearing
     * queries call it without a null check, so they need bindSession to have run first. close,
     * onCommandTimeout and the resting heart rate helper are the places that read it inside a null
     * check or a deferred callback.
     */
    private RingBleProxy eventReporter;
    /**
     * Read handler taken from the GATT callback in bindSession. It is also installed on
     * BleMessageQueueManage as the characteristic reader, and queryBattery and queryCurrentSteps
     * read through it directly instead of through the write queue.
     */
    private StepsProxy stepsProxy;
    /**
     * Null until bindSession. connect and close check it and fall back when it is null, but
     * getDeviceMode and the connection state, device mode and RSSI listener setters call it
     * directly.
     */
    private BleGattCallback gattCallback;
    /**
     * Guard for the one-time storage query. It is set inside the synchronized onPhoneUUIDVerified
     * and cleared by connect and close, so each new connection can query again.
     */
    private boolean storageQueried;
    /**
     * Singleton captured once at construction. All three write entry points used here go through
     * it: insertBleMessage for plain and tracked commands, insertNotificationMessage and
     * insertShutterMessage for the other paths.
     */
    private final BleWriteCharacteristicProxy writeProxy = BleWriteCharacteristicProxy.getInstance();
    /**
     * App listener for command timeouts. While it is null, a timeout the event reporter does not
     * handle is dropped.
     */
    private CRPCommandResponseTimeoutListener timeoutListener;

    // Queries the recording storage once per connection, after the phone UUID was verified
    private synchronized void onPhoneUUIDVerified(boolean verified) {
        // Example: the first success with the flag false sets it, logs and sends. A second success
        // on the same connection finds the flag true and sends nothing. A false result never sets
        // the flag, so a later success still triggers the query. The lock keeps two racing results
        // from both passing the check.
        if (verified && !this.storageQueried) {
            this.storageQueried = true;
            BleLog.i("Recording queryStorageExistCmd: reason=uuid_verified");
            // Sent through sendCommand, so no timeout is registered for this query.
            this.sendCommand(RecordingCommands.buildQueryStorageExist());
        }
    }

    @Override
    public void abortFlashLogExport() {
        // Uses cancel() on the exporter, whereas close() calls abort() on the same singleton.
        FlashLogExporter.getInstance().cancel();
    }

    @Override
    public void abortOta() {
        OtaStateHolder.getInstance().abort();
    }

    @Override
    public void analyzeGomoreMenstrual(int index) {
        // Tracked under this name with empty parameters. The index only goes into the command
        // bytes, not into the timeout info.
        this.sendNamedCommand(HistoryCommands.queryHistoryByIndex(index), "analyzeGomoreMenstrual");
    }

    /**
     * Must run before most other methods, because it populates the three fields they dereference.
     * It also wires the shared queue and the timeout cleaner to this session.
     */
    protected void bindSession(final BleGattCallback callback) {
        this.gattCallback = callback;
        // Both references come from the same callback, so the steps proxy and event reporter
        // always belong to the session passed in.
        this.stepsProxy = this.gattCallback.getReadHandler();
        this.eventReporter = this.gattCallback.getEventReporter();
        // Points the shared queue manager at this session's read handler, so queued reads go
        // through the same proxy as queryBattery.
        BleMessageQueueManage.getInstance().setCharacteristicRead(this.stepsProxy);
        // Routes cleaner timeouts to this instance. setCommandResponseTimeoutListener installs the
        // same method reference, so the two calls can run in either order.
        ConnectionCleaner.getInstance().setTimeoutListener(this::onCommandTimeout);
    }

    @Override
    public void calculateThreshold() {
        // Enqueued without timeout tracking; nothing is reported if the ring never answers.
        this.sendCommand(MeasureCommands.stopMeasurement());
    }

    @Override
    public void cancelDownload() {
        // Cancels through the singleton downloader directly, even when downloadRecordingFile chose
        // the stream manager for the download.
        RecordingDownloader.getInstance().cancel();
    }

    @Override
    public void checkFirmwareVersion(final CRPNewFirmwareVersionCallback crpNewFirmwareVersionCallback, final String version, final CRPFirmwareCheckType crpFirmwareCheckType) {
        // Reorders the arguments for the checker and sends nothing through the write queue; the
        // result arrives on the callback from FirmwareChecker.
        FirmwareChecker.getInstance().checkVersion(version, crpFirmwareCheckType, crpNewFirmwareVersionCallback);
    }

    @Override
    public void checkUserId(String name) {
        // The name string is passed straight to the command builder; this method adds no
        // validation.
        this.sendCommand(ContactCommands.setContactName(name));
    }

    @Override
    public void clearDeviceData() {
        // Fire-and-forget command with no callback or timeout tracking.
        this.sendCommand(MessageCommands.buildMessageStart());
    }

    @Override
    public void clearDeviceInfo(CRPDeviceInfoListener listener) {
        // The listener is registered before the write, so a reply produced by the write already
        // finds it.
        this.eventReporter.setDeviceInfoListener(listener);
        // Uses the notification path of the write proxy rather than the plain queue entry.
        this.writeProxy.insertNotificationMessage(DeviceSettingCommands.queryStatus());
    }

    @Override
    public void clearFlashLog() {
        // Untracked queue write; any reply comes back only through the flash log listener if one
        // was set.
        this.sendCommand(CountModeCommands.queryCountStatus());
    }

    @Override
    public void clearPhoneUUIDForDebug(String text, CRPPhoneUUIDResultCallback callback) {
        // A null result means the builder could not produce a frame from the text.
        byte[] message = MessageCommands.buildTextNotification(text);
        if (message == null) {
            // The callback receives false synchronously here, and no result callback is
            // registered.
            reportFailure(callback);
            return;
        }
        // Registered with setPhoneUUIDResultCallback, not the pending variant used by
        // verifyPhoneUUID, so a result from this path does not go through onPhoneUUIDVerified.
        this.eventReporter.setPhoneUUIDResultCallback(callback);
        this.sendCommand(message);
    }

    @Override
    public void close() {
        // Cleared first so a later connection repeats the storage query even if an earlier
        // verification already ran it.
        this.storageQueried = false;
        if (this.gattCallback != null) {
            // With a bound session, the GATT callback owns the connection teardown.
            this.gattCallback.closeConnection();
        } else {
            // Without a session this method unblocks queued MTU requests and clears pending
            // timeout tokens itself, so a stale token cannot fire after close.
            BleMessageQueueManage.getInstance().setQueuedMtuRequestsBlocked(false);
            ConnectionCleaner.getInstance().clear();
        }
        // Helper teardown runs whether or not a session was bound.
        FlashLogExporter.getInstance().abort();
        RecordingDownloader.getInstance().release();
        // Checked for null because close may run before bindSession.
        if (this.eventReporter != null) {
            this.eventReporter.clearTrainingCache();
            this.eventReporter.clearTemperatureCache();
        }
        // Closes whatever gatt the session holds; GattHelper receives it even when it is null.
        GattHelper.closeGatt(BleSession.getInstance().getGatt());
    }

    @Override
    public boolean connect() {
        // The gatt comes from the shared session, not from this object, so connect needs some
        // other code to have created it first.
        BluetoothGatt bluetoothGatt = BleSession.getInstance().getGatt();
        if (bluetoothGatt == null) {
            // With no gatt nothing is reset or notified; the caller only sees false.
            return false;
        }
        // Reset before connecting so the storage query can run again after the next verification.
        this.storageQueried = false;
        if (this.gattCallback != null) {
            // Called before gatt.connect() so the callback is ready for events the reconnect
            // produces.
            this.gattCallback.resumeConnect(bluetoothGatt);
        }
        boolean connectState;
        try {
            // Android's BluetoothGatt.connect() starts a reconnect to an existing gatt and returns
            // whether the request was started.
            connectState = bluetoothGatt.connect();
        } catch (RuntimeException exception) {
            if (this.gattCallback != null) {
                // The callback is told of the failure before the exception is rethrown, so its
                // state matches what the caller sees.
                this.gattCallback.onConnectFailed(bluetoothGatt);
            }
            throw exception;
        }
        // Example: connect() returns false with a bound callback, so onConnectFailed runs once and
        // false is returned. A null callback simply yields false.
        if (!connectState && this.gattCallback != null) {
            this.gattCallback.onConnectFailed(bluetoothGatt);
        }
        return connectState;
    }

    @Override
    public void deleteAlarm(byte alarmId) {
        // The alarm id byte is passed unchanged to the builder; this method does not check it
        // against known alarms.
        this.sendCommand(AlarmCommands.deleteAlarm(alarmId));
    }

    @Override
    public void deleteAllAlarm() {
        // One queue entry covers every alarm, unlike deleteAlarm, which names one.
        this.sendCommand(AlarmCommands.deleteAllAlarms());
    }

    @Override
    public void deleteAllRecordingFiles() {
        // Untracked write; the result, if any, arrives through the recording listener.
        this.sendCommand(RecordingCommands.buildDeleteAllFiles());
    }

    @Override
    public void deletePINCode(final CRPPINCodeCallback crppinCodeCallback) {
        // The adapter is built with isDelete true, so the result reaches onDeletePINCodeResult. A
        // null callback becomes a null registration.
        this.eventReporter.setPhoneUUIDResultCallback(toPhoneUUIDResultCallback(crppinCodeCallback, true));
        this.sendCommand(TextCommands.buildClearMessage());
    }

    @Override
    public void deleteRecordingFile(String name) {
        // The file name goes straight to the builder without a null or empty check here.
        this.sendCommand(RecordingCommands.buildDeleteFile(name));
    }

    @Override
    public void deleteUserId(String number) {
        // Notification path, unlike checkUserId, which uses the plain queue.
        this.writeProxy.insertNotificationMessage(ContactCommands.setContactNumber(number));
    }

    @Override
    public void disableTimingBloodOxygen() {
        // Sends 0 through the same builder as enableTimingBloodOxygen. For example, enable(5)
        // builds setSportValue(5) and this builds setSportValue(0).
        this.sendCommand(SportCommands.setSportValue(0));
    }

    @Override
    public void disableTimingHeartRate() {
        // Same pairing: the interval is 0 here and the caller's value in enableTimingHeartRate.
        this.sendCommand(MiscSettingCommands.setDisplayDuration(0));
    }

    @Override
    public void disableTimingHrv() {
        // Same builder as enableTimingHrv, with 0 as the interval.
        this.sendCommand(ConfigCommands.setConfigValue(0));
    }

    @Override
    public void disableTimingStress() {
        // Same builder as enableTimingStress, with 0 as the interval.
        this.sendCommand(MonitorCommands.setMonitorValue(0));
    }

    @Override
    public void disableTimingTemp() {
        // Unlike the other disable methods, this one uses a boolean builder with no interval.
        this.sendCommand(FeatureCommands.setFeatureEnabled(false));
    }

    @Override
    public void downloadRecordingFile(String fileName, final CRPRecordingTransListener crpRecordingTransListener) {
        // The strategy is read at call time, so a change on the reporter takes effect on the next
        // download.
        final RecordingListener strategy = this.eventReporter.getRecordingStrategy();
        // Only a StreamRecordingManager strategy downloads and merges. Any other strategy,
        // including null, falls through to the singleton downloader.
        if (strategy instanceof StreamRecordingManager) {
            ((StreamRecordingManager) strategy).downloadAndMerge(fileName, crpRecordingTransListener);
        } else {
            RecordingDownloader.getInstance().startDownload(fileName, crpRecordingTransListener);
        }
    }

    @Override
    public void enabelShutter(boolean enable) {
        // Uses the shutter-specific entry point of the write proxy.
        this.writeProxy.insertShutterMessage(SwitchCommands.setEnabled(enable));
    }

    @Override
    public void enableGomoreMenstrualPrediction(boolean enable) {
        // Takes only a boolean; there is no separate query in this method.
        this.sendCommand(HistoryCommands.setMessageEnabled(enable));
    }

    @Override
    public void enableGomoreOsa(boolean enable) {
        // Same builder class as the menstrual switch, with a different setter.
        this.sendCommand(HistoryCommands.setSedentaryEnabled(enable));
    }

    @Override
    public void enableRecordingStream(boolean enable) {
        // The boolean goes into the frame; the current state is read back by
        // queryRecordingStreamState.
        this.sendCommand(RecordingCommands.buildSetStreamSwitch(enable));
    }

    @Override
    public void enableSos(boolean enable) {
        // The current state is read back by querySosState.
        this.sendCommand(ToggleCommands.setToggle(enable));
    }

    @Override
    public void enableTimingBloodOxygen(int interval) {
        // The interval is passed unchanged with no range check here; a value of 0 produces the
        // same frame as disableTimingBloodOxygen.
        this.sendCommand(SportCommands.setSportValue(interval));
    }

    @Override
    public void enableTimingHeartRate(int interval) {
        // As above, the interval is not checked here, and 0 matches disableTimingHeartRate.
        this.sendCommand(MiscSettingCommands.setDisplayDuration(interval));
    }

    @Override
    public void enableTimingHrv(int interval) {
        // The interval is not checked here, and 0 matches disableTimingHrv.
        this.sendCommand(ConfigCommands.setConfigValue(interval));
    }

    @Override
    public void enableTimingStress(int interval) {
        // The interval is not checked here, and 0 matches disableTimingStress.
        this.sendCommand(MonitorCommands.setMonitorValue(interval));
    }

    @Override
    public void enableTimingTemp() {
        // Takes no interval, unlike the other enableTiming methods.
        this.sendCommand(FeatureCommands.setFeatureEnabled(true));
    }

    @Override
    public void exportFlashLog(CRPFlashLogExportListener listener) {
        // Progress and results are reported to the listener by the exporter, not through this
        // connection.
        FlashLogExporter.getInstance().startExport(listener);
    }

    @Override
    public void generateFlashLog(int first, int second) {
        // The two integers go to the builder in the same order.
        this.sendCommand(CountModeCommands.setCountMode(first, second));
    }

    @Override
    public CRPDeviceMode getDeviceMode() {
        // Dereferences gattCallback directly, so this throws NullPointerException before
        // bindSession.
        return this.gattCallback.getDeviceMode();
    }

    @Override
    public void identifyAsConnectionTool() {
        this.sendCommand(MessageCommands.buildMessageStop());
    }

    @Override
    public void pauseRecording() {
        // Recording state byte 2. startRecording sends 1 and stopRecording sends 0 through the
        // same builder.
        this.sendCommand(RecordingCommands.buildSendRecordingState((byte) 2));
    }

    @Override
    public void queryActionDetails(final CRPHistoryDay crpHistoryDay) {
        // A null day returns without sending and without registering a timeout.
        if (crpHistoryDay == null) {
            return;
        }
        // The reporter must hold temperature history for that day; otherwise the request is
        // dropped silently with no callback.
        if (!this.eventReporter.hasTemperatureHistory(crpHistoryDay)) {
            return;
        }
        // The day's value is paired with a zero byte to form the request.
        final byte[] command = ParamCommands.setParamPair(crpHistoryDay.getValue(), (byte) 0);
        // Tracked with parameters {"historyDay": day.name()} so a timeout names the day.
        this.sendCommandForDay(command, "queryActionDetails", crpHistoryDay);
    }

    @Override
    public void queryActivationState(final CRPActivationStateCallback crpActivationStateCallback) {
        // Callback first, then the command, so the reply finds the callback.
        this.eventReporter.setActivationStateCallback(crpActivationStateCallback);
        this.sendCommand(ActivationCommands.queryHeartRateState());
    }

    @Override
    public void queryActivityReminder() {
        this.sendCommand(ActivityReminderCommands.queryActivityReminder());
    }

    @Override
    public void queryAllAlarm(CRPAlarmCallback alarmCallback) {
        this.eventReporter.setAlarmCallback(alarmCallback);
        // The alarm callback is set on the reporter before the query is queued.
        this.sendCommand(AlarmCommands.queryAlarms());
    }

    @Override
    public void queryAutoLock() {
        this.sendCommand(DisplayCommands.queryDisplayFeatures());
    }

    @Override
    public void queryBattery() {
        // Reads through the steps proxy rather than the write queue, so no timeout tracking
        // applies.
        this.stepsProxy.readStepsCount();
    }

    @Override
    public void queryBootLoaderState(final CRPBootLoaderCallback crpBootLoaderCallback) {
        // The boot loader callback lives on OtaStateManager, not on the event reporter.
        OtaStateManager.getInstance().setBootLoaderCallback(crpBootLoaderCallback);
        // Notification path of the write proxy.
        this.writeProxy.insertNotificationMessage(DeviceSettingCommands.disableFeature());
    }

    @Override
    public void queryBrightness() {
        this.sendCommand(DisplayCommands.queryDisplayTheme());
    }

    @Override
    public void queryCurrentPhysicalStrength() {
        // Tracked with an empty parameter map.
        this.sendNamedCommand(WorkoutCommands.queryWorkoutGoal(), "queryCurrentPhysicalStrength");
    }

    @Override
    public void queryCurrentSteps() {
        // Another direct read through the steps proxy, outside the write queue.
        this.stepsProxy.readDetailSteps();
    }

    @Override
    public void queryDailyGoals() {
        this.sendCommand(DailyGoalCommands.queryDailyGoals());
    }

    @Override
    public void queryDailyTraining(final int id) {
        // Runs before the send, so the reporter's entry for this id is cleared before any reply to
        // the new request arrives.
        this.eventReporter.clearTrainingRequest(id);
        // Tracked with {"id": String.valueOf(id)}; for id 4 the timeout info carries "4".
        this.sendCommandWithId(TrainingGoalCommands.setTrainingTimes(id), "queryDailyTraining", id);
    }

    @Override
    public void queryDeviceInfo() {
        this.sendCommand(DeviceSettingCommands.queryPeriod());
    }

    @Override
    public void queryDeviceSN(final CRPDeviceSNCallback crpDeviceSNCallback) {
        // Callback registration precedes the write, as in the other callback-bearing queries.
        this.eventReporter.setDeviceSNCallback(crpDeviceSNCallback);
        this.sendCommand(DeviceSettingCommands.queryBloodPressure());
    }

    @Override
    public void queryDisplayFeature() {
        this.sendCommand(DisplayCommands.queryScreenTimeout());
    }

    @Override
    public void queryFirmwareHash(final CRPFirmwareHashCallback crpFirmwareHashCallback) {
        this.eventReporter.setFirmwareHashCallback(crpFirmwareHashCallback);
        this.sendCommand(DeviceSettingCommands.queryBattery());
    }

    @Override
    public void queryFirmwareVersion(final CRPFirmwareVersionCallback crpFirmwareVersionCallback) {
        this.eventReporter.setFirmwareVersionCallback(crpFirmwareVersionCallback);
        this.sendCommand(DeviceSettingCommands.queryFirmwareVersion());
    }

    @Override
    public void queryFlashLogState() {
        this.sendCommand(CountModeCommands.queryCountSettings());
    }

    @Override
    public void queryFullDayPhysicalStrength(final CRPHistoryDay crpHistoryDay) {
        // Null day returns before the reporter is told anything.
        if (crpHistoryDay == null) {
            return;
        }
        // The reporter is told which day is requested before the command goes out, so the reply
        // can be matched to it.
        this.eventReporter.requestPhysicalStrengthHistory(crpHistoryDay);
        // The day value is paired with a zero byte, then tracked with the day's name.
        this.sendCommandForDay(WorkoutCommands.setWorkoutGoal(crpHistoryDay.getValue(), (byte) 0), "queryFullDayPhysicalStrength", crpHistoryDay);
    }

    @Override
    public void queryGomoreCurrentRestingRespiratoryRate() {
        // Tracked by name with no parameters.
        this.sendNamedCommand(HistoryCommands.disableHistorySync(), "queryGomoreCurrentRestingRespiratoryRate");
    }

    @Override
    public void queryGomoreEUID() {
        this.sendCommand(HistoryCommands.queryMessageInfo());
    }

    @Override
    public void queryGomoreHistoryRestingRespiratoryRate(final CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        // This builder takes the day object itself rather than its value.
        final byte[] command = HistoryCommands.setHistoryDay(crpHistoryDay);
        this.sendCommandForDay(command, "queryGomoreHistoryRestingRespiratoryRate", crpHistoryDay);
    }

    @Override
    public void queryGomoreLog(CRPGomoreLogCallback crpGomoreLogCallback) {
        // Callback set before the device status command is queued.
        this.eventReporter.setGomoreLogCallback(crpGomoreLogCallback);
        this.sendCommand(DeviceCommands.queryDeviceStatus());
    }

    @Override
    public void queryGomoreMenstrualPrediction() {
        // The Gomore query methods below use the tracked path, each under its own method name and
        // with empty parameters.
        this.sendNamedCommand(HistoryCommands.queryHistorySummary(), "queryGomoreMenstrualPrediction");
    }

    @Override
    public void queryGomoreMenstrualPredictionSwitch() {
        this.sendNamedCommand(HistoryCommands.clearHistoryEndTime(), "queryGomoreMenstrualPredictionSwitch");
    }

    @Override
    public void queryGomoreMenstrualRecords() {
        this.sendNamedCommand(HistoryCommands.setHistoryPaused(), "queryGomoreMenstrualRecords");
    }

    @Override
    public void queryGomoreOsaInput() {
        this.sendNamedCommand(HistoryCommands.setSedentaryAlert(), "queryGomoreOsaInput");
    }

    @Override
    public void queryGomoreOsaOutput() {
        this.sendNamedCommand(HistoryCommands.setSedentaryCheck(), "queryGomoreOsaOutput");
    }

    @Override
    public void queryGomoreOsaState() {
        this.sendNamedCommand(HistoryCommands.disableSedentary(), "queryGomoreOsaState");
    }

    @Override
    public void queryGomoreRealTimeEnergyConsumption() {
        // Tracked by name; the data arrives through the energy consumption listener if one is set.
        this.sendNamedCommand(HistoryCommands.clearHistory(), "queryGomoreRealTimeEnergyConsumption");
    }

    @Override
    public void queryGomoreVersion(final CRPGomoreVersionCallback crpGomoreVersionCallback) {
        // The version callback is registered on the reporter before the count query is sent.
        this.eventReporter.setGomoreVersionCallback(crpGomoreVersionCallback);
        this.sendCommand(HistoryCommands.queryHistoryCount());
    }

    @Override
    public void queryHardwareCheckResult() {
        // Untracked queue write.
        this.sendCommand(DeviceSettingCommands.queryRestingHeartRate());
    }

    @Override
    public void queryHeartRateAlert(final CRPHeartRateAlertCallback crpHeartRateAlertCallback) {
        // Callback set before the feature status query is queued.
        this.eventReporter.setHeartRateAlertCallback(crpHeartRateAlertCallback);
        this.sendCommand(FeatureSwitchCommands.queryFeatureStatus());
    }

    @Override
    public void queryHistoryActivityDuration(final CRPHistoryDay crpHistoryDay) {
        // Null day returns without sending.
        if (crpHistoryDay == null) {
            return;
        }
        // The day's value is fed to the high calibration builder; queryHistoryCalorie uses the low
        // one.
        final byte[] command = CalibrationCommands.setHighCalibration(crpHistoryDay.getValue());
        this.sendCommandForDay(command, "queryHistoryActivityDuration", crpHistoryDay);
    }

    @Override
    public void queryHistoryBloodOxygen() {
        // Tracked under this name with an empty parameter map.
        this.sendNamedCommand(SportCommands.querySport(), "queryHistoryBloodOxygen");
    }

    @Override
    public void queryHistoryCalorie(final CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        // Same shape as queryHistoryActivityDuration, but with the low calibration builder.
        final byte[] command = CalibrationCommands.setLowCalibration(crpHistoryDay.getValue());
        this.sendCommandForDay(command, "queryHistoryCalorie", crpHistoryDay);
    }

    @Override
    public void queryHistoryDailyTraining() {
        // Tracked under the method name; no day or id is involved.
        this.sendNamedCommand(TrainingGoalCommands.queryTrainingGoals(), "queryHistoryDailyTraining");
    }

    @Override
    public void queryHistoryHeartRate() {
        this.sendNamedCommand(MiscSettingCommands.queryDeviceCapability(), "queryHistoryHeartRate");
    }

    @Override
    public void queryHistoryHrv() {
        this.sendNamedCommand(ConfigCommands.queryConfig(), "queryHistoryHrv");
    }

    @Override
    public void queryHistorySleep(final CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        // This builder takes the day object, not its value.
        final byte[] command = DataRequestCommands.requestDataForDay(crpHistoryDay);
        this.sendCommandForDay(command, "queryHistorySleep", crpHistoryDay);
    }

    @Override
    public void queryHistorySleepList() {
        // Tracked by name; the per-entry details are fetched later with querySleepDetails or
        // querySleepInfo.
        this.sendNamedCommand(DataRequestCommands.requestDataStatus(), "queryHistorySleepList");
    }

    @Override
    public void queryHistorySteps(final CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        // Day value passed to the gesture option builder; tracked with the day name.
        final byte[] command = GestureCommands.setGestureOption(crpHistoryDay.getValue());
        this.sendCommandForDay(command, "queryHistorySteps", crpHistoryDay);
    }

    @Override
    public void queryHistoryStepsDetails(final CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        // Same pattern as queryHistorySteps, but with the threshold builder.
        final byte[] command = GestureCommands.setGestureThreshold(crpHistoryDay.getValue());
        this.sendCommandForDay(command, "queryHistoryStepsDetails", crpHistoryDay);
    }

    @Override
    public void queryHistoryStress() {
        this.sendNamedCommand(MonitorCommands.queryMonitorState(), "queryHistoryStress");
    }

    @Override
    public void queryHistoryTemp(final CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        // The reporter records the requested day before the command goes out.
        this.eventReporter.requestTemperatureHistory(crpHistoryDay);
        // The day value is paired with a zero byte for the request.
        final byte[] command = FeatureCommands.setFeaturePair(crpHistoryDay.getValue(), (byte) 0);
        this.sendCommandForDay(command, "queryHistoryTemp", crpHistoryDay);
    }

    @Override
    public void queryHistoryTimingBloodOxygen(final CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        // Day registered on the reporter first, then the command is tracked with the day's name.
        this.eventReporter.requestBloodOxygenHistory(crpHistoryDay);
        final byte[] command = SportCommands.setSportPair(crpHistoryDay.getValue(), (byte) 0);
        this.sendCommandForDay(command, "queryHistoryTimingBloodOxygen", crpHistoryDay);
    }

    @Override
    public void queryHistoryTimingHeartRate(final CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        // Same order: reporter request first, then the tracked command.
        this.eventReporter.requestHeartRateHistory(crpHistoryDay);
        final byte[] command = MiscSettingCommands.setDeviceOptions(crpHistoryDay.getValue(), (byte) 0);
        this.sendCommandForDay(command, "queryHistoryTimingHeartRate", crpHistoryDay);
    }

    @Override
    public void queryHistoryTimingHrv(final CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        // Reporter request first, then the tracked command.
        this.eventReporter.requestHrvHistory(crpHistoryDay);
        final byte[] command = ConfigCommands.setConfigPair(crpHistoryDay.getValue(), (byte) 0);
        this.sendCommandForDay(command, "queryHistoryTimingHrv", crpHistoryDay);
    }

    @Override
    public void queryHistoryTimingStress(final CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        // Reporter request first, then the tracked command.
        this.eventReporter.requestStressHistory(crpHistoryDay);
        final byte[] command = MonitorCommands.setMonitorPair(crpHistoryDay.getValue(), (byte) 0);
        this.sendCommandForDay(command, "queryHistoryTimingStress", crpHistoryDay);
    }

    @Override
    public void queryHistoryTraining() {
        // Tracked by name with an empty parameter map.
        this.sendNamedCommand(TrainingGoalCommands.clearHeartRateRange(), "queryHistoryTraining");
    }

    @Override
    public void queryHistoryVoltage(final CRPHistoryDay crpHistoryDay) {
        // Unlike the other day queries, there is no null check and no tracking; the day goes
        // straight to the builder.
        this.sendCommand(HistoryValueCommands.buildHistoryCommandForDay(crpHistoryDay));
    }

    @Override
    public void queryMeasureState(final CRPMeasureStateCallback crpMeasureStateCallback) {
        this.eventReporter.setMeasureStateCallback(crpMeasureStateCallback);
        this.sendCommand(DeviceSettingCommands.queryHeartRate());
    }

    @Override
    public void queryOtaState(final CRPOtaStateCallback crpOtaStateCallback) {
        // The OTA state callback lives on OtaStateManager.
        OtaStateManager.getInstance().setOtaStateCallback(crpOtaStateCallback);
        this.sendCommand(DeviceSettingCommands.queryAlarmList());
    }

    @Override
    public void queryPINCode(final CRPPINCodeCallback crppinCodeCallback) {
        // The PIN callback is wrapped so a phone UUID state result reaches onPINCodeState. A null
        // callback is registered as null.
        this.eventReporter.setPhoneUUIDStateCallback(toPhoneUUIDStateCallback(crppinCodeCallback));
        this.sendCommand(TextCommands.buildEndMessage());
    }

    @Override
    public void queryPhoneUUIDState(final CRPPhoneUUIDStateCallback crpPhoneUUIDStateCallback) {
        this.eventReporter.setPhoneUUIDStateCallback(crpPhoneUUIDStateCallback);
        // State callback set before the query is queued.
        this.sendCommand(MessageCommands.buildMessageQuery());
    }

    @Override
    public void queryProductType(final CRPProductTypeCallback crpProductTypeCallback) {
        this.eventReporter.setProductTypeCallback(crpProductTypeCallback);
        this.sendCommand(DeviceSettingCommands.querySleepData());
    }

    @Override
    public void queryRFPower(final CRPRFPowerCallback crprfPowerCallback) {
        this.eventReporter.setRFPowerCallback(crprfPowerCallback);
        // Callback registered before the query, as in the other callback-bearing queries.
        this.sendCommand(DeviceSettingCommands.queryDeviceMode());
    }

    @Override
    public void queryReadBookMode(final CRPReadBookModeCallback crpReadBookModeCallback) {
        this.eventReporter.setReadBookModeCallback(crpReadBookModeCallback);
        this.sendCommand(ReadBookCommands.queryReadBookMode());
    }

    @Override
    public void queryRealTimeBattery() {
        this.sendCommand(DeviceSettingCommands.queryDeviceState());
    }

    @Override
    public void queryRealTimeHeartRateState(final CRPRealTimeHeartRateStateCallback crpRealTimeHeartRateStateCallback) {
        this.eventReporter.setRealTimeHeartRateStateCallback(crpRealTimeHeartRateStateCallback);
        // Uses the primary real-time heart rate callback slot; setRealTimeHeartRateState fills the
        // secondary slot.
        this.sendCommand(MiscSettingCommands.disableWristLift());
    }

    @Override
    public void queryRecordingConfig() {
        this.sendCommand(RecordingCommands.buildQueryRecordingConfig());
    }

    @Override
    public void queryRecordingFileList() {
        this.sendCommand(RecordingCommands.buildQueryFileList());
    }

    @Override
    public void queryRecordingMode(final CRPRecordingModeCallback crpRecordingModeCallback) {
        this.eventReporter.setRecordingModeCallback(crpRecordingModeCallback);
        // The mode callback is set before the default-mode frame is queued.
        this.sendCommand(RecordingModeCommands.buildRecordingModeDefault());
    }

    @Override
    public void queryRecordingRealtimeTranslation(final CRPRecordingRealtimeTranslationCallback crpRecordingRealtimeTranslationCallback) {
        this.eventReporter.setRecordingRealtimeTranslationCallback(crpRecordingRealtimeTranslationCallback);
        // The translation callback is set before the start frame is queued.
        this.sendCommand(TranslationCommands.buildTranslationStart());
    }

    @Override
    public void queryRecordingState() {
        this.sendCommand(RecordingCommands.buildQueryState());
    }

    @Override
    public void queryRecordingStorageInfo() {
        this.sendCommand(RecordingCommands.buildQueryStorageInfo());
    }

    @Override
    public void queryRecordingStreamState() {
        this.sendCommand(RecordingCommands.buildGetStreamSwitch());
    }

    @Override
    public void queryRecordingTransState() {
        this.sendCommand(RecordingCommands.buildQueryTransState());
    }

    @Override
    public void queryRemoteControlDetails() {
        // Two separate queue entries, sent in this order; neither is tracked.
        this.sendCommand(RemoteControlCommands.queryRemoteControl());
        this.sendCommand(RemoteControlCommands.queryRemoteControlState());
    }

    @Override
    public void queryRestartCount(final CRPRestartCountCallback crpRestartCountCallback) {
        this.eventReporter.setRestartCountCallback(crpRestartCountCallback);
        // Callback registered before the query is queued.
        this.sendCommand(DeviceCommands.queryDeviceBattery());
    }

    @Override
    public void queryRestingHeartRate(final CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        // The builder may return null for a day it cannot encode; then nothing is sent and no
        // timeout is registered.
        final byte[] command = DayRecordCommands.queryDayRecordForDay(crpHistoryDay);
        if (command == null) {
            return;
        }
        this.sendCommandForDay(command, "queryRestingHeartRate", crpHistoryDay);
    }

    @Override
    public void queryRingLightSwitch(final CRPLightSwitchCallback crpLightSwitchCallback) {
        // Callback set before the light display query.
        this.eventReporter.setLightSwitchCallback(crpLightSwitchCallback);
        this.sendCommand(LightCommands.queryLightDisplay());
    }

    @Override
    public void querySARCalibrationState(final CRPCalibrationStateCallback crpCalibrationStateCallback) {
        this.eventReporter.setCalibrationStateCallback(crpCalibrationStateCallback);
        // Two untracked writes in this order, after one callback registration that covers both.
        this.sendCommand(DeviceSettingCommands.queryTemperature());
        this.sendCommand(DeviceSettingCommands.enableAlert());
    }

    @Override
    public void querySavedGomoreKey() {
        this.sendCommand(HistoryCommands.queryHistoryList());
    }

    @Override
    public void querySendCmdCount(final CRPSendCmdCountCallback crpSendCmdCountCallback) {
        // Callback registered before the query is queued.
        this.eventReporter.setSendCmdCountCallback(crpSendCmdCountCallback);
        this.sendCommand(DeviceCommands.queryDeviceVersion());
    }

    @Override
    public void querySettingInfo(final CRPSettingCallback crpSettingCallback) {
        this.eventReporter.setSettingCallback(crpSettingCallback);
        // Callback registered before the query is queued.
        this.sendCommand(DeviceSettingCommands.queryStepData());
    }

    @Override
    public void queryShutterState() {
        this.sendCommand(SwitchCommands.queryStatus());
    }

    @Override
    public void querySleepChronotype() {
        // Tracked by name with empty parameters.
        this.sendNamedCommand(DataRequestCommands.clearData(), "querySleepChronotype");
    }

    @Override
    public void querySleepDetails(final int id) {
        // The id becomes both a command argument and the "id" timeout parameter.
        this.sendCommandWithId(DataRequestCommands.setDataLimit(id), "querySleepDetails", id);
    }

    @Override
    public void querySleepInfo(final int id) {
        // Same as querySleepDetails but with the interval builder.
        this.sendCommandWithId(DataRequestCommands.setDataInterval(id), "querySleepInfo", id);
    }

    @Override
    public void querySleepState() {
        // Two untracked writes queued back to back in this order.
        this.sendCommand(DataRequestCommands.queryDataRange());
        this.sendCommand(DataRequestCommands.requestDataSummary());
    }

    @Override
    public void querySosState(final CRPSosStateCallback crpSosStateCallback) {
        // Callback registered before the toggle query.
        this.eventReporter.setSosStateCallback(crpSosStateCallback);
        this.sendCommand(ToggleCommands.queryToggle());
    }

    @Override
    public void querySupportAlterDeviceInfo() {
        this.sendCommand(DeviceSettingCommands.queryOxygen());
    }

    @Override
    public void querySupportBloodOxygenType() {
        this.sendCommand(SportCommands.queryMonitor());
    }

    @Override
    public void querySupportDisplayFeature() {
        this.sendCommand(DisplayCommands.queryWristMode());
    }

    @Override
    public void querySupportGomore() {
        this.sendCommand(HistoryCommands.queryHistoryDayList());
    }

    @Override
    public void querySupportHardwareCheck(final CRPHardwareCheckCallback crpHardwareCheckCallback) {
        // Callback registered before the query is queued.
        this.eventReporter.setHardwareCheckCallback(crpHardwareCheckCallback);
        this.sendCommand(DeviceSettingCommands.querySportData());
    }

    @Override
    public void querySupportMessageList(CRPMessageCallback crpMessageCallback) {
        // Callback registered before the byte setting query.
        this.eventReporter.setMessageCallback(crpMessageCallback);
        this.sendCommand(ByteSettingCommands.queryByteSetting());
    }

    @Override
    public void querySupportRecordingRealtimeTranslation(final CRPRecordingRealtimeTranslationSupportCallback crpRecordingRealtimeTranslationSupportCallback) {
        // Support callback set before the translation query.
        this.eventReporter.setRecordingRealtimeTranslationSupportCallback(crpRecordingRealtimeTranslationSupportCallback);
        this.sendCommand(TranslationCommands.queryTranslation());
    }

    @Override
    public void querySupportRestingHeartRate(final CRPRestingHeartRateSupportCallback crpRestingHeartRateSupportCallback) {
        // Registered on the reporter before the write; the helper below clears it again after a
        // successful write.
        this.eventReporter.setRestingHeartRateSupportCallback(crpRestingHeartRateSupportCallback);
        final byte[] byteArray = DayRecordCommands.queryDayRecord();
        // Uses its own tracked helper instead of sendTrackedCommand so the success path can also
        // drop the callback.
        this.sendRestingHeartRateSupportQuery(byteArray, crpRestingHeartRateSupportCallback);
    }

    @Override
    public void querySupportTestList() {
        this.sendCommand(DeviceCommands.enableDeviceTest());
    }

    @Override
    public void querySupportTraining() {
        this.sendCommand(TrainingGoalCommands.queryHeartRateRange());
    }

    @Override
    public void queryTestNotWornData() {
        // Untracked test command; results go through the test listener if one is set.
        this.sendCommand(DeviceCommands.disableDeviceTest());
    }

    @Override
    public void queryTestSleepData() {
        this.sendCommand(DeviceCommands.requestDeviceRestart());
    }

    @Override
    public void queryTestWearState() {
        this.sendCommand(DeviceCommands.queryDeviceTime());
    }

    @Override
    public void queryThreshold() {
        this.sendCommand(MeasureCommands.startBloodPressureMeasure());
    }

    @Override
    public void queryTimingBloodOxygenState() {
        this.sendCommand(SportCommands.querySportMode());
    }

    @Override
    public void queryTimingHeartRateState() {
        this.sendCommand(MiscSettingCommands.queryWristLiftStatus());
    }

    @Override
    public void queryTimingHrvState() {
        // Tracked by name; the other timing state queries here are untracked.
        this.sendNamedCommand(ConfigCommands.resetConfig(), "queryTimingHrvState");
    }

    @Override
    public void queryTimingStressState() {
        this.sendCommand(MonitorCommands.queryMonitorConfig());
    }

    @Override
    public void queryTimingTempState() {
        // Tracked by name with an empty parameter map.
        this.sendNamedCommand(FeatureCommands.queryFeature(), "queryTimingTempState");
    }

    @Override
    public void queryTraining(final int id) {
        // Removes the stored detail for this id before the request, so a reply to the new request
        // does not land on old data.
        this.eventReporter.removeTrainingDetail(id);
        // Tracked with the id as its only parameter.
        this.sendCommandWithId(TrainingGoalCommands.setHeartRateAlarm(id), "queryTraining", id);
    }

    @Override
    public void queryTrainingDayGoals() {
        this.sendCommand(DailyGoalCommands.queryTrainingDays());
    }

    @Override
    public void queryTrainingState() {
        // Tracked by name with no parameters.
        this.sendNamedCommand(TrainingGoalCommands.queryHeartRateAlarm(), "queryTrainingState");
    }

    @Override
    public void queryUserIdBound() {
        this.sendCommand(ContactCommands.clearContactName());
    }

    @Override
    public void queryVibrationLevel(final CRPVibrationLevelCallback crpVibrationLevelCallback) {
        this.eventReporter.setVibrationLevelCallback(crpVibrationLevelCallback);
        // The level callback is set before the query frame is queued.
        this.sendCommand(VibrationCommands.setDefaultVibration());
    }

    @Override
    public void readDeviceRssi() {
        // Taken from the shared session; with no gatt the call does nothing.
        final BluetoothGatt gatt = BleSession.getInstance().getGatt();
        if (gatt != null) {
            // readRemoteRssi only starts an asynchronous read; Android delivers the value to the
            // gatt's BluetoothGattCallback, and its boolean return is ignored here.
            gatt.readRemoteRssi();
        }
    }

    @Override
    public void removeBond() {
        // Notification path; nothing is unbonded at the Android level in this method.
        this.writeProxy.insertNotificationMessage(DeviceSettingCommands.queryNotifications());
    }

    @Override
    public void reset() {
        // Untracked write.
        this.sendCommand(DeviceSettingCommands.queryDeviceTime());
    }

    @Override
    public void resetActivation() {
        this.sendCommand(ActivationCommands.queryRemoteMode());
    }

    @Override
    public void restart() {
        this.sendCommand(DeviceSettingCommands.queryDisplayPage());
    }

    @Override
    public void sendActivityReminder(CRPActivityReminderInfo crpActivityReminderInfo) {
        // The reminder info object goes straight to the builder.
        this.sendCommand(ActivityReminderCommands.setActivityReminder(crpActivityReminderInfo));
    }

    @Override
    public void sendAlarm(CRPAlarmInfo crpAlarmInfo) {
        this.sendCommand(AlarmCommands.setAlarm(crpAlarmInfo));
    }

    @Override
    public void sendAutoLock(byte value) {
        // The byte is passed through unchanged; the builder decides how it is encoded.
        this.sendCommand(DisplayCommands.setScreenBrightness(value));
    }

    @Override
    public void sendBindingReminder() {
        this.sendCommand(DeviceSettingCommands.queryWearState());
    }

    @Override
    public void sendBrightness(byte brightness) {
        this.sendCommand(DisplayCommands.setDisplayTheme(brightness));
    }

    @Override
    public void sendDailyGoals(CRPDailyGoalsInfo crpDailyGoalsInfo) {
        this.sendCommand(DailyGoalCommands.setDailyGoals(crpDailyGoalsInfo));
    }

    @Override
    public void sendDeviceInfo(String gifPath, String musicPath) {
        // Both paths are passed to the builder as strings; no file access happens here.
        this.sendCommand(DeviceSettingCommands.setContact(gifPath, musicPath));
    }

    @Override
    public void sendDeviceSN(String sn) {
        this.sendCommand(DeviceSettingCommands.setDeviceName(sn));
    }

    @Override
    public void sendDisplayFeature(List displayFeatures) {
        // A null or empty list returns without sending anything.
        if (displayFeatures == null || displayFeatures.isEmpty()) {
            return;
        }
        this.sendCommand(DisplayCommands.setDisplayFeatures(displayFeatures));
    }

    @Override
    public void sendGoalsComplete(byte value) {
        this.sendCommand(DailyGoalCommands.setGoalEnabled(value));
    }

    @Override
    public void sendGomoreKey(String key) {
        // The key string goes straight to the builder.
        this.sendCommand(HistoryCommands.setMessageText(key));
    }

    @Override
    public void sendGomoreMenstrualRecord(long time) {
        // The time value is passed unchanged to the builder.
        this.sendCommand(HistoryCommands.setHistoryStartTime(time));
    }

    @Override
    public void sendHeartRateAlert(boolean enable, byte value) {
        // Enable flag and value are written in a single frame.
        this.sendCommand(FeatureSwitchCommands.setFeatureEnabled(enable, value));
    }

    @Override
    public void sendMessage(byte value) {
        // Notification path of the write proxy.
        this.writeProxy.insertNotificationMessage(ByteSettingCommands.setByteSetting(value));
    }

    @Override
    public void sendPINCode(String text, CRPPINCodeCallback crppinCodeCallback) {
        // A null frame means the text could not be encoded.
        byte[] message = TextCommands.buildTextMessage(text);
        if (message == null) {
            // Unlike verifyPhoneUUID, a null frame here returns silently without invoking the PIN
            // callback.
            return;
        }
        // Adapter built with isDelete false, so results reach onPINCodeSentResult; it is null when
        // the caller passed null.
        CRPPhoneUUIDResultCallback callbackResultUUID = toPhoneUUIDResultCallback(crppinCodeCallback, false);
        // Registered as the pending result callback, so the reporter delivers the result here
        // first.
        this.eventReporter.setPendingPhoneUUIDResultCallback(new CRPPhoneUUIDResultCallback() {
            @Override
            public void onPhoneUUIDResult(boolean success) {
                // The storage guard runs before the caller's callback, so the storage query is
                // already queued when the caller learns of the success.
                RingConnection.this.onPhoneUUIDVerified(success);
                if (callbackResultUUID != null) {
                    callbackResultUUID.onPhoneUUIDResult(success);
                }
            }
        });
        // Sent after registration so the result cannot arrive before the wrapper is in place.
        this.sendCommand(message);
    }

    @Override
    public void sendRFPower(final CRPRFPower crprfPower) {
        // The enum value goes straight to the builder.
        this.sendCommand(DeviceSettingCommands.setRfPower(crprfPower));
    }

    @Override
    public void sendReadBookMode(CRPReadBookMode crpReadBookMode) {
        this.sendCommand(ReadBookCommands.setReadBookMode(crpReadBookMode));
    }

    @Override
    public void sendRecordingRealtimeTranslation(byte[] bytes) {
        // The raw bytes are wrapped by the builder; no length check here.
        this.sendCommand(TranslationCommands.buildTranslationData(bytes));
    }

    @Override
    public void sendRecordingRealtimeTranslationState(final boolean enable) {
        // The overload that takes a callback registers it and then delegates here.
        this.sendCommand(TranslationCommands.buildTranslationEnable(enable));
    }

    @Override
    public void sendRemoteControlState(boolean enable, CRPRemoteControlStateCallback crpRemoteControlStateCallback) {
        // The state callback is stored on the write proxy, not on the event reporter.
        this.writeProxy.setRemoteControlStateCallback(crpRemoteControlStateCallback);
        // Both frames carry the same flag and go through the notification path in this order.
        this.writeProxy.insertNotificationMessage(RemoteControlCommands.setRemoteControlEnabled(enable));
        this.writeProxy.insertNotificationMessage(RemoteControlCommands.setRemoteControlMode(enable));
    }

    @Override
    public void sendRemoteControlType(CRPRemoteControlType crpRemoteControlType) {
        this.sendCommand(RemoteControlCommands.setRemoteControlType(crpRemoteControlType));
    }

    @Override
    public void sendScreenResolution(int width, int height) {
        // Width and height are forwarded in that order without validation.
        this.sendCommand(RemoteControlCommands.setRemoteControlRange(width, height));
    }

    @Override
    public void sendSettingInfo(final CRPSettingInfo crpSettingInfo) {
        this.sendCommand(DeviceSettingCommands.setDeviceSettings(crpSettingInfo));
    }

    @Override
    public void sendSleepEnd() {
        // Untracked queue write.
        this.sendCommand(DataRequestCommands.requestDataCount());
    }

    @Override
    public void sendTrainingDayGoals(CRPTrainingDayGoalsInfo crpTrainingDayGoalsInfo) {
        this.sendCommand(DailyGoalCommands.setTrainingDayGoals(crpTrainingDayGoalsInfo));
    }

    @Override
    public void sendTrainingGoalsComplete(final byte value) {
        // The byte value is passed to the builder unchanged.
        this.sendCommand(TrainingGoalCommands.queryTrainingGoal(value));
    }

    @Override
    public void sendTrainingState(final CRPTrainingState crpTrainingState, final CRPTrainingGoalsInfo crpTrainingGoalsInfo) {
        // Uses the state's getValue() as the type byte and the notification path; startTraining
        // takes a raw type byte and uses the plain queue.
        this.writeProxy.insertNotificationMessage(TrainingGoalCommands.setTrainingGoals(crpTrainingState.getValue(), crpTrainingGoalsInfo));
    }

    @Override
    public void sendUserInfo(final CRPUserInfo crpUserInfo) {
        this.sendCommand(UserInfoCommands.setUserInfo(crpUserInfo));
    }

    @Override
    public void sendVibrationLevel(final CRPVibrationLevel crpVibrationLevel) {
        this.sendCommand(VibrationCommands.setVibrationLevel(crpVibrationLevel));
    }

    @Override
    public void setActionDetailsListener(CRPActionDetailsListener crpActionDetailsListener) {
        // The listener setters below dereference eventReporter directly, so they need bindSession
        // to have run.
        this.eventReporter.setActionDetailsListener(crpActionDetailsListener);
    }

    @Override
    public void setActivityDurationChangeListener(CRPActivityDurationChangeListener crpActivityDurationChangeListener) {
        this.eventReporter.setActivityDurationChangeListener(crpActivityDurationChangeListener);
    }

    @Override
    public void setActivityReminderListener(CRPActivityReminderListener crpActivityReminderListener) {
        this.eventReporter.setActivityReminderListener(crpActivityReminderListener);
    }

    @Override
    public void setBatteryListener(CRPBatteryListener crpBatteryListener) {
        // The battery listener goes to the BatteryReporter singleton, not to the event reporter.
        BatteryReporter.getInstance().setBatteryListener(crpBatteryListener);
    }

    @Override
    public void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener crpBloodOxygenChangeListener) {
        this.eventReporter.setBloodOxygenChangeListener(crpBloodOxygenChangeListener);
    }

    @Override
    public void setBloodPressureListener(CRPBloodPressureChangeListener crpBloodPressureChangeListener) {
        this.eventReporter.setBloodPressureChangeListener(crpBloodPressureChangeListener);
    }

    @Override
    public void setCalorieChangeListener(CRPCalorieChangeListener crpCalorieChangeListener) {
        this.eventReporter.setCalorieChangeListener(crpCalorieChangeListener);
    }

    @Override
    public void setCommandResponseTimeout(long timeoutMs) {
        // Applies to the shared cleaner, so it affects every tracked command from any connection
        // using it.
        ConnectionCleaner.getInstance().setTimeout(timeoutMs);
    }

    @Override
    public void setCommandResponseTimeoutListener(CRPCommandResponseTimeoutListener listener) {
        // Stored here rather than handed to the cleaner, so onCommandTimeout can try the event
        // reporter first.
        this.timeoutListener = listener;
        // Re-registers the same method reference, so timeouts still reach this instance if
        // bindSession has not run yet.
        ConnectionCleaner.getInstance().setTimeoutListener(this::onCommandTimeout);
    }

    @Override
    public void setConnectionStateListener(CRPBleConnectionStateListener crpBleConnectionStateListener) {
        // Goes to the GATT callback; it throws NullPointerException before bindSession.
        this.gattCallback.setConnectionStateListener(crpBleConnectionStateListener);
    }

    @Override
    public void setDeviceInfoListener(CRPDeviceInfoListener crpDeviceInfoListener) {
        this.eventReporter.setDeviceInfoListener(crpDeviceInfoListener);
    }

    @Override
    public void setDeviceModeListener(CRPDeviceModeListener crpDeviceModeListener) {
        this.gattCallback.setDeviceModeListener(crpDeviceModeListener);
    }

    @Override
    public void setDeviceRssiListener(CRPDeviceRssiListener crpDeviceRssiListener) {
        // RSSI results from readDeviceRssi are expected on the GATT callback, where this listener
        // is stored.
        this.gattCallback.setRssiListener(crpDeviceRssiListener);
    }

    @Override
    public void setDisplayListener(CRPDisplayListener crpDisplayListener) {
        this.eventReporter.setDisplayListener(crpDisplayListener);
    }

    @Override
    public void setFlashLogListener(CRPFlashLogListener crpFlashLogListener) {
        this.eventReporter.setFlashLogListener(crpFlashLogListener);
    }

    @Override
    public void setGoalsListener(CRPGoalsListener crpGoalsListener) {
        this.eventReporter.setGoalsListener(crpGoalsListener);
    }

    @Override
    public void setGomoreEnergyConsumptionListener(CRPGomoreEnergyConsumptionListener crpGomoreEnergyConsumptionListener) {
        this.eventReporter.setGomoreEnergyConsumptionListener(crpGomoreEnergyConsumptionListener);
    }

    @Override
    public void setGomoreListener(CRPGomoreListener crpGomoreListener) {
        this.eventReporter.setGomoreListener(crpGomoreListener);
    }

    @Override
    public void setGomoreMenstrualListener(CRPGomoreMenstrualListener crpGomoreMenstrualListener) {
        this.eventReporter.setGomoreMenstrualListener(crpGomoreMenstrualListener);
    }

    @Override
    public void setGomoreOsaListener(CRPGomoreOsaListener crpGomoreOsaListener) {
        this.eventReporter.setGomoreOsaListener(crpGomoreOsaListener);
    }

    @Override
    public void setGomoreRestingRespiratoryRateListener(CRPGomoreRestingRespiratoryRateListener crpGomoreRestingRespiratoryRateListener) {
        // The reporter setter name differs from this method's name, but it takes the same
        // listener.
        this.eventReporter.setGomoreRespiratoryRateListener(crpGomoreRestingRespiratoryRateListener);
    }

    @Override
    public void setGomoreTestRawDataListener(CRPGomoreTestRawDataListener crpGomoreTestRawDataListener) {
        this.eventReporter.setGomoreTestRawDataListener(crpGomoreTestRawDataListener);
    }

    @Override
    public void setHeartRateChangeListener(CRPHeartRateChangeListener crpHeartRateChangeListener) {
        this.eventReporter.setHeartRateChangeListener(crpHeartRateChangeListener);
    }

    @Override
    public void setHrvChangeListener(CRPHrvChangeListener crpHrvChangeListener) {
        this.eventReporter.setHrvChangeListener(crpHrvChangeListener);
    }

    @Override
    public void setPhysicalStrengthListener(CRPPhysicalStrengthListener crpPhysicalStrengthListener) {
        this.eventReporter.setPhysicalStrengthListener(crpPhysicalStrengthListener);
    }

    @Override
    public void setRealTimeHeartRateState(final CRPRealTimeHeartRateStateCallback crpRealTimeHeartRateStateCallback) {
        // Secondary callback slot; queryRealTimeHeartRateState uses the primary one.
        this.eventReporter.setRealTimeHeartRateStateCallbackSecondary(crpRealTimeHeartRateStateCallback);
        // Paired with disableWristLift in queryRealTimeHeartRateState.
        this.sendCommand(MiscSettingCommands.enableWristLift());
    }

    @Override
    public void setRecordingConfig(boolean enable, int value) {
        // The flag and value are written together in one frame.
        this.sendCommand(RecordingCommands.buildSetRecordingConfig(enable, value));
    }

    @Override
    public void setRecordingListener(CRPRecordingListener crpRecordingListener) {
        this.eventReporter.setRecordingListener(crpRecordingListener);
    }

    @Override
    public void setRecordingMode(CRPRecordingMode crpRecordingMode) {
        // The overload with a callback registers it first and then calls this.
        this.sendCommand(RecordingModeCommands.buildSetRecordingMode(crpRecordingMode));
    }

    @Override
    public void setRemoteControlDetailsListener(CRPRemoteControlDetailsListener crpRemoteControlDetailsListener) {
        this.eventReporter.setRemoteControlDetailsListener(crpRemoteControlDetailsListener);
    }

    @Override
    public void setRestingHeartRateListener(CRPRestingHeartRateListener crpRestingHeartRateListener) {
        this.eventReporter.setRestingHeartRateListener(crpRestingHeartRateListener);
    }

    @Override
    public void setRingLightDisplay(CRPLightDisplayInfo crpLightDisplayInfo) {
        // The display info object goes straight to the builder.
        this.sendCommand(LightCommands.setLightDisplay(crpLightDisplayInfo));
    }

    @Override
    public void setRingLightEffect(CRPRingLightEffect crpRingLightEffect) {
        this.sendCommand(LightCommands.setRingLightEffect(crpRingLightEffect));
    }

    @Override
    public void setRingLightSwitch(boolean enable) {
        // The current state is read back by queryRingLightSwitch.
        this.sendCommand(LightCommands.setLightEnabled(enable));
    }

    @Override
    public void setShutterListener(CRPShutterListener crpShutterListener) {
        this.eventReporter.setShutterListener(crpShutterListener);
    }

    @Override
    public void setSleepChangeListener(CRPSleepChangeListener crpSleepChangeListener) {
        this.eventReporter.setSleepChangeListener(crpSleepChangeListener);
    }

    @Override
    public void setSleepStateListener(CRPSleepStateListener crpSleepStateListener) {
        this.eventReporter.setSleepStateListener(crpSleepStateListener);
    }

    @Override
    public void setStepsChangeListener(CRPStepsChangeListener crpStepsChangeListener) {
        // Registered in two places so the reporter's notification path and the steps proxy's
        // direct reads both reach the app.
        this.eventReporter.setStepsChangeListener(crpStepsChangeListener);
        this.stepsProxy.setStepsChangeListener(crpStepsChangeListener);
    }

    @Override
    public void setStepsTestListener(CRPStepsTestChangeListener crpStepsTestChangeListener) {
        this.eventReporter.setStepsTestChangeListener(crpStepsTestChangeListener);
    }

    @Override
    public void setStressChangeListener(CRPStressChangeListener crpStressChangeListener) {
        this.eventReporter.setStressChangeListener(crpStressChangeListener);
    }

    @Override
    public void setTempChangeListener(CRPTempChangeListener crpTempChangeListener) {
        this.eventReporter.setTempChangeListener(crpTempChangeListener);
    }

    @Override
    public void setTestListener(CRPTestListener crpTestListener) {
        this.eventReporter.setTestListener(crpTestListener);
    }

    @Override
    public void setThresholdChangeListener(CRPThresholdChangeListener crpThresholdChangeListener) {
        this.eventReporter.setThresholdChangeListener(crpThresholdChangeListener);
    }

    @Override
    public void setTrainingListener(CRPTrainingChangeListener crpTrainingChangeListener) {
        this.eventReporter.setTrainingChangeListener(crpTrainingChangeListener);
    }

    @Override
    public void setUserIdBoundListener(CRPUserIdBoundListener crpUserIdBoundListener) {
        this.eventReporter.setUserIdBoundListener(crpUserIdBoundListener);
    }

    @Override
    public void setVoltageListener(CRPDeviceVoltageListener crpDeviceVoltageListener) {
        this.eventReporter.setDeviceVoltageListener(crpDeviceVoltageListener);
    }

    @Override
    public void setWearStateChangeListener(CRPWearStateChangeListener crpWearStateChangeListener) {
        this.eventReporter.setWearStateChangeListener(crpWearStateChangeListener);
    }

    @Override
    public void shutDown(final CRPShutDownCallback crpShutDownCallback) {
        // The shutdown callback lives on the write proxy, like the remote control state callback.
        this.writeProxy.setShutDownCallback(crpShutDownCallback);
        // Notification path, sent after the callback is in place.
        this.writeProxy.insertNotificationMessage(DeviceSettingCommands.queryBindStatus());
    }

    @Override
    public void startActivation(final CRPActivationState crpActivationState, final long time) {
        // The state and time are encoded together in one frame.
        this.sendCommand(ActivationCommands.setActivation(crpActivationState, time));
    }

    @Override
    public void startAirThreshold() {
        this.sendCommand(MeasureCommands.startHeartRateMeasure());
    }

    @Override
    public void startFindDevice() {
        // Same builder as stopFindDevice, with true here and false there.
        this.writeProxy.insertNotificationMessage(ActivationCommands.syncDataState(true));
    }

    @Override
    public void startGomoreMenstrualMonitor(final long time) {
        // The time is passed unchanged to the builder.
        final byte[] command = HistoryCommands.setHistoryEndTime(time);
        // Tracked under this name with no parameters.
        this.sendNamedCommand(command, "startGomoreMenstrualMonitor");
    }

    @Override
    public void startGoodixBootloaderOta(File file, CRPOtaListener crpOtaListener) {
        // The file and listener go to OtaStateHolder; progress is reported on the listener.
        OtaStateHolder.getInstance().startBootloaderOta(file, crpOtaListener);
    }

    @Override
    public void startLightLeakageCalibration(CRPCalibrationCallback crpCalibrationCallback) {
        // The calibration callback is shared with startSARCalibration; the later call replaces the
        // earlier one.
        this.eventReporter.setCalibrationCallback(crpCalibrationCallback);
        this.sendCommand(DeviceSettingCommands.disableAlert());
    }

    @Override
    public void startMeasureBloodOxygen() {
        // The start and stop measure methods all use the notification path, each with a true/false
        // pair of the same builder.
        this.writeProxy.insertNotificationMessage(SportCommands.setSportEnabled(true));
    }

    @Override
    public void startMeasureBloodPressure() {
        this.writeProxy.insertNotificationMessage(DisplayCommands.setDisplayEnabled(true));
    }

    @Override
    public void startMeasureHeartRate() {
        this.writeProxy.insertNotificationMessage(MiscSettingCommands.setWristLiftEnabled(true));
    }

    @Override
    public void startMeasureHrv() {
        this.writeProxy.insertNotificationMessage(ConfigCommands.setConfigEnabled(true));
    }

    @Override
    public void startMeasureStress() {
        this.writeProxy.insertNotificationMessage(MonitorCommands.setMonitorEnabled(true));
    }

    @Override
    public void startMeasureTemp() {
        this.writeProxy.insertNotificationMessage(FeatureCommands.setFeatureMode(true));
    }

    @Override
    public void startOta(final CRPOtaMcu crpOtaMcu, final CRPOtaListener crpOtaListener) {
        // Without a file, the holder decides where the image comes from.
        OtaStateHolder.getInstance().startOta(crpOtaMcu, crpOtaListener);
    }

    @Override
    public void startOta(final CRPOtaMcu otaMcu, final File file, final CRPOtaListener crpOtaListener) {
        // File variant of startOta, delegated to a separate holder method.
        OtaStateHolder.getInstance().startOtaWithFile(otaMcu, file, crpOtaListener);
    }

    @Override
    public void startRecording() {
        // State byte 1; pauseRecording sends 2 and stopRecording sends 0.
        this.sendCommand(RecordingCommands.buildSendRecordingState((byte) 1));
    }

    @Override
    public void startSARCalibration(CRPCalibrationCallback crpCalibrationCallback) {
        // Shares the calibration callback slot with startLightLeakageCalibration.
        this.eventReporter.setCalibrationCallback(crpCalibrationCallback);
        this.sendCommand(DeviceSettingCommands.queryDisplayStatus());
    }

    @Override
    public void startTest() {
        // Clears the parser's stored results before the test command is queued, so old results are
        // not mixed with new ones.
        TestResultParser.clear();
        this.sendCommand(DeviceCommands.disableDeviceTestMode());
    }

    @Override
    public void startTraining(byte type, CRPTrainingGoalsInfo crpTrainingGoalsInfo) {
        // The raw type byte is forwarded as is, together with the goals info.
        this.sendCommand(TrainingGoalCommands.setTrainingGoals(type, crpTrainingGoalsInfo));
    }

    @Override
    public void startWearThreshold() {
        this.sendCommand(MeasureCommands.startTemperatureMeasure());
    }

    @Override
    public void stopFindDevice() {
        this.writeProxy.insertNotificationMessage(ActivationCommands.syncDataState(false));
    }

    @Override
    public void stopMeasureBloodOxygen() {
        this.writeProxy.insertNotificationMessage(SportCommands.setSportEnabled(false));
    }

    @Override
    public void stopMeasureBloodPressure() {
        this.writeProxy.insertNotificationMessage(DisplayCommands.setDisplayEnabled(false));
    }

    @Override
    public void stopMeasureHeartRate() {
        this.writeProxy.insertNotificationMessage(MiscSettingCommands.setWristLiftEnabled(false));
    }

    @Override
    public void stopMeasureHrv() {
        this.writeProxy.insertNotificationMessage(ConfigCommands.setConfigEnabled(false));
    }

    @Override
    public void stopMeasureStress() {
        this.writeProxy.insertNotificationMessage(MonitorCommands.setMonitorEnabled(false));
    }

    @Override
    public void stopMeasureTemp() {
        // Pairs with startMeasureTemp, using false for the same builder.
        this.writeProxy.insertNotificationMessage(FeatureCommands.setFeatureMode(false));
    }

    @Override
    public void stopRecording() {
        // State byte 0, the stop value in the same scheme as start (1) and pause (2).
        this.sendCommand(RecordingCommands.buildSendRecordingState((byte) 0));
    }

    @Override
    public void syncTime() {
        // The builder creates the frame from the time at call time; it is queued untracked.
        this.sendCommand(TimeSyncUtils.buildTimeSyncCommand());
    }

    @Override
    public void verifyPhoneUUID(String text, CRPPhoneUUIDResultCallback callback) {
        // A null frame means the text could not be encoded.
        byte[] message = MessageCommands.buildNamedMessage(text);
        if (message == null) {
            // The caller gets false synchronously, and nothing is registered or sent.
            reportFailure(callback);
            return;
        }
        // The pending callback wraps the caller's, so onPhoneUUIDVerified sees every result first.
        this.eventReporter.setPendingPhoneUUIDResultCallback(new CRPPhoneUUIDResultCallback() {
            @Override
            public void onPhoneUUIDResult(boolean success) {
                RingConnection.this.onPhoneUUIDVerified(success);
                // A null caller callback is allowed; the storage guard still runs.
                if (callback != null) {
                    callback.onPhoneUUIDResult(success);
                }
            }
        });
        // Sent only after the wrapper is registered.
        this.sendCommand(message);
    }

    @Override
    public void sendRecordingRealtimeTranslationState(boolean enable, CRPRecordingRealtimeTranslationCallback crpRecordingRealtimeTranslationCallback) {
        // Registers the callback, then reuses the single-argument overload to build and queue the
        // frame.
        this.eventReporter.setRecordingRealtimeTranslationCallback(crpRecordingRealtimeTranslationCallback);
        sendRecordingRealtimeTranslationState(enable);
    }

    @Override
    public void setRecordingMode(CRPRecordingMode crpRecordingMode, CRPRecordingModeCallback crpRecordingModeCallback) {
        // Registers the mode callback, then delegates to the single-argument overload.
        this.eventReporter.setRecordingModeCallback(crpRecordingModeCallback);
        setRecordingMode(crpRecordingMode);
    }

    /**
     * Adapts a PIN callback to the phone UUID state interface; null stays null, so the reporter
     * receives a null callback.
     */
    private static CRPPhoneUUIDStateCallback toPhoneUUIDStateCallback(CRPPINCodeCallback callback) {
        if (callback == null) {
            return null;
        }
        return new CRPPhoneUUIDStateCallback() {
            @Override
            public void onPhoneUUIDState(boolean state) {
                // The boolean state is passed through unchanged.
                callback.onPINCodeState(state);
            }
        };
    }

    /**
     * Adapts a PIN callback to the phone UUID result interface; isDelete picks which PIN method
     * receives the result.
     */
    private static CRPPhoneUUIDResultCallback toPhoneUUIDResultCallback(CRPPINCodeCallback callback, boolean isDelete) {
        if (callback == null) {
            return null;
        }
        return new CRPPhoneUUIDResultCallback() {
            @Override
            public void onPhoneUUIDResult(boolean success) {
                // Example: deletePINCode passes true, so success goes to onDeletePINCodeResult;
                // sendPINCode passes false, so it goes to onPINCodeSentResult.
                if (isDelete) {
                    callback.onDeletePINCodeResult(success);
                } else {
                    callback.onPINCodeSentResult(success);
                }
            }
        };
    }

    // Forwards a timeout to the listener unless the event reporter handled it
    private void onCommandTimeout(CRPCommandTimeoutInfo crpCommandTimeoutInfo) {
        // Example: with no bound reporter, unhandled is true; with a reporter returning true, it
        // is false and the app listener is skipped.
        boolean unhandled = this.eventReporter == null || !this.eventReporter.handleCommandTimeout(crpCommandTimeoutInfo);
        // A timeout that nothing handles is dropped when no listener is set.
        if (unhandled && this.timeoutListener != null) {
            this.timeoutListener.onCommandResponseTimeout(crpCommandTimeoutInfo);
        }
    }

    /**
     * Gives the caller an immediate false when a frame cannot be built; a null callback is
     * ignored.
     */
    private static void reportFailure(CRPPhoneUUIDResultCallback callback) {
        if (callback != null) {
            callback.onPhoneUUIDResult(false);
        }
    }

    private void sendCommandWithId(byte[] command, String commandName, int id) {
        // Example: id 7 yields info named commandName with the immutable parameters {"id": "7"}.
        CRPCommandTimeoutInfo timeoutInfo = new CRPCommandTimeoutInfo(commandName,
                Collections.singletonMap("id", String.valueOf(id)));
        this.sendTrackedCommand(command, timeoutInfo);
    }

    private void sendNamedCommand(final byte[] command, final String commandName) {
        // Named tracking with no parameters, for queries that carry neither a day nor an id.
        final CRPCommandTimeoutInfo timeoutInfo = new CRPCommandTimeoutInfo(commandName, Collections.emptyMap());
        this.sendTrackedCommand(command, timeoutInfo);
    }

    // ====== helper: enqueue command into BLE write queue ======
    private void sendCommand(final byte[] command) {
        // Untracked: no timeout token and no success or failure callback.
        writeProxy.insertBleMessage(command);
    }

    // ====== helper: enqueue + register for response timeout tracking ======
    private void sendTrackedCommand(final byte[] command, final CRPCommandTimeoutInfo timeoutInfo) {
        final ConnectionCleaner cleaner = ConnectionCleaner.getInstance();
        // The token is registered before the write is queued, so a queue result cannot arrive
        // before tracking exists.
        final ConnectionCleaner.CleanupToken token = cleaner.register(timeoutInfo);
        writeProxy.insertBleMessage(command, new BleMessage.Callback() {
            @Override
            public void onSuccess() {
                // Completing the token removes it from timeout tracking when the queue reports
                // success for this message.
                cleaner.complete(token);
            }

            @Override
            public void onFailure() {
                // On a queue failure the token goes to the cleaner's fail path instead.
                cleaner.fail(token);
            }
        });
    }

    // ====== helper: enqueue + register for timeout tracking + clear restingHR callback ======
    private void sendRestingHeartRateSupportQuery(final byte[] command, final CRPRestingHeartRateSupportCallback callback) {
        final ConnectionCleaner cleaner = ConnectionCleaner.getInstance();
        // Tracked under the fixed name querySupportRestingHeartRate with no parameters.
        final ConnectionCleaner.CleanupToken token = cleaner.register(
                new CRPCommandTimeoutInfo("querySupportRestingHeartRate", Collections.<String, String>emptyMap()));
        writeProxy.insertBleMessage(command, new BleMessage.Callback() {
            @Override
            public void onSuccess() {
                cleaner.complete(token);
                // On success it also clears the support callback on the reporter, passing the same
                // instance that querySupportRestingHeartRate registered.
                eventReporter.clearRestingHeartRateSupportCallback(callback);
            }

            @Override
            public void onFailure() {
                // On failure only the token is failed; the support callback stays registered.
                cleaner.fail(token);
            }
        });
    }

    // ====== helper: enqueue + register for timeout tracking + historyDay param ======
    private void sendCommandForDay(final byte[] command, final String commandName, final CRPHistoryDay historyDay) {
        // The timeout parameters carry historyDay.name(), so callers must pass a non-null day, as
        // every caller here checks first.
        this.sendTrackedCommand(command, new CRPCommandTimeoutInfo(commandName,
                Collections.singletonMap("historyDay", historyDay.name())));
    }

}
