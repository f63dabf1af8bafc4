/*
 * Inflates or wraps a GPS workout screen and exposes 38 of its child views: two map views,
 * training controls, a screen-unlock panel, connection and signal indicators, and a set of
 * training value labels. Callers either use an inflate overload, which inflates the layout without
 * attaching and then delegates to bind, or call bind directly on an existing root. bind resolves
 * every id in a fixed sequence and stops at the first one absent from the tree. It builds the
 * object only once all ids are found, passing the views positionally to the private constructor.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_gps_workout. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityGpsWorkoutBinding implements ViewBinding {
  /**
   * The root the binding was built on; it stays private and is exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both map views are required, so a layout that drops either the AMap or the Google map view
   * makes bind throw; this class never picks one of them at runtime.
   */
  @NonNull
  public final com.amap.api.maps.MapView aMapView;

  /**
   * A different type from aMapView although both are named MapView; neither is imported, so the
   * fully qualified names keep the two apart.
   */
  @NonNull
  public final com.google.android.gms.maps.MapView googleMapView;

  @NonNull
  public final Button btnGoalSetting;

  @NonNull
  public final Button btnScreenLock;

  @NonNull
  public final Button btnTrainingEnd;

  /**
   * Declared as TextView although the id says button, because bind assigns the found view to a
   * TextView local. Retyping it to Button would make any non-Button view with this id fail that
   * assignment with ClassCastException.
   */
  @NonNull
  public final TextView btnTrainingPause;

  @NonNull
  public final Button btnTrainingStart;

  /**
   * Custom view types are checked only when bind assigns the looked-up view, since
   * findChildViewById returns whatever type the local expects through an unchecked generic cast.
   */
  @NonNull
  public final com.dravelio.ring.common.component.GpsSignalView gpsSignalView;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final ImageView ivDisconnect1;

  @NonNull
  public final ImageView ivDisconnect3;

  @NonNull
  public final ImageView ivDisconnect4;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final View lineTrainingDefault;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final LinearLayout llSignal;

  @NonNull
  public final LinearLayout llTrainingDetail;

  @NonNull
  public final LinearLayout llTrainingSetting;

  @NonNull
  public final LinearLayout llTrainingState;

  @NonNull
  public final com.dravelio.ring.health.workout.gps.UnlockProgressView progressViewUnlock;

  @NonNull
  public final ProgressBar progressbarTrainingGoal;

  @NonNull
  public final RelativeLayout rlCountDownTimer;

  @NonNull
  public final RelativeLayout rlScreenUnlock;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvStartNow;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrainingCurrentValue;

  @NonNull
  public final TextView tvTrainingDetail1;

  @NonNull
  public final TextView tvTrainingDetail2;

  @NonNull
  public final TextView tvTrainingDetail3;

  @NonNull
  public final TextView tvTrainingDetailName1;

  @NonNull
  public final TextView tvTrainingDetailName2;

  @NonNull
  public final TextView tvTrainingDetailName3;

  @NonNull
  public final TextView tvTrainingGoalValue;

  @NonNull
  public final TextView tvTrainingHr;

  /**
   * Arguments are positional and many share a type, such as the 13 consecutive TextViews at the
   * end. Swapping two of them in the call from bind compiles and silently wires the wrong view to
   * a field.
   */
  private ActivityGpsWorkoutBinding(@NonNull LinearLayout rootView, @NonNull com.amap.api.maps.MapView aMapView, @NonNull com.google.android.gms.maps.MapView googleMapView, @NonNull Button btnGoalSetting, @NonNull Button btnScreenLock, @NonNull Button btnTrainingEnd, @NonNull TextView btnTrainingPause, @NonNull Button btnTrainingStart, @NonNull com.dravelio.ring.common.component.GpsSignalView gpsSignalView, @NonNull ImageView ivConnect, @NonNull ImageView ivDisconnect1, @NonNull ImageView ivDisconnect3, @NonNull ImageView ivDisconnect4, @NonNull ImageView ivLocation, @NonNull ImageView ivTitleBack, @NonNull View lineTrainingDefault, @NonNull LinearLayout llConnect, @NonNull LinearLayout llSignal, @NonNull LinearLayout llTrainingDetail, @NonNull LinearLayout llTrainingSetting, @NonNull LinearLayout llTrainingState, @NonNull com.dravelio.ring.health.workout.gps.UnlockProgressView progressViewUnlock, @NonNull ProgressBar progressbarTrainingGoal, @NonNull RelativeLayout rlCountDownTimer, @NonNull RelativeLayout rlScreenUnlock, @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvConnect, @NonNull TextView tvCountDown, @NonNull TextView tvStartNow, @NonNull TextView tvTitle, @NonNull TextView tvTrainingCurrentValue, @NonNull TextView tvTrainingDetail1, @NonNull TextView tvTrainingDetail2, @NonNull TextView tvTrainingDetail3, @NonNull TextView tvTrainingDetailName1, @NonNull TextView tvTrainingDetailName2, @NonNull TextView tvTrainingDetailName3, @NonNull TextView tvTrainingGoalValue, @NonNull TextView tvTrainingHr) {
    this.rootView = rootView;
    this.aMapView = aMapView;
    this.googleMapView = googleMapView;
    this.btnGoalSetting = btnGoalSetting;
    this.btnScreenLock = btnScreenLock;
    this.btnTrainingEnd = btnTrainingEnd;
    this.btnTrainingPause = btnTrainingPause;
    this.btnTrainingStart = btnTrainingStart;
    this.gpsSignalView = gpsSignalView;
    this.ivConnect = ivConnect;
    this.ivDisconnect1 = ivDisconnect1;
    this.ivDisconnect3 = ivDisconnect3;
    this.ivDisconnect4 = ivDisconnect4;
    this.ivLocation = ivLocation;
    this.ivTitleBack = ivTitleBack;
    this.lineTrainingDefault = lineTrainingDefault;
    this.llConnect = llConnect;
    this.llSignal = llSignal;
    this.llTrainingDetail = llTrainingDetail;
    this.llTrainingSetting = llTrainingSetting;
    this.llTrainingState = llTrainingState;
    this.progressViewUnlock = progressViewUnlock;
    this.progressbarTrainingGoal = progressbarTrainingGoal;
    this.rlCountDownTimer = rlCountDownTimer;
    this.rlScreenUnlock = rlScreenUnlock;
    this.rlTitleBar = rlTitleBar;
    this.tvConnect = tvConnect;
    this.tvCountDown = tvCountDown;
    this.tvStartNow = tvStartNow;
    this.tvTitle = tvTitle;
    this.tvTrainingCurrentValue = tvTrainingCurrentValue;
    this.tvTrainingDetail1 = tvTrainingDetail1;
    this.tvTrainingDetail2 = tvTrainingDetail2;
    this.tvTrainingDetail3 = tvTrainingDetail3;
    this.tvTrainingDetailName1 = tvTrainingDetailName1;
    this.tvTrainingDetailName2 = tvTrainingDetailName2;
    this.tvTrainingDetailName3 = tvTrainingDetailName3;
    this.tvTrainingGoalValue = tvTrainingGoalValue;
    this.tvTrainingHr = tvTrainingHr;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGpsWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpsWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true. Here parent only shapes
    // the root's layout parameters, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_gps_workout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the root has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityGpsWorkoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; each step assigns it before the lookup so that a
    // break leaves it on the failing id.
    int id;
    // Leaving this labelled block by break is the only path to the throw below; a complete pass
    // returns from inside it.
    missingId: {
      id = R.id.a_map_view;
      // Lookups run in this order, so when several views are missing the message names the first
      // one here. For example, a layout lacking both map views reports a_map_view.
      com.amap.api.maps.MapView aMapView = ViewBindings.findChildViewById(rootView, id);
      if (aMapView == null) {
        break missingId;
      }

      id = R.id.google_map_view;
      // findChildViewById searches the root's child subtrees in order and returns the first match,
      // so with duplicate ids the earlier subtree wins. The root's own id is never matched.
      com.google.android.gms.maps.MapView googleMapView = ViewBindings.findChildViewById(rootView, id);
      if (googleMapView == null) {
        break missingId;
      }

      id = R.id.btn_goal_setting;
      Button btnGoalSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnGoalSetting == null) {
        break missingId;
      }

      id = R.id.btn_screen_lock;
      Button btnScreenLock = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenLock == null) {
        break missingId;
      }

      id = R.id.btn_training_end;
      Button btnTrainingEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnTrainingEnd == null) {
        break missingId;
      }

      id = R.id.btn_training_pause;
      // The local's type decides the cast, so this step accepts any TextView subclass, Button
      // included.
      TextView btnTrainingPause = ViewBindings.findChildViewById(rootView, id);
      if (btnTrainingPause == null) {
        break missingId;
      }

      id = R.id.btn_training_start;
      Button btnTrainingStart = ViewBindings.findChildViewById(rootView, id);
      if (btnTrainingStart == null) {
        break missingId;
      }

      id = R.id.gps_signal_view;
      com.dravelio.ring.common.component.GpsSignalView gpsSignalView = ViewBindings.findChildViewById(rootView, id);
      if (gpsSignalView == null) {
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

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.line_training_default;
      // Typed as plain View, so any view with this id passes.
      View lineTrainingDefault = ViewBindings.findChildViewById(rootView, id);
      if (lineTrainingDefault == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      id = R.id.ll_signal;
      LinearLayout llSignal = ViewBindings.findChildViewById(rootView, id);
      if (llSignal == null) {
        break missingId;
      }

      id = R.id.ll_training_detail;
      LinearLayout llTrainingDetail = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingDetail == null) {
        break missingId;
      }

      id = R.id.ll_training_setting;
      LinearLayout llTrainingSetting = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingSetting == null) {
        break missingId;
      }

      id = R.id.ll_training_state;
      LinearLayout llTrainingState = ViewBindings.findChildViewById(rootView, id);
      if (llTrainingState == null) {
        break missingId;
      }

      id = R.id.progress_view_unlock;
      // A view with this id that is not an UnlockProgressView fails here with ClassCastException
      // rather than with the missing-view message.
      com.dravelio.ring.health.workout.gps.UnlockProgressView progressViewUnlock = ViewBindings.findChildViewById(rootView, id);
      if (progressViewUnlock == null) {
        break missingId;
      }

      id = R.id.progressbar_training_goal;
      ProgressBar progressbarTrainingGoal = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTrainingGoal == null) {
        break missingId;
      }

      id = R.id.rl_count_down_timer;
      RelativeLayout rlCountDownTimer = ViewBindings.findChildViewById(rootView, id);
      if (rlCountDownTimer == null) {
        break missingId;
      }

      id = R.id.rl_screen_unlock;
      RelativeLayout rlScreenUnlock = ViewBindings.findChildViewById(rootView, id);
      if (rlScreenUnlock == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_start_now;
      TextView tvStartNow = ViewBindings.findChildViewById(rootView, id);
      if (tvStartNow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_training_current_value;
      TextView tvTrainingCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingCurrentValue == null) {
        break missingId;
      }

      id = R.id.tv_training_detail1;
      TextView tvTrainingDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingDetail1 == null) {
        break missingId;
      }

      id = R.id.tv_training_detail2;
      TextView tvTrainingDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingDetail2 == null) {
        break missingId;
      }

      id = R.id.tv_training_detail3;
      TextView tvTrainingDetail3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingDetail3 == null) {
        break missingId;
      }

      id = R.id.tv_training_detail_name1;
      TextView tvTrainingDetailName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingDetailName1 == null) {
        break missingId;
      }

      id = R.id.tv_training_detail_name2;
      TextView tvTrainingDetailName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingDetailName2 == null) {
        break missingId;
      }

      id = R.id.tv_training_detail_name3;
      TextView tvTrainingDetailName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingDetailName3 == null) {
        break missingId;
      }

      id = R.id.tv_training_goal_value;
      TextView tvTrainingGoalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingGoalValue == null) {
        break missingId;
      }

      id = R.id.tv_training_hr;
      TextView tvTrainingHr = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingHr == null) {
        break missingId;
      }

      // Reached only when all 38 lookups found a view; the root is cast to LinearLayout, which
      // throws ClassCastException for any other root type.
      return new ActivityGpsWorkoutBinding((LinearLayout) rootView, aMapView, googleMapView, btnGoalSetting, btnScreenLock, btnTrainingEnd, btnTrainingPause, btnTrainingStart, gpsSignalView, ivConnect, ivDisconnect1, ivDisconnect3, ivDisconnect4, ivLocation, ivTitleBack, lineTrainingDefault, llConnect, llSignal, llTrainingDetail, llTrainingSetting, llTrainingState, progressViewUnlock, progressbarTrainingGoal, rlCountDownTimer, rlScreenUnlock, rlTitleBar, tvConnect, tvCountDown, tvStartNow, tvTitle, tvTrainingCurrentValue, tvTrainingDetail1, tvTrainingDetail2, tvTrainingDetail3, tvTrainingDetailName1, tvTrainingDetailName2, tvTrainingDetailName3, tvTrainingGoalValue, tvTrainingHr);
    }
    // Reached only after a break, so id is the first missing view's id, and getResourceName turns
    // it into a readable package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so callers
    // that catch it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
