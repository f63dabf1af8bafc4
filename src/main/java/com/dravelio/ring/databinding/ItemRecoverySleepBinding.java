/*
 * Declares the abstract data-binding class for item_recovery_sleep. It exposes the binding of an
 * included summary layout, a HandleView and a SegmentedView as fields set once in the constructor.
 * It has no bindable variables. The static inflate and bind overloads hand this layout id to
 * ViewDataBinding, and the subclass finds the three views and passes them in.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.segmentedview.SegmentedView;

/**
 * Binding for item_recovery_sleep. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ItemRecoverySleepBinding extends ViewDataBinding {
  /**
   * A nested LayoutRecoverySleepSummaryBinding for the included layout; its views are its own
   * fields.
   */
  @NonNull
  public final LayoutRecoverySleepSummaryBinding included;

  @NonNull
  public final HandleView sleepHandleView;

  @NonNull
  public final SegmentedView sleepSegmentedView;

  protected ItemRecoverySleepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutRecoverySleepSummaryBinding included,
      HandleView sleepHandleView,
      SegmentedView sleepSegmentedView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.included = included;
    this.sleepHandleView = sleepHandleView;
    this.sleepSegmentedView = sleepSegmentedView;
  }

  @NonNull
  public static ItemRecoverySleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecoverySleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, the inflated view takes layout params from it even when attachToRoot
    // is false.
    return (ItemRecoverySleepBinding)inflateInternal(inflater, R.layout.item_recovery_sleep, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecoverySleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecoverySleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the view is created detached, without parent layout params.
    return (ItemRecoverySleepBinding)inflateInternal(inflater, R.layout.item_recovery_sleep, null, false, component);
  }

  public static ItemRecoverySleepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecoverySleepBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view from item_recovery_sleep rather than inflating a new one.
    return (ItemRecoverySleepBinding)bind(component, view, R.layout.item_recovery_sleep);
  }
}
