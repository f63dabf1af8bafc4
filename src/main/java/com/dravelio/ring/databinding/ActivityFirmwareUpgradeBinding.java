/*
 * Binds the activity_firmware_upgrade layout with the view binding library, without data binding.
 * inflate inflates the layout, attaches it to the parent if asked, and hands the root to bind.
 * bind looks up each required view under that root in a fixed order and builds the binding only if
 * all are found. Otherwise it throws with the resource name of the first missing id. The result
 * just holds final references, with getRoot returning the inflated root.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_firmware_upgrade. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityFirmwareUpgradeBinding implements ViewBinding {
  /**
   * The layout's root view, expected to be a LinearLayout; bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view found at bar_title in its own binding through LayoutAppbarBinding.bind.
   */
  @NonNull
  public final LayoutAppbarBinding barTitle;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final ProgressBar progressbarUpgrade;

  @NonNull
  public final TextView tvCurrentState;

  @NonNull
  public final TextView tvCurrentVersion;

  private ActivityFirmwareUpgradeBinding(@NonNull LinearLayout rootView, @NonNull LayoutAppbarBinding barTitle, @NonNull Button btnUpgrade, @NonNull ProgressBar progressbarUpgrade, @NonNull TextView tvCurrentState, @NonNull TextView tvCurrentVersion) {
    this.rootView = rootView;
    this.barTitle = barTitle;
    this.btnUpgrade = btnUpgrade;
    this.progressbarUpgrade = progressbarUpgrade;
    this.tvCurrentState = tvCurrentState;
    this.tvCurrentVersion = tvCurrentVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so the value passed on to
    // bind is the layout's own root and not parent.
    View root = inflater.inflate(R.layout.activity_firmware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. If
    // btn_upgrade is absent, the message names btn_upgrade's resource, and the later ids are not
    // looked up.
    missingId: {
      id = R.id.bar_title;
      View barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }
      // The app bar view is wrapped before the remaining lookups run.
      LayoutAppbarBinding binding_barTitle = LayoutAppbarBinding.bind(barTitle);

      id = R.id.btn_upgrade;
      Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.progressbar_upgrade;
      ProgressBar progressbarUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (progressbarUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_current_state;
      TextView tvCurrentState = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentState == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityFirmwareUpgradeBinding((LinearLayout) rootView, binding_barTitle, btnUpgrade, progressbarUpgrade, tvCurrentState, tvCurrentVersion);
    }
    // getResourceName gives the full package:type/entry name, which makes the message point to the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
