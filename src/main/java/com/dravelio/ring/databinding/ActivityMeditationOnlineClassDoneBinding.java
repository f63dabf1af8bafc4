/*
 * Binds the activity_meditation_online_class_done layout, exposing its top-level LinearLayout and
 * five child views found by id. inflate builds the tree and hands its root to bind. bind checks
 * each id in order and throws with the name of the first one missing; the constructor only stores
 * the references found.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_meditation_online_class_done. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityMeditationOnlineClassDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a RelativeLayout, so the view under iv_bg must be a RelativeLayout or a subclass
   * despite its prefix. Any other class fails with ClassCastException in bind.
   */
  @NonNull
  public final RelativeLayout ivBg;

  @NonNull
  public final ImageView ivTitleBackOnlineDone;

  @NonNull
  public final TextView tvAgain;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvDone;

  private ActivityMeditationOnlineClassDoneBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout ivBg, @NonNull ImageView ivTitleBackOnlineDone, @NonNull TextView tvAgain, @NonNull TextView tvCourse, @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivTitleBackOnlineDone = ivTitleBackOnlineDone;
    this.tvAgain = tvAgain;
    this.tvCourse = tvCourse;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeditationOnlineClassDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeditationOnlineClassDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's root. attachToParent true
    // with a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.activity_meditation_online_class_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeditationOnlineClassDoneBinding bind(@NonNull View rootView) {
    int id;
    // If this block is exited early, id is left at the first absent view, and the message below
    // names it through getResourceName.
    missingId: {
      id = R.id.iv_bg;
      RelativeLayout ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_title_back_online_done;
      ImageView ivTitleBackOnlineDone = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBackOnlineDone == null) {
        break missingId;
      }

      id = R.id.tv_again;
      TextView tvAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvAgain == null) {
        break missingId;
      }

      id = R.id.tv_course;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a
      // LinearLayout.
      return new ActivityMeditationOnlineClassDoneBinding((LinearLayout) rootView, ivBg, ivTitleBackOnlineDone, tvAgain, tvCourse, tvDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
