/*
 * Binding for the single heart rate reading screen: a date, a heart rate value, four further value
 * labels, a segmented bar and an included seven-record view with its own binding. Instances come
 * from the inflate and bind overloads, which all go through ViewDataBinding with the
 * fragment_once_heart_rate layout id. The concrete subclass finds the views and passes them to the
 * constructor in a fixed order.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.segmentedbar.SegmentedBarView;

/**
 * Binding for fragment_once_heart_rate. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class FragmentOnceHeartRateBinding extends ViewDataBinding {
  /**
   * The included layout is exposed as its binding, so its views are reached through this object.
   */
  @NonNull
  public final ViewLastSevenTimeRecordBinding hearRateLastSevenTime;

  @NonNull
  public final SegmentedBarView hrSliderBar;

  @NonNull
  public final TextView tvAerobicValue;

  @NonNull
  public final TextView tvAnaerobicValue;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHrValue;

  @NonNull
  public final TextView tvLightValue;

  @NonNull
  public final TextView tvWeightValue;

  /**
   * Arguments must follow this order because the subclass fills them from bindings array slots 1
   * to 8; _localFieldCount is 0 since nothing is observed.
   */
  protected FragmentOnceHeartRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewLastSevenTimeRecordBinding hearRateLastSevenTime,
      SegmentedBarView hrSliderBar,
      TextView tvAerobicValue,
      TextView tvAnaerobicValue,
      TextView tvDate,
      TextView tvHrValue,
      TextView tvLightValue,
      TextView tvWeightValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hearRateLastSevenTime = hearRateLastSevenTime;
    this.hrSliderBar = hrSliderBar;
    this.tvAerobicValue = tvAerobicValue;
    this.tvAnaerobicValue = tvAnaerobicValue;
    this.tvDate = tvDate;
    this.tvHrValue = tvHrValue;
    this.tvLightValue = tvLightValue;
    this.tvWeightValue = tvWeightValue;
  }

  @NonNull
  public static FragmentOnceHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil and otherwise matches the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnceHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_once_heart_rate into root, attaching only when attachToRoot is true, and
    // casts the resulting binding to this type.
    return (FragmentOnceHeartRateBinding)inflateInternal(inflater, R.layout.fragment_once_heart_rate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnceHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnceHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the caller must add getRoot() to a container.
    return (FragmentOnceHeartRateBinding)inflateInternal(inflater, R.layout.fragment_once_heart_rate, null, false, component);
  }

  public static FragmentOnceHeartRateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnceHeartRateBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view that must be the root of fragment_once_heart_rate.
    return (FragmentOnceHeartRateBinding)bind(component, view, R.layout.fragment_once_heart_rate);
  }
}
