/*
 * Shows a single HRV measurement and a bar chart of the last seven readings. loadData asks a
 * fragment-scoped ViewModel for the record chosen by the extra_id argument and the date field.
 * Each settled state shows the reading and, when calendar data is present, fills the chart from
 * it. Effects are only logged.
 */
package com.dravelio.ring.health.hrv.ui.legacy;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.health.timing.HomeDateFormatter;
import app.hrv.wiring.HrvViewModelFactories;
import app.hrv2.HrvCalendarData;
import app.hrv2.SingleReading;
import app.text.DateFormats;
import axis.ValueListAxisFormatter;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.common.component.chart.marker.MeasureDateMarkerView;
import com.dravelio.ring.databinding.FragmentHrvOnceStatisticsBinding;
import com.dravelio.ring.health.hrv.ui.once.HrvOnceViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.AppLogger;
import oncestate.HrvOnceState;

public class HrvOnceStatisticsFragment extends BaseVbFragment<FragmentHrvOnceStatisticsBinding> {
    private HrvOnceViewModel viewModel;
    /**
     * Date of the shown reading; it starts at the current time, is passed to loadOnce, and is
     * replaced whenever showRecord runs.
     */
    private Date date = new Date();

    @Override
    protected void initBinding() {
        setupChart();
    }

    @Override
    protected void loadData() {
        viewModel = new ViewModelProvider(
                this,
                HrvViewModelFactories.onceViewModelFactory()
        ).get(HrvOnceViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), this::onStateChanged);
        viewModel.getEffects().observe(getViewLifecycleOwner(), effect -> {
            if (effect != null) {
                AppLogger.log("HRV once effect", effect.getError());
            }
        });
        viewModel.loadOnce(getExtraId(), date);
    }

    protected int getExtraId() {
        // Gives -1 when there are no arguments; Bundle.getInt gives 0 when arguments exist without
        // the key.
        return getArguments() != null ? getArguments().getInt("extra_id") : -1;
    }

    public void setupChart() {
        // Prepares seven bars, using the same empty list as both the axis label source and the bar
        // data; later calls to showLastSevenChart pass the real values.
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setup(7);
        ArrayList markerDataList = new ArrayList<>();
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setXAxisValueFormatter(new ValueListAxisFormatter(markerDataList));
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setXAxisLineColor(R.color.function_hrv);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setXAxisLineWidth(1);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setXAxisTextColor(R.color.assist_assist_2_a9);
        int color = ContextCompat.getColor(requireContext(), R.color.function_hrv);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setXAxisValueFormatter(new ValueListAxisFormatter(markerDataList));
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setBarData(true, false, new int[]{color}, color, 1f / 4, markerDataList);
    }

    public void showRecord(SingleReading reading) {
        String value;
        // A null reading shows the blank placeholder and resets the date to now; otherwise the raw
        // value and the reading time are shown.
        if (reading == null) {
            value = requireContext().getString(R.string.data_blank);
            date = new Date();
        } else {
            value = String.valueOf(reading.getValue());
            date = reading.getTime();
        }
        HomeDateFormatter.setDateText(requireContext(), binding.tvDate, date);
        binding.tvHrvValue.setText(value);
    }

    public void showLastSevenChart(int maxValue, List valueList, Date[] dates) {
        // Makes the chart visible, sets its maximum, and rebuilds the axis labels, the bar data
        // and a marker that shows dates in the app's date pattern.
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setVisibility(View.VISIBLE);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setMaxValue(maxValue);
        int color = ContextCompat.getColor(requireContext(), R.color.function_hrv);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setXAxisValueFormatter(new ValueListAxisFormatter(valueList));
        String pattern = DateFormats.dateFormat(requireContext());
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setMarkerView(new MeasureDateMarkerView(requireContext(), dates, pattern, color));
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setBarData(true, false, new int[]{color}, color, 1f / 4, valueList);
    }

    private void onStateChanged(HrvOnceState state) {
        // Loading and null states are skipped; once settled, the record is refreshed, while the
        // chart keeps its last content when calendar data is null.
        if (state == null || state.isLoading()) {
            return;
        }
        showRecord(state.getReading());
        onStatisticsLoaded(state.getCalendarData());
    }

    private void onStatisticsLoaded(HrvCalendarData statistics) {
        if (statistics == null) {
            return;
        }
        List valueList = statistics.getValues();
        // The count from the calendar data is passed as the chart's maximum value.
        Date[] dateArray = statistics.getDates().toArray(new Date[0]);
        showLastSevenChart(statistics.getCount(), valueList, dateArray);
    }
}
