/*
 * Builds the settings screen: a RecyclerView whose rows come from UserSettingViewModel, with
 * header views above them for the device (bound or unbound), the login account and, when enabled,
 * smart touch. It subscribes to app-wide LiveData on RingApplication.eventViewModel for
 * connection, bonding, battery, firmware, smart touch and settings events. Most events either ask
 * the view model to rebuild the row list or re-render one header. Two firmware fields are set
 * together and cleared together; a new version either badges the firmware row or opens a
 * non-cancellable upgrade dialog, depending on its type. loadData needs initViewModel to have run
 * first, because it observes viewModel and inflates headers into the binding's RecyclerView.
 */
package com.dravelio.ring.user;

import app.text.GlobalFlags;
import app.text.JsonUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.DensityUtils;
import app.util.NetworkUtil;
import app.util.RapidClickGuard;
import app.util.StatusBarUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;
import com.caltenex.ble.conn.type.CRPReadBookMode;
import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.common.ble.BandConnectionHandler;
import com.dravelio.ring.common.ble.BleClientHolder;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.databinding.FragmentMeBinding;
import com.dravelio.ring.databinding.HeaderDeviceBindBinding;
import com.dravelio.ring.databinding.HeaderDeviceUnbindBinding;
import com.dravelio.ring.databinding.HeaderSmartTouchBinding;
import com.dravelio.ring.databinding.LayoutLoginInfoBinding;
import com.dravelio.ring.user.about.AboutActivity;
import com.dravelio.ring.user.about.WebActivity;
import com.dravelio.ring.user.account.accountManagement.AccountManagementActivity;
import com.dravelio.ring.user.account.login.LoginActivity;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.alarm.AlarmMainActivity;
import com.dravelio.ring.user.camera.GestureCameraActivity;
import com.dravelio.ring.user.customer.CustomerWebActivity;
import com.dravelio.ring.user.device.DeviceScanActivity;
import com.dravelio.ring.user.display.DisplaySettingsActivity;
import com.dravelio.ring.user.findring.FindRingActivity;
import com.dravelio.ring.user.firmware.FirmwareActivity;
import com.dravelio.ring.user.firmware.FirmwareModel;
import com.dravelio.ring.user.firmware.FirmwareModelMapper;
import com.dravelio.ring.user.firmware.FirmwareUpgradeActivity;
import com.dravelio.ring.user.goalsetting.GoalSettingActivity;
import com.dravelio.ring.user.indicatorlight.IndicatorLightActivity;
import com.dravelio.ring.user.othersetting.OtherSettingActivity;
import com.dravelio.ring.user.profile.ProfileActivity;
import com.dravelio.ring.user.profile.privacy.PrivacyDataManagementActivity;
import com.dravelio.ring.user.strava.activity.StravaMainActivity;
import com.dravelio.ring.user.strava.dialog.Toasty;
import com.dravelio.ring.user.touch.GuideActivity;
import com.dravelio.ring.user.touch.SmartTouchModel;
import com.dravelio.ring.user.touch.SmartTouchSelectDialog;
import com.dravelio.ring.user.touch.SmartTouchTipsDialog;
import com.dravelio.ring.user.wechatsport.WeChatSportActivity;

import app.device.VersionUtils;
import app.device.BandManager;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.dialogs.ThemedMaterialDialog;

import logging.AppLogger;

import app.prefs.BatterySettings;
import app.prefs.BandSettings;
import app.prefs.PairingState;
import app.prefs.SmartTouchSettings;
import app.health.timing.ConfigPreferences;
import analytics.Analytics;
import network.NetConfig;

/**
 * Implements OnItemClickListener so the adapter sends row taps to onItemClick, where the row's
 * setting type picks the screen to open.
 */
public class UserSettingFragment extends BaseDbFragment<FragmentMeBinding> implements OnItemClickListener {
    private final UserSettingAdapter adapter = new UserSettingAdapter();
    private HeaderDeviceBindBinding bindHeaderBinding;
    /**
     * Drops taps that follow each other too quickly in onItemClick.
     */
    private final RapidClickGuard clickFilter = new RapidClickGuard();
    /**
     * Battery bar pixels per percent. Zero means not computed yet, and renderBattery fills it in
     * lazily. For example, at a density of 3, 20dp is 60px, so each percent is 0.6px.
     */
    private float batteryUnitWidth = 0f;
    private UserSettingViewModel viewModel;
    private int headerRefCount = 0;
    private LayoutLoginInfoBinding loginInfoBinding;
    /**
     * Set to the same model as newFirmwareModel by renderNewFirmware and nulled with it by
     * clearFirmwareState. getValidFirmwareModel checks this field first, and startFirmwareUpgrade
     * passes it on.
     */
    private FirmwareModel bandFirmwareModel;
    /**
     * Kept so a second upgrade prompt is ignored while one is showing, and so onDestroyView and
     * dismissFirmwareDialog can close it.
     */
    private MaterialDialog firmwareDialog;
    private MaterialDialog removeDeviceDialog;
    /**
     * Null whenever the smart touch header is not in the adapter. renderSmartTouchInfo does
     * nothing while it is null.
     */
    private HeaderSmartTouchBinding smartTouchBinding;
    /**
     * The current smart touch selection. It comes from the saved JSON, the band's smartTouchModel
     * event or the selection dialog. While it is null, the selection dialog observer returns
     * without opening anything.
     */
    private SmartTouchModel smartTouchModel;
    private FirmwareModel newFirmwareModel;

    @Override
    protected void initBinding() {
        //适配导航栏，动态修改rcv的Margin
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext());
        // The cast requires the RecyclerView's layout params to be MarginLayoutParams. setMargins
        // sets all four sides, so any other margin from the layout becomes 0 and only the top one
        // equals the status bar height.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.rcvUserBandOptions.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        binding.rcvUserBandOptions.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // activity.
        viewModel = new ViewModelProvider(this).get(UserSettingViewModel.class);
    }

    @Override
    protected void loadData() {
        // The list is wired before any header is added. Each emission of the row data replaces the
        // adapter's list through setNewInstance, while headers stay in place.
        adapter.setOnItemClickListener(this);
        binding.rcvUserBandOptions.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rcvUserBandOptions.setAdapter(adapter);
        viewModel.getSettingItemsData().observe(getViewLifecycleOwner(), adapter::setNewInstance);
        // The device header goes in first so it takes the first header slot. The login header is
        // appended after it.
        loadBindHeader();
        // The account header follows the device header; a tap opens the account screen when logged in, else login.
        loginInfoBinding = LayoutLoginInfoBinding.inflate(getLayoutInflater(), binding.rcvUserBandOptions, false);
        loginInfoBinding.getRoot().setOnClickListener(v -> startActivity(new Intent(requireActivity(),
                AccountUtil.getLoginInfo().getEmail() != null ? AccountManagementActivity.class : LoginActivity.class)));
        adapter.addHeaderView(loginInfoBinding.getRoot());
        // Observers are registered before the first build, so events posted by renderBoundBand or
        // the build itself are already handled.
        registerEvent();
        onSetupComplete();
        // onResume feeds this LiveData through setLoginInfo, so the header refreshes on every
        // return from the login or account screens.
        viewModel.getLoginInfoData().observe(getViewLifecycleOwner(), this::renderLoginInfo);
    }

    /**
     * When a band is bound, renderBoundBand has already called buildSettingItems from
     * loadBindHeader, so on that path the list is built twice at startup.
     */
    public void onSetupComplete() {
        // Without a bound band nothing else builds the list at the start.
        viewModel.buildSettingItems();
    }

    @Override
    public void onDestroyView() {
        // Both dialogs are closed before the view goes away and nulled, so their isShowing guards
        // start fresh if the view is recreated.
        if (removeDeviceDialog != null) {
            removeDeviceDialog.dismiss();
            removeDeviceDialog = null;
        }
        if (firmwareDialog != null) {
            firmwareDialog.dismiss();
            firmwareDialog = null;
        }
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("UserSetting onResume");
        // 每次页面可见时重新读取固件信息
        renderFirmwareVersion();
        // Pushes the current login into the view model's LiveData, which renderLoginInfo observes.
        viewModel.setLoginInfo(AccountUtil.getLoginInfo());
    }

    // 10: 蓝牙关闭, 2: 已连接, 1: 未连接
    private int getBandConnectState() {
        // Bluetooth being off outranks the connection check, so the method returns 10 even if the
        // handler still reports a connection.
        if (!BleClientHolder.getClient().isBluetoothEnable()) {
            return 10;
        }
        if (BandConnectionHandler.getInstance().isConnected()) {
            return 2;
        }
        return 1;
    }

    /**
     * 注册订阅
     */
    private void registerEvent() {
        viewModel.getCustomerServiceUnreadData().observe(this, hasUnread -> {
            updateCustomerServiceItem(hasUnread);
        });
        //智能触控数据更新时
        viewModel.getSmartTouchData().observe(this, guideList -> {
            // The dialog is only opened when a current selection exists, because that selection is
            // used to pre-check one entry.
            if (smartTouchModel == null) {
                return;
            }
            SmartTouchSelectDialog smartTouchSelectDialog = new SmartTouchSelectDialog(requireContext());
            smartTouchSelectDialog.setOnDoneClickListener(new SmartTouchSelectDialog.OnDoneClickListener() {
                @Override
                public void onDoneClick(SmartTouchModel chosen) {
                    // The choice is saved as JSON first so renderSmartTouch can restore it later.
                    // For READER, the read-book mode is sent to the band before the remote control
                    // type.
                    SmartTouchSettings.setSmartTouchModel(JsonUtils.toJson(chosen));
                    renderSmartTouchInfo(chosen);
                    if (chosen.getTouchType() == CRPRemoteControlType.READER) {
                        BleConnectionManager.getInstance().sendReadBookMode(chosen.getReadBookMode());
                    }
                    BleConnectionManager.getInstance().sendRemoteControlType(chosen.getTouchType());
                }
            });
            // The dialog is shown before its mode and list are set, and a new dialog is built for
            // every emission of this LiveData.
            smartTouchSelectDialog.show();
            // Marks the entry whose touch type matches the current selection as checked. For
            // READER it also copies the saved page-turn mode into that entry. Other entries are
            // left as received.
            for (SmartTouchModel entry : guideList) {
                if (entry.getTouchType() == smartTouchModel.getTouchType()) {
                    entry.setChecked(true);
                    if (smartTouchModel.getTouchType() == CRPRemoteControlType.READER) {
                        entry.setReadBookMode(smartTouchModel.getReadBookMode());
                    }
                }
            }
            smartTouchSelectDialog.setMode(smartTouchModel.getMode());
            smartTouchSelectDialog.setSmartTouchList(guideList);
        });
        RingApplication.eventViewModel.connectState.observe(this, this::onConnectStateChanged);
        RingApplication.eventViewModel.bondedChanged.observe(getViewLifecycleOwner(), this::onBondedChanged);
        // 手环电量更新(公共)
        RingApplication.eventViewModel.batteryLevel.observe(getViewLifecycleOwner(), aInt -> renderBattery((int) aInt));
        RingApplication.eventViewModel.autoUpdate.observe(getViewLifecycleOwner(), this::onAutoUpdateChanged);
        RingApplication.eventViewModel.firmwareInfo.observe(getViewLifecycleOwner(), this::onFirmwareInfoChanged);
        RingApplication.eventViewModel.firmwareCleared.observe(this, this::onFirmwareCleared);
        // Each time the user tab is selected, the band is asked for its battery. The answer comes
        // back through the batteryLevel observer above.
        RingApplication.eventViewModel.tabSelected.observe(getViewLifecycleOwner(), bundle -> {
            if (bundle.getInt("extra_tab_item_id") == R.id.navigation_user) {
                BleConnectionManager.getInstance().queryBattery();
            }
        });

        //智能触控接收
        RingApplication.eventViewModel.smartTouchModel.observe(getViewLifecycleOwner(), this::onSmartTouchLoaded);
        //通知栏数据更新时
        RingApplication.eventViewModel.notificationChanged.observe(getViewLifecycleOwner(), (Observer<Boolean>) aBoolean -> {
            AppLogger.log("xy update notificationList");
            viewModel.buildSettingItems();
        });
        RingApplication.eventViewModel.bandStateChanged.observe(getViewLifecycleOwner(), this::onBandStateChanged);
        RingApplication.eventViewModel.deviceList.observe(getViewLifecycleOwner(), this::onListChanged);
        RingApplication.eventViewModel.settingsChanged.observe(getViewLifecycleOwner(), aBoolean -> {
            viewModel.buildSettingItems();
        });
        RingApplication.eventViewModel.connectionChanged.observe(getViewLifecycleOwner(), integer -> {
            viewModel.buildSettingItems();
        });
    }

    /**
     * Takes the codes from getBandConnectState. Both 2 and 10 post bleRefresh true, which arrives
     * asynchronously through postValue. Any other value, including 1 and 0, shows the connecting
     * text. The text is only written once the bound header has been inflated.
     */
    public void updateConnectState(int connectState) {
        int connectTip;
        switch (connectState) {
            case 2:
                connectTip = R.string.ble_connected;
                RingApplication.eventViewModel.bleRefresh.postValue(true);
                break;
            case 10:
                connectTip = R.string.ble_disable;
                RingApplication.eventViewModel.bleRefresh.postValue(true);
                break;
            default:
                connectTip = R.string.ble_connecting;
                break;
        }
        if (bindHeaderBinding != null) {
            bindHeaderBinding.tvUserDeviceConnectState.setText(connectTip);
        }
    }

    /**
     * The same two guards open each toast method, so nothing is shown after the fragment detaches.
     */
    public void showSendFailToast() {
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
    }

    private boolean isVersionValid(String version) {
        // Passes only when VersionUtils.isSameModel accepts the version against the stored
        // firmware type and band version. Every firmware path runs this check before using a
        // version.
        return VersionUtils.isSameModel(version, BandSettings.getFirmwareType(), BandSettings.getBandVersion());
    }

    private void showSmartTouch(SmartTouchModel smartTouchModel) {
        AppLogger.log("xy initSmartTouch");
        viewModel.updateScreenSize(requireContext());
        // Sets the switch through setCheckedNoEvent rather than setChecked, then shows the touch
        // type row and fills in its text.
        smartTouchBinding.sbtnSmartTouch.setCheckedNoEvent(smartTouchModel.isChecked());
        smartTouchBinding.llHomeUserTouchType.setVisibility(View.VISIBLE);
        renderSmartTouchInfo(smartTouchModel);
    }

    private boolean shouldBlockSmartTouch() {
        // Checks battery before connection and shows a single tips dialog for the first failure.
        // For example, a battery of 5 blocks even while connected, and a battery of 6 with state 1
        // or 10 shows the connect tip.
        if (BatterySettings.getBatteryLevel() <= 5) {
            SmartTouchTipsDialog smartTouchTipsDialog = new SmartTouchTipsDialog(requireContext());
            smartTouchTipsDialog.show();
            smartTouchTipsDialog.setTips(R.string.dialog_device_cant_user_touch_battery_low);
            return true;
        }
        if (getBandConnectState() != 2) {
            SmartTouchTipsDialog smartTouchTipsDialog = new SmartTouchTipsDialog(requireContext());
            smartTouchTipsDialog.show();
            smartTouchTipsDialog.setTips(R.string.dialog_device_touch_connnected);
            return true;
        }
        return false;
    }

    private void showGuideOnFirstOpen() {
        // The default of true makes the guide open on the very first enable. The flag is written
        // false before the guide starts, so later enables skip it.
        if (ConfigPreferences.getInstance().getBoolean("first_open_smart_touch", true)) {
            ConfigPreferences.getInstance().putBoolean("first_open_smart_touch", false);
            openGuideActivity();
        }
    }

    private void onTipsClicked(View view) {
        openGuideActivity();
    }

    private void onSmartTouchCheckChanged(CompoundButton compoundButton, boolean isCheck) {
        // Only enabling is guarded. When it is blocked, no command is sent and the type row is not
        // shown. Disabling always hides the row and sends false.
        if (isCheck) {
            if (shouldBlockSmartTouch()) {
                return;
            }
            showGuideOnFirstOpen();
            // 开启智能触控时先确保已配对
            if (!PairingState.isBonded(BandSettings.getMacAddress())) {
                viewModel.pairDevice(BandSettings.getMacAddress());
            }
            BleConnectionManager.getInstance().sendRemoteControlState(true);
            smartTouchBinding.llHomeUserTouchType.setVisibility(View.VISIBLE);
            viewModel.updateScreenSize(requireContext());
        } else {
            smartTouchBinding.llHomeUserTouchType.setVisibility(View.GONE);
            BleConnectionManager.getInstance().sendRemoteControlState(false);
        }
    }

    private void onTouchTypeClicked(View view) {
        // The built models arrive through the getSmartTouchData observer in registerEvent, which
        // opens the selection dialog. Nothing happens while no selection is known.
        if (smartTouchModel != null) {
            viewModel.buildSmartTouchModels(smartTouchModel.getMode());
        }
    }

    private void renderLoginInfo(UserLoginInfoEntity info) {
        if (loginInfoBinding == null) {
            return;
        }
        // A non-null email counts as logged in, matching the check in the header's click listener.
        // The avatar is reloaded in both cases.
        if (info != null && info.getEmail() != null) {
            loginInfoBinding.tvUserAccount.setText(info.getEmail());
            loginInfoBinding.tvUserNickname.setText(info.getNickname());
            loginInfoBinding.tvLoginHint.setText(getString(R.string.account_manager_manager_title));
        } else {
            loginInfoBinding.tvLoginHint.setText(R.string.account_manager_login_in_title);
            loginInfoBinding.tvUserNickname.setText(R.string.account_manager_register_login_title);
            loginInfoBinding.tvUserAccount.setText(getString(R.string.account_manager_login_header_subtitle));
        }
        AccountUtil.loadAvatar(requireContext(), loginInfoBinding.ivUserAvatar, false);
    }

    private void onFirmwareCleared(Boolean cleared) {
        // The Boolean value is ignored, so any emission clears the firmware state.
        hideFirmwareUpdate();
    }

    private void onSmartTouchLoaded(SmartTouchModel smartTouchModel) {
        AppLogger.log("xy getSmartTouch");
        // While is_smart_touch_off is true, updates from the band are dropped entirely and the
        // field is not touched.
        boolean isRemovePair = ConfigPreferences.getInstance().getBoolean("is_smart_touch_off", false);
        AppLogger.log("xy isRemovePair = " + isRemovePair);
        if (isRemovePair) {
            AppLogger.log("xy !BandSmartTouchProvider.hasSmartTouch()");
            return;
        }
        this.smartTouchModel = smartTouchModel;
        if (smartTouchBinding == null) {
            // renderSmartTouch reloads the model from saved JSON and may overwrite the field. The
            // line after it re-applies the received model, which sets the field again. If
            // renderSmartTouch returns without inflating the header, renderSmartTouchInfo returns
            // early.
            renderSmartTouch();
        }
        renderSmartTouchInfo(smartTouchModel);
    }

    private void onBandStateChanged(Boolean isChanged) {
        viewModel.buildSettingItems();
    }

    private void onListChanged(List list) {
        viewModel.buildSettingItems();
    }

    private void onConnectStateChanged(Integer connectState) {
        // State 0 also falls under the next check, so it both rebuilds the list and clears
        // GlobalFlags. The header text and battery are refreshed for every state.
        if (connectState == 0) {
            viewModel.buildSettingItems();
        }
        if (connectState != 2) {
            GlobalFlags.setEnabled(false);
        }
        refreshBandState();
    }

    private void onBondedChanged(Boolean bonded) {
        // On bonding, old firmware state is cleared before the bound header is drawn. On
        // unbonding, any upgrade dialog is closed, and the unbind header also removes the smart
        // touch header.
        if (bonded) {
            clearFirmwareState();
            renderBoundBand();
        } else {
            hideFirmwareUpdate();
            addUnbindHeader();
            viewModel.buildSettingItems();
        }
    }

    private void onAutoUpdateChanged(Boolean autoUpdate) {
        // Only a false value triggers a refresh. True leaves the header as it is.
        if (!autoUpdate) {
            refreshBandState();
        }
    }

    private void onFirmwareInfoChanged(CRPFirmwareVersionInfo versionInfo) {
        // Unlike renderFirmwareVersion, a null or mismatched version here actively clears any
        // shown update.
        if (versionInfo == null || !isVersionValid(versionInfo.getVersion())) {
            hideFirmwareUpdate();
            return;
        }
        renderNewFirmware(FirmwareModelMapper.toFirmwareModel(versionInfo));
    }

    private void onRemoveDeviceClicked(View view) {
        showRemoveDeviceDialog();
        Analytics.getInstance().logEvent("Click_Remove_Device");
    }

    private void onAddDeviceClicked(View view) {
        startActivity(DeviceScanActivity.getCallingIntent(requireActivity()));
        Analytics.getInstance().logEvent("Click_Add_Device");
    }

    private void onFirmwareUpgradeConfirmed(MaterialDialog dialog, DialogAction dialogAction) {
        // The dialog button does not start the upgrade directly. It runs the connection, battery
        // and network checks first.
        checkFirmwareUpgrade();
    }

    private void onRemoveDeviceConfirmed(MaterialDialog dialog, DialogAction dialogAction) {
        Context context = getContext();
        if (context == null || !isAdded()) {
            return;
        }
        // The band is unbound, the firmware models and badge are cleared, and the rows are
        // rebuilt.
        BandManager.unbindBand(context);
        clearFirmwareState();
        viewModel.buildSettingItems();
    }

    /**
     * Clears only the models and the badge. hideFirmwareUpdate adds closing the dialog.
     */
    private void clearFirmwareState() {
        bandFirmwareModel = null;
        newFirmwareModel = null;
        updateFirmwareItem(false);
    }

    private FirmwareModel getValidFirmwareModel() {
        // Both fields are assigned together, so this normally picks the same model either way. It
        // returns null when neither is set or the version check fails. The FIRMWARE row then opens
        // FirmwareActivity with a null model.
        FirmwareModel firmwareModel = bandFirmwareModel != null ? bandFirmwareModel : newFirmwareModel;
        if (firmwareModel == null || !isVersionValid(firmwareModel.getVersion())) {
            return null;
        }
        return firmwareModel;
    }

    private void updateBatteryView(int battery) {
        // A negative level means charging and shows a full-width charging image with no text.
        // Levels over 100 are clamped, so 150 draws like 100. While disconnected, grey drawables
        // replace the bar, the text is hidden, and the width is left as it was.
        int displayBattery = battery;
        boolean isCharging = false;
        if (battery < 0) {
            isCharging = true;
            displayBattery = 1;
        } else if (100 < battery) {
            displayBattery = 100;
        }
        if (BandConnectionHandler.getInstance().isConnected()) {
            bindHeaderBinding.rlUserBandBattery.setBackgroundResource(R.drawable.ic_battery_0);
            if (isCharging) {
                bindHeaderBinding.ivUserDeviceBattery.setBackgroundResource(R.drawable.ic_battery_charging);
                bindHeaderBinding.tvUserDeviceBattery.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = bindHeaderBinding.ivUserDeviceBattery.getLayoutParams();
                layoutParams.width = (int) (100 * batteryUnitWidth);
                bindHeaderBinding.ivUserDeviceBattery.setLayoutParams(layoutParams);
            } else if (displayBattery <= 0) {
                bindHeaderBinding.tvUserDeviceBattery.setVisibility(View.GONE);
            } else {
                bindHeaderBinding.ivUserDeviceBattery.setBackgroundResource(R.drawable.ic_battery_1);
                bindHeaderBinding.tvUserDeviceBattery.setText(displayBattery + getString(R.string.percent_unit));
                bindHeaderBinding.tvUserDeviceBattery.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = bindHeaderBinding.ivUserDeviceBattery.getLayoutParams();
                // For example, 40 percent at 0.6px per unit gives a 24px bar.
                layoutParams.width = (int) (displayBattery * batteryUnitWidth);
                bindHeaderBinding.ivUserDeviceBattery.setLayoutParams(layoutParams);
            }
        } else {
            bindHeaderBinding.rlUserBandBattery.setBackgroundResource(R.drawable.ic_battery_d_0);
            bindHeaderBinding.ivUserDeviceBattery.setBackgroundResource(R.drawable.ic_battery_d_1);
            bindHeaderBinding.tvUserDeviceBattery.setVisibility(View.GONE);
        }
    }

    private void renderBoundBand() {
        // The model comes from BandModelManager, not from the bound flag in BandSettings that
        // loadBindHeader checks.
        BaseBandModel baseBandInfoModel = BandModelManager.getInstance().getBandModel();
        if (baseBandInfoModel == null) {
            // 已认为设备绑定，但无法读到绑定信息
            AppLogger.log("bound band model unavailable, keep current binding");
            addUnbindHeader();
            return;
        }

        // The order matters: the header must exist before its views are filled and before
        // refreshBandState writes the connection text and battery.
        addBoundHeader();
        bindHeaderBinding.tvUserDeviceName.setText(baseBandInfoModel.getBroadcastName());
        bindHeaderBinding.tvUserDeviceAddress.setText(baseBandInfoModel.getAddress());
        baseBandInfoModel.setBandSnapshot(bindHeaderBinding.ivUserDeviceScreenshot, baseBandInfoModel.getColor());
        viewModel.buildSettingItems();
        refreshBandState();
        if (SmartTouchSettings.isSmartTouch()) {
            renderSmartTouch();
        }
        // The band's reply comes back through the smartTouchModel event and is handled by
        // onSmartTouchLoaded.
        viewModel.querySmartTouch();
    }

    private void renderBattery(int battery) {
        // Returns until addBoundHeader has inflated the bound header, since updateBatteryView
        // writes its views without checking.
        if (bindHeaderBinding == null) {
            return;
        }
        if (batteryUnitWidth <= 0) {
            // 电池背景宽度20dp对应100%
            batteryUnitWidth = DensityUtils.dp2px(requireActivity(), 20f) / 100f;
            updateBatteryView(battery);
        } else {
            updateBatteryView(battery);
        }
    }

    private void updateCustomerServiceItem(boolean isUnread) {
        // Adapter positions count header views, so the data index is offset by
        // getHeaderLayoutCount. For example, with 3 headers, data index 2 is adapter position 5.
        // Only the first matching row is updated, and nothing happens if the row is absent.
        List<UserItemModel> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            UserItemModel item = items.get(i);
            if (item.getSettingType() == UserItemModel.SettingType.CUSTOMER_SERVICE) {
                item.setBadgeVisible(isUnread);
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            }
        }
    }

    private void updateFirmwareItem(boolean firmwareUpdate) {
        // Uses the same header offset as updateCustomerServiceItem. A list without a FIRMWARE row
        // is left unchanged.
        List<UserItemModel> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            UserItemModel item = items.get(i);
            if (item.getSettingType() == UserItemModel.SettingType.FIRMWARE) {
                item.setBadgeVisible(firmwareUpdate);
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            }
        }
    }

    private void showFirmwareUpgradeDialog(String versionName, String changeLog) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (firmwareDialog != null && firmwareDialog.isShowing()) {
            return;
        }
        // Back and outside taps cannot close this dialog. The positive button or
        // dismissFirmwareDialog closes it.
        firmwareDialog = new MaterialDialog.Builder(requireActivity())
                .title(versionName)
                .content(changeLog)
                .positiveText(R.string.firmware_upgrade_title)
                .onPositive(this::onFirmwareUpgradeConfirmed)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    private void showRemoveDeviceDialog() {
        Context context = getContext();
        if (context == null || !isAdded()) {
            return;
        }
        if (removeDeviceDialog != null && removeDeviceDialog.isShowing()) {
            return;
        }
        // The negative button closes the dialog without any action. Only the positive one unbinds.
        removeDeviceDialog = new ThemedMaterialDialog(context)
                .title(R.string.device_bound_remove_watch_hint)
                .positiveText(R.string.tip_remove_device)
                .onPositive(this::onRemoveDeviceConfirmed)
                .negativeText(R.string.dialog_cancel)
                .show();
    }

    public void loadBindHeader() {
        if (BandSettings.isBandBound()) {
            renderBoundBand();
        } else {
            addUnbindHeader();
        }
        // headerRefCount goes up after the device header is placed.
        headerRefCount++;
    }

    public void hideFirmwareUpdate() {
        clearFirmwareState();
        dismissFirmwareDialog();
    }

    public void renderNewFirmware(FirmwareModel firmwareModel) {
        // Both fields are set before branching so later taps can read them. Type 0 only badges the
        // firmware row, and type 2 opens the dialog titled with the version. Any other type, for
        // example 1, calls hideFirmwareUpdate, which nulls the models just set.
        if (firmwareModel == null || !isVersionValid(firmwareModel.getVersion())) {
            hideFirmwareUpdate();
            return;
        }
        bandFirmwareModel = firmwareModel;
        newFirmwareModel = firmwareModel;
        AppLogger.log("renderBandNewFirmwareVersion newBandFirmwareModel: " + JsonUtils.toJson(firmwareModel));
        int firmwareType = firmwareModel.getType();
        if (firmwareType == 0) {
            updateFirmwareItem(true);
            return;
        }
        if (firmwareType == 2) {
            showFirmwareUpgradeDialog(firmwareModel.getVersion(), firmwareModel.getChangeNote());
            return;
        }
        hideFirmwareUpdate();
    }

    public void renderFirmwareVersion() {
        // Reads the cached LiveData value directly. A null or mismatched value returns without
        // touching the current firmware state.
        CRPFirmwareVersionInfo firmwareModel = RingApplication.eventViewModel.firmwareInfo.getValue();
        if (firmwareModel == null || !isVersionValid(firmwareModel.getVersion())) {
            return;
        }
        AppLogger.log("renderFirmwareVersion CRPFirmwareVersionInfo: " + firmwareModel);
        FirmwareModel model = FirmwareModelMapper.toFirmwareModel(firmwareModel);
        renderNewFirmware(model);
    }

    public void renderSmartTouch() {
        AppLogger.log("xy renderSmartTouch");
        String json = SmartTouchSettings.getSmartTouchModel();
        smartTouchModel = JsonUtils.fromJsonSafe(json, SmartTouchModel.class);
        // Stops only when there is no saved model and smart touch is disabled. If it is enabled
        // but no model could be read, the header is inflated but showSmartTouch is not called.
        if (smartTouchModel == null && !SmartTouchSettings.isSmartTouch()) {
            AppLogger.log("xy smartTouchModel == null");
            AppLogger.log("xy json == " + json);
            return;
        }
        inflateSmartTouchHeader();
        if (smartTouchModel != null && smartTouchModel.isChecked()) {
            showSmartTouch(smartTouchModel);
        }
    }

    private void inflateSmartTouchHeader() {
        // At most one smart touch header exists. Its listeners are wired only when it is first
        // inflated.
        if (smartTouchBinding != null) {
            return;
        }
        smartTouchBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_smart_touch, binding.rcvUserBandOptions, false);
        headerRefCount++;
        smartTouchBinding.ivHomeUserTips.setOnClickListener(this::onTipsClicked);
        smartTouchBinding.sbtnSmartTouch.setOnCheckedChangeListener(this::onSmartTouchCheckChanged);
        smartTouchBinding.llHomeUserTouchType.setOnClickListener(this::onTouchTypeClicked);
        adapter.addHeaderView(smartTouchBinding.getRoot());
    }

    private void openGuideActivity() {
        Intent intent = new Intent(requireActivity(), GuideActivity.class);
        // Both the first enable and the tips icon open the guide with guide_mode 1.
        intent.putExtra("guide_mode", 1);
        startActivity(intent);
    }

    public void renderSmartTouchInfo(SmartTouchModel smartTouchModel) {
        if (smartTouchModel == null || smartTouchBinding == null) {
            return;
        }
        AppLogger.log("renderSmartTouchInfo smartTouchModel: " + smartTouchModel.toString());
        // Whatever is rendered becomes the current selection. Mode 0 and mode 1 set the title, and
        // any other mode leaves it unchanged.
        this.smartTouchModel = smartTouchModel;
        smartTouchBinding.tvHomeUserTouchType.setText(smartTouchModel.getName());
        if (smartTouchModel.getMode() == 0) {
            smartTouchBinding.tvHomeUserTouch.setText(R.string.touch_control_title);
        } else if (smartTouchModel.getMode() == 1) {
            smartTouchBinding.tvHomeUserTouch.setText(R.string.tap_motion_title);
        }
        if (smartTouchModel.getTouchType() == CRPRemoteControlType.READER) {
            if (smartTouchModel.getReadBookMode() == CRPReadBookMode.PAGE_UP_DOWN) {
                // For example, mode 1 with a horizontal page-turn mode shows the swipe-right text,
                // and mode 0 with PAGE_UP_DOWN shows slide up and down.
                int code = smartTouchModel.getMode() == 0 ? R.string.touch_control_slide_up_and_down : R.string.tap_motion_swipe_down;
                smartTouchBinding.tvHomeUserTouchActive.setText(code);
            } else {
                int code = smartTouchModel.getMode() == 0 ? R.string.touch_control_slide_left_and_right : R.string.tap_motion_swipe_right;
                smartTouchBinding.tvHomeUserTouchActive.setText(code);
            }
        } else {
            smartTouchBinding.tvHomeUserTouchActive.setText(smartTouchModel.getActive());
        }
    }

    public void removeSmartTouchHeader() {
        // The counter drops even when no header is present. Nulling the model makes the selection
        // dialog observer return until a new model arrives.
        headerRefCount--;
        if (smartTouchBinding != null) {
            adapter.removeHeaderView(smartTouchBinding.getRoot());
            smartTouchModel = null;
            smartTouchBinding = null;
        }
    }

    private void dismissFirmwareDialog() {
        if (firmwareDialog != null) {
            firmwareDialog.dismiss();
            firmwareDialog = null;
        }
    }

    private void checkFirmwareUpgrade() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // Checks run as connection, then battery, then network, and only the first failure's toast
        // is shown.
        if (!BandConnectionHandler.getInstance().isConnected()) {
            showSendFailToast();
            return;
        }
        if (BatterySettings.isBatteryLow()) {
            showLowBatteryToast();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(requireActivity())) {
            showNetDisconnectedToast();
            return;
        }
        startFirmwareUpgrade();
    }

    public void showLowBatteryToast() {
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Toasty.showLong(requireActivity(), getString(R.string.measure_low_battery_hint));
    }

    public void showNetDisconnectedToast() {
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Toasty.showLong(requireActivity(), getString(R.string.net_disconnected));
    }

    public void startFirmwareUpgrade() {
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Passes bandFirmwareModel, which renderNewFirmware set before the dialog that led here
        // was shown.
        startActivity(FirmwareUpgradeActivity.createIntent(requireActivity(), bandFirmwareModel, true));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that follow each other too quickly are dropped before the row is looked up.
        if (clickFilter.isRapidClick()) { // 防抖
            return;
        }
        // The adapter parameter hides the field. position is used directly as an index into
        // getData().
        List<UserItemModel> items = adapter.getData();
        UserItemModel item = items.get(position);
        // Setting types with no case here do nothing when tapped.
        switch (item.getSettingType()) {
            case ABOUT:
                startActivity(new Intent(requireActivity(), AboutActivity.class));
                break;
            case FIRMWARE:
                FirmwareModel firmwareModel = getValidFirmwareModel();
                AppLogger.log("startActivity FIRMWARE firmwareModel: " + JsonUtils.toJson(firmwareModel));
                startActivity(FirmwareActivity.createIntent(requireActivity(), firmwareModel, false));
                break;
            case PROFILE:
                startActivity(ProfileActivity.createIntent(requireActivity(), false));
                break;
            case GOAL:
                startActivity(new Intent(requireActivity(), GoalSettingActivity.class));
                break;
            case OTHERS:
                startActivity(new Intent(requireActivity(), OtherSettingActivity.class));
                break;
            case INDICATOR_LIGHT:
                startActivity(new Intent(requireActivity(), IndicatorLightActivity.class));
                break;
            case WECHART_SPORT:
                startActivity(new Intent(requireActivity(), WeChatSportActivity.class));
                break;
            case PERSONAL_DATA_MANAGEMENT:
                startActivity(PrivacyDataManagementActivity.getCallingIntent(requireActivity()));
                break;
            case CUSTOMER_SERVICE:
                startActivity(CustomerWebActivity.createIntent(getContext(), NetConfig.url("https://support.example")));
                break;
            case GESTURE_CAMERA:
                startActivity(new Intent(getContext(), GestureCameraActivity.class));
                break;
            case STRAVA:
                startActivity(new Intent(getContext(), StravaMainActivity.class));
                break;
            case ALARM:
                startActivity(new Intent(getContext(), AlarmMainActivity.class));
                break;
            case SEARCH_RING:
                startActivity(new Intent(getContext(), FindRingActivity.class));
                break;
            case DISPLAY_SETTING:
                startActivity(new Intent(requireActivity(), DisplaySettingsActivity.class));
                break;
            case DEVICE_USER_GUIDE:
                startActivity(WebActivity.newIntent(getContext(), getString(R.string.user_guide_title), NetConfig.url("https://cdn.example/guide/user-guide.html")));
                break;
        }
    }

    public void addUnbindHeader() {
        // A new unbind header is inflated on each call and placed in the first header slot. The
        // smart touch header is removed with it.
        HeaderDeviceUnbindBinding unBindHeader = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_device_unbind, binding.rcvUserBandOptions, false);
        unBindHeader.btnBoundDevice.setOnClickListener(this::onAddDeviceClicked);
        adapter.setHeaderView(unBindHeader.getRoot());
        removeSmartTouchHeader();
    }

    public void addBoundHeader() {
        // The bound header is inflated once and reused, while its remove button listener is set
        // again on each call.
        if (bindHeaderBinding == null) {
            bindHeaderBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_device_bind, binding.rcvUserBandOptions, false);
        }
        bindHeaderBinding.btnUserRemoveDevice.setOnClickListener(this::onRemoveDeviceClicked);
        adapter.setHeaderView(bindHeaderBinding.getRoot());
    }

    public void refreshBandState() {
        // Both the connection text and the battery come from stored and live state, not from event
        // values.
        updateConnectState(getBandConnectState());
        renderBattery(BatterySettings.getBatteryLevel());
    }
}
