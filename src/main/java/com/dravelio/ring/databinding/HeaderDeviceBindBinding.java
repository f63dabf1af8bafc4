/*
 * Declares the header_device_bind binding with final references to a remove button, battery and
 * screenshot images, a battery container, and text views for address, battery, connection state
 * and name. It has no variables, so an instance only gives typed access to these views. Every
 * inflate and bind overload funnels into ViewDataBinding.inflateInternal or bind with
 * R.layout.header_device_bind. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Binding for header_device_bind. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class HeaderDeviceBindBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUserRemoveDevice;

  @NonNull
  public final ImageView ivUserDeviceBattery;

  @NonNull
  public final ImageView ivUserDeviceScreenshot;

  @NonNull
  public final RelativeLayout rlUserBandBattery;

  @NonNull
  public final TextView tvUserDeviceAddress;

  @NonNull
  public final TextView tvUserDeviceBattery;

  @NonNull
  public final TextView tvUserDeviceConnectState;

  @NonNull
  public final TextView tvUserDeviceName;

  /**
   * Protected: instances come from the static factories, which pick the concrete class and pass in
   * views already found in the tree.
   */
  protected HeaderDeviceBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUserRemoveDevice,
      ImageView ivUserDeviceBattery,
      ImageView ivUserDeviceScreenshot,
      RelativeLayout rlUserBandBattery,
      TextView tvUserDeviceAddress,
      TextView tvUserDeviceBattery,
      TextView tvUserDeviceConnectState,
      TextView tvUserDeviceName) {
    // The base is constructed first, and then each final view field is assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUserRemoveDevice = btnUserRemoveDevice;
    this.ivUserDeviceBattery = ivUserDeviceBattery;
    this.ivUserDeviceScreenshot = ivUserDeviceScreenshot;
    this.rlUserBandBattery = rlUserBandBattery;
    this.tvUserDeviceAddress = tvUserDeviceAddress;
    this.tvUserDeviceBattery = tvUserDeviceBattery;
    this.tvUserDeviceConnectState = tvUserDeviceConnectState;
    this.tvUserDeviceName = tvUserDeviceName;
  }

  @NonNull
  public static HeaderDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the root only supplies layout params, and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every other inflate overload ends here.
    return (HeaderDeviceBindBinding)inflateInternal(inflater, R.layout.header_device_bind, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root carries no layout params from a container.
    return (HeaderDeviceBindBinding)inflateInternal(inflater, R.layout.header_device_bind, null, false, component);
  }

  public static HeaderDeviceBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderDeviceBindBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes the view is the root of a header_device_bind layout.
    return (HeaderDeviceBindBinding)bind(component, view, R.layout.header_device_bind);
  }
}
