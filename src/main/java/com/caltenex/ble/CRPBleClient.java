/*
 * Wraps the phone's Bluetooth manager to report whether Bluetooth is on, to run one timed BLE scan
 * at a time, and to hand out ring devices by address. A scan puts its results into an
 * insertion-ordered map keyed by device address and reports each new address through the callback.
 * After the given duration, a timeout runnable on the main looper stops the scan and delivers the
 * collected list. scanDevice and cancelScan are synchronized and share activeScan and scanTimeout,
 * which are non-null only while a scan is running.
 */
package com.caltenex.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.ble2.GattDevice;

/**
 * Entry to the SDK: the phone's Bluetooth state, scanning for rings and the ring devices to
 * connect to.
 */
@SuppressLint("MissingPermission")
public class CRPBleClient {
    private final Context context;
    private final BluetoothManager manager;
    /**
     * The handler is bound to the main looper, so the timeout and its onScanComplete call run on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ScanCallback activeScan;
    private Runnable scanTimeout;

    private CRPBleClient(Context context) {
        // The application context is stored, so the client does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    public static CRPBleClient create(Context context) {
        return new CRPBleClient(context);
    }

    private BluetoothAdapter getAdapter() {
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isBluetoothEnable() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Scans for durationMs; each ring is reported once, then the whole list. A running scan is
     * cancelled first. False when Bluetooth is off or cannot scan.
     */
    public synchronized boolean scanDevice(final CRPScanCallback callback, long durationMs) {
        // getBluetoothLeScanner is reached only after isBluetoothEnable returned true, so
        // getAdapter() is non-null at that point.
        BluetoothLeScanner scanner = isBluetoothEnable() ? getAdapter().getBluetoothLeScanner() : null;
        if (scanner == null || callback == null) {
            return false;
        }
        // Stops any earlier scan and removes its timeout before the fields are replaced, so an
        // older timeout cannot end this scan or report its list.
        cancelScan();
        final Map<String, CRPScanDevice> found = new LinkedHashMap<>();
        activeScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                // A result with no BluetoothDevice is skipped, and so is an address already in
                // found, so each ring is reported once per scan even though advertisements repeat.
                if (device == null || found.containsKey(device.getAddress())) {
                    return;
                }
                ScanRecord record = result.getScanRecord();
                CRPScanDevice scanDevice = new CRPScanDevice(device, result.getRssi(),
                        record == null ? null : record.getBytes());
                found.put(device.getAddress(), scanDevice);
                callback.onScanning(scanDevice);
            }
        };
        scanTimeout = () -> {
            cancelScan();
            // Hands the callback a new list built from the map's values, keeping the order in
            // which rings were first seen.
            callback.onScanComplete(new ArrayList<>(found.values()));
        };
        scanner.startScan(activeScan);
        handler.postDelayed(scanTimeout, durationMs);
        return true;
    }

    public synchronized void cancelScan() {
        if (scanTimeout != null) {
            // Once the pending timeout is removed, a cancelled scan never calls onScanComplete.
            handler.removeCallbacks(scanTimeout);
            scanTimeout = null;
        }
        if (activeScan != null) {
            BluetoothAdapter adapter = getAdapter();
            BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
            // If Bluetooth was switched off in the meantime the scanner can be null; the callback
            // reference is then dropped without calling stopScan.
            if (scanner != null) {
                scanner.stopScan(activeScan);
            }
            activeScan = null;
        }
    }

    public CRPBleDevice getBleDevice(String address) {
        BluetoothAdapter adapter = getAdapter();
        // A malformed address is turned away before getRemoteDevice, which would throw
        // IllegalArgumentException for it; null is returned instead.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return new GattDevice(context, adapter.getRemoteDevice(address), manager);
    }

    public Set<BluetoothDevice> getBondedDevices() {
        BluetoothAdapter adapter = getAdapter();
        Set<BluetoothDevice> bonded = adapter == null ? null : adapter.getBondedDevices();
        // Never returns null: a missing adapter or a null bonded set gives an empty set.
        return bonded == null ? Collections.<BluetoothDevice>emptySet() : bonded;
    }
}
