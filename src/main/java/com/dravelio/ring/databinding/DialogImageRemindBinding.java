/*
 * Binds the dialog_image_remind layout: inflation feeds bind, which resolves two ConstraintLayout
 * children under a FrameLayout root and hands them to the private constructor. An instance exists
 * only if both children were found, and its fields are set once.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogImageRemindBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed ConstraintLayout; the view with R.id.tv_continue must be that class or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout tvContinue;

  @NonNull
  public final ConstraintLayout tvEnd;

  private DialogImageRemindBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout tvContinue, @NonNull ConstraintLayout tvEnd) {
    this.rootView = rootView;
    this.tvContinue = tvContinue;
    this.tvEnd = tvEnd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView call below is the only place the root joins
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_image_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageRemindBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // If tv_continue is found but tv_end is not, id still equals R.id.tv_end when the block is
    // left, so the message names tv_end.
    missingId: {
      id = R.id.tv_continue;
      ConstraintLayout tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_end;
      ConstraintLayout tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      return new DialogImageRemindBinding((FrameLayout) rootView, tvContinue, tvEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
