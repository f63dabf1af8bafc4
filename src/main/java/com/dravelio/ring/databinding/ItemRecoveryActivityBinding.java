/*
 * Declares the abstract data-binding class for item_recovery_activity. It exposes a
 * ConcentricCircleProgressView and the binding of an included layout as fields set once in the
 * constructor. There are no bindable variables. The static inflate and bind overloads pass this
 * layout id to ViewDataBinding, and the subclass supplies the views found in the inflated tree.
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
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;

/**
 * Binding for item_recovery_activity. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ItemRecoveryActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConcentricCircleProgressView goalProgressView;

  /**
   * A nested binding for the included layout, not a View; its views are reached through its own
   * fields.
   */
  @NonNull
  public final LayoutActivityImportantDataBinding include;

  /**
   * _localFieldCount counts the observable fields the subclass watches; the subclass passes 0.
   */
  protected ItemRecoveryActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConcentricCircleProgressView goalProgressView,
      LayoutActivityImportantDataBinding include) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goalProgressView = goalProgressView;
    this.include = include;
  }

  @NonNull
  public static ItemRecoveryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecoveryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemRecoveryActivityBinding)inflateInternal(inflater, R.layout.item_recovery_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecoveryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecoveryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the view without a parent, so it is neither attached nor given parent layout params.
    return (ItemRecoveryActivityBinding)inflateInternal(inflater, R.layout.item_recovery_activity, null, false, component);
  }

  public static ItemRecoveryActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecoveryActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from item_recovery_activity instead of inflating a new one.
    return (ItemRecoveryActivityBinding)bind(component, view, R.layout.item_recovery_activity);
  }
}
