/*
 * Process-wide singleton that forwards BLE connection and device binding changes from
 * RingApplication.eventViewModel to whichever RecordListViewModel is attached. attach stores the
 * view model, starts observing, and runs any recovery that markPendingRecovery deferred; detach
 * clears the view model. An event that arrives while nothing is attached is dropped apart from a
 * log line. The pending recovery flag is the only thing kept for a later attach.
 */
package recording2;

import android.bluetooth.BluetoothProfile;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.health.record.viewmodel.RecordListViewModel;

import logging.AppLogger;

/**
 * 录音导入与 BLE 事件协调单例。
 * 负责将 BLE 连接/断开/解绑等事件转发给 RecordListViewModel 处理。
 */
public final class RecordingImportBleCoordinator {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RecordingImportBleCoordinator instance;

    private volatile RecordListViewModel viewModel;
    /**
     * Set before the observers are added, so repeat calls from attach return early and no second
     * pair of observers is registered.
     */
    private volatile boolean observing;
    private volatile boolean pendingRecovery;

    private RecordingImportBleCoordinator() {
    }

    public static RecordingImportBleCoordinator getInstance() {
        if (instance == null) {
            synchronized (RecordingImportBleCoordinator.class) {
                if (instance == null) {
                    instance = new RecordingImportBleCoordinator();
                }
            }
        }
        return instance;
    }

    /**
     * 注册 BLE 事件监听，只注册一次。
     */
    public void startObserving() {
        if (observing) {
            return;
        }
        observing = true;
        AppLogger.log("RecordingImportBleCoordinator: init observeForever on BLE events");
        // These observers are not removed anywhere in this class, and LiveData requires
        // observeForever to be called on the main thread.
        RingApplication.eventViewModel.bleState.observeForever(this::onBleStateChanged);
        RingApplication.eventViewModel.deviceBound.observeForever(this::onDeviceBoundChanged);
    }

    /**
     * 标记待恢复的导入，在下次 attach 时执行恢复。
     */
    public void markPendingRecovery(String reason) {
        pendingRecovery = true;
        AppLogger.log("RecordingImportBleCoordinator: mark pending import recovery, reason=" + reason);
    }

    /**
     * 注入 RecordListViewModel。
     * 同时触发 BLE 监听注册和待恢复检查。
     */
    public void attach(RecordListViewModel vm) {
        this.viewModel = vm;
        startObserving();
        // The flag is cleared before the recovery call, so recovery runs once per mark even if
        // attach is called again.
        if (pendingRecovery) {
            pendingRecovery = false;
            AppLogger.log("RecordingImportBleCoordinator: consume pending import recovery");
            vm.recoverPendingDeviceRecordingsOnEnter();
        }
    }

    /**
     * 解绑 RecordListViewModel。
     */
    public void detach(RecordListViewModel vm) {
        // Only the attached instance is cleared, so a late detach from an older view model does
        // not drop a newer one.
        if (this.viewModel == vm) {
            this.viewModel = null;
        }
    }

    public void onBleConnected() {
        // Reading the volatile field once keeps the null check and the call on the same view model
        // even if detach runs meanwhile.
        RecordListViewModel vm = viewModel;
        if (vm == null) {
            return;
        }
        AppLogger.log("RecordingImportBleCoordinator: onBleConnected");
        vm.onBleReconnectedResumeDownload();
    }

    public void onBleDisconnected() {
        RecordListViewModel vm = viewModel;
        if (vm == null) {
            AppLogger.log("RecordingImportBleCoordinator: onBleDisconnected, no RecordListViewModel");
            return;
        }
        AppLogger.log("RecordingImportBleCoordinator: onBleDisconnected");
        vm.onBleDisconnectedWhileDownloading();
    }

    public void onDeviceUnbound() {
        RecordListViewModel vm = viewModel;
        if (vm == null) {
            AppLogger.log("RecordingImportBleCoordinator: onDeviceUnbound, no RecordListViewModel");
            return;
        }
        AppLogger.log("RecordingImportBleCoordinator: onDeviceUnbound");
        vm.resetAllDownloadProgress();
    }

    // 状态值 0 为已断开，2 为已连接
    private void onBleStateChanged(Integer state) {
        if (state == null) {
            return;
        }
        // Connecting and disconnecting states match neither branch and are ignored.
        if (state.intValue() == BluetoothProfile.STATE_DISCONNECTED) {
            onBleDisconnected();
        } else if (state.intValue() == BluetoothProfile.STATE_CONNECTED) {
            onBleConnected();
        }
    }

    private void onDeviceBoundChanged(Boolean hasDeviceBinding) {
        // Only an explicit false means unbound; null and true are ignored.
        if (hasDeviceBinding != null && !hasDeviceBinding) {
            onDeviceUnbound();
        }
    }
}
