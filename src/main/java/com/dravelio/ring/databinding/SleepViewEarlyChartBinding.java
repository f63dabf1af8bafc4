/*
 * Binds the sleep_view_early_chart layout, holding its LinearLayout root, a bar chart, an inner
 * LinearLayout and two text views. Both inflate overloads inflate the tree detached, add the root
 * to the parent only when asked, and then call bind. bind looks up each required id under the root
 * in a fixed order, remembering which id it is trying. The first id that is not found breaks out
 * of the labeled block, and that id's resource name goes into a NullPointerException. The binding
 * is built only when all four lookups succeed, so every public field is non-null.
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
 * View binding for sleep_view_early_chart. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class SleepViewEarlyChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrpBarChart chartSleepEarlySameGroupCompared;

  @NonNull
  public final LinearLayout llSleepEarlyChart;

  @NonNull
  public final TextView tvSleepEarlyComparedPercent;

  @NonNull
  public final TextView tvSleepEarlySameAgeGender;

  private SleepViewEarlyChartBinding(@NonNull LinearLayout rootView, @NonNull CrpBarChart chartSleepEarlySameGroupCompared, @NonNull LinearLayout llSleepEarlyChart, @NonNull TextView tvSleepEarlyComparedPercent, @NonNull TextView tvSleepEarlySameAgeGender) {
    // Kept private and returned by getRoot, typed as the layout's LinearLayout root.
    this.rootView = rootView;
    this.chartSleepEarlySameGroupCompared = chartSleepEarlySameGroupCompared;
    this.llSleepEarlyChart = llSleepEarlyChart;
    this.tvSleepEarlyComparedPercent = tvSleepEarlyComparedPercent;
    this.tvSleepEarlySameAgeGender = tvSleepEarlySameAgeGender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepViewEarlyChartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepViewEarlyChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's own root. With
    // attach set to true, inflate would return the parent instead, and bind would search the wrong
    // tree.
    View root = inflater.inflate(R.layout.sleep_view_early_chart, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepViewEarlyChartBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the block knows which view was
    // missing.
    int id;
    missingId: {
      id = R.id.chart_sleep_early_same_group_compared;
      CrpBarChart chartSleepEarlySameGroupCompared = ViewBindings.findChildViewById(rootView, id);
      if (chartSleepEarlySameGroupCompared == null) {
        // Leaves the block at once: the remaining lookups and the constructor are skipped.
        break missingId;
      }

      id = R.id.ll_sleep_early_chart;
      LinearLayout llSleepEarlyChart = ViewBindings.findChildViewById(rootView, id);
      if (llSleepEarlyChart == null) {
        break missingId;
      }

      id = R.id.tv_sleep_early_compared_percent;
      TextView tvSleepEarlyComparedPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepEarlyComparedPercent == null) {
        break missingId;
      }

      id = R.id.tv_sleep_early_same_age_gender;
      TextView tvSleepEarlySameAgeGender = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepEarlySameAgeGender == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout; any other root type throws
      // ClassCastException.
      return new SleepViewEarlyChartBinding((LinearLayout) rootView, chartSleepEarlySameGroupCompared, llSleepEarlyChart, tvSleepEarlyComparedPercent, tvSleepEarlySameAgeGender);
    }
    // getResourceName turns the int id into its full name. For example, if the chart is absent,
    // the name ends in id/chart_sleep_early_same_group_compared.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
