/*
 * Holds typed references to the views of the fragment_activity_week_statistics layout and to the
 * binding of an included metrics layout. The views include bar charts, a progress view, a scroll
 * container, two recycler lists, many text views and several containers. Two bindable view models,
 * an ActivityDetailStatisticsViewModel and an ActivityBaseTopStatisticsViewModel, live in
 * protected fields with abstract setters, so a subclass decides how each value reaches the views.
 * The static inflate and bind factories hand the layout id to ViewDataBinding, which creates that
 * subclass; overloads without a component use DataBindingUtil's default one.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.chart.CrpBarChart;
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;
import com.dravelio.ring.health.activity.ui.statistics.ActivityDetailStatisticsViewModel;
import com.dravelio.ring.health.activity.ui.statistics.period.ActivityBaseTopStatisticsViewModel;

public abstract class FragmentActivityWeekStatisticsBinding extends ViewDataBinding {
  /**
   * One of three CrpBarChart fields, alongside stepSameGroupComparedChart and
   * stepsStatisticsChart, so choose by name rather than type when feeding chart data.
   */
  @NonNull
  public final CrpBarChart effectiveActivityChart;

  @NonNull
  public final ConcentricCircleProgressView goalProgressView;

  @NonNull
  public final NestedScrollView nsvContent;

  /**
   * Shares its type with rcvWorkoutRecords; each list shows nothing until the caller gives it its
   * own adapter and layout manager.
   */
  @NonNull
  public final RecyclerView rcvLastSevenGoals;

  @NonNull
  public final RecyclerView rcvWorkoutRecords;

  @NonNull
  public final HandleView stepHandleView;

  @NonNull
  public final CrpBarChart stepSameGroupComparedChart;

  /**
   * A FrameLayout, so children added to it stack on top of one another.
   */
  @NonNull
  public final FrameLayout stepsChartLayout;

  @NonNull
  public final LinearLayout stepsShowTitle;

  @NonNull
  public final CrpBarChart stepsStatisticsChart;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvCaloriesGoal;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationGoal;

  @NonNull
  public final TextView tvSameAgeGender;

  @NonNull
  public final TextView tvStepComparedPercentage;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvStepsGoal;

  @NonNull
  public final TextView tvStepsUnit;

  @NonNull
  public final TextView tvStepsValue;

  @NonNull
  public final TextView tvWeekEffectiveDescription;

  @NonNull
  public final TextView tvWeekGoalSteps;

  @NonNull
  public final TextView tvWeekGoalTitle;

  @NonNull
  public final TextView tvWeekGoalUnit;

  @NonNull
  public final TextView tvWeekMetricTitle;

  @NonNull
  public final TextView tvWeekSelectionDate;

  @NonNull
  public final TextView tvWeekSelectionSteps;

  @NonNull
  public final TextView tvWorkoutRecordsDuration;

  @NonNull
  public final TextView tvWorkoutRecordsKcal;

  @NonNull
  public final TextView tvWorkoutRecordsTimes;

  /**
   * A binding for an included layout rather than a View, so the views inside it are reached
   * through this object's own fields.
   */
  @NonNull
  public final LayoutActivityDayMetricsBinding weekMetrics;

  @NonNull
  public final LinearLayout weekPeriodSummary;

  @NonNull
  public final LinearLayout weekSelectionBubble;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View weekSelectionLine;

  /**
   * Null until a subclass assigns it; getDetailStatisticsViewModel returns whatever is stored
   * here.
   */
  @Bindable
  protected ActivityDetailStatisticsViewModel mDetailStatisticsViewModel;

  /**
   * Same pattern for the top statistics view model, read back by getViewModel.
   */
  @Bindable
  protected ActivityBaseTopStatisticsViewModel mViewModel;

  /**
   * Many parameters share a type, such as TextView or CrpBarChart, so swapping two arguments would
   * still compile but point fields at the wrong views; the order must match what the subclass
   * passes.
   */
  protected FragmentActivityWeekStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CrpBarChart effectiveActivityChart,
      ConcentricCircleProgressView goalProgressView, NestedScrollView nsvContent,
      RecyclerView rcvLastSevenGoals, RecyclerView rcvWorkoutRecords, HandleView stepHandleView,
      CrpBarChart stepSameGroupComparedChart, FrameLayout stepsChartLayout,
      LinearLayout stepsShowTitle, CrpBarChart stepsStatisticsChart, TextView tvCalories,
      TextView tvCaloriesGoal, TextView tvDate, TextView tvDuration, TextView tvDurationGoal,
      TextView tvSameAgeGender, TextView tvStepComparedPercentage, TextView tvSteps,
      TextView tvStepsGoal, TextView tvStepsUnit, TextView tvStepsValue,
      TextView tvWeekEffectiveDescription, TextView tvWeekGoalSteps, TextView tvWeekGoalTitle,
      TextView tvWeekGoalUnit, TextView tvWeekMetricTitle, TextView tvWeekSelectionDate,
      TextView tvWeekSelectionSteps, TextView tvWorkoutRecordsDuration,
      TextView tvWorkoutRecordsKcal, TextView tvWorkoutRecordsTimes,
      LayoutActivityDayMetricsBinding weekMetrics, LinearLayout weekPeriodSummary,
      LinearLayout weekSelectionBubble, View weekSelectionLine) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks for
    // change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.effectiveActivityChart = effectiveActivityChart;
    this.goalProgressView = goalProgressView;
    this.nsvContent = nsvContent;
    this.rcvLastSevenGoals = rcvLastSevenGoals;
    this.rcvWorkoutRecords = rcvWorkoutRecords;
    this.stepHandleView = stepHandleView;
    this.stepSameGroupComparedChart = stepSameGroupComparedChart;
    this.stepsChartLayout = stepsChartLayout;
    this.stepsShowTitle = stepsShowTitle;
    this.stepsStatisticsChart = stepsStatisticsChart;
    this.tvCalories = tvCalories;
    this.tvCaloriesGoal = tvCaloriesGoal;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvDurationGoal = tvDurationGoal;
    this.tvSameAgeGender = tvSameAgeGender;
    this.tvStepComparedPercentage = tvStepComparedPercentage;
    this.tvSteps = tvSteps;
    this.tvStepsGoal = tvStepsGoal;
    this.tvStepsUnit = tvStepsUnit;
    this.tvStepsValue = tvStepsValue;
    this.tvWeekEffectiveDescription = tvWeekEffectiveDescription;
    this.tvWeekGoalSteps = tvWeekGoalSteps;
    this.tvWeekGoalTitle = tvWeekGoalTitle;
    this.tvWeekGoalUnit = tvWeekGoalUnit;
    this.tvWeekMetricTitle = tvWeekMetricTitle;
    this.tvWeekSelectionDate = tvWeekSelectionDate;
    this.tvWeekSelectionSteps = tvWeekSelectionSteps;
    this.tvWorkoutRecordsDuration = tvWorkoutRecordsDuration;
    this.tvWorkoutRecordsKcal = tvWorkoutRecordsKcal;
    this.tvWorkoutRecordsTimes = tvWorkoutRecordsTimes;
    this.weekMetrics = weekMetrics;
    this.weekPeriodSummary = weekPeriodSummary;
    this.weekSelectionBubble = weekSelectionBubble;
    this.weekSelectionLine = weekSelectionLine;
  }

  /**
   * Left to the subclass; since getDetailStatisticsViewModel reads mDetailStatisticsViewModel, an
   * implementation that never assigns that field leaves the getter returning null.
   */
  public abstract void setDetailStatisticsViewModel(
      @Nullable ActivityDetailStatisticsViewModel detailStatisticsViewModel);

  @Nullable
  public ActivityDetailStatisticsViewModel getDetailStatisticsViewModel() {
    return mDetailStatisticsViewModel;
  }

  /**
   * Likewise abstract; getViewModel only returns mViewModel, so the subclass must store the value
   * there for the getter to see it.
   */
  public abstract void setViewModel(@Nullable ActivityBaseTopStatisticsViewModel viewModel);

  @Nullable
  public ActivityBaseTopStatisticsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentActivityWeekStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivityWeekStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in inflateInternal with this same layout id, so all of them
    // yield the same view tree.
    return ViewDataBinding.<FragmentActivityWeekStatisticsBinding>inflateInternal(inflater, R.layout.fragment_activity_week_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActivityWeekStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivityWeekStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root view detached, and the caller must add
    // it to a container.
    return ViewDataBinding.<FragmentActivityWeekStatisticsBinding>inflateInternal(inflater, R.layout.fragment_activity_week_statistics, null, false, component);
  }

  /**
   * Wraps a view that already exists instead of inflating a new one.
   */
  public static FragmentActivityWeekStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActivityWeekStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the binding class for view, and the cast assumes the
    // view came from this layout.
    return (FragmentActivityWeekStatisticsBinding)bind(component, view, R.layout.fragment_activity_week_statistics);
  }
}
