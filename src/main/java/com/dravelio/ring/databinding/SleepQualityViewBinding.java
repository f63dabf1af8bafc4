/*
 * Gathers the eleven views of the sleep quality layout, with a LinearLayout root: a nested
 * LinearLayout, a progress bar, a segmented bar, seven text views and a tips icon. Both inflate
 * overloads inflate the layout detached, optionally attach it to the parent, and pass it to bind.
 * bind fetches the views one by one in a fixed order and calls the private constructor only when
 * every lookup succeeds. The first missing id ends the search and is reported in a
 * NullPointerException. The binding holds nothing but these final references.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.segmentedbar.SegmentedBarView;

/**
 * View binding for sleep_quality_view. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class SleepQualityViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout, distinct from the root; it is found by its own id, not by position.
   */
  @NonNull
  public final LinearLayout llSleepQualityGomore;

  @NonNull
  public final ProgressBar pbSleepQuality;

  @NonNull
  public final SegmentedBarView sleepQualitySegmented;

  @NonNull
  public final TextView tvBedTimeHour;

  @NonNull
  public final TextView tvBedTimeMin;

  @NonNull
  public final TextView tvEfficiencyValue;

  @NonNull
  public final TextView tvLatencyValue;

  @NonNull
  public final TextView tvSleepQuality;

  @NonNull
  public final TextView tvSleepQualityLevel;

  @NonNull
  public final TextView tvTimingValue;

  @NonNull
  public final ImageView viewTips;

  /**
   * Private, so every instance comes out of bind with all eleven views non-null. The arguments are
   * in the same order as the lookups.
   */
  private SleepQualityViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSleepQualityGomore, @NonNull ProgressBar pbSleepQuality, @NonNull SegmentedBarView sleepQualitySegmented, @NonNull TextView tvBedTimeHour, @NonNull TextView tvBedTimeMin, @NonNull TextView tvEfficiencyValue, @NonNull TextView tvLatencyValue, @NonNull TextView tvSleepQuality, @NonNull TextView tvSleepQualityLevel, @NonNull TextView tvTimingValue, @NonNull ImageView viewTips) {
    this.rootView = rootView;
    this.llSleepQualityGomore = llSleepQualityGomore;
    this.pbSleepQuality = pbSleepQuality;
    this.sleepQualitySegmented = sleepQualitySegmented;
    this.tvBedTimeHour = tvBedTimeHour;
    this.tvBedTimeMin = tvBedTimeMin;
    this.tvEfficiencyValue = tvEfficiencyValue;
    this.tvLatencyValue = tvLatencyValue;
    this.tvSleepQuality = tvSleepQuality;
    this.tvSleepQualityLevel = tvSleepQualityLevel;
    this.tvTimingValue = tvTimingValue;
    this.viewTips = viewTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepQualityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepQualityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's view, not the parent; attachment
    // happens through the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sleep_quality_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepQualityViewBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup, so after a break, id holds the first view that was
    // not found. If both tv_bed_time_hour and view_tips are missing, the message names
    // tv_bed_time_hour because it is checked fourth and view_tips last.
    missingId: {
      id = R.id.ll_sleep_quality_gomore;
      LinearLayout llSleepQualityGomore = ViewBindings.findChildViewById(rootView, id);
      if (llSleepQualityGomore == null) {
        break missingId;
      }

      id = R.id.pb_sleep_quality;
      ProgressBar pbSleepQuality = ViewBindings.findChildViewById(rootView, id);
      if (pbSleepQuality == null) {
        break missingId;
      }

      // The SegmentedBarView is typed by the generic return of findChildViewById, so a view of
      // another class under this id throws ClassCastException here rather than going through the
      // missing-id path.
      id = R.id.sleep_quality_segmented;
      SegmentedBarView sleepQualitySegmented = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualitySegmented == null) {
        break missingId;
      }

      id = R.id.tv_bed_time_hour;
      TextView tvBedTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvBedTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_bed_time_min;
      TextView tvBedTimeMin = ViewBindings.findChildViewById(rootView, id);
      if (tvBedTimeMin == null) {
        break missingId;
      }

      id = R.id.tv_efficiency_value;
      TextView tvEfficiencyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEfficiencyValue == null) {
        break missingId;
      }

      id = R.id.tv_latency_value;
      TextView tvLatencyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLatencyValue == null) {
        break missingId;
      }

      id = R.id.tv_sleep_quality;
      TextView tvSleepQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepQuality == null) {
        break missingId;
      }

      id = R.id.tv_sleep_quality_level;
      TextView tvSleepQualityLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepQualityLevel == null) {
        break missingId;
      }

      id = R.id.tv_timing_value;
      TextView tvTimingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimingValue == null) {
        break missingId;
      }

      // The last check; passing it means all eleven views were found and the constructor can run.
      id = R.id.view_tips;
      ImageView viewTips = ViewBindings.findChildViewById(rootView, id);
      if (viewTips == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout or this cast throws; none of the child lookups
      // check the root's type.
      return new SleepQualityViewBinding((LinearLayout) rootView, llSleepQualityGomore, pbSleepQuality, sleepQualitySegmented, tvBedTimeHour, tvBedTimeMin, tvEfficiencyValue, tvLatencyValue, tvSleepQuality, tvSleepQualityLevel, tvTimingValue, viewTips);
    }
    // Reached only through a break; getResourceName gives the package:type/name form of the id
    // left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
