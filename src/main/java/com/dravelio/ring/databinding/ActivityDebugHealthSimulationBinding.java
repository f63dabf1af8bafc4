/*
 * Declares the data-binding type for the debug health simulation screen. It holds the included app
 * bar binding and eleven RelativeLayout rows, filled once through the protected constructor by a
 * concrete subclass. The static inflate and bind methods do no lookup themselves. They pass the
 * layout id to ViewDataBinding's inflateInternal or bind, which create the concrete binding, and
 * cast the result to this type. Overloads without a component use
 * DataBindingUtil.getDefaultComponent.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Binding for activity_debug_health_simulation. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityDebugHealthSimulationBinding extends ViewDataBinding {
  /**
   * A nested binding for the included app bar layout rather than a raw View, so the bar's own
   * views are reached through it.
   */
  @NonNull
  public final LayoutUserAppbarBinding bar;

  @NonNull
  public final RelativeLayout rlBloodOxygen;

  @NonNull
  public final RelativeLayout rlBloodOxygenOnce;

  @NonNull
  public final RelativeLayout rlHeartRate;

  @NonNull
  public final RelativeLayout rlHeartRateOnce;

  @NonNull
  public final RelativeLayout rlHrv;

  @NonNull
  public final RelativeLayout rlHrvOnce;

  @NonNull
  public final RelativeLayout rlSleep;

  @NonNull
  public final RelativeLayout rlSleepMultiLong;

  @NonNull
  public final RelativeLayout rlSleepNap;

  @NonNull
  public final RelativeLayout rlStress;

  @NonNull
  public final RelativeLayout rlStressOnce;

  /**
   * _localFieldCount is passed through to ViewDataBinding, which sizes its per-field observer
   * tracking from it.
   */
  protected ActivityDebugHealthSimulationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserAppbarBinding bar,
      RelativeLayout rlBloodOxygen,
      RelativeLayout rlBloodOxygenOnce,
      RelativeLayout rlHeartRate,
      RelativeLayout rlHeartRateOnce,
      RelativeLayout rlHrv,
      RelativeLayout rlHrvOnce,
      RelativeLayout rlSleep,
      RelativeLayout rlSleepMultiLong,
      RelativeLayout rlSleepNap,
      RelativeLayout rlStress,
      RelativeLayout rlStressOnce) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.rlBloodOxygen = rlBloodOxygen;
    this.rlBloodOxygenOnce = rlBloodOxygenOnce;
    this.rlHeartRate = rlHeartRate;
    this.rlHeartRateOnce = rlHeartRateOnce;
    this.rlHrv = rlHrv;
    this.rlHrvOnce = rlHrvOnce;
    this.rlSleep = rlSleep;
    this.rlSleepMultiLong = rlSleepMultiLong;
    this.rlSleepNap = rlSleepNap;
    this.rlStress = rlStress;
    this.rlStressOnce = rlStressOnce;
  }

  @NonNull
  public static ActivityDebugHealthSimulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDebugHealthSimulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step. The result is cast to this
    // type, so the layout id given must be this class's own layout.
    return (ActivityDebugHealthSimulationBinding)inflateInternal(inflater, R.layout.activity_debug_health_simulation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDebugHealthSimulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDebugHealthSimulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form but with no parent, so nothing is attached.
    return (ActivityDebugHealthSimulationBinding)inflateInternal(inflater, R.layout.activity_debug_health_simulation, null, false, component);
  }

  public static ActivityDebugHealthSimulationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugHealthSimulationBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view that is already inflated; the layout id lets ViewDataBinding choose the
    // matching binding before the cast.
    return (ActivityDebugHealthSimulationBinding)bind(component, view, R.layout.activity_debug_health_simulation);
  }
}
