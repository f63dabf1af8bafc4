/*
 * Wraps the video handle layout: a LinearLayout root and one plain View with the id view_handle.
 * inflate inflates the layout detached, attaches it by hand if asked, and passes it to bind. bind
 * either returns a binding with the handle view or throws a NullPointerException naming the
 * missing id.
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
 * View binding for layout_video_handle_port. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutVideoHandlePortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewHandle;

  private LayoutVideoHandlePortBinding(@NonNull LinearLayout rootView, @NonNull View viewHandle) {
    this.rootView = rootView;
    this.viewHandle = viewHandle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoHandlePortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoHandlePortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's view. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.layout_video_handle_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoHandlePortBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always reports view_handle.
    missingId: {
      id = R.id.view_handle;
      View viewHandle = ViewBindings.findChildViewById(rootView, id);
      if (viewHandle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new LayoutVideoHandlePortBinding((LinearLayout) rootView, viewHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
