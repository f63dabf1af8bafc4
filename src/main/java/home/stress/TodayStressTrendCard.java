/*
 * Drives a home-screen card that plots today's stress samples as a segmented line chart, with a
 * summary value, its time and a measure button. Setup mirrors the single-reading stress card: the
 * chart gets a color and a default 20 to 60 range, then the activity-scoped StressCardViewModel is
 * observed and refreshed. Each state that is no longer refreshing redraws the chart from scratch
 * and fills or blanks the value and date. refreshMeasureState sets the button from DeviceStatus,
 * matching measure type 24.
 */
package home.stress;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.TodayTrendChartView;
import com.dravelio.ring.health.MeasureViewHolder;
import com.dravelio.ring.health.stress.ui.card.StressCardViewModel;

import app.stress.data.AxisScale;
import app.stress.data.DailyStressSamples;
import app.stress.data.StressReading;

import java.util.Date;

import app.prefs.DeviceStatus;

import state.StressCardState;

import app.stress.viewmodel.StressViewModelFactories;

/**
 * 今日压力全日趋势卡片
 * <p>
 * 展示今日的压力数据趋势图
 */
public class TodayStressTrendCard extends MeasureViewHolder {

    private TodayTrendChartView trendChart;
    private StressCardViewModel viewModel;
    private final AppCompatActivity activity;
    private Observer<StressCardState> stateObserver;
    private Observer<StressCardViewModel.StressCardEffect> effectsObserver;

    public TodayStressTrendCard(Context context, BaseViewHolder holder) {
        super(context, holder);

        activity = (AppCompatActivity) context;

        holder.setText(R.id.tv_type_name, R.string.stress_title);
        holder.setGone(R.id.tv_data_part_one_unit, true);
        holder.setGone(R.id.tv_data_part_two_unit, true);
        holder.setGone(R.id.tv_data_part_one_value, true);
        holder.setVisible(R.id.tv_data_part_two_value, true);
        holder.setText(R.id.tv_recommend_data, R.string.data_blank);

        // The layout must hold a TodayTrendChartView under R.id.stress_level_bar, otherwise this
        // cast throws.
        trendChart = (TodayTrendChartView) holder.getView(R.id.stress_level_bar);
        trendChart.setLineColorResource(R.color.function_new_stress);
        // Default range, applied again in handleState whenever there are no samples or the
        // computed axis has no labels.
        trendChart.setValueRange(20f, 60f);
        trendChart.setSegmentedDayModeEnabled(true);
        trendChart.clearValues();
        viewModel = new ViewModelProvider(activity, StressViewModelFactories.card())
                .get(StressCardViewModel.class);

        stateObserver = this::handleState;
        effectsObserver = this::handleEffect;
        viewModel.getState().observe(activity, stateObserver);
        viewModel.getEffects().observe(activity, effectsObserver);
        viewModel.refresh();
    }

    private void handleEffect(StressCardViewModel.StressCardEffect effects) {
        if (effects == null) {
            return;
        }
        if (effects.getRefreshing()) {
            // Same code that refreshMeasureState compares with DeviceStatus.getMeasureType().
            finishLegacyMeasure(24);
        }
    }

    private void handleState(StressCardState state) {
        // Refreshing states are skipped, so the chart keeps its current drawing until loading
        // ends.
        if (state == null || state.isRefreshing()) {
            return;
        }

        // Cleared on every accepted state, so a state without daily samples leaves the chart
        // empty.
        trendChart.clearValues();
        if (state.getDailySamples() != null) {
            DailyStressSamples dailySamples = state.getDailySamples();
            // A fresh AxisScale derives a fixed min and max from the samples; they replace the
            // default range only when the layout reports labels.
            AxisScale.AxisLayout layout = new AxisScale()
                    .computeFixedAxis(dailySamples.getSamples());
            if (layout.hasLabels()) {
                trendChart.setValueRange(layout.getMin(), layout.getMax());
            } else {
                trendChart.setValueRange(20f, 60f);
            }
            // The interval goes with the samples to the segmented day mode enabled in the
            // constructor.
            trendChart.setSegmentedDaySampleIntervalMinutes(dailySamples.getSampleIntervalMinutes());
            trendChart.setValues(dailySamples.getSamples());
        } else {
            trendChart.setValueRange(20f, 60f);
        }

        // The reading is handled apart from the chart: a state can carry samples but no reading,
        // which blanks the value and hides the date.
        StressReading summary = state.getReading();
        if (summary != null) {
            renderStressValue(summary.getValue());
            renderDate(summary.getTime());
        } else {
            renderEmptyState();
        }
    }

    private void renderDate(Date date) {
        View dateView = holder.getView(R.id.tv_date);
        // A null date only hides the view; its previous text stays under INVISIBLE.
        if (date == null) {
            dateView.setVisibility(View.INVISIBLE);
            return;
        }

        holder.setText(R.id.tv_date, DateFormat.format(
                context.getString(R.string.home_item_time_format), date));
        dateView.setVisibility(View.VISIBLE);
    }

    private void renderStressValue(int value) {
        holder.setText(R.id.tv_data_part_two_value, String.valueOf(value));
    }

    private void renderEmptyState() {
        holder.setText(R.id.tv_data_part_two_value, R.string.data_blank);
        renderDate(null);
    }

    @Override
    protected void refreshMeasureState() {
        int measureType = DeviceStatus.getMeasureType();
        boolean measuring = DeviceStatus.isMeasuring();
        boolean healthStopLocked = DeviceStatus.isTraining();
        boolean charging = DeviceStatus.isCharging();

        // Training or charging disables the button; a running type 24 measurement keeps it enabled
        // with the end label and measuring display; a measurement of another type disables it
        // until that one stops.
        if (healthStopLocked || charging) {
            showSecondaryLabel();
            updateButtonState(false);
            resetMeasuring();
        } else if (measureType == 24) {
            updateButtonState(true);
            if (measuring) {
                showPrimaryLabel();
                showMeasuring();
            } else {
                showSecondaryLabel();
                resetMeasuring();
            }
        } else {
            showSecondaryLabel();
            updateButtonState(!measuring);
            resetMeasuring();
        }
    }

    @Override
    public void bindViewHolder() {
        // Only the chart is cleared here; the value and date keep their text until the refresh
        // delivers a state.
        trendChart.clearValues();
        onTodayTabSelected();
        refreshMeasureState();
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_home_today_stress_measure;
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.shape_btn_measure_stress;
    }

    @Override
    protected int getIconIdleRes() {
        return R.drawable.ic_home_today_stress_measure;
    }

    @Override
    protected int getPrimaryLabelRes() {
        return R.string.stress_measure_end_btn_title;
    }

    @Override
    protected int getSecondaryLabelRes() {
        return R.string.stress_tap_measure_btn_title;
    }

    @Override
    protected int getIdleColorRes() {
        return R.color.assist_assist_22;
    }

    @Override
    protected int getActiveColorRes() {
        return R.color.assist_assist_22;
    }

    @Override
    protected void onTodayTabSelected() {
        // Does nothing while viewModel is still unset.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

}
