/*
 * Base fragment for heart-rate statistics that shows either a line chart of one day or a bar
 * chart, depending on the subclass's isDayMode. loadData asks the subclass for chart data, then
 * observeViewModel subscribes to the view model and to app-wide setting and date events, and
 * requests day stats and the resting trend for the date in the arguments. Dragging the handle or a
 * chart, or tapping a bar, highlights an entry and shows its value. When a drag ends,
 * scheduleRedisplay starts a 3-second timer that brings back the stored average and the date text.
 * Starting a drag cancels that timer, and the fields selectedIndex, averageHeartRate and
 * timerDisposable are shared by all these paths.
 */
package com.dravelio.ring.health.heartrate.ui.statistics;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.util.DateUtils;
import app.util.DensityUtils;
import logging.AppLogger;
import com.dravelio.ring.common.component.chart.BaselineChartData;
import health.chart.HeartRateChartHelper;
import state.HeartRateDayStats;
import state.HeartRateTrendState;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.chart.ColorsGraphLineChart;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.common.component.segmentedbar.formatter.SegmentBarProxy;
import com.dravelio.ring.databinding.FragmentHeartRateChartStatisticsBinding;
import com.dravelio.ring.health.heartrate.ui.info.LearnAboutHeartRateActivity;
import com.dravelio.ring.health.sleep.SleepTimeCalculator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseHeartRateChartFragment extends BaseVbFragment<FragmentHeartRateChartStatisticsBinding> {

    /**
     * Starts at -1, so the first valid index from showScrollHighlight is taken as new. After that,
     * moves that stay on the same entry are ignored.
     */
    private int selectedIndex = -1;
    /**
     * Holds the pending redisplay timer. Drag starts, taps and onDestroyView dispose it.
     */
    private Disposable timerDisposable;
    /**
     * Set by computeAverage and shown again when the timer fires. A value of 0 shows the blank
     * placeholder.
     */
    private int averageHeartRate = 0;

    HeartRateViewModel viewModel;

    /**
     * Read many times, in initBinding, the listeners and the highlight logic. The view layout set
     * up in initBinding expects the answer never to change.
     */
    protected abstract boolean isDayMode();

    protected abstract void requestChartData();

    /**
     * Calendar field that updateSelectedDate overwrites with a value derived from the selected
     * index.
     */
    protected abstract int getCalendarOffsetField();

    /**
     * Called from initBinding and again when the timer fires, to restore the header date.
     */
    protected abstract void showDateText();

    // Restores the average value and date text a few seconds after the user stops interacting
    protected void scheduleRedisplay() {
        // The result is delivered on the main thread because onTimerElapsed updates views.
        timerDisposable = Observable.timer(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerElapsed);
    }

    private void onTimerElapsed(Long ignored) {
        // Guards against the view binding being gone when the delayed callback runs.
        if (binding == null) {
            return;
        }

        if (isDayMode()) {
            onHandleReset();
        }

        showHeartRateValue(averageHeartRate);
        // Parks the handle 20dp to the left of the view's origin, which takes it away from any
        // entry.
        binding.heartRateHandleView.setHandlePosition(DensityUtils.dpToPx(requireContext(), -20.0F), 0);
        if (!isDayMode()) {
            binding.chartHeartRate.clearHighlight();
        }
        showDateText();
    }

    protected void onHandleReset() {
    }

    /**
     * The unit is always set, and a value of 0 is treated as "no data" and shows the blank string.
     */
    protected void showHeartRateValue(int value) {
        binding.viewDataFieldMainData.tvDataPartOneUnit.setText(R.string.heart_rate_bpm);
        if (value == 0) {
            binding.viewDataFieldMainData.tvDataPartOneValue.setText(R.string.data_blank);
        } else {
            binding.viewDataFieldMainData.tvDataPartOneValue.setText(String.valueOf(value));
        }
    }

    /**
     * Builds the header as the formatted date, a space, then the average label. Day mode uses a
     * different date format string.
     */
    protected void renderDateText(Date date) {
        String dateFormat = getString(R.string.global_date_format);
        if (isDayMode()) {
            dateFormat = getString(R.string.home_item_date_format);
        }
        String dateText = DateUtils.formatDate(date, dateFormat);
        AppLogger.debug("renderHeartRateDate dateText:" + dateText);
        String average = getString(R.string.unit_average);
        binding.viewDataFieldMainData.tvDate.setText(
                new StringBuilder().append(dateText).append(" ").append(average));
    }

    /**
     * The index argument is unused. Only the resting value of the chosen day is shown, or blank if
     * isValidHeartRate rejects it.
     */
    private void showRestingSelected(int index, Integer heartRate) {
        binding.tvHrRestingSelected.setText(
                isValidHeartRate(heartRate) ? String.valueOf(heartRate) : getString(R.string.data_blank));
    }

    /**
     * The raw list is read as Floats. Only positive entries count, and each is cut to an int
     * before summing. Example: [60.5, 0, 71.9] gives a sum of 60 + 71 = 131 over 2 entries, so the
     * average is 65 after integer division.
     */
    protected void computeAverage(List entries) {
        if (entries.isEmpty()) {
            averageHeartRate = 0;
            showHeartRateValue(0);
            return;
        }
        averageHeartRate = 0;
        int sum = 0;
        int validCount = 0;
        for (float entry : (List<Float>) entries) {
            if (entry > 0) {
                validCount += 1;
                sum += (int) entry;
            }
        }
        // If every entry is zero or negative, the average stays 0 and the value shows as blank.
        if (validCount != 0) {
            averageHeartRate = sum / validCount;
        }

        showHeartRateValue(averageHeartRate);
    }

    protected Date getDate() {
        // Falls back to the current time when there are no arguments or no "extra_date" entry.
        if (getArguments() == null) {
            return new Date();
        }
        Date date = (Date) getArguments().getSerializable("extra_date");
        return date == null ? new Date() : date;
    }

    @Override
    protected void initBinding() {
        binding.flHrLearnCard.setOnClickListener(this::onLearnCardClicked);

        // The handle is set up before the visibility switch below, and the resting-trend card
        // starts hidden until bindRestingTrend receives data.
        initHandleView();
        showDateText();
        setRestingTrendVisible(false);

        if (isDayMode()) {
            binding.llHeartRateStateDescription.setVisibility(View.GONE);
            binding.chartDayHeartRate.setVisibility(View.VISIBLE);
            binding.chartHeartRate.setVisibility(View.GONE);
            binding.heartRateHandleView.setVisibility(View.GONE);
        } else {
            // INVISIBLE, not GONE, so the description keeps its space in bar mode.
            binding.llHeartRateStateDescription.setVisibility(View.INVISIBLE);
            binding.chartDayHeartRate.setVisibility(View.GONE);
            binding.chartHeartRate.setVisibility(View.VISIBLE);
            binding.heartRateHandleView.setVisibility(View.VISIBLE);
        }

        if (isDayMode()) {
            // In day mode the day chart handles the slide itself. Its handle view is GONE, so
            // updateHandleViewPosition does nothing here.
            binding.chartDayHeartRate.setNeedSlideTouchEvent(true);
            binding.chartDayHeartRate.setOnHandleDrawChangeListener(new ColorsGraphLineChart.DragChangeListener() {
                @Override
                public void onCompleted() {
                    scheduleRedisplay();
                }

                @Override
                public void onDragChange(int left) {
                    // Half the handle width is added to left so the hit test uses the handle's
                    // centre. Example: left 100 and width 40 give x = 120.
                    int handleWidth = binding.heartRateHandleView.getWidth() / 2;
                    int baseY = DensityUtils.dpToPx(requireContext(), 20.0F);
                    int handleLeft = left;
                    int leftX = handleLeft;
                    updateHandleViewPosition(leftX, handleLeft);
                    leftX += handleWidth;
                    int centerX = leftX + baseY;
                    showScrollHighlight(leftX, centerX);
                }

                @Override
                public void onStarted() {
                    cancelRedisplayTotalSleep();
                }
            }
            );
        }

        // Registered in both modes, although only the bar chart is visible outside day mode.
        binding.chartHeartRate.setOnHandleDrawChangeListener(new MultiColorBarChart.DrawChangeListener() {
            @Override
            public void onCompleted() {
                scheduleRedisplay();
            }

            @Override
            public void onDragChange(int left) {
                int handleWidth = binding.heartRateHandleView.getWidth() / 2;
                int handleHeight = DensityUtils.dpToPx(requireContext(), 20.0F);
                int handleLeft = left;
                int leftX = handleLeft;
                updateHandleViewPosition(leftX, handleLeft);
                leftX += handleWidth;
                int handleTop = leftX + handleHeight;
                showScrollHighlight(leftX, handleTop);
            }

            @Override
            public void onStarted() {
                cancelRedisplayTotalSleep();
            }
        }
        );
        // Taps are handled by onEntryTapped, which ignores them in day mode.
        binding.chartHeartRate.setOnEntryTapListener(this::onEntryTapped);
    }

    /**
     * Hook that bar-mode subclasses use to show details for the highlighted entry.
     */
    protected void onEntrySelected(int index) {
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(HeartRateViewModel.class);
    }

    @Override
    protected void loadData() {
        // Subclass chart data is requested before observers are attached.
        requestChartData();
        observeViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending timer so it cannot fire against a torn-down view.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * Stores the date under the "extra_date" key, which getDate reads back.
     */
    public void setArguments(Date date) {
        Bundle args = new Bundle();
        args.putSerializable("extra_date", date);
        setArguments(args);
    }

    private void initHandleView() {
        binding.heartRateHandleView.setHandleLine(R.drawable.line_handle_sleep);
        binding.heartRateHandleView.setHandleView(R.drawable.handle_sleep);
        binding.heartRateHandleView.setOnHandleDrawChangeListener(new HandleView.OnHandleDrawChangeListener() {

            @Override
            public void onCompleted() {
                scheduleRedisplay();
            }

            @Override
            public void onDragChange(int left, int top) {
                // The handle reports its own top, which is passed on unchanged as the y coordinate
                // for the highlight.
                updateHandleViewPosition(left, top);
                AppLogger.debug("heartRateHandleView onDragChange left:" + left);
                int safeLeft = left;
                int safeTop = top;
                int offsetX = binding.heartRateHandleView.getWidth() / 2;
                DensityUtils.dpToPx(requireContext(), 20.0F);
                showScrollHighlight(safeLeft + offsetX, safeTop);
            }

            @Override
            public void onStarted() {
                cancelRedisplayTotalSleep();
            }
        });
    }

    /**
     * In day mode the entry at x is looked up, and its value and time are shown directly. In bar
     * mode the chart is highlighted at (x, y) first, and then the subclass is told through
     * onEntrySelected. A negative index means no entry is under the pointer.
     */
    private void showScrollHighlight(int x, int y) {
        if (isDayMode()) {
            int index = binding.chartDayHeartRate.getIndexAt(x);
            if (index < 0 || index == selectedIndex) {
                return;
            }
            selectedIndex = index;
            showHeartRateValue((int) binding.chartDayHeartRate.getEntry(index).getValue());
            updateSelectedDate(index);
        } else {
            float position = x;
            binding.chartHeartRate.highlightAt(position, y);
            int index = binding.chartHeartRate.entryIndexAt(position);
            if (index < 0 || index == selectedIndex) {
                return;
            }
            selectedIndex = index;
            onEntrySelected(index);
        }
    }

    /**
     * Disposes the timer but keeps the reference. Disposing twice has no effect in RxJava.
     */
    private void cancelRedisplayTotalSleep() {
        if (timerDisposable == null) {
            return;
        }
        timerDisposable.dispose();
    }

    private void updateHandleViewPosition(int x, int y) {
        // The handle is hidden in day mode, so its position is only moved in bar mode.
        if (binding.heartRateHandleView.getVisibility() != View.VISIBLE) {
            return;
        }
        binding.heartRateHandleView.setHandlePosition(x, y);
    }

    private void onLearnCardClicked(View v) {
        startActivity(LearnAboutHeartRateActivity.getCallingIntent(requireContext()));
    }

    private void onEntryTapped(int index) {
        // Taps outside bar mode, or on an index with no entry, are ignored.
        if (isDayMode() || !binding.chartHeartRate.hasEntryAt(index)) {
            return;
        }
        binding.chartHeartRate.setHighlightedEntryIndex(index);
        onEntrySelected(index);
        // Restarts the timer so a tapped value stays on screen for 3 seconds from the tap.
        cancelRedisplayTotalSleep();
        scheduleRedisplay();
    }

    private void observeViewModel() {
        // The observers are tied to the view lifecycle, so they detach when the view is destroyed.
        // A setting or date event reloads only the day stats, not the trend.
        viewModel.getDayStats().observe(getViewLifecycleOwner(), this::bindDayData);
        viewModel.getTrend().observe(getViewLifecycleOwner(), this::bindRestingTrend);
        RingApplication.eventViewModel.settingChanged.observe(getViewLifecycleOwner(),
                this::onSettingChanged);
        RingApplication.eventViewModel.dateChanged.observe(getViewLifecycleOwner(),
                this::onDateChanged);
        loadDataForDate();
        viewModel.requestTrend(getDate());
    }

    private void onSettingChanged(Boolean changed) {
        loadDataForDate();
    }

    private void onDateChanged(Date date) {
        loadDataForDate();
    }

    private void loadDataForDate() {
        viewModel.requestDayStats(getDate());
    }

    private void bindDayData(HeartRateDayStats dayStats) {
        if (dayStats == null) {
            return;
        }
        // Zone data is bound before the mode check, so both modes show the range view.
        binding.customHeartRateRange.setRangeData(dayStats.getZoneMinutes());

        if (isDayMode()) {
            int maxValue = dayStats.getMaxHeartRate();
            int minValue = dayStats.getMinHeartRate();
            // A max or min of 0 or less shows the blank string instead of a number.
            String max = maxValue > 0 ? String.valueOf(maxValue) : getString(R.string.data_blank);
            String min = minValue > 0 ? String.valueOf(minValue) : getString(R.string.data_blank);
            binding.tvHrMax.setText(max);
            binding.tvHrMin.setText(min);
            binding.tvHrCurrentLabel.setText(R.string.hr_current_heart_rate);

            onDayDataBound();
        }

        // Sums all five zones. Example: 10, 20, 30, 0 and 5 minutes give 65, which is passed to
        // SleepTimeCalculator. A total of 0 blanks both fields.
        int totalDuration = dayStats.getThirdZoneMinutes() + dayStats.getFifthZoneMinutes()
                + dayStats.getFirstZoneMinutes() + dayStats.getSecondZoneMinutes()
                + dayStats.getFourthZoneMinutes();
        if (totalDuration > 0) {
            SleepTimeCalculator.showSleepTime(binding.tvHeartRateHour,
                    binding.tvHeartRateMinute, totalDuration);
        } else {
            binding.tvHeartRateHour.setText(R.string.data_blank);
            binding.tvHeartRateMinute.setText(R.string.data_blank);
        }

        // Colours and segment ratios are both derived from the same zone minutes and total, so the
        // segments of the bar line up with their colours.
        int[] barColors = HeartRateChartHelper.getBarColorsFromMinutes(requireActivity(), dayStats.getZoneMinutes(), totalDuration);
        float[] barRatios = HeartRateChartHelper.getBarPositionsFromMinutes(dayStats.getZoneMinutes(), totalDuration);
        SegmentBarProxy proxy = new SegmentBarProxy();
        proxy.createBarView(binding.sbvHeartRateZone, barRatios, barColors);
    }

    protected void onDayDataBound() {
    }

    private void showRestingHeartRate(Integer restingHr) {
        boolean valid = isValidHeartRate(restingHr);
        // Always makes the stat row visible. setRestingTrendVisible(false) calls this and then
        // hides the row again.
        binding.llHrRestingStat.setVisibility(View.VISIBLE);
        binding.tvHrResting.setText(valid ? String.valueOf(restingHr) : getString(R.string.data_blank));
    }

    private void bindRestingTrend(HeartRateTrendState trendState) {
        // The trend card is shown only when the state is not null and hasTrend is true.
        boolean valid = trendState != null && trendState.hasTrend();
        setRestingTrendVisible(valid);
        if (!valid) {
            return;
        }
        bindRestingTrendData(trendState.getTrendData());
        showRestingHeartRate(trendState.getRestingHeartRate());
    }

    private void setRestingTrendVisible(boolean visible) {
        binding.llHrRestingTrendCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            showRestingHeartRate(null);
            binding.llHrRestingStat.setVisibility(View.GONE);
            // Clearing with null resets the chart data, the average and the selected value to
            // their empty state.
            bindRestingTrendData(null);
        }
    }

    private void bindRestingTrendData(BaselineChartData data) {
        binding.restingHeartRateTrendView.setData(data);
        boolean hasData = data != null && data.hasData();
        // An average of 0 or less shows as blank, both in the value field and inside the
        // description text.
        int averageValue = data == null ? 0 : data.getAverage();
        binding.llHrRestingAverage.setVisibility(hasData ? View.VISIBLE : View.GONE);
        String average = averageValue > 0 ? String.valueOf(averageValue) : getString(R.string.data_blank);
        binding.tvHrRestingValue.setText(average);
        binding.tvHrRestingDesc.setText(getString(R.string.hr_resting_desc, average));

        // Index 6 of the values is the one shown first, until the user picks a day in the trend
        // view.
        Integer todayHr = data == null ? null : data.getValues().get(6);
        binding.tvHrRestingSelected.setText(
                isValidHeartRate(todayHr) ? String.valueOf(todayHr) : getString(R.string.data_blank));

        // The listener is set again on every bind, replacing the previous one.
        binding.restingHeartRateTrendView.setOnDaySelectedListener(
                (index, heartRate) -> showRestingSelected(index, heartRate));
    }

    private static boolean isValidHeartRate(Integer value) {
        // Accepts only non-null values from 1 to 1499.
        return value != null && value > 0 && value < 1500;
    }

    /**
     * Starts from the argument date truncated to the day, with Sunday as the first day of the
     * week. In day mode the field is set to offset × 30, for example index 3 gives 90. Otherwise
     * it is set to offset + 1, for example index 0 gives 1. A value beyond the field's range rolls
     * over into higher fields, because Calendar is lenient by default.
     */
    protected void updateSelectedDate(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(DateUtils.truncateToDay(getDate()));
        AppLogger.debug("updateSelectedDate index:" + offset + " getDate():" + getDate().toString());
        AppLogger.debug("updateSelectedDate calendar last:" + calendar.getTime().toString());
        if (isDayMode()) {
            calendar.set(getCalendarOffsetField(), offset * 30);
        } else {
            calendar.set(getCalendarOffsetField(), offset + 1);
        }
        AppLogger.debug("updateSelectedDate calendar final:" + calendar.getTime().toString());

        renderDateText(calendar.getTime());
    }
}
