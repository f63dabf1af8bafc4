/*
 * Binds the day active layout, a LinearLayout root holding an effective activity chart, two text
 * views and a nested LinearLayout, to typed final fields. Both inflate methods end in bind, which
 * looks the four children up in declared order and throws a NullPointerException naming the first
 * missing id.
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
import com.dravelio.ring.health.activity.ui.statistics.period.ActivityEffectiveChartView;

/**
 * Holds the views for as long as the caller keeps the binding; getRoot returns the same
 * LinearLayout that bind received.
 */
public final class LayoutActivityDayActiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivityEffectiveChartView effectiveActivityChart;

  @NonNull
  public final TextView tvDayEffectiveActivity;

  @NonNull
  public final TextView tvDayTotalActivity;

  @NonNull
  public final LinearLayout validActivityVolumeInfo;

  private LayoutActivityDayActiveBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityEffectiveChartView effectiveActivityChart,
      @NonNull TextView tvDayEffectiveActivity, @NonNull TextView tvDayTotalActivity,
      @NonNull LinearLayout validActivityVolumeInfo) {
    this.rootView = rootView;
    this.effectiveActivityChart = effectiveActivityChart;
    this.tvDayEffectiveActivity = tvDayEffectiveActivity;
    this.tvDayTotalActivity = tvDayTotalActivity;
    this.validActivityVolumeInfo = validActivityVolumeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityDayActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityDayActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens in the next step and only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_activity_day_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityDayActiveBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first and breaks out on null, so the code after the block sees the id
    // of the first absent view; for example, a missing tv_day_total_activity skips the
    // valid_activity_volume_info lookup entirely.
    missingId: {
      id = R.id.effective_activity_chart;
      ActivityEffectiveChartView effectiveActivityChart = ViewBindings.findChildViewById(rootView, id);
      if (effectiveActivityChart == null) {
        break missingId;
      }

      id = R.id.tv_day_effective_activity;
      TextView tvDayEffectiveActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvDayEffectiveActivity == null) {
        break missingId;
      }

      id = R.id.tv_day_total_activity;
      TextView tvDayTotalActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTotalActivity == null) {
        break missingId;
      }

      id = R.id.valid_activity_volume_info;
      LinearLayout validActivityVolumeInfo = ViewBindings.findChildViewById(rootView, id);
      if (validActivityVolumeInfo == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root itself to be a
      // LinearLayout.
      return new LayoutActivityDayActiveBinding((LinearLayout) rootView, effectiveActivityChart,
          tvDayEffectiveActivity, tvDayTotalActivity, validActivityVolumeInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
