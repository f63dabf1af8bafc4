/*
 * Holds typed references to the views of the layout_activity_day_metrics layout: a LinearLayout
 * root with three LinearLayout pills and nine TextViews for titles, values and units. Either
 * inflate builds the view tree and hands it to bind, or bind is called directly on an existing
 * tree. bind looks up each child id in a fixed order and throws as soon as one is absent. The
 * finished object only exposes the views it was given and never looks them up again.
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
import com.dravelio.dahalo.R;

/**
 * The constructor is private, so instances come only from bind, and every field is final and set
 * once.
 */
public final class LayoutActivityDayMetricsBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout only after every lookup succeeds, so a root of another
   * type with all children present throws ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout metricCaloriesPill;

  @NonNull
  public final LinearLayout metricStepsPill;

  @NonNull
  public final LinearLayout metricTimePill;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvDistanceValue;

  @NonNull
  public final TextView tvDurationUnit;

  @NonNull
  public final TextView tvDurationValue;

  @NonNull
  public final TextView tvKcalUnit;

  @NonNull
  public final TextView tvKcalValue;

  @NonNull
  public final TextView tvMetricCaloriesTitle;

  @NonNull
  public final TextView tvMetricStepsTitle;

  @NonNull
  public final TextView tvMetricTimeTitle;

  private LayoutActivityDayMetricsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout metricCaloriesPill, @NonNull LinearLayout metricStepsPill,
      @NonNull LinearLayout metricTimePill, @NonNull TextView tvDistanceUnit,
      @NonNull TextView tvDistanceValue, @NonNull TextView tvDurationUnit,
      @NonNull TextView tvDurationValue, @NonNull TextView tvKcalUnit,
      @NonNull TextView tvKcalValue, @NonNull TextView tvMetricCaloriesTitle,
      @NonNull TextView tvMetricStepsTitle, @NonNull TextView tvMetricTimeTitle) {
    this.rootView = rootView;
    this.metricCaloriesPill = metricCaloriesPill;
    this.metricStepsPill = metricStepsPill;
    this.metricTimePill = metricTimePill;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvDistanceValue = tvDistanceValue;
    this.tvDurationUnit = tvDurationUnit;
    this.tvDurationValue = tvDurationValue;
    this.tvKcalUnit = tvKcalUnit;
    this.tvKcalValue = tvKcalValue;
    this.tvMetricCaloriesTitle = tvMetricCaloriesTitle;
    this.tvMetricStepsTitle = tvMetricStepsTitle;
    this.tvMetricTimeTitle = tvMetricTimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityDayMetricsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's XML layout params are not applied
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityDayMetricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent, while
    // the attach step is left to the branch below.
    View root = inflater.inflate(R.layout.layout_activity_day_metrics, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityDayMetricsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives all failures one exit: each break skips the constructor call and
    // falls through to the error code with id still set to the view that was not found.
    missingId: {
      id = R.id.metric_calories_pill;
      LinearLayout metricCaloriesPill = ViewBindings.findChildViewById(rootView, id);
      if (metricCaloriesPill == null) {
        break missingId;
      }

      id = R.id.metric_steps_pill;
      LinearLayout metricStepsPill = ViewBindings.findChildViewById(rootView, id);
      if (metricStepsPill == null) {
        break missingId;
      }

      id = R.id.metric_time_pill;
      LinearLayout metricTimePill = ViewBindings.findChildViewById(rootView, id);
      if (metricTimePill == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_distance_value;
      TextView tvDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceValue == null) {
        break missingId;
      }

      id = R.id.tv_duration_unit;
      TextView tvDurationUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationUnit == null) {
        break missingId;
      }

      id = R.id.tv_duration_value;
      TextView tvDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationValue == null) {
        break missingId;
      }

      id = R.id.tv_kcal_unit;
      TextView tvKcalUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvKcalUnit == null) {
        break missingId;
      }

      id = R.id.tv_kcal_value;
      TextView tvKcalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvKcalValue == null) {
        break missingId;
      }

      id = R.id.tv_metric_calories_title;
      TextView tvMetricCaloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricCaloriesTitle == null) {
        break missingId;
      }

      id = R.id.tv_metric_steps_title;
      TextView tvMetricStepsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricStepsTitle == null) {
        break missingId;
      }

      id = R.id.tv_metric_time_title;
      TextView tvMetricTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricTimeTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, which is what lets every field be
      // marked @NonNull.
      return new LayoutActivityDayMetricsBinding((LinearLayout) rootView, metricCaloriesPill,
          metricStepsPill, metricTimePill, tvDistanceUnit, tvDistanceValue, tvDurationUnit,
          tvDurationValue, tvKcalUnit, tvKcalValue, tvMetricCaloriesTitle, tvMetricStepsTitle,
          tvMetricTimeTitle);
    }
    // Example: if tv_kcal_unit is absent, id still holds R.id.tv_kcal_unit, getResourceName yields
    // a name ending in id/tv_kcal_unit, and that text is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
