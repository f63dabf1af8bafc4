/*
 * Declares the header_device_unbind binding, which exposes a single Button and no variables. Its
 * inflate and bind overloads all resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.header_device_unbind. Where no component is given, they fill in
 * DataBindingUtil.getDefaultComponent().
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
 * Binding for header_device_unbind. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class HeaderDeviceUnbindBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view mapped to btn_bound_device.
   */
  @NonNull
  public final Button btnBoundDevice;

  protected HeaderDeviceUnbindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBoundDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBoundDevice = btnBoundDevice;
  }

  @NonNull
  public static HeaderDeviceUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, so one code path does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderDeviceUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (HeaderDeviceUnbindBinding)inflateInternal(inflater, R.layout.header_device_unbind, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderDeviceUnbindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderDeviceUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attach false: the caller decides where the view goes.
    return (HeaderDeviceUnbindBinding)inflateInternal(inflater, R.layout.header_device_unbind, null, false, component);
  }

  public static HeaderDeviceUnbindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderDeviceUnbindBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of a header_device_unbind layout.
    return (HeaderDeviceUnbindBinding)bind(component, view, R.layout.header_device_unbind);
  }
}
