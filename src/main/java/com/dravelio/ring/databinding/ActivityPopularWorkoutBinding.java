/*
 * Gives the workout screen typed references to the views in its layout. inflate builds the tree
 * from the layout resource and passes its root to bind. bind looks up 34 required ids in the order
 * of their names, stopping at the first that finds nothing. If all are found, it passes them with
 * the root, cast to LinearLayout, to the private constructor, which stores each in a public final
 * field. None of the fields is a nested binding, so every view, however deep, is found by
 * searching from the root. A missing id is reported by its resource name in a
 * NullPointerException.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_popular_workout. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityPopularWorkoutBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot. It is the same view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the first id bind checks, so a layout lacking every expected id reports
   * cl_count_down_timer.
   */
  @NonNull
  public final ConstraintLayout clCountDownTimer;

  /**
   * Typed only as View, while cpvUnlock is a ProgressBar. Code that needs more than View methods
   * here must cast, and that cast is checked only where it is written, not in bind.
   */
  @NonNull
  public final View cpvLock;

  /**
   * The lookup's generic return type is inferred from this declaration. A view of another class
   * under cpv_unlock therefore fails with ClassCastException inside bind rather than with the
   * missing-id exception.
   */
  @NonNull
  public final ProgressBar cpvUnlock;

  /**
   * The platform android.widget.GridLayout, as the import shows, not an androidx grid class.
   */
  @NonNull
  public final GridLayout glStatisticsData;

  @NonNull
  public final ImageView ivConnect;

  /**
   * ivDisconnect1 to ivDisconnect4 are four separate fields. bind looks them up one after another,
   * 1 through 4, straight after ivConnect and before ivDisconnectGoal.
   */
  @NonNull
  public final ImageView ivDisconnect1;

  @NonNull
  public final ImageView ivDisconnect2;

  @NonNull
  public final ImageView ivDisconnect3;

  @NonNull
  public final ImageView ivDisconnect4;

  @NonNull
  public final ImageView ivDisconnectGoal;

  @NonNull
  public final ImageView ivDisconnectTime;

  /**
   * A plain View, not a nested binding. bind never searches inside it, so views within it are
   * reachable only through the separate root-wide lookups.
   */
  @NonNull
  public final View layoutFinishContinue;

  @NonNull
  public final View layoutLockPause;

  /**
   * Only the Three and Two containers are fields, while TextViews exist for One through Four. The
   * One and Four text views are still found, because every lookup searches the whole tree below
   * the root.
   */
  @NonNull
  public final View layoutWorkoutDataThree;

  @NonNull
  public final View layoutWorkoutDataTwo;

  /**
   * Bound as ProgressBar, so any progress or max values are set through the ProgressBar API.
   */
  @NonNull
  public final ProgressBar progressbarTrainingGoal;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvCountTime;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvGoalValue;

  @NonNull
  public final TextView tvMainValue;

  @NonNull
  public final TextView tvPause;

  @NonNull
  public final TextView tvRunCountdown;

  @NonNull
  public final TextView tvStartNow;

  /**
   * The eight tvWorkoutData fields come in Unit/Value pairs named One to Four. Ordered by name,
   * Four comes before One, and bind checks them in that same order.
   */
  @NonNull
  public final TextView tvWorkoutDataFourUnit;

  @NonNull
  public final TextView tvWorkoutDataFourValue;

  @NonNull
  public final TextView tvWorkoutDataOneUnit;

  @NonNull
  public final TextView tvWorkoutDataOneValue;

  @NonNull
  public final TextView tvWorkoutDataThreeUnit;

  @NonNull
  public final TextView tvWorkoutDataThreeValue;

  @NonNull
  public final TextView tvWorkoutDataTwoUnit;

  @NonNull
  public final TextView tvWorkoutDataTwoValue;

  /**
   * Takes the root followed by 34 views in field order. Only bind calls it, and only after all 34
   * lookups have returned non-null.
   */
  private ActivityPopularWorkoutBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clCountDownTimer, @NonNull View cpvLock, @NonNull ProgressBar cpvUnlock, @NonNull GridLayout glStatisticsData, @NonNull ImageView ivConnect, @NonNull ImageView ivDisconnect1, @NonNull ImageView ivDisconnect2, @NonNull ImageView ivDisconnect3, @NonNull ImageView ivDisconnect4, @NonNull ImageView ivDisconnectGoal, @NonNull ImageView ivDisconnectTime, @NonNull View layoutFinishContinue, @NonNull View layoutLockPause, @NonNull View layoutWorkoutDataThree, @NonNull View layoutWorkoutDataTwo, @NonNull ProgressBar progressbarTrainingGoal, @NonNull TextView tvConnect, @NonNull TextView tvContinue, @NonNull TextView tvCountTime, @NonNull TextView tvDistanceUnit, @NonNull TextView tvFinish, @NonNull TextView tvGoalValue, @NonNull TextView tvMainValue, @NonNull TextView tvPause, @NonNull TextView tvRunCountdown, @NonNull TextView tvStartNow, @NonNull TextView tvWorkoutDataFourUnit, @NonNull TextView tvWorkoutDataFourValue, @NonNull TextView tvWorkoutDataOneUnit, @NonNull TextView tvWorkoutDataOneValue, @NonNull TextView tvWorkoutDataThreeUnit, @NonNull TextView tvWorkoutDataThreeValue, @NonNull TextView tvWorkoutDataTwoUnit, @NonNull TextView tvWorkoutDataTwoValue) {
    this.rootView = rootView;
    this.clCountDownTimer = clCountDownTimer;
    this.cpvLock = cpvLock;
    this.cpvUnlock = cpvUnlock;
    this.glStatisticsData = glStatisticsData;
    this.ivConnect = ivConnect;
    this.ivDisconnect1 = ivDisconnect1;
    this.ivDisconnect2 = ivDisconnect2;
    this.ivDisconnect3 = ivDisconnect3;
    this.ivDisconnect4 = ivDisconnect4;
    this.ivDisconnectGoal = ivDisconnectGoal;
    this.ivDisconnectTime = ivDisconnectTime;
    this.layoutFinishContinue = layoutFinishContinue;
    this.layoutLockPause = layoutLockPause;
    this.layoutWorkoutDataThree = layoutWorkoutDataThree;
    this.layoutWorkoutDataTwo = layoutWorkoutDataTwo;
    this.progressbarTrainingGoal = progressbarTrainingGoal;
    this.tvConnect = tvConnect;
    this.tvContinue = tvContinue;
    this.tvCountTime = tvCountTime;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvFinish = tvFinish;
    this.tvGoalValue = tvGoalValue;
    this.tvMainValue = tvMainValue;
    this.tvPause = tvPause;
    this.tvRunCountdown = tvRunCountdown;
    this.tvStartNow = tvStartNow;
    this.tvWorkoutDataFourUnit = tvWorkoutDataFourUnit;
    this.tvWorkoutDataFourValue = tvWorkoutDataFourValue;
    this.tvWorkoutDataOneUnit = tvWorkoutDataOneUnit;
    this.tvWorkoutDataOneValue = tvWorkoutDataOneValue;
    this.tvWorkoutDataThreeUnit = tvWorkoutDataThreeUnit;
    this.tvWorkoutDataThreeValue = tvWorkoutDataThreeValue;
    this.tvWorkoutDataTwoUnit = tvWorkoutDataTwoUnit;
    this.tvWorkoutDataTwoValue = tvWorkoutDataTwoValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root, the same object the layout was bound from, so attaching it to a
    // window or container uses this value.
    return rootView;
  }

  @NonNull
  public static ActivityPopularWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout parameters come from its XML alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopularWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.activity_popular_workout, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflating. A true attachToParent with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopularWorkoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error code with one break instead of
    // nesting 34 checks. id is reassigned before each lookup, so after a break it names the view
    // that failed. Example: if tv_pause is missing, the first 23 lookups succeed, the 24th breaks
    // with id equal to R.id.tv_pause, and the last 10 ids are never checked.
    missingId: {
      id = R.id.cl_count_down_timer;
      ConstraintLayout clCountDownTimer = ViewBindings.findChildViewById(rootView, id);
      if (clCountDownTimer == null) {
        break missingId;
      }

      id = R.id.cpv_lock;
      // Searches the views below rootView, not rootView itself. If the id occurs more than once in
      // that subtree, only the first match found is bound.
      View cpvLock = ViewBindings.findChildViewById(rootView, id);
      if (cpvLock == null) {
        break missingId;
      }

      id = R.id.cpv_unlock;
      ProgressBar cpvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (cpvUnlock == null) {
        break missingId;
      }

      id = R.id.gl_statistics_data;
      GridLayout glStatisticsData = ViewBindings.findChildViewById(rootView, id);
      if (glStatisticsData == null) {
        break missingId;
      }

      id = R.id.iv_connect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.iv_disconnect1;
      ImageView ivDisconnect1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnect1 == null) {
        break missingId;
      }

      id = R.id.iv_disconnect2;
      ImageView ivDisconnect2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnect2 == null) {
        break missingId;
      }

      id = R.id.iv_disconnect3;
      ImageView ivDisconnect3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnect3 == null) {
        break missingId;
      }

      id = R.id.iv_disconnect4;
      ImageView ivDisconnect4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnect4 == null) {
        break missingId;
      }

      id = R.id.iv_disconnect_goal;
      ImageView ivDisconnectGoal = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnectGoal == null) {
        break missingId;
      }

      id = R.id.iv_disconnect_time;
      ImageView ivDisconnectTime = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnectTime == null) {
        break missingId;
      }

      id = R.id.layout_finish_continue;
      View layoutFinishContinue = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinishContinue == null) {
        break missingId;
      }

      id = R.id.layout_lock_pause;
      View layoutLockPause = ViewBindings.findChildViewById(rootView, id);
      if (layoutLockPause == null) {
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

      id = R.id.progressbar_training_goal;
      ProgressBar progressbarTrainingGoal = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTrainingGoal == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_count_time;
      TextView tvCountTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTime == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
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

      id = R.id.tv_pause;
      TextView tvPause = ViewBindings.findChildViewById(rootView, id);
      if (tvPause == null) {
        break missingId;
      }

      id = R.id.tv_run_countdown;
      TextView tvRunCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvRunCountdown == null) {
        break missingId;
      }

      id = R.id.tv_start_now;
      TextView tvStartNow = ViewBindings.findChildViewById(rootView, id);
      if (tvStartNow == null) {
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

      id = R.id.tv_workout_data_two_unit;
      TextView tvWorkoutDataTwoUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDataTwoUnit == null) {
        break missingId;
      }

      id = R.id.tv_workout_data_two_value;
      TextView tvWorkoutDataTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDataTwoValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only now, after every lookup, so a root of another class
      // fails here with ClassCastException rather than earlier.
      return new ActivityPopularWorkoutBinding((LinearLayout) rootView, clCountDownTimer, cpvLock, cpvUnlock, glStatisticsData, ivConnect, ivDisconnect1, ivDisconnect2, ivDisconnect3, ivDisconnect4, ivDisconnectGoal, ivDisconnectTime, layoutFinishContinue, layoutLockPause, layoutWorkoutDataThree, layoutWorkoutDataTwo, progressbarTrainingGoal, tvConnect, tvContinue, tvCountTime, tvDistanceUnit, tvFinish, tvGoalValue, tvMainValue, tvPause, tvRunCountdown, tvStartNow, tvWorkoutDataFourUnit, tvWorkoutDataFourValue, tvWorkoutDataOneUnit, tvWorkoutDataOneValue, tvWorkoutDataThreeUnit, tvWorkoutDataThreeValue, tvWorkoutDataTwoUnit, tvWorkoutDataTwoValue);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, and throws Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as a layout-specific exception type.
    // Callers catching failures from bind or inflate must therefore catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
