/*
 * Declares the typed view fields and view-model slot for activity_display_settings, plus the
 * static factories that produce it. Each inflate overload ends in inflateInternal with this
 * layout's id, and each bind overload ends in ViewDataBinding.bind. Overloads without a component
 * fill in DataBindingUtil's default one. The concrete subclass supplies the views to the protected
 * constructor and implements setViewModel, which writes mViewModel for getViewModel to read.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.display.DisplaySettingsViewModel;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binding for activity_display_settings. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityDisplaySettingsBinding extends ViewDataBinding {
  /**
   * Binding object of the included app bar layout, not a plain view.
   */
  @NonNull
  public final LayoutUserAppbarBinding bar;

  @NonNull
  public final SwitchButton ivDisplayContinueSwitch;

  @NonNull
  public final LinearLayout llDisplayTimeLight;

  @NonNull
  public final RelativeLayout rlBrightness;

  @NonNull
  public final RelativeLayout rlCustomDisplayFunction;

  @NonNull
  public final RelativeLayout rlDisplayTime;

  @NonNull
  public final TextView tvBrightnessValue;

  @NonNull
  public final TextView tvDisplayTime;

  @NonNull
  public final View viewCover;

  /**
   * Written by the subclass's setViewModel; null until one is set.
   */
  @Bindable
  protected DisplaySettingsViewModel mViewModel;

  protected ActivityDisplaySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserAppbarBinding bar,
      SwitchButton ivDisplayContinueSwitch,
      LinearLayout llDisplayTimeLight,
      RelativeLayout rlBrightness,
      RelativeLayout rlCustomDisplayFunction,
      RelativeLayout rlDisplayTime,
      TextView tvBrightnessValue,
      TextView tvDisplayTime,
      View viewCover) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0
    // since it watches none.
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.ivDisplayContinueSwitch = ivDisplayContinueSwitch;
    this.llDisplayTimeLight = llDisplayTimeLight;
    this.rlBrightness = rlBrightness;
    this.rlCustomDisplayFunction = rlCustomDisplayFunction;
    this.rlDisplayTime = rlDisplayTime;
    this.tvBrightnessValue = tvBrightnessValue;
    this.tvDisplayTime = tvDisplayTime;
    this.viewCover = viewCover;
  }

  /**
   * Implemented in the subclass, which stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable DisplaySettingsViewModel viewModel);

  @Nullable
  public DisplaySettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDisplaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDisplaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a given parent still supplies layout parameters for the inflated
    // root.
    return (ActivityDisplaySettingsBinding)inflateInternal(inflater, R.layout.activity_display_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDisplaySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDisplaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root gets no layout parameters from a container.
    return (ActivityDisplaySettingsBinding)inflateInternal(inflater, R.layout.activity_display_settings, null, false, component);
  }

  public static ActivityDisplaySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDisplaySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_display_settings layout; the base bind uses the
    // layout id to create the concrete binding.
    return (ActivityDisplaySettingsBinding)bind(component, view, R.layout.activity_display_settings);
  }
}
