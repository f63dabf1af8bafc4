/*
 * Binds layout_meditation_cardview, exposing a LinearLayout root and two children, falling_cv and
 * stress_cv. The children are held only as plain View, so any view class with those ids satisfies
 * bind. Bind fails with the first missing id in that order.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for layout_meditation_cardview. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutMeditationCardviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so callers must cast to reach anything more specific.
   */
  @NonNull
  public final View fallingCv;

  @NonNull
  public final View stressCv;

  private LayoutMeditationCardviewBinding(@NonNull LinearLayout rootView, @NonNull View fallingCv, @NonNull View stressCv) {
    this.rootView = rootView;
    this.fallingCv = fallingCv;
    this.stressCv = stressCv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeditationCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeditationCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attaching happens after it, and only when asked, in which
    // case the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_meditation_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeditationCardviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run falling_cv first, then stress_cv; if both are absent, only falling_cv is named
    // because the first failure ends the block.
    missingId: {
      id = R.id.falling_cv;
      View fallingCv = ViewBindings.findChildViewById(rootView, id);
      if (fallingCv == null) {
        break missingId;
      }

      id = R.id.stress_cv;
      View stressCv = ViewBindings.findChildViewById(rootView, id);
      if (stressCv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type throws ClassCastException
      // even when both children exist.
      return new LayoutMeditationCardviewBinding((LinearLayout) rootView, fallingCv, stressCv);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
