/*
 * Draws one week of blood oxygen as seven daily range bars in a chart. bindSubclassState turns the
 * state's period summary into per-weekday stats through buildDailyBars. It then builds bars,
 * bubbles, weekday labels and day-of-month labels, and pushes them with a fixed 85–100% axis.
 * initBinding must run first, because it sizes the chart's parent and fills weekAbbrResIds, which
 * the label loop indexes. The week shown is the one containing getDate(), starting at
 * DateUtils.getWeekStartCalendar.
 */
package com.dravelio.ring.health.bloodoxygen;

import app.health.model.BloodOxygenState;
import app.text.DateFormatUtils;
import app.util.DateUtils;

import android.view.View;
import android.view.ViewGroup;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;

import health.chart.HeartRateStats;

import com.dravelio.ring.common.component.chart.BarChartEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BloodOxygenWeekChartFragment extends BaseBloodOxygenChartFragment{

    /**
     * Seven weekday abbreviation string ids; null until initBinding runs.
     */
    protected int[] weekAbbrResIds;

    /**
     * Puts each day's minimum, maximum and average into a seven-entry array indexed by weekday;
     * days without data stay null, and a null summary gives an all-null array.
     */
    private HeartRateStats[] buildDailyBars(BloodOxygenData.PeriodSummary periodValue) {
        HeartRateStats[] stats = new HeartRateStats[7];
        if (periodValue == null) {
            return stats;
        }
        for (BloodOxygenData.DailyStats item : periodValue.getValues()) {
            int index = getIndex(item.getDate());
            // An index of 7 or more ends the scan and returns the slots filled so far, dropping
            // any later items.
            if (7 <= index) {
                return stats;
            }
            HeartRateStats heart = new HeartRateStats();
            heart.setRestingRate(item.getMinimum());
            heart.setMaxRate(item.getMaximum());
            heart.setCurrentRate(item.getAverage());
            stats[index] = heart;
        }
        return stats;
    }

    /**
     * Turns DateUtils.dayOfWeek into a slot by subtracting one.
     */
    private int getIndex(Date date) {
        return DateUtils.dayOfWeek(date) - 1;
    }


    @Override
    protected void initBinding() {
        super.initBinding();
        binding.chartBloodOxygen.setWeekStyle(true);
        binding.chartBloodOxygen.setPeriodBubbleEnabled(true);
        // Resizes the chart's parent, not the chart itself, to the height the chart suggests for
        // period views.
        View container = (View) binding.chartBloodOxygen.getParent();
        ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
        containerLayoutParams.height = binding.chartBloodOxygen.getSuggestedPeriodChartHeightPx();
        container.setLayoutParams(containerLayoutParams);
        weekAbbrResIds = new int[]{R.string.unit_week_abbr_1, R.string.unit_week_abbr_2, R.string.unit_week_abbr_3, R.string.unit_week_abbr_4, R.string.unit_week_abbr_5, R.string.unit_week_abbr_6, R.string.unit_week_abbr_7};
    }

    @Override
    protected BloodOxygenData.Period getPeriod() {
        return BloodOxygenData.Period.WEEK;
    }

    @Override
    protected boolean isDayMode() {
        return false;
    }

    @Override
    protected void showDateText() {
        String periodText = DateFormatUtils.formatDateRangeShort(getDate(),
                Locale.getDefault());
        binding.tvBoPeriodTitle.setText(getString(R.string.blood_oxygen_period_average) + " "
                + periodText);
    }

    @Override
    protected void bindSubclassState(BloodOxygenState state) {
        List<String> weekXLabels = new ArrayList<>();
        List<BarChartEntry> barList = new ArrayList<>();
        List<MultiColorBarChart.PeriodBubble> periodBubbles = new ArrayList<>();
        HeartRateStats[] rates = buildDailyBars(state.getData());
        Calendar weekCalendar = DateUtils.getWeekStartCalendar(getDate());
        for (int i = 0; i < rates.length; i++) {
            List<BarChartEntry.BarSegment> segments = new ArrayList<>();
            // Days with no stats keep all three at zero, which gives a zero step and no bubble.
            float min = 0;
            float max = 0;
            float avg = 0;
            if (rates[i] != null) {
                min = rates[i].getRestingRate();
                max = rates[i].getMaxRate();
                avg = rates[i].getCurrentRate();
            }

            // Signed gap between minimum and maximum; for a minimum of 95 and a maximum of 98 it
            // is -3.
            float step = min - max;
            if (step == 0) {
                // 差值为0且有数据时填充1,方便看到柱子
                step = avg > 0 ? 1 : 0;
            }

            segments.add(new BarChartEntry.BarSegment(max,
                    step,
                    R.color.function_blood_oxygen,
                    R.color.blood_oxygen_h));

            // The entry label is the slot number as text, and its value is the average truncated
            // to an int.
            barList.add(new BarChartEntry(""+i, segments, (int) avg));

            Calendar dayCalendar = (Calendar) weekCalendar.clone();
            dayCalendar.add(Calendar.DATE, i);
            // A bubble appears only when both extremes are positive; for example, max 98 and min
            // 95 give "98-95" plus the percent unit and the day's month-day. Otherwise a null
            // keeps the bubbles aligned with the seven bars.
            periodBubbles.add(max > 0 && min > 0 ? new MultiColorBarChart.PeriodBubble(((int) max) + "-" + ((int) min) + getString(R.string.percent_unit),
                    DateFormatUtils.formatMonthDay(dayCalendar.getTime(), Locale.getDefault())) : null);
        }
        List<String> weekDateLabels = new ArrayList<>();
        // Day-of-month labels come from a separate calendar stepped one day at a time, so a week
        // starting on the 29th of a 31-day month reads 29, 30, 31, 1, 2, 3, 4.
        Calendar refCalendar = Calendar.getInstance();
        refCalendar.setTime(DateUtils.getWeekStartCalendar(getDate()).getTime());
        for (int i = 0; i < 7; i++) {
            weekXLabels.add(getString(weekAbbrResIds[i]));
            weekDateLabels.add(String.valueOf(refCalendar.get(Calendar.DATE)));
            refCalendar.add(Calendar.DATE, 1);
        }
        binding.chartBloodOxygen.setXLabelList(weekXLabels);
        binding.chartBloodOxygen.setSecondaryXLabelList(weekDateLabels);
        binding.chartBloodOxygen.setPeriodBubbleContents(periodBubbles);
        binding.chartBloodOxygen.setWeekStyle(true);
        binding.chartBloodOxygen.setPeriodWeekBarWidthDp(12f);
        binding.chartBloodOxygen.setPeriodGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.chartBloodOxygen.setPeriodGridDashed(true);
        binding.chartBloodOxygen.setPeriodSelectedLabelColorRes(R.color.blood_oxygen_day_accent);
        // The highlight is cleared before the new bars replace the old ones.
        binding.chartBloodOxygen.clearHighlight();
        binding.chartBloodOxygen.setChartSleepBeans(barList);
        binding.chartBloodOxygen.setYRange(85, 100);
        binding.chartBloodOxygen.setYLabels(Arrays.asList("85%", "90%", "95%", "100%"));

    }

    @Override
    protected int getCalendarOffsetField() {
        return 7;
    }
}
