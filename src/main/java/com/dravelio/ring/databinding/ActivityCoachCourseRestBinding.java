/*
 * Binds the rest screen's layout. inflate builds the view tree from activity_coach_course_rest and
 * hands it to bind, which looks up the countdown, next-action and skip text views by id and keeps
 * them with the LinearLayout root. Callers use getRoot as the content view and reach the three
 * views through the public final fields.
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

/**
 * View binding for activity_coach_course_rest. Every field is required, so bind either returns a
 * fully populated binding or throws.
 */
public final class ActivityCoachCourseRestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvNextAction;

  @NonNull
  public final TextView tvSkip;

  private ActivityCoachCourseRestBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCountdown, @NonNull TextView tvNextAction, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.tvCountdown = tvCountdown;
    this.tvNextAction = tvNextAction;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoachCourseRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoachCourseRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed for attaching even when a parent is given, so the parent only supplies
    // layout parameters for the root. Attaching is done by hand below, so bind still receives the
    // inflated root and not the parent. This needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_coach_course_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoachCourseRestBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed, and
    // the error below names the first missing view in lookup order.
    missingId: {
      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_next_action;
      TextView tvNextAction = ViewBindings.findChildViewById(rootView, id);
      if (tvNextAction == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCoachCourseRestBinding((LinearLayout) rootView, tvCountdown, tvNextAction, tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
