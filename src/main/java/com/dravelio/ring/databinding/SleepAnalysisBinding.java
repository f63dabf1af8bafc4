/*
 * Abstract data-binding class for the sleep analysis layout, exposing its sleep-efficiency and
 * sleep-timing rows and their value and unit texts. It also holds a SleepStaticsViewModel variable
 * whose setter is left abstract. The inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.sleep_analysis. The bind overloads reach ViewDataBinding.bind, which maps the layout ID
 * to a concrete subclass and returns it cast to this type.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;

public abstract class SleepAnalysisBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlSleepEfficiency;

  @NonNull
  public final RelativeLayout rlSleepTiming;

  @NonNull
  public final TextView tvSleepEfficiencyUnit;

  @NonNull
  public final TextView tvSleepEfficiencyValue;

  @NonNull
  public final TextView tvSleepTimingValue;

  @Bindable
  protected SleepStaticsViewModel mSleepViewModel;

  /**
   * _localFieldCount is passed through to ViewDataBinding. The view fields are assigned once here
   * and never reassigned.
   */
  protected SleepAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlSleepEfficiency, RelativeLayout rlSleepTiming,
      TextView tvSleepEfficiencyUnit, TextView tvSleepEfficiencyValue, TextView tvSleepTimingValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlSleepEfficiency = rlSleepEfficiency;
    this.rlSleepTiming = rlSleepTiming;
    this.tvSleepEfficiencyUnit = tvSleepEfficiencyUnit;
    this.tvSleepEfficiencyValue = tvSleepEfficiencyValue;
    this.tvSleepTimingValue = tvSleepTimingValue;
  }

  /**
   * Abstract, so a concrete subclass decides how setting the model refreshes the bound views. Null
   * is accepted.
   */
  public abstract void setSleepViewModel(@Nullable SleepStaticsViewModel sleepViewModel);

  @Nullable
  public SleepStaticsViewModel getSleepViewModel() {
    return mSleepViewModel;
  }

  @NonNull
  public static SleepAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component set through DataBindingUtil, which is null if none was
    // registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SleepAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SleepAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is handed straight to the library with the layout ID. Attaching follows
    // attachToRoot, unlike the manual addView in the view-binding classes.
    return ViewDataBinding.<SleepAnalysisBinding>inflateInternal(inflater, R.layout.sleep_analysis, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SleepAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<SleepAnalysisBinding>inflateInternal(inflater, R.layout.sleep_analysis, null, false, component);
  }

  public static SleepAnalysisBinding bind(@NonNull View view) {
    // Binds an already inflated sleep_analysis view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SleepAnalysisBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.sleep_analysis, so the library yields a
    // SleepAnalysisBinding subclass for it.
    return (SleepAnalysisBinding)bind(component, view, R.layout.sleep_analysis);
  }
}
