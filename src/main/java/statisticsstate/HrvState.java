package statisticsstate;

import androidx.annotation.Nullable;

import com.dravelio.ring.health.hrv.domain.HrvData$Period;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.hrv2.HrvStatisticsCalculator;

/**
 * Immutable state of an HRV chart page: the date and period, their statistics and the selected
 * entry (-1 for none). Every with method returns a new instance.
 */
public final class HrvState {
    private final Date date;
    private final HrvData$Period period;
    @Nullable
    private final HrvStatisticsCalculator.HrvStatistics statistics;
    private final int selectedIndex;
    private final boolean loading;
    @Nullable
    private final Throwable error;

    private HrvState(Date date, HrvData$Period period, @Nullable HrvStatisticsCalculator.HrvStatistics statistics,
                     int selectedIndex, boolean loading, @Nullable Throwable error) {
        this.date = new Date(date.getTime());
        this.period = period;
        this.statistics = statistics;
        this.selectedIndex = selectedIndex;
        this.loading = loading;
        this.error = error;
    }

    public static HrvState initial(Date date, HrvData$Period period) {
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

    public HrvData$Period getPeriod() {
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
}
