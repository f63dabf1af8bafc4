/*
 * Binds the activity_hrv_setting layout, rooted in a ConstraintLayout, to seven typed final
 * fields. The inflate overloads create the view tree and delegate to bind. bind resolves each
 * child id in declaration order and builds the instance only when all are found. A missing child
 * raises a NullPointerException carrying that id's resource name.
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

public final class ActivityHrvSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final LinearLayout cardHrvSetting;

  /**
   * Declared as plain View, so the lookup accepts any widget type under that id, and callers get
   * only View methods through it.
   */
  @NonNull
  public final View dividerMeasurementInterval;

  @NonNull
  public final LinearLayout rowMeasurementInterval;

  @NonNull
  public final SwitchButton switchAllDayHrv;

  @NonNull
  public final TextView tvMeasurementInterval;

  @NonNull
  public final TextView tvTitle;

  private ActivityHrvSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnBack, @NonNull LinearLayout cardHrvSetting,
      @NonNull View dividerMeasurementInterval, @NonNull LinearLayout rowMeasurementInterval,
      @NonNull SwitchButton switchAllDayHrv, @NonNull TextView tvMeasurementInterval,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardHrvSetting = cardHrvSetting;
    this.dividerMeasurementInterval = dividerMeasurementInterval;
    this.rowMeasurementInterval = rowMeasurementInterval;
    this.switchAllDayHrv = switchAllDayHrv;
    this.tvMeasurementInterval = tvMeasurementInterval;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHrvSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_width and layout_height produce no layout
    // params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHrvSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true here would make the inflater return the parent rather than the layout's root,
    // and bind would then search the wrong view; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_hrv_setting, parent, false);
    // A true attachToParent with a null parent makes this addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHrvSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If card_hrv_setting and tv_title are both absent, the message names card_hrv_setting, since
    // the lookups stop at the first null.
    missingId: {
      id = R.id.btn_back;
      FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.card_hrv_setting;
      LinearLayout cardHrvSetting = ViewBindings.findChildViewById(rootView, id);
      if (cardHrvSetting == null) {
        break missingId;
      }

      id = R.id.divider_measurement_interval;
      View dividerMeasurementInterval = ViewBindings.findChildViewById(rootView, id);
      if (dividerMeasurementInterval == null) {
        break missingId;
      }

      id = R.id.row_measurement_interval;
      LinearLayout rowMeasurementInterval = ViewBindings.findChildViewById(rootView, id);
      if (rowMeasurementInterval == null) {
        break missingId;
      }

      id = R.id.switch_all_day_hrv;
      SwitchButton switchAllDayHrv = ViewBindings.findChildViewById(rootView, id);
      if (switchAllDayHrv == null) {
        break missingId;
      }

      id = R.id.tv_measurement_interval;
      TextView tvMeasurementInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementInterval == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every view argument is non-null because each lookup above was checked. The cast of the
      // root to ConstraintLayout is the one step that can still fail, with a ClassCastException.
      return new ActivityHrvSettingBinding((ConstraintLayout) rootView, btnBack, cardHrvSetting,
          dividerMeasurementInterval, rowMeasurementInterval, switchAllDayHrv,
          tvMeasurementInterval, tvTitle);
    }
    // The failed id becomes a resource name so the exception text shows which layout id is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
