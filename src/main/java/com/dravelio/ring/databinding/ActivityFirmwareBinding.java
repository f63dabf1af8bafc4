/*
 * Gives typed access to the views of the activity_firmware layout through the data binding
 * library. Each inflate overload ends in inflateInternal with R.layout.activity_firmware, and each
 * bind overload ends in ViewDataBinding.bind with the same layout id. Both paths return the
 * binding the library builds for that layout, cast to this type. Overloads without a component
 * argument take it from DataBindingUtil.getDefaultComponent(). The final fields are set only
 * through the protected constructor, which a concrete subclass such as ActivityFirmwareBindingImpl
 * calls once with the views it found.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Binding for activity_firmware. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityFirmwareBinding extends ViewDataBinding {
  /**
   * Holds the binding of the app bar layout, not a raw view, so that layout's own views are
   * reached through this object.
   */
  @NonNull
  public final LayoutAppbarBinding barTitle;

  @NonNull
  public final ImageView ivItemBadge;

  @NonNull
  public final RelativeLayout rlFirmwareInfo;

  @NonNull
  public final RelativeLayout rlFirmwareReset;

  @NonNull
  public final RelativeLayout rlFirmwareUpgrade;

  @NonNull
  public final RelativeLayout rlWarranty;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ActivityFirmwareBindingImpl passes 0 because this layout observes nothing.
   */
  protected ActivityFirmwareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAppbarBinding barTitle,
      ImageView ivItemBadge,
      RelativeLayout rlFirmwareInfo,
      RelativeLayout rlFirmwareReset,
      RelativeLayout rlFirmwareUpgrade,
      RelativeLayout rlWarranty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.ivItemBadge = ivItemBadge;
    this.rlFirmwareInfo = rlFirmwareInfo;
    this.rlFirmwareReset = rlFirmwareReset;
    this.rlFirmwareUpgrade = rlFirmwareUpgrade;
    this.rlWarranty = rlWarranty;
  }

  @NonNull
  public static ActivityFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which stays null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; the cast fails with
    // ClassCastException if the library returns a binding of another type for this id.
    return (ActivityFirmwareBinding)inflateInternal(inflater, R.layout.activity_firmware, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout_ attributes on the layout's root element are not resolved
    // against any container.
    return (ActivityFirmwareBinding)inflateInternal(inflater, R.layout.activity_firmware, null, false, component);
  }

  public static ActivityFirmwareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFirmwareBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated, for example by setContentView, using the same layout
    // id as inflate.
    return (ActivityFirmwareBinding)bind(component, view, R.layout.activity_firmware);
  }
}
