/*
 * Declares the abstract data-binding class for item_recovery_sleep_ratio. It exposes a CrpPieChart
 * and fifteen TextViews as fields set once in the constructor, and has no bindable variables. The
 * TextViews form three groups of five named light, rem and restful, each with hour, minute,
 * percent, percent-no-data and ref views. The static inflate and bind overloads pass this layout
 * id to ViewDataBinding and cast the binding it returns.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.CrpPieChart;

/**
 * Binding for item_recovery_sleep_ratio. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ItemRecoverySleepRatioBinding extends ViewDataBinding {
  @NonNull
  public final CrpPieChart pcSleepRatio;

  /**
   * The light group starts here: hour and minute views, a percent view, a separate view named for
   * the no-data percent, and a ref view. The rem and restful groups below follow the same
   * five-field pattern.
   */
  @NonNull
  public final TextView tvLightHour;

  @NonNull
  public final TextView tvLightMinute;

  @NonNull
  public final TextView tvLightPercent;

  @NonNull
  public final TextView tvLightPercentNoData;

  @NonNull
  public final TextView tvLightRef;

  @NonNull
  public final TextView tvRemHour;

  @NonNull
  public final TextView tvRemMinute;

  @NonNull
  public final TextView tvRemPercent;

  @NonNull
  public final TextView tvRemPercentNoData;

  @NonNull
  public final TextView tvRemRef;

  @NonNull
  public final TextView tvRestfulHour;

  @NonNull
  public final TextView tvRestfulMinute;

  @NonNull
  public final TextView tvRestfulPercent;

  @NonNull
  public final TextView tvRestfulPercentNoData;

  @NonNull
  public final TextView tvRestfulRef;

  /**
   * Parameters follow the field order: the chart first, then the light, rem and restful groups,
   * each as hour, minute, percent, percent-no-data and ref. All fifteen share the TextView type,
   * so passing them in another order compiles but puts views in the wrong fields.
   */
  protected ItemRecoverySleepRatioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CrpPieChart pcSleepRatio,
      TextView tvLightHour,
      TextView tvLightMinute,
      TextView tvLightPercent,
      TextView tvLightPercentNoData,
      TextView tvLightRef,
      TextView tvRemHour,
      TextView tvRemMinute,
      TextView tvRemPercent,
      TextView tvRemPercentNoData,
      TextView tvRemRef,
      TextView tvRestfulHour,
      TextView tvRestfulMinute,
      TextView tvRestfulPercent,
      TextView tvRestfulPercentNoData,
      TextView tvRestfulRef) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pcSleepRatio = pcSleepRatio;
    this.tvLightHour = tvLightHour;
    this.tvLightMinute = tvLightMinute;
    this.tvLightPercent = tvLightPercent;
    this.tvLightPercentNoData = tvLightPercentNoData;
    this.tvLightRef = tvLightRef;
    this.tvRemHour = tvRemHour;
    this.tvRemMinute = tvRemMinute;
    this.tvRemPercent = tvRemPercent;
    this.tvRemPercentNoData = tvRemPercentNoData;
    this.tvRemRef = tvRemRef;
    this.tvRestfulHour = tvRestfulHour;
    this.tvRestfulMinute = tvRestfulMinute;
    this.tvRestfulPercent = tvRestfulPercent;
    this.tvRestfulPercentNoData = tvRestfulPercentNoData;
    this.tvRestfulRef = tvRestfulRef;
  }

  @NonNull
  public static ItemRecoverySleepRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecoverySleepRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns its binding for the cast.
    return (ItemRecoverySleepRatioBinding)inflateInternal(inflater, R.layout.item_recovery_sleep_ratio, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecoverySleepRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecoverySleepRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the view is detached and gets no parent layout params.
    return (ItemRecoverySleepRatioBinding)inflateInternal(inflater, R.layout.item_recovery_sleep_ratio, null, false, component);
  }

  public static ItemRecoverySleepRatioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecoverySleepRatioBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated item_recovery_sleep_ratio view rather than inflating a new one.
    return (ItemRecoverySleepRatioBinding)bind(component, view, R.layout.item_recovery_sleep_ratio);
  }
}
