/*
 * Holds the views of the single HRV reading screen: a date label, a value label and an included
 * seven-record view that has its own binding. Callers get an instance from the inflate or bind
 * overloads. Each overload goes through ViewDataBinding with the fragment_hrv_once_statistics
 * layout id, and the concrete subclass supplies the views to the constructor.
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
 * Binding for fragment_hrv_once_statistics. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class FragmentHrvOnceStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHrvValue;

  @NonNull
  public final ViewLastSevenTimeRecordBinding viewLastSevenTimeRecord;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass passes 0
   * because nothing in this layout is observed.
   */
  protected FragmentHrvOnceStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate,
      TextView tvHrvValue,
      ViewLastSevenTimeRecordBinding viewLastSevenTimeRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvHrvValue = tvHrvValue;
    this.viewLastSevenTimeRecord = viewLastSevenTimeRecord;
  }

  @NonNull
  public static FragmentHrvOnceStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, filled in with DataBindingUtil.getDefaultComponent() so
    // callers need not pass a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHrvOnceStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only when attachToRoot is true, and
    // returns the binding built for that layout id; the cast relies on the layout mapping to this
    // class.
    return (FragmentHrvOnceStatisticsBinding)inflateInternal(inflater, R.layout.fragment_hrv_once_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHrvOnceStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHrvOnceStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is created unattached and the caller must add
    // getRoot() to a container.
    return (FragmentHrvOnceStatisticsBinding)inflateInternal(inflater, R.layout.fragment_hrv_once_statistics, null, false, component);
  }

  public static FragmentHrvOnceStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHrvOnceStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view instead of inflating one; the view must be the root of
    // fragment_hrv_once_statistics for the cast to hold.
    return (FragmentHrvOnceStatisticsBinding)bind(component, view, R.layout.fragment_hrv_once_statistics);
  }
}
