/*
 * Shows the latest blood oxygen reading on a home card together with a trend chart of the day's
 * samples, and drives the card's measure button. The constructor sets the labels, configures the
 * chart, registers onStateChanged on the activity-scoped card view model's LiveData and asks it to
 * refresh. Each state that is not complete updates the value and time from its record, redraws the
 * chart from its day detail and then sets the button through updateMeasureControls. bindViewHolder
 * clears the chart, requests a refresh and re-reads the current state for the controls.
 */
package app.bloodoxygen;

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
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementMode;
import com.dravelio.ring.health.bloodoxygen.ui.card.BloodOxygenCardViewModel;

import app.bloodoxygen.state.BloodOxygenState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodOxygenChartCard extends MeasureViewHolder {
    private TodayTrendChartView chartView;
    private BloodOxygenCardViewModel viewModel;
    private Observer stateObserver;

    public BloodOxygenChartCard(Context context, BaseViewHolder holder) {
        super(context, holder);

        this.holder.setText(R.id.tv_type_name, R.string.blood_oxygen_title);

        this.holder.setVisible(R.id.tv_data_part_one_unit, false);
        this.holder.setVisible(R.id.tv_data_part_two_unit, true);
        this.holder.setVisible(R.id.tv_data_part_one_value, false);
        this.holder.setVisible(R.id.tv_data_part_two_value, true);

        this.holder.setText(R.id.tv_data_part_two_unit, R.string.percent_unit);
        this.holder.setText(R.id.tv_data_part_two_value, context.getString(R.string.data_blank));

        // The chart must be set up before the observer is registered, because renderTrend writes
        // to chartView.
        setupChart();

        // The context must be an AppCompatActivity or this cast throws; with the same class and
        // factory, this card shares one view model with any other card built in that activity.
        AppCompatActivity activity = (AppCompatActivity) context;
        this.viewModel = new ViewModelProvider(activity, BloodOxygenViewModelFactories.cardViewModelFactory()).get(BloodOxygenCardViewModel.class);
        this.stateObserver = (Observer<BloodOxygenState>) this::onStateChanged;
        this.viewModel.getState().observe(activity, stateObserver);
        this.viewModel.refresh();
    }

    private void setupChart() {
        chartView = holder.getView(R.id.chart_bo);
        chartView.setLineColorResource(R.color.new_blood_oxygen);
        // Values are plotted on an 85 to 100 scale. If samples are 30 minutes apart, a full day
        // has 24 × 60 / 30 = 48 points.
        chartView.setValueRange(85f, 100f);
        chartView.setSegmentedDaySampleIntervalMinutes(30);
        chartView.setSegmentedDayModeEnabled(true);
    }

    private void onStateChanged(BloodOxygenState state) {
        // States marked complete are skipped, leaving the previous value, chart and controls on
        // screen.
        if (state == null || state.isComplete()) {
            return;
        }

        BloodOxygenData.Reading record = state.getRecord();
        // Only values of 0 or below are blanked here; unlike the progress card there is no upper
        // limit of 100.
        if (record == null || record.getValue() <= 0) {
            this.holder.setText(R.id.tv_data_part_two_value, R.string.data_blank);
            renderDate(null);
        } else {
            this.holder.setText(R.id.tv_data_part_two_value, String.valueOf(record.getValue()));
            renderDate(record.getTime());
        }
        // The chart and controls are redrawn for every non-complete state, even when the record is
        // blank.
        renderTrend(state.getDetail());
        updateMeasureControls(state.getSource());
    }

    // 更新按钮状态等
    private void updateMeasureControls(app.bloodoxygen3.BloodOxygenState mstate) {
        // A missing source or any one of these flags gives the idle button: start label, disabled,
        // no animation.
        if (mstate == null ||
                !mstate.isEnabled() ||
                mstate.isPaused() ||
                mstate.isConnected() ||
                mstate.isFailed()) {
            showSecondaryLabel();
            updateButtonState(false);
            resetMeasuring();
            return;
        }

        // This card treats ALL_DAY mode as running; any other mode shows the start label and
        // enables the button until the source reports completion.
        if (mstate.getMode() == BloodOxygenMeasurementMode.ALL_DAY) {
            updateButtonState(true);
            showPrimaryLabel();
            showMeasuring();
        }
        else {
            showSecondaryLabel();
            updateButtonState(!mstate.isCompleted());
            resetMeasuring();
        }
    }

    private void renderDate(Date time) {
        View dateView = this.holder.getView(R.id.tv_date);
        // Only the visibility changes, so the previous date text stays in the view while it is
        // hidden.
        if (time == null) {
            dateView.setVisibility(View.INVISIBLE);
            return;
        }
        String timeStr = context.getString(R.string.home_item_time_format);
        this.holder.setText(R.id.tv_date, DateFormat.format(timeStr, time));
        dateView.setVisibility(View.VISIBLE);
    }

    private void renderTrend(BloodOxygenData.DayData detail) {
        // Cleared first so an empty or missing day leaves an empty chart rather than the previous
        // trend.
        chartView.clearValues();
        if (detail == null || !detail.hasData()) {
            return;
        }

        List<Float> points = new ArrayList<>();
        for (Integer value : detail.getSamples()) {
            // Null samples stay null so the list keeps one slot per sample; for example [97, null,
            // 95] becomes [97.0, null, 95.0].
            points.add(value == null ? null : (float) value);
        }
        chartView.setValues(points);
    }

    @Override
    protected void refreshMeasureState() {
        BloodOxygenState current = null;
        if (this.viewModel != null) {
            // getValue is null before the first emission, which sends the controls to the idle
            // form.
            current = this.viewModel.getState().getValue();
        }
        updateMeasureControls(current != null ? current.getSource() : null);
    }

    @Override
    public void bindViewHolder() {
        // Only the chart is cleared; the value text and date stay until the next state arrives.
        this.chartView.clearValues();
        onTodayTabSelected();
        refreshMeasureState();
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_home_today_blood_oxygen_measure;
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.shape_btn_measure_bo;
    }

    @Override
    protected int getIconIdleRes() {
        return R.drawable.ic_home_today_blood_oxygen_measure;
    }

    @Override
    protected int getPrimaryLabelRes() {
        return R.string.blood_oxygen_measure_end_btn_title;
    }

    @Override
    protected int getSecondaryLabelRes() {
        return R.string.blood_oxygen_measure_star_btn_title;
    }

    /**
     * Idle and active states use the same color resource.
     */
    @Override
    protected int getIdleColorRes() {
        return R.color.assist_assist_20;
    }

    @Override
    protected int getActiveColorRes() {
        return R.color.assist_assist_20;
    }

    @Override
    protected void onTodayTabSelected() {
        if (this.viewModel != null) {
            this.viewModel.refresh();
        }
    }

}
