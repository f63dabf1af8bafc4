/*
 * Receives Android GATT callbacks for one active connection and drives it from connect to ready.
 * Discovered services set the device mode and characteristic list, an initial MTU of 512 is
 * requested with a 3000 ms fallback to 23, and notifications are then enabled one descriptor write
 * at a time before STATE_CONNECTED is reported. Callbacks are checked against the current GATT,
 * and GATTs from earlier attempts sit in staleGatts so their late callbacks are dropped. Connect,
 * close, disconnect and failure paths reset the shared singletons, message queue and MTU, all
 * under this object's monitor, which the MTU timeout task also takes.
 */
package app.ble2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.caltenex.ble.conn.callback.CRPMtuChangeCallback;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPDeviceModeListener;
import com.caltenex.ble.conn.listener.CRPDeviceRssiListener;
import com.caltenex.ble.conn.proxy.BaseBleProxy;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.proxy.NotifyProxy;
import com.caltenex.ble.conn.proxy.StepsProxy;
import com.caltenex.ble.conn.queue.BleMessageQueueManage;
import com.caltenex.ble.conn.type.CRPDeviceMode;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;
import com.caltenex.ring.flashlog.RecordingDownloader;
import com.caltenex.ring.flashlog.FlashLogExporter;
import com.caltenex.ring.gatt.NotifyEnabler;
import com.caltenex.ring.gatt.RingBleProxy;

import ble.session.BleSession;

import device.DeviceModeResolver;

import timeout.ConnectionCleaner;

import ota.OtaStateHolder;

import app.ble.command.RecordingCommands;

import handler.HandlerUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class BleGattCallback extends BluetoothGattCallback {
    /**
     * The connection whose callbacks are acted on; null between connections, and
     * resetConnectionState clears it on every reset path.
     */
    private BluetoothGatt gatt;
    /**
     * Holds the characteristics still waiting for notifications to be enabled; enableNextNotify
     * returning true ends the chain.
     */
    private NotifyEnabler notifyHelper = new NotifyEnabler();

    private StepsProxy readHandler = new StepsProxy();
    /**
     * Receives every notification with its connection id and is reset or rebound on each connect
     * and teardown; exposed through getEventReporter.
     */
    private RingBleProxy eventReporter = new RingBleProxy();

    private CRPDeviceModeListener deviceModeListener;
    /**
     * Replayed to a listener as soon as one is set; only setConnectionState also tells the
     * listener when it changes.
     */
    private int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    private CRPDeviceMode deviceMode = CRPDeviceMode.UNKNOWN;
    private CRPMtuChangeCallback mtuChangeCallback;

    /**
     * Maps the current GATT to its connection id; entries are only added by nextConnectionId,
     * which clears it first, so it holds at most one entry.
     */
    private final Map<BluetoothGatt, Long> connectionIds = new HashMap<>();
    /**
     * Only grows, so ids are unique within this object; the first connection gets 1, and 0 means
     * no connection.
     */
    private long connectionIdCounter;

    /**
     * True from the start of the notify chain until finishConnecting; while set, descriptor writes
     * advance the chain instead of going to NotifyProxy.
     */
    private boolean notifyPending;
    /**
     * Tracks whether mtuTimeoutTask is posted, so cancelMtuTimeout only cancels a pending task.
     */
    private boolean mtuTimeoutArmed;
    /**
     * Marks the initial MTU request as outstanding; onMtuChanged uses it to tell that request from
     * command-queue ones, and whichever of the callback or the timeout comes first clears it.
     */
    private boolean initialMtuPending;
    /**
     * Set by startConnecting and cleared once a GATT is bound or adopted, so acceptGatt adopts at
     * most one new GATT per attempt.
     */
    private boolean connecting;

    public void setMtuChangeCallback(CRPMtuChangeCallback callback) {
        this.mtuChangeCallback = callback;
    }

    /**
     * Calls the new listener at once with the current state, so a listener set mid-connection
     * still learns where things stand.
     */
    public synchronized void setConnectionStateListener(CRPBleConnectionStateListener callback) {
        this.connectionStateListener = callback;
        if (callback != null) {
            callback.onConnectionStateChange(connectionState);
        }
    }

    /**
     * Like the connection listener, a new mode listener hears the current mode immediately.
     */
    public synchronized void setDeviceModeListener(CRPDeviceModeListener l) {
        this.deviceModeListener = l;
        if (l != null) {
            l.onDeviceModeChanged(deviceMode);
        }
    }

    private void notifyDeviceModeChanged() {
        if (deviceModeListener != null) deviceModeListener.onDeviceModeChanged(deviceMode);
    }

    // Stores the mode without notifying listeners.
    private synchronized void nudgeDeviceMode(CRPDeviceMode mode) {
        // A null mode is stored as UNKNOWN; callers that need listeners told follow this with
        // notifyDeviceModeChanged.
        if (mode == null) {
            mode = CRPDeviceMode.UNKNOWN;
        }
        if (deviceMode == mode) {
            return;
        }
        deviceMode = mode;
    }

    public synchronized CRPDeviceMode getDeviceMode() {
        return deviceMode;
    }

    public void setRssiListener(CRPDeviceRssiListener callback) {
        this.rssiListener = callback;
    }

    /**
     * 23 is the default ATT MTU from the Bluetooth specification; every reset path returns here.
     */
    private int mtu = 23;

    /**
     * Prepares for a new connectGatt call: the current GATT and any with a connection id become
     * stale, shared singletons and queued messages are reset, and connecting is set so the next
     * GATT can be bound or adopted. The state moves to CONNECTING without calling the listener.
     */
    synchronized void startConnecting() {
        // The GATT must be marked stale before resetConnectionState nulls the field, or acceptGatt
        // could adopt the old GATT again while connecting is set.
        if (gatt != null) {
            staleGatts.add(gatt);
        }
        staleGatts.addAll(connectionIds.keySet());
        resetConnectionState(true);
        DeviceModeResolver.getInstance().reset();
        OtaStateHolder.getInstance().reset();
        abortMessages("gatt_connecting");
        eventReporter.resetActiveConnection(0L, "gatt_connecting");
        connectionIds.clear();
        ConnectionCleaner.getInstance().cleanup();
        resetReporters();
        BleSession.getInstance().resetMtu();
        mtu = 23;
        connecting = true;
        connectionState = BluetoothProfile.STATE_CONNECTING;
        nudgeDeviceMode(CRPDeviceMode.UNKNOWN);
    }

    /**
     * Only acts while a connect is pending: if acceptGatt already adopted the GATT from an early
     * connected callback, connecting is false and this returns. A null GATT ends the attempt as
     * disconnected.
     */
    synchronized void bindGatt(final BluetoothGatt gatt) {
        if (!connecting) return;
        connecting = false;
        if (gatt == null) {
            connectionState = BluetoothProfile.STATE_DISCONNECTED;
            return;
        }
        // Removing it from staleGatts lets resumeConnect rebind a GATT that startConnecting just
        // marked stale.
        staleGatts.remove(gatt);
        this.gatt = gatt;
    }

    /**
     * Tears down like the disconnect callback but without releasing stores or calling the
     * connection listener; mode listeners hear UNKNOWN and the MTU callback is dropped.
     */
    synchronized void closeConnection() {
        if (gatt != null) {
            staleGatts.add(gatt);
        }
        staleGatts.addAll(connectionIds.keySet());
        resetConnectionState(true);
        DeviceModeResolver.getInstance().reset();
        OtaStateHolder.getInstance().reset();
        abortMessages("gatt_close");
        eventReporter.resetActiveConnection(0L, "gatt_close");
        nudgeDeviceMode(CRPDeviceMode.UNKNOWN);
        notifyDeviceModeChanged();
        connectionIds.clear();
        ConnectionCleaner.getInstance().cleanup();
        resetReporters();
        BleSession.getInstance().resetMtu();
        mtu = 23;
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        clearMtuListener();
    }

    /**
     * Starts a fresh attempt and binds the given GATT at once, so its callbacks are accepted; a
     * null GATT leaves the state disconnected.
     */
    synchronized void resumeConnect(BluetoothGatt next) {
        startConnecting();
        bindGatt(next);
    }

    /**
     * Used on connect to empty the queue, while abortMessages is used on teardown to fail pending
     * messages with a reason first.
     */
    private void resetMessageQueue() {
        BleMessageQueueManage.getInstance().reset();
        BleMessageQueueManage.getInstance().clear();
    }

    private void abortMessages(String reason) {
        BleMessageQueueManage queueManage = BleMessageQueueManage.getInstance();
        queueManage.abortPendingMessages(reason);
        queueManage.reset();
    }

    private void resetReporters() {
        eventReporter.clearPendingTrainings();
        eventReporter.clearTrainingCache();
        eventReporter.clearTemperatureCache();
        eventReporter.releaseHistoryCaches();
        eventReporter.clearRestingHeartRateSupport();
    }

    /**
     * Within this class it is called only from the disconnect callback, so close and
     * connect-failure paths leave these stores as they are.
     */
    void releaseStores() {
        FlashLogExporter.getInstance().abort();
        RecordingDownloader.getInstance().release();
    }

    /**
     * Synchronized and checked against the current GATT, so services from a replaced GATT change
     * nothing.
     */
    @Override
    public synchronized void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (gatt != this.gatt) {
            BleLog.i("ignore stale GATT services callback");
            return;
        }

        DeviceModeResolver deviceModeResolver = DeviceModeResolver.getInstance();
        // When the resolver recognizes the services, the mode is stored silently because mode
        // listeners hear it in finishConnecting; otherwise UNKNOWN is announced at once and no MTU
        // request or notify chain starts, so STATE_CONNECTED is never reported from here.
        if (deviceModeResolver.hasServices(gatt.getServices())) {
            CRPDeviceMode mode = deviceModeResolver.getDeviceMode();
            nudgeDeviceMode(mode);
            // Bootloader mode enables notifications on the bootloader characteristic set, every
            // other mode on the main set.
            List<BluetoothGattCharacteristic> charList = mode == CRPDeviceMode.BOOTLOADER
                    ? deviceModeResolver.getCharacteristicProfile().getBootloaderCharacteristics()
                    : deviceModeResolver.getCharacteristicProfile().getMainCharacteristics();
            notifyHelper.setCharacteristics(charList);
            requestInitialMtu(gatt);
        } else {
            nudgeDeviceMode(CRPDeviceMode.UNKNOWN);
            notifyDeviceModeChanged();
        }
    }

    // Negotiates the MTU before notifications are enabled; falls back to 23 on failure or timeout.
    private synchronized void requestInitialMtu(BluetoothGatt gatt) {
        if (gatt == null || gatt != this.gatt) return;

        eventReporter.resetAssembler("mtu_request");
        initialMtuPending = true;
        boolean queued;
        try {
            // 512 is asked for; the platform may grant less, and onMtuChanged stores what it
            // reports.
            queued = gatt.requestMtu(512);
        } catch (RuntimeException e) {
            // A thrown exception is handled like a request that was not queued.
            queued = false;
            BleLog.e("request initial MTU failed: " + e.getClass().getSimpleName());
        }
        BleLog.i("request initial MTU before notify: requested=" + queued);

        // Without a queued request no callback will come, so MTU 23 is used and the notify chain
        // starts straight away.
        if (!queued) {
            initialMtuPending = false;
            BleMessageQueueManage.getInstance().setQueuedMtuRequestsBlocked(false);
            BleSession.getInstance().resetMtu();
            mtu = 23;
            resubscribeNotifications(gatt);
        } else {
            // The 3000 ms task and onMtuChanged race; each clears initialMtuPending, so an MTU
            // callback arriving after the timeout is handled as a command-queue one.
            mtuTimeoutArmed = true;
            HandlerUtils.postDelayed(mtuTimeoutTask, 3000L);
        }
    }

    private synchronized void resubscribeNotifications(BluetoothGatt gatt) {
        if (gatt == null || gatt != this.gatt) return;
        // notifyPending keeps a second call from starting another chain for the same connection.
        if (notifyPending) return;

        eventReporter.resetAssembler("notify_resubscribe");
        notifyPending = true;
        // When enableNextNotify returns true the connection finishes here; otherwise each
        // descriptor write callback continues the chain.
        if (notifyHelper.enableNextNotify(gatt)) {
            finishConnecting(gatt);
        }
    }

    private synchronized void finishConnecting(BluetoothGatt gatt) {
        // Requiring notifyPending makes this run once per notify chain.
        if (gatt == null || gatt != this.gatt || !notifyPending) return;

        notifyPending = false;
        notifyHelper.setNotifying(true);
        BleLog.i("STATE_CONNECTED: mtu=" + mtu + ", notifyCompleted=true");
        // Mode listeners are told, and the storage query queued, before the state listener hears
        // STATE_CONNECTED.
        notifyDeviceModeChanged();
        OtaStateHolder.getInstance().setConnected();

        if (deviceMode != CRPDeviceMode.BOOTLOADER) {
            BleWriteCharacteristicProxy.getInstance().insertBleMessage(RecordingCommands.buildQueryStorageExist());
        }
        setConnectionState(BluetoothProfile.STATE_CONNECTED);
    }

    /**
     * Fallback for an unanswered initial MTU request; it locks the outer object because it runs
     * from the handler outside any synchronized method.
     */
    private final Runnable mtuTimeoutTask = new Runnable() {
        @Override
        public void run() {
            synchronized (BleGattCallback.this) {
                mtuTimeoutArmed = false;
                BluetoothGatt timedOutGatt = gatt;
                // Nothing to do if the connection is gone or onMtuChanged already answered.
                if (timedOutGatt == null || !initialMtuPending) return;

                initialMtuPending = false;
                BleMessageQueueManage.getInstance().setQueuedMtuRequestsBlocked(false);
                BleSession.getInstance().resetMtu();
                mtu = 23;
                eventReporter.resetAssembler("mtu_timeout");
                BleLog.e("initial MTU negotiation timed out; continue safely with MTU 23");
                resubscribeNotifications(timedOutGatt);
            }
        }
    };

    /**
     * Called from every reset and when the initial MTU answer arrives.
     */
    private void cancelMtuTimeout() {
        if (mtuTimeoutArmed) {
            HandlerUtils.cancel(mtuTimeoutTask);
            mtuTimeoutArmed = false;
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        // Not synchronized; only the GATT identity check takes the lock, and the read is then
        // passed to readHandler.
        if (!isCurrentGatt(gatt)) return;

        BleLog.i("onCharacteristicRead: " + characteristic.getUuid().toString());
        BleLog.i("onCharacteristicRead: " + ByteUtils.byte2hex(characteristic.getValue()));

        readHandler.onCharacteristicRead(characteristic);
    }

    @Override
    public synchronized void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        handleConnectionStateChange(gatt, status, newState);
    }

    /**
     * Status is only logged; newState alone selects the path, and states other than CONNECTED and
     * DISCONNECTED are ignored.
     */
    synchronized void handleConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BleLog.i("BleGattCallback：onConnectionStateChange \n" +
                "status: " + status + "\n" +
                "newState: " + newState);

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (!acceptGatt(gatt)) {
                BleLog.i("ignore stale GATT connected callback");
                return;
            }
            // Queued MTU requests stay blocked until the initial negotiation ends, which is why
            // resetConnectionState is called with false here.
            BleMessageQueueManage.getInstance().setQueuedMtuRequestsBlocked(true);
            // This nulls gatt and cancels any MTU timeout, so the new GATT must be assigned after
            // it.
            resetConnectionState(false);
            eventReporter.resetActiveConnection(0L, "gatt_replaced");
            this.gatt = gatt;
            mtu = 23;
            BleSession.getInstance().resetMtu();
            resetMessageQueue();
            // The reporter is first detached with id 0, then rebound to the fresh id so
            // notifications are tagged with this connection.
            long connectionId = nextConnectionId(gatt);
            eventReporter.resetActiveConnection(connectionId, "gatt_connected");
            BleWriteCharacteristicProxy.getInstance().setWriteCmdCount(0);
            DeviceModeResolver deviceModeResolver = DeviceModeResolver.getInstance();
            deviceModeResolver.setGatt(gatt);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (!acceptGatt(gatt)) {
                BleLog.i("ignore stale GATT disconnect callback");
                return;
            }
            // Marked stale so any further callbacks from this GATT are ignored even if a new
            // attempt is pending.
            staleGatts.add(gatt);
            resetConnectionState(true);
            DeviceModeResolver.getInstance().reset();
            OtaStateHolder.getInstance().reset();
            abortMessages("gatt_disconnected");
            eventReporter.resetActiveConnection(0L, "gatt_disconnected");
            removeConnectionId(gatt);
            ConnectionCleaner.getInstance().cleanup();
            resetReporters();
            // Unlike close and connect failure, a disconnect also releases stores and resets the
            // recording strategy before telling listeners.
            releaseStores();
            eventReporter.resetRecordingStrategy();
            nudgeDeviceMode(CRPDeviceMode.UNKNOWN);
            notifyDeviceModeChanged();
            BleSession.getInstance().resetMtu();
            mtu = 23;
            setConnectionState(newState);
            clearMtuListener();
        }
    }

    // Accepts the current GATT, or adopts a new one while a connect is pending and it is not stale.
    private boolean acceptGatt(BluetoothGatt candidate) {
        if (candidate == null) {
            return false;
        }
        if (candidate == gatt) {
            return true;
        }
        // A GATT is adopted only while connecting is set and none is bound; for example, if the
        // connected callback beats connectGatt returning, it is adopted here and the later
        // bindGatt call returns early.
        if (!connecting || gatt != null || staleGatts.contains(candidate)) {
            return false;
        }
        gatt = candidate;
        connecting = false;
        return true;
    }

    /**
     * Each call starts a new id, so the second connection in this object's life gets 2, and
     * forgets any earlier mapping.
     */
    private synchronized long nextConnectionId(BluetoothGatt candidate) {
        connectionIdCounter += 1L;
        connectionIds.clear();
        connectionIds.put(candidate, connectionIdCounter);
        return connectionIdCounter;
    }

    private synchronized long removeConnectionId(BluetoothGatt candidate) {
        Long value = connectionIds.remove(candidate);
        // A GATT without an id yields 0, the same value passed to the reporter when no connection
        // is active.
        return value == null ? 0L : value;
    }

    private synchronized long getConnectionId(BluetoothGatt candidate) {
        Long value = connectionIds.get(candidate);
        return value == null ? 0L : value;
    }

    private synchronized boolean isCurrentGatt(BluetoothGatt candidate) {
        return candidate != null && candidate == gatt;
    }

    /**
     * Only for the current GATT; it resets state and marks it disconnected without aborting queued
     * messages or calling any listener.
     */
    synchronized void onConnectFailed(BluetoothGatt candidate) {
        if (candidate == null || candidate != gatt) return;

        staleGatts.add(candidate);
        resetConnectionState(true);
        DeviceModeResolver.getInstance().reset();
        OtaStateHolder.getInstance().reset();
        eventReporter.resetActiveConnection(0L, "gatt_connect_failed");
        connectionIds.clear();
        BleSession.getInstance().resetMtu();
        mtu = 23;
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * Shared by every reset path; callers needing the old GATT afterwards must read it or mark it
     * stale before calling.
     */
    private synchronized void resetConnectionState(boolean clearQueueBlock) {
        cancelMtuTimeout();
        connecting = false;
        initialMtuPending = false;
        notifyPending = false;
        if (clearQueueBlock) {
            BleMessageQueueManage.getInstance().setQueuedMtuRequestsBlocked(false);
        }
        gatt = null;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        if (!isCurrentGatt(gatt)) return;

        // Notifications run outside the lock; the id lookup gives 0 if the GATT lost its mapping
        // in between.
        long connectionId = getConnectionId(gatt);
        byte[] value = characteristic.getValue();
        BleLog.i("onCharacteristicChanged: connectionId=" + connectionId
                + ", characteristic=" + characteristic.getUuid()
                + ", negotiatedMtu=" + mtu
                + ", notificationLength=" + (value == null ? 0 : value.length));
        // A runtime exception from the reporter is caught and logged, and the assembler reset, so
        // one bad notification does not escape this callback.
        try {
            eventReporter.onNotification(characteristic, connectionId);
        } catch (RuntimeException e) {
            eventReporter.resetAssembler("gatt_callback_exception");
            BleLog.e("onCharacteristicChanged isolated exception: connectionId=" + connectionId
                    + ", characteristic=" + characteristic.getUuid()
                    + ", negotiatedMtu=" + mtu
                    + ", notificationLength=" + (value == null ? 0 : value.length)
                    + ", error=" + e.getClass().getSimpleName());
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        if (!isCurrentGatt(gatt)) return;

        String uuidStr = characteristic.getUuid().toString();

        BleLog.i("onCharacteristicWrite: " + uuidStr);
        BleLog.i("onCharacteristicWrite: " + ByteUtils.byte2hex(characteristic.getValue()));

        // Writes to characteristics whose UUID text contains fdd5 pause 10 ms before the write
        // proxy is told of completion; an interrupt is re-flagged, not swallowed.
        if (uuidStr.contains("fdd5")) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        BleWriteCharacteristicProxy.getInstance().onCharacteristicWrite(status);

    }

    @Override
    public synchronized void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        if (gatt != this.gatt) {
            BleLog.i("ignore stale GATT descriptor callback");
            return;
        }

        BleLog.i("onDescriptorWrite: " + descriptor.getCharacteristic().getUuid().toString());
        BleLog.i("onDescriptorWrite: " + ByteUtils.byte2hex(descriptor.getValue()));
        BleLog.i("onDescriptorWrite: " + notifyHelper.isNotifying());
        // During the initial chain a failed descriptor write disconnects the device, and a
        // successful one drops that characteristic and enables the next; outside it, writes go to
        // NotifyProxy only once notifying is on, and are otherwise dropped.
        if (notifyPending) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                eventReporter.resetAssembler("notify_descriptor_failed");
                BleLog.e("initial notify descriptor failed: status=" + status);
                BaseBleProxy.disconnect();
                return;
            }
            notifyHelper.removeCharacteristic(descriptor.getCharacteristic());
            if (notifyHelper.enableNextNotify(gatt)) {
                finishConnecting(gatt);
            }
        } else if (notifyHelper.isNotifying()) {
            NotifyProxy.getInstance().onDescriptorWrite(descriptor);
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
        // RSSI is forwarded for the current GATT regardless of status.
        if (!isCurrentGatt(gatt)) return;

        if (rssiListener != null) {
            rssiListener.onDeviceRssi(rssi);
        }
    }

    @Override
    public synchronized void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        if (gatt != this.gatt) {
            BleLog.i("ignore stale GATT MTU callback");
            return;
        }
        BleLog.i("onMtuChanged: mtu=" + mtu + ", status=" + status);
        // Answer to the initial request: a success of at least 23 is stored and anything else
        // falls back to 23, so status success with 247 stores 247; the notify chain then starts
        // and the MTU callback hears the final value.
        if (gatt == this.gatt && initialMtuPending) {
            initialMtuPending = false;
            BleMessageQueueManage.getInstance().setQueuedMtuRequestsBlocked(false);
            cancelMtuTimeout();
            if (status == BluetoothGatt.GATT_SUCCESS && mtu >= 23) {
                this.mtu = mtu;
                BleSession.getInstance().setMtu(mtu);
            } else {
                this.mtu = 23;
                BleSession.getInstance().resetMtu();
            }
            eventReporter.resetAssembler("initial_mtu_changed");
            resubscribeNotifications(gatt);
            notifyMtuChanged(this.mtu);
            return;
        }

        // MTU change requested through the command queue
        BleMessageQueueManage queueManage = BleMessageQueueManage.getInstance();
        // Any other MTU callback completes the queued message that asked for it, if one is
        // pending.
        if (queueManage.consumeMtuRequestPending()) {
            queueManage.messageHandleComplete();
        } else {
            BleLog.i("ignore unsolicited or late MTU callback for command queue");
        }

        // A failure keeps the previous MTU, though the callback below still receives the reported
        // value.
        if (status == BluetoothGatt.GATT_SUCCESS && mtu >= 23) {
            this.mtu = mtu;
            BleSession.getInstance().setMtu(mtu);
        }
        eventReporter.resetAssembler("mtu_changed");
        notifyMtuChanged(mtu);
    }

    private void notifyMtuChanged(int negotiatedMtu) {
        if (mtuChangeCallback != null) {
            mtuChangeCallback.onMtuChange(negotiatedMtu);
        }
    }

    /**
     * Run on close and disconnect, so the MTU callback has to be set again for each connection.
     */
    private void clearMtuListener() {
        setMtuChangeCallback(null);
    }

    private CRPBleConnectionStateListener connectionStateListener;
    private CRPDeviceRssiListener rssiListener;

    /**
     * The only setter that notifies; startConnecting, closeConnection, bindGatt and
     * onConnectFailed write connectionState directly.
     */
    private void setConnectionState(int newState) {
        connectionState = newState;
        if (connectionStateListener != null) {
            connectionStateListener.onConnectionStateChange(newState);
        }
    }

    public RingBleProxy getEventReporter() {
        return eventReporter;
    }

    public StepsProxy getReadHandler() {
        return readHandler;
    }

    // GATT instances from earlier connection attempts whose callbacks are ignored.
    private final Set<BluetoothGatt> staleGatts =
            Collections.newSetFromMap(new WeakHashMap<BluetoothGatt, Boolean>());
}
