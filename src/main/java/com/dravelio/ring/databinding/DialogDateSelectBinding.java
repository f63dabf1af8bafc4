/*
 * Gives typed access to the dialog_date_select layout: a RelativeLayout root with two ImageViews
 * and a WheelDatePicker. inflate builds the tree and passes it to bind. bind looks up tv_cancel,
 * tv_done and wp_date in turn and fails with the name of the first one missing.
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
import com.dravelio.ring.common.component.wheelpicker.widgets.WheelDatePicker;

public final class DialogDateSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final ImageView tvDone;

  @NonNull
  public final WheelDatePicker wpDate;

  /**
   * Called only from bind, after all three lookups have returned non-null views.
   */
  private DialogDateSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tvCancel,
      @NonNull ImageView tvDone, @NonNull WheelDatePicker wpDate) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.wpDate = wpDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams, and attaching is done by hand below. A null parent
    // with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.dialog_date_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateSelectBinding bind(@NonNull View rootView) {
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

      id = R.id.wp_date;
      // findChildViewById is generic, so the cast to WheelDatePicker happens at this assignment. A
      // view with ID wp_date of another class throws ClassCastException here rather than breaking
      // out.
      WheelDatePicker wpDate = ViewBindings.findChildViewById(rootView, id);
      if (wpDate == null) {
        break missingId;
      }

      return new DialogDateSelectBinding((RelativeLayout) rootView, tvCancel, tvDone, wpDate);
    }
    // id still holds whichever of the three IDs failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
