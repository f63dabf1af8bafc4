/*
 * Builds a binding for the coach course detail layout holding twelve required views: two
 * ImageViews, a RecyclerView and nine TextViews under a LinearLayout root. inflate builds the view
 * tree and hands it to bind, which resolves the ids one by one and names the first missing id in
 * the NullPointerException it throws.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_coach_course_detail. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityCoachCourseDetailBinding implements ViewBinding {
  /**
   * The cast in bind requires the layout root to be a LinearLayout, or bind fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView rvRelated;

  @NonNull
  public final TextView tvActions;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvKcal;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  private ActivityCoachCourseDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivCover, @NonNull RecyclerView rvRelated, @NonNull TextView tvActions, @NonNull TextView tvDescription, @NonNull TextView tvDownload, @NonNull TextView tvDuration, @NonNull TextView tvKcal, @NonNull TextView tvLevel, @NonNull TextView tvProgress, @NonNull TextView tvStart, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.rvRelated = rvRelated;
    this.tvActions = tvActions;
    this.tvDescription = tvDescription;
    this.tvDownload = tvDownload;
    this.tvDuration = tvDuration;
    this.tvKcal = tvKcal;
    this.tvLevel = tvLevel;
    this.tvProgress = tvProgress;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoachCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root takes no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoachCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps root equal to the layout root that bind
    // expects; attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_coach_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoachCourseDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search, so when a lookup returns null the break leaves
    // that id for the message; the checks run in the order below, and views after the first gap
    // are never looked up.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches only below rootView, and its result is cast to the variable's
      // type, so a view with this id but another class raises ClassCastException instead of the
      // missing-view error.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rv_related;
      // rvRelated is as required as the text views, so a layout without rv_related cannot be bound
      // at all.
      RecyclerView rvRelated = ViewBindings.findChildViewById(rootView, id);
      if (rvRelated == null) {
        break missingId;
      }

      id = R.id.tv_actions;
      TextView tvActions = ViewBindings.findChildViewById(rootView, id);
      if (tvActions == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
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

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed, so no field of the returned binding is null.
      return new ActivityCoachCourseDetailBinding((LinearLayout) rootView, ivBack, ivCover, rvRelated, tvActions, tvDescription, tvDownload, tvDuration, tvKcal, tvLevel, tvProgress, tvStart, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
