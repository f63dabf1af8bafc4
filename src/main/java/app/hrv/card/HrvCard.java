/*
 * Home-screen HRV card that fills the shared measure-card layout, loads today's HRV through an
 * activity-scoped view model and redraws the value, timestamp and trend chart whenever that view
 * model's LoadState changes. The constructor sets the fixed texts and icons, subscribes to the
 * state and requests the first load. bindViewHolder and tab selection request later loads. The
 * measure button's label and enabled state come from the global DeviceStatus flags in
 * refreshMeasureState, apart from the loaded data.
 */
package app.hrv.card;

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
import com.dravelio.ring.health.hrv.ui.card.HrvCardViewModel;

import java.util.Date;
import java.util.List;

import app.hrv.wiring.HrvViewModelFactories;
import app.prefs.DeviceStatus;
import app.state.LoadState;

public abstract class HrvCard extends MeasureViewHolder {
    private TodayTrendChartView trendChart;
    private AppCompatActivity activity;
    private HrvCardViewModel viewModel;
    private Observer<LoadState> stateObserver;

    public HrvCard(Context context, BaseViewHolder holder) {
        super(context, holder);

        this.holder.setText(R.id.tv_type_name, R.string.hrv_title);
        this.holder.setImageResource(R.id.iv_type_img, R.drawable.ic_home_today_hrv);
        this.holder.setVisible(R.id.tv_recommend_data, true);
        this.holder.setText(R.id.tv_recommend_data, R.string.hrv_title);
        this.holder.setVisible(R.id.tv_data_part_one_unit, false);
        this.holder.setVisible(R.id.tv_data_part_two_unit, true);
        this.holder.setVisible(R.id.tv_data_part_one_value, false);
        this.holder.setVisible(R.id.tv_data_part_two_value, true);
        this.holder.setText(R.id.tv_data_part_two_unit, R.string.unit_hrv);
        this.holder.setText(R.id.tv_data_part_two_value, context.getString(R.string.data_blank));

        // The context must be an AppCompatActivity or this cast throws. The activity scopes the
        // view model, so cards in one activity share one HrvCardViewModel. It also owns the
        // observer, which stops receiving updates once the activity is destroyed.
        activity = (AppCompatActivity) context;
        viewModel = new ViewModelProvider(activity, HrvViewModelFactories.cardViewModelFactory()).get(HrvCardViewModel.class);
        stateObserver = state -> renderState(state);
        viewModel.getState().observe(activity, stateObserver);
        viewModel.refresh();
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_home_today_hrv_measure;
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.shape_btn_measure_hrv;
    }

    @Override
    protected int getIconIdleRes() {
        return R.drawable.ic_home_today_hrv_measure;
    }

    @Override
    protected int getPrimaryLabelRes() {
        return R.string.hrv_tap_measure_end_btn_title;
    }

    @Override
    protected int getSecondaryLabelRes() {
        return R.string.hrv_tap_measure_btn_title;
    }

    @Override
    protected int getIdleColorRes() {
        return R.color.assist_assist_21;
    }

    @Override
    protected int getActiveColorRes() {
        return R.color.assist_assist_21;
    }

    @Override
    protected void refreshMeasureState() {
        int measureType = DeviceStatus.getMeasureType();
        boolean isMeasuring = DeviceStatus.isMeasuring();
        boolean isTraining = DeviceStatus.isTraining();
        boolean isCharging = DeviceStatus.isCharging();
        // Training or charging overrides every other flag: the button is disabled and shows the
        // secondary label, whatever type is measuring.
        if (isTraining || isCharging) {
            showSecondaryLabel();
            updateButtonState(false);
            resetMeasuring();
            return;
        }
        // With measure type 9 the button stays enabled, and only the label and measuring indicator
        // follow isMeasuring. For any other type the button is enabled only while nothing is
        // measuring, so type 3 with isMeasuring true leaves it disabled.
        if (measureType == 9) {
            updateButtonState(true);
            if (isMeasuring) {
                showPrimaryLabel();
                showMeasuring();
            } else {
                showSecondaryLabel();
                resetMeasuring();
            }
        } else {
            showSecondaryLabel();
            updateButtonState(!isMeasuring);
            resetMeasuring();
        }
    }

    @Override
    protected void onTodayTabSelected() {
        if (viewModel == null) {
            return;
        }
        viewModel.refresh();
    }

    private void bindChart() {
        // Runs before every trend render, so the field always points at this holder's chart view,
        // with the scale fixed at 0 to 150.
        trendChart = holder.getView(R.id.chart_hrv);
        trendChart.setLineColorResource(R.color.function_hrv);
        trendChart.setValueRange(0f, 150f);
        trendChart.setSegmentedDayModeEnabled(true);
    }

    private void renderState(LoadState state) {
        // Null and loading states are ignored, so the previous value stays on screen until a
        // finished result arrives.
        if (state == null || state.isLoading()) {
            return;
        }
        // Without a source the number falls back to the blank placeholder and the date is hidden;
        // the trend is still drawn from the result either way.
        if (state.getSource() != null) {
            showPartTwoValue(state.getSource().getValue());
            showDate(state.getSource().getTime());
        } else {
            holder.setText(R.id.tv_data_part_two_value, R.string.data_blank);
            showDate(null);
        }
        showTrend(state);
    }

    private boolean hasPositiveValue(List<Float> values) {
        if (values == null) {
            return false;
        }
        for (Float value : values) {
            // Null, NaN, infinite and non-positive entries don't count, so [null, 0, -1] gives
            // false while [0, 42.5] gives true.
            if (value != null && Float.isFinite(value) && value > 0f) {
                return true;
            }
        }
        return false;
    }

    protected void showTrend(LoadState state) {
        bindChart();
        List<Float> values = state != null && state.getResult() != null ? state.getResult().getValues() : null;
        // The chart is cleared instead of drawn when there is no result, when the average is
        // exactly 0, or when no entry is a finite positive value. An all-zero day therefore shows
        // an empty chart rather than a flat line.
        if (state == null || state.getResult() == null || state.getResult().getAverage() == 0f || !hasPositiveValue(values)) {
            trendChart.clearValues();
            return;
        }
        trendChart.setSegmentedDaySampleIntervalMinutes(state.getResult().getInterval());
        trendChart.setValues(state.getResult().getValues());
    }

    private void showDate(Date date) {
        View dateView = holder.getView(R.id.tv_date);
        if (date == null) {
            // INVISIBLE keeps the date's space in the layout, unlike GONE, so the card doesn't
            // shift when a date appears.
            dateView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.setText(R.id.tv_date, DateFormat.format(context.getString(R.string.home_item_time_format), date));
        dateView.setVisibility(View.VISIBLE);
    }

    public void showPartTwoValue(int value) {
        holder.setText(R.id.tv_data_part_two_value, String.valueOf(value));
    }

    @Override
    public void bindViewHolder() {
        // Reloads the data first, then syncs the measure button with the current device flags.
        onTodayTabSelected();
        refreshMeasureState();
    }
}
