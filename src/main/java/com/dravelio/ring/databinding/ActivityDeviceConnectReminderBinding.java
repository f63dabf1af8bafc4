/*
 * Binds the device connect reminder layout. inflate builds activity_device_connect_reminder, and
 * bind finds the OK button and the charging image under the LinearLayout root, returning them in
 * final fields.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_device_connect_reminder. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityDeviceConnectReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivCharging;

  private ActivityDeviceConnectReminderBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk, @NonNull ImageView ivCharging) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivCharging = ivCharging;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConnectReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConnectReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, so bind always receives the inflated
    // layout root. A null parent with attachToParent true would throw at addView.
    View root = inflater.inflate(R.layout.activity_device_connect_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConnectReminderBinding bind(@NonNull View rootView) {
    int id;
    // If btn_ok is missing, id is still R.id.btn_ok at the break and the message names it;
    // iv_charging is then never looked up.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_charging;
      ImageView ivCharging = ViewBindings.findChildViewById(rootView, id);
      if (ivCharging == null) {
        break missingId;
      }

      // Needs a LinearLayout root; other root types fail this cast.
      return new ActivityDeviceConnectReminderBinding((LinearLayout) rootView, btnOk, ivCharging);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full resource name of the missing id for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
