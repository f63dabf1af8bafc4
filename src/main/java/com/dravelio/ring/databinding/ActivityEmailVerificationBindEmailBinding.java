/*
 * Holds the views of activity_email_verification_bind_email and the BindEmailViewModel slot, with
 * inflate and bind factories. The inflate overloads reach inflateInternal with this layout's id,
 * and the bind overloads reach ViewDataBinding.bind. Overloads without a component use
 * DataBindingUtil's default. The subclass fills the fields through the protected constructor and
 * implements setBindEmailViewModel, whose stored model getBindEmailViewModel returns.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.emailVerification.BindEmailViewModel;

/**
 * Binding for activity_email_verification_bind_email. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityEmailVerificationBindEmailBinding extends ViewDataBinding {
  /**
   * The included app bar's binding, not a view.
   */
  @NonNull
  public final LayoutUserAppbarBinding barTitle;

  @NonNull
  public final TextView btnSendCode;

  /**
   * Two-way: the subclass writes the model's email here and copies each edit back.
   */
  @NonNull
  public final EditText etBindEmail;

  @NonNull
  public final TextView tvBindEmailHint;

  @NonNull
  public final TextView tvBindEmailTitle;

  @NonNull
  public final TextView tvBindingEmailErrorHint;

  /**
   * Set by setBindEmailViewModel; the subclass reads it both when rebinding and when the text
   * changes.
   */
  @Bindable
  protected BindEmailViewModel mBindEmailViewModel;

  protected ActivityEmailVerificationBindEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserAppbarBinding barTitle,
      TextView btnSendCode,
      EditText etBindEmail,
      TextView tvBindEmailHint,
      TextView tvBindEmailTitle,
      TextView tvBindingEmailErrorHint) {
    // The subclass passes 1 here: one observed field, the email LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.btnSendCode = btnSendCode;
    this.etBindEmail = etBindEmail;
    this.tvBindEmailHint = tvBindEmailHint;
    this.tvBindEmailTitle = tvBindEmailTitle;
    this.tvBindingEmailErrorHint = tvBindingEmailErrorHint;
  }

  public abstract void setBindEmailViewModel(@Nullable BindEmailViewModel bindEmailViewModel);

  @Nullable
  public BindEmailViewModel getBindEmailViewModel() {
    return mBindEmailViewModel;
  }

  @NonNull
  public static ActivityEmailVerificationBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component from DataBindingUtil; may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailVerificationBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a given parent still supplies layout parameters.
    return (ActivityEmailVerificationBindEmailBinding)inflateInternal(inflater, R.layout.activity_email_verification_bind_email, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailVerificationBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailVerificationBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root carries no container layout parameters.
    return (ActivityEmailVerificationBindEmailBinding)inflateInternal(inflater, R.layout.activity_email_verification_bind_email, null, false, component);
  }

  public static ActivityEmailVerificationBindEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailVerificationBindEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout; the base bind finds the concrete class by the
    // layout id.
    return (ActivityEmailVerificationBindEmailBinding)bind(component, view, R.layout.activity_email_verification_bind_email);
  }
}
