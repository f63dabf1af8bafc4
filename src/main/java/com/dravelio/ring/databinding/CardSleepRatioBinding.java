/*
 * Abstract binding for card_sleep_ratio. It keeps final references to the card's FrameLayouts,
 * ImageViews, LinearLayouts, ProgressBars, a CrpPieChart and many TextViews, plus a bindable
 * SleepStaticsViewModel slot. Static bind and inflate overloads tie an existing view or a new
 * inflation to R.layout.card_sleep_ratio through ViewDataBinding.bind and inflateInternal. The
 * variants without a component pass DataBindingUtil.getDefaultComponent(). Callers reach the
 * card's views through these fields, and any concrete subclass must implement setSleepViewModel.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.CrpPieChart;
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;

public abstract class CardSleepRatioBinding extends ViewDataBinding {
  /**
   * Like every view field below, this is assigned once in the constructor from the argument of the
   * same name, and it is final, so it cannot be pointed elsewhere afterwards.
   */
  @NonNull
  public final FrameLayout flLightBar;

  @NonNull
  public final FrameLayout flRemBar;

  @NonNull
  public final FrameLayout flRestfulBar;

  @NonNull
  public final ImageView ivLightRef;

  @NonNull
  public final ImageView ivRemRef;

  @NonNull
  public final ImageView ivRestfulRef;

  @NonNull
  public final LinearLayout llSleepAwake;

  @NonNull
  public final LinearLayout llSleepLight;

  @NonNull
  public final LinearLayout llSleepRem;

  @NonNull
  public final LinearLayout llSleepRestful;

  /**
   * Many arguments share a widget type, so a subclass that passes them in the wrong order still
   * compiles. The order to follow is the alphabetical field order of the constructor's parameter
   * list.
   */
  @NonNull
  public final ProgressBar pbAwake;

  @NonNull
  public final ProgressBar pbLight;

  @NonNull
  public final ProgressBar pbRem;

  @NonNull
  public final ProgressBar pbRestful;

  /**
   * Typed as CrpPieChart rather than a plain View, so callers can use its own methods without a
   * cast.
   */
  @NonNull
  public final CrpPieChart pcSleepRatio;

  @NonNull
  public final LinearLayout rlSleepRatio;

  @NonNull
  public final TextView tvAwakeHour;

  @NonNull
  public final TextView tvAwakeHourUnit;

  @NonNull
  public final TextView tvAwakeMinute;

  @NonNull
  public final TextView tvAwakePercent;

  @NonNull
  public final TextView tvAwakePercentNoData;

  @NonNull
  public final TextView tvHour1;

  @NonNull
  public final TextView tvHour2;

  @NonNull
  public final TextView tvHour3;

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
  public final TextView tvMin1;

  @NonNull
  public final TextView tvMin2;

  @NonNull
  public final TextView tvMin3;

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

  @NonNull
  public final TextView tvSleepRatioTitle;

  @Bindable
  protected SleepStaticsViewModel mSleepViewModel;

  /**
   * Takes forty-three view parameters in the same alphabetical order as the fields.
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
   * watches.
   */
  protected CardSleepRatioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flLightBar, FrameLayout flRemBar, FrameLayout flRestfulBar, ImageView ivLightRef,
      ImageView ivRemRef, ImageView ivRestfulRef, LinearLayout llSleepAwake,
      LinearLayout llSleepLight, LinearLayout llSleepRem, LinearLayout llSleepRestful,
      ProgressBar pbAwake, ProgressBar pbLight, ProgressBar pbRem, ProgressBar pbRestful,
      CrpPieChart pcSleepRatio, LinearLayout rlSleepRatio, TextView tvAwakeHour,
      TextView tvAwakeHourUnit, TextView tvAwakeMinute, TextView tvAwakePercent,
      TextView tvAwakePercentNoData, TextView tvHour1, TextView tvHour2, TextView tvHour3,
      TextView tvLightHour, TextView tvLightMinute, TextView tvLightPercent,
      TextView tvLightPercentNoData, TextView tvLightRef, TextView tvMin1, TextView tvMin2,
      TextView tvMin3, TextView tvRemHour, TextView tvRemMinute, TextView tvRemPercent,
      TextView tvRemPercentNoData, TextView tvRemRef, TextView tvRestfulHour,
      TextView tvRestfulMinute, TextView tvRestfulPercent, TextView tvRestfulPercentNoData,
      TextView tvRestfulRef, TextView tvSleepRatioTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flLightBar = flLightBar;
    this.flRemBar = flRemBar;
    this.flRestfulBar = flRestfulBar;
    this.ivLightRef = ivLightRef;
    this.ivRemRef = ivRemRef;
    this.ivRestfulRef = ivRestfulRef;
    this.llSleepAwake = llSleepAwake;
    this.llSleepLight = llSleepLight;
    this.llSleepRem = llSleepRem;
    this.llSleepRestful = llSleepRestful;
    this.pbAwake = pbAwake;
    this.pbLight = pbLight;
    this.pbRem = pbRem;
    this.pbRestful = pbRestful;
    this.pcSleepRatio = pcSleepRatio;
    this.rlSleepRatio = rlSleepRatio;
    this.tvAwakeHour = tvAwakeHour;
    this.tvAwakeHourUnit = tvAwakeHourUnit;
    this.tvAwakeMinute = tvAwakeMinute;
    this.tvAwakePercent = tvAwakePercent;
    this.tvAwakePercentNoData = tvAwakePercentNoData;
    this.tvHour1 = tvHour1;
    this.tvHour2 = tvHour2;
    this.tvHour3 = tvHour3;
    this.tvLightHour = tvLightHour;
    this.tvLightMinute = tvLightMinute;
    this.tvLightPercent = tvLightPercent;
    this.tvLightPercentNoData = tvLightPercentNoData;
    this.tvLightRef = tvLightRef;
    this.tvMin1 = tvMin1;
    this.tvMin2 = tvMin2;
    this.tvMin3 = tvMin3;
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
    this.tvSleepRatioTitle = tvSleepRatioTitle;
  }
          /**
           * Binds an existing view tree with the default component. The view should be the root of
           * a card_sleep_ratio inflation for the cast inside bind to hold.
           */
          public static CardSleepRatioBinding bind(@NonNull View view) {

    return bind(view, DataBindingUtil.getDefaultComponent());
  }


  /**
   * The three-argument form for inflating the card into a parent; it passes the default component.
   */
  @NonNull
          public static CardSleepRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable  ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }


  @Nullable
  public SleepStaticsViewModel getSleepViewModel() {
    return mSleepViewModel;
  }

  /**
   * Abstract, so every concrete subclass must supply it; getSleepViewModel returns only what that
   * implementation stores in mSleepViewModel.
   */
  public abstract void setSleepViewModel(@Nullable SleepStaticsViewModel sleepViewModel);

  @Deprecated
        public static CardSleepRatioBinding bind(@NonNull View view, @Nullable Object component) {
    // Forwards the component argument, together with the layout id, to ViewDataBinding.bind.
    return (CardSleepRatioBinding)bind(component, view, R.layout.card_sleep_ratio);
  }



  @Deprecated
        @NonNull
          public static CardSleepRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller must add the view
    // itself.
    return (CardSleepRatioBinding)
        inflateInternal(inflater, R.layout.card_sleep_ratio, root, attachToRoot, component);
  }



  @Deprecated
        @NonNull
          public static CardSleepRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view is detached and gets no layout params from a parent.
    return (CardSleepRatioBinding)
        inflateInternal(inflater, R.layout.card_sleep_ratio, null, false, component);
  }

  @NonNull

          public static CardSleepRatioBinding inflate(@NonNull LayoutInflater inflater) {
    // The shortest entry point; the default component it passes may be null if none was
    // registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

}
