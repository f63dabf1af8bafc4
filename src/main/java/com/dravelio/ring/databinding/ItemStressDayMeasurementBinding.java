/*
 * Holds direct references to the three text views of item_stress_day_measurement and its
 * LinearLayout root. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks up each child by id in a fixed order and stops at the first absent one. That view's
 * resource name goes into a NullPointerException, so a returned binding never holds a null field.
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

/**
 * View binding for item_stress_day_measurement. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ItemStressDayMeasurementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMeasurementNew;

  @NonNull
  public final TextView tvMeasurementTime;

  @NonNull
  public final TextView tvMeasurementValue;

  private ItemStressDayMeasurementBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMeasurementNew, @NonNull TextView tvMeasurementTime, @NonNull TextView tvMeasurementValue) {
    this.rootView = rootView;
    this.tvMeasurementNew = tvMeasurementNew;
    this.tvMeasurementTime = tvMeasurementTime;
    this.tvMeasurementValue = tvMeasurementValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStressDayMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStressDayMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach and adds the view afterwards. The parent only supplies layout params
    // during inflation, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_stress_day_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStressDayMeasurementBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each lookup, so when a break leaves the block it still names the
    // view that was not found.
    missingId: {
      id = R.id.tv_measurement_new;
      // Searches the views below rootView for the id and returns null when there is no match.
      TextView tvMeasurementNew = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementNew == null) {
        break missingId;
      }

      id = R.id.tv_measurement_time;
      TextView tvMeasurementTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementTime == null) {
        break missingId;
      }

      id = R.id.tv_measurement_value;
      TextView tvMeasurementValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementValue == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemStressDayMeasurementBinding((LinearLayout) rootView, tvMeasurementNew, tvMeasurementTime, tvMeasurementValue);
    }
    // Reached only through a break. If tv_measurement_time were absent, id holds
    // R.id.tv_measurement_time, and the message ends with its full name in
    // package:id/tv_measurement_time form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
