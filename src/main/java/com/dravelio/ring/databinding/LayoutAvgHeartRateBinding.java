/*
 * Holds the ten id'd views of layout_avg_heart_rate with its LinearLayout root. These are a
 * CrpLineChart, a view typed as plain View, an image view, a nested LinearLayout, a
 * MeasuringPointView and five text views. Both inflate overloads inflate the layout and give the
 * root to bind. bind resolves each id in a fixed order and constructs the binding only when all
 * ten are found. Otherwise it throws a NullPointerException carrying the resource name of the
 * first id it could not find.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.MeasuringPointView;
import com.dravelio.ring.common.component.chart.CrpLineChart;

/**
 * View binding for layout_avg_heart_rate. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutAvgHeartRateBinding implements ViewBinding {
  /**
   * Returned by getRoot and never exposed as a field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrpLineChart chartHeartRate;

  /**
   * Typed as View, so any widget class under this id satisfies the lookup, and callers get only
   * View methods.
   */
  @NonNull
  public final View icLineChartEmptyImg;

  @NonNull
  public final ImageView ivWorkoutHeartRateTitleDisconnect;

  @NonNull
  public final LinearLayout llAvgHeartRate;

  @NonNull
  public final MeasuringPointView mpValue;

  @NonNull
  public final TextView tvAverageHr;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvHeartRateHighest;

  @NonNull
  public final TextView tvHeartRateLowest;

  @NonNull
  public final TextView tvStart;

  /**
   * Private, so bind is the only caller and has already confirmed that no argument is null.
   */
  private LayoutAvgHeartRateBinding(@NonNull LinearLayout rootView, @NonNull CrpLineChart chartHeartRate, @NonNull View icLineChartEmptyImg, @NonNull ImageView ivWorkoutHeartRateTitleDisconnect, @NonNull LinearLayout llAvgHeartRate, @NonNull MeasuringPointView mpValue, @NonNull TextView tvAverageHr, @NonNull TextView tvEnd, @NonNull TextView tvHeartRateHighest, @NonNull TextView tvHeartRateLowest, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.chartHeartRate = chartHeartRate;
    this.icLineChartEmptyImg = icLineChartEmptyImg;
    this.ivWorkoutHeartRateTitleDisconnect = ivWorkoutHeartRateTitleDisconnect;
    this.llAvgHeartRate = llAvgHeartRate;
    this.mpValue = mpValue;
    this.tvAverageHr = tvAverageHr;
    this.tvEnd = tvEnd;
    this.tvHeartRateHighest = tvHeartRateHighest;
    this.tvHeartRateLowest = tvHeartRateLowest;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvgHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvgHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params during inflation. Attaching is done below and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_avg_heart_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvgHeartRateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so breaking out leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.chart_heart_rate;
      // The generic lookup casts to the declared type, so a view of another class under this id
      // throws ClassCastException rather than returning null.
      CrpLineChart chartHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (chartHeartRate == null) {
        break missingId;
      }

      id = R.id.ic_line_chart_empty_img;
      // Any view class with this id is accepted, since the local is typed as View.
      View icLineChartEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (icLineChartEmptyImg == null) {
        break missingId;
      }

      id = R.id.iv_workout_heart_rate_title_disconnect;
      ImageView ivWorkoutHeartRateTitleDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkoutHeartRateTitleDisconnect == null) {
        break missingId;
      }

      id = R.id.ll_avg_heart_rate;
      // This is a child LinearLayout found by id, separate from rootView itself.
      LinearLayout llAvgHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (llAvgHeartRate == null) {
        break missingId;
      }

      id = R.id.mp_value;
      MeasuringPointView mpValue = ViewBindings.findChildViewById(rootView, id);
      if (mpValue == null) {
        break missingId;
      }

      id = R.id.tv_average_hr;
      TextView tvAverageHr = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageHr == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_highest;
      TextView tvHeartRateHighest = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateHighest == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_lowest;
      TextView tvHeartRateLowest = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateLowest == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // Constructed only after all ten lookups return non-null. The cast requires the root to be a
      // LinearLayout.
      return new LayoutAvgHeartRateBinding((LinearLayout) rootView, chartHeartRate, icLineChartEmptyImg, ivWorkoutHeartRateTitleDisconnect, llAvgHeartRate, mpValue, tvAverageHr, tvEnd, tvHeartRateHighest, tvHeartRateLowest, tvStart);
    }
    // For example, if only tv_end were absent, the six lookups before it pass, id holds
    // R.id.tv_end, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
