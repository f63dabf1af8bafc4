/*
 * Declares the data-binding base type for item_user_setting, which has no view fields and no
 * variables. Each inflate and bind overload passes this layout id to the library's inflateInternal
 * or bind, which returns the concrete binding registered for it. The overloads without a component
 * use DataBindingUtil's default component.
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
 * Binding for item_user_setting. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ItemUserSettingBinding extends ViewDataBinding {
  /**
   * Passes straight through to ViewDataBinding, because the layout exposes nothing beyond the
   * root.
   */
  protected ItemUserSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemUserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the runtime mapping item_user_setting to a subclass of this type.
    return (ItemUserSettingBinding)inflateInternal(inflater, R.layout.item_user_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUserSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root carries no parent layout params.
    return (ItemUserSettingBinding)inflateInternal(inflater, R.layout.item_user_setting, null, false, component);
  }

  public static ItemUserSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_user_setting for the cast to succeed.
    return (ItemUserSettingBinding)bind(component, view, R.layout.item_user_setting);
  }
}
