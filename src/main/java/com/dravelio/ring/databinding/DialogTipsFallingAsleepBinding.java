/*
 * Wraps the dialog_tips_falling_asleep layout, whose top view is a LinearLayout holding two
 * duration TextViews and a drag handle view, all required. The inflate overloads delegate to bind
 * with the detached root. bind checks the three children in order and either builds the binding or
 * throws naming the first absent id, so the public fields are never null on a returned instance.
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

public final class DialogTipsFallingAsleepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExhaleDuration;

  @NonNull
  public final TextView tvInhaleDuration;

  @NonNull
  public final View viewDragHandle;

  private DialogTipsFallingAsleepBinding(@NonNull LinearLayout rootView,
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
  public static DialogTipsFallingAsleepBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned standalone for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsFallingAsleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root equal to the layout's top view, which bind needs for
    // its cast; the parent, when given, only shapes LayoutParams.
    View root = inflater.inflate(R.layout.dialog_tips_falling_asleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsFallingAsleepBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in `id`.
    int id;
    missingId: {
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

      // This throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogTipsFallingAsleepBinding((LinearLayout) rootView, tvExhaleDuration,
          tvInhaleDuration, viewDragHandle);
    }
    // If both duration views are absent, only tv_exhale_duration is reported, since the lookups
    // stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
