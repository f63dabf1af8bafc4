/*
 * Binds the sleep_view_sleep_less_chart layout, exposing a bar chart, an inner LinearLayout and
 * two text views under a LinearLayout root. The inflate overloads inflate the tree detached,
 * attach it to the parent only on request, and then call bind. bind resolves the four required ids
 * in order beneath the root, and the id variable tracks the current lookup. A null result breaks
 * out of the labeled block, and that id's resource name is put into a NullPointerException.
 * Reaching the constructor means all four views were found, so no public field is ever null.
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
 * View binding for sleep_view_sleep_less_chart. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class SleepViewSleepLessChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrpBarChart chartSleepLessSameGroupCompared;

  @NonNull
  public final LinearLayout llSleepEarlyChart;

  @NonNull
  public final TextView tvSleepLessComparedPercent;

  @NonNull
  public final TextView tvSleepLessSameAgeGender;

  private SleepViewSleepLessChartBinding(@NonNull LinearLayout rootView, @NonNull CrpBarChart chartSleepLessSameGroupCompared, @NonNull LinearLayout llSleepEarlyChart, @NonNull TextView tvSleepLessComparedPercent, @NonNull TextView tvSleepLessSameAgeGender) {
    // Kept private and returned by getRoot, typed as the layout's LinearLayout root.
    this.rootView = rootView;
    this.chartSleepLessSameGroupCompared = chartSleepLessSameGroupCompared;
    this.llSleepEarlyChart = llSleepEarlyChart;
    this.tvSleepLessComparedPercent = tvSleepLessComparedPercent;
    this.tvSleepLessSameAgeGender = tvSleepLessSameAgeGender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepViewSleepLessChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the tree stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepViewSleepLessChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's own root. With
    // attach set to true, inflate would return the parent, and bind would search that tree
    // instead.
    View root = inflater.inflate(R.layout.sleep_view_sleep_less_chart, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepViewSleepLessChartBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup underway, so the failure path can name exactly that view.
    int id;
    missingId: {
      id = R.id.chart_sleep_less_same_group_compared;
      CrpBarChart chartSleepLessSameGroupCompared = ViewBindings.findChildViewById(rootView, id);
      if (chartSleepLessSameGroupCompared == null) {
        // Stops at the first absent view and skips the rest of the lookups and the constructor.
        break missingId;
      }

      id = R.id.ll_sleep_early_chart;
      LinearLayout llSleepEarlyChart = ViewBindings.findChildViewById(rootView, id);
      if (llSleepEarlyChart == null) {
        break missingId;
      }

      id = R.id.tv_sleep_less_compared_percent;
      TextView tvSleepLessComparedPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLessComparedPercent == null) {
        break missingId;
      }

      id = R.id.tv_sleep_less_same_age_gender;
      TextView tvSleepLessSameAgeGender = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepLessSameAgeGender == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout; any other root type throws
      // ClassCastException.
      return new SleepViewSleepLessChartBinding((LinearLayout) rootView, chartSleepLessSameGroupCompared, llSleepEarlyChart, tvSleepLessComparedPercent, tvSleepLessSameAgeGender);
    }
    // Converts the failing id into its resource name. For example, if the second text view is
    // absent, the name ends in id/tv_sleep_less_same_age_gender.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
