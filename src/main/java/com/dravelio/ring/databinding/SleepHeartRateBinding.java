/*
 * Defines the views of the sleep heart rate layout and the SleepStaticsViewModel variable that a
 * generated subclass manages. The constructor stores the chart, the empty-state view, the two time
 * labels and the tips icon once. The static inflate and bind overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads call the base
 * class helpers with R.layout.sleep_heart_rate and cast the result to this type. setSleepViewModel
 * is left to the subclass, which also decides how the stored model reaches the views.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Binding for sleep_heart_rate. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class SleepHeartRateBinding extends ViewDataBinding {
  @NonNull
  public final GapSleepLineChart heartRateChart;

  @NonNull
  public final View icLineChartEmpty;

  @NonNull
  public final TextView tvStartSleepTime;

  @NonNull
  public final TextView tvStopSleepTime;

  @NonNull
  public final ImageView viewTips;

  /**
   * Written only by the subclass's setSleepViewModel and read by getSleepViewModel. It is null
   * until a model is set.
   */
  @Bindable
  protected SleepStaticsViewModel mSleepViewModel;

  /**
   * _localFieldCount is passed on to ViewDataBinding unchanged; the view arguments must come in
   * this order, matching the subclass's binding slots.
   */
  protected SleepHeartRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GapSleepLineChart heartRateChart,
      View icLineChartEmpty,
      TextView tvStartSleepTime,
      TextView tvStopSleepTime,
      ImageView viewTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.heartRateChart = heartRateChart;
    this.icLineChartEmpty = icLineChartEmpty;
    this.tvStartSleepTime = tvStartSleepTime;
    this.tvStopSleepTime = tvStopSleepTime;
    this.viewTips = viewTips;
  }

  public abstract void setSleepViewModel(@Nullable SleepStaticsViewModel sleepViewModel);

  @Nullable
  public SleepStaticsViewModel getSleepViewModel() {
    return mSleepViewModel;
  }

  @NonNull
  public static SleepHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SleepHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding that the data binding library
    // creates for it. The cast succeeds only if that object extends this class.
    return (SleepHeartRateBinding)inflateInternal(inflater, R.layout.sleep_heart_rate, root, attachToRoot, component);
  }

  @NonNull
  public static SleepHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates without a parent and never attaches.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SleepHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attach false, the inflated view stands alone until the caller adds it
    // somewhere.
    return (SleepHeartRateBinding)inflateInternal(inflater, R.layout.sleep_heart_rate, null, false, component);
  }

  public static SleepHeartRateBinding bind(@NonNull View view) {
    // Lacks the @NonNull that the inflate overloads carry, so callers should not assume a non-null
    // result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SleepHeartRateBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated, using the same layout id, so the view must come from
    // sleep_heart_rate.
    return (SleepHeartRateBinding)bind(component, view, R.layout.sleep_heart_rate);
  }
}
