/*
 * Gives typed access to the dialog_coach_course_too_short layout, whose LinearLayout root holds
 * three TextViews. inflate builds the tree and passes it to bind. bind looks up tv_continue,
 * tv_end and tv_message in that order and stops with an error naming the first one it cannot find.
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

public final class DialogCoachCourseTooShortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvMessage;

  /**
   * Reached only from bind, once all three TextViews have been found.
   */
  private DialogCoachCourseTooShortBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContinue, @NonNull TextView tvEnd, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvContinue = tvContinue;
    this.tvEnd = tvEnd;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoachCourseTooShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoachCourseTooShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams here, and the add is done by hand below.
    // attachToParent true with a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_coach_course_too_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoachCourseTooShortBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the return to the error path, with id still naming the view
    // that was not found.
    missingId: {
      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new DialogCoachCourseTooShortBinding((LinearLayout) rootView, tvContinue, tvEnd,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
