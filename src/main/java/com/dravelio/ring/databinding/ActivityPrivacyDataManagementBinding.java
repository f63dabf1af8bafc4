/*
 * Holds typed references to the back arrow and the two personal-data rows of
 * activity_privacy_data_management, and offers static ways to obtain them. Every inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_privacy_data_management, then casts the returned base binding to this type.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The instance
 * comes back from that binding machinery rather than from a constructor call here, so the fields
 * are set once by a subclass.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Binding for activity_privacy_data_management. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityPrivacyDataManagementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlDeletePersonalData;

  @NonNull
  public final RelativeLayout rlExportPersonalData;

  /**
   * Subclasses pass the views they resolved from the layout, and this constructor stores each one
   * in its final field; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivityPrivacyDataManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      RelativeLayout rlDeletePersonalData,
      RelativeLayout rlExportPersonalData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rlDeletePersonalData = rlDeletePersonalData;
    this.rlExportPersonalData = rlExportPersonalData;
  }

  @NonNull
  public static ActivityPrivacyDataManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout becomes a child of root; otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyDataManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is required because inflateInternal returns the ViewDataBinding base type.
    return (ActivityPrivacyDataManagementBinding)inflateInternal(inflater, R.layout.activity_privacy_data_management, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivacyDataManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyDataManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the caller must add getRoot() to a hierarchy
    // itself.
    return (ActivityPrivacyDataManagementBinding)inflateInternal(inflater, R.layout.activity_privacy_data_management, null, false, component);
  }

  public static ActivityPrivacyDataManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacyDataManagementBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating one; the layout id lets the
    // binding machinery match the view to this layout.
    return (ActivityPrivacyDataManagementBinding)bind(component, view, R.layout.activity_privacy_data_management);
  }
}
