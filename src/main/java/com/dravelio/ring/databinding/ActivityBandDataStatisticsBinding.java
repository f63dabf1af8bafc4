/*
 * Declares the typed view fields of the activity_band_data_statistics layout for the data binding
 * library: the root LinearLayout, two nested app bar bindings and a NestedScrollView. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent and forward to the
 * deprecated ones. Those hand R.layout.activity_band_data_statistics to
 * ViewDataBinding.inflateInternal or to ViewDataBinding's bind, which locate the views and call a
 * subclass constructor with them.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

public abstract class ActivityBandDataStatisticsBinding extends ViewDataBinding {
  /**
   * The LinearLayout stored under the activity_main name, set through the constructor.
   */
  @NonNull
  public final LinearLayout activityMain;

  @NonNull
  public final LayoutAppbarBinding barTitle;

  /**
   * A second nested app bar binding of a different type, held alongside barTitle; each one exposes
   * its own bar's views.
   */
  @NonNull
  public final LayoutAppbarRecoveryDBinding barTitleRecovery;

  @NonNull
  public final NestedScrollView nsvContent;

  /**
   * Protected, so only a subclass creates instances; it passes the views already found and the
   * count of tracked local fields to ViewDataBinding.
   */
  protected ActivityBandDataStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout activityMain, LayoutAppbarBinding barTitle,
      LayoutAppbarRecoveryDBinding barTitleRecovery, NestedScrollView nsvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMain = activityMain;
    this.barTitle = barTitle;
    this.barTitleRecovery = barTitleRecovery;
    this.nsvContent = nsvContent;
  }

  @NonNull
  public static ActivityBandDataStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBandDataStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBandDataStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching when attachToRoot is true, and
    // returns the binding typed as this class.
    return ViewDataBinding.<ActivityBandDataStatisticsBinding>inflateInternal(inflater, R.layout.activity_band_data_statistics, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBandDataStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBandDataStatisticsBinding>inflateInternal(inflater, R.layout.activity_band_data_statistics, null, false, component);
  }

  public static ActivityBandDataStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBandDataStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for an existing view through ViewDataBinding's bind and narrows the
    // result to this type.
    return (ActivityBandDataStatisticsBinding)bind(component, view, R.layout.activity_band_data_statistics);
  }
}
