/*
 * Wraps the inflated weekly HRV chart screen: a trend view, a multi-colour bar chart, a baseline
 * row and seven text labels, each held in a final field. inflate creates the view tree and hands
 * it to bind. bind looks up each child by id in a fixed order and either builds the binding or
 * throws, naming the first id it could not find. The root must be a LinearLayout because bind
 * casts it to one, and getRoot returns it for the caller to attach.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.common.component.chart.RestingHeartRateTrendView;

/**
 * View binding for fragment_hrv_week_chart_statistics. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class FragmentHrvWeekChartStatisticsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RestingHeartRateTrendView hrvAverageTrend;

  @NonNull
  public final MultiColorBarChart hrvBarChart;

  @NonNull
  public final LinearLayout llHrvBaseline;

  @NonNull
  public final TextView tvHrvAverage;

  @NonNull
  public final TextView tvHrvBaseline;

  @NonNull
  public final TextView tvHrvMax;

  @NonNull
  public final TextView tvHrvMin;

  @NonNull
  public final TextView tvHrvPeriodTitle;

  @NonNull
  public final TextView tvTrendAverage;

  @NonNull
  public final TextView tvTrendComparison;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentHrvWeekChartStatisticsBinding(@NonNull LinearLayout rootView, @NonNull RestingHeartRateTrendView hrvAverageTrend, @NonNull MultiColorBarChart hrvBarChart, @NonNull LinearLayout llHrvBaseline, @NonNull TextView tvHrvAverage, @NonNull TextView tvHrvBaseline, @NonNull TextView tvHrvMax, @NonNull TextView tvHrvMin, @NonNull TextView tvHrvPeriodTitle, @NonNull TextView tvTrendAverage, @NonNull TextView tvTrendComparison) {
    this.rootView = rootView;
    this.hrvAverageTrend = hrvAverageTrend;
    this.hrvBarChart = hrvBarChart;
    this.llHrvBaseline = llHrvBaseline;
    this.tvHrvAverage = tvHrvAverage;
    this.tvHrvBaseline = tvHrvBaseline;
    this.tvHrvMax = tvHrvMax;
    this.tvHrvMin = tvHrvMin;
    this.tvHrvPeriodTitle = tvHrvPeriodTitle;
    this.tvTrendAverage = tvTrendAverage;
    this.tvTrendComparison = tvTrendComparison;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHrvWeekChartStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHrvWeekChartStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater would otherwise return the
    // parent instead of the new root, and bind needs the root itself; the view is attached by hand
    // afterwards only when asked.
    View root = inflater.inflate(R.layout.fragment_hrv_week_chart_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHrvWeekChartStatisticsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the block it still holds the id of the view
    // that was missing.
    int id;
    // Labeled block: any failed lookup breaks to the throw below, and reaching the return means
    // all ten views were found.
    missingId: {
      id = R.id.hrv_average_trend;
      // findChildViewById searches below rootView, so the root's own id is not matched here.
      RestingHeartRateTrendView hrvAverageTrend = ViewBindings.findChildViewById(rootView, id);
      if (hrvAverageTrend == null) {
        break missingId;
      }

      id = R.id.hrv_bar_chart;
      MultiColorBarChart hrvBarChart = ViewBindings.findChildViewById(rootView, id);
      if (hrvBarChart == null) {
        break missingId;
      }

      id = R.id.ll_hrv_baseline;
      LinearLayout llHrvBaseline = ViewBindings.findChildViewById(rootView, id);
      if (llHrvBaseline == null) {
        break missingId;
      }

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

      id = R.id.tv_hrv_max;
      TextView tvHrvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvMax == null) {
        break missingId;
      }

      id = R.id.tv_hrv_min;
      TextView tvHrvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvMin == null) {
        break missingId;
      }

      id = R.id.tv_hrv_period_title;
      TextView tvHrvPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvPeriodTitle == null) {
        break missingId;
      }

      id = R.id.tv_trend_average;
      TextView tvTrendAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendAverage == null) {
        break missingId;
      }

      id = R.id.tv_trend_comparison;
      TextView tvTrendComparison = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendComparison == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentHrvWeekChartStatisticsBinding((LinearLayout) rootView, hrvAverageTrend, hrvBarChart, llHrvBaseline, tvHrvAverage, tvHrvBaseline, tvHrvMax, tvHrvMin, tvHrvPeriodTitle, tvTrendAverage, tvTrendComparison);
    }
    // Example: if the trend view and bar chart are found but ll_hrv_baseline is not, id holds
    // R.id.ll_hrv_baseline here, and the message ends with that resource's full name as
    // getResourceName reports it.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind or inflate time, not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
