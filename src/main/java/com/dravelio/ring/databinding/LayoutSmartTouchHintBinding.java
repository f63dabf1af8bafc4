/*
 * Binds layout_smart_touch_hint, exposing the LinearLayout root and one child,
 * touch_control_layout, typed as plain View. Both inflate overloads end in bind, which requires
 * that child and throws with its resource name if it is absent.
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
 * View binding for layout_smart_touch_hint. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutSmartTouchHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as View, so any view type with id touch_control_layout satisfies bind; callers cast it if
   * they need more.
   */
  @NonNull
  public final View touchControlLayout;

  private LayoutSmartTouchHintBinding(@NonNull LinearLayout rootView, @NonNull View touchControlLayout) {
    this.rootView = rootView;
    this.touchControlLayout = touchControlLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmartTouchHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartTouchHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached unless attachToParent is true, in which case it is added to
    // the non-null parent.
    View root = inflater.inflate(R.layout.layout_smart_touch_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmartTouchHintBinding bind(@NonNull View rootView) {
    int id;
    // One lookup, one exit: a missing child breaks to the throw with id still set to
    // touch_control_layout.
    missingId: {
      id = R.id.touch_control_layout;
      View touchControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchControlLayout == null) {
        break missingId;
      }

      // Built only when the child exists; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new LayoutSmartTouchHintBinding((LinearLayout) rootView, touchControlLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
