/*
 * Drives the ring's settings screen. It lays out the collapsing toolbar, shows or hides rows by
 * device capability and connection state, and turns switch toggles and list-dialog picks into
 * view-model updates and Bluetooth commands. Data reaches the screen from two sources: app-wide
 * events on RingApplication.eventViewModel (battery, connection, band-reported switch states,
 * range, vibration) and LiveData in OtherSettingViewModel, which initBinding and loadData seed
 * from stored preferences, the heart-rate-alert DAO and refresh calls. Switches are updated with
 * setCheckedNoEvent, so data-driven changes never fire the toggle listeners. Once the user flips
 * certain switches, per-switch flags make later band events for them be ignored. Power-off goes
 * through a confirm dialog and the view model, then a result event picks a success or failure
 * dialog.
 */
package com.dravelio.ring.user.othersetting;

import app.text.Vibrations;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caltenex.ble.conn.type.CRPRFPower;
import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarDbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.ble.manager.BleMeasurementManager;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.common.db.entity.HeartRateAlertEntity;
import com.dravelio.ring.databinding.ActivityOtherBinding;
import com.dravelio.ring.user.alarm.AlarmMainActivity;
import com.dravelio.ring.user.sos.SOSActivity;
import com.dravelio.ring.user.strava.dialog.CustomConfirmDialog;

import analytics.Analytics;

import app.db.proxy.HeartRateAlertDao;
import app.dialogs.MaxHrSelectDialog;
import app.dialogs.UnitFormatSelectDialog;
import app.prefs.AlarmSettings;
import app.prefs.BloodOxygenSettings;
import app.prefs.BluetoothRange;
import app.prefs.LowBatteryReminder;
import app.prefs.HeightOptions;
import app.prefs.MeasurementSystemSettings;
import app.prefs.MenstrualCycleSettings;
import app.prefs.SedentarySettings;
import app.prefs.SosSettings;
import app.prefs.TemperatureUnit;
import app.prefs.VibrationSettings;

import calendar2.CalendarPermissionHelper;

import java.util.List;

import logging.AppLogger;

/**
 * Holds per-switch user-set flags, the last reported battery level and a power-off latch, all read
 * by the event handlers below.
 */
public class OtherSettingActivity extends BaseGrayStatusBarDbActivity<ActivityOtherBinding> {
    //保存提醒活动开关状态
    private boolean reminderToMoveUserSet = false;
    //保存心率提醒开关状态
    private boolean heartRateAlertUserSet = false;
    //保存自动血氧开关状态
    private boolean bloodOxygenUserSet = false;
    //是否进行了关机操作
    private boolean powerOffDone = false;
    /**
     * Last value from batteryLevelEvent. It starts at 0, so the power-off row and command stay
     * allowed until an event reports a level above 100.
     */
    private int batteryLevel = 0;
    /**
     * Set in loadData from BandModelManager and may be null; in that case the reminder-to-move row
     * keeps its layout visibility.
     */
    BaseBandModel bandModel;
    OtherSettingViewModel viewModel;
    /**
     * Holds the calendar-permission dialog shown when the menstrual-cycle switch is flipped
     * without permission.
     */
    private MaterialDialog permissionDialog;

    @Override
    protected void setActionBar() {
        // Ties the app bar's collapse offset to the collapsed and expanded title views.
        AppBarLinkage appBarLinkage = new AppBarLinkage(binding.barTitle.appbar);
        appBarLinkage.bindOffsetListener(binding.barTitle.tvTitle, binding.barTitle.tvExpandedTitle);
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.ivTitleBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Called at setup and again on every stressFullDayEvent, so the row stays hidden whatever
     * value the event carries.
     */
    private void hideStressFullDayRow() {
        binding.rlStressFullDay.setVisibility(View.GONE);
    }

    private void updateReminderToMoveSwitch(Boolean checked) {
        // The NoEvent variant keeps the toggle listener from firing, so a refresh from data never
        // writes back to the view model or sets reminderToMoveUserSet.
        binding.sbtnReminderToMove.setCheckedNoEvent(checked);
    }

    private void updateHeartRateAlertSwitch(HeartRateAlertEntity entity) {
        // A null entity, meaning nothing is stored in the DAO, leaves the switch as it is.
        if (entity != null) {
            binding.sbtnHeartRateAlert.setCheckedNoEvent(entity.getEnable());
        }
    }

    private void updateLowBatterySwitch(Boolean checked) {
        binding.sbtnLowBatteryRemider.setCheckedNoEvent(checked);
    }

    private void updateMenstrualCycleSwitch(Boolean checked) {
        binding.sbtnMenstrualCycle.setCheckedNoEvent(checked);
    }

    private void updateBloodOxygenSleepSwitch(Integer interval) {
        // Any nonzero interval shows as on and 0 as off, matching the 12 or 0 that
        // onBloodOxygenSleepToggled writes.
        if (interval == 0) {
            binding.sbtnBloodOxygenSleep.setCheckedNoEvent(false);
        } else {
            binding.sbtnBloodOxygenSleep.setCheckedNoEvent(true);
        }
    }

    private void updateUnitFormatText(String unitSystemName) {
        binding.tvUnitFormat.setText(unitSystemName);
    }

    private void updateTempUnitFormatText(String temperatureSystemName) {
        binding.tvTempUnitFormat.setText(temperatureSystemName);
    }

    private void updateBluetoothRangeText(String bluetoothRangeName) {
        binding.tvBluetoothTransmissionRange.setText(bluetoothRangeName);
    }

    private void updateVibrationIntensityText(String vibrationIntensityName) {
        binding.tvVibrationIntensity.setText(vibrationIntensityName);
    }

    private void updateBluetoothRangeVisibility() {
        // Only hides the row; when a range is supported, the row keeps whatever visibility the
        // layout gives it.
        if (!BluetoothRange.hasBtRange()) {
            binding.rlBluetoothTransmissionRange.setVisibility(View.GONE);
        }
    }

    private void updateOptionVisibility() {
        if (VibrationSettings.hasVibrationIntensity()) {
            binding.rlVibrationIntensity.setVisibility(View.VISIBLE);
        } else {
            binding.rlVibrationIntensity.setVisibility(View.GONE);
        }
        // The alarm row needs both a live connection and alarm support. Example: connected but
        // alarm disabled hides it.
        if (BleConnectionManager.getInstance().isConnected() && AlarmSettings.isAlarmEnabled()) {
            binding.llAlarm.setVisibility(View.VISIBLE);
        } else {
            binding.llAlarm.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 1 is the only value that shows the sleep blood-oxygen row and sets its texts; 2 and
     * every other value hide it.
     */
    private void updateBloodOxygenSleepVisibility(int sleepBloodOxygenMode) {
        switch (sleepBloodOxygenMode) {
            default:
                binding.rlBloodOxygenSleep.setVisibility(View.GONE);
                break;
            case 1:
                binding.rlBloodOxygenSleep.setVisibility(View.VISIBLE);
                binding.tvBloodOxygenSleep.setText(R.string.sleep_blood_oxygen_title);
                binding.tvBloodOxygenSleepMessage.setText(R.string.other_settings_sleep_bloox_oxyen_desc);
                break;
            case 2:
                binding.rlBloodOxygenSleep.setVisibility(View.GONE);
                break;
        }
    }

    private void updateSosVisibility() {
        // Only shows the row, never hides it, so an unsupported device keeps the layout's
        // visibility.
        if (SosSettings.isSosSupported()) {
            binding.rlSos.setVisibility(View.VISIBLE);
        }
    }

    private void onBloodOxygenSleepModeChanged(Integer sleepBloodOxygenMode) {
        updateBloodOxygenSleepVisibility(sleepBloodOxygenMode);
    }

    /**
     * Example: state 2 with batteryLevel 80 shows the power-off row; state 2 with a level above
     * 100, or any other state, hides it.
     */
    private void onPowerOffStateChanged(Integer connectState) {
        //连接状态为2时才显示关机选项，为0时隐藏闹钟
        if (connectState == 2 && batteryLevel <= 100) {
            binding.llRingPowerOff.setVisibility(View.VISIBLE);
        } else {
            binding.llRingPowerOff.setVisibility(View.GONE);
        }
        // Disconnection also hides the alarm row. In this screen that row is only made visible by
        // updateOptionVisibility, which runs once in initBinding.
        if (connectState == 0) {
            binding.llAlarm.setVisibility(View.GONE);
        }
    }

    private void onHeartRateAlertChanged(HeartRateAlertEntity heartRateAlertEntity) {
        // Band reports are ignored once the user has toggled the switch here. Otherwise the entity
        // goes into the view model, whose observer from bindSwitchListeners updates the switch.
        if (!heartRateAlertUserSet) {
            viewModel.getHeartRateAlert().setValue(heartRateAlertEntity);
        }
    }

    private void onBloodOxygenSleepChanged(Boolean bloodOxygenSleep) {
        // Same user-set rule, but the switch is set directly rather than through the view model's
        // interval.
        if (!bloodOxygenUserSet) {
            binding.sbtnBloodOxygenSleep.setCheckedNoEvent(bloodOxygenSleep);
        }
    }


    /**
     * Ignored after the user's own toggle, so a later band value cannot undo the user's choice on
     * this screen.
     */
    private void onReminderToMoveChanged(Boolean enable) {
        if (!reminderToMoveUserSet) {
            binding.sbtnReminderToMove.setCheckedNoEvent(enable);
        }
    }

    private void onStressFullDayVisibilityChanged(Integer value) {
        hideStressFullDayRow();
    }

    private void onBatteryLevelChanged(Integer batteryEvent) {
        // Unboxed into the int field that onPowerOffStateChanged and onPowerOffConfirmed compare
        // against 100.
        batteryLevel = batteryEvent;
    }

    private void onBluetoothRangeIndexChanged(Integer btIndex) {
        AppLogger.log("bluetoothTransmissionRangeData  index :" + btIndex);
        // The index is used directly as a position in the range string array, so it must lie
        // within that array's bounds.
        String[] bluetoothTransmissionRangeArray = getResources()
                .getStringArray(R.array.bluetooth_transmission_range);
        binding.tvBluetoothTransmissionRange.setText(bluetoothTransmissionRangeArray[btIndex]);
    }

    private void onVibrationIntensityChanged(Integer intensityIndex) {
        AppLogger.log("vibrationIntensityChangeEvent  index :" + intensityIndex);
        // Same bounds rule, applied to the vibration intensity array.
        String[] vibrationIntensityRangeArray = getResources().getStringArray(R.array.vibration_intensity_range);
        binding.tvVibrationIntensity.setText(vibrationIntensityRangeArray[intensityIndex]);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().logEvent("OtherSettingActivity");
    }

    private WindowInsetsCompat applyWindowInsets(int initialLeft, int initialTop, int initialRight,
                                                 int initialBottom, View view, WindowInsetsCompat insets) {
        // Only the status-bar top inset is added; left, right and bottom keep the initial padding.
        // Example: initial top 8 and a 24 px status bar give top padding 32 on every pass, because
        // it is computed from the captured value.
        Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        binding.barTitle.appbar.setPadding(initialLeft, initialTop + statusBarInsets.top, initialRight,
                initialBottom);
        return insets;
    }

    private void setTitle() {
        binding.barTitle.tvTitle.setText(R.string.other_settings_title);
        binding.barTitle.tvExpandedTitle.setText(R.string.other_settings_title);
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    private void applyToolbarInsets() {
        // Padding is read once, before the listener exists, so repeated inset passes never add
        // onto earlier ones.
        int initialLeft = binding.barTitle.appbar.getPaddingLeft();
        int initialTop = binding.barTitle.appbar.getPaddingTop();
        int initialRight = binding.barTitle.appbar.getPaddingRight();
        int initialBottom = binding.barTitle.appbar.getPaddingBottom();
        // The app bar, toolbar layout and toolbar all get the main_bg_ff color that
        // getStatusBarColor also returns.
        int toolbarBackgroundColor = ContextCompat.getColor(this, R.color.main_bg_ff);
        binding.barTitle.appbar.setBackgroundColor(toolbarBackgroundColor);
        binding.barTitle.toolbarLayout.setBackgroundColor(toolbarBackgroundColor);
        binding.barTitle.toolbar.setBackgroundColor(toolbarBackgroundColor);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) ->
                applyWindowInsets(initialLeft, initialTop, initialRight, initialBottom, view, insets));
        // Asks for a new inset pass so the listener runs even if insets were dispatched before it
        // was attached.
        ViewCompat.requestApplyInsets(binding.getRoot());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_other;
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.main_bg_ff);
    }

    /**
     * Visibility is first settled from stored capabilities, then event and view-model observers
     * are attached, refresh calls follow, and switch listeners are bound last.
     */
    @Override
    protected void initBinding() {
        setActionBar();
        setTitle();
        applyToolbarInsets();
        updateBloodOxygenSleepVisibility(BloodOxygenSettings.getSupportBloodOxygenType());
        updateBluetoothRangeVisibility();
        updateOptionVisibility();
        hideStressFullDayRow();
        //设置View模型（给绑定）
        binding.setViewModel(viewModel);
        /**订阅修改事件，通知修改数据到界面**/
        RingApplication.eventViewModel.batteryLevelEvent.observeEvent(this, this::onBatteryLevelChanged);
        RingApplication.eventViewModel.heartRateAlertEvent.observe(this, this::onHeartRateAlertChanged);
        RingApplication.eventViewModel.reminderToMoveEvent.observe(this, this::onReminderToMoveChanged);
        RingApplication.eventViewModel.bloodOxygenSleepEvent.observe(this, this::onBloodOxygenSleepChanged);
        //观察连接状态
        RingApplication.eventViewModel.connectionStateEvent.observeEvent(this, this::onPowerOffStateChanged);
        RingApplication.eventViewModel.powerOffResultEvent.observe(this, this::onPowerOffResult);
        //蓝牙传输范围
        RingApplication.eventViewModel.bluetoothRangeEvent.observe(this, this::onBluetoothRangeIndexChanged);
        //震动强度变化的时候
        RingApplication.eventViewModel.vibrationIntensityEvent.observe(this, this::onVibrationIntensityChanged);
        //全天压力可见性
        RingApplication.eventViewModel.stressFullDayEvent.observe(this, this::onStressFullDayVisibilityChanged);
        // The event value is cast, so it must carry an Integer or the cast throws
        // ClassCastException.
        RingApplication.eventViewModel.bloodOxygenSupportType.observe(this, o -> onBloodOxygenSleepModeChanged((Integer) o));


        //单位显示，设置到界面
        viewModel.getUnitSystem().observe(this, this::updateUnitFormatText);
        //温度显示，设置到界面
        viewModel.getTemperatureSystem().observe(this, this::updateTempUnitFormatText);
        //蓝牙传输范围显示，设置到界面
        viewModel.getRfPower().observe(this, this::updateBluetoothRangeText);
        //月经周期提醒开关
        viewModel.getNotificationSwitch().observe(this, this::updateMenstrualCycleSwitch);
        //震动强度
        viewModel.getVibrationIntensity().observe(this, this::updateVibrationIntensityText);

        //订阅数据
        viewModel.refreshUnitSystem();
        viewModel.refreshTemperatureSystem();
        viewModel.refreshRfPower();
        viewModel.refreshNotificationSwitch();
        viewModel.refreshVibrationIntensity();
        // Also observes the LiveData values that loadData seeds, so those switches follow both
        // stored settings and later band events.
        bindSwitchListeners();
    }

    @Override
    protected void initViewModel() {
        // viewModel must be set before initBinding or loadData use it; both dereference it.
        viewModel = getViewModelProvider().get(OtherSettingViewModel.class);
    }

    @Override
    protected void loadData() {
        // Click handlers are bound first. The two queries that follow only send requests to the
        // band, and nothing here waits for a reply.
        bindUnitClicks();
        bindMaximumHeartRateClick();
        bindBluetoothRangeClick();
        bindAlarmClick();
        //查询手环熄屏时间
        BleManager.getInstance().queryAutoLock();
        //查询手环心率提醒开关状态
        BleManager.getInstance().queryHeartRateAlert();
        //设置运动提醒开关状态
        viewModel.getActivityReminder().setValue(SedentarySettings.isSedentaryReminderEnabled());
        //低电量提醒
        viewModel.getSwitchState().setValue(LowBatteryReminder.isLowBatteryReminderOn());
        //自动血氧开关
        viewModel.getInterval().setValue(BloodOxygenSettings.getTimingBloodOxygenInterval());
        //心率报警从缓存读取数据
        HeartRateAlertEntity heartRateAlertEntity = new HeartRateAlertDao().getHeartRateAlert();
        // The stored entity sets the heart-rate switch before any band report arrives; a null
        // result leaves the switch untouched.
        viewModel.getHeartRateAlert().setValue(heartRateAlertEntity);

        bindSosClick();
        updateSosVisibility();

        // Without a band model, or without sedentary-reminder support, the row stays as the layout
        // sets it.
        bandModel = BandModelManager.getInstance().getBandModel();
        if (bandModel != null) {
            if (bandModel.hasSedentaryReminder()) {
                binding.rlReminderToMove.setVisibility(View.VISIBLE);
            }
        }
    }

    //显示闹钟界面
    private void bindAlarmClick() {
        binding.rlAlarm.setOnClickListener(this::onAlarmClick);
    }

    private void onAlarmClick(View view) {
        startActivity(new Intent(this, AlarmMainActivity.class));
    }

    private void bindSwitchListeners() {
        //提醒活动开关监听
        binding.sbtnReminderToMove.setOnCheckedChangeListener(this::onReminderToMoveToggled);
        //低电量提醒开关监听
        binding.sbtnLowBatteryRemider.setOnCheckedChangeListener(this::onLowBatteryReminderToggled);
        //心率提醒开关
        binding.sbtnHeartRateAlert.setOnCheckedChangeListener(this::onHeartRateAlertToggled);
        //自动血氧开关
        binding.sbtnBloodOxygenSleep.setOnCheckedChangeListener(this::onBloodOxygenSleepToggled);
        //关机
        binding.rlPowerOff.setOnClickListener(this::onPowerOffClick);
        //月经周期提醒
        binding.sbtnMenstrualCycle.setOnCheckedChangeListener(this::onMenstrualCycleToggled);
        //震动强度按钮
        binding.rlVibrationIntensity.setOnClickListener(this::onVibrationIntensityClick);
        //全天压力
        binding.sbtnStressFullDay.setOnCheckedChangeListener(this::onStressFullDayToggled);
        viewModel.getActivityReminder().observe(this, this::updateReminderToMoveSwitch);
        viewModel.getHeartRateAlert().observe(this, this::updateHeartRateAlertSwitch);
        viewModel.getSwitchState().observe(this, this::updateLowBatterySwitch);
        viewModel.getInterval().observe(this, this::updateBloodOxygenSleepSwitch);
    }

    private void onReminderToMoveToggled(CompoundButton buttonView, boolean isChecked) {
        // Set before saving, so later reminderToMoveEvent values no longer overwrite this switch
        // while the screen lives.
        reminderToMoveUserSet = true;
        viewModel.setActivityReminder(isChecked);
        //触发震动
        Vibrations.getInstance().vibrateShort(this);
    }

    private void onLowBatteryReminderToggled(CompoundButton buttonView, boolean isChecked) {
        // No user-set flag here, since no event observed on this screen drives this switch.
        viewModel.setSwitchState(isChecked);
        Vibrations.getInstance().vibrateShort(this);
    }

    private void onHeartRateAlertToggled(CompoundButton buttonView, boolean isChecked) {
        heartRateAlertUserSet = true;
        //保存开关状态
        viewModel.setHeartRateAlert(isChecked);
        //触发震动
        Vibrations.getInstance().vibrateShort(this);
    }

    private void onBloodOxygenSleepToggled(CompoundButton buttonView, boolean isChecked) {
        bloodOxygenUserSet = true;
        // Example: switching on stores and sends 12, switching off sends 0;
        // updateBloodOxygenSleepSwitch maps any nonzero value back to on.
        final int interval = isChecked ? 12 : 0;
        viewModel.setInterval(interval);
        BleMeasurementManager.getInstance().sendTimingBloodOxygenInterval(interval);
        // Today's readings are queried right after the new interval is sent.
        BleMeasurementManager.getInstance().queryTodayBloodOxygen();
    }

    private void onPowerOffClick(View view) {
        showPowerOffDialog();
    }

    private void onMenstrualCycleToggled(CompoundButton buttonView, boolean isChecked) {
        // Without calendar permission, the dialog is shown and the switch is reset to the stored
        // setting with no event, so the refused toggle changes nothing.
        final boolean isGranted = CalendarPermissionHelper.hasCalendarPermission(this);
        if (!isGranted) {
            permissionDialog = CalendarPermissionHelper.showPermissionDialog(this);
            binding.sbtnMenstrualCycle.setCheckedNoEvent(MenstrualCycleSettings.isMenstrualCycleOn());
            return;
        }
        viewModel.setNotificationSwitch(isChecked);
    }

    private void onVibrationIntensityClick(View view) {
        showVibrationIntensityDialog(VibrationSettings.getVibrationIntensity(), this::onVibrationIntensitySelected);
    }

    private void onStressFullDayToggled(CompoundButton buttonView, boolean isChecked) {
        // Uses the same 12-or-0 mapping as the blood-oxygen switch. The value is stored through
        // setSleepMode and sent as the stress interval.
        final int interval = isChecked ? 12 : 0;
        viewModel.setSleepMode(interval);
        BleMeasurementManager.getInstance().sendTimingStressInterval(interval);
    }

    private void onVibrationIntensitySelected(String name, int index) {
        viewModel.setVibrationIntensity(index);
    }

    private void showBluetoothRangeWarning(int index) {
        final CustomConfirmDialog dialogFragment = new CustomConfirmDialog(this);
        dialogFragment.setTitleTxt(R.string.other_bluetooth_transmission_range_alert_title);
        dialogFragment.setContentTxt(R.string.other_bluetooth_transmission_range_alert_desc);
        dialogFragment.setCancelTxt(R.string.dialog_cancel);
        dialogFragment.setOkTxt(R.string.dialog_confirm);
        dialogFragment.show();
        // Only the OK button applies the index, so cancel leaves the range as it was.
        dialogFragment.setOnOkClick(() -> viewModel.setRfPower(index));
    }

    private void onBluetoothRangeSelected(String name, int index) {
        // A confirmation is needed only when the index maps to CRPRFPower.HIGH and
        // BluetoothRange.isBtRange rejects it; every other pick applies at once.
        boolean isLowRange = BluetoothRange.powerForIndex(index) == CRPRFPower.HIGH && !BluetoothRange.isBtRange(index);
        if (isLowRange) {
            showBluetoothRangeWarning(index);
        } else {
            viewModel.setRfPower(index);
        }
    }

    private void bindBluetoothRangeClick() {
        binding.rlBluetoothTransmissionRange.setOnClickListener(this::onBluetoothRangeClick);
    }

    private void onBluetoothRangeClick(View view) {
        // The dialog opens on the stored range index, and picks go to onBluetoothRangeSelected.
        showBluetoothRangeDialog(BluetoothRange.getBtRange(),
                this::onBluetoothRangeSelected);
    }

    private void bindMaximumHeartRateClick() {
        binding.llMaximumHeartRate.setOnClickListener(this::onMaximumHeartRateClick);
    }

    private void onMaximumHeartRateClick(View view) {
        showMaximumHeartRatePicker();
    }

    private void bindSosClick() {
        binding.rlSos.setOnClickListener(this::onSosClick);
    }

    private void onSosClick(View view) {
        startActivity(new Intent(this, SOSActivity.class));
    }

    private void bindUnitClicks() {
        binding.rlUnitFormat.setOnClickListener(this::onUnitFormatClick);
        binding.rlTempUnitFormat.setOnClickListener(this::onTempUnitFormatClick);
    }

    private void onUnitFormatClick(View view) {
        showUnitFormatDialog(MeasurementSystemSettings.getMeasurementSystem(),
                this::onUnitFormatSelected);
    }

    private void onUnitFormatSelected(String name, int index) {
        // Passes both the chosen position and its display label to the view model.
        viewModel.setUnitSystem(index, name);
    }

    private void onTempUnitFormatClick(View view) {
        showTempUnitFormatDialog(TemperatureUnit.getTemperatureSystem(),
                this::onTempUnitFormatSelected);
    }

    private void onTempUnitFormatSelected(String name, int index) {
        viewModel.setTemperatureSystem(index, name);
    }


    /**
     * All four list dialogs are built this way and differ only in their string array. The listener
     * receives the chosen label and its index.
     */
    private void showTempUnitFormatDialog(int index, UnitFormatSelectDialog.OnUnitSelectedListener listener) {
        new UnitFormatSelectDialog(this, getResources().getStringArray(R.array.temp_system_array))
                .setSelectedIndex(index)
                .setListener(listener)
                .show();
    }

    private void showBluetoothRangeDialog(int index, UnitFormatSelectDialog.OnUnitSelectedListener listener) {
        new UnitFormatSelectDialog(this,
                getResources().getStringArray(R.array.bluetooth_transmission_range))
                .setSelectedIndex(index)
                .setListener(listener)
                .show();
    }

    private void showVibrationIntensityDialog(int index, UnitFormatSelectDialog.OnUnitSelectedListener listener) {
        new UnitFormatSelectDialog(this, getResources().getStringArray(R.array.vibration_intensity_range))
                .setSelectedIndex(index)
                .setListener(listener)
                .show();
    }

    /**
     * The raw List comes from HeightOptions.getHeightList, and index is the position selected when
     * the dialog opens.
     */
    private void showMaximumHeartRateDialog(List list, int index,
                                            MaxHrSelectDialog.OnMaxHrSelectedListener listener) {
        new MaxHrSelectDialog(this)
                .setValues(list)
                .setSelectedPosition(index)
                .setListener(listener)
                .show();
    }

    private void showPowerOffDialog() {
        // OK leads to onPowerOffConfirmed; cancel only closes the dialog.
        final CustomConfirmDialog dialogFragment = new CustomConfirmDialog(this);
        dialogFragment.setTitleTxt(R.string.device_power_off_alert_title);
        dialogFragment.setContentTxt(R.string.device_power_off_desc);
        dialogFragment.setCancelTxt(R.string.dialog_cancel);
        dialogFragment.setOkTxt(R.string.dialog_confirm);
        dialogFragment.show();
        dialogFragment.setOnOkClick(this::onPowerOffConfirmed);
    }

    private void showPowerOffSuccessDialog() {
        final CustomConfirmDialog dialogFragment = new CustomConfirmDialog(this);
        dialogFragment.setTitleTxt(R.string.device_power_off_alert_sucess_title);
        dialogFragment.setContentTxt(R.string.device_power_off_alert_sucess_desc);
        // No cancel button, because this dialog only acknowledges the result.
        dialogFragment.hideCancelTv();
        dialogFragment.setOkTxt(R.string.dialog_finished);
        dialogFragment.show();
    }

    private void showPowerOffFailedDialog() {
        final CustomConfirmDialog dialogFragment = new CustomConfirmDialog(this);
        dialogFragment.setTitleTxt(R.string.device_power_off_alert_failed_title);
        dialogFragment.setContentTxt(R.string.device_power_off_alert_failed_desc);
        dialogFragment.hideCancelTv();
        dialogFragment.setOkTxt(R.string.dialog_finished);
        dialogFragment.show();
    }

    private void showUnitFormatDialog(int index, UnitFormatSelectDialog.OnUnitSelectedListener listener) {
        new UnitFormatSelectDialog(this, getResources().getStringArray(R.array.unit_system_array))
                .setSelectedIndex(index)
                .setListener(listener)
                .show();
    }

    public void showMaximumHeartRatePicker() {
        // Does nothing when disconnected or when no alert entity is stored.
        if (BleConnectionManager.getInstance().isConnected()) {
            //从数据库获取心率报警实体
            HeartRateAlertEntity heartRateAlertEntity = new HeartRateAlertDao().getHeartRateAlert();
            if (heartRateAlertEntity != null) {
                List heartRateList = HeightOptions.getHeightList();
                // The current hr is mapped to a list position with toHeightIndex so the picker
                // opens on it.
                int selectedItemIndex = HeightOptions.toHeightIndex(heartRateAlertEntity.getHr());
                //显示心率最大值的弹框
                showMaximumHeartRateDialog(heartRateList, selectedItemIndex, index -> {
                    // The callback keeps this same entity instance, which
                    // onHeartRateThresholdChanged edits in place.
                    onHeartRateThresholdChanged(heartRateAlertEntity, index);
                });
            }
        }
    }

    /**
     * The entity is changed, pushed to the view model, saved to the DAO and then sent to the band,
     * in that order. The picker's index itself is stored as hr.
     */
    private void onHeartRateThresholdChanged(HeartRateAlertEntity heartRateAlertEntity, int index) {
        //修改心率报警值
        heartRateAlertEntity.setHr(index);
        //发送修改之后的心率报警实体到界面
        viewModel.getHeartRateAlert().setValue(heartRateAlertEntity);
        //修改后的心率报警保存到数据库
        saveHeartRateAlert(heartRateAlertEntity);
        //发送更改的心率报警数据到手环
        sendHeartRateAlertToBand(heartRateAlertEntity);
    }

    private void onPowerOffConfirmed() {
        // Uses the same 100 limit as the row visibility. Above it, false is posted instead of a
        // reset, so onPowerOffResult shows the failure dialog.
        if (batteryLevel <= 100) {
            viewModel.delayedDeviceReset();
        } else {
            RingApplication.eventViewModel.powerOffResultEvent.postValue(false);
        }
    }

    private void onPowerOffResult(Boolean isOk) {
        // powerOffDone latches after the first success, so a later false result shows no failure
        // dialog.
        if (isOk) {
            powerOffDone = true;
            showPowerOffSuccessDialog();
        } else if (!powerOffDone) {
            showPowerOffFailedDialog();
        }
    }

    public void sendHeartRateAlertToBand(HeartRateAlertEntity heartRateAlertEntity) {
        boolean enable = heartRateAlertEntity.getEnable();
        int hr = heartRateAlertEntity.getHr();
        // The byte cast keeps the low 8 bits: 120 stays 120, while 200 becomes -56.
        BleManager.getInstance().sendHeartRateAlert((byte) hr, enable);
    }

    public void saveHeartRateAlert(HeartRateAlertEntity heartRateAlertEntity) {
        // A null entity is skipped rather than passed to the DAO.
        if (heartRateAlertEntity != null) {
            new HeartRateAlertDao().saveHeartRateAlert(heartRateAlertEntity);
        }
    }
}
