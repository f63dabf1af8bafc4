/*
 * Holds the two id'd views of activity_email_verification_to_verify and offers inflate and bind
 * factories. The layout declares no variables, so there is no model accessor. Overloads without a
 * component use DataBindingUtil's default, and all of them reach inflateInternal or
 * ViewDataBinding.bind with this layout's id.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Binding for activity_email_verification_to_verify. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityEmailVerificationToVerifyBinding extends ViewDataBinding {
  /**
   * Binding of the included app bar layout, not a view.
   */
  @NonNull
  public final LayoutUserAppbarBinding barTitle;

  @NonNull
  public final Button btnToVerify;

  protected ActivityEmailVerificationToVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserAppbarBinding barTitle,
      Button btnToVerify) {
    // The subclass passes 0 observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.btnToVerify = btnToVerify;
  }

  @NonNull
  public static ActivityEmailVerificationToVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component from DataBindingUtil; may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailVerificationToVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a given parent still supplies layout parameters.
    return (ActivityEmailVerificationToVerifyBinding)inflateInternal(inflater, R.layout.activity_email_verification_to_verify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailVerificationToVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailVerificationToVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root gets no container layout parameters.
    return (ActivityEmailVerificationToVerifyBinding)inflateInternal(inflater, R.layout.activity_email_verification_to_verify, null, false, component);
  }

  public static ActivityEmailVerificationToVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailVerificationToVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, matched by its layout id in the base bind.
    return (ActivityEmailVerificationToVerifyBinding)bind(component, view, R.layout.activity_email_verification_to_verify);
  }
}
