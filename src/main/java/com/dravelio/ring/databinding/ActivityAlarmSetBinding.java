/*
 * Gives typed access to the views of the activity_alarm_set layout: seven CheckBox fields named
 * for weekdays, two WheelPicker fields and two TextView fields. inflate builds the tree from the
 * layout and hands it to bind; bind can also be called on an existing tree. bind resolves the
 * eleven children one after another and builds the holder only when all are present. If any one is
 * absent, the search stops at that ID and a NullPointerException names it. The root must be a
 * LinearLayout, because bind casts it to that type.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.wheelpicker.WheelPicker;

public final class ActivityAlarmSetBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the LinearLayout that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The CheckBox fields are declared and passed in alphabetical order of their names, not in
   * weekday order, so code that walks them in a fixed sequence must not rely on field order.
   */
  @NonNull
  public final CheckBox cbFriday;

  @NonNull
  public final CheckBox cbMonday;

  @NonNull
  public final CheckBox cbSaturday;

  @NonNull
  public final CheckBox cbSunday;

  @NonNull
  public final CheckBox cbThursday;

  @NonNull
  public final CheckBox cbTuesday;

  @NonNull
  public final CheckBox cbWednesday;

  @NonNull
  public final TextView tvAlarmEditBack;

  @NonNull
  public final TextView tvSmartAlarmEditSave;

  @NonNull
  public final WheelPicker wpTimeHour;

  @NonNull
  public final WheelPicker wpTimeMinute;

  /**
   * Arguments are matched by position only, and seven of them share the CheckBox type, so swapping
   * two in a call still compiles but wires the wrong box to the wrong field.
   */
  private ActivityAlarmSetBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbFriday,
      @NonNull CheckBox cbMonday, @NonNull CheckBox cbSaturday, @NonNull CheckBox cbSunday,
      @NonNull CheckBox cbThursday, @NonNull CheckBox cbTuesday, @NonNull CheckBox cbWednesday,
      @NonNull TextView tvAlarmEditBack, @NonNull TextView tvSmartAlarmEditSave,
      @NonNull WheelPicker wpTimeHour, @NonNull WheelPicker wpTimeMinute) {
    this.rootView = rootView;
    this.cbFriday = cbFriday;
    this.cbMonday = cbMonday;
    this.cbSaturday = cbSaturday;
    this.cbSunday = cbSunday;
    this.cbThursday = cbThursday;
    this.cbTuesday = cbTuesday;
    this.cbWednesday = cbWednesday;
    this.tvAlarmEditBack = tvAlarmEditBack;
    this.tvSmartAlarmEditSave = tvSmartAlarmEditSave;
    this.wpTimeHour = wpTimeHour;
    this.wpTimeMinute = wpTimeMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller has to place getRoot() on screen
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens through addView, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_alarm_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmSetBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out while id still names the missing view, and the
    // error path below reads it.
    missingId: {
      id = R.id.cb_friday;
      CheckBox cbFriday = ViewBindings.findChildViewById(rootView, id);
      if (cbFriday == null) {
        break missingId;
      }

      id = R.id.cb_monday;
      CheckBox cbMonday = ViewBindings.findChildViewById(rootView, id);
      if (cbMonday == null) {
        break missingId;
      }

      id = R.id.cb_saturday;
      CheckBox cbSaturday = ViewBindings.findChildViewById(rootView, id);
      if (cbSaturday == null) {
        break missingId;
      }

      id = R.id.cb_sunday;
      CheckBox cbSunday = ViewBindings.findChildViewById(rootView, id);
      if (cbSunday == null) {
        break missingId;
      }

      id = R.id.cb_thursday;
      CheckBox cbThursday = ViewBindings.findChildViewById(rootView, id);
      if (cbThursday == null) {
        break missingId;
      }

      id = R.id.cb_tuesday;
      CheckBox cbTuesday = ViewBindings.findChildViewById(rootView, id);
      if (cbTuesday == null) {
        break missingId;
      }

      id = R.id.cb_wednesday;
      CheckBox cbWednesday = ViewBindings.findChildViewById(rootView, id);
      if (cbWednesday == null) {
        break missingId;
      }

      id = R.id.tv_alarm_edit_back;
      TextView tvAlarmEditBack = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmEditBack == null) {
        break missingId;
      }

      id = R.id.tv_smart_alarm_edit_save;
      TextView tvSmartAlarmEditSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartAlarmEditSave == null) {
        break missingId;
      }

      id = R.id.wp_time_hour;
      WheelPicker wpTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (wpTimeHour == null) {
        break missingId;
      }

      id = R.id.wp_time_minute;
      WheelPicker wpTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (wpTimeMinute == null) {
        break missingId;
      }

      // The arguments follow the constructor's positional order, so they must stay aligned with
      // its parameter list.
      return new ActivityAlarmSetBinding((LinearLayout) rootView, cbFriday, cbMonday, cbSaturday,
          cbSunday, cbThursday, cbTuesday, cbWednesday, tvAlarmEditBack, tvSmartAlarmEditSave,
          wpTimeHour, wpTimeMinute);
    }
    // Converts the numeric ID of the first missing view to its resource name, so the exception
    // states, for instance, that tv_smart_alarm_edit_save was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
