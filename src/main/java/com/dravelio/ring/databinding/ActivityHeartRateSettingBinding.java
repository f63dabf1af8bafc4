/*
 * Gives typed access to the thirteen views of the activity_heart_rate_setting layout under its
 * ConstraintLayout root. inflate creates the view tree and passes the root to bind. bind searches
 * for each view by id in declaration order and stops at the first one missing, throwing an
 * exception that names its resource. Only a complete set reaches the private constructor, so every
 * public field of a returned binding refers to a view found in that tree.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.dravelio.dahalo.R;

public final class ActivityHeartRateSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final LinearLayout cardAllDayHeartRate;

  @NonNull
  public final LinearLayout cardHeartRateAlert;

  /**
   * Typed as plain View, so whatever widget carries this id in the layout is accepted without a
   * narrower cast.
   */
  @NonNull
  public final View dividerMaximumHeartRate;

  @NonNull
  public final View dividerMeasurementInterval;

  @NonNull
  public final LinearLayout rowMaximumHeartRate;

  @NonNull
  public final LinearLayout rowMeasurementInterval;

  /**
   * A view of another type under this id fails with ClassCastException when bind assigns the
   * lookup result, not with the missing-view error.
   */
  @NonNull
  public final SwitchButton switchAllDayHeartRate;

  @NonNull
  public final SwitchButton switchHeartRateAlert;

  @NonNull
  public final TextView tvHeartRateAlertDescription;

  @NonNull
  public final TextView tvMaximumHeartRate;

  @NonNull
  public final TextView tvMeasurementInterval;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ActivityHeartRateSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnBack, @NonNull LinearLayout cardAllDayHeartRate,
      @NonNull LinearLayout cardHeartRateAlert, @NonNull View dividerMaximumHeartRate,
      @NonNull View dividerMeasurementInterval, @NonNull LinearLayout rowMaximumHeartRate,
      @NonNull LinearLayout rowMeasurementInterval, @NonNull SwitchButton switchAllDayHeartRate,
      @NonNull SwitchButton switchHeartRateAlert,
      @NonNull TextView tvHeartRateAlertDescription, @NonNull TextView tvMaximumHeartRate,
      @NonNull TextView tvMeasurementInterval, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardAllDayHeartRate = cardAllDayHeartRate;
    this.cardHeartRateAlert = cardHeartRateAlert;
    this.dividerMaximumHeartRate = dividerMaximumHeartRate;
    this.dividerMeasurementInterval = dividerMeasurementInterval;
    this.rowMaximumHeartRate = rowMaximumHeartRate;
    this.rowMeasurementInterval = rowMeasurementInterval;
    this.switchAllDayHeartRate = switchAllDayHeartRate;
    this.switchHeartRateAlert = switchHeartRateAlert;
    this.tvHeartRateAlertDescription = tvHeartRateAlertDescription;
    this.tvMaximumHeartRate = tvMaximumHeartRate;
    this.tvMeasurementInterval = tvMeasurementInterval;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartRateSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back unattached for the caller to place, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartRateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here on purpose: the inflater then returns the layout root itself
    // rather than the parent, and bind needs that root. When attaching is requested, the root is
    // added afterwards; a null parent then causes NullPointerException in addView.
    View root = inflater.inflate(R.layout.activity_heart_rate_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartRateSettingBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Every lookup assigns its id before searching. A null result jumps past the block, leaving
    // the missing view's id in id for the error message.
    missingId: {
      // Lookups go in the declared field order, so when several views are missing, the message
      // names btn_back before any later one.
      id = R.id.btn_back;
      FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.card_all_day_heart_rate;
      LinearLayout cardAllDayHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (cardAllDayHeartRate == null) {
        break missingId;
      }

      id = R.id.card_heart_rate_alert;
      LinearLayout cardHeartRateAlert = ViewBindings.findChildViewById(rootView, id);
      if (cardHeartRateAlert == null) {
        break missingId;
      }

      id = R.id.divider_maximum_heart_rate;
      View dividerMaximumHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (dividerMaximumHeartRate == null) {
        break missingId;
      }

      id = R.id.divider_measurement_interval;
      View dividerMeasurementInterval = ViewBindings.findChildViewById(rootView, id);
      if (dividerMeasurementInterval == null) {
        break missingId;
      }

      id = R.id.row_maximum_heart_rate;
      LinearLayout rowMaximumHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (rowMaximumHeartRate == null) {
        break missingId;
      }

      id = R.id.row_measurement_interval;
      LinearLayout rowMeasurementInterval = ViewBindings.findChildViewById(rootView, id);
      if (rowMeasurementInterval == null) {
        break missingId;
      }

      // SwitchButton comes from an external library. The generic lookup is cast to the declared
      // type only at this assignment.
      id = R.id.switch_all_day_heart_rate;
      SwitchButton switchAllDayHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (switchAllDayHeartRate == null) {
        break missingId;
      }

      id = R.id.switch_heart_rate_alert;
      SwitchButton switchHeartRateAlert = ViewBindings.findChildViewById(rootView, id);
      if (switchHeartRateAlert == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_alert_description;
      TextView tvHeartRateAlertDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateAlertDescription == null) {
        break missingId;
      }

      id = R.id.tv_maximum_heart_rate;
      TextView tvMaximumHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvMaximumHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_measurement_interval;
      TextView tvMeasurementInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementInterval == null) {
        break missingId;
      }

      // The last check; getting past it means all thirteen views were found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException
      // instead of the missing-view message.
      return new ActivityHeartRateSettingBinding((ConstraintLayout) rootView, btnBack,
          cardAllDayHeartRate, cardHeartRateAlert, dividerMaximumHeartRate,
          dividerMeasurementInterval, rowMaximumHeartRate, rowMeasurementInterval,
          switchAllDayHeartRate, switchHeartRateAlert, tvHeartRateAlertDescription,
          tvMaximumHeartRate, tvMeasurementInterval, tvTitle);
    }
    // Runs only after a break. getResourceName converts the numeric id, for example R.id.tv_title,
    // into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
