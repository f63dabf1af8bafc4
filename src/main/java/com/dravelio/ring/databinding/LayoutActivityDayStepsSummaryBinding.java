/*
 * Binds the layout_activity_day_steps_summary layout, a LinearLayout root holding three TextViews
 * for a date, a step count and its unit. inflate creates the tree and calls bind. bind finds the
 * three views in order and builds the binding only if each one exists; otherwise it throws with
 * the name of the first missing id.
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

public final class LayoutActivityDayStepsSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStepsUnit;

  @NonNull
  public final TextView tvStepsValue;

  /**
   * Private, and bind is its only caller, passing views it has already checked for null.
   */
  private LayoutActivityDayStepsSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDate, @NonNull TextView tvStepsUnit, @NonNull TextView tvStepsValue) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvStepsUnit = tvStepsUnit;
    this.tvStepsValue = tvStepsValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityDayStepsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityDayStepsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because it is used directly below; the
    // inflater itself never attaches.
    View root = inflater.inflate(R.layout.layout_activity_day_steps_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityDayStepsSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_steps_unit;
      TextView tvStepsUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvStepsUnit == null) {
        break missingId;
      }

      id = R.id.tv_steps_value;
      TextView tvStepsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStepsValue == null) {
        break missingId;
      }

      return new LayoutActivityDayStepsSummaryBinding((LinearLayout) rootView, tvDate, tvStepsUnit,
          tvStepsValue);
    }
    // Example: if tv_steps_unit is missing, tv_date has already been found, id now holds
    // R.id.tv_steps_unit, and tv_steps_value is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
