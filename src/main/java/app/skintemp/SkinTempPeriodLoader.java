/*
 * Loads the day summaries for a period around a date from the data source and hands them, with the
 * date and period, to SkinTempStatsCalculator.buildReport, all inside a lazy Single.
 */
package app.skintemp;

import com.dravelio.ring.health.skintemperature.domain.SkinTempData;

import java.util.Date;
import java.util.List;

public final class SkinTempPeriodLoader {
    private final SkinTempDataSource repository;
    private final SkinTempStatsCalculator analyzer;

    public SkinTempPeriodLoader(SkinTempDataSource repository, SkinTempStatsCalculator analyzer) {
        this.repository = repository;
        this.analyzer = analyzer;
    }

    public io.reactivex.Single<SkinTempPeriodStats> loadPeriodData(Date date, SkinTempData.Period period) {
        // Copied when loadPeriodData is called, so changes to the caller's Date before
        // subscription do not affect the query. A null date throws here, at call time, rather than
        // inside the Single.
        final Date safeDate = new Date(date.getTime());
        return io.reactivex.Single.fromCallable(() -> computePeriodData(safeDate, period));
    }

    private SkinTempPeriodStats computePeriodData(Date date, SkinTempData.Period period) {
        List<SkinTempDaySummary> readings = repository.getPeriodReadings(date, period);
        return analyzer.buildReport(date, period, readings);
    }
}
