/*
 * After Bluetooth comes back on, waits five seconds, then scans for up to twelve seconds for the
 * bound band's address before calling BandServiceManager.disconnectBand(). scheduleScanThenConnect
 * starts the delay timer, startScan runs the scan, and reset cancels both; the timer Disposable
 * and the two static flags are the state they share. scanInProgress allows one scan at a time, and
 * scanResolved makes the first matching result win. A match, a timeout, a failed start and a timer
 * error each end in that same disconnectBand call.
 */
package com.dravelio.ring.common.ble;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;
import com.dravelio.ring.common.ble.manager.BandServiceManager;
import com.dravelio.ring.user.firmware.DfuRepairHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.AppLogger;

import app.prefs.BandSettings;

public final class BleReconnectScanner {

    private static final long SCAN_DELAY_SECONDS = 5L;
    private static final long SCAN_TIMEOUT_MS = 12_000L;

    /**
     * Set by a successful compareAndSet in startScan; cleared by onScanComplete, stopActiveScan or
     * a failed start.
     */
    private static final AtomicBoolean scanInProgress = new AtomicBoolean(false);
    private static final AtomicBoolean scanResolved = new AtomicBoolean(false);

    private static volatile Disposable reconnectTimer;

    private BleReconnectScanner() {
    }

    /**
     * These return the shared flag objects themselves, so callers in the package read and change
     * the same state this class uses.
     */
    static AtomicBoolean scanInProgressFlag() {
        return scanInProgress;
    }

    static AtomicBoolean scanResolvedFlag() {
        return scanResolved;
    }

    static boolean matchesTargetAddress(String boundAddress, String foundAddress) {
        return isSameAddress(boundAddress, foundAddress);
    }

    static void handleFoundDevice(BluetoothDevice device) {
        handlePendingRepair(device);
    }

    static void cancelScanning() {
        stopActiveScan();
    }

    /**
     * Leaves the class ready for a new schedule: no pending timer, no active scan and no resolved
     * target.
     */
    public static void reset() {
        cancelReconnectTimer();
        stopActiveScan();
        scanResolved.set(false);
    }

    private static void cancelReconnectTimer() {
        Disposable timer = reconnectTimer;
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        reconnectTimer = null;
    }

    private static boolean isSameAddress(String left, String right) {
        // Null or empty on either side never matches; otherwise case is ignored, so lower- and
        // upper-case forms of one MAC address are equal.
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            return false;
        }
        return left.equalsIgnoreCase(right);
    }

    private static void handlePendingRepair(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        String deviceName = device.getName();
        // This only logs; the device is not otherwise acted on here.
        if (DfuRepairHelper.isDfuBroadcastName(deviceName)) {
            AppLogger.info("BleReconnectScanner: pending-repair scan name=" + deviceName);
        }
    }

    public static void scheduleScanThenConnect() {
        // Any earlier pending delay is dropped first, so repeated calls leave at most one timer.
        cancelReconnectTimer();
        if (!BandSettings.isBandBound()) {
            AppLogger.info("BleReconnectScanner: not bound, skip");
            return;
        }
        String boundAddress = BandSettings.getMacAddress();
        if (TextUtils.isEmpty(boundAddress)) {
            AppLogger.error("BleReconnectScanner: bound address is empty");
            return;
        }
        // Cleared before the delay so that results of the new scan are not ignored.
        scanResolved.set(false);
        AppLogger.info("BleReconnectScanner: schedule scan-then-connect, address=" + boundAddress);
        // The bound address is captured now, so a later change in BandSettings does not affect
        // this scan; the delay runs on the io scheduler and startScan runs on the main thread.
        reconnectTimer = Observable.timer(SCAN_DELAY_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(delay -> startScan(boundAddress), error -> {
                    AppLogger.exception("BleReconnectScanner: ready delay error", error);
                    BandServiceManager.disconnectBand();
                });
    }

    private static void startScan(String boundAddress) {
        if (!BleClientHolder.getClient().isBluetoothEnable()) {
            AppLogger.error("BleReconnectScanner: bluetooth disabled before scan");
            return;
        }
        // Atomically claims the scan slot; a caller that finds it taken returns without touching
        // the flag.
        if (!scanInProgress.compareAndSet(false, true)) {
            AppLogger.info("BleReconnectScanner: scan already in progress");
            return;
        }
        CRPScanCallback callback = new CRPScanCallback() {
            @Override
            public void onScanning(CRPScanDevice crpScanDevice) {
                if (scanResolved.get() || crpScanDevice == null) {
                    return;
                }
                BluetoothDevice device = crpScanDevice.getDevice();
                if (device == null || !isSameAddress(boundAddress, device.getAddress())) {
                    return;
                }
                AppLogger.info("BleReconnectScanner: target found in scan, connecting");
                handleFoundDevice(device);
                // Set before cancelScanning so that onScanComplete, if it fires afterwards, takes
                // its early return instead of the timeout path, and so later results are dropped.
                scanResolved.set(true);
                cancelScanning();
                BandServiceManager.disconnectBand();
            }

            @Override
            public void onScanComplete(List<CRPScanDevice> crpScanDevices) {
                // Cleared on every completion, before the resolved check, so the next schedule can
                // scan again.
                scanInProgress.set(false);
                if (scanResolved.get()) {
                    return;
                }
                AppLogger.warn("BleReconnectScanner: scan timeout, fallback direct connect");
                BandServiceManager.disconnectBand();
            }
        };
        boolean started = BleClientHolder.getClient().scanDevice(callback, SCAN_TIMEOUT_MS);
        // If the client refuses to start, the slot is released at once and the same fallback as a
        // timeout runs.
        if (!started) {
            scanInProgress.set(false);
            AppLogger.warn("BleReconnectScanner: scan start failed, fallback direct connect");
            BandServiceManager.disconnectBand();
            return;
        }
        AppLogger.info("BleReconnectScanner: scan started, timeoutMs=" + SCAN_TIMEOUT_MS);
    }

    private static void stopActiveScan() {
        if (!scanInProgress.get()) {
            return;
        }
        BleClientHolder.getClient().cancelScan();
        scanInProgress.set(false);
    }
}
