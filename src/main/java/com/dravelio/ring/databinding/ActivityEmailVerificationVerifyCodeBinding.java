/*
 * Holds the views of activity_email_verification_verify_code, including a
 * VerificationCodeInputView, and the inflate and bind factories that produce this type; no
 * variable is declared. The inflate overloads end in inflateInternal and the bind overloads in
 * ViewDataBinding.bind, both with this layout's id. Overloads without a component use
 * DataBindingUtil's default.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.wynsbin.vciv.VerificationCodeInputView;

/**
 * Binding for activity_email_verification_verify_code. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityEmailVerificationVerifyCodeBinding extends ViewDataBinding {
  /**
   * Binding of the included app bar layout.
   */
  @NonNull
  public final LayoutUserAppbarBinding barTitle;

  /**
   * Code entry view from the vciv library; this class only holds the reference.
   */
  @NonNull
  public final VerificationCodeInputView inputCode;

  @NonNull
  public final TextView tvEmailVerificationCodeHint;

  @NonNull
  public final TextView tvEmailVerificationCodeResend;

  @NonNull
  public final TextView tvVerifyErrorHint;

  protected ActivityEmailVerificationVerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserAppbarBinding barTitle,
      VerificationCodeInputView inputCode,
      TextView tvEmailVerificationCodeHint,
      TextView tvEmailVerificationCodeResend,
      TextView tvVerifyErrorHint) {
    // _localFieldCount is 0 from the subclass: no field is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.inputCode = inputCode;
    this.tvEmailVerificationCodeHint = tvEmailVerificationCodeHint;
    this.tvEmailVerificationCodeResend = tvEmailVerificationCodeResend;
    this.tvVerifyErrorHint = tvVerifyErrorHint;
  }

  @NonNull
  public static ActivityEmailVerificationVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component from DataBindingUtil; may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailVerificationVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a given parent still supplies layout parameters but the root is not
    // added to it.
    return (ActivityEmailVerificationVerifyCodeBinding)inflateInternal(inflater, R.layout.activity_email_verification_verify_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailVerificationVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailVerificationVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so no container layout parameters.
    return (ActivityEmailVerificationVerifyCodeBinding)inflateInternal(inflater, R.layout.activity_email_verification_verify_code, null, false, component);
  }

  public static ActivityEmailVerificationVerifyCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailVerificationVerifyCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root; the base bind uses the layout id to choose the concrete
    // class.
    return (ActivityEmailVerificationVerifyCodeBinding)bind(component, view, R.layout.activity_email_verification_verify_code);
  }
}
