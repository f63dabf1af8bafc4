/*
 * Binds the layout_activity_important_data layout, a LinearLayout root with a center LinearLayout
 * and six TextViews that pair calories, duration and steps each with a goal text. inflate builds
 * the tree and hands it to bind. bind checks each id in a fixed order and either constructs the
 * binding with all seven views or throws naming the first one not found. The resulting object
 * cannot be changed and simply exposes those views.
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

public final class LayoutActivityImportantDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so a layout without it reports layout_center even if other views are also
   * absent.
   */
  @NonNull
  public final LinearLayout layoutCenter;

  /**
   * Each value TextView has a paired goal TextView and both are required, so a layout that has
   * only the value view still fails.
   */
  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvCaloriesGoal;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationGoal;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvStepsGoal;

  private LayoutActivityImportantDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCenter, @NonNull TextView tvCalories,
      @NonNull TextView tvCaloriesGoal, @NonNull TextView tvDuration,
      @NonNull TextView tvDurationGoal, @NonNull TextView tvSteps, @NonNull TextView tvStepsGoal) {
    this.rootView = rootView;
    this.layoutCenter = layoutCenter;
    this.tvCalories = tvCalories;
    this.tvCaloriesGoal = tvCaloriesGoal;
    this.tvDuration = tvDuration;
    this.tvDurationGoal = tvDurationGoal;
    this.tvSteps = tvSteps;
    this.tvStepsGoal = tvStepsGoal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityImportantDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's XML layout params are not applied
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityImportantDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params during inflation; attaching is done separately below, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_activity_important_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityImportantDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_center;
      LinearLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_calories_goal;
      TextView tvCaloriesGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesGoal == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_goal;
      TextView tvDurationGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationGoal == null) {
        break missingId;
      }

      id = R.id.tv_steps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tv_steps_goal;
      TextView tvStepsGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvStepsGoal == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new LayoutActivityImportantDataBinding((LinearLayout) rootView, layoutCenter,
          tvCalories, tvCaloriesGoal, tvDuration, tvDurationGoal, tvSteps, tvStepsGoal);
    }
    // Example: if tv_duration_goal is missing, the first four lookups pass, id holds
    // R.id.tv_duration_goal, and the thrown message ends with its resource name,
    // id/tv_duration_goal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
