/*
 * Binds the day goals layout, a LinearLayout root with a selection indicator, a ring progress view
 * and a RecyclerView. Both inflate methods finish in bind, which finds the three children in order
 * and throws a NullPointerException naming the first absent id.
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
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;

public final class LayoutActivityDayGoalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so the layout may declare any view class under this id without changing
   * this binding.
   */
  @NonNull
  public final View dayDateSelectionIndicator;

  @NonNull
  public final ConcentricCircleProgressView goalProgressView;

  @NonNull
  public final RecyclerView rcvLastSevenGoals;

  private LayoutActivityDayGoalsBinding(@NonNull LinearLayout rootView,
      @NonNull View dayDateSelectionIndicator,
      @NonNull ConcentricCircleProgressView goalProgressView,
      @NonNull RecyclerView rcvLastSevenGoals) {
    this.rootView = rootView;
    this.dayDateSelectionIndicator = dayDateSelectionIndicator;
    this.goalProgressView = goalProgressView;
    this.rcvLastSevenGoals = rcvLastSevenGoals;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityDayGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityDayGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; the root joins it only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_activity_day_goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityDayGoalsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the view that was not found; with the indicator present but
    // goal_progress_view absent, the RecyclerView is never searched and the message names
    // goal_progress_view.
    missingId: {
      id = R.id.day_date_selection_indicator;
      View dayDateSelectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dayDateSelectionIndicator == null) {
        break missingId;
      }

      id = R.id.goal_progress_view;
      ConcentricCircleProgressView goalProgressView = ViewBindings.findChildViewById(rootView, id);
      if (goalProgressView == null) {
        break missingId;
      }

      id = R.id.rcv_last_seven_goals;
      RecyclerView rcvLastSevenGoals = ViewBindings.findChildViewById(rootView, id);
      if (rcvLastSevenGoals == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws a ClassCastException after all
      // three lookups succeed.
      return new LayoutActivityDayGoalsBinding((LinearLayout) rootView,
          dayDateSelectionIndicator, goalProgressView, rcvLastSevenGoals);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
