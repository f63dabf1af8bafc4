/*
 * Declares the abstract view binding for the activity_about_us layout, whose final fields expose
 * the layout's views and its included app bar binding. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout id, and those calls produce the
 * concrete ActivityAboutUsBindingImpl. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

public abstract class ActivityAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAppbarBinding barTitle;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final RelativeLayout rlBetaFirmwareUpdate;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlSoftwareLicense;

  @NonNull
  public final TextView tvAppVerison;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * zero, because the layout binds no expressions.
   */
  protected ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAppbarBinding barTitle, ImageView ivAppIcon, RelativeLayout rlBetaFirmwareUpdate,
      RelativeLayout rlPrivacyPolicy, RelativeLayout rlSoftwareLicense, TextView tvAppVerison) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.ivAppIcon = ivAppIcon;
    this.rlBetaFirmwareUpdate = rlBetaFirmwareUpdate;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlSoftwareLicense = rlSoftwareLicense;
    this.tvAppVerison = tvAppVerison;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Reuses a view already inflated from activity_about_us instead of inflating a new one.
   */
  public static ActivityAboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutUsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects ActivityAboutUsBindingImpl as the binding
    // class.
    return (ActivityAboutUsBinding)bind(component, view, R.layout.activity_about_us);
  }

  @NonNull
  @Deprecated
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_about_us and wraps the new view tree in a binding; with attachToRoot true
    // the tree is added to root.
    return (ActivityAboutUsBinding)inflateInternal(inflater, R.layout.activity_about_us, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view gets no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag mean the caller places the returned root view itself.
    return (ActivityAboutUsBinding)inflateInternal(inflater, R.layout.activity_about_us, null, false, component);
  }
}
