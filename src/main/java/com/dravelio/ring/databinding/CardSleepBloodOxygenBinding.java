/*
 * Declares the views of the sleep blood oxygen card for data binding: a GapSleepLineChart, an
 * image for the empty chart, layouts, text views and a plain View, plus one bindable
 * SleepStaticsViewModel. getSleepViewModel returns the protected mSleepViewModel field, and the
 * setter is abstract and left to subclasses. Instances come from the inflate and bind factories,
 * which hand this layout's id to the ViewDataBinding helpers and cast the binding they get back.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.GapSleepLineChart;
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;

/**
 * Binding for card_sleep_blood_oxygen. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class CardSleepBloodOxygenBinding extends ViewDataBinding {
  /**
   * The chart view as found in the layout; no data is set on it here.
   */
  @NonNull
  public final GapSleepLineChart bloodOxygenChart;

  @NonNull
  public final ImageView icLineChartEmpty;

  @NonNull
  public final LinearLayout llSleepAverageBo;

  @NonNull
  public final RelativeLayout rlSleepBloodOxygen;

  @NonNull
  public final TextView tvBloodOxygenReference;

  @NonNull
  public final TextView tvSleepAverageBo;

  @NonNull
  public final TextView tvSleepBloodOxygenTitle;

  @NonNull
  public final TextView tvStartSleepTime;

  @NonNull
  public final TextView tvStopSleepTime;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewTips;

  @Bindable
  protected SleepStaticsViewModel mSleepViewModel;

  /**
   * Stores the views a subclass has already located; nothing is looked up here.
   */
  protected CardSleepBloodOxygenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GapSleepLineChart bloodOxygenChart,
      ImageView icLineChartEmpty,
      LinearLayout llSleepAverageBo,
      RelativeLayout rlSleepBloodOxygen,
      TextView tvBloodOxygenReference,
      TextView tvSleepAverageBo,
      TextView tvSleepBloodOxygenTitle,
      TextView tvStartSleepTime,
      TextView tvStopSleepTime,
      View viewTips) {
    // _localFieldCount tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodOxygenChart = bloodOxygenChart;
    this.icLineChartEmpty = icLineChartEmpty;
    this.llSleepAverageBo = llSleepAverageBo;
    this.rlSleepBloodOxygen = rlSleepBloodOxygen;
    this.tvBloodOxygenReference = tvBloodOxygenReference;
    this.tvSleepAverageBo = tvSleepAverageBo;
    this.tvSleepBloodOxygenTitle = tvSleepBloodOxygenTitle;
    this.tvStartSleepTime = tvStartSleepTime;
    this.tvStopSleepTime = tvStopSleepTime;
    this.viewTips = viewTips;
  }

  /**
   * Abstract, so the concrete binding class decides what setting the model does.
   */
  public abstract void setSleepViewModel(@Nullable SleepStaticsViewModel sleepViewModel);

  @Nullable
  public SleepStaticsViewModel getSleepViewModel() {
    // Returns whatever was last stored, or null if nothing was.
    return mSleepViewModel;
  }

  @NonNull
  public static CardSleepBloodOxygenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardSleepBloodOxygenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates card_sleep_blood_oxygen and binds it; the cast assumes the binding
    // built for that layout is a subclass of this type.
    return (CardSleepBloodOxygenBinding)inflateInternal(inflater, R.layout.card_sleep_blood_oxygen, root, attachToRoot, component);
  }

  @NonNull
  public static CardSleepBloodOxygenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardSleepBloodOxygenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return (CardSleepBloodOxygenBinding)inflateInternal(inflater, R.layout.card_sleep_blood_oxygen, null, false, component);
  }

  public static CardSleepBloodOxygenBinding bind(@NonNull View view) {
    // For a view already inflated from card_sleep_blood_oxygen.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardSleepBloodOxygenBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for the view.
    return (CardSleepBloodOxygenBinding)bind(component, view, R.layout.card_sleep_blood_oxygen);
  }
}
