/*
 * Defines the four views of the sleep HRV layout and the SleepStaticsViewModel variable that a
 * generated subclass manages. The constructor stores the HRV chart, the empty-state view and the
 * start and stop time labels once. The static inflate and bind overloads without a component
 * forward DataBindingUtil's default component. The deprecated overloads then call the base class
 * helpers with R.layout.sleep_hrv and cast the result to this type.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;
import com.dravelio.ring.common.component.chart.GapSleepLineChart;

/**
 * Binding for sleep_hrv. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class SleepHrvBinding extends ViewDataBinding {
  @NonNull
  public final GapSleepLineChart hrvChart;

  @NonNull
  public final View icLineChartEmpty;

  @NonNull
  public final TextView tvStartSleepTime;

  @NonNull
  public final TextView tvStopSleepTime;

  /**
   * Null until the subclass's setSleepViewModel stores a model; getSleepViewModel returns it as
   * is.
   */
  @Bindable
  protected SleepStaticsViewModel mSleepViewModel;

  protected SleepHrvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GapSleepLineChart hrvChart,
      View icLineChartEmpty,
      TextView tvStartSleepTime,
      TextView tvStopSleepTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hrvChart = hrvChart;
    this.icLineChartEmpty = icLineChartEmpty;
    this.tvStartSleepTime = tvStartSleepTime;
    this.tvStopSleepTime = tvStopSleepTime;
  }

  public abstract void setSleepViewModel(@Nullable SleepStaticsViewModel sleepViewModel);

  @Nullable
  public SleepStaticsViewModel getSleepViewModel() {
    return mSleepViewModel;
  }

  @NonNull
  public static SleepHrvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SleepHrvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the binding that the data binding library creates for sleep_hrv; the
    // cast holds only if that binding extends this class.
    return (SleepHrvBinding)inflateInternal(inflater, R.layout.sleep_hrv, root, attachToRoot, component);
  }

  @NonNull
  public static SleepHrvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SleepHrvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent, so the view is not attached anywhere.
    return (SleepHrvBinding)inflateInternal(inflater, R.layout.sleep_hrv, null, false, component);
  }

  public static SleepHrvBinding bind(@NonNull View view) {
    // Unlike inflate, not marked @NonNull.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SleepHrvBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be an inflated sleep_hrv layout, since the layout id is passed along
    // with it.
    return (SleepHrvBinding)bind(component, view, R.layout.sleep_hrv);
  }
}
