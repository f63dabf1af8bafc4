/*
 * Binds the sleep_view_get_up_early_chart layout to a LinearLayout root, a bar chart, an inner
 * LinearLayout and two text views. The inflate overloads inflate without attaching, optionally add
 * the result to the parent themselves, and finish in bind. bind searches the root's subtree for
 * the four required ids one after another, tracking the current id. A missing view breaks out of
 * the labeled block to code that names that id in a NullPointerException. A binding object exists
 * only when every field was found.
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
import com.dravelio.ring.common.component.chart.CrpBarChart;

import com.dravelio.dahalo.R;

/**
 * View binding for sleep_view_get_up_early_chart. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class SleepViewGetUpEarlyChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrpBarChart chartGetUpSameGroupCompared;

  @NonNull
  public final LinearLayout llSleepEarlyChart;

  @NonNull
  public final TextView tvGetUpComparedPercent;

  @NonNull
  public final TextView tvGetUpSameAgeGender;

  private SleepViewGetUpEarlyChartBinding(@NonNull LinearLayout rootView, @NonNull CrpBarChart chartGetUpSameGroupCompared, @NonNull LinearLayout llSleepEarlyChart, @NonNull TextView tvGetUpComparedPercent, @NonNull TextView tvGetUpSameAgeGender) {
    // Kept private and returned by getRoot as the layout's root LinearLayout.
    this.rootView = rootView;
    this.chartGetUpSameGroupCompared = chartGetUpSameGroupCompared;
    this.llSleepEarlyChart = llSleepEarlyChart;
    this.tvGetUpComparedPercent = tvGetUpComparedPercent;
    this.tvGetUpSameAgeGender = tvGetUpSameAgeGender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepViewGetUpEarlyChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepViewGetUpEarlyChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout's own root. Passing true would return the
    // parent, which bind would then search instead.
    View root = inflater.inflate(R.layout.sleep_view_get_up_early_chart, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepViewGetUpEarlyChartBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, which is the one reported if it fails.
    int id;
    missingId: {
      id = R.id.chart_get_up_same_group_compared;
      CrpBarChart chartGetUpSameGroupCompared = ViewBindings.findChildViewById(rootView, id);
      if (chartGetUpSameGroupCompared == null) {
        // The first missing view stops the search; later ids are not looked up.
        break missingId;
      }

      id = R.id.ll_sleep_early_chart;
      LinearLayout llSleepEarlyChart = ViewBindings.findChildViewById(rootView, id);
      if (llSleepEarlyChart == null) {
        break missingId;
      }

      id = R.id.tv_get_up_compared_percent;
      TextView tvGetUpComparedPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvGetUpComparedPercent == null) {
        break missingId;
      }

      id = R.id.tv_get_up_same_age_gender;
      TextView tvGetUpSameAgeGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGetUpSameAgeGender == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout; any other root type throws
      // ClassCastException.
      return new SleepViewGetUpEarlyChartBinding((LinearLayout) rootView, chartGetUpSameGroupCompared, llSleepEarlyChart, tvGetUpComparedPercent, tvGetUpSameAgeGender);
    }
    // Turns the failing id into its resource name. For example, if the percent text is missing,
    // the name ends in id/tv_get_up_compared_percent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
