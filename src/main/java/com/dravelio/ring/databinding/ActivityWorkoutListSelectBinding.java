/*
 * Binds the workout selection list layout: a LinearLayout root with an included user app bar and a
 * RecyclerView. Both inflate overloads inflate the layout and pass the root to bind. bind finds
 * the include's root, builds its own binding from it, then finds the list, throwing a
 * NullPointerException with the resource name of the first id not found.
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

/**
 * View binding for activity_workout_list_select. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityWorkoutListSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included app bar, built from the view carrying the bar id.
   */
  @NonNull
  public final LayoutUserAppbarBinding bar;

  @NonNull
  public final RecyclerView rcvWorkout;

  /**
   * Private, so only bind creates instances, after all lookups succeed.
   */
  private ActivityWorkoutListSelectBinding(@NonNull LinearLayout rootView, @NonNull LayoutUserAppbarBinding bar, @NonNull RecyclerView rcvWorkout) {
    this.rootView = rootView;
    this.bar = bar;
    this.rcvWorkout = rcvWorkout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root to parent only when asked; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_workout_list_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutListSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so a break reports the right one.
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Binds the include from its root; that call may throw for views missing inside the include,
      // before rcv_workout is ever checked.
      LayoutUserAppbarBinding binding_bar = LayoutUserAppbarBinding.bind(bar);

      id = R.id.rcv_workout;
      RecyclerView rcvWorkout = ViewBindings.findChildViewById(rootView, id);
      if (rcvWorkout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityWorkoutListSelectBinding((LinearLayout) rootView, binding_bar, rcvWorkout);
    }
    // Only reached after a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
