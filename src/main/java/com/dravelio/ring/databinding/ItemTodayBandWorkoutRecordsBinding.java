/*
 * Binds one inflated item_today_band_workout_records layout: a LinearLayout root and eleven views
 * found under it, three of them AppCompatTextView. inflate builds the tree and hands it to bind.
 * bind checks each id in turn and constructs the object only once all eleven are found; otherwise
 * it throws naming the first missing id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ItemTodayBandWorkoutRecordsBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, and that same view is the tree the ids are
   * searched in.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTypeImg;

  @NonNull
  public final LinearLayout layoutHead;

  @NonNull
  public final LinearLayout llStartWorkout;

  @NonNull
  public final LinearLayout llTimes;

  /**
   * Typed as AppCompatTextView, so the cast happens at lookup: a view with this id but of another
   * class fails inside bind, not later.
   */
  @NonNull
  public final AppCompatTextView tvCalories;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final TextView tvRecommendData;

  @NonNull
  public final TextView tvStartWorkout;

  @NonNull
  public final AppCompatTextView tvTimes;

  @NonNull
  public final TextView tvTypeName;

  private ItemTodayBandWorkoutRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTypeImg, @NonNull LinearLayout layoutHead,
      @NonNull LinearLayout llStartWorkout, @NonNull LinearLayout llTimes,
      @NonNull AppCompatTextView tvCalories, @NonNull TextView tvDate,
      @NonNull AppCompatTextView tvDuration, @NonNull TextView tvRecommendData,
      @NonNull TextView tvStartWorkout, @NonNull AppCompatTextView tvTimes,
      @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.ivTypeImg = ivTypeImg;
    this.layoutHead = layoutHead;
    this.llStartWorkout = llStartWorkout;
    this.llTimes = llTimes;
    this.tvCalories = tvCalories;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvRecommendData = tvRecommendData;
    this.tvStartWorkout = tvStartWorkout;
    this.tvTimes = tvTimes;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without container layout params; pass a parent to the
   * three-argument form to get them.
   */
  @NonNull
  public static ItemTodayBandWorkoutRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayBandWorkoutRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root itself, which bind requires;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.item_today_band_workout_records, parent, false);
    // Requires a non-null parent in this case, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment comes before binding, so if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemTodayBandWorkoutRecordsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field-name order; only the first missing id is reported, even if several are
    // absent.
    missingId: {
      id = R.id.iv_type_img;
      ImageView ivTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeImg == null) {
        break missingId;
      }

      id = R.id.layout_head;
      LinearLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.ll_start_workout;
      LinearLayout llStartWorkout = ViewBindings.findChildViewById(rootView, id);
      if (llStartWorkout == null) {
        break missingId;
      }

      // For example, if both ll_times and tv_date are absent, the break happens at ll_times and
      // the message names ll_times only.
      id = R.id.ll_times;
      LinearLayout llTimes = ViewBindings.findChildViewById(rootView, id);
      if (llTimes == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      AppCompatTextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_recommend_data;
      TextView tvRecommendData = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendData == null) {
        break missingId;
      }

      id = R.id.tv_start_workout;
      TextView tvStartWorkout = ViewBindings.findChildViewById(rootView, id);
      if (tvStartWorkout == null) {
        break missingId;
      }

      id = R.id.tv_times;
      AppCompatTextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step, so a wrong root type gives ClassCastException only
      // after every id was found.
      return new ItemTodayBandWorkoutRecordsBinding((LinearLayout) rootView, ivTypeImg, layoutHead,
          llStartWorkout, llTimes, tvCalories, tvDate, tvDuration, tvRecommendData, tvStartWorkout,
          tvTimes, tvTypeName);
    }
    // Runs only on the failure path: the numeric id is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
