/*
 * Binds the view_last_seven_time_record layout: a RelativeLayout root holding a CrpBarChart and a
 * title TextView. bind resolves the chart and then the title by ID, reuses the root itself as
 * rlLastWeekSleepTrend, and throws naming the first ID it cannot find. inflate just builds the
 * tree and defers to bind.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.CrpBarChart;

public final class ViewLastSevenTimeRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CrpBarChart chartLastSevenTimes;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final RelativeLayout rlLastWeekSleepTrend;

  @NonNull
  public final TextView tvTrendTitle;

  private ViewLastSevenTimeRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull CrpBarChart chartLastSevenTimes, @NonNull RelativeLayout rlLastWeekSleepTrend,
      @NonNull TextView tvTrendTitle) {
    this.rootView = rootView;
    this.chartLastSevenTimes = chartLastSevenTimes;
    this.rlLastWeekSleepTrend = rlLastWeekSleepTrend;
    this.tvTrendTitle = tvTrendTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLastSevenTimeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLastSevenTimeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The next step attaches the view when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_last_seven_time_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLastSevenTimeRecordBinding bind(@NonNull View rootView) {
    // id holds the first required child that could not be found
    int id;
    // A missing chart breaks out with id set to chart_last_seven_times, so the title is never
    // looked up. If the chart is found but tv_trend_title is not, id names the title instead.
    missingId: {
      id = R.id.chart_last_seven_times;
      CrpBarChart chartLastSevenTimes = ViewBindings.findChildViewById(rootView, id);
      if (chartLastSevenTimes == null) {
        break missingId;
      }

      // The root layout itself is the rl_last_week_sleep_trend view
      RelativeLayout rlLastWeekSleepTrend = (RelativeLayout) rootView;

      id = R.id.tv_trend_title;
      TextView tvTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendTitle == null) {
        break missingId;
      }

      return new ViewLastSevenTimeRecordBinding((RelativeLayout) rootView, chartLastSevenTimes,
          rlLastWeekSleepTrend, tvTrendTitle);
    }
    // Converts the ID left in id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
