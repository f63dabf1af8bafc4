/*
 * Shows the statistics of one stored workout record. loadData looks the record up by the id in the
 * fragment arguments and, if it is found, fills the heart rate zone card, the summary grid, the
 * heart rate chart and the tip banners. The TextView fields act as slot pointers: the bind and
 * setup methods aim them at different views for each data type and goal type, and the update
 * methods then write through whichever slots are non-null. Detected records get a reduced summary
 * layout. Goal progress goes to a progress bar, and reaching a goal opens a dialog at most once.
 */
package com.dravelio.ring.health.workout.popular;

import app.db.proxy.WorkOutRecordsDaoProxy;
import app.dialogs.WorkoutGoalsReachedDialog;
import app.prefs.MeasurementSystemSettings;
import app.text.JsonUtils;
import app.text.TrackFileUtils;
import app.text.TrackPaceUtils;
import app.util.DateUtils;
import app.util.DecimalUtils;
import app.util.UnitConverter;
import health.chart.HeartRateChartHelper;
import logging.AppLogger;
import com.dravelio.ring.health.workout.store.WorkoutDataStore;
import workout.HeartRateZoneUtils;
import workout.TrainingUtils;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caltenex.ble.conn.type.CRPGoalsType;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.common.component.segmentedbar.formatter.SegmentBarProxy;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.databinding.FragmentPopularWorkoutStatisticsDataBinding;
import com.dravelio.ring.health.sleep.SleepTimeCalculator;
import com.dravelio.ring.health.workout.WorkOutDataType;
import com.dravelio.ring.health.workout.WorkOutTrainingType;
import com.dravelio.ring.health.workout.detected.activity.DetectedActivity;
import com.dravelio.ring.health.workout.detected.dialog.WorkoutDetectedTipsDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PopularWorkOutStatisticsFragment
        extends BaseVbFragment<FragmentPopularWorkoutStatisticsDataBinding> {

    /**
     * Used only by loadData to fetch the record shown by this fragment.
     */
    WorkOutRecordsDaoProxy repository = new WorkOutRecordsDaoProxy();

    /**
     * Read once when the fragment is constructed, so distance, pace and goal text all use this one
     * snapshot of the unit setting.
     */
    private final boolean imperialUnits = MeasurementSystemSettings.isImperial();

    private WorkoutGoalsReachedDialog goalDialog;

    /**
     * Set before the first goal dialog opens and never cleared, so several metrics reaching their
     * goal in one load still open a single dialog.
     */
    private boolean goalDialogShown;

    /**
     * Each slot field below is the view a value is written to, or null when that value is not
     * shown in the current layout; the layout methods must run before the update methods read
     * them.
     */
    TextView mainValue;

    TextView goalUnit;

    TextView timeValue;

    /**
     * Assigned only for a calories goal in the three-row layout, where updateTime clears the unit
     * text under the relocated time value.
     */
    TextView auxLabel;

    TextView caloriesValue;

    TextView calorieUnit;

    TextView paceValue;

    TextView paceUnit;

    TextView stepValue;

    TextView stepUnit;

    TextView heartRateValue;

    TextView heartRateUnit;

    /**
     * Not reset by bindDefaultViews or bindGoalViews; only bindTwoColumnGoal sets it, and
     * updateDistance then retitles that column for distance.
     */
    TextView titleView;

    /**
     * Assigned only by bindThreeRowGoal for a calories goal, where it is the title above the
     * relocated time value.
     */
    TextView dateTitle;

    /**
     * initLayout and initPlaceholders have empty bodies, so the only work here is wiring the
     * detected-workout tips icon to its dialog.
     */
    @Override
    protected void initBinding() {

        initLayout();
        initPlaceholders();

        binding.ivWorkoutDetectedTips.setOnClickListener(this::onTipsClick);
    }


    /**
     * Detected records without a heart rate list hide the whole card, and records with no maximum
     * heart rate leave it as inflated. The min, max and average texts are written only for records
     * that are not detected.
     */
    private void updateHeartRateChart(final WorkOutRecordsEntity record) {
        if (record.getIsDetected() != null && record.getIsDetected() && !hasHeartRateList(record)) {
            binding.avgHeartRate.llAvgHeartRate.setVisibility(View.GONE);
            return;
        }
        if (record.getMaxHr() == null) {
            return;
        }

        if (record.getIsDetected()==null || !record.getIsDetected()) {
            TrainingUtils.setIntOrBlank(binding.avgHeartRate.tvHeartRateHighest, record.getMaxHr());
            TrainingUtils.setIntOrBlank(binding.avgHeartRate.tvHeartRateLowest, record.getMinHr());
            TrainingUtils.setIntOrBlank(binding.avgHeartRate.tvAverageHr, record.getHeartRate());
        }

        if (record.getMaxHr() == null) {
            return;
        }

        // The stored hrList JSON becomes the chart points; an empty list hides only the chart and
        // keeps the numeric values above it.
        final List<Float> heartRateValues =
                JsonUtils.fromJsonList(record.getHrList(), Float[].class);
        if (heartRateValues.isEmpty()) {
            binding.avgHeartRate.chartHeartRate.setVisibility(View.GONE);
            return;
        }
        binding.avgHeartRate.chartHeartRate.initChart(0);
        binding.avgHeartRate.chartHeartRate.initAxisLeft();
        binding.avgHeartRate.chartHeartRate.getAxisLeft().setDrawLabels(false);
        binding.avgHeartRate.chartHeartRate.initXAxis();
        binding.avgHeartRate.chartHeartRate.getXAxis().setDrawAxisLine(false);


        // Pads the y range by 10% on each side, e.g. max 150 and min 60 give a top of 165 and an
        // axis minimum of 54.
        binding.avgHeartRate.chartHeartRate.setMaxValue(record.getMaxHr()+record.getMaxHr() * 0.1f);
        binding.avgHeartRate.chartHeartRate.getAxisLeft().setAxisMinimum(
                record.getMinHr() - record.getMinHr() * 0.1f);

        // One color is used for both the average line and the data line.
        final int avgColor = ContextCompat.getColor(requireActivity(), R.color.function_heart_assist_8_line);
        binding.avgHeartRate.chartHeartRate.addAverageLine(avgColor, record.getHeartRate());

        final Drawable gradientDrawable =
                ContextCompat.getDrawable(requireActivity(), R.drawable.fade_heart_rate_chart);
        binding.avgHeartRate.chartHeartRate.setLineData(heartRateValues, gradientDrawable, avgColor, 2f);

        binding.avgHeartRate.tvStart.setText(
                TrainingUtils.formatGpsTrainingStart(requireActivity(), record.getStartDate()));
        binding.avgHeartRate.tvEnd.setText(
                TrainingUtils.formatGpsTrainingEnd(requireActivity(), record.getEndDate()));
    }

    /**
     * Default slots: the main value shows distance with its unit in tvGoalValue, and data columns
     * one to four show calories, pace, steps and heart rate. The goal progress bar is hidden.
     */
    private void bindDefaultViews() {
        binding.pbGoal.setVisibility(View.GONE);
        mainValue = binding.tvMainValue;
        goalUnit = binding.tvGoalValue;
        timeValue = binding.tvCountTime;
        auxLabel = null;
        caloriesValue = binding.tvWorkoutDataOneValue;
        calorieUnit = binding.tvWorkoutDataOneUnit;
        paceValue = binding.tvWorkoutDataTwoValue;
        paceUnit = binding.tvWorkoutDataTwoUnit;
        stepValue = binding.tvWorkoutDataThreeValue;
        stepUnit = binding.tvWorkoutDataThreeUnit;
        heartRateValue = binding.tvWorkoutDataFourValue;
        heartRateUnit = binding.tvWorkoutDataFourUnit;
    }

    /**
     * Same slots as bindDefaultViews, but the progress bar is shown and goalUnit is null, because
     * tvGoalValue already holds the "/goal" text that updateGoalText wrote just before.
     */
    private void bindGoalViews() {
        binding.pbGoal.setVisibility(View.VISIBLE);
        mainValue = binding.tvMainValue;
        goalUnit = null;
        timeValue = binding.tvCountTime;
        auxLabel = null;
        caloriesValue = binding.tvWorkoutDataOneValue;
        calorieUnit = binding.tvWorkoutDataOneUnit;
        paceValue = binding.tvWorkoutDataTwoValue;
        paceUnit = binding.tvWorkoutDataTwoUnit;
        stepValue = binding.tvWorkoutDataThreeValue;
        stepUnit = binding.tvWorkoutDataThreeUnit;
        heartRateValue = binding.tvWorkoutDataFourValue;
        heartRateUnit = binding.tvWorkoutDataFourUnit;
    }

    /**
     * A null distance skips everything, including distance goal progress. Meters become miles or
     * kilometres, e.g. 5230 m shows as 5.23 km. Progress is the raw distance over the stored goal
     * value as a percentage, truncated to int, and reaching 100 requests the goal dialog.
     */
    private void updateDistance(WorkOutRecordsEntity workOutRecordsEntity) {
        if (workOutRecordsEntity.getDistance() == null) { return;}
        int mDistance= workOutRecordsEntity.getDistance();
        final double distanceValue = imperialUnits
                ? UnitConverter.metersToMiles(mDistance)
                : mDistance / 1000.0;


        if (workOutRecordsEntity.getGoalType() != null && workOutRecordsEntity.getGoalType()==CRPGoalsType.DISTANCE.getValue()) {
            if (workOutRecordsEntity.getGoalValue() > 0) {
                int total = (int) (mDistance / workOutRecordsEntity.getGoalValue() * 100);
                binding.pbGoal.setProgress(total);
                if (total>=100){
                    showGoalDialog();
                }
            }
        }

        // Null in the layouts that drop distance (four and three columns, one-row and three-row
        // goals), so distance is not shown there.
        if(mainValue != null){
            mainValue.setText(DecimalUtils.formatWithPattern(distanceValue, "#.##"));
        }

        if (goalUnit!=null) {
            if (imperialUnits) {
                goalUnit.setText(R.string.unit_miles);
            } else {
                goalUnit.setText(R.string.unit_km);
            }
        }

        // Set only in the two-column goal layout, where distance has moved into a data column;
        // that column gets the distance title and icon.
        if (titleView != null) {
            titleView.setText(R.string.gps_training_goal_setting_distance_title);
            mainValue.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_workout_popular_distance, 0, 0, 0);
        }
    }


    /**
     * Builds the goal suffix shown after the main value, e.g. "/5.00km". Without a goal only the
     * distance unit is shown, with no slash. Rounded marathon targets are swapped for their exact
     * lengths first, so 42 in metric is formatted from 42.195.
     */
    public void updateGoalText(CRPGoalsType goalType, float goalTarget) {
        final String distanceUnit = imperialUnits
                ? getString(R.string.unit_miles)
                : getString(R.string.unit_km);

        // Half and full marathon goals are shown with their exact distances
        float shownGoalTarget=goalTarget;
        if (imperialUnits) {
            shownGoalTarget = shownGoalTarget == 13 ? 13.11f: shownGoalTarget;
            shownGoalTarget = shownGoalTarget == 26 ? 26.22f: shownGoalTarget;
        }else {
            shownGoalTarget = shownGoalTarget == 21 ? 21.0975F: shownGoalTarget;
            shownGoalTarget = shownGoalTarget == 42 ? 42.195F: shownGoalTarget;
        }

        String goalText = distanceUnit;
        if (goalType != CRPGoalsType.NOT_GOALS) {
            switch (goalType) {
                case DISTANCE:
                    goalText = DecimalUtils.formatWithPattern(shownGoalTarget, "0.00") + distanceUnit;
                    break;
                case TIME:
                    // The target is cast to int before multiplying, so a 30 minute goal becomes
                    // 1800 seconds.
                    goalText = TrainingUtils.formatDuration(
                            requireActivity(), (int) shownGoalTarget * 60);
                    break;
                case PACE:
                    String paceText = TrackFileUtils.formatPaceLabel( (int) shownGoalTarget, 0);
                    goalText = paceText;
                    break;
                case CALORIES:
                    goalText = ((int) shownGoalTarget) + getString(R.string.unit_calorie);
                    break;
                default:
                    break;
            }
            // The slash makes tvGoalValue read as the denominator of the value beside it.
            goalText = "/" + goalText;
        }
        setGoalText(goalText);
    }

    /**
     * Swaps the goal metric into the large main slot and moves distance into that metric's column.
     * For a calories goal, calories go to tvMainValue and distance to column one; for pace, the
     * same with column two. For time, the duration takes the main slot and distance moves to the
     * small count-time slot with tvDistanceUnit as its unit.
     */
    private void bindTwoColumnGoal(CRPGoalsType goalType) {
        binding.glStatisticsData.setColumnCount(2);
        switch (goalType) {
            case CALORIES:
                mainValue = binding.tvWorkoutDataOneValue;
                goalUnit = binding.tvWorkoutDataOneUnit;
                titleView = binding.tvWorkoutDataOneTitle;
                caloriesValue = binding.tvMainValue;
                calorieUnit = null;
                break;
            case PACE:
                mainValue = binding.tvWorkoutDataTwoValue;
                goalUnit = binding.tvWorkoutDataTwoUnit;
                titleView = binding.tvWorkoutDataTwoTitle;
                paceUnit = null;
                paceValue = binding.tvMainValue;
                break;
            case TIME:
                mainValue = binding.tvCountTime;
                binding.tvDistanceUnit.setVisibility(View.VISIBLE);
                goalUnit = binding.tvDistanceUnit;
                timeValue = binding.tvMainValue;
                break;
            default:
                break;
        }
    }

    /**
     * For data types without steps, pace or distance, this hides columns two and three and drops
     * distance. A time goal puts the duration in the main slot and hides the small time view with
     * INVISIBLE, which keeps its space. A calories goal puts calories in the main slot and moves
     * time into column one, whose title becomes dateTitle.
     */
    private void bindThreeRowGoal(CRPGoalsType goalType) {
        binding.layoutWorkoutDataTwo.setVisibility(View.GONE);
        binding.layoutWorkoutDataThree.setVisibility(View.GONE);
        binding.glStatisticsData.setColumnCount(4);
        mainValue = null;
        switch (goalType) {
            case TIME:
                timeValue = binding.tvMainValue;
                binding.tvCountTime.setVisibility(View.INVISIBLE);
                break;
            case CALORIES:
                timeValue = binding.tvWorkoutDataOneValue;
                auxLabel = binding.tvWorkoutDataOneUnit;
                dateTitle = binding.tvWorkoutDataOneTitle;
                caloriesValue = binding.tvMainValue;
                binding.tvCountTime.setVisibility(View.INVISIBLE);
                calorieUnit = null;
                break;
            default:
                break;
        }
    }

    /**
     * For data types without pace or distance, this hides the pace column and drops distance. A
     * calories goal also hides column one, since calories now sit in the main slot.
     */
    private void bindOneRowGoal(CRPGoalsType goalType) {
        binding.layoutWorkoutDataTwo.setVisibility(View.GONE);
        binding.glStatisticsData.setColumnCount(4);
        mainValue = null;
        switch (goalType) {
            case TIME:
                timeValue = binding.tvMainValue;
                binding.tvCountTime.setVisibility(View.INVISIBLE);
                break;
            case CALORIES:
                binding.layoutWorkoutDataOne.setVisibility(View.GONE);
                caloriesValue = binding.tvMainValue;
                calorieUnit = null;
                break;
            default:
                break;
        }
    }

    private void initLayout() {

    }

    private void initPlaceholders(){
    }

    /**
     * Hides the pace column and the goal suffix view.
     */
    private void hideSecondRow() {
        binding.layoutWorkoutDataTwo.setVisibility(View.GONE);
        binding.tvGoalValue.setVisibility(View.GONE);
    }

    /**
     * Used when there is no distance to show: the duration takes the main slot and the small time
     * view is hidden but keeps its space.
     */
    private void setupFourColumns() {
        hideSecondRow();
        binding.glStatisticsData.setColumnCount(4);
        binding.tvCountTime.setVisibility(View.INVISIBLE);
        mainValue = null;
        goalUnit = null;
        timeValue = binding.tvMainValue;
        auxLabel = null;
    }

    /**
     * Same as four columns, but the steps column is hidden too.
     */
    private void setupThreeColumns() {
        setupFourColumns();
        binding.layoutWorkoutDataThree.setVisibility(View.GONE);
    }

    /**
     * Applies the two-column swap, then widens the grid to four columns, hides the pace column and
     * nulls both pace slots, so updatePace writes no pace text in this layout.
     */
    private void bindTwoRowGoal(CRPGoalsType goalType) {
        bindTwoColumnGoal(goalType);
        binding.glStatisticsData.setColumnCount(4);
        binding.layoutWorkoutDataTwo.setVisibility(View.GONE);
        paceValue = null;
        paceUnit = null;
    }

    /**
     * Callers pass only a non-null goal type in range, since the int unboxing here needs a value.
     * The stored index maps 0 to pace, 1 to calories, 2 to time and 3 to distance. Order matters:
     * the goal text is written first, bindGoalViews resets every slot, and then the data type
     * picks the swap.
     */
    private void bindGoalData(WorkOutDataType type, WorkOutRecordsEntity workOutRecordsEntity) {
        int goalType = workOutRecordsEntity.getGoalType();

        // Stored goal type index to CRPGoalsType
        CRPGoalsType crpGoalsType = CRPGoalsType.NOT_GOALS;

        switch (goalType) {
            case 0:
                crpGoalsType = CRPGoalsType.PACE;
                break;
            case 1:
                crpGoalsType = CRPGoalsType.CALORIES;
                break;
            case 2:
                crpGoalsType = CRPGoalsType.TIME;
                break;
            case 3:
                crpGoalsType = CRPGoalsType.DISTANCE;
                break;
        }

        // Converts the stored raw goal into the display value that updateGoalText formats.
        float goalTarget = TrainingUtils.toDisplayGoal(crpGoalsType, (int) workOutRecordsEntity.getGoalValue());

        updateGoalText(crpGoalsType, goalTarget);
        bindGoalViews();

        // An unmapped index keeps the bindGoalViews slots with the progress bar visible and no
        // goal-specific swap.
        if (crpGoalsType == CRPGoalsType.NOT_GOALS) {return;}


        switch (type) {
            case ALL:
                bindTwoColumnGoal(crpGoalsType);
                break;
            case NO_PACE_AND_DISTANCE:
                bindOneRowGoal(crpGoalsType);
                break;
            case NO_PACE:
                bindTwoRowGoal(crpGoalsType);
                break;
            case NO_STEPS_PACE_DISTANCE:
                bindThreeRowGoal(crpGoalsType);
                break;
            default:
                break;
        }
    }

    /**
     * Starts from the default slots on every call and then trims columns for the data type, so it
     * also undoes an earlier goal binding.
     */
    private void applyLayout(WorkOutDataType workOutDataType) {
        bindDefaultViews();
        switch (workOutDataType) {
            case ALL:
                break;
            case NO_PACE_AND_DISTANCE:
                setupFourColumns();
                break;
            case NO_PACE:
                hideSecondRow();
                break;
            case NO_STEPS_PACE_DISTANCE:
                setupThreeColumns();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the grid with the detected-workout summary. It hides the generic columns and the
     * heart rate chart card, shows the detected calories, time and date views and sets a plain
     * background color.
     */
    private void showDetectedLayout() {
        binding.glStatisticsData.setRowCount(1);
        binding.glStatisticsData.setColumnCount(Integer.MIN_VALUE);

        binding.layoutWorkoutDataOne.setVisibility(View.GONE);

        binding.layoutWorkoutDataThree.setVisibility(View.GONE);
        binding.layoutWorkoutDataFour.setVisibility(View.GONE);
        binding.lineVerticalFour.setVisibility(View.VISIBLE);

        binding.tvGoalValue.setVisibility(View.VISIBLE);

        binding.layoutWorkoutDataTwo.setVisibility(View.GONE);

        binding.avgHeartRate.llAvgHeartRate.setVisibility(View.GONE);

        binding.llPopWorkoutFragment.setBackground(ContextCompat.getDrawable(getContext(), R.color.main_bg_ff));

        binding.layoutWorkoutDataCaloriesOne.setVisibility(View.VISIBLE);
        binding.lineVerticalFive.setVisibility(View.VISIBLE);
        binding.layoutWorkoutDataSix.setVisibility(View.VISIBLE);
        binding.layoutWorkoutDataSeven.setVisibility(View.VISIBLE);
        binding.tvDetectDate.setVisibility(View.VISIBLE);
    }

    /**
     * The layout must be chosen before any update method runs, since they write through the slot
     * fields. A goal type outside 0 to the distance goal value, or a null one, takes the no-goal
     * layout.
     */
    private void updateData(WorkOutRecordsEntity workOutRecordsEntity) {
        WorkOutDataType workOutDataType =
                WorkOutTrainingType.getWorkOutDataType(workOutRecordsEntity.getTrainingType());


        if (workOutRecordsEntity.getGoalType()==null || workOutRecordsEntity.getGoalType() < 0 || workOutRecordsEntity.getGoalType()>CRPGoalsType.DISTANCE.getValue()) {
            applyLayout(workOutDataType);
        } else {
            bindGoalData(workOutDataType, workOutRecordsEntity);
        }

        // For detected records, applyLayout resets the slots that the goal binding set, and
        // distance, pace, steps and heart rate are skipped. Time and calories still run for every
        // record.
        if (workOutRecordsEntity.getIsDetected() != null && workOutRecordsEntity.getIsDetected()) {
            applyLayout(WorkOutDataType.NO_PACE_AND_DISTANCE);
            showDetectedLayout();
            updateSummary(workOutRecordsEntity);
        } else {
            updateDistance(workOutRecordsEntity);
            updatePace(workOutRecordsEntity);
            updateSteps(workOutRecordsEntity);
            updateHeartRate(workOutRecordsEntity);
        }

        updateTime(workOutRecordsEntity);
        updateCalories(workOutRecordsEntity);
    }

    /**
     * After the NO_PACE_AND_DISTANCE layout caloriesValue points at column one, so the early
     * return is not taken on this path. Negative calories show as 0. It writes calories with a
     * kcal suffix, the start–end time range, the intensity text and the end date, and puts a
     * minute unit in tvGoalValue to go with the minute count from updateTime.
     */
    private void updateSummary(WorkOutRecordsEntity record) {
        float calories = record.getCalories();
        if (caloriesValue == null) { return;}
        if (calories < 0) {
            calories = 0;
        }

        String caloriesStr = DecimalUtils.formatWithPattern(calories, "0") + getString(R.string.gps_training_kcal);
        binding.tvWorkoutDataOneValueDetect.setText(caloriesStr);

        // Uses the default locale's symbols with the pattern from resources.
        DateFormat dateFormat = new SimpleDateFormat(getString(R.string.home_item_time_format));
        binding.tvStartTime.setText(dateFormat.format(record.getStartDate()) + "-" + dateFormat.format(record.getEndDate()));

        binding.tvMedium.setText(record.getIntensity());


        String pattern = getString(R.string.global_date_format_tag);
        String dateChinese = DateUtils.formatDate(record.getEndDate(), pattern);
        binding.tvDetectDate.setText(dateChinese);
        binding.tvGoalValue.setText(getString(R.string.unit_minute));
    }


    /**
     * Every layout path assigns timeValue, so it is written unconditionally. Non-detected records
     * get the formatted duration. A time goal sets progress to the training seconds over the
     * stored goal value as an int percentage, and 100 or more requests the dialog.
     */
    private void updateTime(WorkOutRecordsEntity workOutRecordsEntity) {

        int trainingSeconds = resolveTrainingSeconds(workOutRecordsEntity);
        if (workOutRecordsEntity.getIsDetected()!=null && workOutRecordsEntity.getIsDetected()) {
            // Detected records show the duration in whole minutes in the time slot, matching the
            // minute unit.
            timeValue.setText(Integer.toString(trainingSeconds / 60));
        } else {
            timeValue.setText(
                    TrainingUtils.formatDuration(requireActivity(), trainingSeconds));
        }

        if(auxLabel!=null){
            auxLabel.setText("");
        }

        // The label above a relocated time value: the start date for detected records, otherwise
        // the generic training time title.
        if (dateTitle != null) {
            if (workOutRecordsEntity.getIsDetected()!=null && workOutRecordsEntity.getIsDetected()) {
                dateTitle.setText(DateUtils.formatDate(workOutRecordsEntity.getStartDate(), getString(R.string.physiological_year_month_day_format)));
            } else {
                dateTitle.setText(R.string.gps_training_time);
            }
        }

        if (workOutRecordsEntity.getGoalType() != null && workOutRecordsEntity.getGoalType()==CRPGoalsType.TIME.getValue()) {
            int mTime=trainingSeconds;
            int total = (int) (mTime / workOutRecordsEntity.getGoalValue() * 100);
            binding.pbGoal.setProgress(total);


            if (total>=100){
                showGoalDialog();
            }
        }
    }

    /**
     * Suppressed when the arguments mark the screen as opened from history. The flag is set before
     * show so later goal checks in the same load do nothing.
     */
    private void showGoalDialog() {
        if(isFromHistory()){return;}
        if (goalDialogShown) { return;}
        goalDialogShown=true;
        goalDialog = new WorkoutGoalsReachedDialog(requireActivity(), 2);
        goalDialog.setOnDismissListener(this::onGoalDialogDismissed);
        goalDialog.show();
    }

    /**
     * Negative calories are clamped to 0 before both the text and the goal progress, and the "0"
     * pattern shows no decimals. A null caloriesValue skips the calories goal progress as well.
     */
    private void updateCalories(WorkOutRecordsEntity workOutRecordsEntity) {
        float calories = workOutRecordsEntity.getCalories();
        if (caloriesValue == null) { return;}
        if (calories < 0) {
            calories = 0;
        }
        caloriesValue.setText(DecimalUtils.formatWithPattern(calories, "0"));
        if (calorieUnit != null) {
            calorieUnit.setText(R.string.unit_calorie);
        }

        if (workOutRecordsEntity.getGoalType() != null && workOutRecordsEntity.getGoalType()== CRPGoalsType.CALORIES.getValue()) {
            int total = (int) (calories / workOutRecordsEntity.getGoalValue() * 100);
            binding.pbGoal.setProgress(total);

            if (total>=100){
                showGoalDialog();
            }
        }
    }

    /**
     * meanPace is meters per second, and seconds is the time per kilometre, or per mile (×1.6) in
     * imperial. For example, 5000 m in 1500 s gives 3.33 m/s, which is 300 s/km or 480 s/mi. A
     * non-positive speed gives 0 seconds.
     */
    private void updatePace(WorkOutRecordsEntity workOutRecordsEntity) {
        if (workOutRecordsEntity.getDistance() == null) {
            return;
        }

        float seconds;
        final float meanPace = (float) workOutRecordsEntity.getDistance()
                / resolveTrainingSeconds(workOutRecordsEntity);
        if (0 < meanPace) {

            seconds = (float) 1000/ meanPace;
            if (imperialUnits) {
                seconds = 1.6f*seconds;
            }
        } else {
            seconds = 0;
        }

        if (workOutRecordsEntity.getGoalType() != null) {
            if (workOutRecordsEntity.getGoalType()==CRPGoalsType.PACE.getValue()) {
                int total = 0;
                if (0 < seconds) {
                    int   goal=(int) workOutRecordsEntity.getGoalValue();
                    // The display goal times 120 is the reference time. Progress is how far the
                    // actual time falls below it, floored at 0: a goal of 5 gives 600, and 300 s
                    // gives (600−300)/600 = 50%. The secondary progress at 50 marks the point
                    // where the dialog is requested.
                    float  displaySeconds2=TrainingUtils.toDisplayGoal(CRPGoalsType.PACE,goal)*(60*2);

                    AppLogger.log("seconds: "+seconds);

                    total = (int) ((displaySeconds2 - seconds) / displaySeconds2 * 100);
                    if (total < 0) {
                        total = 0;
                    }
                }
                AppLogger.log("renderPace: "+total);
                binding.pbGoal.setProgress(total);
                binding.pbGoal.setSecondaryProgress(50);

                if (total>=50){
                    showGoalDialog();

                }
            }
        }

        // The text is formatted from the speed, not from the per-kilometre seconds above.
        final String paceValueStr = TrackPaceUtils.formatPace(meanPace, imperialUnits);
        if (paceValue != null) {
            paceValue.setText(paceValueStr);
        }
        if (paceUnit != null) {
            if (imperialUnits) {
                paceUnit.setText(R.string.gps_training_goal_setting_pace_current_mi_unit);
            } else {
                paceUnit.setText(R.string.gps_training_goal_setting_pace_current_unit);
            }
        }
    }

    /**
     * Uses the stored training seconds when present. Otherwise it derives the duration from the
     * start and end timestamps via their formatted time strings. Both updateTime and updatePace
     * depend on this.
     */
    private int resolveTrainingSeconds(WorkOutRecordsEntity record) {
        if (record.getTrainingSeconds() != null) {
            return record.getTrainingSeconds();
        }
        WorkoutDataStore dataStore = new WorkoutDataStore();
        long end = DetectedActivity.parseDuration(dataStore.formatTime(record.getEndDate().getTime()));
        long begin = DetectedActivity.parseDuration(dataStore.formatTime(record.getStartDate().getTime()));
        // parseDuration reads "HH:mm" as minutes and seconds, so the difference is in minutes.
        return (int) (end - begin) * 60;
    }

    /**
     * The steps unit is left blank. Layouts that hide the steps column null neither slot, so the
     * hidden views still receive text.
     */
    private void updateSteps(WorkOutRecordsEntity workOutRecordsEntity) {
        if (stepValue != null) {
            stepValue.setText(String.valueOf(workOutRecordsEntity.getStep()));
        }
        if (stepUnit != null) {
            stepUnit.setText("");
        }
    }

    /**
     * setIntOrBlank handles a missing heart rate; the unit is written only when its slot exists.
     */
    private void updateHeartRate(WorkOutRecordsEntity workOutRecordsEntity) {
        if (heartRateValue != null) {
            TrainingUtils.setIntOrBlank(heartRateValue, workOutRecordsEntity.getHeartRate());
        }
        if (heartRateUnit != null) {
            heartRateUnit.setText(R.string.heart_rate_bpm);
        }
    }

    @Override
    protected void initViewModel() {
    }

    /**
     * A null record or a null flag counts as having no heart rate list.
     */
    private boolean hasHeartRateList(WorkOutRecordsEntity workOutRecordsEntity) {
        return workOutRecordsEntity != null
                && Boolean.TRUE.equals(workOutRecordsEntity.getSupportHeartRateList());
    }

    /**
     * A missing record leaves every view as inflated. updateData must run before the chart and
     * tips, since it builds the layout those later steps show or hide parts of.
     */
    @Override
    protected void loadData() {

        WorkOutRecordsEntity workOutRecordsEntity =repository.getWorkOutById(getExtraId());
        if(workOutRecordsEntity==null){
            return;
        }

        updateHeartRateZone(workOutRecordsEntity);
        updateData(workOutRecordsEntity);
        updateHeartRateChart(workOutRecordsEntity);
        showDetectedTips(workOutRecordsEntity);
        updateDisconnectTips(workOutRecordsEntity);



    }

    /**
     * A positive save time, read as epoch milliseconds, shows the disconnect banner with its hour
     * and minute, and marks both heart rate cards with the disconnect icon.
     */
    private void updateDisconnectTips(WorkOutRecordsEntity workOutRecordsEntity) {
        if (workOutRecordsEntity.getSaveTime() != null) {
            if (workOutRecordsEntity.getSaveTime()>0) {
                Date disconnectDate=new Date(workOutRecordsEntity.getSaveTime());
                binding.rlDisconnect.setVisibility(View.VISIBLE);
                String disconnectDateString = DateUtils.formatDate(disconnectDate,getString(R.string.hour_minute_format));
                binding.tvDisconnectTips.setText(getString(R.string.training_waring_tips_desc, disconnectDateString));

                binding.avgHeartRate.ivWorkoutHeartRateTitleDisconnect.setVisibility(View.VISIBLE);
                binding.heartRateZone.ivHeartRateZoneDisconnect.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Detected records without a heart rate list hide the zone card. Otherwise the zone total
     * drives the time text, shown as hours and minutes when positive and as blanks when it is zero
     * or less, and also the segment colors and positions.
     */
    private void updateHeartRateZone(WorkOutRecordsEntity workOutRecordsEntity) {

        if (workOutRecordsEntity.getIsDetected() != null && workOutRecordsEntity.getIsDetected()
                && !hasHeartRateList(workOutRecordsEntity)) {
            binding.heartRateZone.llHeartRateZone.setVisibility(View.GONE);
            return;
        }

        binding.heartRateZone.llHeartRateZone.setVisibility(View.VISIBLE);
        int total = HeartRateZoneUtils.computeZoneTotal(workOutRecordsEntity);
        binding.heartRateZone.customHeartRateRange.setRangeData(workOutRecordsEntity);

        if (total > 0) {
            SleepTimeCalculator.showSleepTime(binding.heartRateZone.tvHeartRateHour,
                    binding.heartRateZone.tvHeartRateMinute, total);
        } else {
            binding.heartRateZone.tvHeartRateHour.setText(R.string.data_blank);
            binding.heartRateZone.tvHeartRateMinute.setText(R.string.data_blank);
        }

        int[] colors =
                HeartRateChartHelper.getWorkoutBarColors(requireActivity(), workOutRecordsEntity,total);

        float[] positions = HeartRateChartHelper.getWorkoutBarPositions(workOutRecordsEntity,total);
        new SegmentBarProxy().createBarView(binding.heartRateZone.sbvHeartRateZone, positions, colors);
    }

    /**
     * The id is stored as an int and widened to long. -1 is returned when there are no arguments.
     */
    private long getExtraId() {

        if (getArguments() != null) {
            return getArguments().getInt("extra_id");
        }
        return -1;
    }

    /**
     * False when there are no arguments or the flag is absent.
     */
    private boolean isFromHistory() {
        if (getArguments() != null) {
            return getArguments().getBoolean("extra_data_from_history");
        }
        return false;
    }

    /**
     * Only shows the banner; it stays in its inflated state for records that are not detected.
     */
    private void showDetectedTips(WorkOutRecordsEntity workOutRecordsEntity) {
        if (workOutRecordsEntity.getIsDetected() != null && workOutRecordsEntity.getIsDetected()) {
            binding.clDetectedTips.setVisibility(View.VISIBLE);
        }
    }

    private void onTipsClick(View view) {
        WorkoutDetectedTipsDialog.show(getActivity());
    }


    /**
     * Drops the reference only; goalDialogShown stays true, so the dialog does not reopen.
     */
    private void onGoalDialogDismissed(DialogInterface dialog) {
        goalDialog = null;
    }

    /**
     * Overwrites the whole goal suffix view, including the "/" prefix built by updateGoalText.
     */
    public void setGoalText(String text) {
        binding.tvGoalValue.setText(text);
    }
}
