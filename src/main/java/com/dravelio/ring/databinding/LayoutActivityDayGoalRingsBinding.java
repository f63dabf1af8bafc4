/*
 * Binds the day goal rings layout, whose root is a ConstraintLayout, to typed fields for three
 * ring progress views, the frame layouts around them and the text views for values, goals, units
 * and titles. The inflate methods inflate the layout and call bind, and bind resolves eighteen
 * child ids in a fixed order, throwing a NullPointerException that names the first one it cannot
 * find. The goalRingsContainer field is not looked up: it is the root itself, so it and getRoot()
 * return one and the same object.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;

/**
 * Every public field is final and set once by the private constructor, so references stay fixed to
 * the views passed to bind.
 */
public final class LayoutActivityDayGoalRingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout goalCaloriesContainer;

  @NonNull
  public final ConcentricCircleProgressView goalCaloriesRing;

  /**
   * Holds the same ConstraintLayout as rootView; bind assigns the root here instead of searching
   * for an id, so changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout goalRingsContainer;

  @NonNull
  public final FrameLayout goalStepsContainer;

  @NonNull
  public final ConcentricCircleProgressView goalStepsRing;

  @NonNull
  public final FrameLayout goalTimeContainer;

  @NonNull
  public final ConcentricCircleProgressView goalTimeRing;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvCaloriesGoal;

  @NonNull
  public final TextView tvCaloriesRingTitle;

  @NonNull
  public final TextView tvCaloriesUnit;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationGoal;

  @NonNull
  public final TextView tvDurationUnit;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvStepsGoal;

  @NonNull
  public final TextView tvStepsRingTitle;

  @NonNull
  public final TextView tvStepsUnit;

  @NonNull
  public final TextView tvTimeRingTitle;

  /**
   * Takes twenty views in the same order as the fields are declared; bind passes the root twice,
   * once as rootView and once as goalRingsContainer.
   */
  private LayoutActivityDayGoalRingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout goalCaloriesContainer,
      @NonNull ConcentricCircleProgressView goalCaloriesRing,
      @NonNull ConstraintLayout goalRingsContainer, @NonNull FrameLayout goalStepsContainer,
      @NonNull ConcentricCircleProgressView goalStepsRing, @NonNull FrameLayout goalTimeContainer,
      @NonNull ConcentricCircleProgressView goalTimeRing, @NonNull TextView tvCalories,
      @NonNull TextView tvCaloriesGoal, @NonNull TextView tvCaloriesRingTitle,
      @NonNull TextView tvCaloriesUnit, @NonNull TextView tvDuration,
      @NonNull TextView tvDurationGoal, @NonNull TextView tvDurationUnit, @NonNull TextView tvSteps,
      @NonNull TextView tvStepsGoal, @NonNull TextView tvStepsRingTitle,
      @NonNull TextView tvStepsUnit, @NonNull TextView tvTimeRingTitle) {
    this.rootView = rootView;
    this.goalCaloriesContainer = goalCaloriesContainer;
    this.goalCaloriesRing = goalCaloriesRing;
    this.goalRingsContainer = goalRingsContainer;
    this.goalStepsContainer = goalStepsContainer;
    this.goalStepsRing = goalStepsRing;
    this.goalTimeContainer = goalTimeContainer;
    this.goalTimeRing = goalTimeRing;
    this.tvCalories = tvCalories;
    this.tvCaloriesGoal = tvCaloriesGoal;
    this.tvCaloriesRingTitle = tvCaloriesRingTitle;
    this.tvCaloriesUnit = tvCaloriesUnit;
    this.tvDuration = tvDuration;
    this.tvDurationGoal = tvDurationGoal;
    this.tvDurationUnit = tvDurationUnit;
    this.tvSteps = tvSteps;
    this.tvStepsGoal = tvStepsGoal;
    this.tvStepsRingTitle = tvStepsRingTitle;
    this.tvStepsUnit = tvStepsUnit;
    this.tvTimeRingTitle = tvTimeRingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller adds the returned root to a container
   * itself.
   */
  @NonNull
  public static LayoutActivityDayGoalRingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityDayGoalRingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the call returns the layout's own
    // root, which bind needs, rather than the parent; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_activity_day_goal_rings, parent, false);
    // Attaching is done by hand after inflation and needs a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityDayGoalRingsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup across the labelled block, so the failure branch knows
    // which view was absent.
    int id;
    missingId: {
      // Searches below the root and stops at the first break: if goal_calories_container is
      // missing, none of the later seventeen ids are searched and the message names
      // goal_calories_container.
      id = R.id.goal_calories_container;
      FrameLayout goalCaloriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (goalCaloriesContainer == null) {
        break missingId;
      }

      id = R.id.goal_calories_ring;
      ConcentricCircleProgressView goalCaloriesRing = ViewBindings.findChildViewById(rootView, id);
      if (goalCaloriesRing == null) {
        break missingId;
      }

      // No lookup here: the container is the root, so id keeps its previous value and this step
      // cannot break out, but a root of any other type throws a ClassCastException before any
      // binding is built.
      ConstraintLayout goalRingsContainer = (ConstraintLayout) rootView;

      id = R.id.goal_steps_container;
      FrameLayout goalStepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (goalStepsContainer == null) {
        break missingId;
      }

      id = R.id.goal_steps_ring;
      ConcentricCircleProgressView goalStepsRing = ViewBindings.findChildViewById(rootView, id);
      if (goalStepsRing == null) {
        break missingId;
      }

      id = R.id.goal_time_container;
      FrameLayout goalTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (goalTimeContainer == null) {
        break missingId;
      }

      id = R.id.goal_time_ring;
      ConcentricCircleProgressView goalTimeRing = ViewBindings.findChildViewById(rootView, id);
      if (goalTimeRing == null) {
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

      id = R.id.tv_calories_ring_title;
      TextView tvCaloriesRingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesRingTitle == null) {
        break missingId;
      }

      id = R.id.tv_calories_unit;
      TextView tvCaloriesUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesUnit == null) {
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

      id = R.id.tv_duration_unit;
      TextView tvDurationUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationUnit == null) {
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

      id = R.id.tv_steps_ring_title;
      TextView tvStepsRingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepsRingTitle == null) {
        break missingId;
      }

      id = R.id.tv_steps_unit;
      TextView tvStepsUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvStepsUnit == null) {
        break missingId;
      }

      id = R.id.tv_time_ring_title;
      TextView tvTimeRingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRingTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null views.
      return new LayoutActivityDayGoalRingsBinding((ConstraintLayout) rootView,
          goalCaloriesContainer, goalCaloriesRing, goalRingsContainer, goalStepsContainer,
          goalStepsRing, goalTimeContainer, goalTimeRing, tvCalories, tvCaloriesGoal,
          tvCaloriesRingTitle, tvCaloriesUnit, tvDuration, tvDurationGoal, tvDurationUnit, tvSteps,
          tvStepsGoal, tvStepsRingTitle, tvStepsUnit, tvTimeRingTitle);
    }
    // The id left by the last assignment becomes a full resource name for the exception message,
    // so the error names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
