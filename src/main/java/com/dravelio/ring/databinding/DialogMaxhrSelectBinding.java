/*
 * Binds the dialog_maxhr_select layout, a RelativeLayout root holding two ImageView children and a
 * WheelPicker. Calls flow from either inflate overload into bind. bind resolves the children in
 * order and only then builds the instance through the private constructor, so every field is
 * non-null once an object exists.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.wheelpicker.WheelPicker;

public final class DialogMaxhrSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final ImageView tvDone;

  /**
   * The WheelPicker is looked up last and is reached only if both ImageView lookups succeeded.
   */
  @NonNull
  public final WheelPicker wpPeriod;

  private DialogMaxhrSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tvCancel,
      @NonNull ImageView tvDone, @NonNull WheelPicker wpPeriod) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.wpPeriod = wpPeriod;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaxhrSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaxhrSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_maxhr_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaxhrSelectBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      ImageView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.wp_period;
      WheelPicker wpPeriod = ViewBindings.findChildViewById(rootView, id);
      if (wpPeriod == null) {
        break missingId;
      }

      return new DialogMaxhrSelectBinding((RelativeLayout) rootView, tvCancel, tvDone, wpPeriod);
    }
    // getResourceName turns the failing int ID into a readable name. Control reaches here only
    // through one of the three breaks, because the block otherwise ends in the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
