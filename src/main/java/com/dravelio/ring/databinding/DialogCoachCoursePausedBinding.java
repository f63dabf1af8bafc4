/*
 * Gives typed access to the views of the dialog_coach_course_paused layout: a LinearLayout root
 * holding two ImageViews, an AppCompatImageView, a RelativeLayout and three TextViews. Both
 * inflate overloads build the view tree and pass it to bind. bind finds each child by ID and
 * creates the instance through the private constructor. Every field is final and set once, so a
 * binding refers only to the tree it was built from.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogCoachCoursePausedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContinue;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final ImageView ivStop;

  @NonNull
  public final RelativeLayout rlCourseMsg;

  @NonNull
  public final TextView tvActionDetail;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of these arguments is
   * null.
   */
  private DialogCoachCoursePausedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivContinue, @NonNull AppCompatImageView ivCover,
      @NonNull ImageView ivStop, @NonNull RelativeLayout rlCourseMsg,
      @NonNull TextView tvActionDetail, @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivContinue = ivContinue;
    this.ivCover = ivCover;
    this.ivStop = ivStop;
    this.rlCourseMsg = rlCourseMsg;
    this.tvActionDetail = tvActionDetail;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoachCoursePausedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoachCoursePausedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies the root's
    // LayoutParams and the add happens below. attachToParent true with a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_coach_course_paused, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoachCoursePausedBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup. A failed lookup breaks out with id still set, so the error names
    // the first missing view in lookup order: if iv_continue is found but iv_cover is not, the
    // message names iv_cover.
    int id;
    missingId: {
      id = R.id.iv_continue;
      ImageView ivContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivContinue == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.rl_course_msg;
      RelativeLayout rlCourseMsg = ViewBindings.findChildViewById(rootView, id);
      if (rlCourseMsg == null) {
        break missingId;
      }

      id = R.id.tv_action_detail;
      TextView tvActionDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDetail == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, for example a view inflated
      // from another layout.
      return new DialogCoachCoursePausedBinding((LinearLayout) rootView, ivContinue, ivCover,
          ivStop, rlCourseMsg, tvActionDetail, tvProgress, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
