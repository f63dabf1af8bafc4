/*
 * Shows the details of one stored workout record: it reads the record whose id came in the launch
 * intent, then renders again each time the shared workout-record LiveData emits. Each render first
 * checks the record. It then picks a layout from the training type, the goal code and the detected
 * flag by pointing a set of TextView fields at different slots of the statistics grid. Only after
 * that do the bind methods run, writing through those fields and skipping any that are null.
 * Distance, pace, time or calorie goals drive one progress bar and can open a single goal-reached
 * dialog. The record can be uploaded to Strava, either automatically once per record when the
 * screen is not opened from history, or from the share dialog.
 */
package com.dravelio.ring.health.workout.popular;

import app.text.JsonUtils;
import app.text.TrackFileUtils;
import app.text.TrackPaceUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.DateUtils;
import app.util.DecimalUtils;
import app.util.UnitConverter;

import com.caltenex.ble.conn.type.CRPGoalsType;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.MeasuringPointView;
import com.dravelio.ring.common.component.segmentedbar.formatter.SegmentBarProxy;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.databinding.ActivityPopularWorkoutDetailsBinding;
import com.dravelio.ring.health.sleep.SleepTimeCalculator;
import com.dravelio.ring.health.workout.WorkOutDataType;
import com.dravelio.ring.health.workout.WorkOutTrainingType;
import com.dravelio.ring.health.workout.detected.activity.DetectedActivity;
import com.dravelio.ring.health.workout.detected.dialog.WorkoutDetectedTipsDialog;
import com.dravelio.ring.health.workout.dialog.ImageRemindDialog;
import com.dravelio.ring.user.strava.StravaHttpDelegate;
import com.dravelio.ring.user.strava.activity.StravaMainActivity;
import com.dravelio.ring.user.strava.dialog.PopTrainingPathShareDialog;
import com.dravelio.ring.user.strava.dialog.Toasty;
import com.dravelio.ring.user.strava.utils.StravaProvider;
import com.dravelio.ring.user.strava.utils.StravaTCXUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.dialogs.WorkoutGoalsReachedDialog;

import logging.AppLogger;

import app.db.proxy.WorkOutRecordsDaoProxy;

import workout.HeartRateZoneUtils;

import app.prefs.MeasurementSystemSettings;

import app.media.PreferenceStore;

import app.util2.TimeFormatUtil;

import health.chart.HeartRateChartHelper;

import workout.TrainingUtils;

import com.dravelio.ring.health.workout.store.WorkoutDataStore;

import permission.PermissionCallback;

import statusbar.StatusBarHelper;

public class PopularWorkOutDetailsActivity extends BaseVbActivity<ActivityPopularWorkoutDetailsBinding> {
    /**
     * Keys for the extras createIntent writes; the record id and the history flag are read back
     * through getTrainingId and isFromHistory.
     */
    private static final String EXTRA_TRAINING_TYPE = "training_type";
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_BAND_DATA_TYPE = "extra_band_data_type";
    private static final String EXTRA_DATE_FROM_HISTORY = "extra_data_from_history";
    /**
     * Used by loadData for the direct database read that comes before any LiveData emission.
     */
    WorkOutRecordsDaoProxy workOutRepository = new WorkOutRecordsDaoProxy();
    /**
     * Slot fields: each points at the TextView that should show one metric under the current
     * layout, or is null when that metric is not shown. The layout methods reassign them and the
     * bind methods write only through them, so a layout must be applied before binding.
     */
    TextView primaryValue;
    TextView secondaryValue;
    TextView timeValue;
    TextView caloriesValue;
    TextView heartRateValue;
    /**
     * Read once when the activity object is created; every distance, pace and goal text uses this
     * value for the life of the screen.
     */
    private final boolean useImperial = MeasurementSystemSettings.isImperial();
    /**
     * Kept in a field so the token-refresh callback can call the same delegate again.
     */
    private StravaHttpDelegate stravaDelegate;
    /**
     * Set once a record's automatic Strava upload has been started or ruled out for good; it is
     * cleared only in onNewIntent when the record id changes.
     */
    private boolean autoShareDone;
    /**
     * The dialog currently shown, set back to null by its dismiss listener.
     */
    private WorkoutGoalsReachedDialog goalDialog;
    /**
     * Makes sure at most one goal dialog appears per record, even when several bind methods report
     * a reached goal; reset in onNewIntent on a new id.
     */
    private boolean goalDialogShown;
    /**
     * Never reset, so the no-data toast and finish happen at most once for the life of the
     * activity.
     */
    private boolean missingRecordHandled;

    /**
     * Builds the launch intent carrying the record id, training type, band data type and history
     * flag.
     */
    public static Intent createIntent(Context context, int recordId, int trainingType, int bandDataType, boolean dataFromHistory) {
        Intent intent = new Intent(context, PopularWorkOutDetailsActivity.class);
        intent.putExtra(EXTRA_ID, recordId);
        intent.putExtra(EXTRA_TRAINING_TYPE, trainingType);
        intent.putExtra(EXTRA_BAND_DATA_TYPE, bandDataType);
        intent.putExtra(EXTRA_DATE_FROM_HISTORY, dataFromHistory);
        // With CLEAR_TOP and SINGLE_TOP, launching while this screen is already on top delivers
        // the intent to onNewIntent instead of creating a second instance, which is why
        // onNewIntent compares ids and reloads.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Title views stay null unless a goal layout assigns one; the matching bind method then
     * relabels that slot with its own metric's title.
     */
    TextView primaryTitle, timeTitle, caloriesTitle, stepsTitle, paceTitle, heartRateTitle;
    TextView distanceUnit, timeUnit, caloriesUnit, paceUnit;
    /**
     * Slot three holds steps and slot four the average heart rate in the baseline mappings.
     */
    TextView workoutDataThreeValue, workoutDataThreeUnit, workoutDataFourUnit;


    /**
     * Can be reached from the direct read and from any later LiveData emission; the flag and the
     * isFinishing check keep it to a single toast and a single finish.
     */
    private void handleMissingRecord(String reason) {
        if (missingRecordHandled || isFinishing()) {
            return;
        }
        missingRecordHandled = true;
        AppLogger.warn(" handleMissingRecord reason=" + reason);
        Toasty.showShort(this, getString(R.string.page_no_data));
        finish();
    }


    /**
     * Baseline mapping without a goal: distance in the main value with its unit in the goal-value
     * text, duration in the count-time view, and calories, pace, steps and average heart rate in
     * data slots one to four. Every layout path starts from this or bindViewsShowGoal, because
     * these reset the value and unit fields that the other layout methods change.
     */
    private void bindViewsHideGoal() {
        // 初始化
        binding.pbGoal.setVisibility(View.GONE);
        primaryValue = binding.tvMainValue;
        distanceUnit = binding.tvGoalValue;
        timeValue = binding.tvCountTime;
        timeUnit = null;
        caloriesValue = binding.tvWorkoutDataOneValue;
        caloriesUnit = binding.tvWorkoutDataOneUnit;
        secondaryValue = binding.tvWorkoutDataTwoValue;
        paceUnit = binding.tvWorkoutDataTwoUnit;
        workoutDataThreeValue = binding.tvWorkoutDataThreeValue;
        workoutDataThreeUnit = binding.tvWorkoutDataThreeUnit;
        heartRateValue = binding.tvWorkoutDataFourValue;
        workoutDataFourUnit = binding.tvWorkoutDataFourUnit;
    }

    /**
     * Same mapping with the progress bar shown; distanceUnit is null because the goal-value view
     * holds the text written by setGoalText.
     */
    private void bindViewsShowGoal() {
        // 初始化
        binding.pbGoal.setVisibility(View.VISIBLE);
        primaryValue = binding.tvMainValue;
        distanceUnit = null;
        timeValue = binding.tvCountTime;
        timeUnit = null;
        caloriesValue = binding.tvWorkoutDataOneValue;
        caloriesUnit = binding.tvWorkoutDataOneUnit;
        secondaryValue = binding.tvWorkoutDataTwoValue;
        paceUnit = binding.tvWorkoutDataTwoUnit;
        workoutDataThreeValue = binding.tvWorkoutDataThreeValue;
        workoutDataThreeUnit = binding.tvWorkoutDataThreeUnit;
        heartRateValue = binding.tvWorkoutDataFourValue;
        workoutDataFourUnit = binding.tvWorkoutDataFourUnit;
    }

    // Helper to hide time and goal rows and shift main display
    private void hideTimeAndGoal() {
        setFourColumnLayout();
        // hide time/goal and shift main
        binding.tvCountTime.setVisibility(View.INVISIBLE);
        binding.tvGoalValue.setVisibility(View.GONE);
        primaryValue = null;
        distanceUnit = null;
        // The main value now shows duration instead of distance; with primaryValue null,
        // bindDistanceData writes nothing.
        timeValue = binding.tvMainValue;
        timeUnit = null;
    }

    /**
     * Removes the pace cell and lays out the remaining cells in four columns.
     */
    private void setFourColumnLayout() {
        binding.glStatisticsData.setColumnCount(4);
        binding.layoutWorkoutDataTwo.setVisibility(View.GONE);
    }

    // Helper to hide data layouts two and three
    private void hideThreeDataLayouts() {
        // Also removes the steps cell, on top of everything hideTimeAndGoal hides.
        hideTimeAndGoal();
        binding.layoutWorkoutDataThree.setVisibility(View.GONE);
    }

    /**
     * Moves the goal metric into the large main value and puts the metric that was there into the
     * freed slot. For TIME the main value shows duration and distance moves to the count-time view
     * with its own unit. For PACE, distance takes slot two with its title and pace moves to the
     * main value without a unit. CALORIES swaps distance and calories the same way. DISTANCE and
     * the other goals keep the baseline, where distance is already the main value.
     */
    private void bindGoalLayout(CRPGoalsType goalType) {
        binding.glStatisticsData.setColumnCount(2);
        switch (goalType) {
            case TIME:
                // time goal: main and 距离目标 swap
                primaryValue = binding.tvCountTime;
                binding.tvDistanceUnit.setVisibility(View.VISIBLE);
                distanceUnit = binding.tvDistanceUnit;
                timeValue = binding.tvMainValue;
                break;
            case PACE:
                primaryValue = binding.tvWorkoutDataTwoValue;
                distanceUnit = binding.tvWorkoutDataTwoUnit;
                primaryTitle = binding.tvWorkoutDataTwoTitle;
                paceUnit = null;
                secondaryValue = binding.tvMainValue;
                break;
            case CALORIES:
                primaryValue = binding.tvWorkoutDataOneValue;
                distanceUnit = binding.tvWorkoutDataOneUnit;
                primaryTitle = binding.tvWorkoutDataOneTitle;
                caloriesValue = binding.tvMainValue;
                caloriesUnit = null;
                break;
            default:
                break;
        }
    }

    /**
     * For training types without pace or distance. A TIME goal puts duration in the main value and
     * blanks the count-time view, and a CALORIES goal puts calories there and removes slot one.
     * For any other goal type nothing writes the main value.
     */
    private void bindGoalLayoutHideTwo(CRPGoalsType goalType) {
        binding.layoutWorkoutDataTwo.setVisibility(View.GONE);
        binding.glStatisticsData.setColumnCount(4);
        primaryValue = null;
        switch (goalType) {
            case TIME:
                timeValue = binding.tvMainValue;
                binding.tvCountTime.setVisibility(View.INVISIBLE);
                break;
            case CALORIES:
                binding.layoutWorkoutDataOne.setVisibility(View.GONE);
                caloriesValue = binding.tvMainValue;
                caloriesUnit = null;
                break;
            default:
                break;
        }
    }

    /**
     * Applies the normal goal swap and then removes the pace cell; because secondaryValue is
     * cleared after the swap, pace is never written, even when the swap had moved it into the main
     * value.
     */
    private void bindGoalLayoutHideTwoValues(CRPGoalsType goalType) {
        bindGoalLayout(goalType);
        binding.glStatisticsData.setColumnCount(4);
        binding.layoutWorkoutDataTwo.setVisibility(View.GONE);
        secondaryValue = null;
        paceUnit = null;
    }

    /**
     * For training types without steps, pace or distance: slots two and three are removed. A
     * CALORIES goal shows calories in the main value and moves duration into slot one, relabelling
     * that slot through timeTitle.
     */
    private void bindGoalLayoutHideTwoThree(CRPGoalsType goalType) {
        binding.layoutWorkoutDataTwo.setVisibility(View.GONE);
        binding.layoutWorkoutDataThree.setVisibility(View.GONE);
        binding.glStatisticsData.setColumnCount(4);
        primaryValue = null;
        switch (goalType) {
            case TIME:
                timeValue = binding.tvMainValue;
                binding.tvCountTime.setVisibility(View.INVISIBLE);
                break;
            case CALORIES:
                timeValue = binding.tvWorkoutDataOneValue;
                timeUnit = binding.tvWorkoutDataOneUnit;
                timeTitle = binding.tvWorkoutDataOneTitle;
                caloriesValue = binding.tvMainValue;
                binding.tvCountTime.setVisibility(View.INVISIBLE);
                caloriesUnit = null;
                break;
            default:
                break;
        }
    }

    /**
     * Layout for records without a goal code in range: reset to the baseline, then remove the
     * cells the training type cannot fill.
     */
    private void applyDataTypeLayout(WorkOutDataType dataType) {
        bindViewsHideGoal();
        switch (dataType) {
            case NO_PACE_AND_DISTANCE:
                // hide time and goal, shift main
                hideTimeAndGoal();
                break;
            case NO_STEPS_PACE_DISTANCE:
                hideThreeDataLayouts();
                break;
            case NO_PACE:
                setFourColumnLayout();    // hide pace layout
                break;
            default:
                // ALL, default layout
                break;
        }
    }

    /**
     * Turns the stored goal code (0 pace, 1 calories, 2 time, 3 distance, anything else none) into
     * the enum and writes the goal text. It then resets to the goal mapping before the swap for
     * the training type, since bindViewsShowGoal called later would undo that swap. With NOT_GOALS
     * only the goal mapping with the visible progress bar remains.
     */
    private void bindGoalFromEntity(WorkOutDataType dataType, WorkOutRecordsEntity entity) {
        CRPGoalsType goalType = switch (entity.getGoalType()) {
            case 0 -> CRPGoalsType.PACE;
            case 1 -> CRPGoalsType.CALORIES;
            case 2 -> CRPGoalsType.TIME;
            case 3 -> CRPGoalsType.DISTANCE;
            default -> CRPGoalsType.NOT_GOALS;
        };
        setGoalText(goalType, TrainingUtils.toDisplayGoal(goalType, (int) entity.getGoalValue()));
        bindViewsShowGoal();
        if (goalType != CRPGoalsType.NOT_GOALS) {
            switch (dataType) {
                case NO_PACE_AND_DISTANCE -> bindGoalLayoutHideTwo(goalType);
                case NO_STEPS_PACE_DISTANCE -> bindGoalLayoutHideTwoThree(goalType);
                case NO_PACE -> bindGoalLayoutHideTwoValues(goalType);
                case ALL -> bindGoalLayout(goalType);
            }
        }
    }

    /**
     * Detected workouts replace the four data cells with the calorie cell, two more cells and two
     * dividers. The column count is left undefined here because bindDetectedData sets the final
     * grid shape based on heart rate.
     */
    private void applyDetectedLayout() {
        binding.glStatisticsData.setRowCount(1);
        binding.glStatisticsData.setColumnCount(GridLayout.UNDEFINED);
        binding.tvDetectDate.setVisibility(View.VISIBLE);
        binding.layoutWorkoutDataOne.setVisibility(View.GONE);
        binding.layoutWorkoutDataTwo.setVisibility(View.GONE);
        binding.layoutWorkoutDataThree.setVisibility(View.GONE);
        binding.layoutWorkoutDataFour.setVisibility(View.GONE);
        binding.layoutWorkoutDataCaloriesOne.setVisibility(View.VISIBLE);
        binding.lineVerticalFour.setVisibility(View.VISIBLE);
        binding.layoutWorkoutDataSix.setVisibility(View.VISIBLE);
        binding.lineVerticalFive.setVisibility(View.VISIBLE);
        binding.layoutWorkoutDataSeven.setVisibility(View.VISIBLE);
        binding.tvGoalValue.setVisibility(View.VISIBLE);
        caloriesValue = binding.tvWorkoutDataOneValueDetect;
    }

    /**
     * A null entity and a null flag both count as having no list.
     */
    private boolean hasHeartRateList(WorkOutRecordsEntity entity) {
        return entity != null && Boolean.TRUE.equals(entity.getSupportHeartRateList());
    }

    /**
     * Defaults to false when the extra is missing, and false allows automatic sharing and goal
     * dialogs.
     */
    private boolean isFromHistory() {
        return getIntent().getBooleanExtra(EXTRA_DATE_FROM_HISTORY, false);
    }

    /**
     * Both dates are required because the time, heart-rate and detected bindings read them without
     * further null checks.
     */
    private boolean isRenderable(WorkOutRecordsEntity entity) {
        if (entity.getStartDate() != null && entity.getEndDate() != null) {
            return true;
        }
        AppLogger.warn(" isRenderableRecord false, startDate=" + entity.getStartDate() + " endDate=" + entity.getEndDate());
        return false;
    }

    /**
     * A goal code of -1 blocks automatic sharing, while a null goal code passes. Otherwise the
     * record needs a positive training duration and both dates.
     */
    private boolean canAutoShare(WorkOutRecordsEntity entity) {
        if (entity.getGoalType() != null && entity.getGoalType() == -1) {
            return false;
        }
        return (entity.getTrainingSeconds() != null && entity.getTrainingSeconds() > 0)
                && entity.getStartDate() != null && entity.getEndDate() != null;
    }

    /**
     * If the share button is hidden or the data is not ready, this returns without setting
     * autoShareDone, so a later LiveData emission of the same record can still trigger the upload.
     * An already shared record or a missing saved token ends automatic sharing for this record for
     * good. The flag is set before the upload call, so emissions that arrive meanwhile do not
     * start a second upload. Must run after bindShareVisibility, whose result it reads.
     */
    private void autoShareToStrava(WorkOutRecordsEntity entity) {
        if (isFromHistory()) {
            return;
        }
        if (binding.bar.ivShare.getVisibility() != View.VISIBLE) {
            AppLogger.info("strava autoShare skipped: share hidden, trainingId=" + getTrainingId());
            return;
        }
        if (autoShareDone) {
            return;
        }
        if (!canAutoShare(entity)) {
            AppLogger.info("strava autoShare skipped: data not ready, goalType=" + entity.getGoalType() + ", trainingId=" + getTrainingId());
            return;
        }
        long trainingId = getTrainingId();
        if (StravaProvider.isSharedTraining(trainingId)) {
            AppLogger.info("strava autoShare skipped: already shared, trainingId=" + trainingId);
            autoShareDone = true;
            return;
        }
        if (PreferenceStore.getInstance().getString("access_token", "").isEmpty()) {
            AppLogger.info("strava autoShare skipped: access_token empty, trainingId=" + trainingId);
            autoShareDone = true;
            return;
        }
        autoShareDone = true;
        AppLogger.info("strava autoShare start, trainingId=" + trainingId);
        shareRecordToStrava(entity);
    }

    /**
     * Creates a new delegate for each share and starts the upload; the outcome comes back through
     * the callback as toasts.
     */
    private void shareRecordToStrava(WorkOutRecordsEntity entity) {
        AppLogger.info("strava popular share record: " + StravaTCXUtil.getTcxDiagnosticSummary(entity, null));
        stravaDelegate = new StravaHttpDelegate(new StravaHttpDelegate.CallBack() {
            @Override
            public void onStravaOauthInvalid() {
                AppLogger.info("strava onStravaOauthInvalid");
                showShareToast(null, R.string.strava_oauth_out_of_date);
                openStravaMain();
            }

            @Override
            public void onTokenRefreshed() {
                AppLogger.info("strava onTokenRefreshed");
                stravaDelegate.createActivityPop(entity);
            }

            @Override
            public void onUploadFailed(String message) {
                AppLogger.info("strava onUploadFailed\uff1a" + message);
                showShareToast(getResources().getDrawable(R.drawable.ic_workout_share_defeat), R.string.strava_share_failed);
            }

            @Override
            public void onUploadSuccess(String message) {
                AppLogger.info("strava createActivityPop\uff1a" + message);
                showShareToast(getResources().getDrawable(R.drawable.ic_workout_share_success), R.string.strava_share_succeed);
            }
        });
        AppLogger.info("strava createActivityPop request, trainingId=" + entity.getId());
        stravaDelegate.createActivityPop(entity);
    }

    private void openStravaMain() {
        startActivity(new Intent(this, StravaMainActivity.class));
    }

    /**
     * Because detected records hide the button, autoShareToStrava also skips them.
     */
    private void bindShareVisibility(WorkOutRecordsEntity entity) {
        // detected workouts cannot be shared
        int visibility = View.VISIBLE;
        if (entity.getIsDetected() != null && entity.getIsDetected()) {
            visibility = View.GONE;
        }
        binding.bar.ivShare.setVisibility(visibility);
    }

    /**
     * Only ever shows the tips; nothing here hides them again.
     */
    private void bindDetectedTips(WorkOutRecordsEntity entity) {
        if (entity.getIsDetected() != null && entity.getIsDetected()) {
            binding.clDetectedTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each click shows the reminder dialog until the user picks its don't-remind option. Once that
     * preference is stored, clicks open the share dialog, with this activity behind its done-click
     * listener and its permission callback.
     */
    private void onShareClick(View v) {
        boolean imgRemind = PreferenceStore.getInstance().getBoolean("is_image_remind", false);
        if (!imgRemind) {
            ImageRemindDialog imageRemindDialog = new ImageRemindDialog(this);
            imageRemindDialog.show();
            imageRemindDialog.setOnDontRemindListener(() -> {
                PreferenceStore.getInstance().putBoolean("is_image_remind", true);
            });
        } else {
            PopTrainingPathShareDialog shareDialog = new PopTrainingPathShareDialog(this);
            shareDialog.show();
            shareDialog.setOnDoneClickListener(new ShareDialogListener(this));
            shareDialog.setPermissionCallback(this::requestCameraPermission);
        }
    }

    /**
     * Wired as the share dialog's permission callback; the result returns through
     * onRequestPermissionsResult.
     */
    private void requestCameraPermission() {
        StoragePermissionHelper.requestStoragePermission(this);
    }

    /**
     * Drops the reference only; goalDialogShown stays set, so the dialog does not return for this
     * record.
     */
    private void onGoalDialogDismissed(DialogInterface d) {
        goalDialog = null;
    }

    /**
     * Used as the toolbar navigation click handler set in setTitle.
     */
    private void onBackClick(View v) {
        this.onBackPressed();
    }


    /**
     * Null calories count as 0, and negative values are clamped before display. Returns early when
     * no slot shows calories, which also skips calorie goal progress. Progress is the percentage
     * of the goal: 250 against a goal of 500 gives 50, and 100 or more opens the goal dialog.
     */
    private void bindCaloriesData(@NonNull WorkOutRecordsEntity entity) {
        float calories = 0;
        if (entity.getCalories() != null) {
            calories = entity.getCalories();
        }

        if (caloriesValue != null) {
            if (calories < 0) {
                calories = 0;
            }
            caloriesValue.setText(DecimalUtils.formatWithPattern(calories, "0"));
        } else {
            return;
        }

        if (caloriesUnit != null) {
            caloriesUnit.setText(R.string.unit_calorie);
        }

        if (caloriesTitle != null) {
            caloriesTitle.setText(R.string.gps_training_goal_setting_calories_title);
        }

        if (entity.getGoalType() != null && entity.getGoalType() == CRPGoalsType.CALORIES.getValue()) {
            int progress = (int) ((calories / entity.getGoalValue()) * 100);
            binding.pbGoal.setProgress(progress);
            if (progress >= 100) {
                showGoalReachedDialog();
            }
        }
    }

    /**
     * Detected records without a heart-rate list hide the card. A null maximum leaves the card as
     * it is. An empty sample list shows an animated placeholder and hides the chart and the
     * average text.
     */
    private void bindHeartRateData(WorkOutRecordsEntity entity) {
        if (entity.getIsDetected() != null && entity.getIsDetected()) {
            if (!hasHeartRateList(entity)) {
                binding.avgHeartRate.llAvgHeartRate.setVisibility(View.GONE);
                return;
            }
        }
        if (entity.getMaxHr() == null) {
            return;
        }
        binding.avgHeartRate.llAvgHeartRate.setVisibility(View.VISIBLE);
        TrainingUtils.setIntOrBlank(binding.avgHeartRate.tvHeartRateHighest, entity.getMaxHr());
        TrainingUtils.setIntOrBlank(binding.avgHeartRate.tvHeartRateLowest, entity.getMinHr());
        TrainingUtils.setIntOrBlank(binding.avgHeartRate.tvAverageHr, entity.getHeartRate());
        List<Float> heartRateList = JsonUtils.fromJsonList(entity.getHrList(), Float[].class);
        if (heartRateList.isEmpty()) {
            binding.avgHeartRate.chartHeartRate.setVisibility(View.GONE);
            binding.avgHeartRate.icLineChartEmptyImg.setVisibility(View.VISIBLE);
            binding.avgHeartRate.tvAverageHr.setVisibility(View.GONE);
            binding.avgHeartRate.mpValue.setVisibility(View.VISIBLE);
            binding.avgHeartRate.mpValue.setDrawNum(2);
            binding.avgHeartRate.mpValue.setPointColor(R.color.assist_assist_1_22);
            binding.avgHeartRate.mpValue.setAnimationType(MeasuringPointView.AnimationType.LINE);
            binding.avgHeartRate.mpValue.startAnimation();
        } else {
            binding.avgHeartRate.chartHeartRate.setVisibility(View.VISIBLE);
            binding.avgHeartRate.icLineChartEmptyImg.setVisibility(View.GONE);
            binding.avgHeartRate.tvAverageHr.setVisibility(View.VISIBLE);
            binding.avgHeartRate.mpValue.setVisibility(View.GONE);

            binding.avgHeartRate.chartHeartRate.initChart(0);
            binding.avgHeartRate.chartHeartRate.initAxisLeft();
            binding.avgHeartRate.chartHeartRate.getAxisLeft().setDrawLabels(false);
            binding.avgHeartRate.chartHeartRate.initXAxis();
            binding.avgHeartRate.chartHeartRate.getXAxis().setDrawAxisLine(false);

            // The chart range is padded by 10% at each end: a maximum of 150 and a minimum of 60
            // give a top of 165 and a bottom of 54.
            binding.avgHeartRate.chartHeartRate.setMaxValue(entity.getMaxHr() + entity.getMaxHr() * 0.1f);
            binding.avgHeartRate.chartHeartRate.getAxisLeft().setAxisMinimum(
                    entity.getMinHr() - entity.getMinHr() * 0.1f);
            @ColorInt int lineColor = ContextCompat.getColor(this, R.color.function_heart_assist_8_line);
            binding.avgHeartRate.chartHeartRate.addAverageLine(lineColor, entity.getHeartRate());
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_heart_rate_chart);
            binding.avgHeartRate.chartHeartRate.setLineData(heartRateList, drawable, lineColor, 2f);

            binding.avgHeartRate.tvStart.setText(TrainingUtils.formatGpsTrainingStart(this, entity.getStartDate()));
            binding.avgHeartRate.tvEnd.setText(TrainingUtils.formatGpsTrainingEnd(this, entity.getEndDate()));
        }
    }

    /**
     * Writes the detected-workout cells: calories with a kcal suffix, the start and end time
     * range, the intensity label and the date. A positive average heart rate adds a heart-rate
     * cell and arranges the grid as two rows of cell, divider, cell. Otherwise the five items sit
     * in a single row of five columns.
     */
    private void bindDetectedData(WorkOutRecordsEntity entity) {
        float calories = 0;
        if (entity.getCalories() != null) {
            calories = entity.getCalories();
        }

        if (caloriesValue == null) {
            return;
        } else {
            if (calories < 0) {
                calories = 0;
            }
            String calorieText = DecimalUtils.formatWithPattern(calories, "0") + getString(R.string.gps_training_kcal);
            binding.tvWorkoutDataOneValueDetect.setText(calorieText);
        }
        boolean is12HourFormat = TimeFormatUtil.is12HourFormat(this);
        // The clock pattern follows the device's 12- or 24-hour setting.
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(is12HourFormat ? R.string.hour_minute_a_format : R.string.home_item_time_format));
        String startTime = dateFormat.format(entity.getStartDate()) + "-" + dateFormat.format(entity.getEndDate());
        binding.tvStartTime.setText(startTime);
        binding.tvMedium.setText(getIntensityText(entity));
        String pattern = getString(R.string.global_date_format);
        String dateDetectedText = DateUtils.formatDate(entity.getStartDate(), pattern);
        binding.tvDetectDate.setText(dateDetectedText);
        binding.tvGoalValue.setText(getString(R.string.unit_minute));

        // heart rate
        if (entity.getHeartRate() != null && entity.getHeartRate() > 0) {
            binding.glStatisticsData.setColumnCount(3);
            binding.glStatisticsData.setRowCount(2);
            binding.lineVerticalFour.setVisibility(View.VISIBLE);
            binding.lineVerticalFive.setVisibility(View.VISIBLE);
            binding.layoutWorkoutDataHrDetect.setVisibility(View.VISIBLE);
            // Cells take equal weighted widths, and the dividers keep their own size in the
            // columns between them.
            applyWeightedGridParams(binding.layoutWorkoutDataCaloriesOne, 0, 0);
            applyGridParams(binding.lineVerticalFour, 0, 1);
            applyWeightedGridParams(binding.layoutWorkoutDataSix, 0, 2);
            applyWeightedGridParams(binding.layoutWorkoutDataSeven, 1, 0);
            applyGridParams(binding.lineVerticalFive, 1, 1);
            applyWeightedGridParams(binding.layoutWorkoutDataHrDetect, 1, 2);
            TrainingUtils.setIntOrBlank(binding.tvWorkoutDataHrValueDetect, entity.getHeartRate());
        } else {
            binding.glStatisticsData.setColumnCount(5);
            binding.glStatisticsData.setRowCount(1);
            binding.lineVerticalFour.setVisibility(View.VISIBLE);
            binding.lineVerticalFive.setVisibility(View.VISIBLE);
            binding.layoutWorkoutDataHrDetect.setVisibility(View.GONE);
            applyWeightedGridParams(binding.layoutWorkoutDataCaloriesOne, 0, 0);
            applyGridParams(binding.lineVerticalFour, 0, 1);
            applyWeightedGridParams(binding.layoutWorkoutDataSix, 0, 2);
            applyGridParams(binding.lineVerticalFive, 0, 3);
            applyWeightedGridParams(binding.layoutWorkoutDataSeven, 0, 4);

        }
    }

    /**
     * A null distance skips everything here. Meters become kilometers, or miles when imperial:
     * 5234 m shows as 5.23 with the #.## pattern. Goal progress compares raw meters with the
     * stored goal value and is skipped when that value is 0 or less.
     */
    private void bindDistanceData(@NonNull WorkOutRecordsEntity entity) {

        if (entity.getDistance() != null) {
            int distanceMeters = entity.getDistance();
            double displayDistance = useImperial ? UnitConverter.metersToMiles(distanceMeters) : distanceMeters / 1000d;

            if (entity.getGoalType() != null && entity.getGoalType() == CRPGoalsType.DISTANCE.getValue() && entity.getGoalValue() > 0) {
                int progress = (int) ((distanceMeters / entity.getGoalValue()) * 100);
                binding.pbGoal.setProgress(progress);
                if (progress >= 100) {
                    showGoalReachedDialog();
                }
            }
            if (primaryValue != null) {
                primaryValue.setText(DecimalUtils.formatWithPattern(displayDistance, "#.##"));
            }

            // Stays null under the goal mapping, where the goal-value view shows the goal text
            // instead of a unit.
            if (distanceUnit != null) {
                if (useImperial) {
                    distanceUnit.setText(R.string.unit_miles);
                } else {
                    distanceUnit.setText(R.string.unit_km);
                }
            }

            if (primaryTitle != null) {
                primaryTitle.setText(R.string.gps_training_goal_setting_distance_title);
            }
        }
    }

    /**
     * For detected records the divider is shown, and the zone card appears only when a heart-rate
     * list exists. The zone total drives the hour and minute text (blank when 0) as well as the
     * colors and positions of the segment bar.
     */
    private void bindHeartRateZone(WorkOutRecordsEntity entity) {
        if (entity.getIsDetected() != null && entity.getIsDetected()) {
            binding.viewLine.setVisibility(View.VISIBLE);
            if (!hasHeartRateList(entity)) {
                binding.heartRateZone.llHeartRateZone.setVisibility(View.GONE);
                return;
            }
            binding.heartRateZone.llHeartRateZone.setVisibility(View.VISIBLE);
        }
        int totalHeartRateZone = HeartRateZoneUtils.computeZoneTotal(entity);
        binding.heartRateZone.customHeartRateRange.setRangeData(entity);
        if (totalHeartRateZone > 0) {
            SleepTimeCalculator.showSleepTime(binding.heartRateZone.tvHeartRateHour,
                    binding.heartRateZone.tvHeartRateMinute,
                    totalHeartRateZone);
        } else {
            binding.heartRateZone.tvHeartRateHour.setText(R.string.data_blank);
            binding.heartRateZone.tvHeartRateMinute.setText(R.string.data_blank);
        }
        int[] colorArray = HeartRateChartHelper.getWorkoutBarColors(this, entity, totalHeartRateZone);
        float[] percentArray = HeartRateChartHelper.getWorkoutBarPositions(entity, totalHeartRateZone);
        new SegmentBarProxy().createBarView(binding.heartRateZone.sbvHeartRateZone, percentArray, colorArray);
    }

    /**
     * Writes the average heart rate into slot four when the current layout keeps that slot.
     */
    private void bindHeartRateAverage(WorkOutRecordsEntity entity) {
        if (heartRateValue != null) {
            TrainingUtils.setIntOrBlank(heartRateValue, entity.getHeartRate());
        }
        if (heartRateTitle != null) {
            heartRateTitle.setText(R.string.training_detail_item_avg_heart_rate_title);
        }
    }

    /**
     * Pace is seconds per kilometer from average speed: 5000 m in 1500 s is 3.33 m/s, or 300 s per
     * km, and imperial multiplies this by 1.6 to give 480. Zero distance leaves paceSeconds at 0,
     * which keeps pace progress at 0.
     */
    private void bindPaceData(@NonNull WorkOutRecordsEntity entity) {

        if (entity.getDistance() == null || entity.getTrainingSeconds() == null) {
            return;
        }

        if (entity.getTrainingSeconds() <= 0) {
            return;
        }

        float meterPerSecond = (float) entity.getDistance() / entity.getTrainingSeconds();
        float paceSeconds = 0f;
        if (0f < meterPerSecond) {
            paceSeconds = 1000f / meterPerSecond;
            if (useImperial) {
                paceSeconds = paceSeconds * 1.6f;
            }
        }

        if (entity.getGoalType() != null && entity.getGoalType() == CRPGoalsType.PACE.getValue()) {
            int progress = 0;
            if (paceSeconds > 0f) {
                float goalPaceValue = TrainingUtils.toDisplayGoal(CRPGoalsType.PACE, (int) entity.getGoalValue());
                BigDecimal bigDecimal = new BigDecimal(goalPaceValue);
                // The goal is read as minutes.seconds: the integer part times 60, plus the two
                // fractional digits as seconds.
                int integerPace = bigDecimal.intValue();
                // the goal pace is doubled, so matching it gives 50, the secondary progress mark
                int goalPaceSeconds = (integerPace * 60
                        + (int) ((bigDecimal.subtract(new BigDecimal(integerPace))).floatValue() * 100)) * 2;
                AppLogger.info("seconds: " + paceSeconds);
                // Example: a goal of 6.00 gives (360 + 0) * 2 = 720; a pace of 360 s gives (720 -
                // 360) / 720 * 100 = 50, which reaches the mark and opens the dialog. Any pace
                // slower than 720 s is clamped to 0.
                progress = (int) (((goalPaceSeconds - paceSeconds) / goalPaceSeconds) * 100);
                if (progress < 0) {
                    progress = 0;
                }
            }
            AppLogger.info("renderPace: " + progress);
            binding.pbGoal.setProgress(progress);
            binding.pbGoal.setSecondaryProgress(50);
            if (progress >= 50) {
                showGoalReachedDialog();
            }
        }
        String paceText = TrackPaceUtils.formatPace(meterPerSecond, useImperial);

        if (secondaryValue != null) {
            secondaryValue.setText(paceText);
        }
        if (paceTitle != null) {
            paceTitle.setText(R.string.training_detail_item_pace_title);
        }

        if (paceUnit != null) {
            if (useImperial) {
                paceUnit.setText(R.string.gps_training_goal_setting_pace_current_mi_unit);
            } else {
                paceUnit.setText(R.string.gps_training_goal_setting_pace_current_unit);
            }
        }
    }

    /**
     * A positive save time is read as epoch milliseconds. It shows the disconnect banner with that
     * time formatted as hours and minutes, and disconnect icons on the heart-rate and zone cards.
     */
    private void bindDisconnectTips(WorkOutRecordsEntity entity) {
        if (entity.getSaveTime() == null || entity.getSaveTime() <= 0) {
            return;
        }
        Date disconnectDate = new Date(entity.getSaveTime());
        binding.rlDisconnect.setVisibility(View.VISIBLE);
        String dateValue = DateUtils.formatDate(disconnectDate, getString(R.string.hour_minute_format));
        binding.tvDisconnectTips.setText(getString(R.string.training_waring_tips_desc, dateValue));
        binding.avgHeartRate.ivWorkoutHeartRateTitleDisconnect.setVisibility(View.VISIBLE);
        binding.heartRateZone.ivHeartRateZoneDisconnect.setVisibility(View.VISIBLE);
    }

    /**
     * Layout comes first so the bind calls below write into the right slots, and a null training
     * type falls back to 0. A goal code in range selects the goal layout; any other code, null
     * included, uses the plain type layout. Detected records then switch to the
     * no-pace-and-distance layout and the detected grid, which also hides the progress bar, and
     * skip the distance, pace, steps and average heart-rate bindings.
     */
    private void bindWorkOutData(WorkOutRecordsEntity entity) {
        WorkOutDataType dataType = WorkOutTrainingType.getWorkOutDataType(entity.getTrainingType() != null ? entity.getTrainingType() : 0);

        if (entity.getGoalType() != null && entity.getGoalType() >= 0 && entity.getGoalType() <= CRPGoalsType.DISTANCE.getValue()) {
            bindGoalFromEntity(dataType, entity);
        } else {
            applyDataTypeLayout(dataType);
        }

        if (entity.getIsDetected() != null && entity.getIsDetected()) {
            applyDataTypeLayout(WorkOutDataType.NO_PACE_AND_DISTANCE);
            applyDetectedLayout();
            bindDetectedData(entity);
        } else {
            bindDistanceData(entity);
            bindPaceData(entity);
            bindStepsData(entity);
            bindHeartRateAverage(entity);
        }
        bindTimeData(entity);
        bindCaloriesData(entity);
    }

    /**
     * Null steps show as 0, and the unit text is cleared.
     */
    private void bindStepsData(@NonNull WorkOutRecordsEntity entity) {
        if (workoutDataThreeValue != null) {
            workoutDataThreeValue.setText(String.valueOf(entity.getStep() != null ? entity.getStep() : 0));
        }

        if (workoutDataThreeUnit != null) {
            workoutDataThreeUnit.setText("");
        }

        if (stepsTitle != null) {
            stepsTitle.setText(R.string.gps_training_label_steps);
        }
    }

    /**
     * Duration comes from the stored training seconds. Without them it is the difference of the
     * parsed end and start times, multiplied by 60. For detected records, rounding up means 61
     * seconds shows as 2. A TIME goal compares the duration with the stored goal value, and
     * progress of 100 or more opens the goal dialog.
     */
    private void bindTimeData(@NonNull WorkOutRecordsEntity entity) {
        int durationSeconds = 0;

        if (entity.getTrainingSeconds() != null) {
            durationSeconds = entity.getTrainingSeconds();
        } else {
            // 如果数据库中没有存储训练时长(trainingSeconds),则根据训练结束时间，训练开始时间计算训练时长
            WorkoutDataStore workoutDataStore = new WorkoutDataStore();
            Long endSecond = DetectedActivity.parseDuration(workoutDataStore.formatTime(entity.getEndDate().getTime()));
            Long startSecond = DetectedActivity.parseDuration(workoutDataStore.formatTime(entity.getStartDate().getTime()));
            durationSeconds = (int) (endSecond - startSecond) * 60;
        }
        String timeString;
        boolean isDetected = entity.getIsDetected() != null && entity.getIsDetected();
        if (isDetected) {
            // detected workouts show the duration in whole minutes
            if (entity.getStartDate() != null && entity.getEndDate() != null) {
                if (timeValue != null) {
                    long differenceMillis = entity.getEndDate().getTime() - entity.getStartDate().getTime();
                    var minutes = (int) Math.ceil(differenceMillis / (1000.0 * 60));
                    timeString = String.valueOf(minutes);
                    timeValue.setText(timeString);
                }
            }
        } else {
            if (timeValue != null) {
                timeValue.setText(TrainingUtils.formatDuration(this, durationSeconds));
            }
        }

        if (timeUnit != null) {
            timeUnit.setText("");
        }

        if (timeTitle != null) {
            if (isDetected) {
                // detected workouts show the date as the title
                String dateTitle = DateUtils.formatDate(entity.getStartDate(), getString(R.string.physiological_year_month_day_format));
                timeTitle.setText(dateTitle);
            } else {
                timeTitle.setText(R.string.gps_training_time);
            }
        }
        if (entity.getGoalType() != null && entity.getGoalType() == CRPGoalsType.TIME.getValue()) {
            int progress = (int) ((durationSeconds / entity.getGoalValue()) * 100);
            binding.pbGoal.setProgress(progress);
            if (progress >= 100) {
                showGoalReachedDialog();
            }
        }
    }

    /**
     * Width 0 with a column weight of 1 gives each weighted cell an equal share of the free width.
     */
    private void applyWeightedGridParams(View view, int row, int column) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = 0;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        params.rowSpec = GridLayout.spec(row);
        params.columnSpec = GridLayout.spec(column, 1f);
        params.setGravity(Gravity.FILL_HORIZONTAL);
        view.setLayoutParams(params);
    }

    /**
     * Keeps the view's current size and only moves it to the given cell, centered; the cast
     * requires the view to already sit in a GridLayout.
     */
    private void applyGridParams(View view, int row, int column) {
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) view.getLayoutParams();
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = layoutParams.width;
        params.height = layoutParams.height;
        params.rowSpec = GridLayout.spec(row);
        params.columnSpec = GridLayout.spec(column);
        params.setGravity(Gravity.CENTER);
        view.setLayoutParams(params);
    }

    /**
     * Called by setGoalText with the finished goal text.
     */
    public void setGoalValueText(String goalValue) {
        binding.tvGoalValue.setText(goalValue);
    }


    /**
     * The extra is an int widened to long, or -1 when absent.
     */
    public long getTrainingId() {
        return getIntent().getIntExtra(EXTRA_ID, -1);
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        binding.bar.toolbar.setBackground(ContextCompat.getDrawable(this, R.color.main_bg_ff));
        StatusBarHelper.setColor(this, this.getResources().getColor(R.color.main_bg_ff));
    }

    /**
     * The toolbar shows the training name for the given type, and the navigation icon goes back.
     */
    @Override
    public void setTitle(int typeTitle) {
        binding.bar.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.bar.tvToolbarTitle.setText(R.string.training_records_title);
        binding.bar.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.bar.tvToolbarTitle.setText(TrainingUtils.getTrainingName(this, typeTitle));
    }

    @Override
    protected void initBinding() {
        binding.ivWorkoutDetectedTips.setOnClickListener(v -> {
            WorkoutDetectedTipsDialog.show(this);
        });
        binding.bar.ivShare.setOnClickListener(this::onShareClick);
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    /**
     * A null icon shows the toast text without an image.
     */
    public void showShareToast(@Nullable Drawable icon, int stringId) {
        Toasty.show(this, stringId, icon);
    }

    /**
     * Renders once from a direct database read, then again on each workout-record LiveData
     * emission while this activity is at least started.
     */
    @Override
    protected void loadData() {
        long trainId = getTrainingId();
        AppLogger.info(" loadData trainId=" + trainId);
        WorkOutRecordsEntity entity = workOutRepository.getWorkOutById(trainId);
        onEntityLoaded(entity);
        RingApplication.eventViewModel.workOutRecordLiveData.observe(this, this::onEntityLoaded);
    }

    /**
     * Rejects null records, null ids, records with another id and records missing dates. Each of
     * these closes the screen through handleMissingRecord, so an emission carrying a different
     * workout also closes it. bindShareVisibility must run before autoShareToStrava, which reads
     * the share button's visibility.
     */
    public void onEntityLoaded(WorkOutRecordsEntity entity) {
        long trainId = getTrainingId();
        if (entity == null) {
            handleMissingRecord("entity_null trainId=" + trainId);
            return;
        }
        if (entity.getId() == null) {
            handleMissingRecord("entity_id_null trainId=" + trainId);
            return;
        }
        if (entity.getId() != trainId) {
            handleMissingRecord("entity_id_mismatch trainId=" + trainId + " entityId=" + entity.getId());
            return;
        }
        if (!isRenderable(entity)) {
            handleMissingRecord("missing_critical_dates trainId=" + trainId);
            return;
        }
        AppLogger.info("showWorkOutStatistics trainId=" + trainId + " entity=" + JsonUtils.toJsonString(entity));
        setTitle(entity.getTrainingType() != null ? entity.getTrainingType() : 0);
        bindHeartRateZone(entity);
        bindWorkOutData(entity);
        bindHeartRateData(entity);
        bindDetectedTips(entity);
        bindDisconnectTips(entity);
        bindShareVisibility(entity);
        autoShareToStrava(entity);
    }

    /**
     * Before formatting, imperial goals of 13 and 26 become 13.11 and 26.22 miles, and metric
     * goals of 21 and 42 become 21.0975 and 42.195 km, the half and full marathon distances. This
     * happens for every goal type, but the int casts for TIME and CALORIES drop the fraction
     * again. With NOT_GOALS the text is just the distance unit; any goal gets a leading slash.
     */
    public void setGoalText(CRPGoalsType goalsType, float goalValue) {
        String unit = "";
        if (useImperial) {
            unit = getString(R.string.unit_miles);
            if (goalValue == 13.0F) {
                goalValue = 13.11F;
            }
            if (goalValue == 26.0F) {
                goalValue = 26.22F;
            }
        } else {
            unit = getString(R.string.unit_km);
            if (goalValue == 21.0F) {
                goalValue = 21.0975F;
            }
            if (goalValue == 42.0F) {
                goalValue = 42.195F;
            }
        }
        String goalUnit = unit;
        if (goalsType != CRPGoalsType.NOT_GOALS) {
            switch (goalsType) {
                case PACE:
                    // Splits the goal into minutes and the two fractional digits as seconds, so
                    // 6.5 becomes 6 and 50.
                    BigDecimal bigDecimal = new BigDecimal(goalValue);
                    int integerPart = bigDecimal.intValue();
                    float decimalPart = (bigDecimal.subtract(new BigDecimal(integerPart))).floatValue();
                    int decimal = (int) (decimalPart * 100);
                    goalUnit = TrackFileUtils.formatPaceLabel(integerPart, decimal);
                    break;
                case TIME:
                    // Goal minutes become seconds: 30 gives 1800.
                    goalUnit = TrainingUtils.formatDuration(this, (int) goalValue * 60);
                    break;
                case CALORIES:
                    goalUnit = (int) goalValue + getString(R.string.unit_calorie);
                    break;
                case DISTANCE:
                    goalUnit = DecimalUtils.formatWithPattern(goalValue, "0.00") + goalUnit;
                    break;
                default:
                    break;
            }
            goalUnit = "/" + goalUnit;
        }
        setGoalValueText(goalUnit);
    }

    @Override
    protected void initViewModel() {

    }

    /**
     * The per-record flags are reset only when the id changes, so delivering the same record again
     * neither shares it again nor brings back the goal dialog.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        long previousId = getTrainingId();
        setIntent(intent);
        if (getTrainingId() != previousId) {
            autoShareDone = false;
            goalDialogShown = false;
        }
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the storage permission helper that requestCameraPermission
        // used.
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        AppLogger.info("onRequestPermissionsResult permissions:" + permissions.toString());
    }

    public void showDeniedForCamera() {
        AppLogger.info("showDeniedForCamera");
    }

    public void showNeverAskForCamera() {
        AppLogger.info("showNeverAskForCamera");
    }

    public void startCamera() {
        AppLogger.info("startCamera");
    }

    /**
     * Continues a permission request that was paused behind an explanation step.
     */
    public void proceedPermissionRequest(PermissionCallback callback) {
        callback.proceed();
    }


    /**
     * Intensity is steps per minute over the whole duration rounded up to whole minutes: up to 49
     * is inactive, 50 to 99 little, 100 to 149 medium and 150 or more high. For example, 3600
     * steps over 30 minutes is 120, which is medium. Missing dates or zero minutes give inactive.
     */
    public String getIntensityText(WorkOutRecordsEntity entity) {
        String result;
        int stepCount = entity.getStep() != null ? entity.getStep() : 0;
        if (entity.getStartDate() != null && entity.getEndDate() != null) {
            long differenceMillis = entity.getEndDate().getTime() - entity.getStartDate().getTime();
            var usedMinutes = (int) Math.ceil(differenceMillis / (1000.0 * 60));
            if (usedMinutes == 0) {
                result = getResources().getString(R.string.workout_detected_intensity_inactive);
            } else {
                // Integer division: 100 steps over 3 minutes gives 33.
                int stepCountPerMinute = stepCount / usedMinutes;
                if (stepCountPerMinute <= 49) {
                    result = getResources().getString(R.string.workout_detected_intensity_inactive);
                } else if (stepCountPerMinute <= 99) {
                    result = getResources().getString(R.string.workout_detected_intensity_little);
                } else if (stepCountPerMinute <= 149) {
                    result = getResources().getString(R.string.workout_detected_intensity_medium);
                } else {
                    result = getResources().getString(R.string.workout_detected_intensity_high);
                }
            }
        } else {
            result = getResources().getString(R.string.workout_detected_intensity_inactive);
        }
        return result;
    }

    /**
     * Manual share from the share dialog. It reads the record fresh from the database and reports
     * an already shared record with a toast. A missing record is ignored without a message. When
     * no access token is stored it opens the Strava screen, whereas automatic sharing only skips.
     */
    public void shareTrainingToStrava(long trainingId) {
        WorkOutRecordsEntity entity = new WorkOutRecordsDaoProxy().getWorkOutById(trainingId);
        if (StravaProvider.isSharedTraining(trainingId)) {
            AppLogger.info("strava createActivityPop skipped: already shared, trainingId=" + trainingId);
            showShareToast(null, R.string.strava_share_already_shared);
            return;
        }
        if (entity == null) {
            AppLogger.info("strava createActivityPop skipped: entity null, trainingId=" + trainingId);
            return;
        }
        if (PreferenceStore.getInstance().getString("access_token", "").isEmpty()) {
            AppLogger.info("strava createActivityPop skipped: access_token empty, trainingId=" + trainingId);
            openStravaMain();
            return;
        }
        shareRecordToStrava(entity);
    }


    private void showGoalReachedDialog() {
        // Shows at most one goal dialog per shown record, and never when opened from history,
        // even though several bind methods can report a reached goal.
        if (isFromHistory() || goalDialogShown) {
            return;
        }
        // The flag is set before showing, so a second call during the same render returns at once.
        goalDialogShown = true;
        goalDialog = new WorkoutGoalsReachedDialog(this, 2);
        goalDialog.setOnDismissListener(this::onGoalDialogDismissed);
        goalDialog.show();
    }

}
