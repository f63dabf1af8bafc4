/*
 * Binds the stressed-tips dialog layout, a LinearLayout root holding inhale and exhale duration
 * texts and a drag-handle view, to typed fields. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout detached, optionally adds it to the parent, and
 * hands it to bind. bind checks the three ids in a fixed order and either returns the binding or
 * throws for the first missing one.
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

public final class DialogTipsStressedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExhaleDuration;

  @NonNull
  public final TextView tvInhaleDuration;

  @NonNull
  public final View viewDragHandle;

  /**
   * Reached only from bind after all three lookups succeeded, so every field is non-null for the
   * life of the binding.
   */
  private DialogTipsStressedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvExhaleDuration, @NonNull TextView tvInhaleDuration,
      @NonNull View viewDragHandle) {
    this.rootView = rootView;
    this.tvExhaleDuration = tvExhaleDuration;
    this.tvInhaleDuration = tvInhaleDuration;
    this.viewDragHandle = viewDragHandle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsStressedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsStressedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the parent's layout params without adding the view twice. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_tips_stressed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsStressedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run exhale, inhale, drag handle. If several views are missing, only the first in
      // this order is named in the exception, because id still holds that value when the block is
      // left.
      id = R.id.tv_exhale_duration;
      TextView tvExhaleDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvExhaleDuration == null) {
        break missingId;
      }

      id = R.id.tv_inhale_duration;
      TextView tvInhaleDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvInhaleDuration == null) {
        break missingId;
      }

      id = R.id.view_drag_handle;
      View viewDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (viewDragHandle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's top view is
      // some other type.
      return new DialogTipsStressedBinding((LinearLayout) rootView, tvExhaleDuration,
          tvInhaleDuration, viewDragHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
