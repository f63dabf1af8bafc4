/*
 * Declares the data-binding class for fragment_temp_once_statistics: seven view fields plus
 * factory methods that all route to ViewDataBinding's static helpers with a binding component.
 * That component is the default one unless one is passed in explicitly. The class is abstract, so
 * the helpers return a concrete subclass, which each method casts to this type.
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

public abstract class FragmentTempOnceStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlBottomRight;

  @NonNull
  public final RelativeLayout rlTempValue;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRecommendData;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTempUnit;

  @NonNull
  public final TextView tvTempValue;

  /**
   * Forwards the component, the root and the count of observed local fields to ViewDataBinding,
   * then stores the views it is handed.
   */
  protected FragmentTempOnceStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlBottomRight, RelativeLayout rlTempValue, TextView tvDate,
      TextView tvRecommendData, TextView tvTemp, TextView tvTempUnit, TextView tvTempValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlBottomRight = rlBottomRight;
    this.rlTempValue = rlTempValue;
    this.tvDate = tvDate;
    this.tvRecommendData = tvRecommendData;
    this.tvTemp = tvTemp;
    this.tvTempUnit = tvTempUnit;
    this.tvTempValue = tvTempValue;
  }

  public static FragmentTempOnceStatisticsBinding bind(@NonNull View view) {
    // Uses the default binding component set through DataBindingUtil, which is null when none has
    // been installed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTempOnceStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the helper which binding to create for the view.
    return (FragmentTempOnceStatisticsBinding)bind(component, view, R.layout.fragment_temp_once_statistics);
  }

  @NonNull
  public static FragmentTempOnceStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTempOnceStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the plain ViewBinding classes, attachment to root is left to inflateInternal rather
    // than done by a manual addView here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTempOnceStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentTempOnceStatisticsBinding)inflateInternal(inflater, R.layout.fragment_temp_once_statistics, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTempOnceStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no root and no attachment; the one-argument inflate takes this path.
    return (FragmentTempOnceStatisticsBinding)inflateInternal(inflater, R.layout.fragment_temp_once_statistics, null, false, component);
  }
}
