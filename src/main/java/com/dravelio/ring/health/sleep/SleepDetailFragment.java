/*
 * Shows one day's sleep detail: a segmented timeline with a draggable handle, totals for all, nap
 * and primary sleep, stage ratios, quality, analysis and a nap list. The day comes from the
 * "extra_date" argument and is used to request data from two view models, whose LiveData states
 * are rendered into the data-bound layout. Dragging on the timeline or the handle shows the
 * touched segment's time range and duration. Three seconds after a drag ends, the view goes back
 * to the day's date and total. The shared field totalSleepTime carries the last rendered total
 * into that delayed restore.
 */
package com.dravelio.ring.health.sleep;

import app.text.PercentDistributionUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.DateUtils;
import app.util.DensityUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbFragment;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.segmentedbar.formatter.SleepQualitySegmentBarFormat;
import com.dravelio.ring.common.component.segmentedview.SegmentedView;
import com.dravelio.ring.common.component.segmentedview.SleepState;
import com.dravelio.ring.databinding.FragmentSleepDetailBinding;
import com.dravelio.ring.health.sleep.domain.model.SleepRecord;
import com.dravelio.ring.health.sleep.ui.day.SleepDayStatus;
import com.dravelio.ring.health.sleep.ui.day.SleepDayUiState;
import com.dravelio.ring.health.sleep.ui.day.SleepMetricsStatus;
import com.dravelio.ring.health.sleep.ui.day.SleepMetricsUiState;
import com.dravelio.ring.health.sleep.ui.page.SleepLegacyRefreshEvents;
import com.dravelio.ring.health.sleep.ui.page.SleepPageViewModels;
import com.dravelio.ring.health.sleep.ui.page.SleepRefreshReason;

import app.sleep.SleepSegment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.AppLogger;

public class SleepDetailFragment extends BaseDbFragment<FragmentSleepDetailBinding> {

    /**
     * Seconds to wait after a drag ends before the day total is shown again.
     */
    private final static int DELAY_DISPLAY_TIME = 3;
    /**
     * Pending restore timer from redisplayTotalSleep; it is disposed when a new drag starts and in
     * onDestroyView.
     */
    @Nullable
    private Disposable displaySubscribe;
    /**
     * Last total in minutes from a non-empty day state, or 0 for loading, error or empty; the
     * restore timer shows this value.
     */
    private int totalSleepTime;
    /**
     * Index of the last non-gap segment picked by a drag; it starts at -1 and is not reset when a
     * gap or no segment is hit.
     */
    private int lastSelectedSegmentId = -1;
    SleepNapAdapter napAdapter;

    SleepStaticsViewModel sleepStaticsViewModel = null;
    private SleepDayViewModel sleepDayViewModel;

    private final SleepQualitySegmentBarFormat sleepQualitySegmentBarFormat = new SleepQualitySegmentBarFormat();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sleep_detail;
    }

    @Override
    protected void initBinding() {
        // The quality bar view is built before any metrics arrive, because setSleepQuality later
        // calls setValue on it.
        sleepQualitySegmentBarFormat.createBarView(requireContext(),
                binding.sleepQualityView.sleepQualitySegmented);
        // The formatted day date is shown until a drag picks a segment.
        setStatisticsDate(getDate());
        initHandleView();
        initTipsBtnListener();
        initSleepNap();
        initSegmentedView();
        registerRefreshEvents();
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        android.app.Application application = (android.app.Application) com.dravelio.ring.RingApplication.getAppContext();
        // Both view models are scoped to this fragment and built by factories that take the
        // application context rather than the activity.
        sleepDayViewModel = new ViewModelProvider(this, com.dravelio.ring.health.sleep.SleepStatisticsComponent.dayViewModelFactory(application))
                .get(SleepDayViewModel.class);
        sleepStaticsViewModel = new ViewModelProvider(this, com.dravelio.ring.health.sleep.SleepStatisticsComponent.staticsViewModelFactory(application))
                .get(SleepStaticsViewModel.class);
    }

    @Override
    protected void loadData() {
        initSleepRatio();
        Date date = getDate();
        // Each load is requested before its LiveData is observed; the observers then render
        // whatever state the view model holds or posts later, tied to the view lifecycle.
        sleepDayViewModel.getSleepStatisticsData(date);
        sleepDayViewModel.getUiState().observe(getViewLifecycleOwner(), this::renderDayState);
        sleepStaticsViewModel.getMetricsUiState().observe(getViewLifecycleOwner(), this::renderMetricsState);
        sleepStaticsViewModel.getSleepStatisticsData(date);
    }

    /**
     * Registers for the legacy refresh events only when SleepPageViewModels.find gives null for
     * this fragment.
     */
    private void registerRefreshEvents() {
        if (SleepPageViewModels.find(this) != null) {
            return;
        }
        SleepLegacyRefreshEvents.register(getViewLifecycleOwner(), this::applyRefresh);
    }

    private void applyRefresh(SleepRefreshReason reason) {
        // A temperature unit change only refreshes the temperature metric; any other reason
        // reloads both the day and the metrics data for the same date.
        if (reason == SleepRefreshReason.TEMPERATURE_UNIT) {
            sleepStaticsViewModel.refreshSleepTemp(getDate());
        } else {
            sleepDayViewModel.getSleepStatisticsData(getDate());
            sleepStaticsViewModel.getSleepStatisticsData(getDate());
        }
    }

    /**
     * Returns the Date stored under "extra_date" by setArguments(Date), or the current time when
     * there are no arguments or no such entry.
     */
    protected Date getDate() {
        if (getArguments() == null) {
            return new Date();
        }
        Date date = (Date) getArguments().getSerializable("extra_date");
        if (date == null) {
            date = new Date();
        }
        return date;
    }

    private void initSegmentedView() {
        // Three gap colours paired, by index, with the fractional positions set just below (0.01,
        // 0.5, 0.99).
        int[] colors = new int[]{
                getResources().getColor(R.color.function_sleep_assist_6_1),
                getResources().getColor(R.color.function_sleep_assist_6_2),
                getResources().getColor(R.color.function_sleep_assist_6_3)
        };
        binding.sleepSegmentedView.setDashedLineGap(16);
        binding.sleepSegmentedView.setGapColors(colors);
        binding.sleepSegmentedView.setGapPositions(new float[]{0.01f, 0.5f, 0.99f});
        binding.sleepSegmentedView.setNeedSlideTouchEvent(true);
        binding.sleepSegmentedView.setOnHandleDrawChangeListener(new SegmentedView.DragListener() {
            @Override
            public void onStarted() {
                // Starting a drag cancels any pending restore so that the restore does not
                // overwrite the segment being shown.
                cancelRedisplayTotalSleep();
            }

            @Override
            public void onDragChange(int newPosition) {
                // Despite its name, this is half the handle's width, so the two values passed on
                // are the handle's left and right edges. Example: position 300 and width 40 give
                // 280 and 320, whose midpoint in showScrollHighlight is 300 again.
                int handleWidth = binding.sleepHandleView.getWidth() / 2;
                updateHandleViewPosition(newPosition - handleWidth, newPosition + handleWidth);
                showScrollHighlight(newPosition - handleWidth, newPosition + handleWidth);
            }

            @Override
            public void onCompleted() {
                redisplayTotalSleep();
            }
        });
    }

    private void initSleepRatio() {
    }

    private void initSleepNap() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.sleepNap.rcvNap.setLayoutManager(layoutManager);
        napAdapter = new SleepNapAdapter();
        binding.sleepNap.rcvNap.setAdapter(napAdapter);
    }

    private void initTipsBtnListener() {
        binding.sleepQualityView.viewTips.setOnClickListener(v -> SleepQualityTipsDialog.show(requireActivity()));
        binding.sleepNap.viewTips.setOnClickListener(v ->
                SleepNapTipsDialog.show(requireActivity()));
    }

    private void initHandleView() {
        binding.sleepHandleView.setHandleLine(R.drawable.line_handle_sleep);
        binding.sleepHandleView.setHandleView(R.drawable.handle_sleep);
        binding.sleepHandleView.setOnHandleDrawChangeListener(new HandleView.OnHandleDrawChangeListener() {
            @Override
            public void onDragChange(int currentX, int currentY) {
                updateHandleViewPosition(currentX, currentY);
                showScrollHighlight(currentX, currentY);
            }

            @Override
            public void onCompleted() {
                redisplayTotalSleep();
            }

            @Override
            public void onStarted() {
                cancelRedisplayTotalSleep();
            }
        });
    }

    /**
     * The two values are passed straight to the handle view; from the segmented view they are the
     * left and right edges, and from the handle view its own drag coordinates.
     */
    private void updateHandleViewPosition(int currentX, int currentY) {
        binding.sleepHandleView.setPosition(currentX, currentY);
    }

    private void showScrollHighlight(int currentX, int currentY) {
        // The segment is looked up at the midpoint of the two values, e.g. (280 + 320) / 2 = 300.
        int currentPosition = (currentX + currentY) / 2;
        int segmentId = binding.sleepSegmentedView.getSegmentIndexAt(currentPosition);
        AppLogger.log("segment id: " + segmentId);
        SleepSegment sleepSegment = binding.sleepSegmentedView.getSegment(segmentId);
        AppLogger.log("segment sleepSegment: " + sleepSegment);
        // Selection is set before the null or gap check, so a gap index is still marked as
        // selected.
        binding.sleepSegmentedView.setSelectedIndex(segmentId);
        // Over a gap or outside every segment, the readout falls back to 0 minutes and the day's
        // date instead of the day total.
        if (sleepSegment == null || sleepSegment.getType() == SleepState.GAP) {
            setSleepTime(0);
            setStatisticsDate(getDate());
            return;
        }
        updateSleepDate(sleepSegment);
        setSleepTime(sleepSegment.getDuration());
        lastSelectedSegmentId = segmentId;
    }

    private void updateSleepDate(SleepSegment sleepSegment) {
        // Shows the segment's start and end values joined by "-", as the segment returns them.
        setDateText(sleepSegment.getStartTime() + "-" + sleepSegment.getEndTime());
    }

    private void redisplayTotalSleep() {
        // The timer fires on a background scheduler and the result is moved to the main thread
        // because the callback touches views. It restores the day date and total, parks the handle
        // at -20 dp, and clears the timeline selection.
        displaySubscribe = Observable.timer(DELAY_DISPLAY_TIME, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    setStatisticsDate(getDate());
                    setSleepTime(totalSleepTime);
                    // 隐藏HandleView
                    binding.sleepHandleView.setPosition(DensityUtils.dpToPx(requireContext(), -20.0F), 0);
                    binding.sleepSegmentedView.clearSelection();
                });
    }

    private void cancelRedisplayTotalSleep() {
        if (displaySubscribe == null) {
            return;
        }
        // Disposing stops a pending restore; a restore that has already run is unaffected.
        displaySubscribe.dispose();
    }

    private void statisticsDataCenter() {
        // Replaces horizontal centering of llStatisticsData with centering in both directions,
        // changing the existing params object in place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.llStatisticsData.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    private void setSleepTime(int minutes) {
        // Minutes are split into the hour and minute text views by SleepViewBinder.
        SleepViewBinder.bindTotalSleepTimeView(minutes, binding.tvSleepTimeHour, binding.tvSleepTimeMinute);
    }

    private void setDateText(String text) {
        binding.tvDate.setText(text);
    }

    private void setStatisticsDate(Date date) {
        String format = DateUtils.formatDate(date, getString(R.string.global_date_format));
        setDateText(format);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before binding is cleared because its callback uses binding and
        // would otherwise run after the view is gone.
        cancelRedisplayTotalSleep();
        binding = null;
    }

    private void renderDayState(@Nullable SleepDayUiState uiState) {
        // Updates can arrive after onDestroyView has cleared binding, so both a null state and a
        // null binding are ignored.
        if (uiState == null || binding == null) {
            return;
        }
        binding.setSleepDayViewModel(uiState);
        // Loading, error and empty states all zero the totals and empty the timeline, so data from
        // a previous day is never left on screen.
        if (uiState.getStatus() == SleepDayStatus.LOADING
                || uiState.getStatus() == SleepDayStatus.ERROR
                || uiState.getStatus() == SleepDayStatus.EMPTY) {
            totalSleepTime = 0;
            setSleepTime(totalSleepTime);
            binding.sleepSegmentedView.setSegmentList(new java.util.ArrayList<>());
            SleepViewBinder.bindTotalSleepTimeView(0, binding.napHour, binding.napMinute);
            SleepViewBinder.bindTotalSleepTimeView(0, binding.sleepHour, binding.sleepMinute);
            return;
        }
        totalSleepTime = uiState.getTotalSleepMinutes();
        setSleepTime(totalSleepTime);
        SleepViewBinder.bindTotalSleepTimeView(uiState.getNapMinutes(), binding.napHour, binding.napMinute);
        SleepViewBinder.bindTotalSleepTimeView(uiState.getPrimarySleepMinutes(), binding.sleepHour, binding.sleepMinute);
        binding.sleepSegmentedView.setSegmentList(uiState.getSegments());
    }

    private void renderMetricsState(@Nullable SleepMetricsUiState metricsUiState) {
        // Unlike the day state, loading and error metrics leave the previously rendered metrics in
        // place.
        if (metricsUiState == null || binding == null
                || metricsUiState.getStatus() == SleepMetricsStatus.LOADING
                || metricsUiState.getStatus() == SleepMetricsStatus.ERROR) {
            return;
        }
        // The Gomore flag shows or hides both sleepDaySleeptime and the Gomore quality block
        // together.
        if (metricsUiState.isGomoreSupported()) {
            binding.sleepDaySleeptime.setVisibility(View.VISIBLE);
        } else {
            binding.sleepDaySleeptime.setVisibility(View.GONE);
        }
        binding.sleepQualityView.llSleepQualityGomore.setVisibility(metricsUiState.isGomoreSupported() ? View.VISIBLE : View.GONE);
        renderSleepRatio(metricsUiState.getSleepRatio());
        // A null quality leaves the quality text and bar as they were.
        if (metricsUiState.getSleepQuality() != null) {
            setSleepQuality(metricsUiState.getSleepQuality());
        }
        renderSleepAnalysis(metricsUiState.getAnalysis());
        renderSleepNap(metricsUiState.getNapSleep());
    }

    private void renderSleepAnalysis(@Nullable SleepAnalysisBean analysisBean) {
        // Latency and timing are reset to the blank string first; each is filled in only when its
        // value passes the checks below.
        binding.sleepQualityView.tvLatencyValue.setText(R.string.data_blank);
        binding.sleepQualityView.tvTimingValue.setText(R.string.data_blank);

        int value = 0;
        if (analysisBean != null) {
            value = analysisBean.getEfficiencyValue();
        }
        SleepViewBinder.bindEfficiencyValue(binding.sleepQualityView.tvEfficiencyValue, value);

        // Without analysis data, efficiency shows 0 and time in bed shows 0 minutes.
        if (analysisBean == null) {
            SleepViewBinder.bindTotalSleepTimeView(0, binding.sleepQualityView.tvBedTimeHour, binding.sleepQualityView.tvBedTimeMin);
            return;
        }

        int timeInBed = analysisBean.getTimeInBed();
        SleepViewBinder.bindTotalSleepTimeView(timeInBed, binding.sleepQualityView.tvBedTimeHour, binding.sleepQualityView.tvBedTimeMin);
        // Latency is shown only when positive; 0 keeps the blank string.
        if (analysisBean.getFallAsleepTime() > 0) {
            binding.sleepQualityView.tvLatencyValue.setText(String.valueOf(analysisBean.getFallAsleepTime()));
        }
        // A negative midpoint keeps timing blank. The midpoint is in minutes and is turned into
        // hours: 90 gives 1.5 (optimal), 210 gives 3.5 (good), 1400 gives about 23.3 (good) and
        // 600 gives 10 (poor). The boundaries 3.0 give optimal, while 4.0, 23.0 and anything from
        // 24 up give poor.
        if (analysisBean.getSleepMidTime() >= 0f) {
            float hours = analysisBean.getSleepMidTime() / 60f;
            int timingResId;
            if (hours > 23f && hours < 24f || hours > 3f && hours < 4f) {
                timingResId = R.string.sleep_good;
            } else if (hours >= 0f && hours <= 3f) {
                timingResId = R.string.sleep_optimal;
            } else {
                timingResId = R.string.sleep_poor;
            }
            binding.sleepQualityView.tvTimingValue.setText(timingResId);
        }
    }

    private void renderSleepNap(@Nullable List<SleepRecord> sleepRecords) {
        // Null or empty input returns early, so the nap section keeps its current visibility and
        // list.
        if (sleepRecords == null || sleepRecords.isEmpty()) {
            return;
        }
        binding.sleepNap.rlNap.setVisibility(View.VISIBLE);
        AppLogger.log("renderSleepNap: " + sleepRecords);
        napAdapter.setList(sleepRecords);
    }

    /**
     * The stage minutes are indexed 0 awake, 1 REM, 2 light, 3 restful; values after index 3 are
     * passed to the percent calculation but not displayed.
     */
    private void renderSleepRatio(int[] sleepTimes) {
        AppLogger.log("renderSleepRatio sleepTimes " + java.util.Arrays.toString(sleepTimes));
        // Fewer than four entries, or null, show 0 minutes and 0 percent for every stage and leave
        // the progress bars untouched.
        if (sleepTimes == null || sleepTimes.length < 4) {
            SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvAwakeHour, binding.sleepRatio.tvAwakeMinute, binding.sleepRatio.tvAwakePercent, binding.sleepRatio.tvAwakePercentNoData, 0, 0);
            SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvRemHour, binding.sleepRatio.tvRemMinute, binding.sleepRatio.tvRemPercent, binding.sleepRatio.tvRemPercentNoData, 0, 0);
            SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvLightHour, binding.sleepRatio.tvLightMinute, binding.sleepRatio.tvLightPercent, binding.sleepRatio.tvLightPercentNoData, 0, 0);
            SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvRestfulHour, binding.sleepRatio.tvRestfulMinute, binding.sleepRatio.tvRestfulPercent, binding.sleepRatio.tvRestfulPercentNoData, 0, 0);
            return;
        }
        // The percentages come back indexed like sleepTimes and feed both the text and the
        // progress bars, so each stage's label and bar match.
        int[] stagePercents = PercentDistributionUtils.distributePercent(sleepTimes);
        SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvAwakeHour, binding.sleepRatio.tvAwakeMinute, binding.sleepRatio.tvAwakePercent, binding.sleepRatio.tvAwakePercentNoData, sleepTimes[0], stagePercents[0]);
        SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvRemHour, binding.sleepRatio.tvRemMinute, binding.sleepRatio.tvRemPercent, binding.sleepRatio.tvRemPercentNoData, sleepTimes[1], stagePercents[1]);
        SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvLightHour, binding.sleepRatio.tvLightMinute, binding.sleepRatio.tvLightPercent, binding.sleepRatio.tvLightPercentNoData, sleepTimes[2], stagePercents[2]);
        SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvRestfulHour, binding.sleepRatio.tvRestfulMinute, binding.sleepRatio.tvRestfulPercent, binding.sleepRatio.tvRestfulPercentNoData, sleepTimes[3], stagePercents[3]);
        binding.sleepRatio.pbAwake.setProgress(stagePercents[0]);
        binding.sleepRatio.pbRem.setProgress(stagePercents[1]);
        binding.sleepRatio.pbLight.setProgress(stagePercents[2]);
        binding.sleepRatio.pbRestful.setProgress(stagePercents[3]);
    }

    private void setSleepQuality(int quality) {
        // Any quality of 0 or below is shown as the blank string and mapped to -1, which clears
        // the bar with a null value. Example: 0 gives blank and null; 85 gives "85" and 85.0.
        String sleepQualityString = getString(R.string.data_blank);
        if (quality > 0) {
            sleepQualityString = String.valueOf(quality);
        } else {
            quality = -1;
        }
        binding.sleepQualityView.tvSleepQuality.setText(sleepQualityString);

        if (quality == -1) {
            binding.sleepQualityView.sleepQualitySegmented.setValue(null);
            return;
        }
        binding.sleepQualityView.sleepQualitySegmented.setValue((float) quality);
    }

    /**
     * Stores the date under the same "extra_date" key that getDate reads. Like
     * setArguments(Bundle), it is meant to be called before the fragment is attached.
     */
    public void setArguments(Date date) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        setArguments(bundle);
    }
}
