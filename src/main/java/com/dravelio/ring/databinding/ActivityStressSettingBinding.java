/*
 * Wraps the activity_stress_setting layout: inflate builds the tree and bind looks up the back
 * button and the all-day stress SwitchButton beneath the root, in that order. Both must be
 * present. The first missing one stops the lookups, and its resource name goes into a
 * NullPointerException.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * View binding for activity_stress_setting. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityStressSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final SwitchButton switchAllDayStress;

  private ActivityStressSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull SwitchButton switchAllDayStress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.switchAllDayStress = switchAllDayStress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStressSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStressSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the root afterwards makes the returned binding wrap the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_stress_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStressSettingBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups break out to the shared error path with id holding the missing view's id; e.g.
    // a missing switch reports switch_all_day_stress.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.switch_all_day_stress;
      SwitchButton switchAllDayStress = ViewBindings.findChildViewById(rootView, id);
      if (switchAllDayStress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws a
      // ClassCastException.
      return new ActivityStressSettingBinding((LinearLayout) rootView, btnBack, switchAllDayStress);
    }
    // The raw id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
