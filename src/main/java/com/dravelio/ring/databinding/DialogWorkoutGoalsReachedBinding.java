/*
 * Wraps the goals-reached dialog layout in a binding that exposes its views as fields: a
 * LinearLayout root holding a Lottie animation and two text views. Callers either use an inflate
 * overload, which builds the view tree and then calls bind, or pass an already-inflated root
 * straight to bind. bind looks up each child by id and fails at once if any of them is absent.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dravelio.dahalo.R;

public final class DialogWorkoutGoalsReachedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView ivReminder;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvReminderTitle;

  private DialogWorkoutGoalsReachedBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView ivReminder, @NonNull TextView tvOk,
      @NonNull TextView tvReminderTitle) {
    this.rootView = rootView;
    this.ivReminder = ivReminder;
    this.tvOk = tvOk;
    this.tvReminderTitle = tvReminderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkoutGoalsReachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkoutGoalsReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // left to the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_workout_goals_reached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkoutGoalsReachedBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // missing. For example, if tv_ok is absent, id still holds R.id.tv_ok and the exception
    // message names that resource.
    missingId: {
      id = R.id.iv_reminder;
      LottieAnimationView ivReminder = ViewBindings.findChildViewById(rootView, id);
      if (ivReminder == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_reminder_title;
      TextView tvReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTitle == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, or this cast throws.
      return new DialogWorkoutGoalsReachedBinding((LinearLayout) rootView, ivReminder, tvOk,
          tvReminderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
