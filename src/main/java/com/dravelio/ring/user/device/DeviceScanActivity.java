/*
 * Screen that finds nearby rings over Bluetooth LE, lists them, and binds the one the user taps.
 * startScan walks a chain of checks: LE support, Bluetooth permission, Bluetooth on and location
 * mode. A failing check opens a prompt whose result can lead back to startScan. Only when all
 * checks pass does it attach to the shared static DeviceScanSession and add bonded devices. Scan
 * results arrive through onScanning, become band models in handleScanResult and reach the adapter
 * on the main thread. Pausing detaches from the session so the scan can stop after a short delay,
 * and a scan that ends with an empty list shows the empty view.
 */
package com.dravelio.ring.user.device;

import app.health.timing.ConfigPreferences;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.db.proxy.DeviceScanRecordDaoProxy;
import app.db.proxy.SleepRepository;
import app.device.BandManager;
import app.dialogs.ThemedMaterialDialog;
import logging.AppLogger;
import permission.PermissionCallback;
import permission.PermissionUtils;
import app.text.JsonUtils;
import app.text.LocationUtils;
import statusbar.StatusBarHelper;
import app.util.AppSettingsNavigator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltenex.ble.scan.CRPScanRecordParser;
import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.bean.CRPScanRecordInfo;
import com.caltenex.ble.scan.callback.CRPScanCallback;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BandModelFactory;
import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.common.ble.BleClientHolder;
import com.dravelio.ring.common.ble.broadcast.BluetoothStateReceiver;
import com.dravelio.ring.common.ble.manager.BandServiceManager;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.databinding.ActivityDeviceScanBinding;
import com.dravelio.ring.user.firmware.DfuRepairHelper;
import com.dravelio.ring.user.firmware.GoodixOtaHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class DeviceScanActivity extends BaseVbActivity<ActivityDeviceScanBinding> implements OnItemClickListener, DeviceScanSession.ScanListener {
    /**
     * Static, so one session outlives each screen instance, and a screen that attaches again while
     * a scan is still live reuses it. Scans run for 20000 ms, and the stop listener only logs the
     * stopped generation.
     */
    private static final DeviceScanSession scanSession = new DeviceScanSession(new MainHandlerScheduler(),
            new BleScanController(),
            20000L, generation -> AppLogger.log("device scan stop generation=" + generation + " cancel=true"));

    /**
     * Last dialog built by showErrorDialog, kept so only one shows at a time and so onDestroy can
     * dismiss it.
     */
    private MaterialDialog dialog;
    private ActivityResultLauncher resultLauncher;
    private final BandScanAdapter scanAdapter = new BandScanAdapter();
    private final BandModelFactory bandModelFactory = new BandModelFactory();
    /**
     * Devices already seen by this screen; handleScanResult reads and adds to it only inside
     * synchronized(this).
     */
    private final List<BluetoothDevice> foundDevices = new ArrayList<>();
    /**
     * Set in onPause and cleared in onResume; while true, a finished scan does not switch on the
     * empty view.
     */
    private boolean paused = false;
    /**
     * The GPS dialog is shown once; a second call to showGpsDialog finishes the screen instead.
     */
    private boolean gpsDialogShown = false;
    /**
     * Once true, onStart goes straight to the settings dialog instead of the rationale dialog.
     */
    private boolean locationRationaleShown = false;
    /**
     * bluetoothRequested keeps ensureBluetoothPermission from asking again while a request is out;
     * bluetoothPermissionDenied makes it show the settings dialog instead of asking.
     */
    private boolean bluetoothRequested = false;
    private boolean bluetoothPermissionDenied = false;
    /**
     * Saves scan records by device name and address; addBondedDevices reads them back by address.
     */
    private DeviceScanRecordDaoProxy scanRecordCache = new DeviceScanRecordDaoProxy();

    /** Before the first ring is bound, the connect reminder comes first; it leads on to scanning. */
    public static Intent getCallingIntent(Context context) {
        // The preference defaults to true, so with no stored value the reminder screen opens.
        return new Intent(context, ConfigPreferences.getInstance().getBoolean("first_connect_ring", true)
                ? DeviceConnectReminderActivity.class : DeviceScanActivity.class);
    }

    @Override
    protected void loadData() {
    }

    private boolean isBluetoothEnabled() {
        return BleClientHolder.getClient().isBluetoothEnable();
    }


    /**
     * handleScanResult can run on the scan callback's thread; observeOn moves the adapter update
     * onto the main thread.
     */
    public void addModelOnMainThread(BaseBandModel model) {
        Observable.just(model)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addScannedModel);
    }

    private void addScannedModel(BaseBandModel baseBandModel) {
        scanAdapter.addData(baseBandModel);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A ring advertising a DFU broadcast name is bound only after the repair guide calls back;
        // any other ring is bound at once.
        BaseBandModel baseBandModel = (BaseBandModel) adapter.getItem(position);
        if (baseBandModel == null) {
            return;
        }
        if (DfuRepairHelper.isDfuBroadcastName(baseBandModel.getBroadcastName())) {
            stopScan();
            DfuRepairHelper.showRepairGuide(this, () -> bindDeviceAndFinish(baseBandModel));
            return;
        }
        // Stopping first cancels the shared scan and drops this screen as listener, so no more
        // results arrive while the band is added and its service starts.
        stopScan();
        BandManager.addBand(baseBandModel);
        BandServiceManager.startBandService();
        SleepRepository.getInstance().deleteToday();
        finish();
    }

    private boolean isLocationEnabled(Context context) {
        return LocationUtils.isLocationModeOn(context);
    }

    @Override
    public void onScanning(CRPScanDevice crpScanDevice) {
        handleScanResult(crpScanDevice, false);
    }

    /**
     * addedToList is true for bonded devices built from cached records, so their record is not
     * written back to the cache.
     */
    private void handleScanResult(CRPScanDevice crpScanDevice, boolean addedToList) {
        if (crpScanDevice == null || bandModelFactory == null) {
            return;
        }

        BluetoothDevice device = crpScanDevice.getDevice();
        if (device == null) {
            return;
        }

        final String deviceName = device.getName();
        if (TextUtils.isEmpty(deviceName)) {
            return;
        }
        AppLogger.log("onScanning name: " + deviceName);

        // isNewDevice only decides below whether the scan record is cached; a model is still built
        // for each result.
        boolean isNewDevice = true;
        synchronized (this) {
            for (BluetoothDevice d : foundDevices) {
                if (d.equals(device)) {
                    isNewDevice = false;
                    break;
                }
            }

            if (isNewDevice) {
                foundDevices.add(device);
            }
        }

        final String deviceAddress = device.getAddress();
        AppLogger.log("onScanning address:" + deviceAddress + " isNewDevice:" + isNewDevice);

        byte[] scanRecord = crpScanDevice.getScanRecord();
        CRPScanRecordInfo scanRecordInfo = CRPScanRecordParser.parseScanRecord(scanRecord);

        // Defaults used when the record cannot be parsed: size 9, no MCU platform, no firmware
        // type, colour and type 0, not charging, no functions.
        int size = 9;
        CRPScanRecordInfo.McuPlatform mcuPlatform = CRPScanRecordInfo.McuPlatform.PLATFORM_NONE;
        String firmwareType = null;
        boolean isCharging = false;
        int ringColor = 0;
        int ringType = 0;
        List function = new ArrayList();

        if (scanRecordInfo != null) {
            AppLogger.log("scanRecordInfo: " + scanRecordInfo);

            firmwareType = scanRecordInfo.getFirmwareType();
            mcuPlatform = scanRecordInfo.getPlatform();
            ringColor = scanRecordInfo.getColor();
            size = scanRecordInfo.getSize();
            ringType = scanRecordInfo.getType();
            isCharging = scanRecordInfo.isVisable();
            function = scanRecordInfo.getFunction();
            AppLogger.log("deviceName: " + deviceName + " address:" + deviceAddress + " mcuPlatform: " + mcuPlatform + " size: " + size + " color: " + ringColor
                    + " ringType: " + ringType + " firmwareType: " + firmwareType + " isCharging: " + isCharging + " function: " + function);
        }

        // Results for which createModel returns null are dropped here, before anything is cached
        // or listed.
        BaseBandModel model = bandModelFactory.createModel(deviceName, deviceAddress, firmwareType, ringColor, ringType);
        if (model == null) {
            return;
        }
        // Only the first live advertisement of a device in this screen is cached; repeats and
        // bonded entries are skipped.
        if (!addedToList && isNewDevice) {
            scanRecordCache.saveScanRecord(deviceName, deviceAddress, scanRecord);
        }
        model.setFirmwareType(firmwareType);
        model.setSize(size);
        model.setMcuPlatform(mcuPlatform);
        model.setRssi(crpScanDevice.getRssi());

        model.setCharging(isCharging);
        model.setFunction(function);
        addModelOnMainThread(model);
    }


    @Override
    protected void initBinding() {
        setActionBar();
        initList();
        registerBluetoothStateReceiver(this);
        // AndroidX requires launchers to be registered before the activity is started, so this
        // stays in initBinding rather than in requestBluetoothEnable.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onEnableBluetoothResult(result);
        });
        // Loading is hidden in either case; true then finishes the screen, while false or null
        // starts a new scan.
        RingApplication.eventViewModel.deviceScanFinishEvent.observe(this, aBoolean -> {
            onDeviceScanFinish(aBoolean);
        });
    }

    private boolean hasBleFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rcvScanDevices.setLayoutManager(layoutManager);
        View inflate = getLayoutInflater().inflate(R.layout.view_empty_scan_device, null);
        scanAdapter.setEmptyView(inflate);
        // The empty view stays off until a scan ends with nothing listed; showEmptyView turns it
        // on and onRetryClick turns it off again.
        scanAdapter.setUseEmpty(false);
        inflate.findViewById(R.id.btn_retry).setOnClickListener(v -> onRetryClick(v));
        inflate.findViewById(R.id.tv_look_help).setOnClickListener(v -> onHelpClick(v));
        scanAdapter.addFooterView(getLayoutInflater().inflate(R.layout.footer_device_scan, null));
        binding.rcvScanDevices.setAdapter(scanAdapter);
        scanAdapter.setOnItemClickListener(this);
    }

    /**
     * Checks run in order and only the first failing one is handled. For example, with permission
     * granted but Bluetooth off, the enable request is launched, and RESULT_OK brings control back
     * here through onEnableBluetoothResult.
     */
    public void startScan() {
        if (!hasBleFeature(this)) {
            finishActivity();
        } else {
            if (!hasBluetoothPermission()) {
                ensureBluetoothPermission();
            } else if (!isBluetoothEnabled()) {
                requestBluetoothEnable();
            } else if (!isLocationEnabled(this)) {
                showGpsDialog();
            } else {
                // attach starts a new scan generation or reuses one that is still live;
                // wasCancelled reports that a delayed stop from an earlier detach was pending and
                // has been dropped.
                DeviceScanSession.StartResult attachResult = scanSession.attach(this);
                if (attachResult.wasCancelled) {
                    AppLogger.log("device scan stop cancelled generation=" + attachResult.generation);
                }
                if (attachResult.attachResult == DeviceScanSession.AttachResult.FAILED) {
                    onScanFailed();
                    return;
                }
                if (attachResult.attachResult == DeviceScanSession.AttachResult.STARTED) {
                    AppLogger.log("device scan start generation=" + attachResult.generation);
                } else {
                    AppLogger.log("device scan reuse generation=" + attachResult.generation);
                }
                // Runs for both STARTED and REUSED results.
                addBondedDevices();
            }
        }
    }

    public void onScanFailed() {
    }

    private void onRetryClick(View view) {
        // The empty view is hidden before scanning again so the retry starts from the plain list.
        scanAdapter.setUseEmpty(false);
        scanAdapter.notifyDataSetChanged();
        startScan();
    }

    private void onHelpClick(View view) {
        startActivity(new Intent(this, ScanHelpActivity.class));
    }

    private void onDeviceScanFinish(Boolean finish) {
        AppLogger.log("deviceScanFinishEvent: " + finish);
        hideLoading();
        if (Boolean.TRUE.equals(finish)) {
            finish();
        } else {
            startScan();
        }
    }

    /**
     * Called from onScanEnded with the ended scan's generation, which the session passes only when
     * positive, so in effect the check is whether the list is still empty. The paused flag is
     * tested here and again on the main thread, since the screen may pause in between.
     */
    public void notifyScanCount(int result) {
        if (paused) {
            return;
        }
        if (result > 0 && scanAdapter.getData().isEmpty()) {
            Observable.just(result).observeOn(AndroidSchedulers.mainThread()).subscribe(totalScanCount -> {
                onScanCountChanged(totalScanCount);
            });
        }
    }

    public void stopScan() {
        // Unlike onPause's detach there is no delay: the scan is cancelled at once and this screen
        // stops receiving results.
        scanSession.cancelScan();
    }

    public void requestBluetoothEnable() {
        if (!hasBluetoothPermission()) {
            ensureBluetoothPermission();
            return;
        }
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        resultLauncher.launch(intent);
    }

    /**
     * Result codes other than OK and CANCELED are ignored and leave the screen as it is.
     */
    private void onEnableBluetoothResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_OK) {
            startScan();
        } else if (activityResult.getResultCode() == RESULT_CANCELED) {
            finish();
        }
    }

    public void showGpsDialog() {
        // A second call, for instance when location is still off on the next attempt, finishes the
        // screen rather than asking again.
        if (gpsDialogShown) {
            finish();
            return;
        }
        gpsDialogShown = true;
        new ThemedMaterialDialog(DeviceScanActivity.this).title(R.string.dialog_gps_training_not_turn_on_location_title).positiveText(R.string.dialog_gps_training_not_turn_on_location_go_setting).negativeText(R.string.dialog_gps_training_not_turn_on_location_cancel).onPositive((dialog, action) -> onGpsSettingsClick(dialog, action)).onNegative((dialog, action) -> onGpsCancelClick(dialog, action)).build().show();
    }

    private void onGpsSettingsClick(MaterialDialog dialog, DialogAction action) {
        LocationUtils.openLocationSettings(this, 17);
    }

    private void onGpsCancelClick(MaterialDialog dialog, DialogAction action) {
        finish();
    }


    public void finishActivity() {
        finish();
    }

    private void onScanCountChanged(Integer totalCount) {
        if (paused) {
            return;
        }
        showEmptyView();
    }

    private void showEmptyView() {
        scanAdapter.setUseEmpty(true);
        scanAdapter.notifyDataSetChanged();
    }

    public void registerBluetoothStateReceiver(Context context) {
        BluetoothStateReceiver.register(context);
    }

    public void unregisterBluetoothStateReceiver(Context context) {
        BluetoothStateReceiver.unregister(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // detach schedules the session stop one second later and returns its generation, or 0 when
        // this screen is not the listener or no scan is running.
        int result = scanSession.detach(this);
        if (result > 0) {
            AppLogger.log("device scan stop scheduled generation=" + result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onScanEnded(int generation) {
        notifyScanCount(generation);
    }

    @Override
    protected void onDestroy() {
        // Returns 0 and does nothing when onPause has already detached this screen, since detach
        // only acts for the current listener.
        scanSession.detach(this);
        unregisterBluetoothStateReceiver(this);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    @Override
    protected void setActionBar() {
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.main_bg_ff));
        AppBarLinkage appBarLinkage = new AppBarLinkage(binding.bar.appbar);
        appBarLinkage.bindOffsetListener(binding.bar.tvTitle, binding.bar.tvExpandedTitle);
        setSupportActionBar(binding.bar.toolbar);
        binding.bar.tvTitle.setText(R.string.device_add_btn_title);
        binding.bar.tvExpandedTitle.setText(R.string.device_add_btn_title);
        binding.bar.ivTitleBack.setOnClickListener(v -> onBackPressed());
        int color = ContextCompat.getColor(this, R.color.main_bg_ff);
        binding.bar.toolbarLayout.setBackgroundColor(color);
        binding.bar.toolbar.setBackgroundColor(color);
        binding.bar.appbar.setBackgroundColor(color);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLogger.log("onRequestPermissionsResult: " + requestCode);
        AppLogger.log("onRequestPermissionsResult: " + Arrays.toString(permissions));
        AppLogger.log("onRequestPermissionsResult: " + Arrays.toString(grantResults));
        ScanPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private boolean hasLocationPermission() {
        // Both fine and coarse location must be granted.
        return AppSettingsNavigator.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && AppSettingsNavigator.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void showBluetoothDisabledDialog() {
        showErrorDialog(R.string.ble_disable, R.string.dialog_device_bound_ble_disable_location);
    }

    /**
     * Granted permission resets both flags and scans. A permanent denial shows the settings
     * dialog. Otherwise a request is sent only if none is outstanding, so repeat calls do nothing
     * while the system prompt is up.
     */
    private void ensureBluetoothPermission() {
        if (hasBluetoothPermission()) {
            bluetoothRequested = false;
            bluetoothPermissionDenied = false;
            startScan();
        } else if (bluetoothPermissionDenied) {
            showBluetoothDisabledDialog();
        } else if (!bluetoothRequested) {
            bluetoothRequested = true;
            ScanPermissionHelper.requestBluetoothPermission(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from settings. With location granted the
        // rationale flag is reset and the helper's request is made. Without it the rationale
        // dialog comes first, and the settings dialog once locationRationaleShown has been set.
        if (hasLocationPermission()) {
            locationRationaleShown = false;
            ScanPermissionHelper.requestLocationPermission(this);
        } else {
            if (locationRationaleShown) {
                showLocationPermissionDialog();
            } else {
                showLocationPermissionRationale();
            }
        }
    }

    private void showErrorDialog(int titleId, int messageId) {
        // Only one dialog at a time, and none while the screen is finishing or destroyed; it
        // cannot be cancelled, so OK, which opens app settings, is the only way out.
        if (!isFinishing() && !isDestroyed() && (dialog == null || !dialog.isShowing())) {
            dialog = new ThemedMaterialDialog(this)
                    .title(titleId)
                    .content(messageId)
                    .positiveText(R.string.dialog_ok)
                    .cancelable(false)
                    .onPositive((d, which) -> onPermissionSettingsClick(d, which))
                    .show();
        }
    }

    private void onPermissionSettingsClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        AppSettingsNavigator.openAppSettings(this);
    }

    private void addBondedDevices() {
        // A null set is treated as no bonded devices; entries without a name or address are
        // skipped, since handleScanResult drops nameless devices anyway.
        Set<BluetoothDevice> connectedDevices = BleClientHolder.getClient().getBondedDevices();
        if (connectedDevices != null) {
            for (BluetoothDevice device : connectedDevices) {
                String address = device.getAddress();
                String name = device.getName();
                AppLogger.log("bonded device: " + name + "(" + address + ")");
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) continue;

                // Bonded devices are not advertised, so the cached scan record is used instead.
                byte[] scanRecordBytes = scanRecordCache.getScanRecord(address);
                AppLogger.log("Scan Record Bytes: " + JsonUtils.toJsonString(scanRecordBytes));

                // Bonded entries carry a fixed RSSI of -50 instead of a measured value;
                // addedToList true keeps the cached record from being saved again.
                CRPScanDevice bondedDevice = new CRPScanDevice(device, -50, scanRecordBytes);
                handleScanResult(bondedDevice, true);
            }
        }
    }

    private boolean isBluetoothPermissionPermanentlyDenied() {
        if (hasBluetoothPermission()) {
            return false;
        }
        // Not granted, and PermissionUtils reports no rationale to show for these permissions;
        // callers treat this as a permanent denial.
        return !PermissionUtils.shouldShowRationale(this,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    private boolean isLocationPermissionPermanentlyDenied() {
        if (hasLocationPermission()) {
            return false;
        }
        return !PermissionUtils.shouldShowRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static final class MainHandlerScheduler implements DeviceScanSession.Scheduler {
        /**
         * Bound to the main looper, so the session's delayed stop runs on the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void postDelayed(final Runnable runnable, final long delayMs) {
            handler.postDelayed(runnable, delayMs);
        }

        @Override
        public void removeCallbacks(final Runnable runnable) {
            handler.removeCallbacks(runnable);
        }
    }

    private static final class BleScanController implements DeviceScanSession.ScanController {
        @Override
        public boolean startScanning(final CRPScanCallback callback, final long durationMs) {
            return BleClientHolder.getClient().scanDevice(callback, durationMs);
        }

        @Override
        public void cancel() {
            // Cancelling is skipped while Bluetooth is off.
            if (BleClientHolder.getClient().isBluetoothEnable()) {
                BleClientHolder.getClient().cancelScan();
            }
        }
    }

    private boolean hasBluetoothPermission() {
        // Before Android 12 (API 31), BLUETOOTH_SCAN and BLUETOOTH_CONNECT are not runtime
        // permissions, so they count as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return PermissionUtils.hasPermissions(this,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    void onBluetoothPermissionGranted() {
        bluetoothRequested = false;
        bluetoothPermissionDenied = false;
        startScan();
    }

    void ensureBluetoothReady() {
        // Below Android 12 there is no Bluetooth permission to ask for, so scanning begins
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            startScan();
        } else {
            ensureBluetoothPermission();
        }
    }

    void onBluetoothPermissionDenied() {
        bluetoothRequested = false;
        // A denial that can still be asked again closes the screen; a permanent one sets the flag
        // so ensureBluetoothPermission shows the settings dialog instead of requesting again.
        if (isBluetoothPermissionPermanentlyDenied()) {
            bluetoothPermissionDenied = true;
            showBluetoothDisabledDialog();
        } else {
            finish();
        }
    }

    void onBluetoothPermissionNeverAskAgain() {
        bluetoothRequested = false;
        bluetoothPermissionDenied = true;
        showBluetoothDisabledDialog();
    }

    void proceedBluetoothRationale(PermissionCallback callback) {
        callback.proceed();
    }

    void onLocationPermissionRequired() {
        locationRationaleShown = true;
        showLocationPermissionDialog();
    }

    /**
     * A permanent denial leads to the settings dialog; an ordinary denial closes the screen.
     */
    void onLocationPermissionDenied() {
        if (isLocationPermissionPermanentlyDenied()) {
            locationRationaleShown = true;
            showLocationPermissionDialog();
        } else {
            finish();
        }
    }

    /**
     * Not cancelable: Cancel finishes the screen and OK asks the helper for location permission.
     */
    void showLocationPermissionRationale() {
        new MaterialDialog.Builder(this)
                .title(R.string.permission_location_title)
                .content(R.string.permission_location_content)
                .cancelable(false)
                .negativeText(R.string.dialog_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })
                .positiveText(R.string.dialog_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        ScanPermissionHelper.requestLocationPermission(DeviceScanActivity.this);
                    }
                })
                .show();
    }

    void showBluetoothRationale(PermissionCallback callback) {
        AppLogger.log("showRationaleForBluetooth");
        callback.proceed();
    }

    private void showLocationPermissionDialog() {
        showErrorDialog(R.string.permission_location_title, R.string.permission_location_content);
    }

    private void bindDeviceAndFinish(BaseBandModel baseBandModel) {
        // Recovery is marked pending before the band is added and its service started; then the
        // repair screen opens and this one closes.
        GoodixOtaHelper.markRecoveryPending();
        BandManager.addBand(baseBandModel);
        BandServiceManager.startBandService();
        DfuRepairHelper.startRepairActivity(this);
        finish();
    }

}
