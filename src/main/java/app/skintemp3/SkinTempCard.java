/*
 * Drives a home-screen skin temperature card. The constructor sets fixed labels and the trend
 * chart, then observes the state and effect LiveData of a card view model scoped to the hosting
 * activity. Each state emission is cached and rendered as a one-decimal value, a unit note, a date
 * and a chart, and then the measure button is updated from the cached detail. A
 * measurement-complete effect ends the measurement through the base class, and binding or
 * selecting the today tab reloads the view model. The context must be an AppCompatActivity, or the
 * cast in the constructor fails.
 */
package app.skintemp3;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.util.DecimalUtils;

import app.skintemp.ui.SkinTempViewModels;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.TodayTrendChartView;
import com.dravelio.ring.health.skintemperature.ui.card.SkinTempCardViewModel;
import com.dravelio.ring.health.MeasureViewHolder;

import app.skintemp.SkinTempState;

import app.skintemp2.SkinTempRecord;
import app.skintemp2.SkinTempPair;

import java.util.Date;
import java.util.List;

/**
 * 皮温测量入口 card 的适配层。
 * 负责历史数据展示和按钮状态映射。
 */
public abstract class SkinTempCard extends MeasureViewHolder {

    private final SkinTempCardViewModel viewModel;
    private final Observer<SkinTempPair> stateObserver;
    private final Observer<SkinTempCardViewModel.SkinTempCardEffect> effectsObserver;
    private TodayTrendChartView chartView;
    private SkinTempPair lastTempData;

    public SkinTempCard(Context context, BaseViewHolder holder) {
        super(context, holder);

        this.holder.setText(R.id.tv_type_name, R.string.skin_temperature_title);
        this.holder.setImageResource(R.id.iv_type_img, R.drawable.ic_home_today_skin_temperature);
        this.holder.setVisible(R.id.tv_data_part_one_unit, false);
        this.holder.setVisible(R.id.tv_data_part_two_unit, true);
        this.holder.setVisible(R.id.tv_data_part_one_value, false);
        this.holder.setVisible(R.id.tv_data_part_two_value, true);
        this.holder.setVisible(R.id.tv_data_part_three_value, true);
        this.holder.setText(R.id.tv_recommend_data, R.string.data_blank);

        // Must run before the observers are registered, because updateChart uses chartView and
        // LiveData can deliver a current value as soon as observe is called.
        setupChart();

        // The view model comes from the activity's ViewModelStore, so cards in the same activity
        // share one instance. The observers are bound to the activity's lifecycle.
        AppCompatActivity activity = (AppCompatActivity) context;
        viewModel = new ViewModelProvider(activity, SkinTempViewModels.cardFactory())
                .get(SkinTempCardViewModel.class);
        stateObserver = this::onStateChanged;
        effectsObserver = this::onEffect;
        viewModel.getState().observe(activity, stateObserver);
        viewModel.getEffects().observe(activity, effectsObserver);
    }

    private void setupChart() {
        chartView = holder.getView(R.id.chart_temp);
        chartView.setLineColorResource(R.color.skin_temperature);
        // Readings are drawn on a fixed scale from 28 to 50, in the same unit as the values in
        // getReadings.
        chartView.setValueRange(28f, 50f);
        chartView.setSegmentedDaySampleIntervalMinutes(30);
        chartView.setSegmentedDayModeEnabled(true);
    }

    private void onEffect(SkinTempCardViewModel.SkinTempCardEffect effect) {
        if (effect != null && effect.getMeasurementComplete()) {
            finishLegacyMeasure(25);
        }
    }

    private void bindTempValue(SkinTempRecord data) {
        holder.setText(R.id.tv_data_part_two_value, DecimalUtils.formatOneDecimalHalfUp(data.getTemperature()));
    }

    /**
     * With no date, the time display is handed to the base class's updateTime(null). Otherwise the
     * date is formatted with the localized pattern and the date view is shown.
     */
    private void bindDate(Date date) {
        if (date == null) {
            updateTime(null);
            return;
        }

        holder.setText(R.id.tv_date, DateFormat.format(context.getString(R.string.home_item_time_format), date));
        holder.setVisible(R.id.tv_date, true);
    }

    private void onStateChanged(SkinTempPair data) {
        // A null emission is ignored, so the previous display and lastTempData stay as they were.
        if (data == null) {
            return;
        }
        lastTempData = data;
        SkinTempRecord tempData = data.getRecord();
        holder.setText(R.id.tv_data_part_two_unit, tempData.getNote());
        // With no temperature, the value shows the blank placeholder and the time is cleared
        // instead of being formatted.
        if (tempData.getTemperature() == null) {
            holder.setText(R.id.tv_data_part_two_value, R.string.data_blank);
            updateTime(null);
        } else {
            bindDate(tempData.getStartTime());
            bindTempValue(tempData);
        }

        // lastTempData is assigned first because refreshMeasureState reads it, not the argument.
        updateChart(tempData);
        refreshMeasureState();
    }

    /**
     * Draws the chart only for a complete record with at least one finite positive reading. For
     * example, [null, 0, 36.5] draws, while [0, NaN] or any incomplete record clears the chart.
     */
    private void updateChart(SkinTempRecord data) {
        List<Float> values = data.getReadings();
        boolean hasData = false;

        for (Float value : values) {
            if (value != null && Float.isFinite(value) && value > 0f) {
                hasData = true;
                break;
            }
        }

        if (!data.isComplete() || !hasData) {
            chartView.clearValues();
            return;
        }
        // The full list is passed, including null and zero entries; finding one valid reading is
        // enough to draw.
        chartView.setValues(values);
    }

    @Override
    protected void refreshMeasureState() {
        // Before the first state arrives, data is null. The button is then disabled and shows the
        // secondary label with measuring reset.
        SkinTempState data = lastTempData == null ? null : lastTempData.getDetail();
        // An empty detail enables the button and shows the primary label with the measuring state.
        // A detail with data also enables the button but shows the secondary label.
        boolean allowStart = data != null && data.isEmpty();
        updateButtonState((data != null && data.hasData()) || allowStart);
        if (allowStart) {
            showPrimaryLabel();
            showMeasuring();
            return;
        }
        showSecondaryLabel();
        resetMeasuring();
    }

    @Override
    public void bindViewHolder() {
        // Binding only starts a reload; the views update when the view model emits new state.
        onTodayTabSelected();
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_home_today_skin_temperature_measure;
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.shape_btn_measure_stress;
    }

    @Override
    protected int getIconIdleRes() {
        return R.drawable.ic_home_today_skin_temperature_measure;
    }

    @Override
    protected int getPrimaryLabelRes() {
        return R.string.stress_measure_end_btn_title;
    }

    @Override
    protected int getSecondaryLabelRes() {
        return R.string.skin_temperature_tap_to_measure;
    }

    @Override
    protected int getIdleColorRes() {
        return R.color.assist_24;
    }

    @Override
    protected int getActiveColorRes() {
        return R.color.assist_24;
    }

    @Override
    protected void onTodayTabSelected() {
        if (viewModel != null) {
            viewModel.reload();
        }
    }
}
