/*
 * Declares the data-binding holder for the account management list item, with an arrow image, a
 * RelativeLayout container and a name TextView exposed as fields. The static inflate and bind
 * factories all pass R.layout.item_account_management to ViewDataBinding's inflateInternal or
 * bind, and the library creates the concrete subclass. Overloads without a component use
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

public abstract class ItemAccountManagementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAccountContinue;

  @NonNull
  public final RelativeLayout rlUserSetting;

  @NonNull
  public final TextView tvAccountItemName;

  protected ItemAccountManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAccountContinue, RelativeLayout rlUserSetting, TextView tvAccountItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAccountContinue = ivAccountContinue;
    this.rlUserSetting = rlUserSetting;
    this.tvAccountItemName = tvAccountItemName;
  }

  @NonNull
  public static ItemAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item layout, attaching it to root only if attachToRoot is true,
    // and returns its binding typed as this class.
    return ViewDataBinding.<ItemAccountManagementBinding>inflateInternal(inflater, R.layout.item_account_management, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attach is false, so the item is inflated standalone without parent layout
    // params.
    return ViewDataBinding.<ItemAccountManagementBinding>inflateInternal(inflater, R.layout.item_account_management, null, false, component);
  }

  public static ItemAccountManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountManagementBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for view, and the result is cast to
    // this type.
    return (ItemAccountManagementBinding)bind(component, view, R.layout.item_account_management);
  }
}
