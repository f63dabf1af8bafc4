/*
 * Binds the cycle setting screen. inflate builds activity_cycle_setting, and bind resolves back
 * and next buttons, three container views and three text views for the selected values, keeping
 * them with the LinearLayout root. The three layout fields are typed as plain View, so any view
 * class with those ids satisfies the lookup. The buttons and text views must match their declared
 * types.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_cycle_setting. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityCycleSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final View layoutCycleDays;

  @NonNull
  public final View layoutLastMenstrualDate;

  @NonNull
  public final View layoutMenstrualDays;

  @NonNull
  public final TextView tvSelectedCycleDays;

  @NonNull
  public final TextView tvSelectedLastMenstrualDate;

  @NonNull
  public final TextView tvSelectedMenstrualDays;

  private ActivityCycleSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull Button btnNext, @NonNull View layoutCycleDays, @NonNull View layoutLastMenstrualDate, @NonNull View layoutMenstrualDays, @NonNull TextView tvSelectedCycleDays, @NonNull TextView tvSelectedLastMenstrualDate, @NonNull TextView tvSelectedMenstrualDays) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.layoutCycleDays = layoutCycleDays;
    this.layoutLastMenstrualDate = layoutLastMenstrualDate;
    this.layoutMenstrualDays = layoutMenstrualDays;
    this.tvSelectedCycleDays = tvSelectedCycleDays;
    this.tvSelectedLastMenstrualDate = tvSelectedLastMenstrualDate;
    this.tvSelectedMenstrualDays = tvSelectedMenstrualDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCycleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root has no layout parameters yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCycleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent, if any, only shapes the root's layout
    // parameters. Attaching is done below so that bind always receives the inflated root. With
    // attach set, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_cycle_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCycleSettingBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in a fixed order, and the first that returns null breaks out with id left
    // on that view. So a layout missing both btn_next and tv_selected_menstrual_days reports
    // btn_next.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.layout_cycle_days;
      // The generic return type is inferred as View here, so this lookup can only fail by the id
      // being absent, never by a type mismatch.
      View layoutCycleDays = ViewBindings.findChildViewById(rootView, id);
      if (layoutCycleDays == null) {
        break missingId;
      }

      id = R.id.layout_last_menstrual_date;
      View layoutLastMenstrualDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastMenstrualDate == null) {
        break missingId;
      }

      id = R.id.layout_menstrual_days;
      View layoutMenstrualDays = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenstrualDays == null) {
        break missingId;
      }

      id = R.id.tv_selected_cycle_days;
      TextView tvSelectedCycleDays = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCycleDays == null) {
        break missingId;
      }

      id = R.id.tv_selected_last_menstrual_date;
      TextView tvSelectedLastMenstrualDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedLastMenstrualDate == null) {
        break missingId;
      }

      id = R.id.tv_selected_menstrual_days;
      TextView tvSelectedMenstrualDays = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedMenstrualDays == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityCycleSettingBinding((LinearLayout) rootView, btnBack, btnNext, layoutCycleDays, layoutLastMenstrualDate, layoutMenstrualDays, tvSelectedCycleDays, tvSelectedLastMenstrualDate, tvSelectedMenstrualDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
