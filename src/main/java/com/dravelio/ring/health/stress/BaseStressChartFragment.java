/*
 * Shows stress statistics for one period (a day, a week or a month), with subclasses choosing the
 * period, a calendar field and how the date text is drawn. The day view observes a statistics view
 * model scoped to the activity and renders its state: the measure button, the single-day chart,
 * the latest measurements, the ratio pie and the max/min values. It also starts manual
 * measurements. Week and month views create a chart view model scoped to the fragment, ask it to
 * load the argument date, and render the summary it returns. Tapping or dragging on the bar chart
 * highlights one entry and shows that entry's value; a three-second timer then restores the
 * average. The fields dayAverage, highlightedIndex, lastDisplayedData, redisplayDisposable and
 * pulseAnimator carry state between these paths.
 */
package com.dravelio.ring.health.stress;

import app.text.PercentDistributionUtils;
import app.text.Vibrations;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.util.DensityUtils;
import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.common.component.segmentedbar.formatter.SegmentBarProxy;
import com.dravelio.ring.databinding.FragmentStressChartStatisticsBinding;
import com.dravelio.ring.databinding.ItemStressDayMeasurementBinding;
import com.dravelio.ring.health.WearHelpDialogs;
import com.dravelio.ring.health.stress.domain.StressData;
import com.dravelio.ring.health.stress.ui.statistics.StressChartViewModel;
import com.dravelio.ring.health.stress.ui.statistics.StressStatisticsViewModel;
import com.dravelio.ring.health.MeasureFailureDialogHelper;
import com.dravelio.ring.user.strava.dialog.Toasty;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.display.TimeFormatter;

import home.stress.StressLevelHelper;

import app.stress.data.StressPeriodSummary;
import app.stress.data.StressReading;
import app.stress.data.StressSample;
import app.stress.data.DailyStressSamples;
import app.stress.data.MeasureState;

import app.stress.viewmodel.StressViewModelFactories;

import logging.AppLogger;

import stress.StressResult;
import stress.StressViewState;

/**
 * 压力图表基类
 */
public abstract class BaseStressChartFragment extends BaseVbFragment<FragmentStressChartStatisticsBinding> {
    /**
     * Pending three-second restore timer started by scheduleRedisplay; cancelRedisplayTotalSleep
     * and onDestroyView dispose it.
     */
    private Disposable redisplayDisposable;
    /**
     * Scale animation that runs on the measure icon while a measurement is in progress; null
     * whenever stopPulseAnimation has run.
     */
    private AnimatorSet pulseAnimator;
    /**
     * Created only in the day view by loadData, so it stays null on week and month pages and
     * callers check it first.
     */
    private StressStatisticsViewModel statisticsViewModel;
    /**
     * Created only on week and month pages by loadData.
     */
    private StressChartViewModel chartViewModel;
    /**
     * Index of the chart entry whose value is shown, or -1 for none. showScrollHighlight uses it
     * to skip repeated updates while the drag stays on one entry.
     */
    private int highlightedIndex = -1;
    /**
     * Average of the last rendered summary; onRedisplayTimer puts this value back after a
     * highlight expires.
     */
    private int dayAverage;
    /**
     * Compared by reference, so onDisplayedDataChanged fires once per new summary object.
     * getDateForIndex also reads its first reading.
     */
    private StressPeriodSummary lastDisplayedData;
    final SegmentBarProxy segmentBarProxy = new SegmentBarProxy();

    // 子类必须实现的方法
    protected abstract StressData.Period getPeriod();

    /**
     * Chooses between the statistics view model path (true) and the chart view model path (false),
     * and decides which chart and controls are shown.
     */
    protected abstract boolean isDayView();

    /**
     * updateSelectedDate sets this field: to index * 30 in the day view, otherwise to index + 1.
     */
    protected abstract int getCalendarOffsetField();

    /**
     * Receives each summary object the first time it is rendered, from either render path.
     */
    protected abstract void onDisplayedDataChanged(@NonNull StressPeriodSummary data);

    /**
     * Called after every successful render, on the restore timer and once in initBinding.
     */
    protected abstract void showDateText();

    /**
     * The tick is delivered on the main thread because onRedisplayTimer touches views. The field
     * is overwritten without disposing, so callers cancel any earlier timer first (onEntryTapped,
     * and the drag's onStarted).
     */
    protected void scheduleRedisplay() {
        redisplayDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRedisplayTimer);
    }

    /**
     * Paints the text with a horizontal gradient from the relaxed colour to the normal colour,
     * stretched over exactly the measured text width; CLAMP keeps the end colour past that width.
     * Empty text measures 0 and is left unpainted.
     */
    private void applyTextGradient(TextView textView) {
        if (binding == null) return;
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        if (textWidth <= 0) return;

        int startColor = ContextCompat.getColor(textView.getContext(), R.color.stress_ratio_relaxed);
        int endColor = ContextCompat.getColor(textView.getContext(), R.color.stress_ratio_normal);

        LinearGradient gradient = new LinearGradient(0, 0, textWidth, 0,
                startColor, endColor, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(gradient);
        textView.invalidate();
    }

    private void onAboutClick(View view) {
        showLearnDialog();
    }

    /**
     * The state is refreshed first so that the connection check below reads the current status
     * rather than a cached one.
     */
    private void onMeasureClick(View view) {
        if (statisticsViewModel != null) {
            statisticsViewModel.refreshMeasureState();
        }
        StressViewState viewState = statisticsViewModel == null ? null : statisticsViewModel.getState().getValue();
        MeasureState status = viewState == null ? null : viewState.getStatus();
        // A disconnected or unknown status shows the send-failure toast, and no measurement is
        // attempted.
        if (status == null || !status.isConnected()) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }

        // When the state already reports ready, the measurement starts with no dialog. Otherwise
        // the wear-help dialog is offered with startMeasure as its callback. If showWearHelpDialog
        // returns false, meaning no dialog was shown, the measurement starts immediately.
        if (viewState.isStatusReady() || !WearHelpDialogs.showWearHelpDialog(this, this::startMeasure)) {
            startMeasure();
        }
    }

    /**
     * Does nothing unless the host activity is StressStatisticsActivity.
     */
    private void onMeasureHeaderClick(View view) {
        if (requireActivity() instanceof StressStatisticsActivity) {
            ((StressStatisticsActivity) requireActivity()).openMeasureRecords();
        }
    }

    /**
     * Taps on indices without an entry are ignored. A valid tap highlights the entry and restarts
     * the timer, so the highlight lasts three seconds after the latest tap.
     */
    private void onEntryTapped(int index) {
        boolean hasData = binding.chartStress.hasEntryAt(index);

        if (!hasData) {
            return;
        }

        binding.chartStress.setHighlightedEntryIndex(index);
        cancelRedisplayTotalSleep();
        scheduleRedisplay();
    }

    /**
     * Effects that arrive while the fragment is not resumed are dropped. A COMMAND_NOT_SENT result
     * shows the send-failure toast and skips the failure-dialog check.
     */
    private void handleStatisticsEffect(@Nullable StressStatisticsViewModel.StatisticsEffect effect) {
        if (effect == null || !isResumed()) {
            return;
        }
        if (effect.hasResult() && effect.getResult() == ManualMeasureStartResult.COMMAND_NOT_SENT) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }
        if (effect.isRefreshRequested()) {
            MeasureFailureDialogHelper.showFailureDialogIfNeeded(this);
        }
    }

    /**
     * Undoes a highlight. It restores the status from dayAverage and the label from the current
     * source, parks the handle, clears the chart highlight and redraws the date. It returns early
     * if the view is already gone.
     */
    private void onRedisplayTimer(Long tick) {
        if (binding == null) return;
        updateStressStatus(dayAverage);
        StressViewState viewState = statisticsViewModel == null ? null : statisticsViewModel.getState().getValue();
        if (viewState != null) {
            updateCurrentStressLabel(viewState.getSource());
        }
        // The handle is moved 20dp to the left of the chart's start.
        binding.stressHandleView.setPosition(DensityUtils.dpToPx(requireContext(), -20f), 0);
        binding.chartStress.clearHighlight();
        showDateText();

        // Resetting lets a later drag onto the same entry update the status again.
        highlightedIndex = -1; // Reset highlight index
    }

    /**
     * The statistics view model is shared by the whole activity, so a state is rendered only if it
     * belongs to this page. Its position must equal this page's period index, and its date must
     * fall in the same day, week or month. Example: on a week page (index 1), a state with
     * position 1 dated Tuesday matches a page date of Thursday in the same week.
     */
    private boolean matchesCurrentPeriod(@NonNull StressViewState viewState) {
        if (viewState.getPosition() != getPeriodIndex()) {
            return false;
        }
        Date stateDate = viewState.getDate();
        Date currentDate = getDate();
        if (isDayView()) {
            return DateUtils.isSameDay(stateDate, currentDate);
        }
        if (getPeriod() == StressData.Period.WEEK) {
            return DateUtils.isSameWeek(stateDate, currentDate);
        }
        return DateUtils.isSameMonth(stateDate, currentDate);
    }

    /**
     * MONTH and any unlisted period both map to 2.
     */
    private int getPeriodIndex() {
        if (getPeriod() == StressData.Period.DAY) {
            return 0;
        }
        if (getPeriod() == StressData.Period.WEEK) {
            return 1;
        }
        return 2;
    }

    /**
     * When isNotPending is true, the segmented chart and extremes are hidden, the single progress
     * view is shown, and the container shrinks to 24dp. Otherwise the chart is shown at its
     * suggested height. Layout params are reassigned only when the height actually changes.
     */
    private void updateDayChartVisibility(@NonNull StressViewState viewState) {
        boolean pending = viewState.isNotPending();
        binding.chartDayStress.setVisibility(pending ? View.GONE : View.VISIBLE);
        binding.llSingleStressProgress.setVisibility(pending ? View.VISIBLE : View.GONE);
        binding.llStressExtremes.setVisibility(pending ? View.GONE : View.VISIBLE);
        StressReading sourceReading = viewState.getSource();
        // A missing source reading passes null to the progress view.
        binding.stressValueProgress.setStress(sourceReading == null ? null : sourceReading.getValue());
        ViewGroup.LayoutParams params = binding.flStressDayChart.getLayoutParams();
        int targetHeightPx = pending
                ? DensityUtils.dpToPx(requireContext(), 24f)
                : binding.chartDayStress.getSuggestedSegmentedDayChartHeightPx();
        if (params.height != targetHeightPx) {
            params.height = targetHeightPx;
            binding.flStressDayChart.setLayoutParams(params);
        }
    }

    /**
     * The measure button and chart visibility follow every state. The content is updated only when
     * the state is not refreshing, has data and matches this page, so stale states or states for
     * other pages leave the previous content on screen.
     */
    private void renderStatistics(@Nullable StressViewState viewState) {
        if (viewState == null) {
            return;
        }
        updateMeasureButton(viewState);
        updateDayChartVisibility(viewState);
        boolean matchesPeriod = matchesCurrentPeriod(viewState);

        if (!viewState.isRefreshing() && viewState.getData() != null && matchesPeriod) {
            updateDayMeasurements(viewState.getItems());
            StressPeriodSummary data = viewState.getData();

            // 保存 dayAverage 用于定时器恢复
            dayAverage = data.getAverage();

            // 更新压力状态：优先使用选中项的值
            int statusValue = viewState.getSource() != null
                    ? viewState.getSource().getValue()
                    : data.getAverage();
            updateStressStatus(statusValue);
            updateCurrentStressLabel(viewState.getSource());

            // Picks the reading for this page's date; the ratio pie in the day view uses only that
            // reading.
            DailyStressSamples matchingDayData = findMatchingDayData(data);
            // 更新压力比例
            updateRatio(matchingDayData, data);
            updateMaxMinStress(data, viewState.getItems());

            // Reference comparison, so re-emitting the same summary object does not notify the
            // subclass again.
            if (lastDisplayedData != data) {
                onDisplayedDataChanged(data);
                lastDisplayedData = data;
            }
            showDateText(); // 更新日期显示
        }
    }

    /**
     * Returns silently if any of the four views is missing from the layout.
     */
    private void updateMeasureButton(@NonNull StressViewState viewState) {
        View measureContainer = binding.getRoot().findViewById(R.id.btn_stress_measure);
        ImageView measureIcon = binding.getRoot().findViewById(R.id.iv_stress_measure);
        ImageView closeIcon = binding.getRoot().findViewById(R.id.ic_close);
        TextView measureLabel = binding.getRoot().findViewById(R.id.tv_stress_measure);
        if (measureContainer == null || measureIcon == null || closeIcon == null || measureLabel == null) {
            return;
        }

        MeasureState status = viewState.getStatus();
        boolean statusReady = status != null && status.isConnected();
        // Counts as measuring only when the device status is connected and the state also reports
        // ready.
        boolean isMeasuring = statusReady && viewState.isStatusReady();
        // Ready to start only when the state is active and the STRESS quiet window has no time
        // remaining. Example: connected, not measuring, with a remaining window of 5000 gives a
        // disabled button.
        boolean readyToStart = viewState.isActive()
                && ManualMeasureController.getInstance().getQuietWindowRemaining(ManualMeasureType.STRESS) == 0L;
        // 已连接但既未测量也不可开始时禁用；未连接时保持可点击以提示失败
        boolean disabled = statusReady && !isMeasuring && !readyToStart;
        // The button is hidden on week and month pages, whatever the state.
        measureContainer.setVisibility(isDayView() ? View.VISIBLE : View.GONE);
        measureContainer.setEnabled(!disabled);
        closeIcon.setVisibility(isMeasuring ? View.VISIBLE : View.GONE);
        measureLabel.setText(isMeasuring
                ? R.string.stress_measure_end_btn_title
                : R.string.day_measure_text);
        measureLabel.setTextColor(ContextCompat.getColor(requireContext(),
                readyToStart || isMeasuring ? R.color.function_new_stress : R.color.text_secondary_83));

        if (readyToStart || isMeasuring) {
            measureIcon.clearColorFilter();
        } else {
            // Each output colour channel is the constant 128 whatever the input, and alpha is
            // kept, so the icon shows as a flat grey shape when it cannot be used.
            ColorMatrix colorMatrix = new ColorMatrix(new float[] {
                    0, 0, 0, 0, 128f,
                    0, 0, 0, 0, 128f,
                    0, 0, 0, 0, 128f,
                    0, 0, 0, 1f, 0
            });
            measureIcon.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }

        // startPulseAnimation returns early while already running, so repeated renders during a
        // measurement do not restart the pulse.
        if (isMeasuring) {
            startPulseAnimation(measureIcon);
        } else {
            stopPulseAnimation();
        }
    }

    /**
     * Rebuilds the list on every call. Null or empty input shows the empty placeholder. Otherwise
     * at most three items are shown in list order, and only the first gets the new marker.
     * Example: five readings give three rows with bottom margins 12dp, 12dp and 0.
     */
    private void updateDayMeasurements(@Nullable List<StressSample> readings) {
        if (!isDayView()) {
            return;
        }
        View container = binding.getRoot().findViewById(R.id.ll_day_measurements);
        View emptyView = binding.getRoot().findViewById(R.id.ll_str_day_measure_empty);
        ViewGroup listView = binding.getRoot().findViewById(R.id.ll_str_day_measure_list);
        if (container == null || emptyView == null || listView == null) {
            return;
        }
        listView.removeAllViews();
        if (readings == null || readings.isEmpty()) {
            container.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(requireContext());
        int max = Math.min(3, readings.size());
        int gapPx = DensityUtils.dpToPx(requireContext(), 12);
        for (int i = 0; i < max; i++) {
            StressSample reading = readings.get(i);
            // Inflating against listView without attaching gives the root layout params generated
            // by that parent, which the MarginLayoutParams cast below relies on.
            ItemStressDayMeasurementBinding itemBinding = ItemStressDayMeasurementBinding.inflate(inflater, listView,
                    false);
            itemBinding.tvMeasurementValue.setText(String.valueOf(reading.getScore()));
            itemBinding.tvMeasurementNew.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            itemBinding.tvMeasurementTime.setText(TimeFormatter.formatDate(requireContext(), reading.getTime()));

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemBinding.getRoot()
                    .getLayoutParams();
            params.bottomMargin = i < max - 1 ? gapPx : 0;
            itemBinding.getRoot().setLayoutParams(params);
            listView.addView(itemBinding.getRoot());
        }
    }

    /**
     * Week and month render path. It is skipped while loading or without data. No highlighted
     * source and no item list exist here, so the label shows the average title and the ratio sums
     * every reading in the summary.
     */
    private void onChartStateChanged(@Nullable StressResult result) {
        if (result == null || result.isLoading() || result.getData() == null) {
            return;
        }
        StressPeriodSummary data = result.getData();
        dayAverage = data.getAverage();
        updateStressStatus(data.getAverage());
        updateCurrentStressLabel(null);
        updateRatio(null, data);
        updateMaxMinStress(data, Collections.emptyList());
        if (lastDisplayedData != data) {
            onDisplayedDataChanged(data);
            lastDisplayedData = data;
        }
        showDateText();
    }

    /**
     * Bands: 0 or less shows the blank text and hides the mark; 1–29 relaxed; 30–59 normal; 60–79
     * medium; 80 and above stressed. Example: 45 gives the normal colour and icon. Missing views
     * are skipped one by one.
     */
    private void updateStressStatus(int stressValue) {
        TextView currentText = binding.getRoot().findViewById(R.id.tv_str_day_current);
        TextView statusText = binding.getRoot().findViewById(R.id.tv_stress_status);
        ImageView markIcon = binding.getRoot().findViewById(R.id.ic_mark);
        View markContainer = binding.getRoot().findViewById(R.id.ll_stress_status);

        int colorRes;
        int iconRes;

        if (stressValue <= 0) {
            if (currentText != null) {
                currentText.setText(R.string.data_blank);
                currentText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary_1b));
            }
            if (markIcon != null) {
                markIcon.setVisibility(View.GONE);
            }
            if (markContainer != null) {
                markContainer.setVisibility(View.GONE);
            }
            return;
        } else if (stressValue < 30) {
            colorRes = R.color.stress_ratio_relaxed;
            iconRes = R.drawable.ic_stress_relaxed;
        } else if (stressValue < 60) {
            colorRes = R.color.stress_ratio_normal;
            iconRes = R.drawable.ic_stress_normal;
        } else if (stressValue < 80) {
            colorRes = R.color.stress_ratio_medium;
            iconRes = R.drawable.ic_stress_medium;
        } else {
            colorRes = R.color.stress_ratio_stressed;
            iconRes = R.drawable.ic_stress_stressed;
        }

        int color = ContextCompat.getColor(requireContext(), colorRes);

        if (currentText != null) {
            currentText.setText(String.valueOf(stressValue));
            currentText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary_1b));
        }

        if (statusText != null) {
            String statusDesc = StressLevelHelper.getStressLevelText(requireContext(), stressValue);
            statusText.setText(statusDesc);
            statusText.setTextColor(color);
        }

        if (markIcon != null) {
            markIcon.setImageResource(iconRes);
            markIcon.setVisibility(View.VISIBLE);
        }
        if (markContainer != null) {
            markContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets and reconfigures the pie on every call. The day view counts only the selected day's
     * reading. Week and month pages add up the counts of every reading that is non-null and has
     * data.
     */
    private void updateRatio(@Nullable DailyStressSamples selectedReading, @Nullable StressPeriodSummary chartData) {
        binding.stressRatio.pcStressRatio.clear();
        binding.stressRatio.pcStressRatio.setNoDataText("");
        binding.stressRatio.pcStressRatio.setHoleRadius(80f);
        binding.stressRatio.pcStressRatio
                .setHoleColor(ContextCompat.getColor(requireContext(), R.color.transparent));
        binding.stressRatio.pcStressRatio.setRotationEnabled(false);
        binding.stressRatio.tvStressRatioSummary.setVisibility(View.VISIBLE);

        // 各等级计数：放松、正常、中等、紧张
        int[] counts = new int[4];
        if (isDayView()) {
            if (selectedReading != null && selectedReading.hasData()) {
                counts = new int[] {
                        selectedReading.getLowCount(),
                        selectedReading.getMediumCount(),
                        selectedReading.getHighCount(),
                        selectedReading.getExtremeCount()
                };
            }
        } else if (chartData != null) {
            for (DailyStressSamples reading : chartData.getReadings()) {
                if (reading != null && reading.hasData()) {
                    counts[0] += reading.getLowCount();
                    counts[1] += reading.getMediumCount();
                    counts[2] += reading.getHighCount();
                    counts[3] += reading.getExtremeCount();
                }
            }
        }
        // Without any count, one grey slice of value 1 fills the ring, all percentages show the
        // blank text, and the no-data title and summary replace the level text.
        boolean hasData = counts[0] + counts[1] + counts[2] + counts[3] > 0;
        int[] values = hasData ? counts : new int[] { 1 };
        int[] colors = hasData
                ? new int[] {
                        ContextCompat.getColor(requireContext(), R.color.stress_ratio_relaxed),
                        ContextCompat.getColor(requireContext(), R.color.stress_ratio_normal),
                        ContextCompat.getColor(requireContext(), R.color.stress_ratio_medium),
                        ContextCompat.getColor(requireContext(), R.color.stress_ratio_stressed)
                }
                : new int[] { ContextCompat.getColor(requireContext(), R.color.assist_assist_4_ee) };
        binding.stressRatio.pcStressRatio.setRatioData(values, colors);
        if (!hasData) {
            binding.stressRatio.tvRelaxedPercent.setText(R.string.data_blank);
            binding.stressRatio.tvNormalPercent.setText(R.string.data_blank);
            binding.stressRatio.tvMediumPercent.setText(R.string.data_blank);
            binding.stressRatio.tvStressedPercent.setText(R.string.data_blank);
            binding.stressRatio.tvStressRatioTitle
                    .setText(R.string.stress_ratio_no_data_title);
            binding.stressRatio.tvStressRatioTitle
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary_1b));
            binding.stressRatio.tvStressRatioPeriod.setVisibility(View.GONE);
            binding.stressRatio.tvStressRatioSummary
                    .setText(R.string.stress_ratio_no_stress_data);
            return;
        }

        // Converts the four counts into whole percentages in the same level order.
        int[] percents = PercentDistributionUtils.distributePercent(counts);
        binding.stressRatio.tvRelaxedPercent
                .setText(percents[0] + getString(R.string.percent_unit));
        binding.stressRatio.tvNormalPercent
                .setText(percents[1] + getString(R.string.percent_unit));
        binding.stressRatio.tvMediumPercent
                .setText(percents[2] + getString(R.string.percent_unit));
        binding.stressRatio.tvStressedPercent
                .setText(percents[3] + getString(R.string.percent_unit));

        // 找出占比最高的等级
        int maxIndex = 0;
        for (int i = 1; i < counts.length; i++) {
            if (counts[i] > counts[maxIndex]) {
                maxIndex = i;
            }
        }
        int[] levelNames = { R.string.stress_relaxed, R.string.stress_normal, R.string.stress_medium,
                R.string.stress_stressed };
        boolean isWeek = getPeriod() == StressData.Period.WEEK;
        boolean isMonth = getPeriod() == StressData.Period.MONTH;
        int[] summaryFormats = { R.string.stress_ratio_summary_relaxed, R.string.stress_ratio_summary_normal,
                R.string.stress_ratio_summary_medium, R.string.stress_ratio_summary_stressed };
        int[] levelColors = { R.color.stress_ratio_relaxed, R.color.stress_ratio_normal, R.color.stress_ratio_medium,
                R.color.stress_ratio_stressed };

        String levelName = getString(levelNames[maxIndex]);
        int color = ContextCompat.getColor(requireContext(), levelColors[maxIndex]);
        String highestText = getString(R.string.stress_ratio_highest);
        // The title reads "<level> <highest>". The level part is drawn in its colour; the rest is
        // drawn in the secondary colour at 13dp.
        SpannableStringBuilder title = new SpannableStringBuilder(levelName).append(" ").append(highestText);
        // Adds 1 to skip the separating space.
        int highestStart = levelName.length() + 1;
        title.setSpan(new ForegroundColorSpan(color), 0, levelName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_secondary_83)),
                highestStart, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new AbsoluteSizeSpan(13, true), highestStart, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.stressRatio.tvStressRatioTitle.setText(title);
        binding.stressRatio.tvStressRatioTitle.setTextColor(color);

        int periodRes = isWeek ? R.string.stress_ratio_period_week
                : isMonth ? R.string.stress_ratio_period_month : R.string.stress_ratio_period_today;
        // The period line is hidden in both the data and no-data branches; the period name appears
        // inside the summary instead.
        binding.stressRatio.tvStressRatioPeriod.setVisibility(View.GONE);
        // The summary format takes the period name and the top percentage. Example: 42 percent
        // gives the text "42" followed by percent_unit, which is searched in the result and drawn
        // larger. If the formatted text lacks it, no span is added.
        String summary = getString(summaryFormats[maxIndex], getString(periodRes), String.valueOf(percents[maxIndex]));
        String percentText = percents[maxIndex] + getString(R.string.percent_unit);
        SpannableString summaryText = new SpannableString(summary);
        int percentStart = summary.indexOf(percentText);
        if (percentStart >= 0) {
            int percentEnd = percentStart + percentText.length();
            summaryText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.assist_assist_6_00)),
                    percentStart, percentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryText.setSpan(new AbsoluteSizeSpan(16, true), percentStart, percentEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.stressRatio.tvStressRatioSummary.setText(summaryText);
    }

    /**
     * Non-positive maximum or minimum values show the blank text instead of a number.
     */
    private void updateMaxMinStress(@Nullable StressPeriodSummary data, @NonNull List<StressSample> items) {
        if (data == null) {
            return;
        }
        TextView maxView = binding.getRoot().findViewById(R.id.tv_max_stress_value);
        TextView minView = binding.getRoot().findViewById(R.id.tv_min_stress_value);
        if (maxView != null) {
            int maxValue = data.getMaximum();
            maxView.setText(maxValue <= 0 ? getString(R.string.data_blank) : String.valueOf(maxValue));
        }
        if (minView != null) {
            int minValue = data.getMinimum();
            minView.setText(minValue <= 0 ? getString(R.string.data_blank) : String.valueOf(minValue));
        }
    }

    /**
     * Converts a chart index into a time using the first reading of the last displayed summary;
     * returns null before anything is displayed.
     */
    @Nullable
    private Date getDateForIndex(int index) {
        DailyStressSamples selectedReading = lastDisplayedData == null ? null : lastDisplayedData.getFirstReading();
        return calculateDate(selectedReading, index);
    }

    /**
     * Skips the dialog after state is saved, where a fragment transaction commit would throw. It
     * also skips it while one with the same tag is already showing, so repeated taps open only
     * one.
     */
    private void showLearnDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag("StressLearnDialog") != null) {
            return;
        }
        new StressLearnDialogFragment().show(fragmentManager, "StressLearnDialog");
    }

    /**
     * Shrinks both axes from 1 to 0.75 and back, 300ms each way, repeating forever until
     * cancelled.
     */
    private void startPulseAnimation(@NonNull ImageView icon) {
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, View.SCALE_X, 1f, 0.75f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, View.SCALE_Y, 1f, 0.75f);
        for (ObjectAnimator animator : new ObjectAnimator[] { scaleX, scaleY }) {
            animator.setDuration(300L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        pulseAnimator = new AnimatorSet();
        pulseAnimator.playTogether(scaleX, scaleY);
        pulseAnimator.start();
    }

    /**
     * Cancelling leaves the icon at whatever scale it reached, so the scale is reset to 1 by hand.
     */
    private void stopPulseAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (binding != null) {
            ImageView icon = binding.getRoot().findViewById(R.id.iv_stress_measure);
            if (icon != null) {
                icon.setScaleX(1f);
                icon.setScaleY(1f);
            }
        }
    }

    /**
     * Start of the reading's day plus index × sample interval. Example: with a 30-minute interval,
     * index 5 gives 02:30 of that day. A null reading or a negative index gives null.
     */
    @Nullable
    private Date calculateDate(@Nullable DailyStressSamples reading, int index) {
        if (reading == null || index < 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.startOfDay(reading.getStartTime()));
        calendar.add(Calendar.MINUTE, index * reading.getSampleIntervalMinutes());
        return calendar.getTime();
    }

    /**
     * Also runs as the wear-help dialog callback, possibly later, so the connection is checked
     * again. wasReady is read before the start call, and the vibration fires only on a change from
     * not ready to STARTED.
     */
    private void startMeasure() {
        if (statisticsViewModel == null) {
            return;
        }
        statisticsViewModel.refreshMeasureState();
        StressViewState viewState = statisticsViewModel.getState().getValue();
        MeasureState status = viewState == null ? null : viewState.getStatus();
        if (status == null || !status.isConnected()) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }
        boolean wasReady = viewState.isStatusReady();
        ManualMeasureStartResult result = statisticsViewModel.startManualMeasure();
        if (!wasReady && result == ManualMeasureStartResult.STARTED) {
            Vibrations.getInstance().vibrateShort(requireContext());
        }
    }

    /**
     * Week and month pages always show the average title. The day view appends the source
     * reading's time when there is one.
     */
    private void updateCurrentStressLabel(@Nullable StressReading source) {
        TextView labelView = binding.getRoot().findViewById(R.id.tv_current_stress_label);
        if (labelView == null) {
            return;
        }
        if (!isDayView()) {
            labelView.setText(R.string.stress_average_title);
            return;
        }
        updateCurrentStressLabelWithDate(source == null ? null : source.getTime());
    }

    /**
     * A null date shows just the current-stress label, with no time appended.
     */
    private void updateCurrentStressLabelWithDate(@Nullable Date date) {
        TextView labelView = binding.getRoot().findViewById(R.id.tv_current_stress_label);
        if (labelView == null) {
            return;
        }

        if (date == null) {
            labelView.setText(R.string.stress_current_stress);
        } else {
            String dateText = TimeFormatter.formatDate(requireContext(), date);
            labelView.setText(getString(R.string.stress_current_stress) + " " + dateText);
        }
    }

    /**
     * Stops a pending restore so an active drag or tap keeps its highlight.
     */
    private void cancelRedisplayTotalSleep() {
        if (redisplayDisposable != null) {
            redisplayDisposable.dispose();
        }
    }

    private void updateHandleViewPosition(int rawPosition, int finalPosition) {
        binding.stressHandleView.setPosition(rawPosition, finalPosition);
    }

    /**
     * The chart highlight follows every move, but status, label and selected date are refreshed
     * only when the entry under the handle changes. The entry value is truncated to int for the
     * status bands.
     */
    private void showScrollHighlight(int finalPosition, int detailPosition) {
        binding.chartStress.highlightAt(finalPosition, detailPosition);
        int index = binding.chartStress.entryIndexAt(finalPosition);
        if (index >= 0 && index != highlightedIndex) {
            highlightedIndex = index;
            float value = binding.chartStress.getEntry(index).getValue();
            updateStressStatus((int) value);
            Date date = getDateForIndex(index);
            updateCurrentStressLabelWithDate(date);
            updateSelectedDate(index);
        }
    }

    /**
     * Posting defers the work until after layout, because applyIconGradient needs a non-zero size.
     */
    private void applyIconGradientLater(@Nullable ImageView icon) {
        if (icon == null) {
            return;
        }
        icon.post(() -> applyIconGradient(icon));
    }

    /**
     * Builds a calendar with Sunday-first weeks at the start of the page date. In the day view it
     * sets index × 30 in the subclass field (index 3 gives 90). Otherwise it turns the zero-based
     * index into a one-based value (index 0 gives 1).
     */
    private void updateSelectedDate(int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(DateUtils.startOfDay(getDate()));
        if (isDayView()) {
            calendar.set(getCalendarOffsetField(), index * 30);
        } else {
            calendar.set(getCalendarOffsetField(), index + 1);
        }
    }

    /**
     * Posting defers the work until the text view is attached and laid out.
     */
    private void applyTextGradientLater(@Nullable TextView textView) {
        if (textView == null) {
            return;
        }
        textView.post(() -> applyTextGradient(textView));
    }

    /**
     * Returns the first reading whose start time is on the page date, otherwise the summary's
     * first reading.
     */
    @Nullable
    private DailyStressSamples findMatchingDayData(@NonNull StressPeriodSummary data) {
        Date currentDate = getDate();
        for (DailyStressSamples reading : data.getReadings()) {
            if (DateUtils.isSameDay(reading.getStartTime(), currentDate)) {
                return reading;
            }
        }
        return data.getFirstReading();
    }

    /**
     * Draws the icon's drawable into a bitmap of the view's size. A gradient rectangle is then
     * drawn with SRC_IN, so it is kept only where the icon has pixels, which tints the icon's
     * shape. The result replaces the image. It returns early before layout, when the size is still
     * zero.
     */
    private void applyIconGradient(@NonNull ImageView iconView) {
        if (binding == null || iconView.getWidth() <= 0 || iconView.getHeight() <= 0) {
            return;
        }

        Drawable drawable = iconView.getDrawable();
        if (drawable == null) {
            return;
        }

        int width = iconView.getWidth();
        int height = iconView.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        int startColor = ContextCompat.getColor(iconView.getContext(), R.color.stress_ratio_relaxed);
        int endColor = ContextCompat.getColor(iconView.getContext(), R.color.stress_ratio_normal);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        LinearGradient gradient = new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(null);

        iconView.setImageBitmap(bitmap);
    }

    /**
     * Sets the starting layout. The handle and measure button start hidden; updateMeasureButton
     * later shows the button on day pages. The learn row gets its gradients and click handler, and
     * an empty ratio pie is drawn before any data arrives.
     */
    @Override
    protected void initBinding() {
        showDateText();
        boolean showDayFeature = isDayView();
        int dayVisibility = showDayFeature ? View.VISIBLE : View.GONE;
        binding.stressHandleView.setVisibility(View.GONE);
        View btnMeasure = binding.getRoot().findViewById(R.id.btn_stress_measure);
        if (btnMeasure != null) {
            btnMeasure.setVisibility(View.GONE);
        }
        View dayMeasurements = binding.getRoot().findViewById(R.id.ll_day_measurements);
        if (dayMeasurements != null) {
            dayMeasurements.setVisibility(dayVisibility);
        }

        TextView tvLearnPrefix = binding.getRoot().findViewById(R.id.tv_stress_learn_prefix);
        applyTextGradientLater(tvLearnPrefix);
        TextView tvLearnSubject = binding.getRoot().findViewById(R.id.tv_stress_learn_subject);
        applyTextGradientLater(tvLearnSubject);
        ImageView arrowView = binding.getRoot().findViewById(R.id.iv_stress_learn_arrow);
        applyIconGradientLater(arrowView);
        View aboutRow = binding.getRoot().findViewById(R.id.ll_stress_about);
        if (aboutRow != null) {
            aboutRow.setOnClickListener(this::onAboutClick);
        }

        updateRatio(null, null);

        if (showDayFeature) {
            // Day 视图：1天柱状图
            binding.chartDayStress.setVisibility(View.VISIBLE);
            binding.chartStress.setVisibility(View.GONE);
            View btnMeasureView = binding.getRoot().findViewById(R.id.btn_stress_measure);
            if (btnMeasureView != null) {
                btnMeasureView.setOnClickListener(this::onMeasureClick);
            }
            View measureHeader = binding.getRoot().findViewById(R.id.ll_stress_measure_header);
            if (measureHeader != null) {
                measureHeader.setOnClickListener(this::onMeasureHeaderClick);
            }
        } else {
            // Week/Month 视图：多天柱状图
            binding.chartDayStress.setVisibility(View.GONE);
            binding.chartStress.setVisibility(View.VISIBLE);
            binding.chartStress.setEnabled(true);
            binding.chartStress.setOnEntryTapListener(this::onEntryTapped);
        }

        // 设置滑块拖拽
        if (showDayFeature) {
            binding.chartStress
                    .setOnHandleDrawChangeListener(new MultiColorBarChart.DrawChangeListener() {
                        @Override
                        public void onStarted() {
                            cancelRedisplayTotalSleep();
                        }

                        @Override
                        public void onDragChange(int finalPosition) {
                            // The highlight is probed at the handle's centre, and the detail
                            // position sits 20dp further right. Example: finalPosition 100 with a
                            // 40px handle gives a detail position of 120.
                            int halfHandleWidth = binding.stressHandleView
                                    .getWidth() / 2;
                            int offsetPx = DensityUtils.dpToPx(requireContext(), 20f);
                            int handleX = finalPosition;
                            updateHandleViewPosition(handleX, handleX);
                            int detailPosition = handleX + halfHandleWidth;
                            showScrollHighlight(detailPosition, detailPosition + offsetPx);
                        }

                        @Override
                        public void onCompleted() {
                            scheduleRedisplay();
                        }
                    });
        }
    }

    /**
     * The day view model is scoped to the activity, so every day page shares one instance. The
     * page date given to the factory applies only when the instance is first created, which is why
     * renderStatistics filters with matchesCurrentPeriod. Week and month pages get their own model
     * and request a load each time this runs.
     */
    @Override
    protected void loadData() {
        if (isDayView()) {
            statisticsViewModel = new ViewModelProvider(requireActivity(),
                    StressViewModelFactories.statistics(getDate()))
                    .get(StressStatisticsViewModel.class);
            statisticsViewModel.getState().observe(getViewLifecycleOwner(), this::renderStatistics);
            statisticsViewModel.getEffects().observe(getViewLifecycleOwner(), this::handleStatisticsEffect);
            return;
        }

        chartViewModel = new ViewModelProvider(this, StressViewModelFactories.chart())
                .get(StressChartViewModel.class);
        chartViewModel.getState().observe(getViewLifecycleOwner(), this::onChartStateChanged);
        chartViewModel.getEffects().observe(getViewLifecycleOwner(), effect -> {
            if (effect != null) {
                AppLogger.log("Stress chart effect", effect.getError());
            }
        });
        chartViewModel.load(getDate(), getPeriod());
    }

    /**
     * Disposes the timer and stops the pulse before the binding is released, so neither touches
     * destroyed views.
     */
    @Override
    public void onDestroyView() {
        if (redisplayDisposable != null) {
            redisplayDisposable.dispose();
        }
        stopPulseAnimation();
        super.onDestroyView();
    }

    /**
     * Refreshes measure state on return so the button reflects changes made while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isDayView() && statisticsViewModel != null) {
            statisticsViewModel.refreshMeasureState();
        }
    }

    /**
     * Falls back to the current time when there are no arguments or no date in them.
     */
    protected Date getDate() {
        if (getArguments() == null) {
            return new Date();
        }
        Date date = (Date) getArguments().getSerializable("extra_date");
        return date == null ? new Date() : date;
    }

    /**
     * Replaces any existing arguments with a bundle holding only the date under the key getDate
     * reads.
     */
    public void setArguments(Date date) {
        Bundle args = new Bundle();
        args.putSerializable("extra_date", date);
        this.setArguments(args);
    }
}
