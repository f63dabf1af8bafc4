/*
 * An abstract fragment that shows blood oxygen statistics, either as a day line chart or as a
 * period bar chart, depending on the subclass's isDayMode. loadData creates the view model and
 * asks it to load statistics. Every non-syncing state then updates the main value or the period
 * stats, and subclasses are notified only when the date, period or data changes. Drags on either
 * chart or on the handle view move the handle and highlight an index. When a drag completes or an
 * entry is tapped, a 3-second timer starts; when it fires, the summary value comes back and the
 * selection is cleared. Subclasses supply the mode, period, calendar field and default date text,
 * and the date comes from the "extra_date" argument.
 */
package com.dravelio.ring.health.bloodoxygen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.util.DateUtils;
import app.util.DensityUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.chart.ColorsGraphLineChart;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.databinding.FragmentBloodOxygenChartStatisticsBinding;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;
import com.dravelio.ring.health.bloodoxygen.ui.day.BloodOxygenDayUiState;
import com.dravelio.ring.health.bloodoxygen.ui.statistics.BloodOxygenChartViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.bloodoxygen.BloodOxygenViewModelFactories;

import logging.AppLogger;

import app.health.model.BloodOxygenState;

public abstract class BaseBloodOxygenChartFragment
        extends BaseVbFragment<FragmentBloodOxygenChartStatisticsBinding> {

    /**
     * Created in loadData and null until then, which is why later callers check it.
     */
    private BloodOxygenChartViewModel viewModel;
    /**
     * The last applied state, used to decide whether subclasses must rebind.
     */
    private BloodOxygenState lastState;
    /**
     * The pending redisplay timer. It is disposed when a drag starts, when an entry is tapped and
     * when the view is destroyed.
     */
    private Disposable chartDisposable;
    /**
     * -1 means no highlight. It prevents repeated selectIndex calls for the same index during one
     * drag.
     */
    private int highlightedIndex = -1;

    /**
     * Summary value that the redisplay timer puts back. A value of 0 makes showValue show the
     * blank placeholder.
     */
    private int currentValue = 0;

    @Override
    protected void initBinding() {
        initHandleView();
        showDateText();

        if (isDayMode()) {
            binding.llBoDayContent.setVisibility(View.VISIBLE);
            binding.llBoPeriodContent.setVisibility(View.GONE);
            binding.chartDayBloodOxygen.setVisibility(View.VISIBLE);
            binding.chartBloodOxygen.setVisibility(View.GONE);
        } else {
            binding.llBoDayContent.setVisibility(View.GONE);
            binding.llBoPeriodContent.setVisibility(View.VISIBLE);
            binding.chartDayBloodOxygen.setVisibility(View.GONE);
            binding.chartBloodOxygen.setVisibility(View.VISIBLE);
        }

        // On both charts, a drag start cancels the pending redisplay and a drag completion
        // schedules a new one. During the drag, the highlight x is the handle's center; for
        // example, a 40-pixel handle at offsetX 100 gives 120.
        binding.chartDayBloodOxygen.setNeedSlideTouchEvent(true);
        binding.chartDayBloodOxygen.setOnHandleDrawChangeListener(new ColorsGraphLineChart.DragChangeListener() {
            @Override
            public void onStarted() {
                cancelRedisplayTotalSleep();
            }

            @Override
            public void onCompleted() {
                scheduleRedisplay();
            }

            @Override
            public void onDragChange(int offsetX) {
                int halfHandleWidth = binding.bloodOxygenHandleView.getWidth() / 2;
                int offsetY = DensityUtils.dpToPx(requireContext(), 20f);
                updateHandleViewPosition(offsetX, offsetX);
                showScrollHighlight(offsetX + halfHandleWidth, offsetY + offsetX + halfHandleWidth);
            }
        });

        binding.chartBloodOxygen.setOnHandleDrawChangeListener(new MultiColorBarChart.DrawChangeListener() {
            @Override
            public void onStarted() {
                cancelRedisplayTotalSleep();
            }

            @Override
            public void onCompleted() {
                scheduleRedisplay();
            }

            @Override
            public void onDragChange(int offsetX) {
                int halfHandleWidth = binding.bloodOxygenHandleView.getWidth() / 2;
                int offsetY = DensityUtils.dpToPx(requireContext(), 20f);
                updateHandleViewPosition(offsetX, offsetX);
                showScrollHighlight(offsetX + halfHandleWidth, offsetY + offsetX + halfHandleWidth);
            }
        });

        // Taps only come from the period bar chart.
        binding.chartBloodOxygen.setOnEntryTapListener(this::onEntryTapped);
    }

    @Override
    protected void loadData() {
        viewModel = new ViewModelProvider(this, BloodOxygenViewModelFactories.chartViewModelFactory())
                .get(BloodOxygenChartViewModel.class);
        // The state and effect observers are tied to the view lifecycle, so they stop when the
        // view is destroyed. Effects are only logged.
        viewModel.getState().observe(getViewLifecycleOwner(), this::applyState);
        viewModel.getEffects().observe(getViewLifecycleOwner(), effect -> {
            if (effect != null) {
                AppLogger.logWithData("Blood oxygen chart effect", effect.getError());
            }
        });
        viewModel.loadStatistics(getDate(), getPeriod());
    }

    private void applyState(BloodOxygenState state) {
        // Syncing or null states are ignored entirely, and lastState is not updated for them.
        if (state == null || state.isSyncing()) {
            return;
        }
        BloodOxygenData.PeriodSummary summary = state.getData();
        currentValue = summary == null ? 0 : summary.getValue();
        bindState(state);
        // Data is compared by reference, so a new summary object with equal content still counts
        // as a change.
        if (hasStateChanged(state)) {
            bindSubclassState(state);
        }
        lastState = state;
    }

    protected void bindState(BloodOxygenState state) {
        if (!isDayMode()) {
            bindPeriodStats(state);
            return;
        }
        // In day mode, a selected index (0 or more) shows the date of that index; otherwise the
        // subclass's default date text is shown.
        showValue(state.getValue());
        if (state.getIndex() >= 0) {
            updateSelectedDate(state.getIndex());
        } else {
            showDateText();
        }
    }

    protected abstract void bindSubclassState(BloodOxygenState state);

    private boolean hasStateChanged(BloodOxygenState state) {
        // The first state always counts as a change.
        return lastState == null
                || !lastState.getStartDate().equals(state.getStartDate())
                || lastState.getPeriod() != state.getPeriod()
                || lastState.getData() != state.getData();
    }

    private void initHandleView() {
        binding.bloodOxygenHandleView.setHandleLine(R.drawable.line_handle_sleep);
        binding.bloodOxygenHandleView.setHandleView(R.drawable.handle_sleep);
        binding.bloodOxygenHandleView.setOnHandleDrawChangeListener(new HandleView.OnHandleDrawChangeListener() {
            @Override
            public void onStarted() {
                cancelRedisplayTotalSleep();
            }

            @Override
            public void onCompleted() {
                scheduleRedisplay();
            }

            @Override
            public void onDragChange(int offsetX, int offsetY) {
                AppLogger.log("BloodOxygenHandleView onDragChange left:" + offsetX);
                updateHandleViewPosition(offsetX, offsetY);
                int halfHandleWidth = binding.bloodOxygenHandleView.getWidth() / 2;
                DensityUtils.dpToPx(requireContext(), 20f);
                // For the handle's own drag, the vertical offset is passed as the right bound of
                // the bar chart highlight.
                showScrollHighlight(offsetX + halfHandleWidth, offsetY);
            }
        });
    }

    /**
     * In day mode the index goes to the view model through onDayHighlighted. In period mode only
     * an existing entry is highlighted, and the 3-second timer restarts.
     */
    private void onEntryTapped(int index) {
        if (isDayMode()) {
            onDayHighlighted(index);
            return;
        }
        if (!binding.chartBloodOxygen.hasEntryAt(index)) {
            return;
        }
        binding.chartBloodOxygen.setHighlightedEntryIndex(index);
        cancelRedisplayTotalSleep();
        scheduleRedisplay();
    }

    protected void onDayHighlighted(int index) {
        if (viewModel != null) {
            viewModel.selectIndex(index);
        }
    }

    /**
     * In day mode, leftX maps to a chart index, and the view model is told only when the index is
     * valid and new. In period mode, the bar chart highlights the range from leftX to rightX and
     * the index is only recorded locally.
     */
    private void showScrollHighlight(int leftX, int rightX) {
        if (isDayMode()) {
            int index = binding.chartDayBloodOxygen.getIndexAt(leftX);
            if (index >= 0 && index != highlightedIndex) {
                highlightedIndex = index;
                if (viewModel != null) {
                    viewModel.selectIndex(index);
                }
            }
        } else {
            binding.chartBloodOxygen.highlightAt(leftX, rightX);
            int index = binding.chartBloodOxygen.entryIndexAt(leftX);
            if (index >= 0 && index != highlightedIndex) {
                highlightedIndex = index;
            }
        }
    }

    // Runs when the redisplay timer fires: restores the summary value and resets the handle and highlight.
    private void onRedisplayTimeout(Long tick) {
        // Skips the reset if the binding is gone by the time the timer fires.
        if (binding == null) {
            return;
        }
        showValue(currentValue);
        if (viewModel != null) {
            viewModel.clearSelection();
        }
        highlightedIndex = -1;
        // Moves the handle back to its starting offset of -20dp.
        int initialOffset = DensityUtils.dpToPx(requireContext(), -20f);
        binding.bloodOxygenHandleView.updatePosition(initialOffset, 0);
        if (!isDayMode()) {
            binding.chartBloodOxygen.clearHighlight();
        }
        showDateText();
    }

    protected void clearSelection() {
        if (viewModel != null) {
            viewModel.clearSelection();
        }
    }

    private void updateHandleViewPosition(int leftX, int topY) {
        binding.bloodOxygenHandleView.updatePosition(leftX, topY);
    }

    /**
     * Takes the normalized date with Sunday as the first day of the week and sets the subclass's
     * field to index * 30 in day mode or index + 1 otherwise. For example, index 3 gives 90 in day
     * mode, and index 0 gives 1 in period mode. Calendar is lenient by default, so a value beyond
     * the field's range carries into larger fields.
     */
    private void updateSelectedDate(int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(DateUtils.normalizeDate(getDate()));
        if (isDayMode()) {
            calendar.set(getCalendarOffsetField(), index * 30);
        } else {
            calendar.set(getCalendarOffsetField(), index + 1);
        }
        showDateHeader(calendar.getTime());
    }

    private void showValue(int value) {
        binding.viewDataFieldMainData.tvDataPartOneUnit.setText(R.string.percent_unit);
        // A value of 0 means no reading and shows the blank placeholder.
        if (value == 0) {
            binding.viewDataFieldMainData.tvDataPartOneValue.setText(R.string.data_blank);
        } else {
            binding.viewDataFieldMainData.tvDataPartOneValue.setText(String.valueOf(value));
        }
    }

    /**
     * The average, maximum and minimum each go through setStatText. The status row follows the
     * average, and a NONE status hides it.
     */
    private void bindPeriodStats(BloodOxygenState state) {
        setStatText(binding.tvBoPeriodAverage, binding.tvBoPeriodAverageUnit,
                state.getData() == null ? 0 : state.getData().getValue());
        setStatText(binding.tvBoPeriodMax, binding.tvBoPeriodMaxUnit, state.getMaxValue());
        setStatText(binding.tvBoPeriodMin, binding.tvBoPeriodMinUnit, state.getMinValue());
        BloodOxygenDayUiState.ValueStatus status = BloodOxygenDayUiState.statusFor(
                state.getData() == null ? 0 : state.getData().getValue());
        if (status == BloodOxygenDayUiState.ValueStatus.NONE) {
            binding.llBoPeriodStatus.setVisibility(View.GONE);
        } else {
            binding.llBoPeriodStatus.setVisibility(View.VISIBLE);
            int iconRes;
            int textRes;
            int colorRes;
            // NORMAL and LOW map to their own resources; any other status that is not NONE uses
            // the too-low icon, text and color.
            if (status == BloodOxygenDayUiState.ValueStatus.NORMAL) {
                iconRes = R.drawable.ic_normal;
                textRes = R.string.blood_oxygen_day_normal;
                colorRes = R.color.blood_oxygen_day_accent;
            } else if (status == BloodOxygenDayUiState.ValueStatus.LOW) {
                iconRes = R.drawable.ic_low;
                textRes = R.string.blood_oxygen_day_low;
                colorRes = R.color.blood_oxygen_day_low;
            } else {
                iconRes = R.drawable.ic_to_low;
                textRes = R.string.blood_oxygen_day_too_low;
                colorRes = R.color.blood_oxygen_day_alert;
            }
            // Removes any color filter so the icon shows in its own colors.
            binding.ivBoPeriodStatus.clearColorFilter();
            binding.ivBoPeriodStatus.setImageResource(iconRes);
            binding.tvBoPeriodStatus.setText(textRes);
            binding.tvBoPeriodStatus.setTextColor(ContextCompat.getColor(requireContext(), colorRes));
        }
        showDateText();
    }

    private void setStatText(TextView valueText, TextView unitText, int value) {
        unitText.setText(R.string.percent_unit);
        // Only values from 1 to 100 are shown. Anything else shows the blank placeholder and hides
        // the unit; for example, 0 is blank and 97 shows "97%".
        if (value <= 0 || value > 100) {
            valueText.setText(R.string.data_blank);
            unitText.setVisibility(View.GONE);
        } else {
            valueText.setText(String.valueOf(value));
            unitText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The date pattern depends on the mode, and the header text is the formatted date followed by
     * the average label.
     */
    protected void showDateHeader(Date date) {
        String datePattern = isDayMode()
                ? getString(R.string.home_item_date_format)
                : getString(R.string.global_date_format);
        String formattedDate = DateUtils.formatDate(date, datePattern);
        String average = getString(R.string.unit_average);
        String dateText = formattedDate + " " + average;
        binding.viewDataFieldMainData.tvDate.setText(dateText);
    }

    /**
     * Falls back to the current time when there are no arguments or no stored date.
     */
    protected Date getDate() {
        if (getArguments() == null) {
            return new Date();
        }
        Date date = (Date) getArguments().getSerializable("extra_date");
        return date == null ? new Date() : date;
    }

    /**
     * Stores the date under the same "extra_date" key that getDate reads. Because it calls
     * setArguments, it has to run before the fragment's state is saved.
     */
    public void setArguments(Date date) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("extra_date", date);
        setArguments(arguments);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes any pending redisplay so it cannot fire after the view is gone.
        if (chartDisposable != null) {
            chartDisposable.dispose();
        }
    }

    /**
     * The field is left set after disposal; disposing an already disposed timer has no effect.
     */
    private void cancelRedisplayTotalSleep() {
        if (chartDisposable == null) {
            return;
        }
        chartDisposable.dispose();
    }

    /**
     * After 3 seconds, onRedisplayTimeout runs on the main thread, and the field now refers to the
     * new timer.
     */
    protected void scheduleRedisplay() {
        chartDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRedisplayTimeout);
    }

    /**
     * Chooses which layout, chart and touch behavior the fragment uses.
     */
    protected abstract boolean isDayMode();

    protected abstract BloodOxygenData.Period getPeriod();

    /**
     * The Calendar field that updateSelectedDate sets from the highlighted index.
     */
    protected abstract int getCalendarOffsetField();

    protected abstract void showDateText();
}
