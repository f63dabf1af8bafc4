/*
 * Binds the detected workout layout, whose LinearLayout root holds two images, a RecyclerView and
 * seven text views. Both inflate overloads inflate the layout and hand the root to bind. bind
 * fetches the ten required children one at a time in a fixed order, writing each id into a shared
 * variable first, and on the first miss leaves the labelled block to throw a NullPointerException
 * naming that id. When all ten are found it returns a binding whose fields are final and never
 * change afterwards.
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
 * View binding for activity_workout_detected_main. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityWorkoutDetectedMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImgs;

  @NonNull
  public final ImageView ivWorkoutDetectedTipsActivity;

  @NonNull
  public final RecyclerView rvDetectedItem;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMedium;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTimes;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private ActivityWorkoutDetectedMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImgs, @NonNull ImageView ivWorkoutDetectedTipsActivity, @NonNull RecyclerView rvDetectedItem, @NonNull TextView tvCalories, @NonNull TextView tvConfirm, @NonNull TextView tvDelete, @NonNull TextView tvMedium, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvTotalTimes) {
    this.rootView = rootView;
    this.ivImgs = ivImgs;
    this.ivWorkoutDetectedTipsActivity = ivWorkoutDetectedTipsActivity;
    this.rvDetectedItem = rvDetectedItem;
    this.tvCalories = tvCalories;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
    this.tvMedium = tvMedium;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTotalTimes = tvTotalTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object bind received.
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutDetectedMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params for the root from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutDetectedMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so bind runs on the root whether or not it ends up attached;
    // attaching happens below only when requested, and fails at addView if parent is null.
    View root = inflater.inflate(R.layout.activity_workout_detected_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutDetectedMainBinding bind(@NonNull View rootView) {
    // Shared by every lookup; after a break it still holds the id that failed.
    int id;
    missingId: {
      // findChildViewById searches below rootView, never rootView itself, and yields null when
      // rootView is not a ViewGroup.
      id = R.id.iv_imgs;
      ImageView ivImgs = ViewBindings.findChildViewById(rootView, id);
      if (ivImgs == null) {
        break missingId;
      }

      id = R.id.iv_workout_detected_tips_activity;
      ImageView ivWorkoutDetectedTipsActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkoutDetectedTipsActivity == null) {
        break missingId;
      }

      id = R.id.rv_detected_item;
      // Only finds the RecyclerView; no adapter or layout manager is set here.
      RecyclerView rvDetectedItem = ViewBindings.findChildViewById(rootView, id);
      if (rvDetectedItem == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_medium;
      TextView tvMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvMedium == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all ten views exist.
      id = R.id.tv_total_times;
      TextView tvTotalTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTimes == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityWorkoutDetectedMainBinding((LinearLayout) rootView, ivImgs, ivWorkoutDetectedTipsActivity, rvDetectedItem, tvCalories, tvConfirm, tvDelete, tvMedium, tvTime, tvTitle, tvTotalTimes);
    }
    // Only reached after a break. The message carries the full resource name of the absent view,
    // for example the tv_time entry when every view before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
