/*
 * Declares the data-binding base type for the view_blood_pressure_learn_about layout, which
 * exposes no view fields and no variables. The three-argument and one-argument inflate overloads,
 * and the one-argument bind, look up DataBindingUtil's default component and pass it along. The
 * overloads that take a component give the view_blood_pressure_learn_about layout id to
 * inflateInternal or ViewDataBinding.bind and cast the returned binding to this type, so callers
 * only ever choose between inflating a new tree and wrapping an existing one.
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

/**
 * Binding for view_blood_pressure_learn_about. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ViewBloodPressureLearnAboutBinding extends ViewDataBinding {
  protected ViewBloodPressureLearnAboutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Only forwards to ViewDataBinding. Nothing else is stored, since the layout exposes no views.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewBloodPressureLearnAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBloodPressureLearnAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root, so root must not be null in
    // that case.
    return (ViewBloodPressureLearnAboutBinding)inflateInternal(inflater, R.layout.view_blood_pressure_learn_about, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBloodPressureLearnAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBloodPressureLearnAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached tree without container layout params.
    return (ViewBloodPressureLearnAboutBinding)inflateInternal(inflater, R.layout.view_blood_pressure_learn_about, null, false, component);
  }

  public static ViewBloodPressureLearnAboutBinding bind(@NonNull View view) {
    // Uses the default component to look up the binding for an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBloodPressureLearnAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a tree that was already inflated from view_blood_pressure_learn_about instead of
    // inflating a new one.
    return (ViewBloodPressureLearnAboutBinding)bind(component, view, R.layout.view_blood_pressure_learn_about);
  }
}
