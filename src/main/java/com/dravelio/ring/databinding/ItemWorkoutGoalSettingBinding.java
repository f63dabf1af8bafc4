/*
 * Binds the item_workout_goal_setting layout to three typed fields: the root LinearLayout, exposed
 * both as getRoot() and as layoutWorkoutGoal, plus two text views. inflate builds the tree and
 * hands it to bind, which casts the root and then requires both texts before the private
 * constructor runs. As a result, a built instance never holds a null view.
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

public final class ItemWorkoutGoalSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutWorkoutGoal;

  @NonNull
  public final TextView tvGoalsDescription;

  @NonNull
  public final TextView tvGoalsNum;

  private ItemWorkoutGoalSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutWorkoutGoal, @NonNull TextView tvGoalsDescription,
      @NonNull TextView tvGoalsNum) {
    this.rootView = rootView;
    this.layoutWorkoutGoal = layoutWorkoutGoal;
    this.tvGoalsDescription = tvGoalsDescription;
    this.tvGoalsNum = tvGoalsNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutGoalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutGoalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the parent only shapes the root's layout params.
    // Attaching is done below, so a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_workout_goal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutGoalSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as layoutWorkoutGoal instead of being found by id, so both references
      // point to one view. A root that is not a LinearLayout throws ClassCastException before
      // either text lookup.
      LinearLayout layoutWorkoutGoal = (LinearLayout) rootView;

      // Lookups stop at the first null. If tv_goals_description is missing, tv_goals_num is never
      // searched, and the message names only the description id.
      id = R.id.tv_goals_description;
      TextView tvGoalsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalsDescription == null) {
        break missingId;
      }

      id = R.id.tv_goals_num;
      TextView tvGoalsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalsNum == null) {
        break missingId;
      }

      return new ItemWorkoutGoalSettingBinding((LinearLayout) rootView, layoutWorkoutGoal,
          tvGoalsDescription, tvGoalsNum);
    }
    // id still holds the failing lookup, so getResourceName gives its package:id/entry name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
