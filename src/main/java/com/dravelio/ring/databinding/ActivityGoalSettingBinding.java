/*
 * Gathers the daily goal setting screen's views into one object of typed, non-null references.
 * inflate builds the tree from the layout resource and passes the root to bind. bind checks each
 * id in turn and wraps the three included layouts (app bar, daily goal, training-day goal) in
 * their own bindings. Any missing id aborts binding with an exception, so a returned instance
 * always has every field set.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

/**
 * 每日目标设置
 *
 */
public final class ActivityGoalSettingBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot, which narrows the type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LayoutAppbarBinding bar;

  /**
   * One check box per weekday. The fields and lookups run in alphabetical order, not calendar
   * order, with Friday first and Wednesday last.
   */
  @NonNull
  public final CheckBox cbFriday;

  @NonNull
  public final CheckBox cbMonday;

  @NonNull
  public final CheckBox cbSaturday;

  @NonNull
  public final CheckBox cbSunday;

  @NonNull
  public final CheckBox cbThursday;

  @NonNull
  public final CheckBox cbTuesday;

  @NonNull
  public final CheckBox cbWednesday;

  /**
   * A binding for the included daily goal layout, not the raw included view.
   */
  @NonNull
  public final LayoutDailyGoalSettingBinding dailyGoal;

  @NonNull
  public final LinearLayout layoutExerciseDay;

  /**
   * A switch widget from an external library, looked up by id like the platform widgets.
   */
  @NonNull
  public final SwitchButton sbtnTrainingDay;

  /**
   * A binding for the included training-day goal layout, built from the view under
   * training_day_goal.
   */
  @NonNull
  public final LayoutTrainingGoalSettingBinding trainingDayGoal;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvExerciseGoal;

  /**
   * Typed as a plain View, since bind needs nothing more specific than a non-null view under
   * v_line.
   */
  @NonNull
  public final View vLine;

  private ActivityGoalSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutAppbarBinding bar, @NonNull CheckBox cbFriday, @NonNull CheckBox cbMonday,
      @NonNull CheckBox cbSaturday, @NonNull CheckBox cbSunday, @NonNull CheckBox cbThursday,
      @NonNull CheckBox cbTuesday, @NonNull CheckBox cbWednesday,
      @NonNull LayoutDailyGoalSettingBinding dailyGoal, @NonNull LinearLayout layoutExerciseDay,
      @NonNull SwitchButton sbtnTrainingDay, @NonNull LayoutTrainingGoalSettingBinding trainingDayGoal,
      @NonNull TextView tvDay, @NonNull TextView tvExerciseGoal, @NonNull View vLine) {
    this.rootView = rootView;
    this.bar = bar;
    this.cbFriday = cbFriday;
    this.cbMonday = cbMonday;
    this.cbSaturday = cbSaturday;
    this.cbSunday = cbSunday;
    this.cbThursday = cbThursday;
    this.cbTuesday = cbTuesday;
    this.cbWednesday = cbWednesday;
    this.dailyGoal = dailyGoal;
    this.layoutExerciseDay = layoutExerciseDay;
    this.sbtnTrainingDay = sbtnTrainingDay;
    this.trainingDayGoal = trainingDayGoal;
    this.tvDay = tvDay;
    this.tvExerciseGoal = tvExerciseGoal;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned and the same view can go to bind. If
    // attachment is requested, the root is added to the parent manually afterwards.
    View root = inflater.inflate(R.layout.activity_goal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoalSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any failed lookup breaks here to the throw, and id still holds the failing id. Because the
    // order is alphabetical, if cb_monday and cb_sunday were both missing, the message would name
    // cb_monday.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Each include is wrapped only after its null check passes, so the nested bind always
      // receives a real view.
      LayoutAppbarBinding binding_bar = LayoutAppbarBinding.bind(bar);

      id = R.id.cb_friday;
      CheckBox cbFriday = ViewBindings.findChildViewById(rootView, id);
      if (cbFriday == null) {
        break missingId;
      }

      id = R.id.cb_monday;
      CheckBox cbMonday = ViewBindings.findChildViewById(rootView, id);
      if (cbMonday == null) {
        break missingId;
      }

      id = R.id.cb_saturday;
      CheckBox cbSaturday = ViewBindings.findChildViewById(rootView, id);
      if (cbSaturday == null) {
        break missingId;
      }

      id = R.id.cb_sunday;
      CheckBox cbSunday = ViewBindings.findChildViewById(rootView, id);
      if (cbSunday == null) {
        break missingId;
      }

      id = R.id.cb_thursday;
      CheckBox cbThursday = ViewBindings.findChildViewById(rootView, id);
      if (cbThursday == null) {
        break missingId;
      }

      id = R.id.cb_tuesday;
      CheckBox cbTuesday = ViewBindings.findChildViewById(rootView, id);
      if (cbTuesday == null) {
        break missingId;
      }

      id = R.id.cb_wednesday;
      CheckBox cbWednesday = ViewBindings.findChildViewById(rootView, id);
      if (cbWednesday == null) {
        break missingId;
      }

      id = R.id.daily_goal;
      View dailyGoal = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoal == null) {
        break missingId;
      }
      // The daily goal include is wrapped the same way, immediately after its own null check.
      LayoutDailyGoalSettingBinding binding_dailyGoal = LayoutDailyGoalSettingBinding.bind(dailyGoal);

      id = R.id.layout_exercise_day;
      LinearLayout layoutExerciseDay = ViewBindings.findChildViewById(rootView, id);
      if (layoutExerciseDay == null) {
        break missingId;
      }

      id = R.id.sbtn_training_day;
      SwitchButton sbtnTrainingDay = ViewBindings.findChildViewById(rootView, id);
      if (sbtnTrainingDay == null) {
        break missingId;
      }

      id = R.id.training_day_goal;
      View trainingDayGoal = ViewBindings.findChildViewById(rootView, id);
      if (trainingDayGoal == null) {
        break missingId;
      }
      // The training-day goal include is wrapped the same way, before the remaining text views and
      // the divider are looked up.
      LayoutTrainingGoalSettingBinding binding_trainingDayGoal = LayoutTrainingGoalSettingBinding.bind(trainingDayGoal);

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_exercise_goal;
      TextView tvExerciseGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseGoal == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type fails
      // with a ClassCastException.
      return new ActivityGoalSettingBinding((CoordinatorLayout) rootView, binding_bar, cbFriday,
          cbMonday, cbSaturday, cbSunday, cbThursday, cbTuesday, cbWednesday, binding_dailyGoal,
          layoutExerciseDay, sbtnTrainingDay, binding_trainingDayGoal, tvDay, tvExerciseGoal,
          vLine);
    }
    // Resolves the numeric id to its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
