/*
 * Binds the sleep status layout to a LinearLayout root holding an ActivityBar chart and a row for
 * the sleep-state description. inflate inflates R.layout.sleep_activity_status and passes it to
 * bind. bind requires both child views and throws naming the first missing one.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.activitybar.ActivityBar;

public final class SleepActivityStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The activity-bar chart. The binding only holds the reference and feeds it no data.
   */
  @NonNull
  public final ActivityBar chartSleepStatus;

  @NonNull
  public final LinearLayout llSleepStateDescription;

  private SleepActivityStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityBar chartSleepStatus, @NonNull LinearLayout llSleepStateDescription) {
    this.rootView = rootView;
    this.chartSleepStatus = chartSleepStatus;
    this.llSleepStateDescription = llSleepStateDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepActivityStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepActivityStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies LayoutParams unless
    // attachToParent asks for addView.
    View root = inflater.inflate(R.layout.sleep_activity_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepActivityStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be named in the exception.
    int id;
    // The chart is looked up before the description row. With both missing, the error names
    // chart_sleep_status.
    missingId: {
      id = R.id.chart_sleep_status;
      ActivityBar chartSleepStatus = ViewBindings.findChildViewById(rootView, id);
      if (chartSleepStatus == null) {
        break missingId;
      }

      id = R.id.ll_sleep_state_description;
      LinearLayout llSleepStateDescription = ViewBindings.findChildViewById(rootView, id);
      if (llSleepStateDescription == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SleepActivityStatusBinding((LinearLayout) rootView, chartSleepStatus,
          llSleepStateDescription);
    }
    // Builds the message from the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
