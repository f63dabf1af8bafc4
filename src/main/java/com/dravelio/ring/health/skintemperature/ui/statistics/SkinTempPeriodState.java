/*
 * Immutable state for the week or month skin temperature chart: anchor date, period, chart
 * summary, unit, loading flag, error and selected point index. Every change returns a new instance
 * built through the private constructor. withLoading and withError replace the summary with an
 * empty chart built for the same date, period and unit, while withSummary clears both loading and
 * error. The selection is -1 for none and is reset whenever the summary is replaced, so an index
 * never outlives the chart it points into.
 */
package com.dravelio.ring.health.skintemperature.ui.statistics;

import com.dravelio.ring.health.skintemperature.domain.SkinTempData;
import com.dravelio.ring.health.skintemperature.domain.SkinTempUnit;

import java.util.Date;

public final class SkinTempPeriodState {
    private final Date date;
    private final SkinTempData.Period period;
    private final SkinTempSummary summary;
    private final SkinTempUnit unit;
    private final boolean loading;
    private final Throwable error;
    private final int selectedIndex;

    private SkinTempPeriodState(Date date,
                                SkinTempData.Period period,
                                SkinTempSummary summary,
                                SkinTempUnit unit,
                                boolean loading,
                                Throwable error,
                                int selectedIndex) {
        // The date is copied, and a null date throws here, so every factory needs a non-null date.
        this.date = new Date(date.getTime());
        this.period = period;
        this.summary = summary;
        this.unit = unit;
        this.loading = loading;
        this.error = error;
        this.selectedIndex = selectedIndex;
    }

    public static SkinTempPeriodState initial(Date date,
                                              SkinTempData.Period period,
                                              SkinTempUnit unit) {
        return new SkinTempPeriodState(date,
                period,
                SkinTempChartBuilder.buildEmptyPeriodChart(date, period, unit),
                unit,
                false,
                null,
                -1);
    }

    public SkinTempPeriodState clearSelection() {
        // Returning the same instance when nothing is selected lets callers detect a no-op by
        // comparing references.
        if (selectedIndex < 0) {
            return this;
        }
        return new SkinTempPeriodState(date, period, summary, unit, loading, error, -1);
    }

    public SkinTempPeriodState withSelectedIndex(int index) {
        // Rejects the index when there is no summary, the index is out of range, or the point's
        // Reading is not valid. For example, with 7 values, index 7 returns this, which
        // SkinTempPeriodViewModel.selectTab detects by reference.
        if (summary == null
                || index < 0
                || index >= summary.getValues().size()
                || !summary.getValues().get(index).isValid()) {
            return this;
        }
        return new SkinTempPeriodState(date, period, summary, unit, loading, error, index);
    }

    public SkinTempPeriodState withUnit(SkinTempUnit nextUnit) {
        // Only the unit changes; the summary is not rebuilt, so its values stay in the unit they
        // were built with until a new summary replaces it.
        return new SkinTempPeriodState(date, period, summary, nextUnit, loading, error, selectedIndex);
    }

    public SkinTempPeriodState withSummary(SkinTempSummary summary) {
        // A new summary ends loading, drops any error and clears the selection.
        return new SkinTempPeriodState(date, period, summary, unit, false, null, -1);
    }

    public SkinTempPeriodState withError(Throwable error) {
        return new SkinTempPeriodState(date,
                period,
                SkinTempChartBuilder.buildEmptyPeriodChart(date, period, unit),
                unit,
                false,
                error,
                -1);
    }

    public SkinTempPeriodState withLoading() {
        return new SkinTempPeriodState(date,
                period,
                SkinTempChartBuilder.buildEmptyPeriodChart(date, period, unit),
                unit,
                true,
                null,
                -1);
    }

    public SkinTempSummary getSummary() {
        return summary;
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public SkinTempData.Period getPeriod() {
        return period;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isLoading() {
        return loading;
    }
}
