/*
 * Declares the typed handle for the card_sleep_stage_merged layout: one final, non-null field per
 * view the layout exposes, plus a nested binding for the scrubber bubble included inside it.
 * Subclasses pass already-mapped views through the protected constructor, which stores each one.
 * The static inflate overloads all end in ViewDataBinding.inflateInternal with that layout, and
 * the bind overloads wrap a view that already exists. The forms without a component argument use
 * DataBindingUtil's default component. It declares no binding variables, so callers drive these
 * views directly through the fields.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.chart.GapSleepLineChart;
import com.dravelio.ring.common.component.segmentedview.SegmentedView;

public abstract class CardSleepStageMergedBinding extends ViewDataBinding {
  @NonNull
  public final GapSleepLineChart bloodOxygenChart;

  @NonNull
  public final LinearLayout cardSleepStage;

  @NonNull
  public final FrameLayout flSleepStageChart;

  @NonNull
  public final GapSleepLineChart heartRateChart;

  @NonNull
  public final GapSleepLineChart hrvChart;

  @NonNull
  public final HorizontalScrollView hsvSleepStageTabs;

  /**
   * Holds the binding of the included scrubber bubble layout rather than a plain view, so the
   * bubble's own views are reached through this object.
   */
  @NonNull
  public final IncludeSleepStageScrubberBubbleBinding includeSleepStageBubble;

  @NonNull
  public final ImageView ivSleepStageTips;

  @NonNull
  public final LinearLayout llSleepStageLegend;

  @NonNull
  public final LinearLayout llSleepStageTabs;

  @NonNull
  public final HandleView sleepHandleView;

  @NonNull
  public final SegmentedView sleepSegmentedView;

  @NonNull
  public final TextView tabSleepBo;

  @NonNull
  public final TextView tabSleepHr;

  @NonNull
  public final TextView tabSleepHrv;

  @NonNull
  public final TextView tabSleepStage;

  @NonNull
  public final TextView tabSleepTemp;

  @NonNull
  public final GapSleepLineChart temperatureChart;

  @NonNull
  public final TextView tvSleepStageNoData;

  @NonNull
  public final TextView tvSleepStageTitle;

  @NonNull
  public final TextView tvStageEndTime;

  @NonNull
  public final TextView tvStageMetricAvg;

  @NonNull
  public final TextView tvStageMetricMax;

  @NonNull
  public final TextView tvStageMetricMin;

  @NonNull
  public final TextView tvStageStartTime;

  /**
   * Views are passed by position, so the parameter order must match what subclasses supply;
   * _localFieldCount tells the superclass how many observed slots to allocate.
   */
  protected CardSleepStageMergedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GapSleepLineChart bloodOxygenChart, LinearLayout cardSleepStage,
      FrameLayout flSleepStageChart, GapSleepLineChart heartRateChart,
      GapSleepLineChart hrvChart, HorizontalScrollView hsvSleepStageTabs,
      IncludeSleepStageScrubberBubbleBinding includeSleepStageBubble, ImageView ivSleepStageTips,
      LinearLayout llSleepStageLegend, LinearLayout llSleepStageTabs, HandleView sleepHandleView,
      SegmentedView sleepSegmentedView, TextView tabSleepBo, TextView tabSleepHr,
      TextView tabSleepHrv, TextView tabSleepStage, TextView tabSleepTemp,
      GapSleepLineChart temperatureChart, TextView tvSleepStageNoData, TextView tvSleepStageTitle,
      TextView tvStageEndTime, TextView tvStageMetricAvg, TextView tvStageMetricMax,
      TextView tvStageMetricMin, TextView tvStageStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodOxygenChart = bloodOxygenChart;
    this.cardSleepStage = cardSleepStage;
    this.flSleepStageChart = flSleepStageChart;
    this.heartRateChart = heartRateChart;
    this.hrvChart = hrvChart;
    this.hsvSleepStageTabs = hsvSleepStageTabs;
    this.includeSleepStageBubble = includeSleepStageBubble;
    this.ivSleepStageTips = ivSleepStageTips;
    this.llSleepStageLegend = llSleepStageLegend;
    this.llSleepStageTabs = llSleepStageTabs;
    this.sleepHandleView = sleepHandleView;
    this.sleepSegmentedView = sleepSegmentedView;
    this.tabSleepBo = tabSleepBo;
    this.tabSleepHr = tabSleepHr;
    this.tabSleepHrv = tabSleepHrv;
    this.tabSleepStage = tabSleepStage;
    this.tabSleepTemp = tabSleepTemp;
    this.temperatureChart = temperatureChart;
    this.tvSleepStageNoData = tvSleepStageNoData;
    this.tvSleepStageTitle = tvSleepStageTitle;
    this.tvStageEndTime = tvStageEndTime;
    this.tvStageMetricAvg = tvStageMetricAvg;
    this.tvStageMetricMax = tvStageMetricMax;
    this.tvStageMetricMin = tvStageMetricMin;
    this.tvStageStartTime = tvStageStartTime;
  }

  /**
   * Inflates under root, attaching only when attachToRoot is true, and uses the default binding
   * component.
   */
  @NonNull
  public static CardSleepStageMergedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a parent itself.
   */
  @NonNull
  public static CardSleepStageMergedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardSleepStageMergedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as the parent and false for attach; the component may be null.
    return ViewDataBinding.<CardSleepStageMergedBinding>inflateInternal(inflater, R.layout.card_sleep_stage_merged, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CardSleepStageMergedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here decides which binding class inflateInternal builds for the
    // inflated views.
    return ViewDataBinding.<CardSleepStageMergedBinding>inflateInternal(inflater, R.layout.card_sleep_stage_merged, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from card_sleep_stage_merged instead of inflating a new one.
   */
  public static CardSleepStageMergedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardSleepStageMergedBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to create for the view; the cast
    // narrows its ViewDataBinding result to this type.
    return (CardSleepStageMergedBinding)bind(component, view, R.layout.card_sleep_stage_merged);
  }
}
