/*
 * Gives typed access to the heart rate zone layout: a LinearLayout root with a HeartRateRangeView,
 * an ImageView, a nested LinearLayout, a SegmentedBarView and two TextViews. Inflation always
 * routes through bind, which resolves the six ids one after another and aborts on the first absent
 * view. The result is an immutable set of references tied to one inflated view tree.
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
import com.dravelio.ring.common.component.HeartRateRangeView;
import com.dravelio.ring.common.component.segmentedbar.SegmentedBarView;

/**
 * View binding for layout_heart_rate_zone. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutHeartRateZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeartRateRangeView customHeartRateRange;

  @NonNull
  public final ImageView ivHeartRateZoneDisconnect;

  @NonNull
  public final LinearLayout llHeartRateZone;

  @NonNull
  public final SegmentedBarView sbvHeartRateZone;

  @NonNull
  public final TextView tvHeartRateHour;

  @NonNull
  public final TextView tvHeartRateMinute;

  private LayoutHeartRateZoneBinding(@NonNull LinearLayout rootView, @NonNull HeartRateRangeView customHeartRateRange, @NonNull ImageView ivHeartRateZoneDisconnect, @NonNull LinearLayout llHeartRateZone, @NonNull SegmentedBarView sbvHeartRateZone, @NonNull TextView tvHeartRateHour, @NonNull TextView tvHeartRateMinute) {
    this.rootView = rootView;
    this.customHeartRateRange = customHeartRateRange;
    this.ivHeartRateZoneDisconnect = ivHeartRateZoneDisconnect;
    this.llHeartRateZone = llHeartRateZone;
    this.sbvHeartRateZone = sbvHeartRateZone;
    this.tvHeartRateHour = tvHeartRateHour;
    this.tvHeartRateMinute = tvHeartRateMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeartRateZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeartRateZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as this layout's root, and a given
    // parent only contributes layout params at this point.
    View root = inflater.inflate(R.layout.layout_heart_rate_zone, parent, false);
    // A null parent combined with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeartRateZoneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and the first absent view ends the search, so when several
    // views are missing only the earliest in this order, starting with custom_heart_rate_range, is
    // named in the exception.
    missingId: {
      id = R.id.custom_heart_rate_range;
      HeartRateRangeView customHeartRateRange = ViewBindings.findChildViewById(rootView, id);
      if (customHeartRateRange == null) {
        break missingId;
      }

      id = R.id.iv_heart_rate_zone_disconnect;
      ImageView ivHeartRateZoneDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivHeartRateZoneDisconnect == null) {
        break missingId;
      }

      // llHeartRateZone is a child found by id below the root, not the root LinearLayout itself,
      // which is kept separately in rootView.
      id = R.id.ll_heart_rate_zone;
      LinearLayout llHeartRateZone = ViewBindings.findChildViewById(rootView, id);
      if (llHeartRateZone == null) {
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

      // The id is used exactly as written, with a capital M, and must match the layout's id for
      // the lookup to find the view.
      id = R.id.tv_heart_rate_Minute;
      TextView tvHeartRateMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateMinute == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all six views are found; a root of any other type
      // throws ClassCastException instead of returning a binding.
      return new LayoutHeartRateZoneBinding((LinearLayout) rootView, customHeartRateRange, ivHeartRateZoneDisconnect, llHeartRateZone, sbvHeartRateZone, tvHeartRateHour, tvHeartRateMinute);
    }
    // id here is whichever id was assigned just before the break, so the message reports the view
    // that stopped the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
