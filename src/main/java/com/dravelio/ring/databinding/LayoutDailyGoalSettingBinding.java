/*
 * Wraps the daily goal settings layout in a typed handle: a LinearLayout root holding four
 * MyWheelPicker children with ids wp_daily_calories, wp_daily_exercise_hour, wp_daily_exercise_min
 * and wp_daily_step. Both inflate overloads end in bind. Bind looks up each picker by id in a
 * fixed order and stops at the first one it cannot find. After construction the instance only
 * hands out the same final view references, with no further state.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.wheelpicker.widgets.MyWheelPicker;

/**
 * View binding for layout_daily_goal_setting. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutDailyGoalSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyWheelPicker wpDailyCalories;

  @NonNull
  public final MyWheelPicker wpDailyExerciseHour;

  @NonNull
  public final MyWheelPicker wpDailyExerciseMin;

  @NonNull
  public final MyWheelPicker wpDailyStep;

  private LayoutDailyGoalSettingBinding(@NonNull LinearLayout rootView, @NonNull MyWheelPicker wpDailyCalories, @NonNull MyWheelPicker wpDailyExerciseHour, @NonNull MyWheelPicker wpDailyExerciseMin, @NonNull MyWheelPicker wpDailyStep) {
    this.rootView = rootView;
    this.wpDailyCalories = wpDailyCalories;
    this.wpDailyExerciseHour = wpDailyExerciseHour;
    this.wpDailyExerciseMin = wpDailyExerciseMin;
    this.wpDailyStep = wpDailyStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDailyGoalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDailyGoalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.layout_daily_goal_setting, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent,
    // otherwise addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDailyGoalSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path, skipping the
    // constructor, while id still holds the id that failed; for example, if wp_daily_exercise_min
    // is absent, the first two lookups pass and the message names that id.
    missingId: {
      id = R.id.wp_daily_calories;
      MyWheelPicker wpDailyCalories = ViewBindings.findChildViewById(rootView, id);
      if (wpDailyCalories == null) {
        break missingId;
      }

      id = R.id.wp_daily_exercise_hour;
      MyWheelPicker wpDailyExerciseHour = ViewBindings.findChildViewById(rootView, id);
      if (wpDailyExerciseHour == null) {
        break missingId;
      }

      id = R.id.wp_daily_exercise_min;
      MyWheelPicker wpDailyExerciseMin = ViewBindings.findChildViewById(rootView, id);
      if (wpDailyExerciseMin == null) {
        break missingId;
      }

      id = R.id.wp_daily_step;
      MyWheelPicker wpDailyStep = ViewBindings.findChildViewById(rootView, id);
      if (wpDailyStep == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the layout root to be a
      // LinearLayout, otherwise ClassCastException is thrown here.
      return new LayoutDailyGoalSettingBinding((LinearLayout) rootView, wpDailyCalories, wpDailyExerciseHour, wpDailyExerciseMin, wpDailyStep);
    }
    // getResourceName turns the numeric id back into its full resource name so the exception
    // message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
