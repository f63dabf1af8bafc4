/*
 * Declares the abstract view binding for the activity_account_management layout, whose final
 * fields expose its button, avatar image, hint row, list, four text views and included user app
 * bar binding. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind
 * with this layout id, which produces ActivityAccountManagementBindingImpl. Overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;

public abstract class ActivityAccountManagementBinding extends ViewDataBinding {
  @NonNull
  public final LayoutUserAppbarBinding barTitle;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final ImageView ivAccountUserAvatar;

  @NonNull
  public final RelativeLayout rlAccountHint;

  @NonNull
  public final RecyclerView rvAccountManagement;

  @NonNull
  public final TextView tvAccountHint1;

  @NonNull
  public final TextView tvAccountHint2;

  @NonNull
  public final TextView tvAccountUserAccount;

  @NonNull
  public final TextView tvAccountUserNickname;

  /**
   * _localFieldCount is the number of observable fields watched; the subclass passes zero, because
   * no expressions are bound in this layout.
   */
  protected ActivityAccountManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutUserAppbarBinding barTitle, Button btnLogout,
      ImageView ivAccountUserAvatar, RelativeLayout rlAccountHint, RecyclerView rvAccountManagement,
      TextView tvAccountHint1, TextView tvAccountHint2, TextView tvAccountUserAccount,
      TextView tvAccountUserNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.btnLogout = btnLogout;
    this.ivAccountUserAvatar = ivAccountUserAvatar;
    this.rlAccountHint = rlAccountHint;
    this.rvAccountManagement = rvAccountManagement;
    this.tvAccountHint1 = tvAccountHint1;
    this.tvAccountHint2 = tvAccountHint2;
    this.tvAccountUserAccount = tvAccountUserAccount;
    this.tvAccountUserNickname = tvAccountUserNickname;
  }

  @NonNull
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from activity_account_management instead of inflating a new one.
   */
  public static ActivityAccountManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountManagementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because this layout id selects ActivityAccountManagementBindingImpl as the
    // binding class.
    return (ActivityAccountManagementBinding)bind(component, view, R.layout.activity_account_management);
  }

  @NonNull
  @Deprecated
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_account_management and wraps the new tree in a binding; with attachToRoot
    // true the tree is added under root.
    return (ActivityAccountManagementBinding)inflateInternal(inflater, R.layout.activity_account_management, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view gets no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag leave placement of the returned root view to the
    // caller.
    return (ActivityAccountManagementBinding)inflateInternal(inflater, R.layout.activity_account_management, null, false, component);
  }
}
