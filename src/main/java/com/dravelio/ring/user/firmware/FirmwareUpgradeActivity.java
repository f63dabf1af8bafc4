/*
 * Runs a band firmware upgrade screen: it decides whether to offer or auto-start an upgrade,
 * starts the OTA through the device manager, and turns library callbacks into screen updates.
 * Callbacks from FirmwareOtaListener go through dispatchOtaEvent into an RxJava hop to the main
 * thread, where handleUiEvent picks the download, upgrade, progress, success or error view by
 * event code 1 to 5. The isUpgrading field and the connection manager's shared start and
 * in-progress flags are set together when OTA starts and cleared together when it ends. Connection
 * and Bluetooth events can end a running upgrade as failed, and forcedFlowFinished survives
 * recreation so a finished forced upgrade is not started again.
 */
package com.dravelio.ring.user.firmware;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.type.CRPOtaMcu;
import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarVbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.BleDeviceManager;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.databinding.ActivityFirmwareUpgradeBinding;

import analytics.Analytics;

import app.device.VersionUtils;

import app.dialogs.ThemedMaterialDialog;

import app.prefs.BandSettings;
import app.prefs.BatterySettings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import logging.AppLogger;

public class FirmwareUpgradeActivity extends BaseGrayStatusBarVbActivity<ActivityFirmwareUpgradeBinding> {

    public static final String EXTRA_FIRMWARE_VERSION = "firmware_version";
    public static final String EXTRA_FORCED_UPGRADE = "forced_upgrade";
    private static final String STATE_FORCED_FLOW_FINISHED = "state_forced_flow_finished";
    /**
     * True from the moment startUpgrade calls startOta until completion or failure; while true,
     * updateUpgradeButton leaves the screen alone and the back key is blocked.
     */
    private boolean isUpgrading = false;
    /**
     * Holds only the subscription from the latest dispatched OTA event; onDestroy disposes it.
     */
    private Disposable disposable = null;
    /**
     * Set once a forced upgrade ends, whether it succeeded or failed, so updateUpgradeButton hides
     * the back arrow instead of starting the upgrade again.
     */
    private boolean forcedFlowFinished = false;
    private final FirmwareOtaListener otaListener = new FirmwareOtaListener();

    /**
     * Forwards a listener callback to the activity as an event code, a percent and an error type;
     * fields that do not apply to the event are passed as 0.
     */
    static void dispatchOtaEvent(FirmwareUpgradeActivity activity, int event, int percent, int otaError) {
        activity.subscribeUiEvents(event, percent, otaError);
    }

    public static Intent createIntent(Context context, FirmwareModel firmwareModel, boolean forcedUpgrade) {
        Intent intent = new Intent(context, FirmwareUpgradeActivity.class);
        intent.putExtra(EXTRA_FIRMWARE_VERSION, firmwareModel);
        intent.putExtra(EXTRA_FORCED_UPGRADE, forcedUpgrade);
        return intent;
    }

    /**
     * The library may call back off the main thread, so the event is re-emitted with
     * observeOn(mainThread) before any view is touched.
     */
    private void subscribeUiEvents(int event, int percent, int otaError) {
        disposable = Observable.just(event)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uiEvent -> handleUiEvent(percent, otaError, uiEvent));
    }

    /**
     * Only codes 1 to 5 do anything; other values fall through the switch. For code 3 the percent
     * is used, for code 5 the error type, and the rest ignore both.
     */
    private void handleUiEvent(int percent, int otaError, Integer event) {
        switch (event) {
            case 1:
                showDownloading();
                break;
            case 2:
                showUpgrading();
                break;
            case 3:
                updateProgress(percent);
                break;
            case 4:
                onUpgradeComplete();
                break;
            case 5:
                showUpgradeError(otaError);
                break;
        }
    }

    private void onConnectStateChanged(Integer connectState) {
        AppLogger.info("FirmwareUpgradeActivity connectStateChangeEvent: " + connectState
                + " isUpgrading: " + isUpgrading
                + " isOtaInProgress: " + BleConnectionManager.getInstance().isOtaInProgress());
        // A dropped connection counts as failure only when this screen is upgrading and the shared
        // OTA flag is already cleared, for example after onAborted; while that flag is set, a
        // disconnect only reaches updateUpgradeButton, which returns early because isUpgrading is
        // true.
        if (!BleConnectionManager.getInstance().isOtaInProgress() && isUpgrading
                && connectState != BluetoothGatt.STATE_CONNECTED) {
            // 19 shows the Bluetooth-off hint
            showUpgradeFailed(19);
        } else {
            updateUpgradeButton();
        }
    }

    private void onBluetoothStateChanged(Boolean bleStatus) {
        AppLogger.info("FirmwareUpgradeActivity bluetoothStateChangeEvent: " + bleStatus);
        // Bluetooth turning off fails a running upgrade at once, whatever the shared OTA flag
        // says; when idle the event is ignored.
        if (isUpgrading && !bleStatus) {
            showUpgradeFailed(19);
        }
    }

    @Override
    protected void initBinding() {
        // Title bar, version text and button state are set up before the listeners are registered,
        // so the first connection event finds the views ready.
        setActionBar();
        setTitle();
        showCurrentVersion();
        updateUpgradeButton();
        binding.btnUpgrade.setOnClickListener(view -> startUpgrade());

        RingApplication.eventViewModel.connectStateChangeEvent.observeEvent(this, this::onConnectStateChanged);
        RingApplication.eventViewModel.bluetoothStateChangeEvent
                .observe(this, this::onBluetoothStateChanged);
    }

    @Override
    public void onBackPressed() {
        // During an upgrade the back key only shows a non-cancelable wait dialog and the screen
        // stays.
        if (isUpgrading) {
            new ThemedMaterialDialog(this).content(R.string.dialog_firmware_upgrade_wait_patiently)
                    .positiveText(R.string.dialog_ok)
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                    })
                    .cancelable(false)
                    .build()
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The forced-flow flag is restored before super.onCreate, so it is already in place when
        // any base-class setup runs.
        if (savedInstanceState != null) {
            forcedFlowFinished = savedInstanceState.getBoolean(STATE_FORCED_FLOW_FINISHED, false);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().setUserProperty("FirmwareUpgradeActivity", "固件升级页");
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that after recreation a completed forced flow does not auto-start the upgrade
        // again.
        outState.putBoolean(STATE_FORCED_FLOW_FINISHED, forcedFlowFinished);
    }

    /**
     * Only forced launches set the flag; a normal upgrade leaves it false so the button can be
     * offered again.
     */
    private void markForcedFromIntent() {
        if (getIntent().getBooleanExtra(EXTRA_FORCED_UPGRADE, false)) {
            forcedFlowFinished = true;
        }
    }

    private void showCurrentVersion() {
        String versionName = BandSettings.getBandVersion();
        binding.tvCurrentVersion.setText(getString(R.string.firmware_current_version, versionName));
    }

    @Override
    protected void setActionBar() {
        AppBarLinkage appBarLinkage = new AppBarLinkage(binding.barTitle.appbar);
        appBarLinkage.bindOffsetListener(binding.barTitle.tvTitle, binding.barTitle.tvExpandedTitle);
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.ivTitleBack.setOnClickListener(this::onBackClicked);
    }

    private void setTitle() {
        binding.barTitle.tvTitle.setText(R.string.firmware_upgrade_title);
        binding.barTitle.tvExpandedTitle.setText(R.string.firmware_upgrade_title);
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    private void updateUpgradeButton() {
        if (isUpgrading) {
            return;
        }

        // With no connection both the button and the progress bar are hidden, whatever firmware
        // was passed in.
        if (!BleConnectionManager.getInstance().isConnected()) {
            binding.btnUpgrade.setVisibility(View.GONE);
            binding.progressbarUpgrade.setVisibility(View.GONE);
            return;
        }

        FirmwareModel firmwareModel = getIntent().getParcelableExtra(EXTRA_FIRMWARE_VERSION);
        boolean forcedUpgrade = getIntent().getBooleanExtra(EXTRA_FORCED_UPGRADE, false);
        boolean showUpgradeButton = false;
        // Once a forced upgrade has finished, the screen only hides the back arrow and keeps its
        // current state, so a reconnect does not call startUpgrade again.
        if (forcedUpgrade && forcedFlowFinished) {
            binding.barTitle.ivTitleBack.setVisibility(View.GONE);
            return;
        }
        if (firmwareModel != null) {
            String currentMac = BandSettings.getFirmwareType();
            String currentVersion = BandSettings.getBandVersion();
            // The button is offered only when VersionUtils.isSameModel accepts the offered version
            // against the stored firmware type and band version; with no model in the intent it
            // stays hidden.
            boolean sameModel = VersionUtils.isSameModel(firmwareModel.getVersion(), currentMac, currentVersion);
            if (sameModel) {
                showUpgradeButton = true;
            }
        }
        if (showUpgradeButton) {
            binding.btnUpgrade.setVisibility(View.VISIBLE);
            binding.progressbarUpgrade.setVisibility(View.GONE);
            // A forced upgrade removes the back arrow and starts at once instead of waiting for a
            // tap; e.g. forced=true, connected, same model and flow not finished leads straight to
            // startUpgrade.
            if (forcedUpgrade) {
                binding.barTitle.ivTitleBack.setVisibility(View.GONE);
                startUpgrade();
            }
        } else {
            binding.btnUpgrade.setVisibility(View.GONE);
            binding.progressbarUpgrade.setVisibility(View.GONE);
        }
    }

    private void startUpgrade() {
        // On low battery only a notice is shown and nothing changes on screen or on the device.
        if (BatterySettings.isBatteryLow()) {
            new ThemedMaterialDialog(this).title(R.string.firmware_upgrade_dialog_title)
                    .content(R.string.firmware_upgrade_dialog_hint)
                    .positiveText(R.string.dialog_ok)
                    .cancelable(false)
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                    }).show();
        } else {
            binding.btnUpgrade.setVisibility(View.GONE);
            binding.progressbarUpgrade.setVisibility(View.VISIBLE);
            CRPOtaMcu otaMcu = BandModelManager.getInstance().getOtaMcu();
            AppLogger.info("ota mcu = " + otaMcu);
            // OTA starts only when the band model supplies an MCU type and no OTA is already
            // running; the button has already been swapped for the progress bar either way.
            if (otaMcu != null && !BleConnectionManager.getInstance().isOtaInProgress()) {
                isUpgrading = true;
                // The flags are set before startOta, so connection events raised by the OTA
                // already see it as in progress.
                BleConnectionManager.getInstance().setStartUpgrade(true);
                BleConnectionManager.getInstance().setOtaInProgress(true);
                BleDeviceManager.getInstance().startOta(otaMcu, otaListener);
            }
        }
    }

    private void navigateToMain() {
        startActivity(MainActivity.getCallingIntent(this));
    }

    public void showDownloading() {
        // The binding null checks let late callbacks arrive without touching missing views.
        if (binding == null) {
            return;
        }
        binding.tvCurrentState.setVisibility(View.VISIBLE);
        binding.tvCurrentState.setText(R.string.firmware_downloading);
    }

    public void updateProgress(int progress) {
        if (binding == null) {
            return;
        }
        binding.progressbarUpgrade.setProgress(progress);
    }

    public void showUpgrading() {
        if (binding == null) {
            return;
        }
        binding.tvCurrentState.setVisibility(View.VISIBLE);
        binding.tvCurrentState.setText(R.string.firmware_upgrading);
    }

    private void onUpgradeComplete() {
        AppLogger.info("FirmwareUpgrade upgradeComplete");
        // The forced flag is recorded first, then local and shared upgrade state is cleared, the
        // OTA session is aborted, the stored band settings are cleared and observers get a null
        // band-settings value.
        markForcedFromIntent();
        isUpgrading = false;
        updateProgress(100);
        showUpgradeSuccess();
        BleConnectionManager.getInstance().setStartUpgrade(false);
        BleConnectionManager.getInstance().setOtaInProgress(false);
        BleDeviceManager.getInstance().abortOta();
        BandSettings.clearBand();
        RingApplication.eventViewModel.bandSettingsArrayLiveData.postValue(null);
    }

    public void showUpgradeSuccess() {
        isUpgrading = false;
        // Posted before the binding check, so observers learn of the new firmware even when the
        // views are gone.
        RingApplication.eventViewModel.isUpdateFirmware.postValue(Boolean.TRUE);
        if (binding == null) {
            return;
        }
        binding.tvCurrentVersion.setText(R.string.firmware_upgrade_upgrade_success);
        // The result dialog's OK leads to the main screen through onExitDialogOk.
        showResultDialog(R.string.firmware_upgrade_upgrade_success);
        binding.progressbarUpgrade.setVisibility(View.GONE);
        binding.tvCurrentState.setVisibility(View.GONE);
    }

    public void showUpgradeError(int otaError) {
        // Errors from the library take the same path as a lost connection, showing only a message
        // and no retry dialog.
        AppLogger.info("FirmwareUpgrade renderUpgradeError skip immediate repair dialog; wait BOOTLOADER reconnect type=" + otaError);
        showUpgradeFailed(otaError);
    }

    private void showUpgradeFailed(int otaError) {
        // State is reset before the binding check, so the upgrade counts as ended even when the
        // views cannot be updated.
        isUpgrading = false;
        markForcedFromIntent();
        BleConnectionManager.getInstance().setStartUpgrade(false);
        BleConnectionManager.getInstance().setOtaInProgress(false);
        if (binding == null) {
            return;
        }

        binding.tvCurrentVersion.setText(getErrorMessageRes(otaError));
        binding.progressbarUpgrade.setVisibility(View.GONE);
        binding.tvCurrentState.setVisibility(View.GONE);
    }

    /**
     * Maps 17 and 19 to their own messages; any other error type, including 0, gets the generic
     * failure text.
     */
    private int getErrorMessageRes(int otaError) {
        if (otaError == 17) {
            return R.string.firmware_download_fail;
        }
        if (otaError == 19) {
            return R.string.dialog_firmware_reset_ble_powered_off_patiently;
        }
        return R.string.firmware_upgrade_fail;
    }

    private void showResultDialog(int messageRes) {
        new ThemedMaterialDialog(this).content(messageRes)
                .positiveText(R.string.dialog_ok)
                .onPositive(this::onExitDialogOk)
                .cancelable(false)
                .build()
                .show();
    }

    /**
     * Closing the result dialog opens the main screen with MainActivity's calling intent; this
     * activity is not finished here.
     */
    private void onExitDialogOk(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        navigateToMain();
    }

    class FirmwareOtaListener implements CRPOtaListener {

        @Override
        public void onAborted() {
            AppLogger.warn("FirmwareUpgrade aborted");
            // Clears only the shared OTA flag and leaves isUpgrading set, so a later non-connected
            // state makes onConnectStateChanged report failure.
            BleConnectionManager.getInstance().setOtaInProgress(false);
            BleDeviceManager.getInstance().abortOta();
        }

        @Override
        public void onBootloadComplete() {
            AppLogger.info("FirmwareUpgrade onBootloadComplete");
        }

        @Override
        public void onBootloadStarting() {
            AppLogger.info("FirmwareUpgrade onBootloadStarting");
        }

        @Override
        public void onCompleted() {
            AppLogger.info("FirmwareUpgrade upgrade onCompleted: ");
            // Completion is sent as code 4 with percent 100, which onUpgradeComplete uses to fill
            // the progress bar.
            dispatchOtaEvent(FirmwareUpgradeActivity.this, 4, 100, 0);
        }

        @Override
        public void onDownloadComplete() {
            AppLogger.info("FirmwareUpgrade onDownloadComplete");
            dispatchOtaEvent(FirmwareUpgradeActivity.this, 2, 0, 0);
        }

        @Override
        public void onDownloadStarting() {
            AppLogger.info("FirmwareUpgrade onDownloadStarting");
            dispatchOtaEvent(FirmwareUpgradeActivity.this, 1, 0, 0);
        }

        @Override
        public void onError(int errorType, String errorMsg) {
            AppLogger.error("FirmwareUpgrade upgrade error: " + errorMsg);
            // The OTA session is aborted before the error reaches the UI, and the library's error
            // type goes along as otaError for message selection.
            BleDeviceManager.getInstance().abortOta();
            dispatchOtaEvent(FirmwareUpgradeActivity.this, 5, 0, errorType);
        }

        @Override
        public void onProgressChanged(int currentProgress, float percentage) {
            AppLogger.info("FirmwareUpgrade onProgressChanged: " + currentProgress);
            // The integer currentProgress goes to the progress bar as is, through code 3.
            dispatchOtaEvent(FirmwareUpgradeActivity.this, 3, currentProgress, 0);
        }

        @Override
        public void onProgressStarting() {
            AppLogger.info("FirmwareUpgrade onProgressStarting");
        }
    }
}
