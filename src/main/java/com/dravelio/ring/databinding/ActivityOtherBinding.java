/*
 * Declares the data-binding type for activity_other: typed references to its settings rows,
 * switches and text views, plus a view-model variable. The static inflate and bind methods do no
 * lookups themselves. They hand the layout id and a binding component to ViewDataBinding, which
 * builds the concrete subclass and fills these fields through the protected constructor. The
 * subclass's setViewModel stores the view model in mViewModel, and getViewModel reads it back.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.othersetting.OtherSettingViewModel;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binding for activity_other. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityOtherBinding extends ViewDataBinding {
  /**
   * Binding of the included app bar rather than a View; callers reach the bar through that object.
   */
  @NonNull
  public final LayoutAppbarBinding barTitle;

  @NonNull
  public final LinearLayout llAlarm;

  @NonNull
  public final LinearLayout llMaximumHeartRate;

  @NonNull
  public final LinearLayout llRingPowerOff;

  @NonNull
  public final RelativeLayout rlAlarm;

  @NonNull
  public final RelativeLayout rlBloodOxygenSleep;

  @NonNull
  public final RelativeLayout rlBluetoothTransmissionRange;

  @NonNull
  public final RelativeLayout rlPowerOff;

  @NonNull
  public final RelativeLayout rlReminderToMove;

  @NonNull
  public final RelativeLayout rlSos;

  @NonNull
  public final RelativeLayout rlStressFullDay;

  @NonNull
  public final RelativeLayout rlTempUnitFormat;

  @NonNull
  public final RelativeLayout rlUnitFormat;

  @NonNull
  public final RelativeLayout rlVibrationIntensity;

  /**
   * SwitchButton is a third-party widget class, not a framework one, so the layout must use that
   * class under the sbtn ids.
   */
  @NonNull
  public final SwitchButton sbtnBloodOxygenSleep;

  @NonNull
  public final SwitchButton sbtnHeartRateAlert;

  @NonNull
  public final SwitchButton sbtnLowBatteryRemider;

  @NonNull
  public final SwitchButton sbtnMenstrualCycle;

  @NonNull
  public final SwitchButton sbtnReminderToMove;

  @NonNull
  public final SwitchButton sbtnStressFullDay;

  @NonNull
  public final TextView tvBloodOxygenSleep;

  @NonNull
  public final TextView tvBloodOxygenSleepMessage;

  @NonNull
  public final TextView tvBluetoothTransmissionRange;

  @NonNull
  public final TextView tvTempUnitFormat;

  @NonNull
  public final TextView tvUnitFormat;

  @NonNull
  public final TextView tvVibrationIntensity;

  @Bindable
  protected OtherSettingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; it and
   * _bindingComponent go straight to ViewDataBinding. Every view argument is stored as given, null
   * included.
   */
  protected ActivityOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAppbarBinding barTitle,
      LinearLayout llAlarm,
      LinearLayout llMaximumHeartRate,
      LinearLayout llRingPowerOff,
      RelativeLayout rlAlarm,
      RelativeLayout rlBloodOxygenSleep,
      RelativeLayout rlBluetoothTransmissionRange,
      RelativeLayout rlPowerOff,
      RelativeLayout rlReminderToMove,
      RelativeLayout rlSos,
      RelativeLayout rlStressFullDay,
      RelativeLayout rlTempUnitFormat,
      RelativeLayout rlUnitFormat,
      RelativeLayout rlVibrationIntensity,
      SwitchButton sbtnBloodOxygenSleep,
      SwitchButton sbtnHeartRateAlert,
      SwitchButton sbtnLowBatteryRemider,
      SwitchButton sbtnMenstrualCycle,
      SwitchButton sbtnReminderToMove,
      SwitchButton sbtnStressFullDay,
      TextView tvBloodOxygenSleep,
      TextView tvBloodOxygenSleepMessage,
      TextView tvBluetoothTransmissionRange,
      TextView tvTempUnitFormat,
      TextView tvUnitFormat,
      TextView tvVibrationIntensity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.llAlarm = llAlarm;
    this.llMaximumHeartRate = llMaximumHeartRate;
    this.llRingPowerOff = llRingPowerOff;
    this.rlAlarm = rlAlarm;
    this.rlBloodOxygenSleep = rlBloodOxygenSleep;
    this.rlBluetoothTransmissionRange = rlBluetoothTransmissionRange;
    this.rlPowerOff = rlPowerOff;
    this.rlReminderToMove = rlReminderToMove;
    this.rlSos = rlSos;
    this.rlStressFullDay = rlStressFullDay;
    this.rlTempUnitFormat = rlTempUnitFormat;
    this.rlUnitFormat = rlUnitFormat;
    this.rlVibrationIntensity = rlVibrationIntensity;
    this.sbtnBloodOxygenSleep = sbtnBloodOxygenSleep;
    this.sbtnHeartRateAlert = sbtnHeartRateAlert;
    this.sbtnLowBatteryRemider = sbtnLowBatteryRemider;
    this.sbtnMenstrualCycle = sbtnMenstrualCycle;
    this.sbtnReminderToMove = sbtnReminderToMove;
    this.sbtnStressFullDay = sbtnStressFullDay;
    this.tvBloodOxygenSleep = tvBloodOxygenSleep;
    this.tvBloodOxygenSleepMessage = tvBloodOxygenSleepMessage;
    this.tvBluetoothTransmissionRange = tvBluetoothTransmissionRange;
    this.tvTempUnitFormat = tvTempUnitFormat;
    this.tvUnitFormat = tvUnitFormat;
    this.tvVibrationIntensity = tvVibrationIntensity;
  }

  /**
   * Abstract so the subclass can also mark the binding dirty and request a rebind, not just store
   * the value.
   */
  public abstract void setViewModel(@Nullable OtherSettingViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null if it was never called.
   */
  @Nullable
  public OtherSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_other and maps it to a binding; the cast holds only if
    // that mapping yields this type.
    return (ActivityOtherBinding)inflateInternal(inflater, R.layout.activity_other, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root is inflated without layout parameters from a container.
    return (ActivityOtherBinding)inflateInternal(inflater, R.layout.activity_other, null, false, component);
  }

  public static ActivityOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtherBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding through the layout id instead of searching each id itself, and treats
    // view as the layout's root.
    return (ActivityOtherBinding)bind(component, view, R.layout.activity_other);
  }
}
