/*
 * Gives the reminder settings screen typed references to the views in its layout. inflate builds
 * the tree, and bind resolves eight required ids in order. The first id, the app bar include, is
 * wrapped at once by LayoutPhysiologicalGuideAppbarBinding.bind as a nested binding. The five
 * switches, the reminder-time row and its text view become public final fields. The first missing
 * id stops the walk and is reported by name in a NullPointerException.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * View binding for activity_physiologcal_reminder. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityPhysiologcalReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutPhysiologicalGuideAppbarBinding appLayout;

  @NonNull
  public final RelativeLayout rlReminderTime;

  @NonNull
  public final SwitchButton sbtnAll;

  @NonNull
  public final SwitchButton sbtnEndOfOvulation;

  @NonNull
  public final SwitchButton sbtnMenstrualReminder;

  @NonNull
  public final SwitchButton sbtnOvulationDayReminder;

  @NonNull
  public final SwitchButton sbtnOvulationReminder;

  @NonNull
  public final TextView tvReminderTime;

  /**
   * Called only from bind, once the nested bind and every lookup have succeeded.
   */
  private ActivityPhysiologcalReminderBinding(@NonNull LinearLayout rootView, @NonNull LayoutPhysiologicalGuideAppbarBinding appLayout, @NonNull RelativeLayout rlReminderTime, @NonNull SwitchButton sbtnAll, @NonNull SwitchButton sbtnEndOfOvulation, @NonNull SwitchButton sbtnMenstrualReminder, @NonNull SwitchButton sbtnOvulationDayReminder, @NonNull SwitchButton sbtnOvulationReminder, @NonNull TextView tvReminderTime) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.rlReminderTime = rlReminderTime;
    this.sbtnAll = sbtnAll;
    this.sbtnEndOfOvulation = sbtnEndOfOvulation;
    this.sbtnMenstrualReminder = sbtnMenstrualReminder;
    this.sbtnOvulationDayReminder = sbtnOvulationDayReminder;
    this.sbtnOvulationReminder = sbtnOvulationReminder;
    this.tvReminderTime = tvReminderTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhysiologcalReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching. The root's layout parameters come only
    // from its own XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhysiologcalReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root that bind expects.
    // Attaching happens by hand just below.
    View root = inflater.inflate(R.layout.activity_physiologcal_reminder, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhysiologcalReminderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_layout;
      // The search covers the views under rootView, not rootView itself.
      View appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }
      // Wraps the found view immediately, before any later id is checked. Any exception from the
      // nested bind propagates out of this method at this point, so the ids below it are never
      // looked up.
      LayoutPhysiologicalGuideAppbarBinding binding_appLayout = LayoutPhysiologicalGuideAppbarBinding.bind(appLayout);

      id = R.id.rl_reminder_time;
      RelativeLayout rlReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (rlReminderTime == null) {
        break missingId;
      }

      id = R.id.sbtn_all;
      SwitchButton sbtnAll = ViewBindings.findChildViewById(rootView, id);
      if (sbtnAll == null) {
        break missingId;
      }

      id = R.id.sbtn_end_of_ovulation;
      SwitchButton sbtnEndOfOvulation = ViewBindings.findChildViewById(rootView, id);
      if (sbtnEndOfOvulation == null) {
        break missingId;
      }

      id = R.id.sbtn_menstrual_reminder;
      SwitchButton sbtnMenstrualReminder = ViewBindings.findChildViewById(rootView, id);
      if (sbtnMenstrualReminder == null) {
        break missingId;
      }

      id = R.id.sbtn_ovulation_day_reminder;
      SwitchButton sbtnOvulationDayReminder = ViewBindings.findChildViewById(rootView, id);
      if (sbtnOvulationDayReminder == null) {
        break missingId;
      }

      id = R.id.sbtn_ovulation_reminder;
      SwitchButton sbtnOvulationReminder = ViewBindings.findChildViewById(rootView, id);
      if (sbtnOvulationReminder == null) {
        break missingId;
      }

      id = R.id.tv_reminder_time;
      TextView tvReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all eight lookups; a root of another
      // type fails with ClassCastException.
      return new ActivityPhysiologcalReminderBinding((LinearLayout) rootView, binding_appLayout, rlReminderTime, sbtnAll, sbtnEndOfOvulation, sbtnMenstrualReminder, sbtnOvulationDayReminder, sbtnOvulationReminder, tvReminderTime);
    }
    // id holds the last id assigned, the one whose lookup returned null. Example: with app_layout
    // and rl_reminder_time present but sbtn_all missing, the message names sbtn_all, and the four
    // ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
