/*
 * Declares the data-binding base type for the sleep_temperature layout. It exposes the layout's
 * bar chart, unit text and tips image as final fields, plus one bindable SleepStaticsViewModel
 * variable. The constructor receives the three views already looked up by the subclass and stores
 * them once. The static inflate and bind overloads fill in DataBindingUtil's default component and
 * pass the sleep_temperature layout id to inflateInternal or ViewDataBinding.bind, casting the
 * result to this type. Setting the view model is left abstract, so the subclass can also mark
 * itself dirty and schedule a rebind.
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
import com.dravelio.ring.common.component.chart.CrpBarChart;

/**
 * Binding for sleep_temperature. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class SleepTemperatureBinding extends ViewDataBinding {
  @NonNull
  public final CrpBarChart temperatureChart;

  @NonNull
  public final TextView tvTempUnit;

  @NonNull
  public final ImageView viewTips;

  /**
   * Written only by the subclass's setSleepViewModel. It stays null until a model is set, and the
   * getter returns it as stored.
   */
  @Bindable
  protected SleepStaticsViewModel mSleepViewModel;

  protected SleepTemperatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CrpBarChart temperatureChart,
      TextView tvTempUnit,
      ImageView viewTips) {
    // The local field count is the number of observed fields; the concrete subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.temperatureChart = temperatureChart;
    this.tvTempUnit = tvTempUnit;
    this.viewTips = viewTips;
  }

  /**
   * The subclass stores the model, sets its dirty bit, notifies property observers and requests a
   * rebind, in that order.
   */
  public abstract void setSleepViewModel(@Nullable SleepStaticsViewModel sleepViewModel);

  @Nullable
  public SleepStaticsViewModel getSleepViewModel() {
    return mSleepViewModel;
  }

  @NonNull
  public static SleepTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component for the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SleepTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, so root must not be null in
    // that case.
    return (SleepTemperatureBinding)inflateInternal(inflater, R.layout.sleep_temperature, root, attachToRoot, component);
  }

  @NonNull
  public static SleepTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SleepTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false inflate the tree detached, without layout params from a container.
    return (SleepTemperatureBinding)inflateInternal(inflater, R.layout.sleep_temperature, null, false, component);
  }

  public static SleepTemperatureBinding bind(@NonNull View view) {
    // Looks up the binding for a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SleepTemperatureBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a tree that was already inflated from sleep_temperature instead of inflating a new
    // one.
    return (SleepTemperatureBinding)bind(component, view, R.layout.sleep_temperature);
  }
}
