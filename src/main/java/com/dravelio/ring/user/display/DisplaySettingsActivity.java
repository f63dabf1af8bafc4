/*
 * Display settings page for the connected device: screen-on time, brightness, an always-on switch
 * and a link to the custom function screen. initBinding subscribes to the view model's LiveData
 * before each load call so the loaded values reach the views. User choices from the picker dialogs
 * go back through the view model, which persists them and sends them. A cover view hides the
 * controls while disconnected, driven both by an immediate connection check and by the shared
 * connection-state LiveData.
 */
package com.dravelio.ring.user.display;

import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarDbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.databinding.ActivityDisplaySettingsBinding;
import com.dravelio.ring.user.strava.dialog.Toasty;

import app.dialogs.UnitFormatSelectDialog;
import app.dialogs.UserInfoPickerDialog;

import logging.AppLogger;

import app.prefs.ScreenBrightness;
import app.prefs.ScreenOffSettings;

public class DisplaySettingsActivity extends
  BaseGrayStatusBarDbActivity<ActivityDisplaySettingsBinding> {

  DisplaySettingsViewModel viewModel;
  /**
   * Stays false until the first screen-enable value has been applied, so the switch listener
   * ignores the programmatic setChecked made during loading.
   */
  private boolean switchReady;

  public DisplaySettingsActivity() {
    switchReady = false;
  }

  @Override
  protected void initViewModel() {
    viewModel = getViewModelProvider().get(DisplaySettingsViewModel.class);
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_display_settings;
  }

  private void setTitle() {
    binding.bar.tvTitle.setText(R.string.display_settings_title);
    binding.bar.ivTitleBack.setImageResource(R.drawable.ic_back);
  }

  private void showDisplayTime(String displayTime) {
    binding.tvDisplayTime.setText(displayTime + getResources().getString(R.string.unit_second));
  }

  private void showBrightnessValue(String brightness) {
    binding.tvBrightnessValue.setText(brightness);
  }

  @Override
  protected void setActionBar() {
    setSupportActionBar(binding.bar.toolbar);
    binding.bar.ivTitleBack.setOnClickListener(v -> onBackPressed());
    int backgroundColor = ContextCompat.getColor(this, R.color.main_bg_f7);
    binding.bar.toolbar.setBackgroundColor(backgroundColor);
    binding.bar.appbar.setBackgroundColor(backgroundColor);
  }

  @Override
  protected void initBinding() {
    setTitle();
    initView();
    binding.setViewModel(viewModel);
    // Each observer is attached before its load call so the value set by the load is delivered to
    // this screen.
    viewModel.getDisplayTimeData().observe(this, (Observer<String>) data -> showDisplayTime(data));
    viewModel.loadDisplayTime();

    viewModel.getBrightnessData().observe(this, (Observer<String>) data -> showBrightnessValue(data));
    viewModel.loadBrightness();

    viewModel.getScreenEnableData().observe(this, (Observer<Boolean>) data -> onScreenEnableChanged(data));
    viewModel.loadScreenEnable();
  }

  private void initView() {

  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void loadData() {
    bindListeners();
  }

  private void bindListeners() {
    binding.rlDisplayTime.setOnClickListener(this::onDisplayTimeClick);
    binding.rlBrightness.setOnClickListener(this::onBrightnessClick);
    binding.rlCustomDisplayFunction.setOnClickListener(this::onCustomFunctionClick);
    binding.ivDisplayContinueSwitch.setOnCheckedChangeListener(this::onContinueSwitchChanged);

    RingApplication.eventViewModel.connectStateData.observe(
      this, (Observer<Integer>) this::onConnectStateChanged
    );

    // Covers the page at once when no device is connected, without waiting for the next
    // connection-state change.
    if (!BleConnectionManager.getInstance().isConnected()) {
      binding.viewCover.setVisibility(View.VISIBLE);
      Toasty.showShort(this, R.string.display_settings_hint);
    }
  }

  private void onCustomFunctionClick(View v) {
    startActivity(DisplayCustomFunctionActivity.getCallingIntent(this));
  }

  private void onDisplayTimeClick(View v) {
    // The dialog opens on the saved screen-off index; its listener hands back (text, index), and
    // setDisplayTime reorders them for the view model.
    showDisplayTimeDialog(ScreenOffSettings.getScreenOffTimeIndex(), (data, index) ->
      setDisplayTime(data, index));
  }

  private void setDisplayTime(String text, int index) {
    viewModel.setDisplayTime(index, text);
  }

  private void showDisplayTimeDialog(int index, UserInfoPickerDialog.OnUserInfoSelectedListener onUserInfoSelectedListener) {
    new UserInfoPickerDialog(this,
      getResources().getStringArray(R.array.display_settings_display_time),
      getResources().getString(R.string.unit_second))
      .setSelectedIndex(index)
      .setListener(onUserInfoSelectedListener)
      .show();
  }

  private void onBrightnessClick(View v) {
    // Brightness follows the same pattern, starting from the saved brightness index.
    showBrightnessDialog(ScreenBrightness.getBrightness(), (data, index) -> {
      setBrightness(data, index);
    });
  }

  private void onContinueSwitchChanged(CompoundButton buttonView, boolean isOn) {
    // Ignores the callback before the first load so the initial setChecked does not write the
    // loaded value back and resend it to the device.
    if (!switchReady) {
      return;
    }
    viewModel.setScreenEnable(isOn);
  }

  private void onScreenEnableChanged(Boolean screenEnableData) {
    updateSwitchState(screenEnableData);
  }

  private void updateSwitchState(boolean isOn) {
    // When the value comes from the user's own toggle, setChecked with an unchanged state does not
    // fire the listener again, so there is no loop.
    binding.ivDisplayContinueSwitch.setChecked(isOn);
    // The time, brightness and custom-function rows are shown only while the screen is enabled.
    binding.llDisplayTimeLight.setVisibility(isOn ? View.VISIBLE : View.GONE);
    binding.rlCustomDisplayFunction.setVisibility(isOn ? View.VISIBLE : View.GONE);
    switchReady = true;
  }

  private void setBrightness(String text, int index) {
    viewModel.setBrightness(index, text);
  }

  private void showBrightnessDialog(int index, UnitFormatSelectDialog.OnUnitSelectedListener onUnitSelectedListener) {
    new UnitFormatSelectDialog(this, getResources().getStringArray(R.array.
      display_settings_brightness))
      .setSelectedIndex(index)
      .setListener(onUnitSelectedListener)
      .show();
  }

  private void onConnectStateChanged(Integer connectState) {

    AppLogger.debug("connectStateChangeEvent connectState: " + connectState);
    // Same handling as the custom function screen: 0 shows the cover and hint, 2 keeps the current
    // state, and other states remove the cover.
    if (connectState == 0) {
      binding.viewCover.setVisibility(View.VISIBLE);
      Toasty.showShort(this, R.string.display_settings_hint);
    } else if (connectState != 2) {
      binding.viewCover.setVisibility(View.GONE);
    }

  }
}
