/*
 * Gathers the gesture camera description screen's views into one object of typed, non-null
 * references. inflate builds the view tree from the layout resource and passes its root to bind.
 * bind finds each required child by id and wraps the app-bar include in its own binding. It then
 * either returns a filled instance or throws an exception naming the first id it could not find.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;

/**
 * 自拍描述
 *
 */
public final class ActivityGestureCameraDescriptionBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached only through getRoot, which narrows the
   * ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding for the included app-bar layout, built in bind from the view found under bar_title,
   * not the raw view itself.
   */
  @NonNull
  public final LayoutUserAppbarBinding barTitle;

  @NonNull
  public final TextView cameraDescription1;

  @NonNull
  public final TextView cameraDescription2;

  @NonNull
  public final TextView cameraDescription3;

  @NonNull
  public final RelativeLayout cameraDescriptionImg;

  @NonNull
  public final TextView cameraDescriptionTitle;

  @NonNull
  public final ConstraintLayout clCameraDescription;

  @NonNull
  public final VideoView vvGestureGuide;

  private ActivityGestureCameraDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutUserAppbarBinding barTitle, @NonNull TextView cameraDescription1,
      @NonNull TextView cameraDescription2, @NonNull TextView cameraDescription3,
      @NonNull RelativeLayout cameraDescriptionImg, @NonNull TextView cameraDescriptionTitle,
      @NonNull ConstraintLayout clCameraDescription, @NonNull VideoView vvGestureGuide) {
    this.rootView = rootView;
    this.barTitle = barTitle;
    this.cameraDescription1 = cameraDescription1;
    this.cameraDescription2 = cameraDescription2;
    this.cameraDescription3 = cameraDescription3;
    this.cameraDescriptionImg = cameraDescriptionImg;
    this.cameraDescriptionTitle = cameraDescriptionTitle;
    this.clCameraDescription = clCameraDescription;
    this.vvGestureGuide = vvGestureGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGestureCameraDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGestureCameraDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root and not the
    // parent. When attaching is requested, the root is added by hand just below, and the same root
    // then goes to bind.
    View root = inflater.inflate(R.layout.activity_gesture_camera_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGestureCameraDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block gives every missing view one exit: a null lookup breaks past the return to
    // the throw, carrying the id set just before it. Lookups run in field order, so if
    // camera_description2 and vv_gesture_guide were both absent, the message would name
    // camera_description2.
    missingId: {
      id = R.id.bar_title;
      View barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always gets a real view.
      LayoutUserAppbarBinding binding_barTitle = LayoutUserAppbarBinding.bind(barTitle);

      id = R.id.camera_description1;
      TextView cameraDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (cameraDescription1 == null) {
        break missingId;
      }

      id = R.id.camera_description2;
      TextView cameraDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraDescription2 == null) {
        break missingId;
      }

      id = R.id.camera_description3;
      TextView cameraDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (cameraDescription3 == null) {
        break missingId;
      }

      id = R.id.camera_description_img;
      RelativeLayout cameraDescriptionImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraDescriptionImg == null) {
        break missingId;
      }

      id = R.id.camera_description_title;
      TextView cameraDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.cl_camera_description;
      ConstraintLayout clCameraDescription = ViewBindings.findChildViewById(rootView, id);
      if (clCameraDescription == null) {
        break missingId;
      }

      id = R.id.vv_gesture_guide;
      VideoView vvGestureGuide = ViewBindings.findChildViewById(rootView, id);
      if (vvGestureGuide == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityGestureCameraDescriptionBinding((LinearLayout) rootView, binding_barTitle,
          cameraDescription1, cameraDescription2, cameraDescription3, cameraDescriptionImg,
          cameraDescriptionTitle, clCameraDescription, vvGestureGuide);
    }
    // Turns the numeric id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
