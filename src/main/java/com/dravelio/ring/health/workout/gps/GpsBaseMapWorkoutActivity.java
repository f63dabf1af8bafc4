/*
 * Runs a GPS workout screen: a countdown starts a session on the ring over BLE, and then a
 * one-second timer, location samples and ring activity and heart-rate events build the session's
 * time, distance, pace, steps, calories and route. The field trainingState drives most branches: 0
 * before start or after stop, 1 while running, 2 while paused. While running, each tick saves a
 * record, and the track is written to a file, so a reopened screen can rebuild the session from
 * the latest pending record. Subclasses supply the map drawing and the location tracking. Ending
 * the session either saves it and opens statistics, or deletes it and returns to the main screen.
 */
package com.dravelio.ring.health.workout.gps;

import app.dialogs.HighHeartRateDialog;
import app.dialogs.ThemedMaterialDialog;
import app.db.proxy.ActivityRepository;
import app.db.proxy.HeartRateAlertDao;
import app.db.proxy.WorkOutRecordsDaoProxy;
import app.metrics.MetricsSample;
import app.notification.NotificationHelper;
import app.prefs.BandSettings;
import app.prefs.DeviceStatus;
import app.prefs.MeasurementSystemSettings;
import app.prefs.ScreenState;
import app.text.HealthMetrics;
import app.text.JsonUtils;
import app.text.LocationUtils;
import app.text.SphericalDistanceUtils;
import app.text.TrackFileUtils;
import app.text.Vibrations;
import app.tracking.ActivityTracker;
import app.util.AppSettingsNavigator;
import app.util.DecimalUtils;
import app.util.DensityUtils;
import app.util.EdgeToEdgeUtils;
import app.util.UnitConverter;
import statusbar.StatusBarHelper;
import logging.AppLogger;
import permission.PermissionCallback;
import workout.TrainingMatcher;
import workout.TrainingUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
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
import com.dravelio.ring.databinding.ActivityGpsWorkoutBinding;
import com.dravelio.ring.health.workout.WorkOutDataType;
import com.dravelio.ring.health.workout.WorkOutGoalSettingActivity;
import com.dravelio.ring.health.workout.WorkOutTrainingType;
import com.dravelio.ring.user.strava.dialog.Toasty;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Abstract base for the two map screens that createTrainingIntent chooses between; subclasses
 * implement the tracking and camera hooks and feed samples into onLocationUpdate.
 */
public abstract class GpsBaseMapWorkoutActivity extends BaseVbActivity<ActivityGpsWorkoutBinding>
        implements View.OnClickListener {

    /**
     * Action of the broadcast that the repeating alarm sends; setupAlarm builds the PendingIntent
     * with it and registerAlarmReceiver filters on it, so the two must stay equal.
     */
    private static final String ACTION_LOCATION_ALARM = "com.caltenex.band.location.alarm";

    /**
     * Extra keys shared by createGoalIntent, initBinding and onGoalResult; the goal-setting
     * screen's result is read with the same goal keys.
     */
    private static final String EXTRA_GOAL_TYPE = "training_goal_type";
    private static final String EXTRA_GOAL_VALUE = "training_goal_value";
    private static final String EXTRA_TRAINING_TYPE = "training_type";
    private static final String EXTRA_TRAINING_STATE = "training_state";

    // 三小时
    private static final int MAX_TRAINING_HOUR = 3 * 60 * 60;

    /**
     * Used as the wake lock tag in initReceivers.
     */
    private static final String NAME = GpsBaseMapWorkoutActivity.class.getName();

    /**
     * Only one Timer exists at a time; startTimer cancels any previous one before creating
     * another.
     */
    private Timer timer;
    /**
     * Elapsed running seconds; it advances only on ticks with trainingState 1, so paused time is
     * not counted.
     */
    private int trainingSeconds = 0;
    /**
     * 0 = not started or stopped, 1 = running, 2 = paused; it is also written into each saved
     * record.
     */
    private int trainingState = 0;
    private boolean shouldRefresh = true;

    /**
     * Created without reference counting in initReceivers, so a single release frees it however
     * many times startAlarmLoop acquired it.
     */
    private PowerManager.WakeLock wakeLock;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    /**
     * Never left null by initBinding; onGoalResult can set it from the result extra, and
     * buildGoalsInfo and buildRecordEntity check for null.
     */
    private CRPGoalsType goalType = CRPGoalsType.NOT_GOALS;
    /**
     * Goal amount in the goal's own unit: minutes for TIME, calories for CALORIES, minutes per km
     * or mile for PACE, km or miles for DISTANCE, as the progress formulas use it.
     */
    private float goalValue;

    private ActivityResultLauncher<Intent> goalLauncher;

    /**
     * Slots that setupDisplayViews assigns; valueView receives distance and detail1View to
     * detail3View receive time, pace and calories, but a goal swaps its metric into the large
     * current-value view.
     */
    private TextView valueView;
    private TextView detail1View;
    private TextView detail2View;
    private TextView detail3View;
    private Disposable countDownDisposable;

    /**
     * Accumulated route length in metres from accepted location pairs; shown as km or miles by
     * updateDistanceDisplay.
     */
    private double totalDistance = 0;
    /**
     * Today's device totals at the moment the session's counting began; session steps and calories
     * are the live totals minus these baselines.
     */
    private int baseSteps = 0;
    private int trainingSteps = 0;
    private float baseCalories = 0f;
    private float trainingCalories = 0;
    private Date startDate;
    /**
     * BLE connection state from the sync observer: 2 connected, 0 disconnected; it decides the
     * saved saveTime and whether heart rate is shown.
     */
    private int syncState;
    /**
     * Set when the connection drops and cleared on reconnect; saveRecord stores it as the save
     * time while disconnected.
     */
    private Date stopDate;

    /**
     * Steps and metres gathered since the last full minute; recordMinuteStats turns them into one
     * cadence and one stride entry and resets them.
     */
    private int currentMinuteSteps;
    private float currentMinuteDistance;

    /**
     * Per-session series serialized as JSON into the record; restoreFromRecord reloads the first
     * three, and restoreTrackPoints refills altitudes.
     */
    private final List<Integer> heartRates = new ArrayList<>();
    private final List<Integer> stepFrequencies = new ArrayList<>();
    private final List<Float> stepStrides = new ArrayList<>();
    private final List<Double> altitudes = new ArrayList<>();

    /**
     * -1 means no previous point yet; distance and route drawing need a previous point.
     */
    private double lastLatitude = -1;
    private double lastLongitude = -1;

    /**
     * Location updates since the last accepted point; it widens the jump filter in
     * onLocationUpdate.
     */
    private int locationCount = 0;
    /**
     * trackPoints are the accepted points plus pause placeholders and go into the saved track
     * file; rawPoints also keep every rejected sample with flags marking why.
     */
    private final List<TrainingLocationPoint> trackPoints = new ArrayList<>();
    private final List<TrainingLocationPoint> rawPoints = new ArrayList<>();

    /**
     * Band IDLE or END states arriving before restoreActiveTraining has run are parked in
     * pendingBandState and replayed by applyPendingBandState.
     */
    private boolean bandReady;
    private CRPTrainingState pendingBandState;
    private Observer<HeartRateEntity> heartRateObserver;
    private Observer<ActivityEntity> activityObserver;
    /**
     * True from startTraining until the band reports TRAINING; while set, an IDLE from the band is
     * ignored so a stale state cannot end a session that has just started.
     */
    private boolean bandTrainingStarted;
    /**
     * These three guard the ending paths so save, delete, statistics and finish each run at most
     * once per screen.
     */
    private boolean statisticsOpened;
    private boolean finishing;
    private boolean stopRequested;
    /**
     * Set when the baseline came from the stored day record; the first running step event lowers
     * the baseline to the live totals if those are smaller.
     */
    private boolean pendingBaseline;
    /**
     * The lifecycle-bound sync and record observers are added once; the forever observers are
     * replaced on every observeRecordData call.
     */
    private boolean recordDataObserved;

    private final ProvidersReceiver providersReceiver = new ProvidersReceiver();
    private final LocationAlarmReceiver locationAlarmReceiver = new LocationAlarmReceiver();

    /**
     * Read once when the activity is constructed; a unit change takes effect only on a new screen.
     */
    private final boolean imperial = MeasurementSystemSettings.isImperial();

    private boolean gpsDialogShown = false;
    /**
     * Once the high heart-rate dialog has been shown, checkHeartRateAlert returns early for the
     * rest of this screen.
     */
    private boolean heartRateAlertShown = false;

    private int heartRate;

    private MaterialDialog activeDialog = null;
    private HighHeartRateDialog highHeartRateDialog = null;

    /**
     * Dialog callback that treats the negative choice as a back press.
     */
    private void onDialogBackPressed(MaterialDialog dialog, DialogAction which) {
        onBackPressed();
    }

    /**
     * Marks the band as ready and replays the last parked IDLE or END state, if any; only the
     * latest parked state is kept, since onTrainingStateChanged overwrites it.
     */
    private void applyPendingBandState() {
        bandReady = true;
        CRPTrainingState state = pendingBandState;
        if (state == null) {
            return;
        }
        pendingBandState = null;
        onTrainingStateChanged(state);
    }

    /**
     * Band training states arrive through the shared event view model and are delivered only while
     * this activity's lifecycle is active.
     */
    private void observeTrainingState() {
        RingApplication.eventViewModel.trainingStateData
                .observe(this, this::onTrainingStateChanged);
    }

    /**
     * Converts metres for display; 2500 m shows as 2.5 in km, or the miles value from
     * UnitConverter when imperial.
     */
    private void updateDistanceDisplay(int meters) {
        updateDistance(imperial ? UnitConverter.metersToMiles(meters) : meters / 1000.0);
    }

    /**
     * 1000 / speed is seconds per 1000 distance units; with speed 2.5 that is 400 seconds, shown
     * as 6'40", and imperial multiplies by 1.6 to 640. Zero or negative speed passes 0, which
     * updatePaceDisplay shows as blank.
     */
    private void updatePaceFromSpeed(float speed) {
        float secondsPerUnit = 0;
        if (0 < speed) {
            secondsPerUnit = 1000 / speed;
            if (imperial) {
                secondsPerUnit *= 1.6f;
            }
        }
        updatePaceDisplay((int) secondsPerUnit);
    }

    /**
     * Reacts to the band's training state. TRAINING only clears bandTrainingStarted; IDLE right
     * after a start is ignored; states other than IDLE and END are dropped; before bandReady the
     * state is parked. Otherwise, a running or paused session is stopped once: it is saved if
     * hasEnoughData passes, else discarded and the main screen opened.
     */
    private void onTrainingStateChanged(@NonNull CRPTrainingState state) {
        if (state == CRPTrainingState.TRAINING) {
            bandTrainingStarted = false;
            return;
        }

        if (state == CRPTrainingState.IDLE && bandTrainingStarted) {
            AppLogger.debug("GpsBaseMapWorkoutActivity ignore IDLE before band TRAINING");
            return;
        }

        if (state != CRPTrainingState.IDLE && state != CRPTrainingState.END) {
            return;
        }

        if (!bandReady) {
            pendingBandState = state;
            return;
        }

        if (stopRequested || statisticsOpened || finishing) {
            return;
        }

        if (trainingState != 1 && trainingState != 2) {
            return;
        }

        // Set first so the end button and repeated band events cannot start a second ending path.
        stopRequested = true;
        stopTimer();
        // Moving a running session to paused before the data check mirrors a manual pause while
        // the final decision is made.
        if (trainingState == 1) {
            trainingState = 2;
        }
        boolean enoughData = hasEnoughData();
        AppLogger.debug("GpsBaseMapWorkoutActivity band finish state=" + state
                + " enough=" + enoughData
                + " seconds=" + trainingSeconds
                + " steps=" + trainingSteps
                + " calories=" + trainingCalories
                + " distance=" + totalDistance);
        if (enoughData) {
            // Asks the band for its training history before the local record is finalized.
            RingBleManager.getInstance().queryHistoryTraining();
            stopTrainingAndSave();
        } else {
            //数据不足，返回首页
            finishAndOpenMain();
        }
    }

    /**
     * Advances the clock by one second and ends the session at MAX_TRAINING_HOUR, 3 * 3600 = 10800
     * seconds; at that tick stopTrainingAndSave runs before the timer's saveRecord call.
     */
    private void tickSecond() {
        this.trainingSeconds = this.trainingSeconds + 1;
        updateTime(trainingSeconds);
        // 训练3小时，停止训练
        if (trainingSeconds >= MAX_TRAINING_HOUR) {
            stopTrainingAndSave();
        }
    }

    /**
     * End button: up to 60 seconds only offers to discard; a disconnected ring shows an error
     * whose OK saves and opens statistics; otherwise canEndWithData decides between the save
     * dialog and the discard dialog.
     */
    private void onEndClick() {
        if (stopRequested || finishing || statisticsOpened) {
            return;
        }
        if (trainingSeconds <= 60) {
            showEndConfirmDialog(R.string.training_end_less_than_dialog_title);
        } else if (!BleConnectionManager.getInstance().isConnected()) {
            showErrorDialog(R.string.dialog_ble_disconnected_when_stop_content);
        } else if (canEndWithData()) {
            showEndTrainingDialog();
        }
    }

    /**
     * Switches from the countdown to the live layout, moves the signal and connection badges down
     * 54 dp with a 20 dp right margin, then starts the band session, the one-second timer and the
     * foreground GPS service. startTraining already sets trainingState to 1; the assignment here
     * repeats it before startTimer.
     */
    private void startTrainingSession() {
        StatusBarHelper.hideStatusBar(this);
        binding.rlCountDownTimer.setVisibility(View.GONE);
        binding.llTrainingDetail.setVisibility(View.VISIBLE);
        Vibrations.getInstance().vibrateLong(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.llSignal.getLayoutParams();
        int signalTopMargin = DensityUtils.dpToPx(this, 54.0F);
        layoutParams.topMargin = signalTopMargin;
        binding.llSignal.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams connectLayoutParams = (RelativeLayout.LayoutParams) binding.llConnect.getLayoutParams();
        int connectTopMargin = DensityUtils.dpToPx(this, 54.0F);
        connectLayoutParams.topMargin = connectTopMargin;
        connectLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        int connectRightMargin = DensityUtils.dpToPx(this, 20.0F);
        connectLayoutParams.rightMargin = connectRightMargin;
        binding.llConnect.setLayoutParams(connectLayoutParams);
        startTraining(getTrainingType());
        this.trainingState = 1;
        startTimer();
        GPSTrainingService.start(this, getTrainingType());
    }

    /**
     * Ends the countdown early or on its last tick; disposing stops further emissions so
     * startTrainingSession is not entered twice by the countdown.
     */
    private void finishCountDown() {
        binding.rlCountDownTimer.setVisibility(View.GONE);
        countDownDisposable.dispose();
        startTrainingSession();
    }

    /**
     * On resume while a session is not idle, pushes today's stored activity totals through the
     * step observer so steps and calories catch up with changes made while the screen was in the
     * background.
     */
    private void refreshActivityDisplay() {
        if (trainingState != 0 && activityObserver != null) {
            ActivityEntity activityEntity = ActivityRepository.getInstance()
                    .getRecordByDay(new Date());
            if (activityEntity != null) {
                activityObserver.onChanged(activityEntity);
            }
        }
    }

    /**
     * Paired with registerAlarmReceiver; calling it without a prior registration would make the
     * platform throw.
     */
    private void unregisterLocationAlarmReceiver(Context context) {
        context.unregisterReceiver(locationAlarmReceiver);
    }

    /**
     * On Android O and later the registration passes a receiver export flag; older versions use
     * the two-argument overload.
     */
    private void registerAlarmReceiver(Context context) {
        IntentFilter alarmFilter = new IntentFilter();
        alarmFilter.addAction(ACTION_LOCATION_ALARM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(locationAlarmReceiver, alarmFilter,
                    Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(locationAlarmReceiver, alarmFilter);
        }
    }

    /**
     * Used when the screen turns off: holds a partial wake lock for at most 10 minutes and fires
     * the location alarm at once and then every minute, and each alarm restarts tracking through
     * LocationAlarmReceiver.
     */
    private void startAlarmLoop() {
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1 * 60 * 1000, alarmIntent);
    }

    /**
     * Discards the session: ends band training, stops tracking, deletes any record saved for this
     * start time, stops the service, opens the main screen and restores the steps notification.
     * The guard makes repeated calls, or calls after statistics opened, do nothing.
     */
    private void finishAndOpenMain() {
        if (finishing || statisticsOpened || isFinishing() || isDestroyed()) {
            return;
        }
        finishing = true;
        stopRequested = true;
        stopTrainingState();
        stopTracking();
        deleteCurrentRecord();
        GPSTrainingService.stop(this);
        startActivity(MainActivity.getCallingIntent(this));
        NotificationHelper.cancelNotification9(this);
        NotificationHelper.buildStepsNotification(this);
        finish();
    }

    /**
     * Called on each tick before tickSecond, so the check sees the count from the previous tick;
     * the entry for the first minute is written on the 61st tick. With 120 steps and 90 m in that
     * minute the stride entry is 0.75; a minute with no steps adds 0 to both lists.
     */
    private void recordMinuteStats() {
        if (this.trainingSeconds != 0 && this.trainingSeconds % 60 == 0) {
            AppLogger.debug("currentMinutesSteps: " + currentMinuteSteps
                    + " , currentMinutesDistance: " + currentMinuteDistance);
            this.stepFrequencies.add(currentMinuteSteps);
            if (currentMinuteSteps != 0) {
                float stepStride = currentMinuteDistance / currentMinuteSteps;
                this.stepStrides.add(stepStride);
            } else {
                this.stepStrides.add(0f);
            }
            currentMinuteDistance = 0;
            currentMinuteSteps = 0;
        }
    }

    /**
     * Location mode check used by onStartClick after the GPS-provider check.
     */
    private boolean isLocationEnabled(Context context) {
        return LocationUtils.isLocationModeOn(context);
    }

    /**
     * Removes the record whose time matches this session's start; nothing happens if the session
     * never started.
     */
    private void deleteCurrentRecord() {
        if (this.startDate != null) {
            WorkOutRecordsDaoProxy workOutRecordsDaoProxy = new WorkOutRecordsDaoProxy();
            WorkOutRecordsEntity workOutRecordsEntity = workOutRecordsDaoProxy.getWorkOutNearTime(this.startDate.getTime());
            if (workOutRecordsEntity != null) {
                workOutRecordsDaoProxy.delete(workOutRecordsEntity);
            }
        }
    }

    /**
     * Returns true when a start date exists, restoring it from the latest pending record with a
     * non-zero state if this screen lost it. The stored seconds are taken only when the clock here
     * is still at zero, so a running count is not moved backwards.
     */
    private boolean ensureSessionStartDate() {
        if (this.startDate != null) {
            return true;
        }
        WorkOutRecordsEntity pending = new WorkOutRecordsDaoProxy().getLatestPending();
        if (pending == null || pending.getTrainingState() == null || pending.getTrainingState() == 0
                || pending.getStartDate() == null) {
            return false;
        }
        this.startDate = pending.getStartDate();
        if (this.trainingSeconds <= 0 && pending.getTrainingSeconds() != null) {
            this.trainingSeconds = pending.getTrainingSeconds();
        }
        AppLogger.warn("GpsBaseMapWorkoutActivity ensureSessionStartDate restored from db id=" + pending.getId()
                + " seconds=" + this.trainingSeconds);
        return true;
    }

    /**
     * Picks the map subclass by LocationUtils.canUseLocation and passes only the training type;
     * goal and state extras then fall back to NOT_GOALS, 0 and state 0.
     */
    public static Intent createTrainingIntent(Context context, int trainingType) {
        Intent intent = LocationUtils.canUseLocation(context)
                ? new Intent(context, GpsGoogleMapWorkoutActivity.class)
                : new Intent(context, GpsAMapWorkoutActivity.class);
        intent.putExtra(EXTRA_TRAINING_TYPE, trainingType);
        return intent;
    }

    /**
     * Like createTrainingIntent but also carries a goal and an initial trainingState, so a
     * non-zero state makes the new screen try to restore an active session.
     */
    public static Intent createGoalIntent(Context context, CRPGoalsType goalsType, float goalValue,
                                          int trainingType, int trainingState) {
        Intent intent = LocationUtils.canUseLocation(context)
                ? new Intent(context, GpsGoogleMapWorkoutActivity.class)
                : new Intent(context, GpsAMapWorkoutActivity.class);
        intent.putExtra(EXTRA_GOAL_TYPE, goalsType);
        intent.putExtra(EXTRA_GOAL_VALUE, goalValue);
        intent.putExtra(EXTRA_TRAINING_TYPE, trainingType);
        intent.putExtra(EXTRA_TRAINING_STATE, trainingState);
        return intent;
    }

    /**
     * Goal sent to the band, with the value converted by TrainingUtils.toStoredGoal; a null goal
     * type sends NOT_GOALS with the raw value truncated to int.
     */
    private CRPTrainingGoalsInfo buildGoalsInfo() {
        if (goalType != null) {
            int value = TrainingUtils.toStoredGoal(goalType, (int) goalValue);
            return new CRPTrainingGoalsInfo(goalType, value);
        }
        return new CRPTrainingGoalsInfo(CRPGoalsType.NOT_GOALS, (int) goalValue);
    }

    /**
     * Snapshots the session into a new entity. Average cadence is steps per minute: 1500 steps in
     * 600 seconds is 1500 / 10 = 150; average stride is metres per step. The track JSON is
     * rewritten to a file named after the start time in milliseconds on each call, so later saves
     * overwrite the same file; startDate must be non-null here, which saveRecord ensures first.
     */
    private WorkOutRecordsEntity buildRecordEntity() {
        WorkOutRecordsEntity recordsEntity = new WorkOutRecordsEntity();
        recordsEntity.setStartDate(startDate);
        recordsEntity.setEndDate(new Date());
        recordsEntity.setDistance((int) totalDistance);
        recordsEntity.setCalories(trainingCalories);
        recordsEntity.setStep(trainingSteps);
        recordsEntity.setTrainingType(getTrainingType());
        recordsEntity.setTrainingSeconds(trainingSeconds);
        recordsEntity.setGoalValue(TrainingUtils.toStoredGoal(goalType, (int) goalValue));
        recordsEntity.setClimb(TrainingUtils.computeElevationGain(altitudes));
        recordsEntity.setHrList(JsonUtils.toJsonString(heartRates));
        recordsEntity.setStepFrequencyList(JsonUtils.toJsonString(stepFrequencies));
        recordsEntity.setStepStrideList(JsonUtils.toJsonString(stepStrides));
        // 计算步频 = 总步数/总时间
        int stepFrequency = 0;
        if (trainingSeconds != 0) {
            // 需要除以分钟数
            stepFrequency = (int) (trainingSteps / (trainingSeconds * 1f / 60));
        }
        // 计算步幅
        float stepStride = 0f;
        if (trainingSteps != 0) {
            stepStride = (float) totalDistance / trainingSteps;
        }
        recordsEntity.setAverageStepFrequency(stepFrequency);
        recordsEntity.setAverageStepStride(stepStride);
        if (goalType != null) {
            recordsEntity.setGoalType((int) goalType.getValue());
        }
        recordsEntity.setType(getMapProvider());
        recordsEntity.setTrainingState(trainingState);
        String json = JsonUtils.toJsonString(trackPoints);
        JsonUtils.toJsonString(rawPoints);

        File file = TrackFileUtils.writeTextFile(String.valueOf(startDate.getTime()), json);
        if (file != null) {
            String path = file.getPath();
            recordsEntity.setFilePath(path);
        }

        recordsEntity.setRawTime(TrainingUtils.toUtcAdjustedMillis(startDate));
        return recordsEntity;
    }

    /**
     * -1 when the intent lacks the extra, which matches no training type in setTitle.
     */
    private int getTrainingType() {
        return getIntent().getIntExtra(EXTRA_TRAINING_TYPE, -1);
    }

    /**
     * Rebuilds counters, series and layout from a stored record. loadStepBaseline(false) runs
     * after trainingSteps and trainingCalories are set so the baseline becomes today's total minus
     * what the record already counted: 8000 steps today and 1200 stored give a baseline of 6800.
     */
    private void restoreFromRecord(WorkOutRecordsEntity recordsEntity) {
        trainingSeconds = recordsEntity.getTrainingSeconds();
        trainingSteps = recordsEntity.getStep();
        totalDistance = recordsEntity.getDistance();
        trainingCalories = recordsEntity.getCalories();
        loadStepBaseline(false);

        List<Integer> hrList = JsonUtils.fromJsonList(recordsEntity.getHrList(), Integer[].class);
        heartRates.clear();
        heartRates.addAll(hrList);

        List<Integer> stepFrequencies = JsonUtils.fromJsonList(recordsEntity.getStepFrequencyList(), Integer[].class);
        this.stepFrequencies.clear();
        this.stepFrequencies.addAll(stepFrequencies);

        List<Float> stepStrides = JsonUtils.fromJsonList(recordsEntity.getStepStrideList(), Float[].class);
        this.stepStrides.clear();
        this.stepStrides.addAll(stepStrides);

        updateGoalLabel(this, goalType, goalValue);

        setupDisplayViews();

        updateCalories(trainingCalories);
        updateTime(trainingSeconds);
        updateDistanceDisplay((int) totalDistance);

        startDate = recordsEntity.getStartDate();

        StatusBarHelper.hideStatusBar(this);
        binding.rlCountDownTimer.setVisibility(View.GONE);
        binding.llTrainingDetail.setVisibility(View.VISIBLE);
        binding.llTrainingSetting.setVisibility(View.GONE);

        binding.rlTitleBar.setVisibility(View.GONE);

        // The button set depends on the state given by the intent or already held: running shows
        // lock and pause, paused shows end and continue.
        if (trainingState == 1) {
            binding.btnScreenLock.setVisibility(View.VISIBLE);
            binding.btnTrainingEnd.setVisibility(View.GONE);
            binding.btnTrainingPause.setText(R.string.gps_training_pause);
        } else {
            binding.btnScreenLock.setVisibility(View.GONE);
            binding.btnTrainingEnd.setVisibility(View.VISIBLE);
            binding.btnTrainingPause.setText(R.string.gps_training_continue);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.llSignal.getLayoutParams();
        int signalTopMargin = DensityUtils.dpToPx(this, 54.0F);
        layoutParams.topMargin = signalTopMargin;
        binding.llSignal.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams connectLayoutParams = (RelativeLayout.LayoutParams) binding.llConnect.getLayoutParams();
        int connectTopMargin = DensityUtils.dpToPx(this, 54.0F);
        connectLayoutParams.topMargin = connectTopMargin;
        connectLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        int connectRightMargin = DensityUtils.dpToPx(this, 20.0F);
        connectLayoutParams.rightMargin = connectRightMargin;
        binding.llConnect.setLayoutParams(connectLayoutParams);
        observeRecordData();
    }

    /**
     * Save rule for band-driven ends: more than 60 seconds, positive calories, at least one track
     * point, positive distance, and for step-counting training types at least one step. Any
     * failure means the session is discarded.
     */
    private boolean hasEnoughData() {
        if (trainingSeconds <= 60) {
            return false;
        }
        if (trainingCalories <= 0) {
            return false;
        }
        if (trackPoints.isEmpty()) {
            return false;
        }
        if (totalDistance <= 0) {
            return false;
        }

        // ALL, NO_PACE_AND_DISTANCE and NO_PACE are the data types treated as step-counting, so
        // only they also need steps.
        WorkOutDataType workOutDataType = WorkOutTrainingType.getWorkOutDataType(getTrainingType());
        boolean isStepsType = false;
        if (workOutDataType == WorkOutDataType.ALL
                || workOutDataType == WorkOutDataType.NO_PACE_AND_DISTANCE
                || workOutDataType == WorkOutDataType.NO_PACE) {
            isStepsType = true;
        }

        if (isStepsType) {
            return trainingSteps > 0;
        }
        return true;
    }

    /**
     * Replaces the forever observers for activity and heart rate so repeated calls never leave two
     * of each; onDestroy removes them because observeForever is not tied to the lifecycle. The
     * sync and record observers are added only on the first call.
     */
    private void observeRecordData() {
        if (activityObserver != null) {
            RingApplication.eventViewModel.activityData.removeObserver(activityObserver);
        }

        if (heartRateObserver != null) {
            RingApplication.eventViewModel.heartRateData.removeObserver(heartRateObserver);
        }

        heartRateObserver = hrEntity -> {
            onHeartRate(hrEntity);
        };
        activityObserver = activityEntity -> {
            onStepsChanged(activityEntity);
        };
        RingApplication.eventViewModel.activityData.observeForever(activityObserver);
        RingApplication.eventViewModel.heartRateData.observeForever(heartRateObserver);

        if (recordDataObserved) {
            return;
        }
        recordDataObserved = true;

        //ble状态监听
        RingApplication.eventViewModel.syncStateData.observe(this, integer -> {
            onSyncChanged(integer);
        });

        RingApplication.eventViewModel.workOutRecordData.observe(this, entity -> {
            onRecordChanged(entity);
        });
    }

    /**
     * Applies the same rules as hasEnoughData and onProvidersChanged, minus the duration rule; the
     * three must be kept in step. The first failing rule offers the discard dialog.
     */
    private boolean canEndWithData() {
        // 卡路里为0，点击结束反馈提示
        if (trainingCalories <= 0) {
            showEndConfirmDialog(R.string.training_little_data_dialog_title);
            return false;
        }

        if (trackPoints.isEmpty()) {
            showEndConfirmDialog(R.string.training_little_data_dialog_title);
            return false;
        }

        if (totalDistance <= 0) {
            showEndConfirmDialog(R.string.training_little_data_dialog_title);
            return false;
        }

        WorkOutDataType workOutDataType = WorkOutTrainingType.getWorkOutDataType(getTrainingType());
        boolean isStepsType = false;
        if (workOutDataType == WorkOutDataType.ALL
                || workOutDataType == WorkOutDataType.NO_PACE_AND_DISTANCE
                || workOutDataType == WorkOutDataType.NO_PACE) {
            isStepsType = true;
        }

        if (isStepsType && trainingSteps <= 0) {
            showEndConfirmDialog(R.string.training_little_data_dialog_title);
            return false;
        }

        return true;
    }

    /**
     * Heart-rate readings are ignored unless running; the last value is kept for the ten-second
     * samples taken in the timer.
     */
    private void onHeartRate(HeartRateEntity hrEntity) {
        if (trainingState != 1) {
            return;
        }
        heartRate = hrEntity.getHeartRate();
        AppLogger.debug("gps hrObserver hr :" + this.heartRate);
        updateHeartRate(this.heartRate);
        checkHeartRateAlert(heartRate);
    }

    /**
     * Saves or updates the record matched by start time. saveTime is 0 while connected and the
     * disconnect time while disconnected. An existing record with state 0 is left alone, so once a
     * stop has saved state 0, later saves cannot revive it.
     */
    @SuppressLint("CheckResult")
    private void saveRecord() {
        if (!ensureSessionStartDate()) {
            AppLogger.error("GpsBaseMapWorkoutActivity saveRecordsToDataBase skip: startDate null");
            return;
        }
        WorkOutRecordsEntity recordsEntity = buildRecordEntity();

        if (syncState == 2) {
            recordsEntity.setSaveTime(0L);
        } else if (stopDate != null) {
            recordsEntity.setSaveTime(stopDate.getTime());
        }

        recordsEntity.setAddress(BandSettings.getMacAddress());

        // 保存数据库
        WorkOutRecordsDaoProxy workOutRecordsDaoProxy = new WorkOutRecordsDaoProxy();
        WorkOutRecordsEntity existEntity = workOutRecordsDaoProxy.getWorkOutNearTime(this.startDate.getTime());
        if (existEntity == null) {
            workOutRecordsDaoProxy.saveWorkOut(recordsEntity);
        } else {
            // 已经结束
            if (existEntity.getTrainingState() == 0) {
                return;
            }

            existEntity.copy(recordsEntity);
            workOutRecordsDaoProxy.updateWorkOut(existEntity);
        }
    }

    /**
     * Turns the ring's daily totals into session totals. When not running the baseline follows the
     * totals, so steps taken while paused are excluded: with 500 session steps and a device total
     * of 7000 the baseline becomes 6500, and a later 7100 gives 600. Totals falling below the
     * baseline, as at a day rollover, reset the baseline to them.
     */
    private void onStepsChanged(ActivityEntity activityEntity) {
        int steps = activityEntity.getSteps();
        float calories = activityEntity.getCalories();

        if (trainingState != 1) {
            baseSteps = steps - trainingSteps;
            baseCalories = calories - trainingCalories;
            if (baseSteps < 0) {
                baseSteps = 0;
            }
            if (baseCalories < 0) {
                baseCalories = 0f;
            }
            pendingBaseline = false;
            return;
        }

        if (pendingBaseline) {
            baseSteps = Math.min(baseSteps, steps);
            baseCalories = Math.min(baseCalories, calories);
            pendingBaseline = false;
        }

        if (steps < baseSteps) {
            baseSteps = steps;
        }
        if (calories < baseCalories) {
            baseCalories = calories;
        }

        // Only growth since the last event goes into the per-minute counter, so a lowered baseline
        // can never subtract from it.
        int sessionSteps = Math.max(0, steps - baseSteps);
        int delta = sessionSteps - trainingSteps;
        if (delta < 0) {
            delta = 0;
        }

        currentMinuteSteps += delta;
        trainingSteps = sessionSteps;
        trainingCalories = Math.max(0f, calories - baseCalories);

        AppLogger.debug(" gps stepsObserver steps :" + steps
                + ", trainingSteps=" + trainingSteps
                + ", calories=" + calories
                + ", trainingCalories=" + trainingCalories);

        updateCalories(trainingCalories);
    }

    /**
     * Fades the number in while scaling it from half to one and a half times its size about its
     * centre, over 1 second to match the countdown interval.
     */
    private void playPulseAnimation(TextView view) {
        view.setVisibility(View.VISIBLE);
        AnimationSet animation = new AnimationSet(false);
        Animation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(1000);
        animation.addAnimation(alpha);
        Animation scale = new ScaleAnimation(
                0.5f, 1.5f, 0.5f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scale.setDuration(1000);
        animation.addAnimation(scale);
        view.startAnimation(animation);
    }

    /**
     * With rebase true, today's stored totals become the baseline and the first running step event
     * may lower it; with rebase false, the steps and calories already counted are subtracted,
     * floored at zero. A missing day record counts as zero.
     */
    private void loadStepBaseline(boolean rebase) {
        ActivityEntity activityEntity = ActivityRepository.getInstance().getRecordByDay(new Date());
        int baseTotalSteps = 0;
        float baseTotalCalories = 0f;
        if (activityEntity != null) {
            baseTotalSteps = activityEntity.getSteps();
            baseTotalCalories = activityEntity.getCalories();
        }

        if (rebase) {
            baseSteps = baseTotalSteps;
            baseCalories = baseTotalCalories;
            pendingBaseline = true;
            return;
        }

        baseSteps = Math.max(0, baseTotalSteps - trainingSteps);
        baseCalories = Math.max(0f, baseTotalCalories - trainingCalories);
        pendingBaseline = false;
    }

    /**
     * Only the connected value has an effect here.
     */
    private void onSyncChanged(Integer integer) {
        if (integer.intValue() == 2) {
            shouldRefresh = true;
        }
    }

    /**
     * Binds the display slots and blanks them. With a goal, the goal metric takes the large
     * current-value view and distance moves into that metric's slot, whose label changes to the
     * distance unit; the PACE case also sets a secondary progress of 50. A DISTANCE goal keeps the
     * default layout with the progress bar shown.
     */
    private void setupDisplayViews() {
        valueView = binding.tvTrainingCurrentValue;
        detail1View = binding.tvTrainingDetail1;
        detail2View = binding.tvTrainingDetail2;
        detail3View = binding.tvTrainingDetail3;

        binding.tvTrainingDetailName1.setText(R.string.gps_training_goal_setting_time_title);
        binding.tvTrainingDetailName2.setText(R.string.training_pace);
        binding.tvTrainingDetailName3.setText(R.string.unit_calorie);

        int valueRes = imperial ? R.string.unit_miles : R.string.unit_km;

        if (goalType == CRPGoalsType.NOT_GOALS) {
            binding.lineTrainingDefault.setVisibility(View.VISIBLE);
        } else {
            binding.progressbarTrainingGoal.setVisibility(View.VISIBLE);

            switch (goalType) {
                case TIME:
                    valueView = binding.tvTrainingDetail1;
                    detail1View = binding.tvTrainingCurrentValue;
                    binding.tvTrainingDetailName1.setText(valueRes);
                    break;
                case PACE:
                    valueView = binding.tvTrainingDetail2;
                    detail2View = binding.tvTrainingCurrentValue;
                    binding.tvTrainingDetailName2.setText(valueRes);
                    binding.progressbarTrainingGoal.setSecondaryProgress(50);
                    break;
                case CALORIES:
                    valueView = binding.tvTrainingDetail3;
                    detail3View = binding.tvTrainingCurrentValue;
                    binding.tvTrainingDetailName3.setText(valueRes);
                    break;
                default:
                    break;
            }
        }

        valueView.setText(R.string.data_blank);
        detail2View.setText("--'--\"");
        detail1View.setText(R.string.data_blank);
        detail3View.setText(R.string.data_blank);
    }

    /**
     * Accepts a record update only while a session is active and TrainingMatcher matches it to
     * this start time and training type, then rebuilds the screen from it.
     */
    private void onRecordChanged(WorkOutRecordsEntity entity) {
        if (trainingState == 0) {
            return;
        }
        if (!TrainingMatcher.matches(entity, startDate, getTrainingType())) {
            return;
        }

        restoreFromRecord(entity);
    }

    /**
     * A confirmed goal replaces the current one and starts the countdown at once; a cancelled
     * result changes nothing.
     */
    private void onGoalResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        goalType = (CRPGoalsType) result.getData().getSerializableExtra(EXTRA_GOAL_TYPE);
        goalValue = result.getData().getFloatExtra(EXTRA_GOAL_VALUE, 0);
        AppLogger.debug("goalType: " + goalType + ", goalValue: " + goalValue);
        onStartClick();
    }

    /**
     * Builds the alarm's immutable broadcast PendingIntent with request code 0 and caches the
     * AlarmManager used by startAlarmLoop, onScreenAction and onDestroy.
     */
    private void setupAlarm(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_LOCATION_ALARM);
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Runs when the unlock progress view completes; restores the controls and drops the
     * keep-screen-on flag added by onScreenLockClick.
     */
    private void onScreenUnlocked() {
        binding.llTrainingState.setVisibility(View.VISIBLE);
        binding.rlScreenUnlock.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Non-cancelable; its only button saves the session and opens statistics through
     * onStopConfirmed.
     */
    private void showErrorDialog(int messageRid) {
        new ThemedMaterialDialog(this)
                .content(messageRid)
                .positiveText(R.string.dialog_ok)
                .onPositive(this::onStopConfirmed)
                .cancelable(false)
                .show();
    }

    /**
     * Receives 0 to 4 from the countdown interval.
     */
    private void showCountDown(Long time) {
        updateCountDown(binding.tvCountDown, time.intValue());
    }

    private void showConnected() {
        binding.ivConnect.setImageResource(R.drawable.ic_device_connected);
        binding.tvConnect.setText(R.string.ble_connected);
        binding.tvConnect.setTextColor(ContextCompat.getColor(this, R.color.main_main));

        binding.ivDisconnect1.setVisibility(View.GONE);
        binding.ivDisconnect3.setVisibility(View.GONE);
        binding.ivDisconnect4.setVisibility(View.GONE);
    }

    /**
     * Screen off starts the minute alarm loop; user unlock cancels it and restarts tracking.
     * Screen on only logs. The wake lock from the loop is not released here; it expires on its
     * timeout or in onDestroy.
     */
    private void onScreenAction(String action) {
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            AppLogger.error("开屏");
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            AppLogger.error("锁屏");
            startAlarmLoop();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            AppLogger.error("解锁");
            alarmManager.cancel(alarmIntent);
            stopTracking();
            startTracking();
        }
    }

    /**
     * Maps the tick count to the display: 0, 1, 2, 3 show 3, 2, 1 and the go text, and the fifth
     * tick gives -1 and starts the session.
     */
    private void updateCountDown(TextView textView, int countDownTime) {
        final int r = 3 - countDownTime;
        if (r < 0) {
            finishCountDown();
        } else {
            String time = String.valueOf(r);
            if (r == 0) {
                time = getString(R.string.go);
            }
            textView.setText(time);
            playPulseAnimation(textView);
        }
    }

    /**
     * Relies on the string array being in the same order as WorkOutTrainingType.values(); the
     * title stays unchanged if no type matches.
     */
    private void setTitle() {
        String[] stringArray = getResources().getStringArray(R.array.training_names128);
        WorkOutTrainingType[] values = WorkOutTrainingType.values();
        for (int i = 0; i < values.length; i++) {
            if (getTrainingType() == values[i].getValue()) {
                binding.tvTitle.setText(stringArray[i]);
            }
        }
    }

    /**
     * Request code 17 is also used by onGpsDialogOk.
     */
    private void onLocationSettingsClick(MaterialDialog dialog, DialogAction which) {
        LocationUtils.openLocationSettings(this, 17);
    }

    /**
     * Discard dialog: confirming deletes the session record and returns to the main screen; cancel
     * only closes it.
     */
    private void showEndConfirmDialog(int messageRid) {
        new ThemedMaterialDialog(this)
                .content(messageRid)
                .positiveText(R.string.dialog_end)
                .negativeText(R.string.dialog_cancel)
                .onPositive(this::onFinishConfirmed)
                .onNegative((dialog, which) -> dialog.dismiss())
                .cancelable(false)
                .show();
    }

    private void onDialogFinish(MaterialDialog dialog, DialogAction which) {
        finish();
    }

    /**
     * Save dialog shown when canEndWithData passes; confirming runs stopTrainingAndSave.
     */
    private void showEndTrainingDialog() {
        new ThemedMaterialDialog(this)
                .title(R.string.training_end_dialog_title)
                .content(R.string.training_end_dialog_content)
                .positiveText(R.string.dialog_end)
                .negativeText(R.string.dialog_cancel)
                .onPositive(this::onEndConfirmed)
                .onNegative((dialog, which) -> dialog.dismiss())
                .cancelable(false)
                .show();
    }

    /**
     * Sets state 0 before saving so the stored record is final, then stops the service and opens
     * statistics. The band is not sent END on this path.
     */
    private void onStopConfirmed(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();

        trainingState = 0;

        saveRecord();

        GPSTrainingService.stop(this);

        // 设置当前运动状态为不在运动中
        DeviceStatus.setTraining(false);

        showStatistics();
    }

    private void onFinishConfirmed(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        finishAndOpenMain();
    }

    private void showDisconnected() {
        binding.ivConnect.setImageResource(R.drawable.ic_device_disconnect);
        binding.tvConnect.setText(R.string.ble_disconnected);
        binding.tvConnect.setTextColor(ContextCompat.getColor(this, R.color.assist_assist_2_a9));

        binding.ivDisconnect1.setVisibility(View.VISIBLE);
        binding.ivDisconnect3.setVisibility(View.VISIBLE);
        binding.ivDisconnect4.setVisibility(View.VISIBLE);
    }

    /**
     * Does not dismiss the dialog itself; stopTrainingAndSave finishes the activity.
     */
    private void onEndConfirmed(MaterialDialog dialog, DialogAction which) {
        stopTrainingAndSave();
    }

    /**
     * Cancelable prompt shown when the GPS provider is off; OK opens location settings.
     */
    private void showGpsDisabledDialog() {
        new ThemedMaterialDialog(this)
                .content(R.string.gps_training_enable_gps_hint)
                .cancelable(true)
                .negativeText(R.string.dialog_cancel)
                .positiveText(R.string.dialog_ok)
                .onPositive((dialog, which) -> onGpsDialogOk(dialog, which))
                .build()
                .show();
    }

    private void onGpsDialogOk(MaterialDialog dialog, DialogAction which) {
        LocationUtils.openLocationSettings(this, 17);
        dialog.dismiss();
    }

    /**
     * Reuses one dialog instance per screen, shown on the given top activity.
     */
    private void showHighHeartRateDialog(Activity activity, int maxHeartRate) {
        if (highHeartRateDialog == null) {
            highHeartRateDialog = new HighHeartRateDialog(activity, maxHeartRate);
        }
        if (!highHeartRateDialog.isShowing()) {
            highHeartRateDialog.show();
            heartRateAlertShown = true;
        }
    }

    private void openAppSettingsFromDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        AppSettingsNavigator.openAppSettings(this);
    }

    /**
     * The threshold is HealthMetrics.maxHeartRate() unless a stored alert setting exists, which
     * can disable the check or replace the threshold. At or above it, a started activity gets the
     * dialog; with none started a notification is posted, and since that branch leaves
     * heartRateAlertShown false, each such reading posts it again.
     */
    private void checkHeartRateAlert(int hr) {
        if (heartRateAlertShown) {
            return;
        }

        int alertHeartRate = HealthMetrics.maxHeartRate();
        HeartRateAlertEntity alertEntity = new HeartRateAlertDao().getCurrent();
        if (alertEntity != null) {
            if (!alertEntity.getEnable()) {
                return;
            }
            alertHeartRate = alertEntity.getHr();
        }

        if (hr < alertHeartRate) {
            heartRateAlertShown = false;
            return;
        }

        ScreenState.getScreenState();
        int startedCount = ActivityTracker.getInstance().getStartedCount();
        if (startedCount > 0) {
            Activity topActivity = ActivityTracker.getInstance().getTopActivity();
            showHighHeartRateDialog(topActivity, alertHeartRate);
        } else {
            NotificationHelper.notifyHighHeartRate(RingApplication.getAppContext(), alertHeartRate);
        }
    }

    /**
     * Non-cancelable: Allow opens the app's system settings, Deny behaves like back.
     */
    void showNeverAskBackgroundLocation() {
        AppLogger.debug("showNeverAskForBackgroundLocation");
        new ThemedMaterialDialog(this)
                .content(R.string.permission_location_denied)
                .positiveText(R.string.allow)
                .negativeText(R.string.deny)
                .onPositive(this::openAppSettingsFromDialog)
                .onNegative(this::onDialogBackPressed)
                .cancelable(false)
                .show();
    }

    /**
     * Proceeds with the permission request without showing any rationale.
     */
    void showRationaleBackgroundLocation(PermissionCallback callback) {
        AppLogger.debug("showRationaleForBackgroundLocation");
        callback.proceed();
    }

    /**
     * Hooks implemented by the map subclasses; drawRoute receives the previous and new coordinates
     * of one segment.
     */
    public abstract void stopTracking();

    public abstract void moveCameraTo(double lastLatitude, double lastLongitude);

    public abstract void drawRoute(double lastLatitude, double lastLongitude, double latitude, double longitude);

    public abstract int getMapProvider();

    public abstract void startTracking();

    @Override
    protected void loadData() {
    }

    /**
     * Back arrow in the title bar.
     */
    public void onBackClick() {
        finish();
    }

    /**
     * The Handler is bound to the calling thread's looper, normally the main thread here, so each
     * tick's state changes run there rather than on the Timer thread. Every tick while running
     * records minute stats, advances the clock, saves the record, and every tenth second keeps the
     * last non-zero heart rate.
     */
    public void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        final Handler handler = new Handler();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    if (trainingState == 1) {
                        recordMinuteStats();
                        tickSecond();
                        saveRecord();
                        if (trainingSeconds % 10 == 0 && heartRate != 0) {
                            heartRates.add(heartRate);
                        }
                    }
                });
            }
        };
        timer = new Timer();
        //第一个参数是定时器要执行的方法，
        //第二个参数是从多久之后开始执行，0代表立即执行
        //第三个参数代表定时器的执行间隔
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    /**
     * The goal-setting screen's result comes back through goalLauncher to onGoalResult.
     */
    public void openGoalSetting() {
        Intent intent = WorkOutGoalSettingActivity.getStartIntent(
                this, getTrainingType(), 1
        );
        goalLauncher.launch(intent);
    }

    /**
     * Opens statistics for the record found by start time, so a record must have been saved;
     * fastFinishData is posted to other observers before this screen finishes. The flag keeps a
     * second call from opening statistics twice.
     */
    public void showStatistics() {
        if (statisticsOpened) {
            return;
        }
        statisticsOpened = true;
        RingApplication.eventViewModel.fastFinishData.postValue(true);
        Intent backIntent = GpsBaseWorkOutStatisticsActivity.createIntent(this, new WorkOutRecordsDaoProxy().getWorkOutNearTime(startDate.getTime()).getId().intValue(), getMapProvider(), false);

        startActivity(backIntent);
        finish();
        NotificationHelper.cancelNotification9(this);
        NotificationHelper.buildStepsNotification(this);
    }

    /**
     * Does nothing until a location has been received.
     */
    public void onLocateClick() {
        moveToLastLocation();
    }

    /**
     * Chooses pause or resume by comparing the button's current text with the pause string, so the
     * button text is the UI's pause state.
     */
    public void onPauseClick() {
        if (TextUtils.equals(binding.btnTrainingPause.getText().toString(), getString(R.string.gps_training_pause))) {
            binding.btnScreenLock.setVisibility(View.GONE);
            binding.btnTrainingEnd.setVisibility(View.VISIBLE);
            binding.btnTrainingPause.setText(R.string.gps_training_continue);
            // 暂停训练
            onPauseTraining();
        } else {
            binding.btnScreenLock.setVisibility(View.VISIBLE);
            binding.btnTrainingEnd.setVisibility(View.GONE);
            binding.btnTrainingPause.setText(R.string.gps_training_pause);
            // 恢复训练
            resumeTraining();
        }
    }

    /**
     * Starts a fresh session: new start date, zeroed counters, the band told to start with the
     * current goal, a baseline from today's stored totals and the record observers. Distance and
     * the per-session lists are not reset here.
     */
    public void startTraining(int trainingType) {
        startDate = new Date();
        trainingSteps = 0;
        trainingCalories = 0f;
        trainingState = 1;
        bandTrainingStarted = true;
        RingBleManager.getInstance().startTraining((byte) trainingType, buildGoalsInfo());
        loadStepBaseline(true);
        observeRecordData();
    }

    /**
     * Hides the controls and keeps the screen on until the unlock progress completes.
     */
    public void onScreenLockClick() {
        binding.llTrainingState.setVisibility(View.GONE);
        binding.rlScreenUnlock.setVisibility(View.VISIBLE);
        binding.progressViewUnlock.setOnCompleteListener(this::onScreenUnlocked);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Needs both the GPS provider and location mode on; otherwise the matching dialog is shown.
     * Then it shows the countdown, fixes the goal label and display slots, and emits 0 to 4 at
     * one-second steps starting at once.
     */
    public void onStartClick() {
        if (!LocationUtils.isGpsEnabled(this)) {
            showGpsDisabledDialog();
            return;
        }
        if (!isLocationEnabled(this)) {
            showLocationRequiredDialog();
            return;
        }
        binding.rlCountDownTimer.setVisibility(View.VISIBLE);
        binding.rlTitleBar.setVisibility(View.GONE);
        binding.llTrainingSetting.setVisibility(View.GONE);
        updateGoalLabel(this, goalType, goalValue);
        setupDisplayViews();
        countDownDisposable = Observable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCountDown);
    }

    /**
     * Safe to call more than once; the null check makes extra calls no-ops.
     */
    public void stopTimer() {
        if (timer != null) {
            AppLogger.debug("PopularWorkoutActivity stopTimer trainingTimeSeconds: " + trainingSeconds);
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Pausing needs a start date; the paused state is saved before the band is told PAUSE.
     */
    public void pauseTraining() {
        if (!ensureSessionStartDate()) {
            AppLogger.error("GpsBaseMapWorkoutActivity pauseTraining aborted: startDate null");
            return;
        }
        trainingState = 2;
        saveRecord();
        RingBleManager.getInstance()
                .setTrainingState(CRPTrainingState.PAUSE, buildGoalsInfo());
    }

    /**
     * Sets state 0 and tells the band END before the timer stops, so a save that follows stores
     * the finished state.
     */
    public void stopTrainingState() {
        trainingState = 0;
        RingBleManager.getInstance()
                .setTrainingState(CRPTrainingState.END, buildGoalsInfo());
        DeviceStatus.setTraining(false);
        stopTimer();
    }

    public void unregisterProvidersReceiver(Context context) {
        context.unregisterReceiver(providersReceiver);
    }

    /**
     * The receiver registered here handles location provider changes and forwards them to
     * onProvidersChanged.
     */
    public void registerProvidersReceiver(Context context) {
        IntentFilter locationFilter = new IntentFilter();
        // System broadcast sent when location providers are enabled or disabled.
        locationFilter.addAction("android.location.PROVIDERS_CHANGED");
        context.registerReceiver(providersReceiver, locationFilter);
    }

    /**
     * Releases only the alarm receiver; onDestroy cancels the alarm and the wake lock itself.
     */
    public void releaseLocationAlarm(Context context) {
        unregisterLocationAlarmReceiver(context);
    }

    /**
     * Must run before startAlarmLoop or onScreenAction touch the wake lock and alarm; onCreate
     * calls it before the screen observer can deliver.
     */
    public void initReceivers(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, NAME);
        wakeLock.setReferenceCounted(false);
        registerAlarmReceiver(context);
        setupAlarm(context);
        RingApplication.eventViewModel.screenActionData
                .observe(this, this::onScreenAction);
    }

    /**
     * Zero or less shows a blank. With a CALORIES goal, 150 of 300 gives progress 50.
     */
    @SuppressLint("DefaultLocale")
    public void updateCalories(float totalCalories) {
        if (totalCalories <= 0) {
            detail3View.setText(getString(R.string.data_blank));
            return;
        }
        detail3View.setText(DecimalUtils.formatWithPattern(totalCalories, "#.##"));

        if (goalType == CRPGoalsType.CALORIES) {
            int progress = (int) (totalCalories / goalValue * 100);
            binding.progressbarTrainingGoal.setProgress(progress);
        }
    }

    /**
     * Marks a pause in the saved track; restoreTrackPoints skips (0, 0) points, so they add no
     * altitude and draw nothing.
     */
    public void addPlaceholderPoint() {
        trackPoints.add(new TrainingLocationPoint(0, 0));
    }

    /**
     * distance is in km or miles; with a DISTANCE goal, 2.5 of 5 gives progress 50.
     */
    @SuppressLint("DefaultLocale")
    public void updateDistance(double distance) {
        if (distance == 0) {
            valueView.setText(R.string.data_blank);
        } else {
            valueView.setText(DecimalUtils.formatWithPattern(distance, "#.##"));
        }
        if (goalType == CRPGoalsType.DISTANCE) {
            int progress = (int) ((distance / goalValue) * 100);
            binding.progressbarTrainingGoal.setProgress(progress);
        }
    }

    /**
     * Values are shown only while the ring is connected; otherwise the blank text appears.
     */
    @SuppressLint("DefaultLocale")
    public void updateHeartRate(int heartRate) {
        if (binding != null) {
            if (syncState == 2) {
                binding.tvTrainingHr.setText(String.valueOf(heartRate));
            } else {
                binding.tvTrainingHr.setText(R.string.data_blank);
            }
        }
    }

    /**
     * Appends the stored track to the current list and redraws it segment by segment, refilling
     * altitudes and leaving the last point as the reference for the next live sample.
     */
    protected void restoreTrackPoints(WorkOutRecordsEntity itemBean) {
        String path = itemBean.getFilePath();

        //读取文件
        List<TrainingLocationPoint> list = TrackFileUtils.readTrackPoints(path);
        trackPoints.addAll(list);

        for (int i = 0; i < trackPoints.size(); i++) {
            TrainingLocationPoint trainingLocationPoint = trackPoints.get(i);
            double lastLat = trainingLocationPoint.getLatitude();
            double lastLon = trainingLocationPoint.getLongitude();
            if (lastLat == 0 && lastLon == 0) {
                continue;
            }
            double lastAltitude = trainingLocationPoint.getAltitude();
            altitudes.add(lastAltitude);
            if (lastLongitude != -1 && lastLatitude != -1) {
                drawRoute(lastLatitude, lastLongitude, lastLat, lastLon);
            }
            lastLatitude = lastLat;
            lastLongitude = lastLon;
        }
    }

    /**
     * -1 in either coordinate means no position yet.
     */
    public void moveToLastLocation() {
        if (lastLatitude == -1 || lastLongitude == -1) {
            return;
        }
        moveCameraTo(lastLatitude, lastLongitude);
    }

    public void updateSignal(float accuracy) {
        binding.gpsSignalView
                .setLocationAccuracy(accuracy);
    }

    /**
     * The first call shows the dialog; any later call closes the screen, so a second
     * missing-location start ends it.
     */
    public void showLocationRequiredDialog() {
        if (gpsDialogShown) {
            finish();
            return;
        }
        gpsDialogShown = true;
        new ThemedMaterialDialog(this)
                .title(R.string.dialog_gps_training_not_turn_on_location_title)
                .positiveText(R.string.dialog_gps_training_not_turn_on_location_go_setting)
                .negativeText(R.string.dialog_gps_training_not_turn_on_location_cancel)
                .onPositive(this::onLocationSettingsClick)
                .onNegative(this::onDialogFinish)
                .build()
                .show();
    }

    /**
     * Reads the sample's fields as the code maps them: average is accuracy, minimum latitude,
     * maximum longitude, total altitude, variance speed. Before start it only centres the map;
     * while paused it logs the point. While running, points with accuracy above 20, repeated
     * coordinates and jumps are logged to rawPoints but not accepted.
     */
    public void onLocationUpdate(MetricsSample sample) {
        float latestSignal = sample.getAverage();
        AppLogger.debug("定位精度：" + latestSignal);
        updateSignal(latestSignal);

        double latitude = sample.getMinimum();
        double longitude = sample.getMaximum();
        double altitude = sample.getTotal();
        float lastSpeed = sample.getVariance();
        long lastTimestamp = sample.getTimestamp();
        TrainingLocationPoint trainingLocationPoint = new TrainingLocationPoint(latitude, longitude, lastSpeed, latestSignal, altitude, lastTimestamp);
        if (trainingState == 0) {
            AppLogger.debug("未开始锻炼...");
            trainingLocationPoint.setStart(false);
            lastLatitude = latitude;
            lastLongitude = longitude;
            moveCameraTo(latitude, longitude);
            rawPoints.add(trainingLocationPoint);
            return;
        }
        locationCount++;
        //来到这里，证明用户已经点击开始训练
        if (trainingState == 2) {
            AppLogger.debug("暂停中...");
            trainingLocationPoint.setPause(true);
            rawPoints.add(trainingLocationPoint);
            return;
        }
        AppLogger.debug("速度：" + lastSpeed);
        updatePaceFromSpeed(lastSpeed);

        // Accuracy above 20 is rejected after the pace is updated, so pace still follows
        // inaccurate samples.
        if (20 < latestSignal) {
            trainingLocationPoint.setAccuracyBigger(true);
            rawPoints.add(trainingLocationPoint);
            //精度大于20则不进行处理
            return;
        }

        AppLogger.debug("latitude: " + latitude + ", longitude: " + longitude);

        //如果当前点与上一个点相同，则直接忽略
        if (latitude == lastLatitude && longitude == lastLongitude) {
            AppLogger.error("与上次经纬度一样！");
            trainingLocationPoint.setSamePoint(true);
            rawPoints.add(trainingLocationPoint);
            return;
        }

        //如果有上一个点，则计算前两个点的距离
        if (lastLongitude != -1 && lastLatitude != -1) {
            double distance = SphericalDistanceUtils.computeDistance(sample.isEnabled(),
                    lastLatitude,
                    lastLongitude,
                    latitude,
                    longitude);
            AppLogger.debug("diatance: " + distance);
            AppLogger.debug("locationCount: " + locationCount);
            // A jump is rejected when longer than 50 metres per update since the last accepted
            // point: with locationCount 2 the limit is 100. Rejection keeps the old reference and
            // count, so the limit grows until a nearer point arrives.
            if (50 * locationCount < distance) {
                AppLogger.error("定位出现偏差，与上次定位距离过大！");
                return;
            }
            AppLogger.info("开始绘制运动轨迹");
            //绘制两个点的运动路线
            drawRoute(lastLatitude, lastLongitude, latitude, longitude);

            //累计运动距离
            totalDistance = totalDistance + distance;
            currentMinuteDistance = (float) (currentMinuteDistance + distance);
            updateDistanceDisplay((int) totalDistance);
            altitudes.add(altitude);
        }
        // Reset only after acceptance, so the jump limit starts again from one update.
        locationCount = 0;
        lastLatitude = latitude;
        lastLongitude = longitude;
        trackPoints.add(trainingLocationPoint);
        rawPoints.add(trainingLocationPoint);
    }

    /**
     * With a PACE goal, progress runs from 100 at zero seconds to 0 at twice the goal: goalValue 5
     * gives 600 as the cap, and 400 seconds gives (600 - 400) / 600 = 33. The text is blank below
     * one minute or at 200 minutes and above.
     */
    public void updatePaceDisplay(int seconds) {
        if (goalType == CRPGoalsType.PACE) {
            int progress;
            if (seconds <= 0) {
                progress = 0;
            } else {
                int secondsTarget = (int) (goalValue * 60) * 2;
                AppLogger.debug("seconds: " + seconds);
                progress = (int) (((secondsTarget - seconds) * 1f / secondsTarget) * 100);
                if (progress < 0) {
                    progress = 0;
                }
            }
            AppLogger.debug("renderPace: " + progress);
            binding.progressbarTrainingGoal.setProgress(progress);
        }

        int minutes = seconds / 60;
        int second = seconds % 60;
        if (200 <= minutes || minutes == 0) {
            detail2View.setText("--'--\"");
            return;
        }
        String offsetLabel = TrackFileUtils.formatPaceLabel(minutes, second);
        detail2View.setText(offsetLabel);
    }

    /**
     * Tracking stops first so no samples arrive during the pause; the placeholder is added after
     * the paused state is saved, so it reaches the file on the next save.
     */
    public void onPauseTraining() {
        stopTracking();
        pauseTraining();
        addPlaceholderPoint();
    }

    /**
     * For a screen opened with a non-zero state, rebuilds from the latest pending record, stops it
     * if the 10800-second limit has already passed, otherwise restarts the timer. Each path marks
     * the band ready so parked band states are handled after the restore.
     */
    protected void restoreActiveTraining() {
        if (trainingState == 0) {
            applyPendingBandState();
            return;
        }

        WorkOutRecordsEntity activeRecord = new WorkOutRecordsDaoProxy().getLatestPending();
        if (activeRecord == null
                || activeRecord.getTrainingState() == null
                || activeRecord.getTrainingState() == 0) {
            AppLogger.warn("GpsBaseMapWorkoutActivity renderRecordHistoryPath skip: no active workout");
            applyPendingBandState();
            return;
        }

        restoreFromRecord(activeRecord);
        restoreTrackPoints(activeRecord);

        if (trainingSeconds >= MAX_TRAINING_HOUR) {
            stopTrainingAndSave();
            bandReady = true;
            return;
        }

        startTimer();
        applyPendingBandState();
    }

    /**
     * The running state is saved and the band told RESUME before tracking restarts.
     */
    public void resumeTraining() {
        resumeTrainingState();
        startTracking();
    }

    /**
     * Acts only when GPS is turned off during a running session, using the same save rules as
     * hasEnoughData: save and show statistics, or discard and return to the main screen.
     */
    public void onProvidersChanged(Context context) {
        if (!LocationUtils.isGpsEnabled(context) && trainingState == 1) {
            boolean isNeedSave = true;
            if (trainingSeconds <= 60) {
                isNeedSave = false;
            } else if (trainingCalories <= 0) {
                isNeedSave = false;
            } else if (trackPoints.isEmpty()) {
                isNeedSave = false;
            } else if (totalDistance <= 0) {
                isNeedSave = false;
            } else {
                WorkOutDataType workOutDataType = WorkOutTrainingType.getWorkOutDataType(getTrainingType());
                boolean isStepsType = false;
                if (workOutDataType == WorkOutDataType.ALL
                        || workOutDataType == WorkOutDataType.NO_PACE_AND_DISTANCE
                        || workOutDataType == WorkOutDataType.NO_PACE) {
                    isStepsType = true;
                }
                if (isStepsType && trainingSteps <= 0) {
                    isNeedSave = false;
                }
            }
            if (isNeedSave) {
                stopTrainingAndSave();
            } else {
                finishAndOpenMain();
            }
        }
    }

    /**
     * Order matters: END and state 0 first, so the record saved next is final and later saves skip
     * it; then statistics open using that record. It does nothing once finishing or statistics
     * have begun.
     */
    public void stopTrainingAndSave() {
        if (finishing || statisticsOpened) {
            return;
        }
        stopRequested = true;
        AppLogger.debug("GpsBaseMapWorkoutActivity renderStop trainingTimeSeconds: " + this.trainingSeconds);
        stopTrainingState();
        stopTracking();
        saveRecord();
        showStatistics();
        GPSTrainingService.stop(this);
    }

    /**
     * With a TIME goal, goalValue is minutes: 900 seconds of a 30 minute goal gives 900 / 1800 =
     * 50.
     */
    @SuppressLint("DefaultLocale, SetTextI18n")
    public void updateTime(int trainingSeconds) {
        if (goalType == CRPGoalsType.TIME) {
            int progress = (int) ((trainingSeconds / (goalValue * 60)) * 100);
            binding.progressbarTrainingGoal.setProgress(progress);
        }
        detail1View.setText(TrainingUtils.formatDuration(this, trainingSeconds));
    }

    public void updateGoalText(String goalText) {
        binding.tvTrainingGoalValue.setText(goalText);
    }

    /**
     * Reads the goal and initial state from the intent before the band state observer starts, so
     * early band events see the right trainingState.
     */
    @Override
    protected void initBinding() {
        goalType = (CRPGoalsType) getIntent().getSerializableExtra(EXTRA_GOAL_TYPE);
        if (goalType == null) {
            goalType = CRPGoalsType.NOT_GOALS;
        }
        goalValue = getIntent().getFloatExtra(EXTRA_GOAL_VALUE, 0);
        trainingState = getIntent().getIntExtra(EXTRA_TRAINING_STATE, 0);

        observeTrainingState();
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return EdgeToEdgeUtils.isAndroid15OrLater();
    }

    /**
     * From Android Q, a missing background location permission opens the request screen.
     */
    void checkBackgroundLocation() {
        AppLogger.debug("requestLocation");
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            if (!AppSettingsNavigator.hasPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                Intent intent = RequestLocationActivity.getCallingIntent(this);
                startActivity(intent);
            }
        }
    }

    /**
     * Running state is saved before the band hears RESUME.
     */
    public void resumeTrainingState() {
        trainingState = 1;
        saveRecord();
        RingBleManager.getInstance()
                .setTrainingState(CRPTrainingState.RESUME, buildGoalsInfo());
    }

    /**
     * Builds the "/target" label: a DISTANCE goal of 5 gives "/5.00" plus the unit, TIME formats
     * minutes as a duration, CALORIES appends the calorie unit, PACE formats minutes with zero
     * seconds. With no goal only the distance unit is shown.
     */
    public void updateGoalLabel(Context context, CRPGoalsType goalType, float goalValue) {
        String unit = imperial ? context.getString(R.string.unit_miles) : context.getString(R.string.unit_km);
        if (goalType != CRPGoalsType.NOT_GOALS) {
            String targetText = unit;
            switch (goalType) {
                case TIME:
                    targetText = TrainingUtils.formatDuration(this, (int) goalValue * 60);
                    break;
                case CALORIES:
                    targetText = (int) goalValue + "" + context.getString(R.string.unit_calorie);
                    break;
                case PACE:
                    targetText = TrackFileUtils.formatPaceLabel((int) goalValue, 0);
                    break;
                case DISTANCE:
                    targetText = DecimalUtils.formatWithPattern(goalValue, "0.00") + unit;
                    break;
                default:
                    break;
            }
            unit = "/" + targetText;
        }
        updateGoalText(unit);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The start-now button skips the rest of the countdown through finishCountDown.
        switch (v.getId()) {
            case R.id.btn_goal_setting:
                openGoalSetting();
                break;
            case R.id.tv_start_now:
                finishCountDown();
                break;
            case R.id.iv_location:
                onLocateClick();
                break;
            case R.id.iv_title_back:
                onBackClick();
                break;
            case R.id.btn_training_end:
                onEndClick();
                break;
            case R.id.btn_training_pause:
                onPauseClick();
                break;
            case R.id.btn_training_start:
                onStartClick();
                break;
            case R.id.btn_screen_lock:
                onScreenLockClick();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate; afterwards the layout either fits system
        // windows on Android 15 and later or gets status bar padding.
        StatusBarHelper.setupWindowFlags(this);
        if (!EdgeToEdgeUtils.isAndroid15OrLater()) {
            StatusBarHelper.setStatusBarTransparent(this);
        }

        super.onCreate(savedInstanceState);

        if (EdgeToEdgeUtils.isAndroid15OrLater()) {
            binding.getRoot().setFitsSystemWindows(true);
        } else {
            StatusBarHelper.setStatusBarPadding(this, 0, 0);
        }

        setTitle();
        binding.btnTrainingPause
                .setOnClickListener(this);
        binding.btnGoalSetting
                .setOnClickListener(this);
        binding.btnScreenLock
                .setOnClickListener(this);
        binding.btnTrainingStart
                .setOnClickListener(this);
        binding.btnTrainingEnd
                .setOnClickListener(this);
        binding.ivTitleBack
                .setOnClickListener(this);
        binding.ivLocation
                .setOnClickListener(this);
        binding.tvStartNow
                .setOnClickListener(this);

        initReceivers(this);
        registerProvidersReceiver(this);


        // Registered in onCreate because activity result launchers must be registered before the
        // activity is started.
        goalLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onGoalResult
        );

        // ble状态
        syncState = BleConnectionManager.getInstance().isConnected() ? 2 : 0;
        RingApplication.eventViewModel.syncStateData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                syncState = integer;
                switch (integer) {
                    case 2:
                        stopDate = null;
                        showConnected();
                        break;
                    case 0:
                        stopDate = new Date();
                        showDisconnected();
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Cancels the timer, alarm and wake lock and unregisters both receivers and the forever
     * observers; without this they would keep referring to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        stopTimer();
        alarmManager.cancel(alarmIntent);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        releaseLocationAlarm(this);
        unregisterProvidersReceiver(this);
        if (activityObserver != null) {
            RingApplication.eventViewModel.activityData.removeObserver(activityObserver);
        }
        if (heartRateObserver != null) {
            RingApplication.eventViewModel.heartRateData.removeObserver(heartRateObserver);
        }
        super.onDestroy();
    }

    /**
     * Once the setting panel is hidden, the back key is consumed, so a countdown or session cannot
     * be left by back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && binding.llTrainingSetting.getVisibility() != View.VISIBLE) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        shouldRefresh = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshActivityDisplay();
    }

    /**
     * Location permissions are requested on every start, through the helper that also receives the
     * results.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LocationPermissionHelper.requestPermissions(this);
    }

    /**
     * Denial shows a long message and then leaves the screen.
     */
    void showDeniedBackgroundLocation() {
        AppLogger.debug("showDeniedForBackgroundLocation");
        Toasty.showLong(this, getString(R.string.permission_location_denied));
        onBackPressed();
    }

    /**
     * Each alarm broadcast restarts location tracking.
     */
    private final class LocationAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.error("重新获取定位");
            String action = intent.getAction();
            if (TextUtils.equals(action, ACTION_LOCATION_ALARM)) {
                stopTracking();
                startTracking();
            }
        }
    }

    /**
     * Forwards every provider change to onProvidersChanged, which acts only when GPS is off during
     * a running session.
     */
    private final class ProvidersReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onProvidersChanged(context);
        }
    }
}
