/*
 * Declares the header_smart_touch binding: a tips icon, a touch-type row, a SwitchButton from the
 * kyleduo switchbutton library and three text views, with no variables. Its inflate and bind
 * overloads all route to ViewDataBinding.inflateInternal or bind with R.layout.header_smart_touch.
 * When the caller gives no component, they supply DataBindingUtil.getDefaultComponent().
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binding for header_smart_touch. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class HeaderSmartTouchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHomeUserTips;

  @NonNull
  public final LinearLayout llHomeUserTouchType;

  @NonNull
  public final SwitchButton sbtnSmartTouch;

  @NonNull
  public final TextView tvHomeUserTouch;

  @NonNull
  public final TextView tvHomeUserTouchActive;

  @NonNull
  public final TextView tvHomeUserTouchType;

  /**
   * Arguments arrive in the order the concrete class reads them from its bindings array, slots 1
   * to 6.
   */
  protected HeaderSmartTouchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHomeUserTips,
      LinearLayout llHomeUserTouchType,
      SwitchButton sbtnSmartTouch,
      TextView tvHomeUserTouch,
      TextView tvHomeUserTouchActive,
      TextView tvHomeUserTouchType) {
    // The base is constructed before the final view fields are assigned; none of them change
    // afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHomeUserTips = ivHomeUserTips;
    this.llHomeUserTouchType = llHomeUserTouchType;
    this.sbtnSmartTouch = sbtnSmartTouch;
    this.tvHomeUserTouch = tvHomeUserTouch;
    this.tvHomeUserTouchActive = tvHomeUserTouchActive;
    this.tvHomeUserTouchType = tvHomeUserTouchType;
  }

  @NonNull
  public static HeaderSmartTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, so one code path inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSmartTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (HeaderSmartTouchBinding)inflateInternal(inflater, R.layout.header_smart_touch, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderSmartTouchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderSmartTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the root gets no container layout params until the caller adds it.
    return (HeaderSmartTouchBinding)inflateInternal(inflater, R.layout.header_smart_touch, null, false, component);
  }

  public static HeaderSmartTouchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderSmartTouchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes the view is the root of a header_smart_touch layout.
    return (HeaderSmartTouchBinding)bind(component, view, R.layout.header_smart_touch);
  }
}
