package state;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * State of the heart rate week and month pages: loading, failed, or the period's range, its
 * highest maximum and lowest minimum, and one point per day.
 */
public final class HeartRateMonthState {
    private final boolean loading;
    @Nullable
    private final Throwable error;
    @Nullable
    private final Date startDate;
    private final int maxValue;
    private final int minValue;
    private final List points;

    private HeartRateMonthState(boolean loading, @Nullable Throwable error, @Nullable Date startDate,
                                int maxValue, int minValue, List points) {
        this.loading = loading;
        this.error = error;
        this.startDate = startDate == null ? null : new Date(startDate.getTime());
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.points = points == null ? Collections.emptyList() : points;
    }

    public static HeartRateMonthState loading() {
        return new HeartRateMonthState(true, null, null, 0, 0, null);
    }

    public static HeartRateMonthState failed(Throwable error) {
        return new HeartRateMonthState(false, error, null, 0, 0, null);
    }

    /**
     * average is the period's mean of daily averages; days are the day summaries and points the
     * per-day counters the charts draw.
     */
    public static HeartRateMonthState success(Date startDate, Date endDate, int average, int maxValue, int minValue,
                                              List days, List points, int selectedIndex) {
        return new HeartRateMonthState(false, null, startDate, maxValue, minValue, points);
    }

    public boolean isLoading() {
        return loading;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    @Nullable
    public Date getStartDate() {
        return startDate == null ? null : new Date(startDate.getTime());
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public List getPoints() {
        return points;
    }
}
