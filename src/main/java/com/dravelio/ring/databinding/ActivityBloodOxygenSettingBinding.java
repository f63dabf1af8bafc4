/*
 * Gives typed access to the blood-oxygen setting screen's views: inflate loads the layout and
 * passes its root to bind, which finds a back button, a setting card, a SwitchButton toggle and
 * three text views by id and wraps them with the ConstraintLayout root. bind stops at the first
 * view it cannot find and throws a NullPointerException naming it, so callers never see a partly
 * filled binding.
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

/**
 * A view binding class for the layout {@code activity_blood_oxygen_setting.xml}.
 */
public final class ActivityBloodOxygenSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final LinearLayout cardBloodOxygenSetting;

  /**
   * This binding only locates the SwitchButton and sets no listener or checked state on it.
   */
  @NonNull
  public final SwitchButton switchBloodOxygen;

  @NonNull
  public final TextView tvSettingDescription;

  @NonNull
  public final TextView tvSettingTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityBloodOxygenSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnBack, @NonNull LinearLayout cardBloodOxygenSetting,
      @NonNull SwitchButton switchBloodOxygen, @NonNull TextView tvSettingDescription,
      @NonNull TextView tvSettingTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardBloodOxygenSetting = cardBloodOxygenSetting;
    this.switchBloodOxygen = switchBloodOxygen;
    this.tvSettingDescription = tvSettingDescription;
    this.tvSettingTitle = tvSettingTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodOxygenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root's layout_ attributes have no
    // parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodOxygenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the inflater returns the layout's own root, which bind
    // requires; the optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_blood_oxygen_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodOxygenSettingBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump past the constructor call; id has already been set to
    // that view's id, so a missing switch_blood_oxygen, for instance, ends with id =
    // R.id.switch_blood_oxygen.
    missingId: {
      id = R.id.btn_back;
      FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.card_blood_oxygen_setting;
      LinearLayout cardBloodOxygenSetting = ViewBindings.findChildViewById(rootView, id);
      if (cardBloodOxygenSetting == null) {
        break missingId;
      }

      id = R.id.switch_blood_oxygen;
      SwitchButton switchBloodOxygen = ViewBindings.findChildViewById(rootView, id);
      if (switchBloodOxygen == null) {
        break missingId;
      }

      id = R.id.tv_setting_description;
      TextView tvSettingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingDescription == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityBloodOxygenSettingBinding((ConstraintLayout) rootView, btnBack,
          cardBloodOxygenSetting, switchBloodOxygen, tvSettingDescription, tvSettingTitle, tvTitle);
    }
    // Reached only through a break, so id is the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
