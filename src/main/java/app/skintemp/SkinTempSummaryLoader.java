/*
 * Loads one date's day summary and measurements and passes them to
 * SkinTempSummaryBuilder.buildSummary, deferred in a Single so the work runs on subscription.
 */
package app.skintemp;

import java.util.Date;
import java.util.List;

public final class SkinTempSummaryLoader {
    private final SkinTempDataSource dataSource;
    private final SkinTempSummaryBuilder analyzer;

    public SkinTempSummaryLoader(SkinTempDataSource dataSource, SkinTempSummaryBuilder analyzer) {
        this.dataSource = dataSource;
        this.analyzer = analyzer;
    }

    public io.reactivex.Single<SkinTempReport> loadSummary(Date date) {
        // Copied at call time; a null date fails immediately instead of at subscription.
        final Date safeDate = new Date(date.getTime());
        return io.reactivex.Single.fromCallable(() -> buildSummary(safeDate));
    }

    private SkinTempReport buildSummary(Date date) {
        SkinTempDaySummary day = dataSource.getDaySummary(date);
        List<SkinTempMeasurement> measurements = dataSource.getMeasurementsOn(date);
        return analyzer.buildSummary(date, day, measurements);
    }
}
