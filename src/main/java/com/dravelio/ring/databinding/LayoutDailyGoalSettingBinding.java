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
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding for layout_daily_goal_setting. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutDailyGoalSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View wpDailyCalories;

  @NonNull
  public final BottomNavigationView wpDailyExerciseHour;

  @NonNull
  public final BottomNavigationView wpDailyExerciseMin;

  @NonNull
  public final View wpDailyStep;

  private LayoutDailyGoalSettingBinding(@NonNull LinearLayout rootView, @NonNull View wpDailyCalories, @NonNull BottomNavigationView wpDailyExerciseHour, @NonNull BottomNavigationView wpDailyExerciseMin, @NonNull View wpDailyStep) {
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
    View root = inflater.inflate(R.layout.layout_daily_goal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDailyGoalSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wp_daily_calories;
      View wpDailyCalories = ViewBindings.findChildViewById(rootView, id);
      if (wpDailyCalories == null) {
        break missingId;
      }

      id = R.id.wp_daily_exercise_hour;
      BottomNavigationView wpDailyExerciseHour = ViewBindings.findChildViewById(rootView, id);
      if (wpDailyExerciseHour == null) {
        break missingId;
      }

      id = R.id.wp_daily_exercise_min;
      BottomNavigationView wpDailyExerciseMin = ViewBindings.findChildViewById(rootView, id);
      if (wpDailyExerciseMin == null) {
        break missingId;
      }

      id = R.id.wp_daily_step;
      View wpDailyStep = ViewBindings.findChildViewById(rootView, id);
      if (wpDailyStep == null) {
        break missingId;
      }

      return new LayoutDailyGoalSettingBinding((LinearLayout) rootView, wpDailyCalories, wpDailyExerciseHour, wpDailyExerciseMin, wpDailyStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
