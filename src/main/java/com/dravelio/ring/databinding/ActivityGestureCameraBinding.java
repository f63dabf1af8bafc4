/*
 * Inflates or wraps a camera screen whose root is a LinearLayout and exposes seven child views,
 * one of them an included app bar held as its own binding. Both inflate overloads funnel into
 * bind, which looks up each id in a fixed order and keeps the last id tried in a local. When a
 * lookup returns null, bind leaves the labelled block and puts that id's resource name into the
 * exception message.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_gesture_camera. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityGestureCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a binding, not a raw view: bind passes the found include root to
   * LayoutAppbarBinding.bind and stores the result.
   */
  @NonNull
  public final LayoutAppbarBinding barTitle;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final View icGestureTips;

  @NonNull
  public final ImageView ivHistoryPreview;

  @NonNull
  public final ImageView ivShutter;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final TextView tvCameraCountDown;

  private ActivityGestureCameraBinding(@NonNull LinearLayout rootView, @NonNull LayoutAppbarBinding barTitle, @NonNull PreviewView cameraView, @NonNull View icGestureTips, @NonNull ImageView ivHistoryPreview, @NonNull ImageView ivShutter, @NonNull ImageView ivSwitchCamera, @NonNull TextView tvCameraCountDown) {
    this.rootView = rootView;
    this.barTitle = barTitle;
    this.cameraView = cameraView;
    this.icGestureTips = icGestureTips;
    this.ivHistoryPreview = ivHistoryPreview;
    this.ivShutter = ivShutter;
    this.ivSwitchCamera = ivSwitchCamera;
    this.tvCameraCountDown = tvCameraCountDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGestureCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGestureCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters. addView does
    // the attaching afterward, and passing true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_gesture_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGestureCameraBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it names the view that was not found. For
    // example, a layout without tv_camera_count_down reaches the throw with id set to
    // R.id.tv_camera_count_down.
    int id;
    missingId: {
      id = R.id.bar_title;
      View barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }
      LayoutAppbarBinding binding_barTitle = LayoutAppbarBinding.bind(barTitle);

      id = R.id.camera_view;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.ic_gesture_tips;
      View icGestureTips = ViewBindings.findChildViewById(rootView, id);
      if (icGestureTips == null) {
        break missingId;
      }

      id = R.id.iv_history_preview;
      ImageView ivHistoryPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryPreview == null) {
        break missingId;
      }

      id = R.id.iv_shutter;
      ImageView ivShutter = ViewBindings.findChildViewById(rootView, id);
      if (ivShutter == null) {
        break missingId;
      }

      id = R.id.iv_switch_camera;
      ImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.tv_camera_count_down;
      TextView tvCameraCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraCountDown == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-id error.
      return new ActivityGestureCameraBinding((LinearLayout) rootView, binding_barTitle, cameraView, icGestureTips, ivHistoryPreview, ivShutter, ivSwitchCamera, tvCameraCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name from getResourceName (package, type and entry), not
    // the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
