/*
 * Binds the view_empty_scan_device layout, exposing its RelativeLayout root plus a retry TextView,
 * an ImageView and a help TextView. inflate builds the view tree and hands it to bind. bind looks
 * up the three children by ID in a fixed order and builds the binding only if all exist; otherwise
 * it throws, naming the first missing ID.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ViewEmptyScanDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final ImageView ivNoDevice;

  @NonNull
  public final TextView tvLookHelp;

  private ViewEmptyScanDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnRetry,
      @NonNull ImageView ivNoDevice, @NonNull TextView tvLookHelp) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivNoDevice = ivNoDevice;
    this.tvLookHelp = tvLookHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; the view is attached in the next step when
    // requested.
    View root = inflater.inflate(R.layout.view_empty_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyScanDeviceBinding bind(@NonNull View rootView) {
    // id holds the first required child that could not be found
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's ID, so the code
    // after the block can report it. For example, if btn_retry is found but iv_no_device is not,
    // the message names iv_no_device and tv_look_help is never searched.
    missingId: {
      id = R.id.btn_retry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_no_device;
      ImageView ivNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDevice == null) {
        break missingId;
      }

      id = R.id.tv_look_help;
      TextView tvLookHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvLookHelp == null) {
        break missingId;
      }

      return new ViewEmptyScanDeviceBinding((RelativeLayout) rootView, btnRetry, ivNoDevice,
          tvLookHelp);
    }
    // getResourceName turns the numeric ID left in id into its full package:type/entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
