/*
 * Gives typed access to the unit format selection dialog: cancel and done labels plus a
 * WheelPicker for the unit, all under a RelativeLayout root. The no-parent inflate delegates to
 * the three-argument one, which inflates, optionally attaches and then calls bind. bind checks the
 * three ids in order and fails on the first one that is absent.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.wheelpicker.WheelPicker;

public final class DialogUnitFormatSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDone;

  /**
   * The view found at wp_unit must be a WheelPicker, or its assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final WheelPicker wpUnit;

  private DialogUnitFormatSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvDone, @NonNull WheelPicker wpUnit) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.wpUnit = wpUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnitFormatSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnitFormatSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unit_format_select, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnitFormatSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      // Checked last, so a layout missing both tv_done and wp_unit reports tv_done.
      id = R.id.wp_unit;
      WheelPicker wpUnit = ViewBindings.findChildViewById(rootView, id);
      if (wpUnit == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, and getRoot returns this same instance.
      return new DialogUnitFormatSelectBinding((RelativeLayout) rootView, tvCancel, tvDone, wpUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
