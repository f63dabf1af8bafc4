/*
 * Binds the activity_sos layout, whose LinearLayout root holds an included bar, a SwitchButton and
 * two text views. `inflate` builds the tree and calls `bind`. `bind` searches the four ids in
 * order and wraps the include in a LayoutUserAppbarBinding. It returns a binding only when every
 * view is found; otherwise it throws with the first missing id's resource name.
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

import com.kyleduo.switchbutton.SwitchButton;
import com.dravelio.dahalo.R;

public final class ActivitySosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included bar layout, not a plain view; the bar's children are reached
   * through it.
   */
  @NonNull
  public final LayoutUserAppbarBinding bar;

  @NonNull
  public final SwitchButton sbtnSos;

  @NonNull
  public final TextView tvSosSwitchHint;

  @NonNull
  public final TextView tvSosTitle;

  private ActivitySosBinding(@NonNull LinearLayout rootView, @NonNull LayoutUserAppbarBinding bar,
      @NonNull SwitchButton sbtnSos, @NonNull TextView tvSosSwitchHint,
      @NonNull TextView tvSosTitle) {
    this.rootView = rootView;
    this.bar = bar;
    this.sbtnSos = sbtnSos;
    this.tvSosSwitchHint = tvSosSwitchHint;
    this.tvSosTitle = tvSosTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` is false, so the parent only supplies layout params. `addView` attaches
    // explicitly and needs a non-null parent when `attachToParent` is true.
    View root = inflater.inflate(R.layout.activity_sos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // Receives the include's root found above. The bar is checked first, so a missing bar is
      // reported before the switch or either text view is searched.
      LayoutUserAppbarBinding binding_bar = LayoutUserAppbarBinding.bind(bar);

      id = R.id.sbtn_sos;
      SwitchButton sbtnSos = ViewBindings.findChildViewById(rootView, id);
      if (sbtnSos == null) {
        break missingId;
      }

      id = R.id.tv_sos_switch_hint;
      TextView tvSosSwitchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSosSwitchHint == null) {
        break missingId;
      }

      id = R.id.tv_sos_title;
      TextView tvSosTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSosTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all four lookups, so a missing id is reported
      // ahead of a wrong root type.
      return new ActivitySosBinding((LinearLayout) rootView, binding_bar, sbtnSos, tvSosSwitchHint,
          tvSosTitle);
    }
    // Example: if only tv_sos_title is absent, three lookups succeed and the fourth leaves `id` on
    // tv_sos_title. The message then ends with id/tv_sos_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
