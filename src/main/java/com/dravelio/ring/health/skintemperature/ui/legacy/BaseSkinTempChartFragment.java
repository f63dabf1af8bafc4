/*
 * Base fragment for the skin temperature chart screen, which shows either a day view or a period
 * bar chart depending on isDayMode. initBinding picks which views are visible and, only in period
 * mode, wires tap and drag listeners on the bar chart; loadData delegates to fetchChartData.
 * Selecting an entry or finishing a drag can start a 3-second timer that calls onAutoHide, and
 * starting a drag or destroying the view cancels it. Subclasses fill in period statistics through
 * bindPeriodStats, which formats values and colours the status by classification.
 */
package com.dravelio.ring.health.skintemperature.ui.legacy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.DecimalUtils;
import app.util.DensityUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.databinding.FragmentSkinTempChartStatisticsBinding;
import com.dravelio.ring.health.skintemperature.domain.SkinTempClassification;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempSummary;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class BaseSkinTempChartFragment extends BaseVbFragment<FragmentSkinTempChartStatisticsBinding> {
    /**
     * At most one auto-hide timer is pending: scheduleTimer replaces it and cancelTimer clears it.
     */
    private Disposable timerDisposable;

    private void cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }

    private void bindChartListeners() {
        binding.skinTempBarChart.setOnEntryTapListener(this::onEntrySelected);
        // Cancels any pending hide when a drag starts and schedules a new one when the drag ends.
        binding.skinTempBarChart.setOnHandleDrawChangeListener(new MultiColorBarChart.DrawChangeListener() {
            @Override
            public void onStarted() {
                cancelTimer();
            }

            @Override
            public void onDragChange(int offset) {
                // The pixel offset is mapped to an entry index, and the handle is moved to that
                // same offset.
                int entryIndex = binding.skinTempBarChart.entryIndexAt(offset);
                onEntrySelected(entryIndex);
                binding.skinTempHandleView.setHandleOffset(offset, offset);
            }

            @Override
            public void onCompleted() {
                scheduleTimer();
            }
        });
    }

    private void onTimerFired(Long ignored) {
        // Returns early if the binding is null, so onAutoHide is not called without a view.
        if (binding == null) {
            return;
        }
        onAutoHide();
    }

    private void scheduleTimer() {
        cancelTimer();
        timerDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerFired);
    }

    /**
     * Negative indexes and indexes with no chart entry are ignored. Otherwise the subclass decides
     * through shouldScheduleHide whether to start the hide timer, which by default it does not.
     */
    private void onEntrySelected(int entryIdx) {
        if (entryIdx < 0) {
            return;
        }
        if (!binding.skinTempBarChart.hasEntryAt(entryIdx)) {
            return;
        }
        if (shouldScheduleHide(entryIdx)) {
            scheduleTimer();
        }
    }

    protected boolean shouldScheduleHide(int entryIdx) {
        return false;
    }

    protected void onAutoHide() {
    }

    protected abstract boolean isDayMode();

    protected abstract void fetchChartData();

    /**
     * Switching on a null classification throws NullPointerException, so callers must pass a
     * non-null value, and bindStatus checks for null first. Any value other than LOW, ELEVATED and
     * HIGH_FEVER falls to the normal label, as in the colour and icon lookups.
     */
    protected int getClassificationLabelRes(SkinTempClassification classification) {
        switch (classification) {
            case LOW:
                return R.string.skin_temperature_low;
            case ELEVATED:
                return R.string.skin_temperature_high;
            case HIGH_FEVER:
                return R.string.skin_temperature_super_high;
            default:
                return R.string.skin_temperature_normal;
        }
    }

    /**
     * A null summary shows blank values with hidden units and hides the status row, because each
     * value becomes 0 and the classification null.
     */
    protected void bindPeriodStats(SkinTempSummary summary, String title) {
        binding.tvSkinTempPeriodTitle.setText(title);
        String actualUnit = summary == null ? "" : summary.getLabel();
        bindValue(binding.tvSkinTempPeriodAverage, binding.tvSkinTempPeriodAverageUnit,
                summary == null ? 0f : summary.getAverage(), actualUnit);
        bindValue(binding.tvSkinTempPeriodMax, binding.tvSkinTempPeriodMaxUnit,
                summary == null ? 0f : summary.getHighValue(), actualUnit);
        bindValue(binding.tvSkinTempPeriodMin, binding.tvSkinTempPeriodMinUnit,
                summary == null ? 0f : summary.getLowValue(), actualUnit);
        bindStatus(summary == null ? null : summary.getClassification());
    }

    protected Date getDate() {
        // Returns a copy of the "extra_date" argument, or the current time when no date was
        // passed, so changes to the returned Date do not alter the stored argument.
        Date arg = getArguments() == null ? null : (Date) getArguments().getSerializable("extra_date");
        return arg == null ? new Date() : new Date(arg.getTime());
    }

    /**
     * Stores the date under the key getDate reads.
     */
    public void setArguments(Date date) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        setArguments(bundle);
    }

    @Override
    protected void initBinding() {
        boolean dayMode = isDayMode();
        binding.llSkinTempDayContent.setVisibility(dayMode ? View.VISIBLE : View.GONE);
        binding.llSkinTempPeriodContent.setVisibility(dayMode ? View.GONE : View.VISIBLE);
        binding.viewDataFieldMainData.llDataPartThree.setVisibility(View.GONE);
        binding.chartDaySkinTemp.setVisibility(dayMode ? View.VISIBLE : View.GONE);
        binding.skinTempBarChart.setVisibility(dayMode ? View.GONE : View.VISIBLE);
        binding.skinTempHandleView.setHandleLine(R.drawable.line_handle_sleep);
        binding.skinTempHandleView.setHandleView(R.drawable.handle_sleep);
        // Tap and drag handling exists only for the bar chart, which is hidden in day mode.
        if (!dayMode) {
            bindChartListeners();
        }
    }

    @Override
    protected void loadData() {
        fetchChartData();
    }

    @Override
    public void onDestroyView() {
        // The pending timer is disposed before the view is torn down.
        cancelTimer();
        super.onDestroyView();
    }

    /**
     * An index without an entry clears the highlight and moves the handle to an offset of -20 dp
     * converted to pixels.
     */
    protected void highlightEntry(int index) {
        if (binding.skinTempBarChart.hasEntryAt(index)) {
            binding.skinTempBarChart.setHighlightedEntryIndex(index);
        } else {
            binding.skinTempBarChart.clearHighlight();
            binding.skinTempHandleView.setHandleOffset(DensityUtils.dpToPx(requireContext(), -20), 0);
        }
    }

    protected void bindStatus(SkinTempClassification classification) {
        if (classification == null) {
            binding.llSkinTempPeriodStatus.setVisibility(View.GONE);
            return;
        }
        binding.llSkinTempPeriodStatus.setVisibility(View.VISIBLE);
        binding.ivSkinTempPeriodStatus.setImageResource(getStatusIconRes(classification));
        binding.tvSkinTempPeriodStatus.setText(getClassificationLabelRes(classification));
        int color = ContextCompat.getColor(requireContext(), getStatusColorRes(classification));
        binding.tvSkinTempPeriodStatus.setTextColor(color);
        // The status colour also tints the average value.
        binding.tvSkinTempPeriodAverage.setTextColor(color);
    }

    protected void bindValue(android.widget.TextView valueView, android.widget.TextView unitView, float value, String unit) {
        // Zero or negative values count as no data, so the blank string is shown and the unit
        // hidden. Otherwise the value is shown with one decimal place and the unit is made
        // visible.
        if (value <= 0f) {
            valueView.setText(R.string.data_blank);
            unitView.setVisibility(View.GONE);
            return;
        }
        valueView.setText(DecimalUtils.formatOneDecimal(value));
        unitView.setText(unit);
        unitView.setVisibility(View.VISIBLE);
    }

    protected int getStatusColorRes(SkinTempClassification classification) {
        switch (classification) {
            case LOW:
                return R.color.skin_temperature_low_color;
            case ELEVATED:
                return R.color.skin_temperature_elevated_color;
            case HIGH_FEVER:
                return R.color.skin_temperature_high_color;
            default:
                return R.color.skin_temperature_normal_color;
        }
    }

    protected int getStatusIconRes(SkinTempClassification classification) {
        switch (classification) {
            case LOW:
                return R.drawable.tem_low;
            case ELEVATED:
                return R.drawable.tem_elevated;
            case HIGH_FEVER:
                return R.drawable.tem_high;
            default:
                return R.drawable.tem_normal;
        }
    }
}
