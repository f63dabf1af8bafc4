/*
 * Wraps the inflated day achievement layout, whose root is a LinearLayout, and hands out typed
 * references to its three chart views, six text views and one nested LinearLayout. Both inflate
 * methods end in bind, and callers holding an already inflated root can call bind directly. bind
 * looks each child up by id once, in a fixed order, and throws a NullPointerException naming the
 * first id it cannot find, so a returned binding never holds a null view.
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
import com.dravelio.ring.health.activity.ui.statistics.period.ActivityAchievementChartView;

/**
 * Instances come only from bind, since the constructor is private; the public fields are final and
 * set once, so a binding stays tied to the views it was built from.
 */
public final class LayoutActivityDayAchievementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivityAchievementChartView achievementCaloriesChart;

  @NonNull
  public final ActivityAchievementChartView achievementDurationChart;

  @NonNull
  public final ActivityAchievementChartView achievementStepsChart;

  @NonNull
  public final TextView tvAchievementCaloriesAverage;

  @NonNull
  public final TextView tvAchievementCaloriesValue;

  @NonNull
  public final TextView tvAchievementDurationAverage;

  @NonNull
  public final TextView tvAchievementDurationValue;

  @NonNull
  public final TextView tvAchievementStepsAverage;

  @NonNull
  public final TextView tvAchievementStepsValue;

  @NonNull
  public final LinearLayout understandingExerciseDurationInfo;

  /**
   * Stores each view exactly as bind passed it and checks nothing itself, relying on bind having
   * already rejected any null lookup.
   */
  private LayoutActivityDayAchievementBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityAchievementChartView achievementCaloriesChart,
      @NonNull ActivityAchievementChartView achievementDurationChart,
      @NonNull ActivityAchievementChartView achievementStepsChart,
      @NonNull TextView tvAchievementCaloriesAverage, @NonNull TextView tvAchievementCaloriesValue,
      @NonNull TextView tvAchievementDurationAverage,
      @NonNull TextView tvAchievementDurationValue, @NonNull TextView tvAchievementStepsAverage,
      @NonNull TextView tvAchievementStepsValue,
      @NonNull LinearLayout understandingExerciseDurationInfo) {
    this.rootView = rootView;
    this.achievementCaloriesChart = achievementCaloriesChart;
    this.achievementDurationChart = achievementDurationChart;
    this.achievementStepsChart = achievementStepsChart;
    this.tvAchievementCaloriesAverage = tvAchievementCaloriesAverage;
    this.tvAchievementCaloriesValue = tvAchievementCaloriesValue;
    this.tvAchievementDurationAverage = tvAchievementDurationAverage;
    this.tvAchievementDurationValue = tvAchievementDurationValue;
    this.tvAchievementStepsAverage = tvAchievementStepsAverage;
    this.tvAchievementStepsValue = tvAchievementStepsValue;
    this.understandingExerciseDurationInfo = understandingExerciseDurationInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes have no parent to
   * produce layout parameters and the caller must add the root somewhere itself.
   */
  @NonNull
  public static LayoutActivityDayAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityDayAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate layout parameters without
    // adding the root; adding is left to the check below, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.layout_activity_day_achievement, parent, false);
    // A true attachToParent needs a non-null parent, since the parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given root must be a LinearLayout, or the cast at the end of the block fails with a
   * ClassCastException once every lookup has succeeded.
   */
  @NonNull
  public static LayoutActivityDayAchievementBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // Each step sets id before searching, so a break leaves id pointing at the missing view: if
      // the calories chart is found but the duration chart is not, id holds
      // R.id.achievement_duration_chart and the steps chart and later views are never searched.
      id = R.id.achievement_calories_chart;
      ActivityAchievementChartView achievementCaloriesChart = ViewBindings.findChildViewById(rootView, id);
      if (achievementCaloriesChart == null) {
        break missingId;
      }

      id = R.id.achievement_duration_chart;
      ActivityAchievementChartView achievementDurationChart = ViewBindings.findChildViewById(rootView, id);
      if (achievementDurationChart == null) {
        break missingId;
      }

      id = R.id.achievement_steps_chart;
      ActivityAchievementChartView achievementStepsChart = ViewBindings.findChildViewById(rootView, id);
      if (achievementStepsChart == null) {
        break missingId;
      }

      id = R.id.tv_achievement_calories_average;
      TextView tvAchievementCaloriesAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievementCaloriesAverage == null) {
        break missingId;
      }

      id = R.id.tv_achievement_calories_value;
      TextView tvAchievementCaloriesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievementCaloriesValue == null) {
        break missingId;
      }

      id = R.id.tv_achievement_duration_average;
      TextView tvAchievementDurationAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievementDurationAverage == null) {
        break missingId;
      }

      id = R.id.tv_achievement_duration_value;
      TextView tvAchievementDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievementDurationValue == null) {
        break missingId;
      }

      id = R.id.tv_achievement_steps_average;
      TextView tvAchievementStepsAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievementStepsAverage == null) {
        break missingId;
      }

      id = R.id.tv_achievement_steps_value;
      TextView tvAchievementStepsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievementStepsValue == null) {
        break missingId;
      }

      id = R.id.understanding_exercise_duration_info;
      LinearLayout understandingExerciseDurationInfo = ViewBindings.findChildViewById(rootView, id);
      if (understandingExerciseDurationInfo == null) {
        break missingId;
      }

      return new LayoutActivityDayAchievementBinding((LinearLayout) rootView,
          achievementCaloriesChart, achievementDurationChart, achievementStepsChart,
          tvAchievementCaloriesAverage, tvAchievementCaloriesValue, tvAchievementDurationAverage,
          tvAchievementDurationValue, tvAchievementStepsAverage, tvAchievementStepsValue,
          understandingExerciseDurationInfo);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // carries a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
