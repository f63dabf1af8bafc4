/*
 * Gives typed access to the views of activity_firmware_information through the data binding
 * library. The four-argument inflate overload passes R.layout.activity_firmware_information to
 * inflateInternal, and the other inflate overloads reach inflateInternal either through it or
 * directly. The bind overloads pass the same id to ViewDataBinding.bind. Every path returns the
 * library's binding for that layout, cast to this class. Methods without a component argument use
 * DataBindingUtil.getDefaultComponent(). The nine final fields are filled once by the protected
 * constructor, which ActivityFirmwareInformationBindingImpl calls with the views it located.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Binding for activity_firmware_information. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityFirmwareInformationBinding extends ViewDataBinding {
  /**
   * Binding of the app bar layout rather than its root view; the app bar's own views are reached
   * through it.
   */
  @NonNull
  public final LayoutAppbarBinding barTitle;

  @NonNull
  public final RelativeLayout rlDeviceColor;

  @NonNull
  public final RelativeLayout rlDeviceSize;

  /**
   * Plain TextView references. The concrete binding writes no text to them, so any values shown
   * here must be set by the caller.
   */
  @NonNull
  public final TextView tvCodeHash;

  @NonNull
  public final TextView tvDeviceColor;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceSize;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvMacAddress;

  /**
   * Argument order must match the slot order used by ActivityFirmwareInformationBindingImpl, slots
   * 1 to 9; _localFieldCount is 0 there.
   */
  protected ActivityFirmwareInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAppbarBinding barTitle,
      RelativeLayout rlDeviceColor,
      RelativeLayout rlDeviceSize,
      TextView tvCodeHash,
      TextView tvDeviceColor,
      TextView tvDeviceName,
      TextView tvDeviceSize,
      TextView tvFirmwareVersion,
      TextView tvMacAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.rlDeviceColor = rlDeviceColor;
    this.rlDeviceSize = rlDeviceSize;
    this.tvCodeHash = tvCodeHash;
    this.tvDeviceColor = tvDeviceColor;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceSize = tvDeviceSize;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvMacAddress = tvMacAddress;
  }

  @NonNull
  public static ActivityFirmwareInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirmwareInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; the cast assumes the library
    // returns this binding type for the id.
    return (ActivityFirmwareInformationBinding)inflateInternal(inflater, R.layout.activity_firmware_information, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFirmwareInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirmwareInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout_ attributes on the layout's root element are not
    // applied against any container.
    return (ActivityFirmwareInformationBinding)inflateInternal(inflater, R.layout.activity_firmware_information, null, false, component);
  }

  public static ActivityFirmwareInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFirmwareInformationBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was inflated elsewhere, for example by setContentView, with the same
    // layout id.
    return (ActivityFirmwareInformationBinding)bind(component, view, R.layout.activity_firmware_information);
  }
}
