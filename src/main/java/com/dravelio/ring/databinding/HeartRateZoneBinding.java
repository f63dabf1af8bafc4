/*
 * Binds the heart rate zone layout to typed view fields. inflate builds the view tree from
 * R.layout.heart_rate_zone and hands its root to bind. bind looks up six child views by id and
 * stops at the first one that is absent. A binding is built only after every lookup succeeds, so
 * every public field is non-null for the object's whole life.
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
import com.dravelio.ring.common.component.HeartRateRangeView;
import com.dravelio.ring.common.component.segmentedbar.SegmentedBarView;

public final class HeartRateZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeartRateRangeView hrvHeartRateRange;

  @NonNull
  public final LinearLayout llSleepQualityTips;

  @NonNull
  public final SegmentedBarView sbvHeartRateZone;

  @NonNull
  public final TextView tvHeartRateHour;

  @NonNull
  public final TextView tvHeartRateMinute;

  @NonNull
  public final TextView tvHeartRateZoneTitle;

  private HeartRateZoneBinding(@NonNull LinearLayout rootView,
      @NonNull HeartRateRangeView hrvHeartRateRange, @NonNull LinearLayout llSleepQualityTips,
      @NonNull SegmentedBarView sbvHeartRateZone, @NonNull TextView tvHeartRateHour,
      @NonNull TextView tvHeartRateMinute, @NonNull TextView tvHeartRateZoneTitle) {
    this.rootView = rootView;
    this.hrvHeartRateRange = hrvHeartRateRange;
    this.llSleepQualityTips = llSleepQualityTips;
    this.sbvHeartRateZone = sbvHeartRateZone;
    this.tvHeartRateHour = tvHeartRateHour;
    this.tvHeartRateMinute = tvHeartRateMinute;
    this.tvHeartRateZoneTitle = tvHeartRateZoneTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartRateZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartRateZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater give the root layout params
    // from the parent, while this method decides whether to attach it.
    View root = inflater.inflate(R.layout.heart_rate_zone, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartRateZoneBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    // Lookups run in a fixed order and the first null leaves this labelled block. For example, if
    // tv_heart_rate_hour is absent, the first three views are found, the fourth lookup breaks, and
    // the exception names that id.
    missingId: {
      id = R.id.hrv_heart_rate_range;
      HeartRateRangeView hrvHeartRateRange = ViewBindings.findChildViewById(rootView, id);
      if (hrvHeartRateRange == null) {
        break missingId;
      }

      id = R.id.ll_sleep_quality_tips;
      LinearLayout llSleepQualityTips = ViewBindings.findChildViewById(rootView, id);
      if (llSleepQualityTips == null) {
        break missingId;
      }

      id = R.id.sbv_heart_rate_zone;
      SegmentedBarView sbvHeartRateZone = ViewBindings.findChildViewById(rootView, id);
      if (sbvHeartRateZone == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_hour;
      TextView tvHeartRateHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateHour == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_Minute;
      TextView tvHeartRateMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateMinute == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_zone_title;
      TextView tvHeartRateZoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateZoneTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with a different root type throws
      // ClassCastException here.
      return new HeartRateZoneBinding((LinearLayout) rootView, hrvHeartRateRange,
          llSleepQualityTips, sbvHeartRateZone, tvHeartRateHour, tvHeartRateMinute,
          tvHeartRateZoneTitle);
    }
    // getResourceName gives the id in package:type/entry form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
