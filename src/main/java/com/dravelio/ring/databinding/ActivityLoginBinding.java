/*
 * Declares the data-binding contract for the login screen: typed final references to its views,
 * including the nested binding for the included app bar, plus a bindable LoginViewModel slot. The
 * class is abstract; the instance that inflate and bind return comes from the data binding
 * library's lookup for the activity_login layout, and that concrete class supplies
 * setLoginViewmodel. Every non-deprecated factory forwards to a deprecated overload with
 * DataBindingUtil.getDefaultComponent() as the binding component, so the component argument is the
 * only difference between the two sets.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.login.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final LayoutUserAppbarBinding barTitle;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbPolicy;

  @NonNull
  public final ConstraintLayout clOtherLogin;

  @NonNull
  public final EditText etLoginAccount;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final ImageView ivAppleLogin;

  @NonNull
  public final ImageView ivGoogleLogin;

  @NonNull
  public final LinearLayout llLoginInformation;

  @NonNull
  public final LinearLayout llLoginWelcome;

  /**
   * Typed RelativeLayout, unlike the other fields with the same prefix, which are LinearLayouts.
   */
  @NonNull
  public final RelativeLayout llPolicy;

  @NonNull
  public final LinearLayout llThirdLogin;

  @NonNull
  public final RelativeLayout rlFooterHint;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLoginSignIn;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvPolicyContent;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final RelativeLayout viewLoginHintBg;

  @Bindable
  protected LoginViewModel mLoginViewmodel;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observed
   * fields; the view arguments are supplied by the concrete subclass.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserAppbarBinding barTitle, Button btnLogin, CheckBox cbPolicy,
      ConstraintLayout clOtherLogin, EditText etLoginAccount, EditText etLoginPassword,
      ImageView ivAppleLogin, ImageView ivGoogleLogin, LinearLayout llLoginInformation,
      LinearLayout llLoginWelcome, RelativeLayout llPolicy, LinearLayout llThirdLogin,
      RelativeLayout rlFooterHint, TextView tvError, TextView tvForgetPassword,
      TextView tvLoginSignIn, TextView tvLoginTitle, TextView tvPolicyContent, TextView tvSkip,
      RelativeLayout viewLoginHintBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.btnLogin = btnLogin;
    this.cbPolicy = cbPolicy;
    this.clOtherLogin = clOtherLogin;
    this.etLoginAccount = etLoginAccount;
    this.etLoginPassword = etLoginPassword;
    this.ivAppleLogin = ivAppleLogin;
    this.ivGoogleLogin = ivGoogleLogin;
    this.llLoginInformation = llLoginInformation;
    this.llLoginWelcome = llLoginWelcome;
    this.llPolicy = llPolicy;
    this.llThirdLogin = llThirdLogin;
    this.rlFooterHint = rlFooterHint;
    this.tvError = tvError;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLoginSignIn = tvLoginSignIn;
    this.tvLoginTitle = tvLoginTitle;
    this.tvPolicyContent = tvPolicyContent;
    this.tvSkip = tvSkip;
    this.viewLoginHintBg = viewLoginHintBg;
  }

  /**
   * Abstract here, so the concrete binding class decides how the new view model reaches the
   * layout; the annotation allows null.
   */
  public abstract void setLoginViewmodel(@Nullable LoginViewModel loginViewmodel);

  /**
   * Returns the stored field directly; it gives null before any view model has been set.
   */
  @Nullable
  public LoginViewModel getLoginViewmodel() {
    return mLoginViewmodel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged; only the default component is added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, the same as the two-argument deprecated
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Uses the default component, so the result matches one built by the non-deprecated inflate
    // overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_login and returns its binding typed as this class.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind for the activity_login layout id and casts the result to
    // this class.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
