/*
 * Binds the layout_activity_day_steps_chart layout: a bar chart, a HandleView, a selection bubble
 * with step and time TextViews, a plain line View and a header LinearLayout, all under a
 * LinearLayout root. inflate builds the tree and calls bind. bind resolves each child id in order
 * and throws on the first one that is absent. The root is exposed twice, through getRoot and as
 * stepsChartLayout.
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
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.chart.CrpBarChart;

public final class LayoutActivityDayStepsChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout daySelectionBubble;

  /**
   * Declared as View, so a view of any type with this id is accepted.
   */
  @NonNull
  public final View daySelectionLine;

  /**
   * HandleView and CrpBarChart are app views; a view of another class under these ids throws
   * ClassCastException when the generic lookup result is assigned in bind.
   */
  @NonNull
  public final HandleView stepHandleView;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout stepsChartLayout;

  @NonNull
  public final CrpBarChart stepsStatisticsChart;

  @NonNull
  public final LinearLayout stepsTrendHeader;

  @NonNull
  public final TextView tvDaySelectionSteps;

  @NonNull
  public final TextView tvDaySelectionTime;

  private LayoutActivityDayStepsChartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout daySelectionBubble, @NonNull View daySelectionLine,
      @NonNull HandleView stepHandleView, @NonNull LinearLayout stepsChartLayout,
      @NonNull CrpBarChart stepsStatisticsChart, @NonNull LinearLayout stepsTrendHeader,
      @NonNull TextView tvDaySelectionSteps, @NonNull TextView tvDaySelectionTime) {
    this.rootView = rootView;
    this.daySelectionBubble = daySelectionBubble;
    this.daySelectionLine = daySelectionLine;
    this.stepHandleView = stepHandleView;
    this.stepsChartLayout = stepsChartLayout;
    this.stepsStatisticsChart = stepsStatisticsChart;
    this.stepsTrendHeader = stepsTrendHeader;
    this.tvDaySelectionSteps = tvDaySelectionSteps;
    this.tvDaySelectionTime = tvDaySelectionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityDayStepsChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityDayStepsChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params; attaching happens in the
    // branch below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_activity_day_steps_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityDayStepsChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.day_selection_bubble;
      LinearLayout daySelectionBubble = ViewBindings.findChildViewById(rootView, id);
      if (daySelectionBubble == null) {
        break missingId;
      }

      id = R.id.day_selection_line;
      View daySelectionLine = ViewBindings.findChildViewById(rootView, id);
      if (daySelectionLine == null) {
        break missingId;
      }

      id = R.id.step_handle_view;
      HandleView stepHandleView = ViewBindings.findChildViewById(rootView, id);
      if (stepHandleView == null) {
        break missingId;
      }

      // No lookup and no id update happen here, because findChildViewById searches only the root's
      // descendants and cannot return the root itself, so the root is cast and used directly. If a
      // later lookup fails, id holds that later view's id.
      LinearLayout stepsChartLayout = (LinearLayout) rootView;

      id = R.id.steps_statistics_chart;
      CrpBarChart stepsStatisticsChart = ViewBindings.findChildViewById(rootView, id);
      if (stepsStatisticsChart == null) {
        break missingId;
      }

      id = R.id.steps_trend_header;
      LinearLayout stepsTrendHeader = ViewBindings.findChildViewById(rootView, id);
      if (stepsTrendHeader == null) {
        break missingId;
      }

      id = R.id.tv_day_selection_steps;
      TextView tvDaySelectionSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvDaySelectionSteps == null) {
        break missingId;
      }

      id = R.id.tv_day_selection_time;
      TextView tvDaySelectionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDaySelectionTime == null) {
        break missingId;
      }

      // rootView is cast again here, so stepsChartLayout and getRoot return the same LinearLayout.
      return new LayoutActivityDayStepsChartBinding((LinearLayout) rootView, daySelectionBubble,
          daySelectionLine, stepHandleView, stepsChartLayout, stepsStatisticsChart,
          stepsTrendHeader, tvDaySelectionSteps, tvDaySelectionTime);
    }
    // Example: in a layout without step_handle_view, the first two lookups succeed and id is left
    // as R.id.step_handle_view. The message names step_handle_view, and the chart, header and text
    // views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
