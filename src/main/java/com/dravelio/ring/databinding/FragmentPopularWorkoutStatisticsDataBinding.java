/*
 * Binds fragment_popular_workout_statistics_data, a LinearLayout root whose children include two
 * included layouts that get their own binding objects. inflate builds the tree and defers to bind.
 * bind resolves thirty-six children by id, one at a time in field order, and constructs the
 * binding only after every lookup succeeds. Included layouts are bound as soon as they are found,
 * before the later lookups run. A missing id stops the lookups and is reported by resource name in
 * a NullPointerException. Once built, every field is final.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for fragment_popular_workout_statistics_data. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class FragmentPopularWorkoutStatisticsDataBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds what LayoutAvgHeartRateBinding.bind returned for the view found under avg_heart_rate,
   * not that view itself.
   */
  @NonNull
  public final LayoutAvgHeartRateBinding avgHeartRate;

  @NonNull
  public final ConstraintLayout clDetectedTips;

  @NonNull
  public final GridLayout glStatisticsData;

  /**
   * Holds the result of LayoutHeartRateZoneBinding.bind on the view found under heart_rate_zone.
   */
  @NonNull
  public final LayoutHeartRateZoneBinding heartRateZone;

  @NonNull
  public final ImageView ivWorkoutDetectedTips;

  /**
   * The seven layout_workout_data_* fields are typed as plain View. The lookup therefore accepts
   * any view class under those ids, and callers must cast to reach anything beyond View methods.
   */
  @NonNull
  public final View layoutWorkoutDataCaloriesOne;

  @NonNull
  public final View layoutWorkoutDataFour;

  @NonNull
  public final View layoutWorkoutDataOne;

  @NonNull
  public final View layoutWorkoutDataSeven;

  @NonNull
  public final View layoutWorkoutDataSix;

  @NonNull
  public final View layoutWorkoutDataThree;

  @NonNull
  public final View layoutWorkoutDataTwo;

  /**
   * Also plain View, so no class is checked for either line_vertical id.
   */
  @NonNull
  public final View lineVerticalFive;

  @NonNull
  public final View lineVerticalFour;

  @NonNull
  public final LinearLayout llPopWorkoutFragment;

  @NonNull
  public final ProgressBar pbGoal;

  @NonNull
  public final RelativeLayout rlDisconnect;

  @NonNull
  public final TextView tvCountTime;

  @NonNull
  public final TextView tvDetectDate;

  @NonNull
  public final TextView tvDisconnectTips;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvGoalValue;

  @NonNull
  public final TextView tvMainValue;

  @NonNull
  public final TextView tvMedium;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvWorkoutDataFourUnit;

  @NonNull
  public final TextView tvWorkoutDataFourValue;

  @NonNull
  public final TextView tvWorkoutDataOneTitle;

  @NonNull
  public final TextView tvWorkoutDataOneUnit;

  @NonNull
  public final TextView tvWorkoutDataOneValue;

  @NonNull
  public final TextView tvWorkoutDataOneValueDetect;

  @NonNull
  public final TextView tvWorkoutDataThreeUnit;

  @NonNull
  public final TextView tvWorkoutDataThreeValue;

  @NonNull
  public final TextView tvWorkoutDataTwoTitle;

  @NonNull
  public final TextView tvWorkoutDataTwoUnit;

  @NonNull
  public final TextView tvWorkoutDataTwoValue;

  /**
   * Only bind calls this private constructor, after checking each argument. Many adjacent
   * parameters share a type, so a swapped argument in the call at the end of bind would still
   * compile; the order there must match this list exactly.
   */
  private FragmentPopularWorkoutStatisticsDataBinding(@NonNull LinearLayout rootView, @NonNull LayoutAvgHeartRateBinding avgHeartRate, @NonNull ConstraintLayout clDetectedTips, @NonNull GridLayout glStatisticsData, @NonNull LayoutHeartRateZoneBinding heartRateZone, @NonNull ImageView ivWorkoutDetectedTips, @NonNull View layoutWorkoutDataCaloriesOne, @NonNull View layoutWorkoutDataFour, @NonNull View layoutWorkoutDataOne, @NonNull View layoutWorkoutDataSeven, @NonNull View layoutWorkoutDataSix, @NonNull View layoutWorkoutDataThree, @NonNull View layoutWorkoutDataTwo, @NonNull View lineVerticalFive, @NonNull View lineVerticalFour, @NonNull LinearLayout llPopWorkoutFragment, @NonNull ProgressBar pbGoal, @NonNull RelativeLayout rlDisconnect, @NonNull TextView tvCountTime, @NonNull TextView tvDetectDate, @NonNull TextView tvDisconnectTips, @NonNull TextView tvDistanceUnit, @NonNull TextView tvGoalValue, @NonNull TextView tvMainValue, @NonNull TextView tvMedium, @NonNull TextView tvStartTime, @NonNull TextView tvWorkoutDataFourUnit, @NonNull TextView tvWorkoutDataFourValue, @NonNull TextView tvWorkoutDataOneTitle, @NonNull TextView tvWorkoutDataOneUnit, @NonNull TextView tvWorkoutDataOneValue, @NonNull TextView tvWorkoutDataOneValueDetect, @NonNull TextView tvWorkoutDataThreeUnit, @NonNull TextView tvWorkoutDataThreeValue, @NonNull TextView tvWorkoutDataTwoTitle, @NonNull TextView tvWorkoutDataTwoUnit, @NonNull TextView tvWorkoutDataTwoValue) {
    this.rootView = rootView;
    this.avgHeartRate = avgHeartRate;
    this.clDetectedTips = clDetectedTips;
    this.glStatisticsData = glStatisticsData;
    this.heartRateZone = heartRateZone;
    this.ivWorkoutDetectedTips = ivWorkoutDetectedTips;
    this.layoutWorkoutDataCaloriesOne = layoutWorkoutDataCaloriesOne;
    this.layoutWorkoutDataFour = layoutWorkoutDataFour;
    this.layoutWorkoutDataOne = layoutWorkoutDataOne;
    this.layoutWorkoutDataSeven = layoutWorkoutDataSeven;
    this.layoutWorkoutDataSix = layoutWorkoutDataSix;
    this.layoutWorkoutDataThree = layoutWorkoutDataThree;
    this.layoutWorkoutDataTwo = layoutWorkoutDataTwo;
    this.lineVerticalFive = lineVerticalFive;
    this.lineVerticalFour = lineVerticalFour;
    this.llPopWorkoutFragment = llPopWorkoutFragment;
    this.pbGoal = pbGoal;
    this.rlDisconnect = rlDisconnect;
    this.tvCountTime = tvCountTime;
    this.tvDetectDate = tvDetectDate;
    this.tvDisconnectTips = tvDisconnectTips;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvGoalValue = tvGoalValue;
    this.tvMainValue = tvMainValue;
    this.tvMedium = tvMedium;
    this.tvStartTime = tvStartTime;
    this.tvWorkoutDataFourUnit = tvWorkoutDataFourUnit;
    this.tvWorkoutDataFourValue = tvWorkoutDataFourValue;
    this.tvWorkoutDataOneTitle = tvWorkoutDataOneTitle;
    this.tvWorkoutDataOneUnit = tvWorkoutDataOneUnit;
    this.tvWorkoutDataOneValue = tvWorkoutDataOneValue;
    this.tvWorkoutDataOneValueDetect = tvWorkoutDataOneValueDetect;
    this.tvWorkoutDataThreeUnit = tvWorkoutDataThreeUnit;
    this.tvWorkoutDataThreeValue = tvWorkoutDataThreeValue;
    this.tvWorkoutDataTwoTitle = tvWorkoutDataTwoTitle;
    this.tvWorkoutDataTwoUnit = tvWorkoutDataTwoUnit;
    this.tvWorkoutDataTwoValue = tvWorkoutDataTwoValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to the LinearLayout root.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets default layout params and stays detached until the
   * caller adds it.
   */
  @NonNull
  public static FragmentPopularWorkoutStatisticsDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopularWorkoutStatisticsDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so layout params come from it, while attaching is left to the next line;
    // attachToParent true with a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.fragment_popular_workout_statistics_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopularWorkoutStatisticsDataBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the code after the block can name whichever view caused the
    // break.
    int id;
    // Lookups run in field order, and the first one that returns null breaks out. Only that id
    // appears in the message, even if several views are missing.
    missingId: {
      id = R.id.avg_heart_rate;
      // Looked up as a plain View because the field keeps the nested binding, not the view.
      View avgHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (avgHeartRate == null) {
        break missingId;
      }
      // The nested bind runs immediately, so any exception it throws leaves this method before any
      // later id is checked.
      LayoutAvgHeartRateBinding binding_avgHeartRate = LayoutAvgHeartRateBinding.bind(avgHeartRate);

      id = R.id.cl_detected_tips;
      // The assignment casts the generic lookup. A view under cl_detected_tips that is not a
      // ConstraintLayout throws ClassCastException rather than taking the missing-id path.
      ConstraintLayout clDetectedTips = ViewBindings.findChildViewById(rootView, id);
      if (clDetectedTips == null) {
        break missingId;
      }

      // The cast target is android.widget.GridLayout, per the import; a GridLayout from another
      // package under this id would fail the cast.
      id = R.id.gl_statistics_data;
      GridLayout glStatisticsData = ViewBindings.findChildViewById(rootView, id);
      if (glStatisticsData == null) {
        break missingId;
      }

      id = R.id.heart_rate_zone;
      View heartRateZone = ViewBindings.findChildViewById(rootView, id);
      if (heartRateZone == null) {
        break missingId;
      }
      // Same as avg_heart_rate: bound at once, ahead of the remaining lookups.
      LayoutHeartRateZoneBinding binding_heartRateZone = LayoutHeartRateZoneBinding.bind(heartRateZone);

      id = R.id.iv_workout_detected_tips;
      // Any ImageView subclass under this id passes the cast.
      ImageView ivWorkoutDetectedTips = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkoutDetectedTips == null) {
        break missingId;
      }

      id = R.id.layout_workout_data_calories_one;
      // No class check for the layout_workout_data_* views; whatever View sits under these ids is
      // kept as is.
      View layoutWorkoutDataCaloriesOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkoutDataCaloriesOne == null) {
        break missingId;
      }

      id = R.id.layout_workout_data_four;
      View layoutWorkoutDataFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkoutDataFour == null) {
        break missingId;
      }

      id = R.id.layout_workout_data_one;
      View layoutWorkoutDataOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkoutDataOne == null) {
        break missingId;
      }

      id = R.id.layout_workout_data_seven;
      View layoutWorkoutDataSeven = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkoutDataSeven == null) {
        break missingId;
      }

      id = R.id.layout_workout_data_six;
      View layoutWorkoutDataSix = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkoutDataSix == null) {
        break missingId;
      }

      id = R.id.layout_workout_data_three;
      View layoutWorkoutDataThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkoutDataThree == null) {
        break missingId;
      }

      id = R.id.layout_workout_data_two;
      View layoutWorkoutDataTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkoutDataTwo == null) {
        break missingId;
      }

      id = R.id.line_vertical_five;
      View lineVerticalFive = ViewBindings.findChildViewById(rootView, id);
      if (lineVerticalFive == null) {
        break missingId;
      }

      id = R.id.line_vertical_four;
      View lineVerticalFour = ViewBindings.findChildViewById(rootView, id);
      if (lineVerticalFour == null) {
        break missingId;
      }

      id = R.id.ll_pop_workout_fragment;
      // A child LinearLayout found by id, separate from the root LinearLayout that getRoot
      // returns.
      LinearLayout llPopWorkoutFragment = ViewBindings.findChildViewById(rootView, id);
      if (llPopWorkoutFragment == null) {
        break missingId;
      }

      id = R.id.pb_goal;
      // Nothing in bind sets progress, text or visibility; each view is kept in the state the
      // inflated layout gave it.
      ProgressBar pbGoal = ViewBindings.findChildViewById(rootView, id);
      if (pbGoal == null) {
        break missingId;
      }

      id = R.id.rl_disconnect;
      RelativeLayout rlDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (rlDisconnect == null) {
        break missingId;
      }

      id = R.id.tv_count_time;
      // From here on every lookup is a TextView. A different view class under one of these ids
      // throws ClassCastException, not the missing-id exception.
      TextView tvCountTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTime == null) {
        break missingId;
      }

      id = R.id.tv_detect_date;
      TextView tvDetectDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectDate == null) {
        break missingId;
      }

      id = R.id.tv_disconnect_tips;
      TextView tvDisconnectTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnectTips == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_goal_value;
      TextView tvGoalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalValue == null) {
        break missingId;
      }

      id = R.id.tv_main_value;
      TextView tvMainValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMainValue == null) {
        break missingId;
      }

      id = R.id.tv_medium;
      TextView tvMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvMedium == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_workout_data_four_unit;
      TextView tvWorkoutDataFourUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDataFourUnit == null) {
        break missingId;
      }

      id = R.id.tv_workout_data_four_value;
      TextView tvWorkoutDataFourValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDataFourValue == null) {
        break missingId;
      }

      id = R.id.tv_workout_data_one_title;
      TextView tvWorkoutDataOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDataOneTitle == null) {
        break missingId;
      }

      id = R.id.tv_workout_data_one_unit;
      TextView tvWorkoutDataOneUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDataOneUnit == null) {
        break missingId;
      }

      id = R.id.tv_workout_data_one_value;
      TextView tvWorkoutDataOneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDataOneValue == null) {
        break missingId;
      }

      id = R.id.tv_workout_data_one_value_detect;
      // Separate from tvWorkoutDataOneValue, and both must exist for bind to succeed.
      TextView tvWorkoutDataOneValueDetect = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDataOneValueDetect == null) {
        break missingId;
      }

      id = R.id.tv_workout_data_three_unit;
      TextView tvWorkoutDataThreeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDataThreeUnit == null) {
        break missingId;
      }

      id = R.id.tv_workout_data_three_value;
      TextView tvWorkoutDataThreeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDataThreeValue == null) {
        break missingId;
      }

      id = R.id.tv_workout_data_two_title;
      TextView tvWorkoutDataTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDataTwoTitle == null) {
        break missingId;
      }

      id = R.id.tv_workout_data_two_unit;
      TextView tvWorkoutDataTwoUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDataTwoUnit == null) {
        break missingId;
      }

      id = R.id.tv_workout_data_two_value;
      // The last lookup; reaching the return below means all thirty-six ids resolved.
      TextView tvWorkoutDataTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDataTwoValue == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root of the wrong class surfaces
      // as ClassCastException even when every child exists.
      return new FragmentPopularWorkoutStatisticsDataBinding((LinearLayout) rootView, binding_avgHeartRate, clDetectedTips, glStatisticsData, binding_heartRateZone, ivWorkoutDetectedTips, layoutWorkoutDataCaloriesOne, layoutWorkoutDataFour, layoutWorkoutDataOne, layoutWorkoutDataSeven, layoutWorkoutDataSix, layoutWorkoutDataThree, layoutWorkoutDataTwo, lineVerticalFive, lineVerticalFour, llPopWorkoutFragment, pbGoal, rlDisconnect, tvCountTime, tvDetectDate, tvDisconnectTips, tvDistanceUnit, tvGoalValue, tvMainValue, tvMedium, tvStartTime, tvWorkoutDataFourUnit, tvWorkoutDataFourValue, tvWorkoutDataOneTitle, tvWorkoutDataOneUnit, tvWorkoutDataOneValue, tvWorkoutDataOneValueDetect, tvWorkoutDataThreeUnit, tvWorkoutDataThreeValue, tvWorkoutDataTwoTitle, tvWorkoutDataTwoUnit, tvWorkoutDataTwoValue);
    }
    // Runs only after a break, with id still holding the failed lookup (for example R.id.tv_medium
    // if that view were absent). getResourceName turns it into a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
