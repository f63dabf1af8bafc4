/*
 * Gives the calendar screen typed references to the views in its layout. inflate builds the view
 * tree from the layout resource, and bind then looks up nine required ids in a fixed order. When
 * all are found, bind hands them to the private constructor together with the root, cast to
 * LinearLayout. The first id that finds nothing ends the walk and becomes the name in the thrown
 * exception, so ids after it are never checked.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.haibin.calendarview.CalendarView;

/**
 * View binding for activity_physiologcal_calendar. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityPhysiologcalCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView cvPhysiologcal;

  @NonNull
  public final ImageView ivLastMonth;

  @NonNull
  public final ImageView ivNextMonth;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final RelativeLayout rlCycleSetting;

  @NonNull
  public final RelativeLayout rlReminderMode;

  @NonNull
  public final TextView tvCyclePhase;

  @NonNull
  public final TextView tvTitleToday;

  @NonNull
  public final TextView tvYearMonth;

  private ActivityPhysiologcalCalendarBinding(@NonNull LinearLayout rootView, @NonNull CalendarView cvPhysiologcal, @NonNull ImageView ivLastMonth, @NonNull ImageView ivNextMonth, @NonNull ImageView ivTitleBack, @NonNull RelativeLayout rlCycleSetting, @NonNull RelativeLayout rlReminderMode, @NonNull TextView tvCyclePhase, @NonNull TextView tvTitleToday, @NonNull TextView tvYearMonth) {
    this.rootView = rootView;
    this.cvPhysiologcal = cvPhysiologcal;
    this.ivLastMonth = ivLastMonth;
    this.ivNextMonth = ivNextMonth;
    this.ivTitleBack = ivTitleBack;
    this.rlCycleSetting = rlCycleSetting;
    this.rlReminderMode = rlReminderMode;
    this.tvCyclePhase = tvCyclePhase;
    this.tvTitleToday = tvTitleToday;
    this.tvYearMonth = tvYearMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhysiologcalCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout parameters are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhysiologcalCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, and bind receives that root. The parent is still passed so the root's layout
    // parameters are built for that container type.
    View root = inflater.inflate(R.layout.activity_physiologcal_calendar, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhysiologcalCalendarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // id that failed. Example: if cv_physiologcal and iv_last_month are found but iv_next_month is
    // not, the break happens with id equal to R.id.iv_next_month.
    missingId: {
      id = R.id.cv_physiologcal;
      CalendarView cvPhysiologcal = ViewBindings.findChildViewById(rootView, id);
      if (cvPhysiologcal == null) {
        break missingId;
      }

      id = R.id.iv_last_month;
      ImageView ivLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivLastMonth == null) {
        break missingId;
      }

      id = R.id.iv_next_month;
      ImageView ivNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivNextMonth == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.rl_cycle_setting;
      RelativeLayout rlCycleSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlCycleSetting == null) {
        break missingId;
      }

      id = R.id.rl_reminder_mode;
      RelativeLayout rlReminderMode = ViewBindings.findChildViewById(rootView, id);
      if (rlReminderMode == null) {
        break missingId;
      }

      id = R.id.tv_cycle_phase;
      TextView tvCyclePhase = ViewBindings.findChildViewById(rootView, id);
      if (tvCyclePhase == null) {
        break missingId;
      }

      id = R.id.tv_title_today;
      TextView tvTitleToday = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToday == null) {
        break missingId;
      }

      id = R.id.tv_year_month;
      TextView tvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonth == null) {
        break missingId;
      }

      return new ActivityPhysiologcalCalendarBinding((LinearLayout) rootView, cvPhysiologcal, ivLastMonth, ivNextMonth, ivTitleBack, rlCycleSetting, rlReminderMode, tvCyclePhase, tvTitleToday, tvYearMonth);
    }
    // This is reached only through a break. getResourceName returns the full package:type/entry
    // form, so the message ends in something like ":id/iv_next_month". If the id has no resource
    // name, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
