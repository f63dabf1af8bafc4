/*
 * Runs a live workout session on the phone while the paired ring records it. A countdown starts
 * the session, a one-second timer advances the elapsed time, and the daily step, calorie, distance
 * and heart-rate updates from the shared event view model become per-session values by subtracting
 * baselines. The session state field (0 ended or not started, 1 running, 2 paused) gates the
 * ticks, the observers and the saves, and start, pause, resume and end commands are sent to the
 * ring. Progress is written to a workout record found by the session start time: every five
 * seconds while running, and on each pause, resume and stop. Ending either deletes that record and
 * returns to the main screen, or keeps it and opens the details screen. Layout setup first decides
 * which text view each displayed value is written to, based on the goal type and the workout's
 * data type.
 */
package com.dravelio.ring.health.workout.popular;

import app.dialogs.HighHeartRateDialog;
import app.dialogs.ThemedMaterialDialog;
import app.db.proxy.ActivityRepository;
import app.db.proxy.HeartRateAlertDao;
import app.db.proxy.WorkOutRecordsDaoProxy;
import app.notification.NotificationHelper;
import app.prefs.BandSettings;
import app.prefs.DeviceStatus;
import app.prefs.MeasurementSystemSettings;
import app.prefs.ScreenState;
import app.text.HealthMetrics;
import app.text.JsonUtils;
import app.text.SafeClickListener;
import app.text.TrackFileUtils;
import app.text.Vibrations;
import app.tracking.ActivityTracker;
import app.util.DecimalUtils;
import app.util.EdgeToEdgeUtils;
import app.util.UnitConverter;
import statusbar.StatusBarHelper;
import logging.AppLogger;
import workout.TrainingUtils;
import workout.TrainingMatcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.caltenex.ble.conn.type.CRPTrainingState;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.HeartRateAlertEntity;
import com.dravelio.ring.common.db.entity.HeartRateEntity;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.common.event.ActivityRefreshDispatcher;
import com.dravelio.ring.databinding.ActivityPopularWorkoutBinding;
import com.dravelio.ring.health.workout.WorkOutDataType;
import com.dravelio.ring.health.workout.WorkOutTrainingType;
import com.dravelio.ring.health.workout.gps.GPSTrainingService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class PopularWorkoutActivity extends BaseVbActivity<ActivityPopularWorkoutBinding>
    implements View.OnClickListener {

  /**
   * Registered with observeForever in observeTrainingData, so they are not tied to the activity
   * lifecycle; onDestroy and each re-registration remove them by reference.
   */
  private Observer<HeartRateEntity> heartRateObserver;
  private Observer<ActivityEntity> stepsObserver;

  /**
   * Role slots: each field names a value (main distance, time, pace, calories, steps, heart rate)
   * and holds whichever view the layout configuration routed it to. A null slot means that value
   * is not shown, and the render methods skip it.
   */
  TextView mainValue;
  TextView distanceUnit;
  TextView countTime;
  TextView countTimeLabel;
  TextView workoutDataTwoValue;
  TextView workoutDataTwoUnit;
  TextView workoutDataOneValue;
  TextView workoutDataOneUnit;
  TextView workoutDataThreeValue;
  TextView workoutDataThreeUnit;
  TextView workoutDataFourValue;
  TextView workoutDataFourUnit;

  /**
   * Hold-to-unlock progress from 0 to 100, raised one step per 10 ms tick while the unlock view is
   * pressed.
   */
  private int unlockProgress = 0;
  /**
   * Start time of the session; records are looked up by this time, so it must be set before any
   * save, delete or details lookup.
   */
  private Date sessionStartDate;
  /**
   * Time of the last Bluetooth disconnect, or null while connected; used as the record's save time
   * when saving offline.
   */
  private Date lastSaveDate;
  private Disposable tickDisposable;
  private boolean heartRateAlertShown;
  private int connectedMode;
  int countdownStart = 3;
  Disposable countdownDisposable;
  /**
   * 0 means not started or ended, 1 running, 2 paused; starts from the intent extra and is
   * overwritten by a restored record.
   */
  private int trainingState = 0;

  private boolean displayActive = true;
  private MaterialDialog confirmDialog = null;
  private HighHeartRateDialog heartRateAlertDialog = null;
  private float trainingDistance = 0;
  /**
   * Baselines are the day's totals at session start, shifted during pauses; session value = daily
   * total - baseline.
   */
  private float distanceBaseline = 0;
  private int stepsBaseline = 0;
  private int trainingSteps = 0;
  private float caloriesBaseline = 0;
  private float trainingCalories = 0;
  /**
   * Set when baselines were just taken as a fresh snapshot, so the first running update may lower
   * them to the incoming totals.
   */
  private boolean baselineReset = false;
  private CRPGoalsType goalType = CRPGoalsType.NOT_GOALS;
  private float goalValue;
  /**
   * Heart-rate samples taken every 10 seconds of training, stored in the record as a JSON list.
   */
  private final List heartRateList = new ArrayList();
  /**
   * finishStarted, stopRequested and exiting each guard an ending path, so a second end request
   * (button, dialog or band event) is ignored.
   */
  private boolean finishStarted;
  private boolean stopRequested;
  private boolean exiting;
  /**
   * True from beginTraining until the band reports TRAINING, so an IDLE state still left over from
   * before the start is not taken as an end.
   */
  private boolean awaitingTraining;
  private final boolean imperialUnits = MeasurementSystemSettings.isImperial();
  private int trainingSeconds = 0;
  private int currentHeartRate = 0;
  private Timer trainingTimer;
  private boolean unlocking = false;
  private boolean sessionObserversRegistered = false;

  /**
   * Wall-clock time of the last throttled save; 0 lets the first throttled save run at once.
   */
  private long lastSaveTime = 0;
  SafeClickListener clickListener =
      new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
          // Every button click goes through dispatchClick instead of the empty onClick below.
          PopularWorkoutActivity.this.dispatchClick(v);
        }
      };

  /**
   * Feeds today's stored activity record into the step observer so the counters catch up on any
   * change that happened while the screen was in the background; it does nothing before a session
   * starts or before observers exist.
   */
  private void refreshSteps() {
    if (this.trainingState != 0
        && this.stepsObserver != null) {
      ActivityEntity data =
          ActivityRepository.getInstance().getRecordByDay(new Date());
      if (data != null) {
        this.stepsObserver.onChanged(data);
      }
    }
  }

  /**
   * Recomputes the baselines from today's activity totals. With clearTraining the current totals
   * become the baseline, so the session counts from zero. Otherwise the baseline is the total
   * minus what the session already has, clamped at zero. Example: 5400 steps today and 230 session
   * steps give a baseline of 5170.
   */
  private void updateSessionStats(boolean clearTraining) {
    ActivityEntity data =
        ActivityRepository.getInstance().getRecordByDay(new Date());
    int totalSteps = 0;
    float totalCalories = 0f;
    float totalDistance = 0f;
    if (data != null) {
      totalSteps = data.getSteps();
      totalCalories = data.getCalories();
      totalDistance = data.getDistance();
    }
    if (clearTraining) {
      this.stepsBaseline = totalSteps;
      this.caloriesBaseline = totalCalories;
      this.distanceBaseline = totalDistance;
      this.baselineReset = true;
    } else {
      this.stepsBaseline = Math.max(0, totalSteps - this.trainingSteps);
      this.caloriesBaseline = Math.max(0.0f, totalCalories - this.trainingCalories);
      this.distanceBaseline = Math.max(0.0f, totalDistance - this.trainingDistance);
      this.baselineReset = false;
    }
  }

  /**
   * Deletes the record stored for this session's start time, if there is one; used when a session
   * is thrown away.
   */
  private void deleteCurrentRecord() {
    if (this.sessionStartDate != null) {
      WorkOutRecordsDaoProxy dao = new WorkOutRecordsDaoProxy();
      WorkOutRecordsEntity record = dao.getWorkOutNearTime(this.sessionStartDate.getTime());
      if (record != null) {
        dao.delete(record);
      }
    }
  }

  /**
   * Throws the session away: it tells the ring to end, deletes the stored record, stops GPS and
   * returns to the main screen. The guards make it run at most once and never after the details
   * path has begun.
   */
  private void exitToMain() {
    if (this.exiting || this.finishStarted || this.isFinishing() || this.isDestroyed()) {
      return;
    }
    this.exiting = true;
    // Set before stopTraining so a band END/IDLE event caused by this stop is ignored by
    // onTrainingStateChanged.
    this.stopRequested = true;
    this.stopTraining();
    this.deleteCurrentRecord();
    GPSTrainingService.stop(this);
    this.startActivity(MainActivity.getCallingIntent(this));
    NotificationHelper.cancelNotification9(this);
    NotificationHelper.buildStepsNotification(this);
    this.finish();
  }

  /**
   * Reloads counters, heart-rate samples and start time from a stored record. The baselines are
   * then rebuilt from today's totals minus those counters, so later daily updates keep adding on
   * top of the restored values.
   */
  private void restoreFromRecord(WorkOutRecordsEntity record) {
    this.trainingSeconds = record.getTrainingSeconds();
    this.trainingSteps = record.getStep();
    this.trainingDistance = record.getDistance();
    this.trainingCalories = record.getCalories();
    String hrString = record.getHrList();
    this.heartRateList.clear();
    this.heartRateList.addAll(
        JsonUtils.fromJsonList(hrString, Integer[].class));
    boolean trainingMode = false;
    // False keeps the restored session values, so baselines become total minus session value
    // instead of a fresh snapshot.
    this.updateSessionStats(trainingMode);
    StatusBarHelper.resetStatusBar(this);
    binding.clCountDownTimer.setVisibility(View.GONE);
    this.sessionStartDate = record.getStartDate();
    // Re-registers the data observers; a repeat call replaces the earlier observers instead of
    // adding more.
    this.observeTrainingData();
    // Running shows either the lock/pause buttons or, if an unlock hold was in progress, the
    // unlock progress; paused shows finish/continue.
    if (this.trainingState == 1) {
      if (this.unlocking) {
        binding.cpvUnlock.setVisibility(View.VISIBLE);
        binding.layoutLockPause.setVisibility(View.GONE);
        binding.layoutFinishContinue.setVisibility(View.GONE);
      } else {
        binding.cpvUnlock.setVisibility(View.GONE);
        binding.layoutLockPause.setVisibility(View.VISIBLE);
        binding.layoutFinishContinue.setVisibility(View.GONE);
      }
    } else {
      binding.layoutLockPause.setVisibility(View.GONE);
      binding.layoutFinishContinue.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Makes sure a start time exists before saving or pausing. If it is missing, the latest pending
   * record with a non-zero state and a start date supplies it, and its elapsed seconds are used
   * only when the local counter is still zero. It returns false when no such record exists.
   */
  private boolean ensureSessionStarted() {
    if (this.sessionStartDate != null) {
      return true;
    }
    WorkOutRecordsEntity record = new WorkOutRecordsDaoProxy().getLatestPending();
    if (record == null || record.getTrainingState() == null
        || record.getTrainingState() == 0
        || record.getStartDate() == null) {
      return false;
    }
    this.sessionStartDate = record.getStartDate();
    if (this.trainingSeconds <= 0 && record.getTrainingSeconds() != null) {
      this.trainingSeconds = record.getTrainingSeconds();
    }
    AppLogger.info("PopularWorkoutActivity ensureSessionStartDate restored from db id="
        + record.getId() + " seconds=" + this.trainingSeconds);
    return true;
  }

  /**
   * Marks a leftover record from an earlier session as finished (state 0) so it no longer counts
   * as pending; records already at 0 are left alone.
   */
  private void finishStaleRecord(WorkOutRecordsDaoProxy dao, WorkOutRecordsEntity record) {
    if (record == null
        || record.getTrainingState() == 0) {
      return;
    }
    AppLogger.info("PopularWorkoutActivity finish stale workout before new session"
        + " id=" + record.getId()
        + " state=" + record.getTrainingState()
        + " type=" + record.getTrainingType()
        + " seconds=" + record.getTrainingSeconds());
    record.setTrainingState(0);
    dao.updateWorkOut(record);
  }

  /**
   * Inserts or updates the record for this session's start time. Connected saves get save time 0,
   * and offline saves get the disconnect time. A stored record already at state 0 is never
   * overwritten, so a late background save cannot reopen a finished workout.
   */
  private void saveRecordToDatabase() {
    if (!ensureSessionStarted()) {
      AppLogger.error("PopularWorkoutActivity saveRecordsToDataBase skip: startDate null");
      return;
    }
    WorkOutRecordsEntity entity = buildRecord();
    String mac = BandSettings.getMacAddress();
    entity.setAddress(mac);
    WorkOutRecordsDaoProxy dao = new WorkOutRecordsDaoProxy();
    WorkOutRecordsEntity oldRecord = dao.getWorkOutNearTime(this.sessionStartDate.getTime());
    // When disconnected and no disconnect time was seen, the save time stays at the entity's
    // default.
    if (connectedMode == BluetoothProfile.STATE_CONNECTED) {
      entity.setSaveTime(0L);
    } else if (this.lastSaveDate != null) {
      entity.setSaveTime(this.lastSaveDate.getTime());
    }
    if (oldRecord == null) {
      dao.saveWorkOut(entity);
      return;
    }
    if (oldRecord.getTrainingState() == 0) {
      return;
    }
    // Updating the existing row keeps its identity, which openDetailsAndFinish later reads by
    // start time.
    oldRecord.copy(entity);
    dao.updateWorkOut(oldRecord);
  }

  /**
   * The extra keys here must match the ones read in initBinding and getTrainingType.
   */
  public static Intent newIntent(
      Context caller,
      CRPGoalsType type,
      float goalValue,
      int trainingType,
      int trainingState) {
    Intent intent = new Intent(caller, PopularWorkoutActivity.class);
    intent.putExtra("training_goal_type", type);
    intent.putExtra("training_goal_value", goalValue);
    intent.putExtra("training_type", trainingType);
    intent.putExtra("training_state", trainingState);
    return intent;
  }
  /**
   * Limits periodic saves to one per 5000 ms: a tick at t = 12000 saves, ticks up to 16999 skip,
   * and t = 17000 saves again. The save runs on the io scheduler and its result is ignored.
   */
  private void saveRecordThrottled() {
    long now = System.currentTimeMillis();
    if (now - lastSaveTime < 5000) {
      return;
    }
    lastSaveTime = now;
    Observable.fromCallable(
            () -> {
              saveRecordToDatabase();
              return true;
            })
        .subscribeOn(Schedulers.io())
        .subscribe();
  }

  /**
   * Goal info sent with each ring command. The goal value is truncated to int and converted by
   * TrainingUtils.toStoredGoal for the goal type; the null branch sends the raw value with no
   * goal.
   */
  private CRPTrainingGoalsInfo buildGoalsInfo() {
    if (this.goalType != null) {
      return new CRPTrainingGoalsInfo(
          this.goalType,
          TrainingUtils.toStoredGoal(this.goalType, (int) goalValue));
    }
    return new CRPTrainingGoalsInfo(
        CRPGoalsType.NOT_GOALS, (int) goalValue);
  }

  /**
   * Countdown digit effect: fade from transparent to opaque while scaling from 0.5x to 1.5x about
   * the view's centre (pivot type 1 is relative to self), both over 1000 ms to match the
   * one-second countdown period.
   */
  private void animateTextIn(TextView view) {
    view.setVisibility(View.VISIBLE);
    AnimationSet animationSet = new AnimationSet(false);
    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    fadeIn.setDuration(1000);
    animationSet.addAnimation(fadeIn);
    ScaleAnimation scaleAnim =
        new ScaleAnimation(
            0.5f,
            1.5f,
            0.5f,
            1.5f,
            1,
            0.5f,
            1,
            0.5f);
    scaleAnim.setDuration(1000);
    animationSet.addAnimation(scaleAnim);
    view.startAnimation(animationSet);
  }

  /**
   * Snapshot of the current session for saving; distance is truncated to whole meters and the goal
   * fields use the same conversion as buildGoalsInfo.
   */
  private WorkOutRecordsEntity buildRecord() {
    WorkOutRecordsEntity entity = new WorkOutRecordsEntity();
    entity.setStartDate(sessionStartDate);
    entity.setEndDate(new Date());
    entity.setDistance((int) trainingDistance);
    entity.setCalories(trainingCalories);
    entity.setStep(trainingSteps);
    entity.setTrainingType(getTrainingType());
    entity.setTrainingSeconds(trainingSeconds);
    // The current state is stored with the record, so a record saved after stopTraining carries
    // state 0 and counts as finished.
    entity.setTrainingState(trainingState);
    entity.setHrList(JsonUtils.toJsonString(heartRateList));
    entity.setGoalValue(
        TrainingUtils.toStoredGoal(this.goalType, (int) goalValue));
    if (this.goalType != null) {
      entity.setGoalType((int) this.goalType.getValue());
    }
    entity.setRawTime(TrainingUtils.toUtcAdjustedMillis(this.sessionStartDate));
    return entity;
  }

  /**
   * Returns -1 when the launching intent has no training type.
   */
  private int getTrainingType() {
    return getIntent().getIntExtra("training_type", -1);
  }

  /**
   * One step of the unlock hold. At 100 steps (about one second of 10 ms ticks) the lock/pause
   * buttons come back and progress resets to zero; otherwise the next tick is scheduled, forming a
   * chain that cancelUnlockHold breaks.
   */
  private void advanceUnlockProgress() {
    unlockProgress++;
    binding.cpvUnlock.setProgress(unlockProgress);
    if (unlockProgress >= 100) {
      unlocking = false;
      binding.cpvUnlock.setVisibility(View.GONE);
      binding.layoutLockPause.setVisibility(View.VISIBLE);
      unlockProgress =
          0;
      binding.cpvUnlock.setProgress(
          0);
    } else {
      scheduleUnlockTick();
    }
  }

  private void dispatchClick(View view) {
    switch (view.getId()) {
      // Tapping lock swaps the lock/pause buttons for the unlock progress view; they return only
      // after a full hold in advanceUnlockProgress.
      case R.id.cpv_lock:
        binding.cpvUnlock.setVisibility(View.VISIBLE);
        binding.layoutLockPause.setVisibility(
            View.GONE);
        unlocking = true;
        return;
      case R.id.tv_continue:
        binding.layoutLockPause.setVisibility(
            View.VISIBLE);
        binding.layoutFinishContinue.setVisibility(
            View.GONE);
        onContinueClicked();
        return;
      case R.id.tv_finish:
        onFinishClicked();
        return;
      case R.id.tv_pause:
        onPauseClicked();
        return;
      case R.id.tv_start_now:
        startNow();
        return;
      default:
        return;
    }
  }

  /**
   * Shown when finishing while the ring is disconnected; its only button saves the session as
   * finished and opens details without sending an end command to the ring.
   */
  private void showBleDisconnectedDialog(
      int contentRes) {
    ThemedMaterialDialog dialog =
        new ThemedMaterialDialog(this);
    dialog.content(contentRes);
    dialog.positiveText(R.string.dialog_ok);
    dialog.onPositive(this::onBleDisconnectConfirmed);
    dialog.cancelable(false);
    dialog.show();
  }

  private void startUnlockHold() {
    scheduleUnlockTick();
  }

  /**
   * Restores the connected icon and text and hides every per-value disconnect marker.
   */
  private void updateConnectedView() {
    binding.ivConnect
        .setImageResource(R.drawable.ic_device_connected);
    binding.tvConnect
        .setText(R.string.ble_connected);
    binding.tvConnect
        .setTextColor(
            ContextCompat.getColor(this, R.color.main_main));
    binding.ivDisconnectGoal
        .setVisibility(View.GONE);
    binding.ivDisconnectTime
        .setVisibility(View.GONE);
    binding.ivDisconnect1
        .setVisibility(View.GONE);
    binding.ivDisconnect2
        .setVisibility(View.GONE);
    binding.ivDisconnect3
        .setVisibility(View.GONE);
    binding.ivDisconnect4
        .setVisibility(View.GONE);
  }

  /**
   * Releasing before the progress reaches 100 cancels the hold and resets progress to zero.
   */
  private void onUnlockTouchUp() {
    if (unlockProgress < 100) {
      cancelUnlockHold();
    }
  }

  /**
   * Maps countdown ticks 0..4 to displayed values 3, 2, 1 and "go" (val 0). Tick 4 gives -1, which
   * starts the session instead of showing anything.
   */
  private void showCountdownStep(TextView tvCountDownCount, int count) {
    int val = countdownStart - count;
    if (val < 0) {
      startNow();
      return;
    }
    String text = String.valueOf(val);
    tvCountDownCount.setText(
        val == 0 ? getString(R.string.go) : text);
    animateTextIn(tvCountDownCount);
  }

  /**
   * Decides whether a band-ended session is worth keeping: it needs more than 60 seconds, calories
   * that round above zero, and, for workout types with step data, at least one step. Example: 61
   * seconds, 0.4 kcal rounds to 0, so the session is discarded.
   */
  private boolean isTrainingSubstantial() {
    if (trainingSeconds <= 60) {
      return false;
    }
    if (Math.round(trainingCalories) <= 0) {
      return false;
    }
    return !WorkOutTrainingType.hasStepData(
            getTrainingType())
        || trainingSteps > 0;
  }

  /**
   * Confirm-to-discard dialog: End leads to exitToMain, which deletes the record; Cancel only
   * closes the dialog.
   */
  private void showEndConfirmDialog(
      int contentRes) {
    ThemedMaterialDialog dialog =
        new ThemedMaterialDialog(this);
    dialog.content(contentRes);
    dialog.positiveText(R.string.dialog_end);
    dialog.negativeText(R.string.dialog_cancel);
    dialog.onPositive(this::onEndConfirmed);
    dialog.onNegative((md, which) -> md.dismiss());
    dialog.cancelable(false);
    dialog.show();
  }

  /**
   * Default slots when there is no goal: the progress bar is hidden and the goal text view holds
   * the distance unit, matching renderGoalText's unit-only text.
   */
  private void bindNoGoalViews() {
    binding.progressbarTrainingGoal.setVisibility(
        View.GONE);
    this.mainValue = binding.tvMainValue;
    this.distanceUnit = binding.tvGoalValue;
    this.countTime = binding.tvCountTime;
    this.countTimeLabel = null;
    this.workoutDataOneValue = binding.tvWorkoutDataOneValue;
    this.workoutDataOneUnit = binding.tvWorkoutDataOneUnit;
    this.workoutDataTwoValue = binding.tvWorkoutDataTwoValue;
    this.workoutDataTwoUnit = binding.tvWorkoutDataTwoUnit;
    this.workoutDataThreeValue = binding.tvWorkoutDataThreeValue;
    this.workoutDataThreeUnit = binding.tvWorkoutDataThreeUnit;
    this.workoutDataFourValue = binding.tvWorkoutDataFourValue;
    this.workoutDataFourUnit = binding.tvWorkoutDataFourUnit;
  }

  /**
   * Final confirmation before keeping a valid session; End goes through renderStop, which saves
   * and opens details.
   */
  private void showEndTrainingDialog() {
    ThemedMaterialDialog dialog =
        new ThemedMaterialDialog(this);
    dialog.title(R.string.training_end_dialog_title);
    dialog.content(
        R.string.training_end_dialog_content);
    dialog.positiveText(R.string.dialog_end);
    dialog.negativeText(R.string.dialog_cancel);
    dialog.onPositive(this::onEndTrainingConfirmed);
    dialog.onNegative((md, which) -> md.dismiss());
    dialog.cancelable(false);
    dialog.show();
  }

  /**
   * Default slots with a goal: the progress bar is shown and there is no distance unit label until
   * configureGoalLayout assigns one.
   */
  private void bindGoalViews() {
    binding.progressbarTrainingGoal.setVisibility(
        View.VISIBLE);
    this.mainValue = binding.tvMainValue;
    this.distanceUnit = null;
    this.countTime = binding.tvCountTime;
    this.countTimeLabel = null;
    this.workoutDataOneValue = binding.tvWorkoutDataOneValue;
    this.workoutDataOneUnit = binding.tvWorkoutDataOneUnit;
    this.workoutDataTwoValue = binding.tvWorkoutDataTwoValue;
    this.workoutDataTwoUnit = binding.tvWorkoutDataTwoUnit;
    this.workoutDataThreeValue = binding.tvWorkoutDataThreeValue;
    this.workoutDataThreeUnit = binding.tvWorkoutDataThreeUnit;
    this.workoutDataFourValue = binding.tvWorkoutDataFourValue;
    this.workoutDataFourUnit = binding.tvWorkoutDataFourUnit;
  }

  /**
   * Marks the values the phone cannot update while the ring is disconnected. The time marker shows
   * only for workouts with every data type, and the pace and heart-rate views are blanked
   * directly, whatever slot they currently fill.
   */
  private void updateDisconnectedView() {
    binding.ivConnect
        .setImageResource(R.drawable.ic_device_disconnect);
    binding.tvConnect
        .setText(R.string.ble_disconnected);
    binding.tvConnect
        .setTextColor(
            ContextCompat.getColor(this, R.color.assist_assist_2_a9));
    if (WorkOutTrainingType.getWorkOutDataType(getTrainingType()) == WorkOutDataType.ALL) {
      binding.ivDisconnectTime
          .setVisibility(View.VISIBLE);
    }
    binding.ivDisconnectGoal
        .setVisibility(View.VISIBLE);
    binding.ivDisconnect1
        .setVisibility(View.VISIBLE);
    binding.ivDisconnect2
        .setVisibility(View.VISIBLE);
    binding.ivDisconnect3
        .setVisibility(View.VISIBLE);
    binding.ivDisconnect4
        .setVisibility(View.VISIBLE);
    binding.tvWorkoutDataTwoValue
        .setText(R.string.data_blank);
    binding.tvWorkoutDataFourValue
        .setText(R.string.data_blank);
  }

  /**
   * Subscribes to daily activity and heart-rate updates, replacing any earlier subscriptions so
   * each update is handled once. The lifecycle-bound connection and record observers are added
   * only on the first call, guarded by sessionObserversRegistered.
   */
  private void observeTrainingData() {
    if (this.stepsObserver != null) {
      RingApplication.eventViewModel.activityData.removeObserver(
          this.stepsObserver);
    }
    if (this.heartRateObserver != null) {
      RingApplication.eventViewModel.heartRateData.removeObserver(
          this.heartRateObserver);
    }
    this.heartRateObserver =
        entity -> onHeartRateChanged(entity);
    this.stepsObserver =
        entity -> onStepsChanged(entity);
    RingApplication.eventViewModel.activityData.observeForever(
        this.stepsObserver);
    RingApplication.eventViewModel.heartRateData.observeForever(
        this.heartRateObserver);
    if (this.sessionObserversRegistered) {
      return;
    }
    this.sessionObserversRegistered = true;
    RingApplication.eventViewModel.connectionState.observe(
        this, state -> onBleStateChanged(state));
    RingApplication.eventViewModel.workoutRecord.observe(
        this, record -> onRecordChanged(record));
  }

  /**
   * The dialog is created on the first alert with that activity and rate and reused afterwards;
   * showing it sets heartRateAlertShown, which blocks later alerts in checkHeartRateAlert.
   */
  private void showHeartRateAlertDialog(
      Activity activity, int rate) {
    if (heartRateAlertDialog == null) {
      heartRateAlertDialog =
          new HighHeartRateDialog(activity, rate);
    }
    if (!heartRateAlertDialog.isShowing()) {
      heartRateAlertDialog.show();
      heartRateAlertShown = true;
    }
  }

  /**
   * The unlock view uses a raw touch listener instead of a click, because it must react separately
   * to press and release.
   */
  private void bindClickListeners() {
    binding.cpvLock.setOnClickListener(
        clickListener);
    binding.tvPause.setOnClickListener(
        clickListener);
    binding.tvFinish.setOnClickListener(
        clickListener);
    binding.tvContinue.setOnClickListener(
        clickListener);
    binding.tvStartNow.setOnClickListener(
        clickListener);
    binding.cpvUnlock.setOnTouchListener(
        (v, event) -> onUnlockTouch(v, event));
  }

  /**
   * Alerts when the heart rate reaches the threshold. The threshold defaults to
   * HealthMetrics.maxHeartRate(), a stored alert setting replaces it, and a disabled stored
   * setting suppresses alerts altogether. With an activity in the foreground a dialog is shown
   * once per screen; otherwise a notification is posted on each qualifying reading. The threshold,
   * not the measured rate, is passed on.
   */
  private void checkHeartRateAlert(int rate) {
    if (heartRateAlertShown) {
      return;
    }
    int threshold = HealthMetrics.maxHeartRate();
    HeartRateAlertDao dao =
        new HeartRateAlertDao();
    HeartRateAlertEntity entity = dao.getAlert();
    if (entity != null) {
      if (!entity.getEnable()) {
        return;
      }
      threshold = entity.getHr();
    }
    if (rate < threshold) {
      heartRateAlertShown = false;
      return;
    }
    AppLogger.debug(
        "PopularWorkoutActivity showHeartRateAlertReminder screenState: "
            + ScreenState.getScreenState());
    AppLogger.debug(
        "PopularWorkoutActivity showHeartRateAlertReminder ActivityLifecycleCallback: "
            + ActivityTracker.getInstance().getStartedCount());
    // A started count above zero means some activity is visible, so a dialog can be attached to
    // the top one.
    if (ActivityTracker.getInstance().getStartedCount() > 0) {
      showHeartRateAlertDialog(
          ActivityTracker.getInstance()
              .getTopActivity(),
          threshold);
    } else {
      NotificationHelper.notifyHighHeartRate(
          RingApplication.getAppContext(), threshold);
    }
  }

  /**
   * Sets up the layout for the goal and data type, then reconciles with the latest pending record:
   * depending on the FlagChecks comparison of the intent state with the record state, the record
   * is either closed as stale or restored and the timer restarted. The initial values are rendered
   * last, with whatever counters are then in place.
   */
  private void restoreTrainingState() {
    WorkOutDataType dataType =
        WorkOutTrainingType.getWorkOutDataType(
            getTrainingType());
    if (this.goalType == CRPGoalsType.NOT_GOALS) {
      configureLayoutNoGoal(dataType);
    } else {
      configureLayoutWithGoal(dataType);
    }
    WorkOutRecordsDaoProxy dao = new WorkOutRecordsDaoProxy();
    WorkOutRecordsEntity record = dao.getLatestPending();
    if (record != null
        && FlagChecks.isFirstUnsetSecondSet(
            trainingState,
            record.getTrainingState())) {
      finishStaleRecord(dao, record);
    } else if (record != null
        && FlagChecks.bothSet(
            trainingState,
            record.getTrainingState())) {
      trainingState = record.getTrainingState();
      restoreFromRecord(record);
      startTimer();
    }
    refreshPace();
    renderTime(trainingSeconds);
    renderSteps(trainingSteps);
    renderDistance((int) trainingDistance);
    renderCalories(trainingCalories);
  }

  /**
   * Takes meters: metric divides by 1000 (2350 m shows 2.35), imperial converts to miles.
   */
  private void renderDistance(int meter) {
    double data = meter;
    if (imperialUnits) {
      data = UnitConverter.metersToMiles(meter);
    } else {
      data = data / 1000;
    }
    renderDistanceValue(data);
  }

  /**
   * For workouts with no pace or distance: the pace column is removed, the small time view is
   * hidden (4 is View.INVISIBLE), and time moves into the large main view, leaving no slot for
   * distance.
   */
  private void configureNoDistanceLayout() {
    configureNoPaceLayout();
    binding.tvCountTime.setVisibility(View.INVISIBLE);
    binding.ivDisconnectTime.setVisibility(
        4);
    binding.tvGoalValue.setVisibility(View.GONE);
    this.mainValue = null;
    this.distanceUnit = null;
    this.countTime = binding.tvMainValue;
    this.countTimeLabel = null;
  }

  /**
   * Runs once per second on the main thread while not paused. It creates a start time if none
   * exists, advances and shows the time, refreshes pace, and attempts a throttled save.
   */
  private void tickTrainingTime() {
    if (this.sessionStartDate == null) {
      this.sessionStartDate = new Date();
    }
    ++this.trainingSeconds;
    this.renderTime(this.trainingSeconds);
    this.refreshPace();
    this.saveRecordThrottled();
    // Sample the heart rate every 10 seconds.
    if (this.trainingSeconds % 10 == 0 && this.currentHeartRate != 0) {
      this.heartRateList.add(this.currentHeartRate);
    }
    // Stop automatically after three hours.
    if (this.trainingSeconds >= 10800) {
      this.renderStop();
    }
  }

  /**
   * Hides the pace cell and spreads the remaining statistics over four columns.
   */
  private void configureNoPaceLayout() {
    binding.glStatisticsData.setColumnCount(4);
    binding.layoutWorkoutDataTwo.setVisibility(View.GONE);
  }

  /**
   * Like the no-distance layout, but the steps cell is also hidden.
   */
  private void configureNoStepsLayout() {
    configureNoDistanceLayout();
    binding.layoutWorkoutDataThree.setVisibility(View.GONE);
  }

  /**
   * Puts the goal's value in the large main view and moves distance into a small cell. TIME swaps
   * time and distance, PACE swaps pace and distance and marks 50 on the secondary progress (the
   * point where pace equals the goal in renderPace), and CALORIES swaps calories and distance.
   */
  private void configureGoalLayout(CRPGoalsType type) {
    binding.glStatisticsData.setColumnCount(2);
    switch (type) {
      case TIME:
        this.mainValue = binding.tvCountTime;
        binding.tvDistanceUnit.setVisibility(
            View.VISIBLE);
        this.distanceUnit = binding.tvDistanceUnit;
        this.countTime = binding.tvMainValue;
        break;
      case PACE:
        this.mainValue = binding.tvWorkoutDataTwoValue;
        this.distanceUnit = binding.tvWorkoutDataTwoUnit;
        this.workoutDataTwoUnit = null;
        this.workoutDataTwoValue = binding.tvMainValue;
        binding.progressbarTrainingGoal.setSecondaryProgress(50);
        break;
      case CALORIES:
        this.mainValue = binding.tvWorkoutDataOneValue;
        this.distanceUnit = binding.tvWorkoutDataOneUnit;
        this.workoutDataOneValue = binding.tvMainValue;
        this.workoutDataOneUnit = null;
        break;
      default:
        break;
    }
  }

  /**
   * Starts a fresh session once the countdown ends: it resets counters and notifies the ring via
   * beginTraining, then sets running state, starts the one-second timer and starts the GPS
   * service.
   */
  private void startTrainingSession() {
    NotificationHelper.cancelNotification1(this);
    StatusBarHelper.resetStatusBar(this);
    binding.clCountDownTimer.setVisibility(
        View.GONE);
    Vibrations.getInstance().vibrateLong(this);
    this.beginTraining(this.getTrainingType());
    this.trainingState = 1;
    this.startTimer();
    GPSTrainingService.start(
        this, this.getTrainingType());
  }

  /**
   * Goal layout for workouts with no pace or distance. TIME puts time in the main view; CALORIES
   * puts calories in the main view and moves steps into the calories cell, hiding the steps cell.
   */
  private void configureGoalNoPaceDistance(CRPGoalsType type) {
    binding.layoutWorkoutDataTwo.setVisibility(View.GONE);
    binding.glStatisticsData.setColumnCount(4);
    this.mainValue = null;
    switch (type) {
      case TIME:
        this.countTime = binding.tvMainValue;
        binding.tvCountTime.setVisibility(View.INVISIBLE);
        break;
      case CALORIES:
        this.workoutDataThreeValue = binding.tvWorkoutDataOneValue;
        this.workoutDataThreeUnit = binding.tvWorkoutDataOneUnit;
        binding.layoutWorkoutDataThree.setVisibility(View.GONE);
        this.workoutDataOneValue = binding.tvMainValue;
        this.workoutDataOneUnit = null;
        break;
      default:
        break;
    }
  }

  /**
   * Reuses the full goal layout, then removes the pace cell; clearing the pace slots means
   * renderPace only updates the progress bar.
   */
  private void configureGoalNoPace(CRPGoalsType type) {
    this.configureGoalLayout(type);
    binding.glStatisticsData.setColumnCount(4);
    binding.layoutWorkoutDataTwo.setVisibility(View.GONE);
    this.workoutDataTwoValue = null;
    this.workoutDataTwoUnit = null;
  }

  /**
   * Reached from the Start Now button or when the countdown passes "go"; it relies on loadData
   * having created countdownDisposable, and disposing it prevents a second start from a later
   * tick.
   */
  private void startNow() {
    binding.clCountDownTimer.setVisibility(
        View.GONE);
    this.countdownDisposable.dispose();
    this.startTrainingSession();
  }

  /**
   * Goal layout with no steps, pace or distance. TIME shows time in the main view; CALORIES shows
   * calories in the main view and moves time, with its "total time" label, into the calories cell.
   */
  private void configureGoalNoSteps(CRPGoalsType type) {
    binding.layoutWorkoutDataTwo.setVisibility(View.GONE);
    binding.layoutWorkoutDataThree.setVisibility(View.GONE);
    binding.glStatisticsData.setColumnCount(4);
    this.mainValue = null;
    switch (type) {
      case TIME:
        this.countTime = binding.tvMainValue;
        binding.tvCountTime.setVisibility(View.INVISIBLE);
        break;
      case CALORIES:
        this.countTime = binding.tvWorkoutDataOneValue;
        this.countTimeLabel = binding.tvWorkoutDataOneUnit;
        this.workoutDataOneValue = binding.tvMainValue;
        binding.tvCountTime.setVisibility(View.INVISIBLE);
        this.workoutDataOneUnit = null;
        break;
      default:
        break;
    }
  }

  /**
   * Each call schedules a single tick 10 ms later on the main thread; advanceUnlockProgress
   * schedules the next one.
   */
  private void scheduleUnlockTick() {
    tickDisposable =
        Observable.timer(
                10L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(tick -> onUnlockStep(tick));
  }

  /**
   * Only the reduced data types change the no-goal layout; any other type keeps the default slots
   * from bindNoGoalViews.
   */
  private void configureLayoutNoGoal(
      WorkOutDataType dataType) {
    this.bindNoGoalViews();
    switch (dataType) {
      case NO_PACE_AND_DISTANCE:
        this.configureNoDistanceLayout();
        break;
      case NO_STEPS_PACE_DISTANCE:
        this.configureNoStepsLayout();
        break;
      case NO_PACE:
        this.configureNoPaceLayout();
        break;
    }
  }

  /**
   * Writes the goal text before binding slots, then applies the variant for the data type; a data
   * type not listed keeps the default goal slots.
   */
  private void configureLayoutWithGoal(
      WorkOutDataType dataType) {
    this.renderGoalText(this.goalType, goalValue);
    this.bindGoalViews();
    switch (dataType) {
      case NO_PACE_AND_DISTANCE:
        this.configureGoalNoPaceDistance(this.goalType);
        break;
      case NO_STEPS_PACE_DISTANCE:
        this.configureGoalNoSteps(this.goalType);
        break;
      case NO_PACE:
        this.configureGoalNoPace(this.goalType);
        break;
      case ALL:
        this.configureGoalLayout(this.goalType);
        break;
    }
  }

  /**
   * Before a normal finish, calories must round above zero and, for step-based types, steps must
   * be positive; otherwise the discard dialog is shown and false is returned.
   */
  private boolean hasValidData() {
    if (Math.round(trainingCalories) <= 0) {
      this.showEndConfirmDialog(
          R.string.training_little_data_dialog_title);
      return false;
    }
    if (WorkOutTrainingType.hasStepData(this.getTrainingType())
        && trainingSteps <= 0) {
      this.showEndConfirmDialog(
          R.string.training_little_data_dialog_title);
      return false;
    }
    return true;
  }

  /**
   * Disposing the pending tick breaks the 10 ms chain so the progress stops rising.
   */
  private void cancelUnlockHold() {
    unlockProgress = 0;
    binding.cpvUnlock.setProgress(0);
    if (tickDisposable != null
        && !tickDisposable.isDisposed()) {
      tickDisposable.dispose();
    }
  }

  /**
   * Readings are ignored unless running, so paused time neither updates the display nor triggers
   * alerts.
   */
  private void onHeartRateChanged(HeartRateEntity event) {
    if (trainingState != 1) {
      return;
    }
    this.currentHeartRate = event.getHeartRate();
    AppLogger.debug(
        "popular hrObserver hr :" + this.currentHeartRate);
    this.checkHeartRateAlert(this.currentHeartRate);
    this.renderHeartRate(this.currentHeartRate);
  }

  /**
   * Pace comes from whole meters and elapsed seconds, in seconds per the unit chosen by the
   * measurement system.
   */
  private void refreshPace() {
    int seconds =
        TrackFileUtils.calculatePace(
            (int) trainingDistance,
            trainingSeconds,
            imperialUnits);
    this.renderPace(seconds);
  }

  /**
   * Converts daily totals into session values. While not running, each baseline moves along with
   * the total so the session values stay frozen. While running, the session value is total minus
   * baseline; a total below the baseline lowers the baseline so values never go negative. Example:
   * baseline 5170 and total 5420 give 250 steps; if the day's total then drops to 40, the baseline
   * becomes 40 and steps show 0.
   */
  private void onStepsChanged(ActivityEntity event) {
    int totalSteps = event.getSteps();
    float totalCalories = event.getCalories();
    float totalDistance = event.getDistance();
    if (trainingState != 1) {
      this.stepsBaseline = totalSteps - this.trainingSteps;
      this.caloriesBaseline = totalCalories - this.trainingCalories;
      this.distanceBaseline = totalDistance - this.trainingDistance;
      if (this.stepsBaseline < 0) {
        this.stepsBaseline = 0;
      }
      if (this.caloriesBaseline < 0) {
        this.caloriesBaseline = 0;
      }
      if (this.distanceBaseline < 0) {
        this.distanceBaseline = 0;
      }
      this.baselineReset = false;
    } else {
      // After a fresh snapshot, the first update may arrive with totals lower than the snapshot;
      // the baselines drop to those totals instead of producing negative values.
      if (baselineReset) {
        stepsBaseline = Math.min(stepsBaseline, totalSteps);
        caloriesBaseline = Math.min(caloriesBaseline, totalCalories);
        distanceBaseline = Math.min(distanceBaseline, totalDistance);
        baselineReset = false;
      }
      if (totalSteps < stepsBaseline) {
        stepsBaseline = totalSteps;
      }
      if (totalCalories < caloriesBaseline) {
        caloriesBaseline = totalCalories;
      }
      if (totalDistance < distanceBaseline) {
        distanceBaseline = totalDistance;
      }
      this.trainingSteps = Math.max(0, totalSteps - this.stepsBaseline);
      this.trainingCalories = Math.max(0.0f, totalCalories - this.caloriesBaseline);
      this.trainingDistance = Math.max(0.0f, totalDistance - this.distanceBaseline);
      AppLogger.debug("popular stepsObserver steps :" + totalSteps
          + ", trainingSteps=" + this.trainingSteps
          + ", calories=" + totalCalories
          + ", trainingCalories=" + this.trainingCalories
          + ", distance=" + totalDistance
          + ", trainingDistance=" + this.trainingDistance);
      this.renderSteps(this.trainingSteps);
      this.renderCalories(trainingCalories);
      this.renderDistance((int) trainingDistance);
      this.refreshPace();
    }
  }

  private void onBleStateChanged(int state) {
    if (state == BluetoothProfile.STATE_CONNECTED) {
      displayActive = true;
    }
  }

  /**
   * Applies stored record changes only during a session and only when TrainingMatcher accepts the
   * record for this start time and training type.
   */
  private void onRecordChanged(
      WorkOutRecordsEntity record) {
    if (trainingState == 0
        || !TrainingMatcher.matches(
            record, sessionStartDate, getTrainingType())) {
      return;
    }
    this.restoreFromRecord(record);
  }

  /**
   * Returning true consumes ACTION_DOWN, which is needed for the matching ACTION_UP to be
   * delivered to this listener.
   */
  private boolean onUnlockTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        this.startUnlockHold();
        break;
      case MotionEvent.ACTION_UP:
        this.onUnlockTouchUp();
        break;
    }
    return true;
  }

  private void onCountdownTick(Long tick) {
    this.showCountdownStep(
        binding.tvRunCountdown,
        tick.intValue());
  }

  /**
   * Finishing while disconnected: state 0 is set before saving so the record is stored as
   * finished, then the details screen opens.
   */
  private void onBleDisconnectConfirmed(
      MaterialDialog md, DialogAction which) {
    md.dismiss();
    this.trainingState =
        0;
    this.saveRecordToDatabase();
    DeviceStatus.setTraining(false);
    GPSTrainingService.stop(this);
    this.openDetailsAndFinish();
  }

  private void onEndConfirmed(MaterialDialog md, DialogAction which) {
    md.dismiss();
    this.exitToMain();
  }

  private void onEndTrainingConfirmed(MaterialDialog md, DialogAction which) {
    this.renderStop();
  }

  private void onUnlockStep(Long tick) {
    this.advanceUnlockProgress();
  }

  /**
   * Band-side training states are observed for the whole activity lifetime, including before the
   * session starts.
   */
  private void observeTrainingState() {
    RingApplication.eventViewModel.trainingState.observe(
        this, state -> onTrainingStateChanged(state));
  }

  /**
   * Ends the session when the band reports IDLE or END during a running or paused session. IDLE is
   * ignored until the band has first reported TRAINING, and any ending already in progress
   * suppresses this path. A substantial session requests the band's training history and is saved
   * through renderStop; a short one is thrown away with exitToMain.
   */
  private void onTrainingStateChanged(CRPTrainingState state) {
    if (state == CRPTrainingState.TRAINING) {
      awaitingTraining = false;
      return;
    }
    if (state == CRPTrainingState.IDLE && awaitingTraining) {
      AppLogger.debug("PopularWorkoutActivity ignore IDLE before band TRAINING");
      return;
    }
    if ((state != CRPTrainingState.IDLE && state != CRPTrainingState.END)
        || stopRequested || finishStarted || exiting) {
      return;
    }
    if (trainingState != 1
        && trainingState != 2) {
      return;
    }
    // Set before stopping, so a repeat event from the band returns at the guard above.
    stopRequested = true;
    stopTimer();
    if (trainingState == 1) {
      trainingState = 2;
    }
    boolean enough = isTrainingSubstantial();
    AppLogger.debug("PopularWorkoutActivity band finish state=" + state
        + " enough=" + enough
        + " seconds=" + trainingSeconds
        + " steps=" + trainingSteps
        + " calories=" + trainingCalories);
    if (enough) {
      RingBleManager.getInstance().queryHistoryTraining();
      renderStop();
    } else {
      exitToMain();
    }
  }

  /**
   * Intentionally empty: clicks are routed through clickListener and dispatchClick.
   */
  @Override
  @SuppressLint("NonConstantResourceId")
  public void onClick(View view) {
  }

  /**
   * Picks the finish path: 60 seconds or less offers only discarding, a disconnected ring saves
   * and shows details, and otherwise the data must pass hasValidData before the end dialog.
   */
  private void onFinishClicked() {
    if (this.stopRequested || this.exiting || this.finishStarted) {
      return;
    }
    if (this.trainingSeconds <= 60) {
      this.showEndConfirmDialog(
          R.string.training_end_less_than_dialog_title);
    } else if (!BleConnectionManager.getInstance().isConnected()) {
      this.showBleDisconnectedDialog(
          R.string
              .dialog_ble_disconnected_when_stop_content);
    } else if (this.hasValidData()) {
      this.showEndTrainingDialog();
    }
  }
  /**
   * Pausing saves with state 2 and tells the ring to pause; the timer keeps firing but each tick
   * returns early while the state is 2.
   */
  public void pauseTraining() {
    AppLogger.debug("PopularWorkoutActivity showTrainingTime pauseTraining: "
        + this.trainingSeconds);
    if (!ensureSessionStarted()) {
      AppLogger.error("PopularWorkoutActivity pauseTraining aborted: startDate null");
      return;
    }
    this.trainingState =
        2;
    this.saveRecordToDatabase();
    RingBleManager.getInstance().setTrainingState(
        CRPTrainingState.PAUSE,
        this.buildGoalsInfo());
    binding.layoutLockPause.setVisibility(
        View.GONE);
    binding.layoutFinishContinue.setVisibility(
        View.VISIBLE);
  }

  /**
   * Negative values clamp to 0 and 0 shows a blank; others show with no decimals. For a calories
   * goal, progress is calories / goal * 100, so 150 of 300 gives 50.
   */
  public void renderCalories(float calories) {
    if (this.workoutDataOneValue != null) {
      if (calories < 0) {
        calories = 0;
      }
      if (calories == 0) {
        this.workoutDataOneValue.setText(R.string.data_blank);
      } else {
        this.workoutDataOneValue.setText(
            DecimalUtils.formatWithPattern(calories, "0"));
      }
      if (this.workoutDataOneUnit != null) {
        this.workoutDataOneUnit.setText(
            R.string.training_in_training_calories);
      }
      if (this.goalType == CRPGoalsType.CALORIES) {
        int progress = (int) (calories / goalValue * 100);
        binding.progressbarTrainingGoal.setProgress(progress);
      }
    }
  }

  /**
   * Writes the distance in km or miles to the main distance slot. For a distance goal, progress is
   * value / goal * 100, so 1.2 of 3 gives 40. With a calories or pace goal the unit label sits in
   * a small data cell and uses the in-training label; otherwise it uses the plain unit.
   */
  public void renderDistanceValue(double value) {
    if (mainValue == null) {
      return;
    }
    if (value == 0) {
      mainValue.setText(R.string.data_blank);
    } else {
      mainValue.setText(DecimalUtils.formatWithPattern(value, "#.##"));
    }
    if (goalType == CRPGoalsType.DISTANCE) {
      int progress = (int) (value / goalValue * 100);
      binding.progressbarTrainingGoal.setProgress(progress);
    }
    if (distanceUnit == null) {
      return;
    }
    if (goalType == CRPGoalsType.CALORIES
        || goalType == CRPGoalsType.PACE) {
      if (imperialUnits) {
        distanceUnit
            .setText(
                R.string
                    .training_in_training_distance_miles);
      } else {
        distanceUnit
            .setText(
                R.string
                    .training_in_training_distance_km);
      }
      return;
    }
    if (imperialUnits) {
      distanceUnit.setText(
          R.string.unit_miles);
    } else {
      distanceUnit.setText(
          R.string.unit_km);
    }
  }

  /**
   * Heart rate is shown only while connected; otherwise the cell shows the blank text.
   */
  public void renderHeartRate(int hr) {
    if (workoutDataFourValue != null) {
      if (connectedMode == BluetoothProfile.STATE_CONNECTED) {
        TrainingUtils.setIntOrBlank(
            workoutDataFourValue, hr);
      } else {
        workoutDataFourValue.setText(R.string.data_blank);
      }
    }
    if (workoutDataFourUnit != null) {
      workoutDataFourUnit
          .setText(R.string.training_in_training_heart_rate);
    }
  }

  /**
   * For a pace goal, progress measures the pace against twice the goal time. With a 5-minute goal
   * the reference is 600 s: a pace of 300 s gives 50, the secondary mark, 450 s gives 25, and
   * anything slower than 600 s stays at 0. The value shows only when minutes are between 1 and
   * 199; otherwise the placeholder appears.
   */
  public void renderPace(int pace) {
    if (goalType == CRPGoalsType.PACE) {
      int progress = 0;
      if (pace > 0) {
        int expectedSeconds = (int) (goalValue * 60) * 2;
        AppLogger.debug("seconds: " + pace);
        int computed =
            (int)
                ((expectedSeconds - pace) * 1f / expectedSeconds * 100);
        if (computed >= 0) {
          progress = computed;
        }
      }
      AppLogger.debug("renderPace: " + progress);
      binding.progressbarTrainingGoal.setProgress(progress);
    }
    int minutes = pace / 60;
    int seconds = pace % 60;
    if (workoutDataTwoValue != null) {
      if (minutes < 200 && minutes != 0) {
        String paceString =
            TrackFileUtils.formatPaceLabel(minutes, seconds);
        workoutDataTwoValue.setText(paceString);
      } else {
        workoutDataTwoValue.setText(
            "--'--\"");
      }
    }
    if (workoutDataTwoUnit != null) {
      if (imperialUnits) {
        workoutDataTwoUnit
            .setText(
                R.string
                    .training_in_training_imperial_pace);
      } else {
        workoutDataTwoUnit
            .setText(
                R.string
                    .training_in_training_pace);
      }
    }
  }

  public void onPauseClicked() {
    this.pauseTraining();
  }

  public void onContinueClicked() {
    this.resumeTraining();
  }

  public void renderSteps(int steps) {
    if (workoutDataThreeValue != null) {
      TrainingUtils.setIntOrBlank(
          workoutDataThreeValue, steps);
    }
    if (workoutDataThreeUnit != null) {
      workoutDataThreeUnit
          .setText(R.string.training_total_steps);
    }
  }

  /**
   * Normal end path: stopTraining runs first so the saved record carries state 0, then the details
   * screen opens and GPS stops. It does nothing once exiting or the details path has begun.
   */
  public void renderStop() {
    if (finishStarted || exiting) {
      return;
    }
    this.stopRequested = true;
    AppLogger.debug("PopularWorkoutActivity renderStop ");
    this.stopTraining();
    this.saveRecordToDatabase();
    this.openDetailsAndFinish();
    GPSTrainingService.stop(this);
  }

  /**
   * Requires countTime to be bound, which both slot binders do. For a time goal in minutes,
   * progress is seconds / (goal * 60) * 100, so 900 s of a 30-minute goal gives 50.
   */
  public void renderTime(int seconds) {
    if (goalType == CRPGoalsType.TIME) {
      int progress = (int) (seconds / (goalValue * 60) * 100);
      binding.progressbarTrainingGoal.setProgress(progress);
    }
    countTime.setText(
        TrainingUtils.formatDuration(this, seconds));
    if (countTimeLabel != null) {
      countTimeLabel
          .setText(R.string.heart_rate_zone_total_time_title);
    }
  }

  public void setGoalText(String goalText) {
    binding.tvGoalValue.setText(goalText);
  }

  /**
   * Sets running state before saving so the stored record shows the session as active, then tells
   * the ring to resume.
   */
  public void resumeTraining() {
    AppLogger.debug("PopularWorkoutActivity resumeTraining ");
    this.trainingState =
        1;
    this.saveRecordToDatabase();
    RingBleManager.getInstance().setTrainingState(
        CRPTrainingState.RESUME,
        this.buildGoalsInfo());
  }

  /**
   * With no goal the text is just the distance unit; otherwise it is "/" plus the goal. TIME casts
   * the goal to whole minutes before multiplying by 60, DISTANCE uses two decimals plus unit,
   * CALORIES an integer plus unit, and PACE minutes with zero seconds.
   */
  public void renderGoalText(CRPGoalsType goalType, float goalValue) {
    String goal;
    String unit =
        imperialUnits ? getString(R.string.unit_miles) : getString(R.string.unit_km);
    goal = unit;
    if (goalType != CRPGoalsType.NOT_GOALS) {
      String singleGoal = goal;
      switch (goalType) {
        case TIME:
          singleGoal =
              TrainingUtils.formatDuration(this, (int) goalValue * 60);
          break;
        case DISTANCE:
          String nextUnit =
              imperialUnits ? getString(R.string.unit_miles) : getString(R.string.unit_km);
          singleGoal = DecimalUtils.formatWithPattern(goalValue, "0.00") + nextUnit;
          break;
        case CALORIES:
          singleGoal =
              Float.valueOf(goalValue).intValue()
                  + getString(R.string.unit_calorie);
          break;
        case PACE:
          singleGoal =
              TrackFileUtils.formatPaceLabel((int) goalValue, 0);
          break;
        default:
          singleGoal = unit;
          break;
      }
      goal = "/" + singleGoal;
    }
    this.setGoalText(goal);
  }

  /**
   * Replaces any running timer so only one exists. The Handler binds to the calling thread's
   * looper, so ticks run there; it is called from the main thread, which the view updates need. A
   * zero initial delay makes the first tick, and the first counted second, immediate.
   */
  public void startTimer() {
    if (this.trainingTimer != null) {
      this.trainingTimer.cancel();
      this.trainingTimer = null;
    }
    Handler handler = new Handler();
    TimerTask timerTask =
        new TimerTask() {
          @Override
          public void run() {
            handler.post(
                () -> {
                  if (trainingState
                      == 2) {
                    return;
                  }
                  tickTrainingTime();
                });
          }
        };
    this.trainingTimer = new Timer();
    this.trainingTimer.scheduleAtFixedRate(
        timerTask, 0L, 1000L);
  }

  /**
   * Runs once. A record for the start time must already exist, which both callers ensure by saving
   * first; its id opens the details screen, and the notification and workout listeners are told
   * the session finished.
   */
  public void openDetailsAndFinish() {
    if (this.finishStarted) {
      return;
    }
    this.finishStarted = true;
    WorkOutRecordsEntity entity =
        new WorkOutRecordsDaoProxy().getWorkOutNearTime(
            this.sessionStartDate.getTime());
    RingApplication.eventViewModel.workoutFinished.postValue(true);
    ActivityRefreshDispatcher.getInstance()
        .notifyWorkoutsChanged(entity.getStartDate());
    this.startActivity(
        PopularWorkOutDetailsActivity.createIntent(
            this,
            entity.getId().intValue(),
            this.getTrainingType(),
            12,
            false));
    this.finish();
    NotificationHelper.cancelNotification9(this);
    NotificationHelper.buildStepsNotification(this);
  }

  /**
   * Resets session counters and the start time, sends the start command with the type code as a
   * byte, then snapshots today's totals as baselines before observing so the session counts from
   * zero.
   */
  public void beginTraining(int trainingCode) {
    this.sessionStartDate = new Date();
    this.trainingSteps = 0;
    this.trainingCalories = 0;
    this.trainingDistance = 0;
    trainingState =
        1;
    // Cleared when the band reports TRAINING; until then an IDLE report is ignored.
    awaitingTraining = true;
    RingBleManager.getInstance().startTraining(
        (byte) trainingCode,
        this.buildGoalsInfo());
    this.updateSessionStats(true);
    this.observeTrainingData();
  }

  /**
   * Reads the launch extras before restoring, since layout and record handling depend on goal
   * type, goal value and initial state.
   */
  @Override
  protected void initBinding() {
    if (EdgeToEdgeUtils.isAndroid15OrLater()) {
      binding.getRoot().setFitsSystemWindows(true);
    } else {
      StatusBarHelper.setStatusBarPadding(
          this, 0, 0);
    }
    bindClickListeners();
    observeTrainingState();
    goalType =
        (CRPGoalsType)
            getIntent().getSerializableExtra("training_goal_type");
    if (goalType == null) {
      goalType = CRPGoalsType.NOT_GOALS;
    }
    goalValue = getIntent().getFloatExtra(
        "training_goal_value", 0);
    trainingState =
        getIntent().getIntExtra(
            "training_state",
            0);
    restoreTrainingState();
  }

  @Override
  protected boolean isStatueBarTranslucent() {
    return EdgeToEdgeUtils.isAndroid15OrLater()
        || super.isStatueBarTranslucent();
  }

  public void stopTimer() {
    if (trainingTimer != null) {
      AppLogger.debug("PopularWorkoutActivity stopTimer trainingTimeSeconds: "
          + this.trainingSeconds);
      trainingTimer.cancel();
      trainingTimer = null;
    }
  }
  /**
   * Sets state 0, which ticks and data observers treat as not running, tells the ring to end, and
   * clears the device training flag.
   */
  public void stopTraining() {
    trainingState =
        0;
    RingBleManager.getInstance().setTrainingState(
        CRPTrainingState.END,
        this.buildGoalsInfo());
    DeviceStatus.setTraining(false);
    stopTimer();
  }

  /**
   * A new session (state 0) runs the countdown: five ticks one second apart starting at once,
   * values 0 through 4, handled on the main thread. A restored session skips it.
   */
  @Override
  protected void loadData() {
    if (trainingState != 0) {
      return;
    }
    binding.clCountDownTimer.setVisibility(
        View.VISIBLE);
    long countdownBase = 0;
    countdownDisposable =
        Observable.intervalRange(
                countdownBase,
                5L,
                countdownBase,
                1L,
                TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                tick -> onCountdownTick(tick));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
      AppLogger.debug("Night mode enabled");
    } else {
      AppLogger.debug("Day mode enabled");
    }
  }

  /**
   * The status bar is set up before super.onCreate, and the connection state is read right away so
   * rendering and saves have a value before the first observer callback.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    StatusBarHelper.resetStatusBar(this);
    if (!EdgeToEdgeUtils.isAndroid15OrLater()) {
      StatusBarHelper.setStatusBarDark(this);
    }
    super.onCreate(savedInstanceState);
    this.connectedMode = BleConnectionManager.getInstance().isConnected()
        ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
    RingApplication.eventViewModel.connectionState.observe(this, new Observer<Integer>() {
      // Tracks the connection: a disconnect records the time for offline save stamps and marks the
      // affected values; a reconnect clears it and restores the view.
      public void handleState(Integer state) {
        connectedMode = state;
        switch (state) {
          case BluetoothProfile.STATE_DISCONNECTED:
            lastSaveDate = new Date();
            updateDisconnectedView();
            break;
          case BluetoothProfile.STATE_CONNECTED:
            lastSaveDate = null;
            updateConnectedView();
            break;
        }
      }

      @Override
      public void onChanged(Integer state) {
        handleState(state);
      }
    });
  }

  /**
   * The forever observers must be removed here, since only the lifecycle-bound ones are removed
   * automatically.
   */
  @Override
  protected void onDestroy() {
    this.stopTimer();
    if (this.stepsObserver != null) {
      RingApplication.eventViewModel.activityData.removeObserver(
          this.stepsObserver);
    }
    if (this.heartRateObserver != null) {
      RingApplication.eventViewModel.heartRateData.removeObserver(
          this.heartRateObserver);
    }
    super.onDestroy();
  }

  /**
   * The back key is consumed without calling super, and onBackPressed is empty, so back cannot
   * leave a workout; ending goes only through the finish flow or band events.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    this.displayActive = false;
  }

  /**
   * Catches up on activity data that changed while the screen was not in the foreground.
   */
  @Override
  protected void onResume() {
    super.onResume();
    this.refreshSteps();
  }

  @Override
  public void onBackPressed() {}
}
