/*
 * Declares the views of the workout goal setting layout for data binding: an included user app
 * bar, an enter button, a goals RecyclerView, a tab bar and two text views. Every inflate and bind
 * factory funnels into the ViewDataBinding helpers with this layout's id, and the object they
 * return is cast to this type. Fields are final and set once in the constructor, which only
 * subclasses can call.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for activity_workout_goal_setting. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityWorkoutGoalSettingBinding extends ViewDataBinding {
  /**
   * Binding of the included app bar, not its root view.
   */
  @NonNull
  public final LayoutUserAppbarBinding bar;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final RecyclerView rcvGoals;

  @NonNull
  public final TabLayout tabGoalsBar;

  @NonNull
  public final TextView tvGoalUnit;

  @NonNull
  public final TextView tvGoalValue;

  /**
   * Takes the views already located by a subclass and stores them; it looks nothing up itself.
   */
  protected ActivityWorkoutGoalSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserAppbarBinding bar,
      Button btnEnter,
      RecyclerView rcvGoals,
      TabLayout tabGoalsBar,
      TextView tvGoalUnit,
      TextView tvGoalValue) {
    // _localFieldCount tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.btnEnter = btnEnter;
    this.rcvGoals = rcvGoals;
    this.tabGoalsBar = tabGoalsBar;
    this.tvGoalUnit = tvGoalUnit;
    this.tvGoalValue = tvGoalValue;
  }

  @NonNull
  public static ActivityWorkoutGoalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set on DataBindingUtil, which is null if none was ever
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkoutGoalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_workout_goal_setting and binds it; the cast assumes the
    // binding built for that layout is a subclass of this type.
    return (ActivityWorkoutGoalSettingBinding)inflateInternal(inflater, R.layout.activity_workout_goal_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkoutGoalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and nothing attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkoutGoalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the root to a hierarchy itself.
    return (ActivityWorkoutGoalSettingBinding)inflateInternal(inflater, R.layout.activity_workout_goal_setting, null, false, component);
  }

  public static ActivityWorkoutGoalSettingBinding bind(@NonNull View view) {
    // For a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWorkoutGoalSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base class knows which binding to build for the view.
    return (ActivityWorkoutGoalSettingBinding)bind(component, view, R.layout.activity_workout_goal_setting);
  }
}
