/*
 * Binds the item_workout_detected layout to four typed fields. One of them, clItem, is the root
 * ConstraintLayout itself rather than a child found by id. inflate builds the tree and passes it
 * to bind, which checks the root type, then finds the three children in order, and only then calls
 * the private constructor. As a result, every field of a built instance is non-null, and a missing
 * child raises an exception naming its id.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

public final class ItemWorkoutDetectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivWorkout;

  @NonNull
  public final TextView tvWorkoutName;

  private ItemWorkoutDetectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull ImageView ivSelect, @NonNull ImageView ivWorkout,
      @NonNull TextView tvWorkoutName) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivSelect = ivSelect;
    this.ivWorkout = ivWorkout;
    this.tvWorkoutName = tvWorkoutName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutDetectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutDetectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent used only for layout params. The manual addView below
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_workout_detected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutDetectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Not looked up by id: the root is cast directly, so clItem and getRoot() return the same
      // object. A root of any other type throws ClassCastException before any child lookup runs.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      // Children are checked in the order iv_select, iv_workout, tv_workout_name. The first one
      // missing leaves its id in id and exits the block.
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_workout;
      ImageView ivWorkout = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkout == null) {
        break missingId;
      }

      id = R.id.tv_workout_name;
      TextView tvWorkoutName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutName == null) {
        break missingId;
      }

      return new ItemWorkoutDetectedBinding((ConstraintLayout) rootView, clItem, ivSelect,
          ivWorkout, tvWorkoutName);
    }
    // Reached only through a break. For example, a missing iv_workout yields a message ending in
    // id/iv_workout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
