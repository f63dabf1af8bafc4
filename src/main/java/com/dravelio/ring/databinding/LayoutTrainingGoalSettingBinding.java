/*
 * Looks up the four wheel pickers of the training goal settings layout and keeps them together
 * with the LinearLayout root. Both inflate overloads end in bind. bind fetches the pickers in a
 * fixed order and returns only when all four are found. The first missing id stops the lookup and
 * is reported by its resource name in a NullPointerException. Once built, the binding holds
 * nothing but these final view references.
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
 * View binding for layout_training_goal_setting. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutTrainingGoalSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyWheelPicker wpTrainingCalories;

  @NonNull
  public final MyWheelPicker wpTrainingExerciseHour;

  @NonNull
  public final MyWheelPicker wpTrainingExerciseMin;

  @NonNull
  public final MyWheelPicker wpTrainingStep;

  /**
   * Private, so every instance comes from bind after all four lookups have succeeded.
   */
  private LayoutTrainingGoalSettingBinding(@NonNull LinearLayout rootView, @NonNull MyWheelPicker wpTrainingCalories, @NonNull MyWheelPicker wpTrainingExerciseHour, @NonNull MyWheelPicker wpTrainingExerciseMin, @NonNull MyWheelPicker wpTrainingStep) {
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
    // Inflates without attaching, so root is the layout's own view and not the parent; attaching
    // is done by hand below. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_training_goal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrainingGoalSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break, id names the first view that
    // was not found. For example, a layout without wp_training_exercise_min fails there even if
    // wp_training_step exists.
    missingId: {
      id = R.id.wp_training_calories;
      MyWheelPicker wpTrainingCalories = ViewBindings.findChildViewById(rootView, id);
      if (wpTrainingCalories == null) {
        break missingId;
      }

      id = R.id.wp_training_exercise_hour;
      MyWheelPicker wpTrainingExerciseHour = ViewBindings.findChildViewById(rootView, id);
      if (wpTrainingExerciseHour == null) {
        break missingId;
      }

      id = R.id.wp_training_exercise_min;
      MyWheelPicker wpTrainingExerciseMin = ViewBindings.findChildViewById(rootView, id);
      if (wpTrainingExerciseMin == null) {
        break missingId;
      }

      id = R.id.wp_training_step;
      MyWheelPicker wpTrainingStep = ViewBindings.findChildViewById(rootView, id);
      if (wpTrainingStep == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new LayoutTrainingGoalSettingBinding((LinearLayout) rootView, wpTrainingCalories, wpTrainingExerciseHour, wpTrainingExerciseMin, wpTrainingStep);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
