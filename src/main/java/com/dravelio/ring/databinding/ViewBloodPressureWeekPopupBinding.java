/*
 * Holds the three text views of the weekly blood pressure popup and offers ways to create it. The
 * inflate overloads build the layout through inflateInternal, and bind wraps a view that was
 * already inflated. The overloads without a component pass DataBindingUtil's default one, so both
 * routes reach the same concrete binding.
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

/**
 * Binding for view_blood_pressure_week_popup. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ViewBloodPressureWeekPopupBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDbpRange;

  @NonNull
  public final TextView tvSbpRange;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The views arrive
   * already looked up and are stored once.
   */
  protected ViewBloodPressureWeekPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate,
      TextView tvDbpRange,
      TextView tvSbpRange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvDbpRange = tvDbpRange;
    this.tvSbpRange = tvSbpRange;
  }

  @NonNull
  public static ViewBloodPressureWeekPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBloodPressureWeekPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewBloodPressureWeekPopupBinding)inflateInternal(inflater, R.layout.view_blood_pressure_week_popup, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBloodPressureWeekPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBloodPressureWeekPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the view comes back detached, so any layout parameters a
    // parent would supply are absent until the caller adds it.
    return (ViewBloodPressureWeekPopupBinding)inflateInternal(inflater, R.layout.view_blood_pressure_week_popup, null, false, component);
  }

  public static ViewBloodPressureWeekPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBloodPressureWeekPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_blood_pressure_week_popup, since the layout id tells the
    // library which binding to build.
    return (ViewBloodPressureWeekPopupBinding)bind(component, view, R.layout.view_blood_pressure_week_popup);
  }
}
