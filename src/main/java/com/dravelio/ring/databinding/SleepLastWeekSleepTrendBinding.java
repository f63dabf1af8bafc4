/*
 * Holds the last-week sleep trend layout: a multi-colour bar chart and the hour and minute text
 * views under a LinearLayout root. inflate inflates the layout detached, attaches it when asked
 * and hands it to bind. bind looks up the three views in a fixed order and either returns a
 * complete binding or throws a NullPointerException naming the first id it could not find.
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
import com.dravelio.ring.common.component.chart.MultiColorBarChart;

/**
 * View binding for sleep_last_week_sleep_trend. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class SleepLastWeekSleepTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiColorBarChart chartLastWeekSleepTrend;

  @NonNull
  public final TextView tvSleepTimeHour;

  @NonNull
  public final TextView tvSleepTimeMinute;

  private SleepLastWeekSleepTrendBinding(@NonNull LinearLayout rootView, @NonNull MultiColorBarChart chartLastWeekSleepTrend, @NonNull TextView tvSleepTimeHour, @NonNull TextView tvSleepTimeMinute) {
    this.rootView = rootView;
    this.chartLastWeekSleepTrend = chartLastWeekSleepTrend;
    this.tvSleepTimeHour = tvSleepTimeHour;
    this.tvSleepTimeMinute = tvSleepTimeMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepLastWeekSleepTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepLastWeekSleepTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the layout's own view; when attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.sleep_last_week_sleep_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepLastWeekSleepTrendBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break reports the failing view. If tv_sleep_time_hour
    // is missing, the chart lookup has already passed and that id is the one named.
    missingId: {
      id = R.id.chart_last_week_sleep_trend;
      MultiColorBarChart chartLastWeekSleepTrend = ViewBindings.findChildViewById(rootView, id);
      if (chartLastWeekSleepTrend == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time_hour;
      TextView tvSleepTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time_minute;
      TextView tvSleepTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimeMinute == null) {
        break missingId;
      }

      // Reached only with all three views found; the root must be a LinearLayout or the cast
      // throws.
      return new SleepLastWeekSleepTrendBinding((LinearLayout) rootView, chartLastWeekSleepTrend, tvSleepTimeHour, tvSleepTimeMinute);
    }
    // Turns the stored numeric id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
