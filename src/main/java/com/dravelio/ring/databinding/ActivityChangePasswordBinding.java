/*
 * Declares the change-password screen's data binding: typed references to its views, an included
 * app-bar binding, and a bindable ChangePasswordViewModel slot. The setter is abstract, so a
 * concrete subclass stores the model and schedules bindings, while the getter here returns the
 * stored field, which stays null until a model is set. Inflate and bind overloads all resolve to
 * the activity_change_password layout and fall back to DataBindingUtil's default component when
 * none is given.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.changePassword.ChangePasswordViewModel;

public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
  /**
   * Binding of an included layout rather than a view; the app bar's own views are reached through
   * its fields.
   */
  @NonNull
  public final LayoutUserAppbarBinding barTitle;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout clNewPassword;

  @NonNull
  public final ConstraintLayout clNewPasswordSecond;

  @NonNull
  public final ConstraintLayout clOldPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etNewPasswordSecond;

  @NonNull
  public final EditText etOldPassword;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLoginTitle;

  @Bindable
  protected ChangePasswordViewModel mChangePasswordViewModel;

  /**
   * _localFieldCount is the number of observable fields the base class must track for this layout,
   * chosen by the subclass.
   */
  protected ActivityChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutUserAppbarBinding barTitle, Button btnSave,
      ConstraintLayout clNewPassword, ConstraintLayout clNewPasswordSecond,
      ConstraintLayout clOldPassword, EditText etNewPassword, EditText etNewPasswordSecond,
      EditText etOldPassword, TextView tvError, TextView tvLoginTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.btnSave = btnSave;
    this.clNewPassword = clNewPassword;
    this.clNewPasswordSecond = clNewPasswordSecond;
    this.clOldPassword = clOldPassword;
    this.etNewPassword = etNewPassword;
    this.etNewPasswordSecond = etNewPasswordSecond;
    this.etOldPassword = etOldPassword;
    this.tvError = tvError;
    this.tvLoginTitle = tvLoginTitle;
  }

  /**
   * The subclass must assign mChangePasswordViewModel here for getChangePasswordViewModel to
   * return the new model.
   */
  public abstract void setChangePasswordViewModel(@Nullable ChangePasswordViewModel changePasswordViewModel);

  @Nullable
  public ChangePasswordViewModel getChangePasswordViewModel() {
    // Null before any call to setChangePasswordViewModel.
    return mChangePasswordViewModel;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds the root to a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, null, false, component);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root must be non-null so the inflated view has a parent to join.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, root, attachToRoot, component);
  }

  /**
   * Expects a view inflated from activity_change_password.
   */
  public static ActivityChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the runtime choose the matching binding class, which the cast relies on
    // extending this one.
    return (ActivityChangePasswordBinding)bind(component, view, R.layout.activity_change_password);
  }
}
