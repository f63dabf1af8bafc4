/*
 * Binds the layout_activity_day_workouts layout, a LinearLayout root whose only bound child is the
 * RecyclerView rcv_workout_records. inflate builds the tree and calls bind. bind returns a binding
 * when that RecyclerView is found and throws, naming its id, when it is not.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

public final class LayoutActivityDayWorkoutsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the list view is exposed; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rcvWorkoutRecords;

  private LayoutActivityDayWorkoutsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvWorkoutRecords) {
    this.rootView = rootView;
    this.rcvWorkoutRecords = rcvWorkoutRecords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityDayWorkoutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityDayWorkoutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activity_day_workouts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityDayWorkoutsBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only hold R.id.rcv_workout_records when the error path runs.
    int id;
    missingId: {
      id = R.id.rcv_workout_records;
      RecyclerView rcvWorkoutRecords = ViewBindings.findChildViewById(rootView, id);
      if (rcvWorkoutRecords == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root that is not a LinearLayout throws
      // ClassCastException here even when the list is present.
      return new LayoutActivityDayWorkoutsBinding((LinearLayout) rootView, rcvWorkoutRecords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
