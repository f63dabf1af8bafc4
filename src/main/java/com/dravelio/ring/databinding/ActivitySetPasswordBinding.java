/*
 * Holds references to the views of the activity_set_password layout and to the
 * ResetPasswordViewModel they are bound to, as a base that a concrete subclass extends. The public
 * fields are filled once through the protected constructor. Storing the view model is left to the
 * subclass through the abstract setter, and getResetPasswordViewModel reads the protected field
 * back. Every static inflate and bind method ends in inflateInternal or in ViewDataBinding's
 * three-argument bind with this layout's id, using DataBindingUtil's default component unless the
 * caller passes one.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.setPassword.ResetPasswordViewModel;

/**
 * Binding for activity_set_password. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivitySetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final LayoutUserAppbarBinding barTitle;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final CheckBox cbNewPassword;

  @NonNull
  public final CheckBox cbNewPasswordSecond;

  @NonNull
  public final ConstraintLayout clNewPassword;

  @NonNull
  public final ConstraintLayout clNewPasswordSecond;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etNewPasswordSecond;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSetPasswordHint;

  @NonNull
  public final TextView tvSetPasswordTitle;

  @Bindable
  protected ResetPasswordViewModel mResetPasswordViewModel;

  protected ActivitySetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserAppbarBinding barTitle,
      Button btnDone,
      CheckBox cbNewPassword,
      CheckBox cbNewPasswordSecond,
      ConstraintLayout clNewPassword,
      ConstraintLayout clNewPasswordSecond,
      EditText etNewPassword,
      EditText etNewPasswordSecond,
      LinearLayout llTitle,
      TextView tvEmail,
      TextView tvError,
      TextView tvSetPasswordHint,
      TextView tvSetPasswordTitle) {
    // _localFieldCount tells the base class how many observable slots the subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.btnDone = btnDone;
    this.cbNewPassword = cbNewPassword;
    this.cbNewPasswordSecond = cbNewPasswordSecond;
    this.clNewPassword = clNewPassword;
    this.clNewPasswordSecond = clNewPasswordSecond;
    this.etNewPassword = etNewPassword;
    this.etNewPasswordSecond = etNewPasswordSecond;
    this.llTitle = llTitle;
    this.tvEmail = tvEmail;
    this.tvError = tvError;
    this.tvSetPasswordHint = tvSetPasswordHint;
    this.tvSetPasswordTitle = tvSetPasswordTitle;
  }

  /**
   * Abstract so that the subclass decides how a new model is stored and rebound.
   */
  public abstract void setResetPasswordViewModel(@Nullable ResetPasswordViewModel resetPasswordViewModel);

  @Nullable
  public ResetPasswordViewModel getResetPasswordViewModel() {
    return mResetPasswordViewModel;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one; the no-parent overload follows
    // the same pattern.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the layout id producing an instance of an ActivitySetPasswordBinding
    // subclass.
    return (ActivitySetPasswordBinding)inflateInternal(inflater, R.layout.activity_set_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the root comes back unattached.
    return (ActivitySetPasswordBinding)inflateInternal(inflater, R.layout.activity_set_password, null, false, component);
  }

  public static ActivitySetPasswordBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of activity_set_password; the result is cast to this
    // type.
    return (ActivitySetPasswordBinding)bind(component, view, R.layout.activity_set_password);
  }
}
