/*
 * Declares the data-binding base type for the view_blood_pressure_average layout. It exposes a
 * BloodPressureAverageView and two text views as final fields and declares no variables. The
 * subclass looks up the three views and passes them to the constructor, which stores them once.
 * The static inflate and bind overloads fetch DataBindingUtil's default component, hand the
 * view_blood_pressure_average layout id to inflateInternal or ViewDataBinding.bind, and cast the
 * result to this type.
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
import com.dravelio.ring.health.bloodpressure.BloodPressureAverageView;

/**
 * Binding for view_blood_pressure_average. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ViewBloodPressureAverageBinding extends ViewDataBinding {
  @NonNull
  public final BloodPressureAverageView bloodPressureAverageView;

  @NonNull
  public final TextView tvAverageRange;

  @NonNull
  public final TextView tvAverageValue;

  /**
   * The three views arrive already resolved from the subclass's bindings array.
   */
  protected ViewBloodPressureAverageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BloodPressureAverageView bloodPressureAverageView,
      TextView tvAverageRange,
      TextView tvAverageValue) {
    // The local field count is the number of observed fields; the concrete subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodPressureAverageView = bloodPressureAverageView;
    this.tvAverageRange = tvAverageRange;
    this.tvAverageValue = tvAverageValue;
  }

  @NonNull
  public static ViewBloodPressureAverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBloodPressureAverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, so root must not be null in
    // that case.
    return (ViewBloodPressureAverageBinding)inflateInternal(inflater, R.layout.view_blood_pressure_average, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBloodPressureAverageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBloodPressureAverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false inflate the tree detached, without layout params from a container.
    return (ViewBloodPressureAverageBinding)inflateInternal(inflater, R.layout.view_blood_pressure_average, null, false, component);
  }

  public static ViewBloodPressureAverageBinding bind(@NonNull View view) {
    // Looks up the binding for an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBloodPressureAverageBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view_blood_pressure_average tree; the layout id selects which
    // binding to build.
    return (ViewBloodPressureAverageBinding)bind(component, view, R.layout.view_blood_pressure_average);
  }
}
