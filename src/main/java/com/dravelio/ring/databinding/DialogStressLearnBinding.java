/*
 * Locates two views of the dialog_stress_learn layout by id: a close control, which is a
 * FrameLayout, and a nested scroll view. inflate creates the layout and passes its root to bind.
 * bind throws with the missing id's resource name if either lookup fails, and otherwise wraps the
 * views in a new instance rooted at a ConstraintLayout.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogStressLearnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final NestedScrollView scrollStressLearn;

  /**
   * Private, so an instance exists only after bind has found both views.
   */
  private DialogStressLearnBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ivClose, @NonNull NestedScrollView scrollStressLearn) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.scrollStressLearn = scrollStressLearn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStressLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStressLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params but returns the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_stress_learn, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStressLearnBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path. The block returns only when both views are found.
    missingId: {
      // id is set before each lookup, so after a break it names the missing view.
      id = R.id.iv_close;
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.scroll_stress_learn;
      NestedScrollView scrollStressLearn = ViewBindings.findChildViewById(rootView, id);
      if (scrollStressLearn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogStressLearnBinding((ConstraintLayout) rootView, ivClose, scrollStressLearn);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
