/*
 * Gives typed access to the views of the activity_avatar_camera layout: a nested user app bar
 * binding, a CameraX PreviewView and two ImageView fields. inflate builds the tree and calls bind;
 * bind can also wrap an existing tree. bind finds the four children in order and throws a
 * NullPointerException naming the first one that is absent. The root must be a LinearLayout, since
 * bind casts it.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ActivityAvatarCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LayoutUserAppbarBinding, not a View; the title bar's own views are reached through
   * it.
   */
  @NonNull
  public final LayoutUserAppbarBinding barTitle;

  /**
   * CameraX view that shows the camera frames once a Preview use case is connected to its surface
   * provider.
   */
  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final ImageView ivShutter;

  @NonNull
  public final ImageView ivSwitchCamera;

  private ActivityAvatarCameraBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutUserAppbarBinding barTitle, @NonNull PreviewView cameraView,
      @NonNull ImageView ivShutter, @NonNull ImageView ivSwitchCamera) {
    this.rootView = rootView;
    this.barTitle = barTitle;
    this.cameraView = cameraView;
    this.ivShutter = ivShutter;
    this.ivSwitchCamera = ivSwitchCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvatarCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches with addView only on request; asking to
    // attach with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_avatar_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarCameraBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id set to the missing view's ID, and the
    // code after the block builds the error message from it.
    missingId: {
      id = R.id.bar_title;
      View barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }
      // The nested bind performs its own lookups and can throw for views missing inside the title
      // bar.
      LayoutUserAppbarBinding binding_barTitle = LayoutUserAppbarBinding.bind(barTitle);

      id = R.id.camera_view;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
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

      return new ActivityAvatarCameraBinding((LinearLayout) rootView, binding_barTitle, cameraView,
          ivShutter, ivSwitchCamera);
    }
    // Reports the missing view by resource name; for example, if iv_shutter is absent the message
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
