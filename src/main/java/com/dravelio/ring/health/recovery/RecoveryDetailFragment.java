/*
 * Shows one day's recovery details: a recovery card, the previous day's activity rings and stress
 * ratio, a draggable sleep timeline, sleep-stage ratios, and the minimum heart rate and HRV
 * compared with 30-day averages. The day comes from the "extra_date" argument, or is today when no
 * arguments are set. loadThirtyDayAverages fills averageHrv30 and averageMinHr30, which
 * renderHrvValue and renderHeartRateValue read when SleepStaticsViewModel publishes a
 * SleepMetricsUiState. Events from RingApplication.eventViewModel and the handle-drag callbacks
 * re-run loadDayData, renderStressRatio or updateRecoveryCard. initViewModel must run before
 * initBinding, because the averages pass uses sleepMetricsRequester.
 */
package com.dravelio.ring.health.recovery;

import app.text.PercentDistributionUtils;

import android.app.Application;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.DateUtils;
import app.util.DecimalUtils;
import app.util.DensityUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.segmentedview.SleepState;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.common.db.entity.TimingStressEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import com.dravelio.ring.databinding.FragmentRecoveryDetailBinding;
import com.dravelio.ring.health.sleep.SleepDayViewModel;
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;
import com.dravelio.ring.health.sleep.SleepTimeCalculator;
import com.dravelio.ring.health.sleep.SleepViewBinder;
import com.dravelio.ring.health.sleep.data.SleepMetricsRepository;
import com.dravelio.ring.health.sleep.domain.SleepMetricsRequester;
import com.dravelio.ring.health.sleep.domain.model.SleepRecord;
import com.dravelio.ring.health.sleep.ui.day.SleepMetricsUiState;
import com.dravelio.ring.health.sleep.utils.SleepDataUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.AppLogger;

import app.convert.TimingHeartRateConverter;

import app.db.proxy.ActivityRepository;
import app.db.proxy.RecoveryDaoProxy;

import app.prefs.TrainingGoals;

import app.sleep.SleepSegment;

import app.db.proxy.TimingStressDaoProxy;

import app.prefs.StressSettings;

import app.convert.TimingHrvConverter;

import app.health.timing.ConcentricProgressHelper;

public class RecoveryDetailFragment extends BaseVbFragment<FragmentRecoveryDetailBinding> {
    /**
     * Index of the last non-gap sleep segment found under the drag handle's center. It stays -1
     * until a drag lands on such a segment.
     */
    private int highlightedSegmentIndex = -1;
    /**
     * Set only from the total-sleep LiveData. It is written back to the time labels when the
     * handle sits over a gap and three seconds after a drag ends.
     */
    private int totalSleepTime; // 记录总的睡眠时间
    /**
     * The activity record for the day before the displayed date. renderActivity replaces it on
     * each call, and it is null when no record exists.
     */
    ActivityEntity activityEntity;
    private SleepDayViewModel sleepDayViewModel;
    /**
     * Built when the fragment is constructed, unlike sleepDayViewModel, so loadDayData can call it
     * without a null check.
     */
    private final SleepStaticsViewModel sleepStaticsViewModel = new SleepStaticsViewModel((Application) RingApplication.getAppContext());
    /**
     * Assigned in initViewModel. loadThirtyDayAverages dereferences it with no null check, so any
     * path that reaches the averages must run after initViewModel.
     */
    private SleepMetricsRequester sleepMetricsRequester;
    /**
     * Handle for the pending three-second timer that restores the total sleep time. A new drag and
     * onDestroyView dispose of it.
     */
    private Disposable redisplayDisposable;
    /**
     * Zero means no day in the 30-day window had usable data. In that case the render methods skip
     * the comparison, which also avoids dividing by zero.
     */
    int averageHrv30 = 0;
    int averageMinHr30 = 0;
    /**
     * Owns the recovery card views. onDestroyView releases it.
     */
    private final RecoveryCardController recoveryCardController = new RecoveryCardController();

    /**
     * Click handler for the card's generate button. It does the same as requestManualRecovery but
     * matches the View.OnClickListener signature.
     */
    private void onGenerateClick(View view) {
        RecoveryManager.getInstance().tryRequestManual(requireContext());
    }

    /**
     * Runs on the dateSwitched event. The date is ignored; the scroll view only returns to the
     * top.
     */
    private void resetScroll(Date date) {
        binding.nsvContent.scrollTo(0, 0);
    }

    /**
     * Keeps the value so the labels can be restored after a segment highlight, then shows it right
     * away.
     */
    private void onTotalSleepTimeChanged(Integer time) {
        totalSleepTime = time;
        AppLogger.debug("RecoveryLog:::time " + time);
        setSleepTime(time);
    }

    private void onNapTimeChanged(Integer napTime) {
        SleepViewBinder.bindTotalSleepTimeView(napTime, binding.recoverySleep.included.napHour, binding.recoverySleep.included.napMinute);
    }

    private void onLongSleepTimeChanged(Integer longSleepTime) {
        SleepViewBinder.bindTotalSleepTimeView(longSleepTime, binding.recoverySleep.included.sleepHour, binding.recoverySleep.included.sleepMinute);
    }

    /**
     * Fires once, three seconds after a drag completes; the emitted tick value is not used. It
     * restores the total sleep time, moves the handle to a -10dp start offset, and clears the
     * segment selection so the timeline is back in its idle state.
     */
    private void onRedisplayTimer(Long timer) {
        setSleepTime(totalSleepTime);
        binding.recoverySleep.sleepHandleView.setHandleOffset(DensityUtils.dpToPx(requireContext(), -10.0F), 0);
        binding.recoverySleep.sleepSegmentedView.clearSelection();
    }

    /**
     * The event payload is ignored. Stress data is always re-read for the day before the displayed
     * date.
     */
    private void onStressDataChanged(Integer integer) {
        renderStressRatio();
    }

    /**
     * Any change in today's progress info reloads every section of the displayed day, whichever
     * info type changed.
     */
    private void onProgressChanged(TodayProgressBarHelper.InfoType infoType) {
        loadDayData(getDate());
    }

    /**
     * Ignores null entities and entities for other dates. When the date matches, it rebinds the
     * card and reloads the day so the sleep and activity sections stay in step with the new
     * recovery data.
     */
    private void onRecoveryChanged(RecoveryEntity recoveryEntity) {
        if (recoveryEntity != null && DateUtils.isSameDay(recoveryEntity.getDate(), getDate())) {
            updateRecoveryCard();
            loadDayData(getDate());
        }
    }

    /**
     * Reacts only when the snapshot's date is the displayed date and that date is today. Report
     * updates for past days leave the card untouched.
     */
    private void onReportChanged(RecoveryReportSnapshot snapshot) {
        if (snapshot != null && DateUtils.isSameDay(snapshot.getDate(), getDate()) && DateUtils.isSameDay(getDate(), new Date())) {
            updateRecoveryCard();
        }
    }

    /**
     * A null or false flag is ignored. The card is refreshed only while today is on screen, so the
     * manual-request state can change.
     */
    private void onManualAvailableChanged(Boolean available) {
        if (available != null && available && DateUtils.isSameDay(getDate(), new Date())) {
            updateRecoveryCard();
        }
    }

    private void requestManualRecovery() {
        RecoveryManager.getInstance().tryRequestManual(requireContext());
    }

    /**
     * Score-based card used outside normal-manual mode. The record is read synchronously for the
     * displayed date. A missing record and a record with a null score both show the blank state.
     */
    private void bindRecoveryCard() {
        RecoveryEntity recoveryEntity = new RecoveryDaoProxy().getRecoveryByDate(getDate());
        if (recoveryEntity == null || recoveryEntity.getScore() == null) {
            recoveryCardController.showBlankState(binding.getRoot());
            return;
        }
        recoveryCardController.bindScore(binding.getRoot(), recoveryEntity);
    }

    /**
     * Negative values are skipped and the labels keep their previous text. The percentage uses
     * integer division, which truncates toward zero. For example, hrv 39 against an average of 50
     * gives -1100/50 = -22. The sign picks the arrow resource, only the absolute value is shown,
     * and the grade becomes "pay attention" only below -20. Hrv 40 gives exactly -20 and stays
     * "good". A null value would fail on unboxing, so callers must filter nulls.
     */
    private void renderHrvValue(Integer hrv) {
        if (hrv >= 0) {
            binding.tvHrvBpm.setText(String.valueOf(hrv));
            if (averageHrv30 != 0) {
                int percentChange = (hrv - averageHrv30) * 100 / averageHrv30;
                binding.tvHrvAvg.setVisibility(View.VISIBLE);
                binding.tvHrvGrade.setVisibility(View.VISIBLE);
                binding.tvHrvGrade.setText(requireContext().getString(R.string.recovery_data_type_good));
                if (percentChange < 0) {
                    binding.tvHrvAvg.setText(requireContext().getString(R.string.recovery_than_avg, requireContext().getString(R.string.recovery_triangular_arrow_up, "") + Math.abs(percentChange)));
                    if(percentChange < -20){
                        binding.tvHrvGrade.setText(requireContext().getString(R.string.recovery_date_type_pay_attention));
                    }

                } else {
                    binding.tvHrvAvg.setText(requireContext().getString(R.string.recovery_than_avg, requireContext().getString(R.string.recovery_triangular_arrow_down, "") + Math.abs(percentChange)));
                }
            }
        }

    }

    /**
     * Activity is taken from the day before the displayed date.
     */
    private void renderActivity() {
        Date date = DateUtils.addDays(getDate(), -1);
        activityEntity = ActivityRepository.getInstance().getRecordByDay(date);
        // With no record, all rings are set to zero and the goal labels fall back to the user's
        // configured step, calorie and duration goals.
        if (activityEntity == null) {
            ConcentricProgressHelper.setProgress(binding.recoveryActivity.goalProgressView, 0, 0, 0, true);
            binding.recoveryActivity.include.tvStepsGoal.setText("/" + TrainingGoals.getUserStepsGoal() + " " + getString(R.string.unit_step));
            binding.recoveryActivity.include.tvCaloriesGoal.setText("/" + TrainingGoals.getUserCaloriesGoal() + " " + getString(R.string.unit_calorie));
            binding.recoveryActivity.include.tvDurationGoal.setText("/" + TrainingGoals.getUserDurationGoal() + " " + getString(R.string.unit_minute));
            return;
        }
        binding.tvActivitySteps.setText(DecimalUtils.formatFloor(activityEntity.getSteps()));
        // Multiplying by 1.0f forces float division, so 6000 steps against an 8000 goal gives
        // 75.0. With float division a zero goal gives Infinity or NaN instead of throwing an
        // exception.
        float stepsProgress = activityEntity.getSteps() * 1.0f / activityEntity.getGoalSteps() * 100;
        float caloriesProgress = activityEntity.getCalories() / activityEntity.getGoalCalories() * 100;
        float durationProgress = activityEntity.getTime() * 1.0f / activityEntity.getGoalDuration() * 100;
        binding.tvActivityGoal.setVisibility(View.VISIBLE);
        // The steps percentage is formatted with pattern "0", so 75.0 is shown as "75%". Calorie
        // and duration progress appear only in the rings.
        String goalText = requireContext().getString(R.string.recovery_goal_achieved, DecimalUtils.formatWithPattern(stepsProgress, "0") + "%");
        binding.tvActivityGoal.setText(goalText);
        ConcentricProgressHelper.setProgress(binding.recoveryActivity.goalProgressView, stepsProgress, caloriesProgress, durationProgress, true);
        // A zero count shows the blank placeholder rather than "0". The same applies to calories
        // and duration below.
        if (activityEntity.getSteps() == 0) {
            binding.recoveryActivity.include.tvSteps.setText(R.string.data_blank);
        } else {
            binding.recoveryActivity.include.tvSteps.setText(String.valueOf(activityEntity.getSteps()));
        }
        if (activityEntity.getCalories() == 0) {
            binding.recoveryActivity.include.tvCalories.setText(R.string.data_blank);
        } else {
            binding.recoveryActivity.include.tvCalories.setText(DecimalUtils.formatWithPattern(activityEntity.getCalories(), "0"));
        }
        if (activityEntity.getTime() == 0) {
            binding.recoveryActivity.include.tvDuration.setText(R.string.data_blank);
        } else {
            binding.recoveryActivity.include.tvDuration.setText(DecimalUtils.formatFloor(activityEntity.getTime()));
        }
        // The goal labels read like "/8000 " plus the unit string, using the goals stored on the
        // record rather than the current preferences.
        binding.recoveryActivity.include.tvStepsGoal.setText("/" + activityEntity.getGoalSteps() + " " + getString(R.string.unit_step));
        binding.recoveryActivity.include.tvCaloriesGoal.setText("/" + activityEntity.getGoalCalories() + " " + getString(R.string.unit_calorie));
        binding.recoveryActivity.include.tvDurationGoal.setText("/" + activityEntity.getGoalDuration() + " " + getString(R.string.unit_minute));
    }

    /**
     * The band model decides the card type. Normal-manual mode binds a report snapshot (state plus
     * entity) from RecoveryManager and passes requestManualRecovery as the card's action. All
     * other modes fall back to the stored score.
     */
    private void updateRecoveryCard() {
        RecoveryGenerationMode mode = RecoveryGenerationModes.modeOf(BandModelManager.getInstance().getBandModel());
        AppLogger.debug("RecoveryReportState mode: " + mode);
        if (RecoveryGenerationModes.isNormalManual(mode)) {
            RecoveryReportSnapshot reportSnapshot = RecoveryManager.getInstance().getReportResult(getDate());
            recoveryCardController.bindReportState(
                    requireContext(),
                    binding.getRoot(),
                    reportSnapshot.getState(),
                    reportSnapshot.getEntity(),
                    this::requestManualRecovery
            );
        } else {
            bindRecoveryCard();
        }
    }

    /**
     * Integer percentage against the 30-day minimum heart rate, truncated toward zero. For
     * example, 52 against 55 gives -300/55 = -5. Any value below average is graded "good". Equal
     * or higher values, including a change of 0, get "pay attention". Negative input leaves the
     * labels unchanged.
     */
    private void renderHeartRateValue(Integer heartRate) {
        if (heartRate >= 0) {
            binding.tvHeartBpm.setText(String.valueOf(heartRate));
            if (averageMinHr30 != 0) {
                int percentChange = (heartRate - averageMinHr30) * 100 / averageMinHr30;
                binding.tvHeartAvg.setVisibility(View.VISIBLE);
                binding.tvHeartGrade.setVisibility(View.VISIBLE);
                if (percentChange < 0) {
                    binding.tvHeartAvg.setText(requireContext().getString(R.string.recovery_than_avg, requireContext().getString(R.string.recovery_triangular_arrow_up, "") + Math.abs(percentChange)));
                    binding.tvHeartGrade.setText(requireContext().getString(R.string.recovery_data_type_good));
                } else {
                    binding.tvHeartAvg.setText(requireContext().getString(R.string.recovery_than_avg, requireContext().getString(R.string.recovery_triangular_arrow_down, "") + Math.abs(percentChange)));
                    binding.tvHeartGrade.setText(requireContext().getString(R.string.recovery_date_type_pay_attention));

                }
            }
        }
    }

    /**
     * Used during initBinding; it only delegates to updateRecoveryCard.
     */
    private void refreshRecoveryCard() {
        updateRecoveryCard();
    }

    /**
     * The stress setting only toggles visibility. The chart and texts are still rebuilt from the
     * previous day's record, so they are correct if the section is shown later.
     */
    private void renderStressRatio() {
        if (StressSettings.hasTimingStressInterval()) {
            binding.stressRatio.rlStressRatio.setVisibility(View.VISIBLE);
            binding.flAverageStress.setVisibility(View.VISIBLE);
            binding.llAverageHrvStress.setVisibility(View.VISIBLE);
        } else {
            binding.stressRatio.rlStressRatio.setVisibility(View.GONE);
            binding.flAverageStress.setVisibility(View.GONE);
            binding.llAverageHrvStress.setVisibility(View.GONE);
        }
        Date date = DateUtils.addDays(getDate(), -1);
        TimingStressEntity stressEntity = TimingStressDaoProxy.getInstance().getByDate(date);
        // The pie chart is cleared and reconfigured on every call, because onResume and the
        // refresh event call this method repeatedly.
        binding.stressRatio.pcStressRatio.clear();
        binding.stressRatio.pcStressRatio.setNoDataText("");
        binding.stressRatio.pcStressRatio.setHoleRadius(80f);
        binding.stressRatio.pcStressRatio.setHoleColor(ContextCompat.getColor(requireContext(), R.color.transparent));
        binding.stressRatio.pcStressRatio.setRotationEnabled(false);
        // A missing record, or one whose max is 0, draws one grey slice of weight 1 so the ring is
        // still visible. All four percentages then show the blank placeholder.
        if (stressEntity == null || stressEntity.getMax() == 0) {
            int[] values = {1};
            int[] colors = {ContextCompat.getColor(getContext(), R.color.assist_assist_4_ee)};
            binding.stressRatio.pcStressRatio.setRatioData(values, colors);
            binding.stressRatio.tvRelaxedPercent.setText(R.string.data_blank);
            binding.stressRatio.tvNormalPercent.setText(R.string.data_blank);
            binding.stressRatio.tvMediumPercent.setText(R.string.data_blank);
            binding.stressRatio.tvStressedPercent.setText(R.string.data_blank);
            binding.stressRatio.tvStressRatioTitle.setText(R.string.stress_ratio_no_data_title);
            binding.stressRatio.tvStressRatioTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary_1b));
            binding.stressRatio.tvStressRatioPeriod.setVisibility(View.GONE);
            binding.stressRatio.tvStressRatioSummary.setText(R.string.stress_ratio_no_stress_data);
            return;
        }
        // Bucket order is relaxed, normal, medium, stressed. The colors, the percentage labels and
        // the three resource arrays below all rely on this order.
        int[] stressValues = {0, 0, 0, 0};
        stressValues[0] += stressEntity.getRelaxed();
        stressValues[1] += stressEntity.getNormal();
        stressValues[2] += stressEntity.getMedium();
        stressValues[3] += stressEntity.getStressed();
        int[] colors = {
                ContextCompat.getColor(getContext(), R.color.stress_ratio_relaxed),
                ContextCompat.getColor(getContext(), R.color.stress_ratio_normal),
                ContextCompat.getColor(getContext(), R.color.stress_ratio_medium),
                ContextCompat.getColor(getContext(), R.color.stress_ratio_stressed)};
        binding.stressRatio.pcStressRatio.setRatioData(stressValues, colors);
        // Whole-number percentages derived from the four counts, in the same order as
        // stressValues.
        int[] percentValues = PercentDistributionUtils.distributePercent(stressValues);
        binding.stressRatio.tvRelaxedPercent.setText(percentValues[0] + getString(R.string.percent_unit));
        binding.stressRatio.tvNormalPercent.setText(percentValues[1] + getString(R.string.percent_unit));
        binding.stressRatio.tvMediumPercent.setText(percentValues[2] + getString(R.string.percent_unit));
        binding.stressRatio.tvStressedPercent.setText(percentValues[3] + getString(R.string.percent_unit));
        {
            // The strict > keeps the earlier bucket on ties, so counts {10, 30, 30, 5} choose
            // index 1 (normal) over medium.
            int highestIndex = 0;
            for (int index = 1; index < stressValues.length; index++) {
                if (stressValues[index] > stressValues[highestIndex]) {
                    highestIndex = index;
                }
            }
            int[] titleRes = {
                    R.string.stress_relaxed,
                    R.string.stress_normal,
                    R.string.stress_medium,
                    R.string.stress_stressed
            };
            int[] summaryRes = {
                    R.string.stress_ratio_summary_relaxed,
                    R.string.stress_ratio_summary_normal,
                    R.string.stress_ratio_summary_medium,
                    R.string.stress_ratio_summary_stressed
            };
            int[] colorRes = {
                    R.color.stress_ratio_relaxed,
                    R.color.stress_ratio_normal,
                    R.color.stress_ratio_medium,
                    R.color.stress_ratio_stressed
            };
            String levelText = getString(titleRes[highestIndex]);
            int highestColor = ContextCompat.getColor(requireContext(), colorRes[highestIndex]);
            String highestActionText = getString(R.string.stress_ratio_highest);
            // The title is built as "<level> <highest phrase>". The level is tinted in its bucket
            // color. The part after the separating space uses the secondary text color at 13dp,
            // since the second constructor argument of AbsoluteSizeSpan marks the size as dip.
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder(levelText);
            titleBuilder.append(" ").append(highestActionText);
            titleBuilder.setSpan(new ForegroundColorSpan(highestColor), 0, levelText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleBuilder.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_secondary_83)),
                    levelText.length() + 1,
                    titleBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            titleBuilder.setSpan(
                    new AbsoluteSizeSpan(13, true),
                    levelText.length() + 1,
                    titleBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            binding.stressRatio.tvStressRatioTitle.setText(titleBuilder);
            binding.stressRatio.tvStressRatioTitle.setTextColor(highestColor);
            binding.stressRatio.tvStressRatioPeriod.setVisibility(View.GONE);

            // The summary resource receives the period string and the bare percentage number. The
            // text "<n>" plus the percent unit is then searched for in the result so it can be
            // emphasised.
            String summaryText = getString(
                    summaryRes[highestIndex],
                    getString(R.string.stress_ratio_period_today),
                    String.valueOf(percentValues[highestIndex])
            );
            String percentText = percentValues[highestIndex] + getString(R.string.percent_unit);
            SpannableString summarySpannable = new SpannableString(summaryText);
            int percentStart = summaryText.indexOf(percentText);
            // If the formatted summary does not contain that exact text, indexOf returns -1 and
            // the summary is shown without emphasis instead of failing on an invalid span range.
            if (percentStart >= 0) {
                int percentEnd = percentStart + percentText.length();
                summarySpannable.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.assist_assist_6_00)),
                        percentStart,
                        percentEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                summarySpannable.setSpan(
                        new AbsoluteSizeSpan(16, true),
                        percentStart,
                        percentEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            binding.stressRatio.tvStressRatioSummary.setText(summarySpannable);
        }
        // Shows the average stress of the previous day's record. This is reached only when data
        // exists.
        binding.tvStressValue.setText(String.valueOf(stressEntity.getAverage()));
    }

    /**
     * Does nothing if no timer was ever scheduled. The field is not cleared afterwards, so a
     * second call disposes the same handle again.
     */
    private void cancelRedisplayTotalSleep() {
        if (redisplayDisposable == null) {
            return;
        }
        redisplayDisposable.dispose();
    }

    /**
     * Uses the application context, so unlike requireContext it does not need the fragment to be
     * attached.
     */
    private int getColor(int colorId) {
        return ContextCompat.getColor(RingApplication.getAppContext(), colorId);
    }

    /**
     * Sets the date label and the handle drawables, then wires the drag lifecycle. Starting a drag
     * cancels any pending restore. Moving the handle moves it and highlights the segment under it.
     * Releasing it schedules the restore and reloads the day.
     */
    private void initHandleView() {
        String dateFormat = getString(R.string.global_date_format);
        binding.recoverySleep.included.tvDate.setText(DateUtils.formatDate(getDate(), dateFormat));
        binding.recoverySleep.sleepHandleView.setHandleLine(R.drawable.line_handle_sleep);
        binding.recoverySleep.sleepHandleView.setHandleView(R.drawable.handle_sleep);
        binding.recoverySleep.sleepHandleView.setOnHandleDrawChangeListener(new HandleView.OnHandleDrawChangeListener() {
            @Override
            public void onStarted() {
                cancelRedisplayTotalSleep();
            }

            @Override
            public void onDragChange(int startX, int endX) {
                updateHandleViewPosition(startX, endX);
                showScrollHighlight(startX, endX);
            }

            @Override
            public void onCompleted() {
                redisplayTotalSleep();
                loadDayData(getDate());
            }

        });
    }

    /**
     * Three dashed gap lines, with colors in the same order as their positions at 1%, 50% and 99%
     * of the timeline width.
     */
    private void initSegmentedView() {
        int[] dashedLineColors = {
                getColor(R.color.function_sleep_assist_6_1),
                getColor(R.color.function_sleep_assist_6_2),
                getColor(R.color.function_sleep_assist_6_3)
        };
        binding.recoverySleep.sleepSegmentedView.setDashedLineGap(16);
        binding.recoverySleep.sleepSegmentedView.setGapColors(dashedLineColors);
        binding.recoverySleep.sleepSegmentedView.setGapPositions(new float[]{0.01F, 0.5F, 0.99F});
        binding.recoverySleep.sleepSegmentedView.setDrawAxisTimeLabels(true);
    }

    /**
     * The reference ranges are fixed strings passed into a shared format resource. The pie chart
     * is set up once here, while renderSleepRatio only supplies the data.
     */
    private void initSleepRatio() {
        binding.recoverySleepRatio.tvRestfulRef.setText(getString(R.string.sleep_reference_value, "20%-60%"));
        binding.recoverySleepRatio.tvLightRef.setText(getString(R.string.sleep_reference_value, "<55%"));
        binding.recoverySleepRatio.tvRemRef.setText(getString(R.string.sleep_reference_value, "10%-30%"));
        binding.recoverySleepRatio.pcSleepRatio.clear();
        binding.recoverySleepRatio.pcSleepRatio.setNoDataText("");
        binding.recoverySleepRatio.pcSleepRatio.setHoleRadius(60f);
        binding.recoverySleepRatio.pcSleepRatio.setHoleColor(ContextCompat.getColor(requireContext(), R.color.main_bg_ff));
        binding.recoverySleepRatio.pcSleepRatio.setRotationEnabled(false);
    }

    /**
     * Emits once after three seconds and delivers on the main thread, because onRedisplayTimer
     * touches views. Each call replaces the stored handle.
     */
    private void redisplayTotalSleep() {
        redisplayDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRedisplayTimer);
    }

    /**
     * Every observer is tied to the view lifecycle owner, so callbacks stop once the view is
     * destroyed.
     */
    private void registerEvent() {
        RingApplication.eventViewModel.todayProgressInfoChanged.observeEvent(getViewLifecycleOwner(), this::onProgressChanged);
        RingApplication.eventViewModel.recoveryDataChanged.observeEvent(getViewLifecycleOwner(), this::onRecoveryChanged);
        RingApplication.eventViewModel.recoveryReportChanged.observeEvent(getViewLifecycleOwner(), this::onReportChanged);
        RingApplication.eventViewModel.manualRecoveryAvailable.observeEvent(getViewLifecycleOwner(), this::onManualAvailableChanged);

        RingApplication.eventViewModel.stressRatioRefresh.observeEvent(getViewLifecycleOwner(), this::onStressDataChanged);
    }

    /**
     * Averages are recomputed before the sleep statistics request, so HRV and heart rate from the
     * resulting metrics state are compared against the current window. sleepDayViewModel is
     * null-checked because it only exists after initViewModel.
     */
    public void loadDayData(Date date) {
        loadThirtyDayAverages();
        renderActivity();
        if (sleepDayViewModel != null) {
            sleepDayViewModel.getSleepStatisticsData(date);
        }
        sleepStaticsViewModel.getSleepStatisticsData(date);
        updateRecoveryCard();
    }

    /**
     * A null state is ignored. Null heart rate, HRV or quality fields are skipped one by one,
     * because the render methods unbox them.
     */
    private void renderMetricsState(SleepMetricsUiState state) {
        if (state == null) {
            return;
        }
        renderSleepRatio(state.getSleepRatio());
        if (state.getMinHeartRateValue() != null) {
            renderHeartRateValue(state.getMinHeartRateValue());
        }
        if (state.getAverageHrvValue() != null) {
            renderHrvValue(state.getAverageHrvValue());
        }
        if (state.getSleepQuality() != null) {
            setSleepQuality(state.getSleepQuality());
        }
    }

    /**
     * Only indexes 1 to 3 of the array are used. If there are fewer than four entries, or those
     * three sum to zero, the chart shows a grey placeholder slice and every row is shown with zero
     * time and zero percent.
     */
    private void renderSleepRatio(int[] value) {
        if (value == null || value.length < 4) {
            binding.recoverySleepRatio.pcSleepRatio.setRatioData(new int[]{1},
                    new int[]{ContextCompat.getColor(requireContext(), R.color.assist_assist_4_ee)});
            SleepTimeCalculator.showSleepTime(
                    binding.recoverySleepRatio.tvRestfulHour,
                    binding.recoverySleepRatio.tvRestfulMinute,
                    binding.recoverySleepRatio.tvRestfulPercent,
                    binding.recoverySleepRatio.tvRestfulPercentNoData,
                    0, 0);
            SleepTimeCalculator.showSleepTime(
                    binding.recoverySleepRatio.tvLightHour,
                    binding.recoverySleepRatio.tvLightMinute,
                    binding.recoverySleepRatio.tvLightPercent,
                    binding.recoverySleepRatio.tvLightPercentNoData,
                    0, 0);
            SleepTimeCalculator.showSleepTime(
                    binding.recoverySleepRatio.tvRemHour,
                    binding.recoverySleepRatio.tvRemMinute,
                    binding.recoverySleepRatio.tvRemPercent,
                    binding.recoverySleepRatio.tvRemPercentNoData,
                    0, 0
            );
            return;
        }
        // The order [value[1], value[2], value[3]] must match the three colors from
        // getSleepRatioColors, since the chart pairs them by position.
        int[] dataCount = new int[]{value[1], value[2], value[3]};
        int totalDataCount = dataCount[0] + dataCount[1] + dataCount[2];
        if (totalDataCount == 0) {
            binding.recoverySleepRatio.pcSleepRatio.setRatioData(new int[]{1},
                    new int[]{ContextCompat.getColor(requireContext(), R.color.assist_assist_4_ee)});
            SleepTimeCalculator.showSleepTime(
                    binding.recoverySleepRatio.tvRestfulHour,
                    binding.recoverySleepRatio.tvRestfulMinute,
                    binding.recoverySleepRatio.tvRestfulPercent,
                    binding.recoverySleepRatio.tvRestfulPercentNoData,
                    0, 0);
            SleepTimeCalculator.showSleepTime(
                    binding.recoverySleepRatio.tvLightHour,
                    binding.recoverySleepRatio.tvLightMinute,
                    binding.recoverySleepRatio.tvLightPercent,
                    binding.recoverySleepRatio.tvLightPercentNoData,
                    0, 0);
            SleepTimeCalculator.showSleepTime(
                    binding.recoverySleepRatio.tvRemHour,
                    binding.recoverySleepRatio.tvRemMinute,
                    binding.recoverySleepRatio.tvRemPercent,
                    binding.recoverySleepRatio.tvRemPercentNoData,
                    0, 0
            );
            return;
        }
        // Reached only when the three counts sum to more than zero.
        binding.recoverySleepRatio.pcSleepRatio.setRatioData(dataCount, getSleepRatioColors());

        // percentages[i] belongs to dataCount[i], so each row below is given the raw value and the
        // percentage at the same index.
        int[] percentages = PercentDistributionUtils.distributePercent(dataCount);
        int wake = percentages[0];
        int light = percentages[1];
        int rem = percentages[2];
        // Restful row: value[3] with percentages[2]. The light row uses value[2] with
        // percentages[1], and the rem row uses value[1] with percentages[0].
        SleepTimeCalculator.showSleepTime(
                binding.recoverySleepRatio.tvRestfulHour,
                binding.recoverySleepRatio.tvRestfulMinute,
                binding.recoverySleepRatio.tvRestfulPercent,
                binding.recoverySleepRatio.tvRestfulPercentNoData,
                value[3], rem);
        SleepTimeCalculator.showSleepTime(
                binding.recoverySleepRatio.tvLightHour,
                binding.recoverySleepRatio.tvLightMinute,
                binding.recoverySleepRatio.tvLightPercent,
                binding.recoverySleepRatio.tvLightPercentNoData,
                value[2], light);
        SleepTimeCalculator.showSleepTime(
                binding.recoverySleepRatio.tvRemHour,
                binding.recoverySleepRatio.tvRemMinute,
                binding.recoverySleepRatio.tvRemPercent,
                binding.recoverySleepRatio.tvRemPercentNoData,
                value[1], wake
        );
    }

    /**
     * A score of 0 or below shows the blank placeholder as the score and leaves the grade label as
     * it was.
     */
    private void setSleepQuality(int sleepQuality) {
        String defaultValue = getString(R.string.data_blank);
        if (sleepQuality > 0) {
            binding.tvSleepQualityGrade.setVisibility(View.VISIBLE);
            binding.tvSleepQualityGrade.setText(SleepDataUtil.getSleepQualityDescription(requireContext(), sleepQuality));
        }
        String qualityValue = sleepQuality > 0 ? String.valueOf(sleepQuality) : defaultValue;
        binding.tvSleepQualityScore.setText(qualityValue);
    }

    private void setSleepTime(int time) {
        SleepViewBinder.bindTotalSleepTimeView(time,
                binding.recoverySleep.included.tvSleepTimeHour,
                binding.recoverySleep.included.tvSleepTimeMinute);
    }

    /**
     * Picks the segment under the handle's midpoint. For example, startX 100 and endX 140 test x =
     * 120. The selection is set even on a gap. Only a non-null, non-gap segment replaces the
     * labels with its own duration; otherwise the total sleep time is shown.
     */
    private void showScrollHighlight(int startX, int endX) {
        int center = (startX + endX) / 2;
        int index = binding.recoverySleep.sleepSegmentedView.getSegmentIndexAt(center);
        SleepSegment segment = binding.recoverySleep.sleepSegmentedView.getSegment(index);
        binding.recoverySleep.sleepSegmentedView.setSelectedIndex(index);
        if (segment != null && segment.getType() != SleepState.GAP) {
            setSleepTime(segment.getDuration());
            highlightedSegmentIndex = index;
        } else {
            setSleepTime(totalSleepTime);
        }
    }

    private void updateHandleViewPosition(int startX, int endX) {
        binding.recoverySleep.sleepHandleView.setHandleOffset(startX, endX);
    }

    /**
     * Covers the displayed day and the 29 days before it. This is done synchronously on the
     * calling thread, with up to 30 sleep-record lookups and two sample loads per day.
     */
    private void loadThirtyDayAverages() {
        int sumMinHr = 0, sumHrv = 0, validMinHrDays = 0, validHrvDays = 0;

        for (int day = 0; day < 30; day++) {
            Date date = DateUtils.addDays(getDate(), -day);
            List<SleepRecord> sleepRecords = sleepMetricsRequester.dayLongSleepRecords(date);
            // Days with no long-sleep records are left out of both averages.
            if (sleepRecords == null || sleepRecords.isEmpty()) {
                continue;
            }

            int fallAsleepTime = 0;
            int wakeUpTime = 0;

            // The window runs from the first record's fall-asleep time to the last record's
            // wake-up time, so naps between the records fall inside it. With one record, both come
            // from that record.
            for (int i = 0; i < sleepRecords.size(); i++) {
                SleepRecord item = sleepRecords.get(i);
                if (i == 0) {
                    fallAsleepTime = item.getFallAsleepTime();
                }
                if (i == sleepRecords.size() - 1) {
                    wakeUpTime = item.getWakeUpTime();
                }
            }

            // Calculate HRV data (use daily average)
            List<Float> hrvList = TimingHrvConverter.loadHrvs(date, fallAsleepTime, wakeUpTime);
            // Samples at or below zero are dropped after truncation with intValue. The day's mean
            // is also an integer. For example, {30.7, 0, 45.2} becomes 30 and 45, so the day
            // contributes 75 / 2 = 37.
            int hrvSum = 0, hrvCount = 0;
            for (int i = 0; i < hrvList.size(); i++) {
                int v = hrvList.get(i).intValue();
                if (v > 0) {
                    hrvSum += v;
                    hrvCount++;
                }
            }
            // A day counts toward the HRV average only if it had at least one positive sample.
            if (hrvCount != 0) {
                validHrvDays++;
                sumHrv += hrvSum / hrvCount;
            }

            // Calculate minimum heart rate data
            List<Float> heartRateList = TimingHeartRateConverter.loadHeartRates(date, fallAsleepTime, wakeUpTime);
            // minCount seeds minValue from the first positive sample, so the 0 starting value
            // never wins Math.min.
            int minValue = 0, minCount = 0;
            for (int i = 0; i < heartRateList.size(); i++) {
                int v = heartRateList.get(i).intValue();
                if (v <= 0) {
                    continue;
                }
                if (minCount == 0) {
                    minValue = v;
                }
                minValue = Math.min(minValue, v);
                minCount++;
            }
            // A day with no positive heart-rate samples leaves minValue at 0. It adds nothing to
            // the sum and is not counted in the divisor.
            if (minValue != 0) {
                validMinHrDays++;
            }
            sumMinHr += minValue;
        }

        // Integer division again truncates, so per-day minimums of 50, 53 and 55 give 158 / 3 =
        // 52.
        if (validMinHrDays > 0) {
            averageMinHr30 = sumMinHr / validMinHrDays;
        }
        if (validHrvDays > 0) {
            averageHrv30 = sumHrv / validHrvDays;
        }
        AppLogger.debug("get30DaySleepData:::averageHrv30 " + averageHrv30 + " averageMinHR30 " + averageMinHr30);
    }

    /**
     * Colors in the same order as dataCount in renderSleepRatio.
     */
    private int[] getSleepRatioColors() {
        return new int[]{
                ContextCompat.getColor(requireContext(), R.color.function_sleep_assist_4),
                ContextCompat.getColor(requireContext(), R.color.function_sleep_assist_3),
                ContextCompat.getColor(requireContext(), R.color.function_sleep_assist_2)
        };
    }

    /**
     * The averages are computed first so that any early render of metrics can compare against
     * them. This needs sleepMetricsRequester, which is created in initViewModel. Event observers
     * are registered last, after the views they update are configured.
     */
    @Override
    protected void initBinding() {
        loadThirtyDayAverages();
        binding.ivRestHeartTips.setOnClickListener(this::onRestHeartTipsClick);
        binding.includeRecoveryReportCard.flRecoveryGenerateBtn.setOnClickListener(this::onGenerateClick);
        renderActivity();
        refreshRecoveryCard();
        initSegmentedView();
        initHandleView();
        initSleepRatio();
        registerEvent();
    }

    /**
     * Creates the day view model and the requester. Later setup depends on both.
     */
    @Override
    protected void initViewModel() {
        sleepDayViewModel = new SleepDayViewModel((Application) RingApplication.getAppContext());
        sleepMetricsRequester = new SleepMetricsRequester(new SleepMetricsRepository());
    }

    /**
     * Binds the day view model to the layout and requests statistics for the displayed date. It
     * then attaches the LiveData observers that feed the metrics and the total, nap and long-sleep
     * time labels.
     */
    @Override
    protected void loadData() {
        RingApplication.eventViewModel.dateSwitched.observeEvent(getViewLifecycleOwner(), this::resetScroll);
        binding.setSleepDayViewModel(sleepDayViewModel);
        sleepDayViewModel.getSleepStatisticsData(getDate());
        sleepStaticsViewModel.getMetricsUiState().observe(getViewLifecycleOwner(), this::renderMetricsState);
        sleepStaticsViewModel.getSleepStatisticsData(getDate());
        sleepDayViewModel.getTotalSleepTime().observe(getViewLifecycleOwner(), this::onTotalSleepTimeChanged);
        sleepDayViewModel.getNapTime().observe(getViewLifecycleOwner(), this::onNapTimeChanged);
        sleepDayViewModel.getLongSleepTimeLiveData().observe(getViewLifecycleOwner(), this::onLongSleepTimeChanged);
    }

    /**
     * Releases the card controller and cancels any pending restore timer, so onRedisplayTimer
     * cannot touch the binding after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recoveryCardController.onDestroy();
        cancelRedisplayTotalSleep();
    }

    /**
     * Re-reads the stress data and the card on every resume, so changes made elsewhere, such as
     * the stress interval setting, show up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        renderStressRatio();
        updateRecoveryCard();
    }

    /**
     * Reads the date stored under "extra_date" by setArguments(Date). It returns null if a bundle
     * was set without that key, and the current time if there are no arguments at all.
     */
    protected Date getDate() {
        if (getArguments() != null) {
            return (Date) getArguments().getSerializable("extra_date");
        }
        return new Date();
    }

    /**
     * Overload that stores the date in a new Bundle under the key getDate reads. It replaces any
     * arguments set before.
     */
    public void setArguments(Date date) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        setArguments(bundle);
    }

    /**
     * Opens the resting heart rate tips dialog from the info icon.
     */
    private void onRestHeartTipsClick(View v) {
        RecoveryRestHeartTipsDialog.show(requireActivity());
    }

}
