/*
 * Binds the layout_activity_day_steps layout, whose LinearLayout root contains one included block
 * with id day_metrics_tabs. bind finds that block and passes it to
 * LayoutActivityDayMetricsBinding.bind. The steps binding therefore reaches the nested binding's
 * twelve views through dayMetricsTabs instead of holding them itself.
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

public final class LayoutActivityDayStepsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A complete nested binding whose own root is the view found under day_metrics_tabs.
   */
  @NonNull
  public final LayoutActivityDayMetricsBinding dayMetricsTabs;

  private LayoutActivityDayStepsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutActivityDayMetricsBinding dayMetricsTabs) {
    this.rootView = rootView;
    this.dayMetricsTabs = dayMetricsTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityDayStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityDayStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activity_day_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityDayStepsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.day_metrics_tabs;
      // Typed as plain View because its concrete type is checked only inside the nested bind,
      // which casts it to LinearLayout.
      View dayMetricsTabs = ViewBindings.findChildViewById(rootView, id);
      if (dayMetricsTabs == null) {
        break missingId;
      }
      // A missing view inside the included block makes this call throw with that inner id, not
      // with day_metrics_tabs.
      LayoutActivityDayMetricsBinding binding_dayMetricsTabs = LayoutActivityDayMetricsBinding.bind(dayMetricsTabs);

      return new LayoutActivityDayStepsBinding((LinearLayout) rootView, binding_dayMetricsTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
