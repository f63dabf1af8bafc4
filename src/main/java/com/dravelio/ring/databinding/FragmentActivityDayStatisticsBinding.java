/*
 * Declares the typed binding for the single-day activity statistics layout. The layout is a
 * swipeable nested scroll view containing the step count and its unit, a date, and workout record
 * totals for times, duration and kcal. Two bindable view models, one for the top statistics and
 * one for detail statistics, are stored through abstract setters and read back through getters.
 * The inflate overloads pass this layout's id to inflateInternal, and the bind overloads pass it
 * to the library's bind, each using the default binding component when none is supplied.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.activity.ui.statistics.ActivityDetailStatisticsViewModel;
import com.dravelio.ring.health.activity.ui.statistics.period.ActivityBaseTopStatisticsViewModel;
import com.dravelio.ring.health.activity.ui.widget.ActivityDaySwipeNestedScrollView;

public abstract class FragmentActivityDayStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final ActivityDaySwipeNestedScrollView nsvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStepsUnit;

  @NonNull
  public final TextView tvStepsValue;

  @NonNull
  public final TextView tvWorkoutRecordsDuration;

  @NonNull
  public final TextView tvWorkoutRecordsKcal;

  @NonNull
  public final TextView tvWorkoutRecordsTimes;

  /**
   * Both view-model fields stay null until their setters run, and the getters return whatever was
   * stored last, including null.
   */
  @Bindable
  protected ActivityBaseTopStatisticsViewModel mViewModel;

  @Bindable
  protected ActivityDetailStatisticsViewModel mDetailStatisticsViewModel;

  /**
   * The base class only stores the views it is given. The implementation chooses which array slot
   * feeds each argument, so reordering the parameters changes which view each field names.
   */
  protected FragmentActivityDayStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActivityDaySwipeNestedScrollView nsvContent, TextView tvDate,
      TextView tvStepsUnit, TextView tvStepsValue, TextView tvWorkoutRecordsDuration,
      TextView tvWorkoutRecordsKcal, TextView tvWorkoutRecordsTimes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nsvContent = nsvContent;
    this.tvDate = tvDate;
    this.tvStepsUnit = tvStepsUnit;
    this.tvStepsValue = tvStepsValue;
    this.tvWorkoutRecordsDuration = tvWorkoutRecordsDuration;
    this.tvWorkoutRecordsKcal = tvWorkoutRecordsKcal;
    this.tvWorkoutRecordsTimes = tvWorkoutRecordsTimes;
  }

  public abstract void setViewModel(@Nullable ActivityBaseTopStatisticsViewModel viewModel);

  @Nullable
  public ActivityBaseTopStatisticsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setDetailStatisticsViewModel(@Nullable
      ActivityDetailStatisticsViewModel detailStatisticsViewModel);

  @Nullable
  public ActivityDetailStatisticsViewModel getDetailStatisticsViewModel() {
    return mDetailStatisticsViewModel;
  }

  @NonNull
  public static FragmentActivityDayStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentActivityDayStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. A non-null root with attachToRoot true receives the
    // inflated view as a child; with false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivityDayStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentActivityDayStatisticsBinding>inflateInternal(inflater, R.layout.fragment_activity_day_statistics, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentActivityDayStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching, so the returned root has no
    // parent.
    return ViewDataBinding.<FragmentActivityDayStatisticsBinding>inflateInternal(inflater, R.layout.fragment_activity_day_statistics, null, false, component);
  }

  public static FragmentActivityDayStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActivityDayStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding the library builds for view; the result is cast to this
    // type.
    return (FragmentActivityDayStatisticsBinding)bind(component, view, R.layout.fragment_activity_day_statistics);
  }
}
