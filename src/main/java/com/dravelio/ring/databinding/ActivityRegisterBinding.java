/*
 * Holds typed references to the views of activity_register, along with a bindable
 * RegisterViewModel that layout expressions can read. The seven view fields are final and are set
 * once through the protected constructor by a subclass. The view model is set through the abstract
 * setRegisterViewModel and read back with getRegisterViewModel. The static inflate and bind
 * overloads all end in ViewDataBinding's inflateInternal or bind with R.layout.activity_register,
 * cast to this type, and use DataBindingUtil.getDefaultComponent() when no component is given.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.register.RegisterViewModel;

/**
 * Binding for activity_register. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final LayoutUserAppbarBinding barTitle;

  @NonNull
  public final Button btnRegister;

  /**
   * Email and password inputs; their text is read directly from these EditText fields.
   */
  @NonNull
  public final EditText etRegisterAbroadEmail;

  @NonNull
  public final EditText etRegisterAbroadPassword;

  @NonNull
  public final TextView tvRegisterAbroadError;

  @NonNull
  public final TextView tvRegisterBeforeLoginHint;

  @NonNull
  public final TextView tvRegisterLogIn;

  @Bindable
  protected RegisterViewModel mRegisterViewModel;

  /**
   * Subclasses pass the resolved views in this order, and each one is stored in the matching final
   * field.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserAppbarBinding barTitle,
      Button btnRegister,
      EditText etRegisterAbroadEmail,
      EditText etRegisterAbroadPassword,
      TextView tvRegisterAbroadError,
      TextView tvRegisterBeforeLoginHint,
      TextView tvRegisterLogIn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.btnRegister = btnRegister;
    this.etRegisterAbroadEmail = etRegisterAbroadEmail;
    this.etRegisterAbroadPassword = etRegisterAbroadPassword;
    this.tvRegisterAbroadError = tvRegisterAbroadError;
    this.tvRegisterBeforeLoginHint = tvRegisterBeforeLoginHint;
    this.tvRegisterLogIn = tvRegisterLogIn;
  }

  /**
   * Abstract, so the concrete subclass decides how the model is stored and reaches the views; this
   * class only reads it back.
   */
  public abstract void setRegisterViewModel(@Nullable RegisterViewModel registerViewModel);

  @Nullable
  public RegisterViewModel getRegisterViewModel() {
    // Returns the stored model, or null if none has been set yet.
    return mRegisterViewModel;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout becomes a child of root; the default component
    // is filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the base ViewDataBinding from inflateInternal to this layout's type.
    return (ActivityRegisterBinding)inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add getRoot() to a hierarchy.
    return (ActivityRegisterBinding)inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_register instead of inflating a new one.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
