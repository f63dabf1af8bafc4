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
 * View binding for layout_training_goal_setting. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutTrainingGoalSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View wpTrainingCalories;

  @NonNull
  public final BottomNavigationView wpTrainingExerciseHour;

  @NonNull
  public final BottomNavigationView wpTrainingExerciseMin;

  @NonNull
  public final View wpTrainingStep;

  private LayoutTrainingGoalSettingBinding(@NonNull LinearLayout rootView, @NonNull View wpTrainingCalories, @NonNull BottomNavigationView wpTrainingExerciseHour, @NonNull BottomNavigationView wpTrainingExerciseMin, @NonNull View wpTrainingStep) {
    this.rootView = rootView;
    this.wpTrainingCalories = wpTrainingCalories;
    this.wpTrainingExerciseHour = wpTrainingExerciseHour;
    this.wpTrainingExerciseMin = wpTrainingExerciseMin;
    this.wpTrainingStep = wpTrainingStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrainingGoalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrainingGoalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_training_goal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrainingGoalSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wp_training_calories;
      View wpTrainingCalories = ViewBindings.findChildViewById(rootView, id);
      if (wpTrainingCalories == null) {
        break missingId;
      }

      id = R.id.wp_training_exercise_hour;
      BottomNavigationView wpTrainingExerciseHour = ViewBindings.findChildViewById(rootView, id);
      if (wpTrainingExerciseHour == null) {
        break missingId;
      }

      id = R.id.wp_training_exercise_min;
      BottomNavigationView wpTrainingExerciseMin = ViewBindings.findChildViewById(rootView, id);
      if (wpTrainingExerciseMin == null) {
        break missingId;
      }

      id = R.id.wp_training_step;
      View wpTrainingStep = ViewBindings.findChildViewById(rootView, id);
      if (wpTrainingStep == null) {
        break missingId;
      }

      return new LayoutTrainingGoalSettingBinding((LinearLayout) rootView, wpTrainingCalories, wpTrainingExerciseHour, wpTrainingExerciseMin, wpTrainingStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
