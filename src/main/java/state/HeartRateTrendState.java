package state;

import androidx.annotation.Nullable;

import com.dravelio.ring.common.component.chart.BaselineChartData;

import java.util.List;

import app.model.WeeklyValues;

/**
 * The seven-day resting heart rate trend ending on the selected day, or none when the ring does
 * not support resting heart rate or the load failed.
 */
public final class HeartRateTrendState {
    @Nullable
    private final WeeklyValues weeklyValues;

    public HeartRateTrendState(@Nullable WeeklyValues weeklyValues) {
        this.weeklyValues = weeklyValues;
    }

    public boolean hasTrend() {
        return weeklyValues != null && weeklyValues.isEnabled();
    }

    public BaselineChartData getTrendData() {
        return new BaselineChartData((List<Integer>) weeklyValues.getValues(), weeklyValues.getDate());
    }

    /**
     * The selected day's resting heart rate, the last of the seven.
     */
    @Nullable
    public Integer getRestingHeartRate() {
        return weeklyValues == null ? null : weeklyValues.getLastValue();
    }
}
