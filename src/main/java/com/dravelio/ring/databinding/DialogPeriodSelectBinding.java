/*
 * Binds the dialog_period_select layout, a RelativeLayout root with two ImageView children, a
 * TextView and a WheelPicker. Both inflate overloads lead to bind, which looks the children up in
 * order. bind builds the instance through the private constructor only when all four were found,
 * and the fields then stay fixed for the instance's lifetime.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.wheelpicker.WheelPicker;

public final class DialogPeriodSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tvCancel;

  /**
   * bind looks this TextView up second, between the two ImageView fields, so a missing tv_day is
   * reported before tv_done is checked.
   */
  @NonNull
  public final TextView tvDay;

  @NonNull
  public final ImageView tvDone;

  @NonNull
  public final WheelPicker wpPeriod;

  /**
   * Private; bind is the only caller, and it passes views it has already null-checked.
   */
  private DialogPeriodSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tvCancel,
      @NonNull TextView tvDay, @NonNull ImageView tvDone, @NonNull WheelPicker wpPeriod) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDay = tvDay;
    this.tvDone = tvDone;
    this.wpPeriod = wpPeriod;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPeriodSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPeriodSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params to the inflated root even when it is not attached; with
    // attachToParent true the root is added by addView below, and parent must not be null.
    View root = inflater.inflate(R.layout.dialog_period_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPeriodSelectBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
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

      // Casts the root to RelativeLayout, throwing ClassCastException if the layout's root has
      // another type.
      return new DialogPeriodSelectBinding((RelativeLayout) rootView, tvCancel, tvDay, tvDone,
          wpPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When only the picker is missing, id was last set to R.id.wp_period, so the exception carries
    // the full resource name of wp_period.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
