package statisticsstate;

import androidx.annotation.Nullable;

import com.dravelio.ring.health.hrv.domain.HrvData;

import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.hrv2.HrvStatisticsCalculator;
import app.util.DateUtils;

/**
 * Immutable state of an HRV chart page: the date and period, their statistics and the selected
 * entry (-1 for none). Every with method returns a new instance.
 */
public final class HrvState {
    private final Date date;
    private final HrvData.Period period;
    @Nullable
    private final HrvStatisticsCalculator.HrvStatistics statistics;
    private final int selectedIndex;
    private final boolean loading;
    @Nullable
    private final Throwable error;

    private HrvState(Date date, HrvData.Period period, @Nullable HrvStatisticsCalculator.HrvStatistics statistics,
                     int selectedIndex, boolean loading, @Nullable Throwable error) {
        this.date = new Date(date.getTime());
        this.period = period;
        this.statistics = statistics;
        this.selectedIndex = selectedIndex;
        this.loading = loading;
        this.error = error;
    }

    public static HrvState initial(Date date, HrvData.Period period) {
        return new HrvState(date, period, null, -1, false, null);
    }

    public HrvState loading() {
        return new HrvState(date, period, statistics, selectedIndex, true, null);
    }

    public HrvState withStatistics(HrvStatisticsCalculator.HrvStatistics statistics) {
        return new HrvState(date, period, statistics, -1, false, null);
    }

    public HrvState withError(Throwable error) {
        return new HrvState(date, period, statistics, selectedIndex, false, error);
    }

    public HrvState withSelectedIndex(int selectedIndex) {
        return new HrvState(date, period, statistics, selectedIndex, loading, error);
    }

    /**
     * Clears the selected entry.
     */
    public HrvState dismissNotice() {
        return withSelectedIndex(-1);
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public HrvData.Period getPeriod() {
        return period;
    }

    public boolean isLoading() {
        return loading;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * One value per chart slot; empty before the statistics arrive.
     */
    public List<Float> getEntries() {
        return statistics == null ? Collections.emptyList() : statistics.getValues();
    }

    public int getCount() {
        return getEntries().size();
    }

    public float getAverageValue() {
        return statistics == null ? 0f : statistics.getAverage();
    }

    /**
     * The selected slot's value, or 0 with no valid selection.
     */
    public float getSelectedValue() {
        List<Float> entries = getEntries();
        return selectedIndex >= 0 && selectedIndex < entries.size() ? entries.get(selectedIndex) : 0f;
    }

    /**
     * One x label per slot: the slot's start time (HH:mm, 30-minute slots) for a day, else the day
     * of the month of the slot's date.
     */
    public List<String> getLabels() {
        List<String> labels = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDateRange().get(0));
        for (int i = 0; i < getCount(); i++) {
            if (period == HrvData.Period.DAY) {
                labels.add(String.format(Locale.US, "%02d:%02d", i * 30 / 60, i * 30 % 60));
            } else {
                labels.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return labels;
    }

    /**
     * One colour resource per slot: the HRV colour where the slot has a value, grey where it has
     * none.
     */
    public List<Integer> getColors() {
        List<Integer> colors = new ArrayList<>();
        for (Float value : getEntries()) {
            colors.add(value != null && value > 0 ? R.color.function_hrv : R.color.function_hrv_assist_1_line);
        }
        return colors;
    }

    /**
     * First and last day of the shown period: the day itself, its Sunday-to-Saturday week, or its
     * month.
     */
    public List<Date> getDateRange() {
        if (period == HrvData.Period.WEEK) {
            return Arrays.asList(DateUtils.startOfWeek(date).getTime(), DateUtils.startOfDay(DateUtils.endOfWeek(date).getTime()));
        }
        if (period == HrvData.Period.MONTH) {
            Calendar end = DateUtils.startOfMonth(date);
            end.add(Calendar.MONTH, 1);
            end.add(Calendar.DAY_OF_MONTH, -1);
            return Arrays.asList(DateUtils.startOfMonth(date).getTime(), end.getTime());
        }
        Date day = DateUtils.startOfDay(date);
        return Arrays.asList(day, day);
    }
}
