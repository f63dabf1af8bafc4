/*
 * Wraps one shared CRPBleConnection behind a lazily created singleton and exposes each device
 * command as a public method. Most public methods log where needed and hand a private helper, as a
 * lambda, method reference or anonymous BleTask, to BleConnectionGuard.runIfConnected. The helper
 * then calls the matching connection method, often passing one of the listener objects held in
 * final fields. Until setConnection supplies a connection the field is null: the helpers that
 * check it do nothing, and the rest dereference it inside the guarded task. syncAllSettings chains
 * many of these wrappers to push stored user settings and goals and to query device state.
 */
package com.dravelio.ring.common.ble.manager;

import app.text.JsonUtils;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPActivityReminderInfo;
import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingDayGoalsInfo;
import com.caltenex.ble.conn.bean.CRPUserInfo;
import com.caltenex.ble.conn.callback.CRPFirmwareHashCallback;
import com.caltenex.ble.conn.callback.CRPFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPNewFirmwareVersionCallback;
import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.type.CRPDisplayFeature;
import com.caltenex.ble.conn.type.CRPActivationState;
import com.caltenex.ble.conn.type.CRPFirmwareCheckType;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.caltenex.ble.conn.type.CRPOtaMcu;
import com.caltenex.ble.conn.type.CRPRFPower;
import com.caltenex.ble.conn.type.CRPReadBookMode;
import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.caltenex.ble.conn.type.CRPVibrationLevel;
import com.dravelio.ring.common.ble.listener.BatteryListener;
import com.dravelio.ring.common.ble.listener.DisplayListener;
import com.dravelio.ring.common.ble.listener.ActivityReminderListener;
import com.dravelio.ring.common.ble.listener.GoalsListener;
import com.dravelio.ring.common.ble.listener.GomoreListener;
import com.dravelio.ring.common.ble.listener.RemoteControlListener;
import com.dravelio.ring.common.ble.listener.ShutterListener;

import app.ble.callback.AlarmListCallback;
import app.ble.callback.FirmwareVersionCallback;
import app.ble.callback.HeartRateAlertCallback;
import app.ble.callback.NewFirmwareVersionCallback;
import app.ble.callback.RfPowerCallback;
import app.ble.callback.ReadBookModeCallback;
import app.ble.callback.RemoteControlStateCallback;
import app.ble.callback.ShutDownCallback;
import app.ble.callback.SosStateCallback;
import app.ble.callback.MessageCallback;
import app.ble.callback.VibrationLevelCallback;
import app.ble.callback.ActivationStateHandler;

import java.io.File;
import java.util.List;

import logging.AppLogger;

import app.prefs.UserBirthday;
import app.prefs.TrainingGoals;
import app.prefs.Gender;
import app.prefs.Height;
import app.prefs.StepLength;
import app.prefs.Weight;

public class BleManager {
    /**
     * The single connection every helper talks to; it is replaced only by setConnection and read
     * by getConnection and getConnectionOf.
     */
    private CRPBleConnection connection;
    /**
     * These listener objects are created once with the manager and reused for every matching
     * query, so each query of one kind reports to the same instance.
     */
    private final FirmwareVersionCallback firmwareVersionCallback = new FirmwareVersionCallback();
    private final SosStateCallback sosListener = new SosStateCallback();
    private final MessageCallback messageListener = new MessageCallback();
    private final ReadBookModeCallback readBookModeListener = new ReadBookModeCallback();
    private final RemoteControlStateCallback remoteControlListener = new RemoteControlStateCallback();
    private final ShutDownCallback shutDownListener = new ShutDownCallback();
    private final RfPowerCallback rfPowerListener = new RfPowerCallback();
    private final ActivationStateHandler activationListener = new ActivationStateHandler();
    private final AlarmListCallback alarmListener = new AlarmListCallback();
    private final VibrationLevelCallback vibrationListener = new VibrationLevelCallback();
    /**
     * Unlike the other listeners, this one is registered on the connection in setConnection rather
     * than passed per request, and the same instance is reused across connection changes.
     */
    private final BatteryListener batteryListener = new BatteryListener();

    /**
     * Holder-class idiom: the JVM creates INSTANCE when getInstance first touches this class, and
     * class initialisation is thread-safe, so no locking is needed.
     */
    private static class InstanceHolder {
        private static final BleManager INSTANCE = new BleManager();
    }

    public static BleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private, so the holder's INSTANCE is the only BleManager.
     */
    private BleManager() {
    }

    /**
     * Static package-level read of the current connection; ProductTypeCallback uses it to tell
     * whether the connection it captured is still current.
     */
    static CRPBleConnection getConnectionOf(BleManager manager) {
        return manager.connection;
    }

    /**
     * Reads age, weight in kg, height in cm and step length in cm from stored preferences at call
     * time and sends them as one CRPUserInfo; the constructor argument order is weight, height,
     * sex, age, step length.
     */
    private void sendUserInfoFromSettings() {
        int age = UserBirthday.getAge();
        int weight = Weight.getWeightKg();
        int height = Height.getHeightCm();
        int stepLength = StepLength.getStepLengthCm();
        // Inverts the stored gender code: a stored 0 is sent as 1, and any other stored value,
        // such as 1, is sent as 0.
        int sex = Gender.getGender() == 0 ? 1 : 0;
        CRPUserInfo userInfo = new CRPUserInfo(weight, height, sex, age, stepLength);
        connection.sendUserInfo(userInfo);
    }

    /**
     * Like the other helpers here that use connection without a null check, this one is called in
     * this class only inside a BleConnectionGuard.runIfConnected task.
     */
    private void sendDailyGoalsInfo(CRPDailyGoalsInfo dailyGoalsInfo) {
        connection.sendDailyGoals(dailyGoalsInfo);
    }

    private void sendTrainingDayGoalsInfo(CRPTrainingDayGoalsInfo trainingDayGoalsInfo) {
        connection.sendTrainingDayGoals(trainingDayGoalsInfo);
    }

    private void sendActivityReminderInfo(CRPActivityReminderInfo activityReminderInfo) {
        connection.sendActivityReminder(activityReminderInfo);
    }

    private void queryProductTypeRequest() {
        if (connection == null) {
            return;
        }
        // Passes both this manager and the connection current at request time, so the callback can
        // later discard an answer if setConnection has swapped connections in the meantime.
        connection.queryProductType(new ProductTypeCallback(this, connection));
    }

    private void requestMessageListSupport() {
        connection.querySupportMessageList(messageListener);
    }

    private void sendMessageCode(byte messageCode) {
        connection.sendMessage(messageCode);
    }

    private void queryDisplayFeatureRequest() {
        connection.queryDisplayFeature();
    }

    private void sendDisplayFeatureList(List<CRPDisplayFeature> displayList) {
        connection.sendDisplayFeature(displayList);
    }

    private void enableSosRequest(boolean enable) {
        connection.enableSos(enable);
    }

    private void querySosStateRequest() {
        connection.querySosState(sosListener);
    }

    private void enableShutterRequest(boolean enable) {
        connection.enabelShutter(enable);
    }

    private void queryShutterStateRequest() {
        connection.queryShutterState();
    }

    private void sendRfPowerLevel(CRPRFPower rfPower) {
        connection.sendRFPower(rfPower);
    }

    private void queryRfPowerRequest() {
        connection.queryRFPower(rfPowerListener);
    }

    private void queryFirmwareHashRequest(CRPFirmwareHashCallback firmwareHashCallback) {
        connection.queryFirmwareHash(firmwareHashCallback);
    }

    private void startFindDeviceRequest() {
        connection.startFindDevice();
    }

    private void stopFindDeviceRequest() {
        connection.stopFindDevice();
    }

    private void queryReadBookModeRequest() {
        connection.queryReadBookMode(readBookModeListener);
    }

    private void sendReadBookModeSetting(CRPReadBookMode readBookMode) {
        connection.sendReadBookMode(readBookMode);
    }

    private void requestVibrationLevel() {
        connection.queryVibrationLevel(vibrationListener);
    }

    private void sendVibrationLevelSetting(CRPVibrationLevel vibrationLevel) {
        connection.sendVibrationLevel(vibrationLevel);
    }

    private void queryAutoLockRequest() {
        connection.queryAutoLock();
    }

    private void sendAutoLockSetting(byte autoLockTime) {
        connection.sendAutoLock(autoLockTime);
    }

    private void queryBrightnessRequest() {
        connection.queryBrightness();
    }

    private void sendBrightnessLevel(byte brightnessLevel) {
        connection.sendBrightness(brightnessLevel);
    }

    private void queryRemoteControlDetailsRequest() {
        connection.queryRemoteControlDetails();
    }

    private void sendRemoteControlEnabled(boolean enable) {
        // The shared remoteControlListener is passed along with the new state to receive the
        // device's answer.
        connection.sendRemoteControlState(enable, remoteControlListener);
    }

    private void sendRemoteControlTypeSetting(CRPRemoteControlType remoteControlType) {
        connection.sendRemoteControlType(remoteControlType);
    }

    private void sendHeartRateAlertSetting(boolean enabled, byte threshold) {
        connection.sendHeartRateAlert(enabled, threshold);
    }

    private void queryHeartRateAlertRequest() {
        // A fresh HeartRateAlertCallback is built for each query instead of using a shared field.
        connection.queryHeartRateAlert(new HeartRateAlertCallback());
    }

    private void sendScreenResolutionSetting(int width, int height) {
        connection.sendScreenResolution(width, height);
    }

    private void sendReset() {
        connection.reset();
    }

    private void sendRemoveBond() {
        connection.removeBond();
    }

    /**
     * Among the reset, unbond and shutdown commands, only this one takes a callback: the shared
     * shutDownListener.
     */
    private void sendShutDownDevice() {
        connection.shutDown(shutDownListener);
    }

    private void sendSyncTime() {
        connection.syncTime();
    }

    /**
     * Builds training-day goals from stored TrainingGoals preferences and routes them through the
     * public guarded sendTrainingDayGoals, so it needs no null check of its own.
     */
    private void sendDefaultTrainingDayGoals() {
        CRPTrainingDayGoalsInfo trainingDayGoalsInfo = new CRPTrainingDayGoalsInfo();
        trainingDayGoalsInfo.setEnable(TrainingGoals.isTrainingDayState());
        // The stored training-day value is narrowed to byte, keeping only its low 8 bits; for
        // example 300 would be sent as 44.
        trainingDayGoalsInfo.setTrainingDays((byte) TrainingGoals.getTrainingDay());
        trainingDayGoalsInfo.setSteps(TrainingGoals.getTrainingDayStepsGoal());
        trainingDayGoalsInfo.setCalories(TrainingGoals.getTrainingDayCaloriesGoal());
        trainingDayGoalsInfo.setTrainingTime(TrainingGoals.getTrainingDayDurationGoal());
        sendTrainingDayGoals(trainingDayGoalsInfo);
    }

    /**
     * Same pattern as the training-day goals, using the user's daily step, calorie and duration
     * goals.
     */
    private void sendDefaultDailyGoals() {
        CRPDailyGoalsInfo dailyGoalsInfo = new CRPDailyGoalsInfo();
        dailyGoalsInfo.setSteps(TrainingGoals.getUserStepsGoal());
        dailyGoalsInfo.setCalories(TrainingGoals.getUserCaloriesGoal());
        dailyGoalsInfo.setTrainingTime(TrainingGoals.getUserDurationGoal());
        sendDailyGoals(dailyGoalsInfo);
    }

    /**
     * Logs the alarm as JSON before the guard runs, so the log line appears whether or not the
     * task runs; the boolean returned is whatever runIfConnected reports.
     */
    public boolean sendAlarm(CRPAlarmInfo alarmInfo) {
        AppLogger.info("sendAlarm CRPAlarmInfo: " + JsonUtils.toJsonString(alarmInfo));
        return BleConnectionGuard.runIfConnected(new BleTask() {
            @Override
            public void call() {
                connection.sendAlarm(alarmInfo);
            }
        });
    }

    private void queryAllAlarmRequest() {
        // Results go to the shared alarmListener, which is reused across calls.
        connection.queryAllAlarm(alarmListener);
    }

    private void deleteAlarmRequest(byte alarmId) {
        connection.deleteAlarm(alarmId);
    }

    private void requestAlterDeviceSupport() {
        connection.querySupportAlterDeviceInfo();
    }

    private void requestDisplayFeatureSupport() {
        connection.querySupportDisplayFeature();
    }

    private void queryActivationStateRequest() {
        // Answers go to the shared activationListener; startActivation sends the state and code
        // without a callback.
        connection.queryActivationState(activationListener);
    }

    private void startActivationRequest(CRPActivationState activationState, long code) {
        connection.startActivation(activationState, code);
    }

    /**
     * Not routed through the guard: it only checks connection for null, then logs the version and
     * check type and forwards; with no connection it returns without touching the listener.
     */
    public void checkFirmwareVersion(CRPNewFirmwareVersionCallback listener, String firmwareVersion, CRPFirmwareCheckType checkType) {
        if (null != this.connection) {
            AppLogger.info("checkFirmwareVersion version: " + firmwareVersion
                    + " CRPFirmwareCheckType: " + JsonUtils.toJsonString(checkType));
            this.connection.checkFirmwareVersion(listener, firmwareVersion, checkType);
        }
    }

    public void checkFirmwareVersionWithListener(String version, CRPFirmwareCheckType firmwareCheckType, boolean silentUpdate) {
        // Builds a NewFirmwareVersionCallback carrying the silent-update flag and the version,
        // then uses the same version string for the check itself.
        checkFirmwareVersion(new NewFirmwareVersionCallback(silentUpdate, version), version, firmwareCheckType);
    }

    private void queryFirmwareVersionRequest(CRPFirmwareVersionCallback callback) {
        // Requires both a connection and a non-null callback; a null callback makes the query a
        // silent no-op.
        if (this.connection != null && callback != null) {
            this.connection.queryFirmwareVersion(callback);
        }
    }

    private void startOtaRequest(CRPOtaMcu otaMcu, CRPOtaListener ota) {
        // A null connection is logged as a warning and the OTA is skipped.
        if (connection == null) {
            AppLogger.warn("startOta ignored: BLE connection is null");
            return;
        }
        connection.startOta(otaMcu, ota);
    }

    private void startGoodixBootloaderOtaRequest(File firmware, CRPOtaListener ota) {
        // Skips when the connection or file is null or the path is not a regular file, for example
        // a directory or a path that does not exist.
        if (connection == null || firmware == null || !firmware.isFile()) {
            AppLogger.warn("startGoodixBootloaderOta ignored: invalid connection or firmware file");
            return;
        }
        connection.startGoodixBootloaderOta(firmware, ota);
    }

    private void abortOtaRequest() {
        if (this.connection != null) {
            connection.abortOta();
        }
    }

    /**
     * Passes no callback; batteryListener, registered in setConnection, is the only battery
     * listener this class sets.
     */
    private void queryBatteryRequest() {
        if (this.connection != null) {
            connection.queryBattery();
        }
    }

    /**
     * Returns runIfConnected's boolean, while several sibling wrappers such as queryAllAlarm
     * discard it.
     */
    public boolean queryActivityReminder() {
        return BleConnectionGuard.runIfConnected(this::queryActivityReminderRequest);
    }

    private void queryActivityReminderRequest() {
        connection.queryActivityReminder();
    }

    public boolean sendActivityReminder(CRPActivityReminderInfo activityReminderInfo) {
        // The lambda captures activityReminderInfo and sends it only when the guarded task runs.
        return BleConnectionGuard.runIfConnected(() -> sendActivityReminderInfo(activityReminderInfo));
    }

    public void queryAllAlarm() {
        AppLogger.info("queryAllAlarm");
        BleConnectionGuard.runIfConnected(this::queryAllAlarmRequest);
    }

    public void deleteAlarm(byte alarmId) {
        BleConnectionGuard.runIfConnected(() -> deleteAlarmRequest(alarmId));
    }

    public void removeBond() {
        BleConnectionGuard.runIfConnected(this::sendRemoveBond);
    }

    public boolean resetDevice() {
        return BleConnectionGuard.runIfConnected(this::sendReset);
    }

    public void shutDown() {
        BleConnectionGuard.runIfConnected(this::sendShutDownDevice);
    }

    public void queryFirmwareVersionWithDefaultCallback() {
        // Uses the shared firmwareVersionCallback field, so every default query reports to the
        // same object.
        queryFirmwareVersion(firmwareVersionCallback);
    }

    public void queryFirmwareVersion(CRPFirmwareVersionCallback callback) {
        BleConnectionGuard.runIfConnected(() -> queryFirmwareVersionRequest(callback));
    }

    public void startOta(CRPOtaMcu otaMcu, CRPOtaListener otaListener) {
        BleConnectionGuard.runIfConnected(() -> startOtaRequest(otaMcu, otaListener));
    }

    public void startGoodixBootloaderOta(File firmware, CRPOtaListener otaListener) {
        BleConnectionGuard.runIfConnected(() -> startGoodixBootloaderOtaRequest(firmware, otaListener));
    }

    public void abortOta() {
        BleConnectionGuard.runIfConnected(this::abortOtaRequest);
    }

    public void queryBattery() {
        BleConnectionGuard.runIfConnected(this::queryBatteryRequest);
    }

    public void enableSos(boolean enable) {
        BleConnectionGuard.runIfConnected(() -> enableSosRequest(enable));
    }

    public void querySosState() {
        BleConnectionGuard.runIfConnected(this::querySosStateRequest);
    }

    public void queryActivationState() {
        AppLogger.info("queryActivationState");
        BleConnectionGuard.runIfConnected(this::queryActivationStateRequest);
    }

    public void startActivation(CRPActivationState activationState, long code) {
        AppLogger.info("startActivation activationState：" + JsonUtils.toJsonString(activationState)
                + " code：" + code);
        BleConnectionGuard.runIfConnected(() -> startActivationRequest(activationState, code));
    }

    public void querySupportAlterDeviceInfo() {
        BleConnectionGuard.runIfConnected(this::requestAlterDeviceSupport);
    }

    public void setScreenResolution(int width, int height) {
        BleConnectionGuard.runIfConnected(() -> sendScreenResolutionSetting(width, height));
    }

    public void enableShutter(boolean enable) {
        AppLogger.info("enableShutter：" + enable);
        BleConnectionGuard.runIfConnected(() -> enableShutterRequest(enable));
    }

    public void queryShutterState() {
        BleConnectionGuard.runIfConnected(this::queryShutterStateRequest);
    }

    public void sendRemoteControlType(CRPRemoteControlType remoteControlType) {
        BleConnectionGuard.runIfConnected(() -> sendRemoteControlTypeSetting(remoteControlType));
    }

    public void queryRemoteControlDetails() {
        AppLogger.info("queryRemoteControlDetails");
        BleConnectionGuard.runIfConnected(this::queryRemoteControlDetailsRequest);
    }

    public void sendRemoteControlState(boolean enable) {
        BleConnectionGuard.runIfConnected(() -> sendRemoteControlEnabled(enable));
    }

    public void sendRfPower(CRPRFPower rfPower) {
        AppLogger.info("sendRFPower power: " + rfPower);
        BleConnectionGuard.runIfConnected(() -> sendRfPowerLevel(rfPower));

        // This restart follows unconditionally, whatever boolean runIfConnected returned for the
        // send.
        RingBleManager.getInstance().restart();
    }

    public void queryRfPower() {
        BleConnectionGuard.runIfConnected(this::queryRfPowerRequest);
    }

    public void startFindDevice() {
        AppLogger.info("startFindDevice");
        BleConnectionGuard.runIfConnected(this::startFindDeviceRequest);
    }

    public void stopFindDevice() {
        AppLogger.info("stopFindDevice");
        BleConnectionGuard.runIfConnected(this::stopFindDeviceRequest);
    }

    public void queryReadBookMode() {
        BleConnectionGuard.runIfConnected(this::queryReadBookModeRequest);
    }

    public void sendReadBookMode(CRPReadBookMode readBookMode) {
        BleConnectionGuard.runIfConnected(() -> sendReadBookModeSetting(readBookMode));
    }

    public void queryVibrationLevel() {
        BleConnectionGuard.runIfConnected(this::requestVibrationLevel);
    }

    public void sendVibrationLevel(CRPVibrationLevel vibrationLevel) {
        AppLogger.info("sendVibrationLevel CRPVibrationLevel: " + vibrationLevel);
        BleConnectionGuard.runIfConnected(() -> sendVibrationLevelSetting(vibrationLevel));
    }

    public void queryAutoLock() {
        BleConnectionGuard.runIfConnected(this::queryAutoLockRequest);
    }

    public void sendDisplayAutoLock(byte autoLockTime) {
        AppLogger.info("sendDisplayAutoLock：" + autoLockTime);
        BleConnectionGuard.runIfConnected(() -> sendAutoLockSetting(autoLockTime));
    }

    public void queryBrightness() {
        BleConnectionGuard.runIfConnected(this::queryBrightnessRequest);
    }

    public void sendDisplayBrightness(byte brightnessLevel) {
        AppLogger.info("sendDisplayBrightness brightness: " + brightnessLevel);
        BleConnectionGuard.runIfConnected(() -> sendBrightnessLevel(brightnessLevel));
    }

    public void querySupportDisplayFeature() {
        BleConnectionGuard.runIfConnected(this::requestDisplayFeatureSupport);
    }

    public void queryDisplayFeature() {
        BleConnectionGuard.runIfConnected(this::queryDisplayFeatureRequest);
    }

    public void sendDisplayFeature(List<CRPDisplayFeature> displayList) {
        AppLogger.info("sendDisplayFeature displayList: " + displayList);
        BleConnectionGuard.runIfConnected(() -> sendDisplayFeatureList(displayList));
    }

    /**
     * Note the argument order: callers pass threshold first, while the helper and
     * connection.sendHeartRateAlert take the enabled flag first.
     */
    public boolean sendHeartRateAlert(byte threshold, boolean enable) {
        return BleConnectionGuard.runIfConnected(() -> sendHeartRateAlertSetting(enable, threshold));
    }

    public boolean queryHeartRateAlert() {
        return BleConnectionGuard.runIfConnected(this::queryHeartRateAlertRequest);
    }

    public void queryProductType() {
        BleConnectionGuard.runIfConnected(this::queryProductTypeRequest);
    }

    public void queryFirmwareHash(CRPFirmwareHashCallback firmwareHashCallback) {
        BleConnectionGuard.runIfConnected(() -> queryFirmwareHashRequest(firmwareHashCallback));
    }

    public void sendMessage(byte messageCode) {
        AppLogger.info("sendMessage: " + messageCode);
        BleConnectionGuard.runIfConnected(() -> sendMessageCode(messageCode));
    }

    public void querySupportMessageList() {
        BleConnectionGuard.runIfConnected(this::requestMessageListSupport);
    }

    /**
     * Returns at once with no connection; otherwise each step below goes through its own guarded
     * wrapper, and the sequence never looks at their results.
     */
    public void syncAllSettings() {
        if (connection == null) {
            return;
        }

        // Order as written: the heart-rate alert query comes first, then user info and both goal
        // sets are pushed from preferences, then the remaining device states are queried.
        queryHeartRateAlert();
        sendUserInfo();
        sendDefaultTrainingDayGoals();
        sendDefaultDailyGoals();
        queryRemoteControlDetails();
        querySupportMessageList();
        querySosState();
        queryRfPower();
        queryShutterState();
        queryVibrationLevel();
        queryAutoLock();
        queryBrightness();
        // Support for display features is queried before the feature list itself.
        querySupportDisplayFeature();
        queryDisplayFeature();
        // getInstance() returns this same singleton, so this is the same as calling
        // queryAllAlarm() directly.
        getInstance().queryAllAlarm();
        querySupportAlterDeviceInfo();
    }

    /**
     * Returns null before setConnection is called or after it is given null.
     */
    public CRPBleConnection getConnection() {
        return this.connection;
    }

    /**
     * Stores the connection first, then registers listeners on a non-null one: new Goals, Gomore,
     * ActivityReminder, RemoteControl, Shutter and Display listener objects are made on every
     * call, while batteryListener is shared. Passing null only clears the field and does not touch
     * the old connection.
     */
    public void setConnection(CRPBleConnection connection) {
        this.connection = connection;

        if (null != connection) {
            connection.setGoalsListener(new GoalsListener());
            connection.setGomoreListener(new GomoreListener());
            connection.setBatteryListener(this.batteryListener);
            connection.setActivityReminderListener(new ActivityReminderListener());
            connection.setRemoteControlDetailsListener(new RemoteControlListener());
            connection.setShutterListener(new ShutterListener());
            connection.setDisplayListener(new DisplayListener());
        }
    }

    /**
     * Maps the goal type to the device code: CALORIES 1, TIME 2, DISTANCE 3, PACE -2, and any
     * other value, STEPS included, -1; for example TIME sends 2. The switch runs inside the task,
     * so a null type throws there.
     */
    public void sendTrainingGoalsCompleteType(CRPGoalsType crpGoalsType) {
        BleConnectionGuard.runIfConnected(new BleTask() {
            @Override
            public void call() {
                byte type;
                switch (crpGoalsType) {
                    case CALORIES:
                        type = 1;
                        break;
                    case TIME:
                        type = 2;
                        break;
                    case DISTANCE:
                        type = 3;
                        break;
                    case PACE:
                        type = -2;
                        break;
                    default:
                        type = -1;
                }
                connection.sendTrainingGoalsComplete(type);
            }
        });
    }

    public void sendUserInfo() {
        BleConnectionGuard.runIfConnected(this::sendUserInfoFromSettings);
    }

    public void sendDailyGoals(CRPDailyGoalsInfo dailyGoalsInfo) {
        BleConnectionGuard.runIfConnected(() -> sendDailyGoalsInfo(dailyGoalsInfo));
    }

    public void sendTrainingDayGoals(CRPTrainingDayGoalsInfo trainingDayGoals) {
        BleConnectionGuard.runIfConnected(() -> sendTrainingDayGoalsInfo(trainingDayGoals));
    }

    /**
     * Daily-goal variant with a different table: STEPS 0, CALORIES 1, TIME 2, DISTANCE 3, anything
     * else -1, so PACE sends -1 here but -2 in sendTrainingGoalsCompleteType.
     */
    public void sendGoalsCompleteType(CRPGoalsType crpGoalsType) {
        BleConnectionGuard.runIfConnected(new BleTask() {
            @Override
            public void call() {
                byte type;
                switch (crpGoalsType) {
                    case STEPS:
                        type = 0;
                        break;
                    case CALORIES:
                        type = 1;
                        break;
                    case TIME:
                        type = 2;
                        break;
                    case DISTANCE:
                        type = 3;
                        break;
                    default:
                        type = -1;
                }
                connection.sendGoalsComplete(type);
            }
        });
    }

    /**
     * Asks the device to sync its clock through connection.syncTime inside the guard; no time
     * value is passed from this side.
     */
    public void sendCurrentTime() {
        AppLogger.info("sendCurrentTime");
        BleConnectionGuard.runIfConnected(this::sendSyncTime);
    }
}
