/*
 * Keeps one process-wide Bluetooth connection to the bound ring. It reads the bound address, opens
 * a connection through the shared client, hands that connection to the data managers, and starts a
 * 40-second timeout that disconnects and retries. Events from the connection listener drive
 * everything after that. A disconnect resets timers and flags, then reconnects after 3 seconds if
 * reconnection is requested. A connect is routed by device mode: bootloader mode marks the link
 * ready for repair, and other modes run a PIN-based bind check backed by a 3-second fallback
 * timer. A successful bind marks the link connected and starts the first sync; authHandled lets
 * only the first of the PIN result or the timeout act.
 */
package com.dravelio.ring.common.ble;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.caltenex.ble.CRPBleClient;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.conn.callback.CRPPINCodeCallback;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPDeviceModeListener;
import com.caltenex.ble.conn.type.CRPDeviceMode;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.ble.manager.RecordingManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.health.record.client.auth.AuthHelper;
import com.dravelio.ring.health.record.client.auth.bean.AuthConfigInfo;
import com.dravelio.ring.health.sleep.utils.SleepSessionSyncCoordinator;
import com.dravelio.ring.user.firmware.DfuRepairHelper;
import com.dravelio.ring.user.firmware.GoodixBootloaderRepairActivity;
import com.dravelio.ring.user.firmware.GoodixOtaHelper;
import com.dravelio.ring.user.strava.dialog.CustomConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import recording2.RecordingImportBleCoordinator;

import app.prefs.BandSettings;

import app.health.timing.ConfigPreferences;

import app.tracking.ActivityTracker;

import app.device.BandManager;

import logging.AppLogger;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BleConnectionManager {

    /**
     * Holder idiom: INSTANCE is built when this class is first loaded, which happens on the first
     * getInstance call, and JVM class initialization creates it exactly once even with concurrent
     * callers.
     */
    private static class InstanceHolder {
        private static final BleConnectionManager INSTANCE = new BleConnectionManager();

        static BleConnectionManager get() {
            return INSTANCE;
        }
    }

    /**
     * Holds the manager through a WeakReference and returns early once it has been collected.
     */
    static class ConnectionStateListener implements CRPBleConnectionStateListener {

        private final WeakReference<BleConnectionManager> connectionStateListenerHolder;

        public ConnectionStateListener(BleConnectionManager bleConnectionManager) {
            connectionStateListenerHolder = new WeakReference<BleConnectionManager>(bleConnectionManager);
        }

        @Override
        public void onConnectionStateChange(int state) {
            AppLogger.info("onConnectionStateChange: " + state);
            BleConnectionManager bleConnectionManager = connectionStateListenerHolder.get();
            if (bleConnectionManager == null) {
                return;
            }

            // Every state except 1 cancels the connection timeout, so only state 1 leaves the
            // 40-second timer running.
            if (state != 1) {
                bleConnectionManager.cancelConnectTimeout();
            }

            // 0 = disconnected, 2 = connected
            switch (state) {
                // Any manual measurement is aborted before local state is reset and a reconnect is
                // considered.
                case 0:
                    com.dravelio.ring.common.ble.measure.ManualMeasureController
                            .getInstance()
                            .onConnectionAbort("BLE_DISCONNECTED");
                    bleConnectionManager.handleDisconnect();
                    break;
                case 2:
                    bleConnectionManager.handleBandConnected();
                    break;
                default:
                    break;
            }

            // Posted for every state, including those without a case, after the handling above.
            // For state 2 this can follow a STATE_CONNECTED that the handlers already posted.
            RingApplication.eventViewModel.connectionState.postValue(state);
        }
    }

    // 连接超时（秒），超时后断开并重连
    private static final int CONNECT_TIMEOUT = 40;

    // 绑定校验定时器超时（仅绑定流程使用，非连接超时）
    private static final long BIND_CHECK_TIMEOUT_SECONDS = 3;

    // 重连延迟
    private static final long RECONNECT_DELAY_SECONDS = 3;

    /**
     * Replaced in connectDevice and nulled by closeGatt; steps that run after connect guard them
     * through isReadyFor.
     */
    private CRPBleDevice bleDevice;
    private CRPBleConnection bleConnection;
    /**
     * A single listener instance is reused for every connection this manager opens.
     */
    private final ConnectionStateListener connectionStateListener = new ConnectionStateListener(this);

    private Disposable connectTimeoutDisposable;
    private Disposable boundCheckDisposable;

    // 标记本次连接是否已完成绑定/认证处理，避免超时与回调重复触发绑定动作
    private volatile boolean authHandled;

    /**
     * True from the start of a connect attempt until bind completes or bootloader mode is ready.
     * While it is set, isConnectedTo treats an attempt in flight as connected.
     */
    private boolean gattConnected = false;
    /**
     * Set only after bind or bootloader readiness; isConnected requires it as well as the device's
     * own connected state.
     */
    private boolean markedConnected = false;

    /**
     * When set, retryConnection closes the current GATT before deciding whether to reconnect.
     */
    private boolean autoReconnect = true;
    /**
     * Set by connectDevice and overwritten by disconnect. It also allows steps to run for a band
     * that is not yet bound.
     */
    private boolean reconnectRequested = false;
    /**
     * Blocks repeated establishConnection calls until the pending address lookup delivers or
     * fails.
     */
    private boolean connectQueued = false;

    private boolean spareFlag = false;
    /**
     * Set from outside through the setters; onBluetoothOff clears both, and isOtaOrRepairActive
     * reads otaInProgress.
     */
    private boolean startUpgrade = false;
    private boolean otaInProgress = false;

    /**
     * Limits the repair guide to one prompt until resetConnectionState clears it.
     */
    private boolean repairPrompted = false;

    private final android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
    /**
     * Tags device-mode posts so cancelPendingCallbacks removes only those from the shared
     * main-thread handler.
     */
    private final Object pendingCallbackToken = new Object();

    private final CRPBleClient bleClient;

    private BleConnectionManager() {
        this.bleClient = BleClientHolder.getClient();
    }

    private void cancelPendingCallbacks() {
        mainHandler.removeCallbacksAndMessages(pendingCallbackToken);
    }

    /**
     * Gate for each step after connect. A connection object is required, and an unbound band
     * passes only while reconnectRequested is true. Example: after disconnect(false) on an unbound
     * band this returns false, and the step is logged under its action name and skipped.
     */
    private boolean isReadyFor(String action) {
        if (bleConnection == null) {
            AppLogger.info(action + " skipped: bleConnection null");
            return false;
        }
        if (!reconnectRequested && !BandSettings.isBandBound()) {
            AppLogger.info(action + " skipped: unbound without reconnect");
            return false;
        }
        return true;
    }

    private boolean isBluetoothOn() {
        return bleClient.isBluetoothEnable();
    }

    /**
     * Same address plus any of three signals: the marked connection, an attempt in progress, or
     * the device object's own state.
     */
    private boolean isConnectedTo(String address) {
        if (TextUtils.isEmpty(address) || bleDevice == null) {
            return false;
        }
        if (!TextUtils.equals(address, bleDevice.getAddress())) {
            return false;
        }
        return isConnected() || isGattConnected() || isDeviceConnected();
    }

    private boolean isDeviceConnected() {
        return bleDevice != null && bleConnection != null && bleDevice.isConnected();
    }

    /**
     * A different address while any connection signal is set. With no current device there is
     * nothing to tear down.
     */
    private boolean isSwitchingDevice(String address) {
        if (bleDevice == null) {
            return false;
        }
        if (TextUtils.equals(address, bleDevice.getAddress())) {
            return false;
        }
        return isConnected() || isGattConnected() || isDeviceConnected();
    }

    /**
     * Rejects a same-address request in any connected or connecting state; the log line tells
     * which state blocked it.
     */
    private boolean canConnect(String address) {
        if (!isBluetoothOn()) {
            AppLogger.error("蓝牙未打开");
            return false;
        }
        if (isConnectedTo(address)) {
            if (isConnected()) {
                AppLogger.info("已连接");
            } else if (isGattConnected()) {
                AppLogger.info("正在连接中...");
            } else {
                AppLogger.info("GATT 已连接");
            }
            return false;
        }
        return true;
    }

    /**
     * An OTA flag or a repair screen on top means a repair is already running.
     */
    private boolean isOtaOrRepairActive() {
        if (isOtaInProgress()) {
            return true;
        }
        Activity top = ActivityTracker.getInstance().getTopActivity();
        return top instanceof GoodixBootloaderRepairActivity;
    }

    /**
     * Same checks as canConnect, but on the bound address, which is empty when no band is bound.
     */
    private boolean canEstablishConnection() {
        if (!isBluetoothOn()) {
            AppLogger.error("蓝牙未打开，跳过 establishConnection");
            return false;
        }
        String address = getBoundAddress();
        if (TextUtils.isEmpty(address)) {
            AppLogger.error("address is null!");
            return false;
        }
        if (isConnectedTo(address)) {
            AppLogger.info("已连接或同步中，跳过 establishConnection");
            return false;
        }
        return true;
    }

    private void setGattConnected(boolean connected) {
        gattConnected = connected;
    }

    private void setMarkedConnected(boolean connected) {
        markedConnected = connected;
    }

    /**
     * Cancels both timers and queued device-mode callbacks, and clears the repair prompt and both
     * connection flags. It leaves bleDevice, bleConnection and reconnectRequested unchanged;
     * closeGatt releases the objects.
     */
    private void resetConnectionState() {
        cancelConnectTimeout();
        disposeBoundTimer();
        cancelPendingCallbacks();
        repairPrompted = false;
        setGattConnected(false);
        setMarkedConnected(false);
    }

    /**
     * Synchronized together with connectQueued, so only one lookup is pending at a time. The flag
     * is cleared on the main thread before connecting, so later calls can queue again.
     */
    public synchronized void establishConnection() {
        if (connectQueued) {
            AppLogger.info("连接请求已在队列中，跳过重复请求");
            return;
        }
        if (!canEstablishConnection()) {
            return;
        }
        connectQueued = true;
        AppLogger.info("establishConnection");
        // Without subscribeOn, subscribeAddress runs on the calling thread while the lock is held.
        // observeOn moves delivery to the main thread, and the lambdas take the lock there after
        // this method has returned.
        Observable.create(this::subscribeAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        address -> {
                            synchronized (BleConnectionManager.this) {
                                connectQueued = false;
                            }
                            connectDevice(address);
                        },
                        throwable -> {
                            synchronized (BleConnectionManager.this) {
                                connectQueued = false;
                            }
                            throwable.printStackTrace();
                            // Reached only if the address became empty between the check and the
                            // lookup. retryConnection reschedules only when reconnectRequested is
                            // set.
                            retryConnection();
                        });
    }

    /**
     * Emits the bound address once and completes; an empty address is reported as an
     * IllegalStateException.
     */
    private void subscribeAddress(ObservableEmitter<String> observableEmitter) {
        String address = getBoundAddress();
        if (!TextUtils.isEmpty(address)) {
            observableEmitter.onNext(address);
            observableEmitter.onComplete();
        } else {
            AppLogger.error("address is null!");
            observableEmitter.onError(new IllegalStateException("address is null"));
        }
    }

    /**
     * The argument is stored as reconnectRequested. True keeps reconnecting: for example, the
     * 40-second timeout calls disconnect(true), and if state 0 then arrives, handleDisconnect
     * closes the GATT and reconnects 3 seconds later. False stops further retries.
     */
    public synchronized void disconnect(boolean isStopReconnection) {
        this.reconnectRequested = isStopReconnection;
        CRPBleDevice device = bleDevice;
        AppLogger.info("disconnect: " + isStopReconnection + " hasDevice=" + (device != null));
        // With no device there is nothing to disconnect, so state is reset here and, when true was
        // passed, the reconnect is scheduled directly.
        if (device == null) {
            resetConnectionState();
            if (isStopReconnection) {
                scheduleReconnect();
            }
            return;
        }
        // The device is captured first, so the posted runnable disconnects the device seen at call
        // time even if bleDevice changes before it runs.
        Runnable r = () -> disconnectDevice(device);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * A RuntimeException from the device is logged and does not stop the reset. The reset takes
     * the lock because this can run from a posted runnable outside disconnect's lock.
     */
    private void disconnectDevice(CRPBleDevice device) {
        try {
            device.disconnect();
        } catch (RuntimeException ex) {
            AppLogger.error("disconnect device failed", ex);
        }
        synchronized (BleConnectionManager.this) {
            resetConnectionState();
        }
    }

    /**
     * Order matters. Tear down a different current device, check the new address, mark the attempt
     * in progress, connect, attach listeners, hand the connection to the managers, and start the
     * timeout last. Setting gattConnected before connecting makes concurrent requests see the
     * attempt as already under way.
     */
    private synchronized void connectDevice(String address) {
        if (isSwitchingDevice(address)) {
            AppLogger.info("切换连接设备: " + address);
            cancelConnectTimeout();
            closeGatt();
            resetConnectionState();
        }

        if (!canConnect(address)) {
            return;
        }

        AppLogger.info("connect: " + address);
        reconnectRequested = true;
        autoReconnect = true;
        setGattConnected(true);
        // Reuses the device object when the address is unchanged, for example after a reset that
        // did not call closeGatt.
        if (bleDevice == null || !TextUtils.equals(address, bleDevice.getAddress())) {
            bleDevice = bleClient.getBleDevice(address);
        }

        if (bleDevice != null) {
            bleConnection = bleDevice.connect();

            bleConnection.setConnectionStateListener(connectionStateListener);
            bleConnection.setDeviceModeListener(new DeviceModeListener());
            bindConnectionToServices(bleConnection);
            // Cancelled by any state other than 1, by bind completion or by bootloader readiness;
            // if none comes within 40 seconds, onConnectTimeout disconnects.
            startConnectTimeout();
        } else {
            AppLogger.error("bleDevice is null!");
        }
    }

    private void bindConnectionToServices(CRPBleConnection connection) {
        BleManager.getInstance().setConnection(connection);
        RingBleManager.getInstance().setConnection(connection);
        RecordingManager.getInstance().setConnection(connection);
    }

    /**
     * Does nothing without a connection. Nulling both objects makes the next connectDevice fetch a
     * fresh device from the client.
     */
    public void closeGatt() {
        if (bleConnection != null) {
            AppLogger.info("closeGatt");
            bleConnection.close();
            bleDevice = null;
            bleConnection = null;
            RingBleManager.getInstance().setConnection(null);
        }
    }

    public void setOtaInProgress(boolean isUpdating) {
        AppLogger.info("setOtaInProgress: " + isUpdating);
        otaInProgress = isUpdating;
    }

    public void setStartUpgrade(boolean isStartUpgrade) {
        AppLogger.info("setStartUpgrade: " + isStartUpgrade);
        startUpgrade = isStartUpgrade;
    }

    public boolean isOtaInProgress() {
        return otaInProgress;
    }

    public boolean isStartUpgrade() {
        return startUpgrade;
    }

    public boolean isGattConnected() {
        return gattConnected;
    }

    /**
     * A link that is up but not yet bound reads false, because markedConnected is set only after
     * bind or bootloader readiness.
     */
    public boolean isConnected() {
        if (bleDevice == null || bleConnection == null) {
            return false;
        }
        return bleDevice.isConnected() && markedConnected;
    }

    /**
     * Clears the OTA in-progress flags when Bluetooth is turning off.
     */
    public void onBluetoothOff() {
        // Returns early when neither flag is set, so abortOta is called only while an upgrade is
        // marked.
        if (!isOtaInProgress() && !isStartUpgrade()) {
            return;
        }
        AppLogger.info("onBluetoothTurningOff clear OTA in-progress flags");
        setOtaInProgress(false);
        setStartUpgrade(false);
        com.dravelio.ring.common.ble.manager.BleManager.getInstance().abortOta();
    }

    /**
     * Local timers and flags are reset first, then the recording import and sleep sync are told,
     * and only then does retryConnection close and possibly reconnect.
     */
    private void handleDisconnect() {
        resetConnectionState();
        RecordingImportBleCoordinator.getInstance().onBleDisconnected();
        SleepSessionSyncCoordinator.getInstance().cancelPendingTasks("ble-disconnected");
        retryConnection();
    }

    /**
     * Handles the connected state according to the current device mode.
     */
    private void handleBandConnected() {
        cancelConnectTimeout();
        if (!isReadyFor("handleBandConnected")) {
            return;
        }
        // The mode may still be UNKNOWN here; handleDeviceMode then waits for DeviceModeListener
        // to report the real mode.
        CRPDeviceMode deviceMode = bleConnection.getDeviceMode();
        AppLogger.info("handleBandConnected deviceMode=" + deviceMode
                + " pendingRepairName=" + hasPendingRepair());
        handleDeviceMode(deviceMode);
    }

    /**
     * Reached both from the connected state and from mode-change callbacks, so it can run more
     * than once per connection. The bootloader path is guarded by markedConnected and
     * repairPrompted. The normal path restarts the bind check, and each restart resets authHandled
     * and the timer.
     */
    private void handleDeviceMode(CRPDeviceMode deviceMode) {
        boolean pendingRepairName = hasPendingRepair();
        // Checked before isReadyFor, so an unknown mode only logs and waits.
        if (deviceMode == null || deviceMode == CRPDeviceMode.UNKNOWN) {
            AppLogger.info("Goodix device mode is UNKNOWN; wait for service discovery"
                    + (pendingRepairName ? " (pending-repair name present)" : ""));
            return;
        }
        if (!isReadyFor("handleDeviceMode mode=" + deviceMode)) {
            return;
        }
        if (deviceMode == CRPDeviceMode.BOOTLOADER) {
            AppLogger.info("Goodix BOOTLOADER detected; skip normal device initialization"
                    + (pendingRepairName ? " pendingRepairName=true" : ""));
            markBootloaderConnected();
            // During a running OTA or repair the bootloader link is marked connected, but no
            // second repair prompt is raised.
            if (isOtaOrRepairActive()) {
                AppLogger.info("Goodix BOOTLOADER during active OTA/repair; skip repair prompt");
                return;
            }
            promptBootloaderRepair();
            return;
        }
        // A broadcast name still in DFU form is restored before binding; the result is only
        // logged.
        if (pendingRepairName) {
            boolean restored = GoodixOtaHelper.restoreBroadcastName();
            AppLogger.info("Goodix mode=" + deviceMode + " restore DFU dirty name=" + restored);
        }
        startBoundCheck();
    }

    /**
     * Bootloader mode skips binding, so this is where the link is marked connected without
     * onBindComplete. The early return avoids posting STATE_CONNECTED twice.
     */
    private void markBootloaderConnected() {
        cancelConnectTimeout();
        setGattConnected(false);
        if (markedConnected) {
            return;
        }
        setMarkedConnected(true);
        RingApplication.eventViewModel.connectionState.postValue(BluetoothProfile.STATE_CONNECTED);
        AppLogger.info("Goodix BOOTLOADER GATT ready; marked connected for OTA");
    }

    private boolean hasPendingRepair() {
        return DfuRepairHelper.isDfuBroadcastName(resolveBroadcastName());
    }

    /**
     * Prefers the band model's broadcast name and falls back to the stored bound name; an empty
     * name becomes null.
     */
    private String resolveBroadcastName() {
        BaseBandModel model = BandModelManager.getInstance().getBandModel();
        if (model != null && !TextUtils.isEmpty(model.getBroadcastName())) {
            return model.getBroadcastName();
        }
        String boundName = BandSettings.getBoundDeviceName();
        return TextUtils.isEmpty(boundName) ? null : boundName;
    }

    /**
     * repairPrompted is set before the activity check, so a prompt with no foreground Activity
     * still counts until the next reset. Recovery is marked pending on every path past the guard.
     */
    private void promptBootloaderRepair() {
        if (repairPrompted) {
            return;
        }
        repairPrompted = true;
        Activity activity = findForegroundActivity(null);
        if (activity == null) {
            GoodixOtaHelper.markRecoveryPending();
            AppLogger.info("Goodix BOOTLOADER detected without foreground Activity");
            return;
        }
        activity.runOnUiThread(() -> {
            // Checked again because the Activity can finish between the post and the run.
            if (activity.isFinishing() || activity.isDestroyed()) {
                GoodixOtaHelper.markRecoveryPending();
                return;
            }
            GoodixOtaHelper.markRecoveryPending();
            DfuRepairHelper.showRepairGuide(activity, () -> {
                DfuRepairHelper.startRepairActivity(activity);
            });
        });
    }

    /**
     * Arms the 3-second timer before querying, so whichever comes first decides. The PIN state
     * callback cancels the timer and sends the PIN; the timer instead treats the band as bound
     * without a PIN.
     */
    private void startBoundCheck() {
        disposeBoundTimer();
        authHandled = false;
        boundCheckDisposable = Observable.timer(BIND_CHECK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onBoundCheckTimeout,
                        Throwable::printStackTrace);
        checkOnBoundState();
    }

    private void disposeBoundTimer() {
        if (boundCheckDisposable != null && !boundCheckDisposable.isDisposed()) {
            boundCheckDisposable.dispose();
        }
        boundCheckDisposable = null;
    }

    /**
     * The isBound value is only logged; the PIN is sent in both cases. If the gate fails,
     * authHandled is set so a pending timeout does nothing.
     */
    private void checkOnBoundState() {
        AppLogger.info("checkOnBoundState");
        if (!isReadyFor("checkOnBoundState")) {
            markAuthSkipped();
            return;
        }
        bleConnection.queryPINCode(new CRPPINCodeCallback() {
            @Override
            public void onPINCodeState(boolean isBound) {
                AppLogger.info("onPINCodeState: " + isBound);
                if (isAuthHandled()) {
                    return;
                }
                // The timer is cancelled before sending so it cannot claim success while the send
                // is in flight. authHandled stays false so the send result can still act.
                disposeBoundTimer();
                sendPinCodeForAuth(getOrCreateUserId());
            }

            @Override
            public void onDeletePINCodeResult(boolean isDelete) {
            }

            @Override
            public void onPINCodeSentResult(boolean isSent) {
            }
        });
    }

    private boolean isAuthHandled() {
        return authHandled;
    }

    /**
     * 标记认证已处理并停止超时定时器，防止重复弹窗/重复认证。
     */
    private void markAuthSkipped() {
        authHandled = true;
        disposeBoundTimer();
    }

    /**
     * When neither PIN result has arrived in 3 seconds, binding counts as successful if the
     * connection is still usable. authHandled is set either way, so late PIN callbacks return
     * early.
     */
    private void onBoundCheckTimeout(Long aLong) {
        if (!authHandled) {
            AppLogger.info("checkOnBoundState timeout, skip auth");
            authHandled = true;
            if (isReadyFor("checkOnBoundState timeout")) {
                onAuthSuccess();
            }
        }
    }

    /**
     * The user id is sent as a decimal string PIN. markAuthSkipped runs before acting on the
     * result, so a repeated result is ignored. Sent means success; not sent shows the erase dialog
     * on the live foreground Activity.
     */
    private void sendPinCodeForAuth(int userId) {
        if (!isReadyFor("sendPinCodeForAuth")) {
            markAuthSkipped();
            return;
        }
        bleConnection.sendPINCode(String.valueOf(userId), new CRPPINCodeCallback() {
            @Override
            public void onPINCodeState(boolean isBound) {
            }

            @Override
            public void onDeletePINCodeResult(boolean isDelete) {
            }

            @Override
            public void onPINCodeSentResult(boolean isSent) {
                AppLogger.info("onPINCodeSentResult: " + isSent);
                if (isAuthHandled()) {
                    return;
                }
                markAuthSkipped();
                if (isSent) {
                    onAuthSuccess();
                } else {
                    showEraseDialogOnUi(findForegroundActivity(null));
                }
            }
        });
    }

    private void onAuthSuccess() {
        onBindComplete();
        RingApplication.eventViewModel.bindingState.postValue(true);
    }

    /**
     * Without a live Activity it returns without showing anything and posts no binding state.
     */
    private void showEraseDialogOnUi(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(() -> showEraseDialog(activity));
    }

    /**
     * The dialog cannot be dismissed by touch or back, so one of the two buttons decides. Cancel
     * unbinds and posts false. OK drops the stored user id, clears device data and, 5 seconds
     * later, sends a fresh PIN.
     */
    private void showEraseDialog(Activity activity) {
        try {
            CustomConfirmDialog customDialog = new CustomConfirmDialog(activity);
            customDialog.setTitleTxt(R.string.erase_bounded_title);
            customDialog.setContentTxt(R.string.erase_bounded_content);
            customDialog.setCancelTxt(R.string.dialog_cancel);
            customDialog.setOnCancelClick(() -> {
                AppLogger.info("onCancelClick");
                BandManager.unbindBand(AppContextHolder.getContext());
                RingApplication.eventViewModel.bindingState.postValue(false);
            });
            customDialog.setOkTxt(R.string.erase_bounded_confirm);
            customDialog.setOnOkClick(() -> {
                AppLogger.info("onOkClick");
                // Removing the key makes getOrCreateUserId generate and store a new random id for
                // the next PIN.
                ConfigPreferences.getInstance().remove("bind_user_id");
                bleConnection.clearDeviceData();
                // This timer is not stored, so resetConnectionState does not cancel it.
                Observable.timer(5, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::sendUserIdPin, Throwable::printStackTrace);
            });
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setCancelable(false);
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the bind complete right after sending, without waiting for the result;
     * PinCodeSentCallback only logs it.
     */
    private void sendUserIdPin(Long aLong) {
        int userId = getOrCreateUserId();
        bleConnection.sendPINCode(String.valueOf(userId), new PinCodeSentCallback(this));
        onBindComplete();
        RingApplication.eventViewModel.bindingState.postValue(true);
    }

    /**
     * 绑定完成时，同步数据
     */
    private void onBindComplete() {
        cancelConnectTimeout();
        // Flags are updated before the post, so observers that call isConnected see true. The
        // time, battery, version, product type, data and settings requests follow, and the
        // firmware hash request comes last with its callback.
        setGattConnected(false);
        setMarkedConnected(true);
        RingApplication.eventViewModel.connectionState.postValue(BluetoothProfile.STATE_CONNECTED);
        BleManager.getInstance().sendCurrentTime();
        BleManager.getInstance().queryBattery();
        BleManager.getInstance().queryFirmwareVersionWithDefaultCallback();
        BleManager.getInstance().queryProductType();
        RingBleManager.getInstance().syncAllData();
        BleManager.getInstance().syncAllSettings();
        BleManager.getInstance().queryFirmwareHash(this::onFirmwareHash);
    }

    /**
     * An empty hash is dropped; otherwise the observer runs on the main thread.
     */
    private void onFirmwareHash(String firmwareVersionHash) {
        if (TextUtils.isEmpty(firmwareVersionHash)) {
            AppLogger.info("ignore empty firmware hash");
            return;
        }
        Observable.just(firmwareVersionHash)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FirmwareHashObserver(this));
    }

    /**
     * Closing first means any reconnect starts with a new device object. Without
     * reconnectRequested the link stays down.
     */
    private void retryConnection() {
        if (autoReconnect) {
            closeGatt();
        }
        if (!reconnectRequested) {
            AppLogger.info("reconnection: false");
            return;
        }
        AppLogger.info("reconnection: true");
        scheduleReconnect();
    }

    private void startConnectTimeout() {
        cancelConnectTimeout();
        // Observable.timer runs on RxJava's computation scheduler by default, so onConnectTimeout
        // calls disconnect off the main thread, and disconnect posts the device work to the main
        // thread.
        connectTimeoutDisposable = Observable.timer(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .subscribe(
                        this::onConnectTimeout,
                        throwable -> AppLogger.error("connect timeout timer error", throwable));
    }

    /**
     * The timer is not kept, so it cannot be cancelled. establishConnection's own checks drop it
     * if a connect is already queued or the band is already connected.
     */
    private void scheduleReconnect() {
        Observable.timer(RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::reconnectAfterDelay);
    }

    private void onConnectTimeout(Long aLong) {
        AppLogger.info("connect timeout, disconnect");
        disconnect(true);
    }

    private void reconnectAfterDelay(Long aLong) {
        establishConnection();
    }

    private void cancelConnectTimeout() {
        if (connectTimeoutDisposable != null && !connectTimeoutDisposable.isDisposed()) {
            connectTimeoutDisposable.dispose();
        }
    }

    /**
     * 10000000 plus a value in [0, 90000000) gives 10000000 to 99999999, so the id always has
     * eight digits.
     */
    private int randomUserId() {
        return 10000000 + new SecureRandom().nextInt(90000000);
    }

    /**
     * -1 marks a missing id. One is generated and stored on first use and reused afterwards until
     * the erase dialog removes it.
     */
    private int getOrCreateUserId() {
        ConfigPreferences config = ConfigPreferences.getInstance();
        int userId = config.getInt("bind_user_id", -1);
        if (userId == -1) {
            userId = randomUserId();
            config.putInt("bind_user_id", userId);
        }
        AppLogger.info("getOrCreateUserId: " + userId);
        return userId;
    }

    /**
     * Null when no band is bound, which callers treat as empty.
     */
    private String getBoundAddress() {
        if (!BandSettings.isBandBound()) {
            return null;
        }
        return BandSettings.getMacAddress();
    }

    /**
     * Uses the given context if it is a live Activity, otherwise the tracker's top Activity if it
     * is live. Every call here passes null.
     */
    private static Activity findForegroundActivity(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        Activity top = ActivityTracker.getInstance().getTopActivity();
        if (top != null && !top.isFinishing() && !top.isDestroyed()) {
            return top;
        }
        return null;
    }

    public static BleConnectionManager getInstance() {
        return InstanceHolder.get();
    }

    private static final class PinCodeSentCallback implements CRPPINCodeCallback {
        private final BleConnectionManager manager;

        PinCodeSentCallback(BleConnectionManager manager) {
            this.manager = manager;
        }

        @Override
        public void onPINCodeSentResult(boolean isSent) {
            AppLogger.info("onPINCodeSentResult: " + isSent);
        }

        @Override
        public void onDeletePINCodeResult(boolean isDeleted) {
        }

        @Override
        public void onPINCodeState(boolean isBound) {
        }
    }

    /**
     * Drops a hash that arrives after the link went inactive or after the band model moved to
     * another address. Otherwise it stores the hash and starts auth with it.
     */
    private static final class FirmwareHashObserver implements Observer<String> {
        private final BleConnectionManager manager;

        FirmwareHashObserver(BleConnectionManager manager) {
            this.manager = manager;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String firmwareVersionHash) {
            BaseBandModel bandModel = BandModelManager.getInstance().getBandModel();
            CRPBleDevice activeDevice = manager.bleDevice;
            if (!manager.isConnected() || bandModel == null || activeDevice == null) {
                AppLogger.info("ignore firmware hash after connection became inactive");
                return;
            }
            if (!TextUtils.equals(bandModel.getAddress(), activeDevice.getAddress())) {
                AppLogger.info("ignore firmware hash from stale connection");
                return;
            }
            // Locale.ROOT keeps the upper-casing independent of the device language; for example,
            // a Turkish locale maps 'i' to a dotted capital instead of 'I'.
            BandSettings.setBandHash(firmwareVersionHash.toUpperCase(Locale.ROOT));
            AuthConfigInfo authConfigInfo = new AuthConfigInfo(
                    bandModel.getFirmwareVersion(),
                    bandModel.getAddress(),
                    firmwareVersionHash.toUpperCase(Locale.ROOT),
                    bandModel.getBroadcastName());
            AuthHelper.getInstance().init(authConfigInfo);
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }

    private final class DeviceModeListener implements CRPDeviceModeListener {
        @Override
        public void onDeviceModeChanged(CRPDeviceMode deviceMode) {
            AppLogger.info("onDeviceModeChanged: " + deviceMode);
            // Posted with pendingCallbackToken so resetConnectionState can drop pending mode
            // changes. The current uptime makes it run as soon as the main thread is free.
            mainHandler.postAtTime(
                    () -> dispatchDeviceMode(deviceMode),
                    pendingCallbackToken,
                    SystemClock.uptimeMillis());
        }

        private void dispatchDeviceMode(CRPDeviceMode deviceMode) {
            handleDeviceMode(deviceMode);
        }
    }

}
