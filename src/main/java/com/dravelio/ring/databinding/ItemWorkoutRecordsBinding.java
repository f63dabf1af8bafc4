/*
 * Binds the item_workout_records layout to ten typed fields for one record row. rlRecords is the
 * root RelativeLayout itself, and the rest are children found by id. inflate builds the tree and
 * passes it to bind, which runs every lookup in a fixed order, stops at the first missing id, and
 * calls the private constructor only when all are present. On a built instance, therefore, every
 * field is non-null, and getRoot() and rlRecords return the same object.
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

public final class ItemWorkoutRecordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivContinue;

  @NonNull
  public final ImageView ivWorkout;

  @NonNull
  public final RelativeLayout rlRecords;

  @NonNull
  public final TextView tvDetectedSign;

  @NonNull
  public final TextView tvWorkoutCalories;

  @NonNull
  public final TextView tvWorkoutDate;

  @NonNull
  public final TextView tvWorkoutDuration;

  @NonNull
  public final TextView tvWorkoutHr;

  @NonNull
  public final TextView tvWorkoutName;

  /**
   * Typed as plain View, so whatever view class carries the id view_line satisfies the lookup
   * without a cast.
   */
  @NonNull
  public final View viewLine;

  private ItemWorkoutRecordsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivContinue, @NonNull ImageView ivWorkout,
      @NonNull RelativeLayout rlRecords, @NonNull TextView tvDetectedSign,
      @NonNull TextView tvWorkoutCalories, @NonNull TextView tvWorkoutDate,
      @NonNull TextView tvWorkoutDuration, @NonNull TextView tvWorkoutHr,
      @NonNull TextView tvWorkoutName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivContinue = ivContinue;
    this.ivWorkout = ivWorkout;
    this.rlRecords = rlRecords;
    this.tvDetectedSign = tvDetectedSign;
    this.tvWorkoutCalories = tvWorkoutCalories;
    this.tvWorkoutDate = tvWorkoutDate;
    this.tvWorkoutDuration = tvWorkoutDuration;
    this.tvWorkoutHr = tvWorkoutHr;
    this.tvWorkoutName = tvWorkoutName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only provides layout params. The root is then added by hand,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_workout_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutRecordsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent id tried. When a lookup returns null, the break carries that
    // id to the error below, and no later id is searched.
    missingId: {
      id = R.id.iv_continue;
      ImageView ivContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivContinue == null) {
        break missingId;
      }

      id = R.id.iv_workout;
      ImageView ivWorkout = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkout == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id. Because the cast comes after the first two
      // lookups, a missing iv_continue or iv_workout is reported before a wrong root type can
      // surface as ClassCastException.
      RelativeLayout rlRecords = (RelativeLayout) rootView;

      id = R.id.tv_detected_sign;
      TextView tvDetectedSign = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectedSign == null) {
        break missingId;
      }

      id = R.id.tv_workout_calories;
      TextView tvWorkoutCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutCalories == null) {
        break missingId;
      }

      id = R.id.tv_workout_date;
      TextView tvWorkoutDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDate == null) {
        break missingId;
      }

      id = R.id.tv_workout_duration;
      TextView tvWorkoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDuration == null) {
        break missingId;
      }

      id = R.id.tv_workout_hr;
      TextView tvWorkoutHr = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutHr == null) {
        break missingId;
      }

      id = R.id.tv_workout_name;
      TextView tvWorkoutName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast again for the constructor. This cast cannot fail here, because the same
      // cast above already succeeded.
      return new ItemWorkoutRecordsBinding((RelativeLayout) rootView, ivContinue, ivWorkout,
          rlRecords, tvDetectedSign, tvWorkoutCalories, tvWorkoutDate, tvWorkoutDuration,
          tvWorkoutHr, tvWorkoutName, viewLine);
    }
    // Only the first missing child is named. If both tv_workout_hr and view_line were absent, the
    // message would end in id/tv_workout_hr, because view_line is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
