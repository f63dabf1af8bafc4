/*
 * Holds typed references to the views of the weekly blood pressure layout, and inflates or binds
 * that layout through the data binding runtime. Every factory method ends in inflateInternal or
 * the runtime's bind with this one layout resource. The runtime then creates the concrete subclass
 * that fills these fields, and callers read the fields directly to set the chart, averages, ranges
 * and status.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;

/**
 * Abstract, so instances come only from the runtime-created subclass; the protected constructor
 * only stores the views that subclass located.
 */
public abstract class FragmentBloodPressureWeekBinding extends ViewDataBinding {
  /**
   * A binding of an included layout, not a plain view, so the views inside that section are
   * reached through this object.
   */
  @NonNull
  public final ViewBloodPressureAverageBinding averageSection;

  @NonNull
  public final ImageView ivWeekStatus;

  @NonNull
  public final ViewBloodPressureLearnAboutBinding learnAboutSection;

  @NonNull
  public final TextView tvWeekAverageDbp;

  @NonNull
  public final TextView tvWeekAverageLabel;

  @NonNull
  public final TextView tvWeekAverageSbp;

  @NonNull
  public final TextView tvWeekDbpRange;

  @NonNull
  public final TextView tvWeekSbpRange;

  @NonNull
  public final TextView tvWeekStatus;

  @NonNull
  public final MultiColorBarChart weekChart;

  @NonNull
  public final LinearLayout weekStatusContainer;

  /**
   * _localFieldCount goes to the base class, which sizes its table of observed objects from it.
   */
  protected FragmentBloodPressureWeekBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewBloodPressureAverageBinding averageSection, ImageView ivWeekStatus,
      ViewBloodPressureLearnAboutBinding learnAboutSection, TextView tvWeekAverageDbp,
      TextView tvWeekAverageLabel, TextView tvWeekAverageSbp, TextView tvWeekDbpRange,
      TextView tvWeekSbpRange, TextView tvWeekStatus, MultiColorBarChart weekChart,
      LinearLayout weekStatusContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averageSection = averageSection;
    this.ivWeekStatus = ivWeekStatus;
    this.learnAboutSection = learnAboutSection;
    this.tvWeekAverageDbp = tvWeekAverageDbp;
    this.tvWeekAverageLabel = tvWeekAverageLabel;
    this.tvWeekAverageSbp = tvWeekAverageSbp;
    this.tvWeekDbpRange = tvWeekDbpRange;
    this.tvWeekSbpRange = tvWeekSbpRange;
    this.tvWeekStatus = tvWeekStatus;
    this.weekChart = weekChart;
    this.weekStatusContainer = weekStatusContainer;
  }

  /**
   * Uses no parent, so the inflated root gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentBloodPressureWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout parameters, and attachToRoot decides whether the inflated tree is
   * also added to it.
   */
  @NonNull
  public static FragmentBloodPressureWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBloodPressureWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBloodPressureWeekBinding>inflateInternal(inflater, R.layout.fragment_blood_pressure_week, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBloodPressureWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBloodPressureWeekBinding>inflateInternal(inflater, R.layout.fragment_blood_pressure_week, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from this same layout, or the runtime cannot map it
   * to this type.
   */
  public static FragmentBloodPressureWeekBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBloodPressureWeekBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the runtime picks the binding class from the layout id passed here.
    return (FragmentBloodPressureWeekBinding)bind(component, view, R.layout.fragment_blood_pressure_week);
  }
}
