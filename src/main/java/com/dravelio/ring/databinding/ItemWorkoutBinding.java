/*
 * Binds the item_workout layout, a RelativeLayout root holding an image and a name text, to two
 * typed fields. inflate builds the tree and hands it to bind, which must find both children before
 * the private constructor runs, so neither field is ever null on a built instance.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

public final class ItemWorkoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivWorkout;

  @NonNull
  public final TextView tvWorkoutName;

  private ItemWorkoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivWorkout,
      @NonNull TextView tvWorkoutName) {
    this.rootView = rootView;
    this.ivWorkout = ivWorkout;
    this.tvWorkoutName = tvWorkoutName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params. The root is
    // attached by hand afterward, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here with id still set to the missing child's id, so the thrown
    // message names exactly that view. If only tv_workout_name is absent, for example, the message
    // ends in id/tv_workout_name.
    missingId: {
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

      return new ItemWorkoutBinding((RelativeLayout) rootView, ivWorkout, tvWorkoutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
