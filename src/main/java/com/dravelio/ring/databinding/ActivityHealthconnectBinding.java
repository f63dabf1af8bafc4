/*
 * Declares the data-binding type for the activity_healthconnect layout: the included app bar's
 * binding and three views, held as public final fields. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout id, and those calls produce the
 * concrete subclass. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() instead.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

public abstract class ActivityHealthconnectBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAppbarBinding barTitle;

  @NonNull
  public final ImageView healthImg;

  @NonNull
  public final TextView healthStateContent;

  @NonNull
  public final TextView tvStravaConnected;

  /**
   * Protected, so instances come only from a subclass. The fields are assigned once here and never
   * change afterwards.
   */
  protected ActivityHealthconnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAppbarBinding barTitle, ImageView healthImg, TextView healthStateContent,
      TextView tvStravaConnected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.healthImg = healthImg;
    this.healthStateContent = healthStateContent;
    this.tvStravaConnected = tvStravaConnected;
  }

  @NonNull
  public static ActivityHealthconnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false) in effect: the root comes back with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHealthconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the inflated tree stays detached.
    return ViewDataBinding.<ActivityHealthconnectBinding>inflateInternal(inflater, R.layout.activity_healthconnect, null, false, component);
  }

  @NonNull
  public static ActivityHealthconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHealthconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, inflateInternal lets the inflater add the new tree to root.
    return ViewDataBinding.<ActivityHealthconnectBinding>inflateInternal(inflater, R.layout.activity_healthconnect, root, attachToRoot, component);
  }

  public static ActivityHealthconnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHealthconnectBinding bind(@NonNull View view, @Nullable Object component) {
    // The library bind returns a general ViewDataBinding for the layout id, which is narrowed
    // here. A view inflated from a different layout cannot yield this type.
    return (ActivityHealthconnectBinding)bind(component, view, R.layout.activity_healthconnect);
  }
}
