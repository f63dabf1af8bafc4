/*
 * Holds the HRV day chart screen's root LinearLayout and twenty-one required references, one of
 * them an included layout wrapped in its own binding. inflate creates the layout detached, adds it
 * to the parent only when asked, and passes it to bind. bind looks up each id in a fixed order
 * inside a labelled block. On the first one missing, it leaves that id in a shared variable and
 * throws with its resource name, so every returned binding has all fields set.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.ColorsGraphLineChart;
import com.dravelio.ring.common.component.chart.RestingHeartRateTrendView;

/**
 * View binding for fragment_hrv_day_chart_statistics. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class FragmentHrvDayChartStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * averageCard and averageCardTitle are typed as plain View, so any subclass method needs a cast.
   */
  @NonNull
  public final View averageCard;

  @NonNull
  public final View averageCardTitle;

  @NonNull
  public final Button btnHrvMeasure;

  @NonNull
  public final ColorsGraphLineChart chartDayHrv;

  @NonNull
  public final FrameLayout flHrvChart;

  @NonNull
  public final RestingHeartRateTrendView hrvAverageTrend;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView ivHrvMeasure;

  @NonNull
  public final LinearLayout llHrvBaseline;

  /**
   * Holds a child binding, not a view; its views are reached through it.
   */
  @NonNull
  public final ViewHealthSingleMeasurementEmptyBinding llHrvMeasureEmpty;

  @NonNull
  public final LinearLayout llHrvMeasureHeader;

  @NonNull
  public final LinearLayout llHrvMeasureList;

  @NonNull
  public final LinearLayout llHrvSingleSection;

  @NonNull
  public final TextView tvHrvAverage;

  @NonNull
  public final TextView tvHrvBaseline;

  @NonNull
  public final TextView tvHrvComparison;

  @NonNull
  public final TextView tvHrvCurrent;

  @NonNull
  public final TextView tvHrvCurrentLabel;

  @NonNull
  public final TextView tvHrvMax;

  @NonNull
  public final TextView tvHrvMeasure;

  @NonNull
  public final TextView tvHrvMin;

  /**
   * Parameters follow the same order as the field declarations and the lookups in bind.
   */
  private FragmentHrvDayChartStatisticsBinding(@NonNull LinearLayout rootView, @NonNull View averageCard, @NonNull View averageCardTitle, @NonNull Button btnHrvMeasure, @NonNull ColorsGraphLineChart chartDayHrv, @NonNull FrameLayout flHrvChart, @NonNull RestingHeartRateTrendView hrvAverageTrend, @NonNull ImageView icClose, @NonNull ImageView ivHrvMeasure, @NonNull LinearLayout llHrvBaseline, @NonNull ViewHealthSingleMeasurementEmptyBinding llHrvMeasureEmpty, @NonNull LinearLayout llHrvMeasureHeader, @NonNull LinearLayout llHrvMeasureList, @NonNull LinearLayout llHrvSingleSection, @NonNull TextView tvHrvAverage, @NonNull TextView tvHrvBaseline, @NonNull TextView tvHrvComparison, @NonNull TextView tvHrvCurrent, @NonNull TextView tvHrvCurrentLabel, @NonNull TextView tvHrvMax, @NonNull TextView tvHrvMeasure, @NonNull TextView tvHrvMin) {
    this.rootView = rootView;
    this.averageCard = averageCard;
    this.averageCardTitle = averageCardTitle;
    this.btnHrvMeasure = btnHrvMeasure;
    this.chartDayHrv = chartDayHrv;
    this.flHrvChart = flHrvChart;
    this.hrvAverageTrend = hrvAverageTrend;
    this.icClose = icClose;
    this.ivHrvMeasure = ivHrvMeasure;
    this.llHrvBaseline = llHrvBaseline;
    this.llHrvMeasureEmpty = llHrvMeasureEmpty;
    this.llHrvMeasureHeader = llHrvMeasureHeader;
    this.llHrvMeasureList = llHrvMeasureList;
    this.llHrvSingleSection = llHrvSingleSection;
    this.tvHrvAverage = tvHrvAverage;
    this.tvHrvBaseline = tvHrvBaseline;
    this.tvHrvComparison = tvHrvComparison;
    this.tvHrvCurrent = tvHrvCurrent;
    this.tvHrvCurrentLabel = tvHrvCurrentLabel;
    this.tvHrvMax = tvHrvMax;
    this.tvHrvMeasure = tvHrvMeasure;
    this.tvHrvMin = tvHrvMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHrvDayChartStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHrvDayChartStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so parent supplies only layout parameters; attaching happens by
    // hand, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_hrv_day_chart_statistics, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHrvDayChartStatisticsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the missing view for the
    // error message.
    int id;
    missingId: {
      id = R.id.average_card;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view has the id.
      View averageCard = ViewBindings.findChildViewById(rootView, id);
      if (averageCard == null) {
        break missingId;
      }

      id = R.id.average_card_title;
      View averageCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (averageCardTitle == null) {
        break missingId;
      }

      id = R.id.btn_hrv_measure;
      // The result is assigned straight to the declared type, so a view with this id but another
      // class fails here with ClassCastException.
      Button btnHrvMeasure = ViewBindings.findChildViewById(rootView, id);
      if (btnHrvMeasure == null) {
        break missingId;
      }

      id = R.id.chart_day_hrv;
      ColorsGraphLineChart chartDayHrv = ViewBindings.findChildViewById(rootView, id);
      if (chartDayHrv == null) {
        break missingId;
      }

      id = R.id.fl_hrv_chart;
      FrameLayout flHrvChart = ViewBindings.findChildViewById(rootView, id);
      if (flHrvChart == null) {
        break missingId;
      }

      id = R.id.hrv_average_trend;
      RestingHeartRateTrendView hrvAverageTrend = ViewBindings.findChildViewById(rootView, id);
      if (hrvAverageTrend == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.iv_hrv_measure;
      ImageView ivHrvMeasure = ViewBindings.findChildViewById(rootView, id);
      if (ivHrvMeasure == null) {
        break missingId;
      }

      id = R.id.ll_hrv_baseline;
      LinearLayout llHrvBaseline = ViewBindings.findChildViewById(rootView, id);
      if (llHrvBaseline == null) {
        break missingId;
      }

      id = R.id.ll_hrv_measure_empty;
      // Checked as a plain View before binding, so a missing include is reported with this id.
      View llHrvMeasureEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llHrvMeasureEmpty == null) {
        break missingId;
      }
      // The included binding runs its own bind on this view. It can throw for a missing view
      // inside the include before the remaining lookups below run.
      ViewHealthSingleMeasurementEmptyBinding binding_llHrvMeasureEmpty = ViewHealthSingleMeasurementEmptyBinding.bind(llHrvMeasureEmpty);

      id = R.id.ll_hrv_measure_header;
      LinearLayout llHrvMeasureHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHrvMeasureHeader == null) {
        break missingId;
      }

      id = R.id.ll_hrv_measure_list;
      LinearLayout llHrvMeasureList = ViewBindings.findChildViewById(rootView, id);
      if (llHrvMeasureList == null) {
        break missingId;
      }

      id = R.id.ll_hrv_single_section;
      LinearLayout llHrvSingleSection = ViewBindings.findChildViewById(rootView, id);
      if (llHrvSingleSection == null) {
        break missingId;
      }

      // A missing tv_hrv_average, for example, breaks here with id equal to R.id.tv_hrv_average
      // and skips every later lookup.
      id = R.id.tv_hrv_average;
      TextView tvHrvAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvAverage == null) {
        break missingId;
      }

      id = R.id.tv_hrv_baseline;
      TextView tvHrvBaseline = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvBaseline == null) {
        break missingId;
      }

      id = R.id.tv_hrv_comparison;
      TextView tvHrvComparison = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvComparison == null) {
        break missingId;
      }

      id = R.id.tv_hrv_current;
      TextView tvHrvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_hrv_current_label;
      TextView tvHrvCurrentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvCurrentLabel == null) {
        break missingId;
      }

      id = R.id.tv_hrv_max;
      TextView tvHrvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvMax == null) {
        break missingId;
      }

      id = R.id.tv_hrv_measure;
      TextView tvHrvMeasure = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvMeasure == null) {
        break missingId;
      }

      // tv_hrv_min is the last lookup; reaching the return means none of the ids above was
      // missing.
      id = R.id.tv_hrv_min;
      TextView tvHrvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvMin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; it runs
      // only after all twenty-one lookups succeed.
      return new FragmentHrvDayChartStatisticsBinding((LinearLayout) rootView, averageCard, averageCardTitle, btnHrvMeasure, chartDayHrv, flHrvChart, hrvAverageTrend, icClose, ivHrvMeasure, llHrvBaseline, binding_llHrvMeasureEmpty, llHrvMeasureHeader, llHrvMeasureList, llHrvSingleSection, tvHrvAverage, tvHrvBaseline, tvHrvComparison, tvHrvCurrent, tvHrvCurrentLabel, tvHrvMax, tvHrvMeasure, tvHrvMin);
    }
    // getResourceName turns the saved id into package, type and entry name, for example one ending
    // in id/tv_hrv_min if that view was the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException whose message names the view; no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
