/*
 * Builds a binding for the coach course done layout holding fourteen required views under a
 * LinearLayout root: two ImageViews, a RecyclerView, an inner LinearLayout, eight TextViews and
 * two views typed as plain View. bind resolves the ids in field order and throws
 * NullPointerException naming the first one it cannot find. The static inflate methods build the
 * tree and end in bind, so they fail the same way.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_coach_course_done. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityCoachCourseDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView rvPlayedAction;

  /**
   * Typed as LinearLayout, so the view under scroll_view must be one, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout scrollView;

  /**
   * slDone and viewBottom are held as plain View, so any view class under their ids is accepted
   * and callers get only View methods without a cast.
   */
  @NonNull
  public final View slDone;

  @NonNull
  public final TextView tvCompletedTime;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvKcal;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvSpentKcal;

  @NonNull
  public final TextView tvSpentTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBottom;

  private ActivityCoachCourseDoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivCover, @NonNull RecyclerView rvPlayedAction, @NonNull LinearLayout scrollView, @NonNull View slDone, @NonNull TextView tvCompletedTime, @NonNull TextView tvDone, @NonNull TextView tvDuration, @NonNull TextView tvKcal, @NonNull TextView tvLevel, @NonNull TextView tvSpentKcal, @NonNull TextView tvSpentTime, @NonNull TextView tvTitle, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.rvPlayedAction = rvPlayedAction;
    this.scrollView = scrollView;
    this.slDone = slDone;
    this.tvCompletedTime = tvCompletedTime;
    this.tvDone = tvDone;
    this.tvDuration = tvDuration;
    this.tvKcal = tvKcal;
    this.tvLevel = tvLevel;
    this.tvSpentKcal = tvSpentKcal;
    this.tvSpentTime = tvSpentTime;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoachCourseDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoachCourseDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws NullPointerException at addView, before bind
    // runs.
    View root = inflater.inflate(R.layout.activity_coach_course_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoachCourseDoneBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before each search, so a break leaves the failing id for the message; for
    // example, a missing iv_close is reported even if later views are also missing, because those
    // are never checked.
    missingId: {
      id = R.id.iv_close;
      // findChildViewById walks the children of rootView and their subtrees but not rootView
      // itself; the result is cast to the variable's type, so a view of the wrong class gives
      // ClassCastException.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // rv_played_action must be a RecyclerView or a subclass of it, or the assignment fails
      // before any later view is looked up.
      id = R.id.rv_played_action;
      RecyclerView rvPlayedAction = ViewBindings.findChildViewById(rootView, id);
      if (rvPlayedAction == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      LinearLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sl_done;
      View slDone = ViewBindings.findChildViewById(rootView, id);
      if (slDone == null) {
        break missingId;
      }

      id = R.id.tv_completed_time;
      TextView tvCompletedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedTime == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_kcal;
      TextView tvKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvKcal == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_spent_kcal;
      TextView tvSpentKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvSpentKcal == null) {
        break missingId;
      }

      id = R.id.tv_spent_time;
      TextView tvSpentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSpentTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // All fourteen views were found by this point; the root cast still fails with
      // ClassCastException if the layout root is not a LinearLayout.
      return new ActivityCoachCourseDoneBinding((LinearLayout) rootView, ivClose, ivCover, rvPlayedAction, scrollView, slDone, tvCompletedTime, tvDone, tvDuration, tvKcal, tvLevel, tvSpentKcal, tvSpentTime, tvTitle, viewBottom);
    }
    // The numeric id becomes its package:type/name resource name, so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
