/*
 * Exposes the views of dialog_record_duration_select: a RelativeLayout root with cancel, done and
 * duration-unit TextViews, a plain View and two WheelPicker components. Both inflate overloads
 * create the hierarchy and delegate to bind. bind resolves the six children by ID and fails on the
 * first one that is missing, so a returned binding always has every field set.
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

public final class DialogRecordDurationSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvDurationUnit;

  /**
   * Typed only as View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View vEmpty;

  @NonNull
  public final WheelPicker wpDuration;

  @NonNull
  public final WheelPicker wpDurationUnit;

  private DialogRecordDurationSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvDone, @NonNull TextView tvDurationUnit,
      @NonNull View vEmpty, @NonNull WheelPicker wpDuration, @NonNull WheelPicker wpDurationUnit) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.tvDurationUnit = tvDurationUnit;
    this.vEmpty = vEmpty;
    this.wpDuration = wpDuration;
    this.wpDurationUnit = wpDurationUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordDurationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordDurationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the return value is the RelativeLayout itself. If
    // attachToParent is true and parent is null, the call then fails on addView.
    View root = inflater.inflate(R.layout.dialog_record_duration_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordDurationSelectBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order; any null breaks out with id set to the failing one.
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

      id = R.id.tv_duration_unit;
      TextView tvDurationUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationUnit == null) {
        break missingId;
      }

      id = R.id.v_empty;
      View vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      id = R.id.wp_duration;
      // findChildViewById is generic, so this assignment inserts an implicit cast. A view of
      // another class under the wp_duration ID throws ClassCastException here instead of reaching
      // the null check.
      WheelPicker wpDuration = ViewBindings.findChildViewById(rootView, id);
      if (wpDuration == null) {
        break missingId;
      }

      id = R.id.wp_duration_unit;
      WheelPicker wpDurationUnit = ViewBindings.findChildViewById(rootView, id);
      if (wpDurationUnit == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the bound view is one; otherwise it throws
      // ClassCastException.
      return new DialogRecordDurationSelectBinding((RelativeLayout) rootView, tvCancel, tvDone,
          tvDurationUnit, vEmpty, wpDuration, wpDurationUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
