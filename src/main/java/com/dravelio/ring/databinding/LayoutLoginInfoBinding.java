/*
 * Declares the data binding type for layout_login_info, with four views exposed as final fields.
 * The static inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those overloads call
 * ViewDataBinding.inflateInternal or bind with this layout's resource id and cast the result to
 * this type. Concrete construction is left to a subclass that supplies the four views.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Binding for layout_login_info. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class LayoutLoginInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvUserAccount;

  @NonNull
  public final TextView tvUserNickname;

  /**
   * The subclass passes the already-resolved views, which are stored once and never reassigned;
   * _localFieldCount is forwarded to ViewDataBinding unchanged.
   */
  protected LayoutLoginInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivUserAvatar,
      TextView tvLoginHint,
      TextView tvUserAccount,
      TextView tvUserNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserAvatar = ivUserAvatar;
    this.tvLoginHint = tvLoginHint;
    this.tvUserAccount = tvUserAccount;
    this.tvUserNickname = tvUserNickname;
  }

  @NonNull
  public static LayoutLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component, so callers that never register one get the same
    // result as passing null to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes this layout's id to inflateInternal; the cast requires that the binding created for
   * layout_login_info is of this type.
   */
  @NonNull
  @Deprecated
  public static LayoutLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutLoginInfoBinding)inflateInternal(inflater, R.layout.layout_login_info, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, this delegates to the overload that inflates with a null root and no
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutLoginInfoBinding)inflateInternal(inflater, R.layout.layout_login_info, null, false, component);
  }

  public static LayoutLoginInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoginInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind overload takes the component first, then the view and this
    // layout's id; the returned binding is cast to this type.
    return (LayoutLoginInfoBinding)bind(component, view, R.layout.layout_login_info);
  }
}
