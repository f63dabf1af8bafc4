/*
 * Binds the time-select dialog layout to typed fields: two image buttons and four wheel pickers
 * under a RelativeLayout root. inflate builds the tree from R.layout.insight_dialog_time_select
 * and passes its root to bind. bind looks up each child by id in a fixed order. A binding is
 * created only when all six are found, so no public field is ever null.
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

public final class InsightDialogTimeSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final ImageView tvDone;

  @NonNull
  public final WheelPicker wpTimeHour;

  @NonNull
  public final WheelPicker wpTimeHourType;

  @NonNull
  public final WheelPicker wpTimeHourTypeEn;

  @NonNull
  public final WheelPicker wpTimeMinute;

  private InsightDialogTimeSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tvCancel, @NonNull ImageView tvDone, @NonNull WheelPicker wpTimeHour,
      @NonNull WheelPicker wpTimeHourType, @NonNull WheelPicker wpTimeHourTypeEn,
      @NonNull WheelPicker wpTimeMinute) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.wpTimeHour = wpTimeHour;
    this.wpTimeHourType = wpTimeHourType;
    this.wpTimeHourTypeEn = wpTimeHourTypeEn;
    this.wpTimeMinute = wpTimeMinute;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsightDialogTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsightDialogTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but unattached lets the root take layout params from the parent,
    // while the attach decision stays with this method.
    View root = inflater.inflate(R.layout.insight_dialog_time_select, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsightDialogTimeSelectBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on failure it names the missing view.
    int id;
    // The first missing view breaks out of this labelled block. For example, if
    // wp_time_hour_type_en is absent, tv_cancel through wp_time_hour_type are found, the fifth
    // lookup breaks, and the exception reports wp_time_hour_type_en.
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

      id = R.id.wp_time_hour;
      WheelPicker wpTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (wpTimeHour == null) {
        break missingId;
      }

      id = R.id.wp_time_hour_type;
      WheelPicker wpTimeHourType = ViewBindings.findChildViewById(rootView, id);
      if (wpTimeHourType == null) {
        break missingId;
      }

      id = R.id.wp_time_hour_type_en;
      WheelPicker wpTimeHourTypeEn = ViewBindings.findChildViewById(rootView, id);
      if (wpTimeHourTypeEn == null) {
        break missingId;
      }

      id = R.id.wp_time_minute;
      WheelPicker wpTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (wpTimeMinute == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new InsightDialogTimeSelectBinding((RelativeLayout) rootView, tvCancel, tvDone,
          wpTimeHour, wpTimeHourType, wpTimeHourTypeEn, wpTimeMinute);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
