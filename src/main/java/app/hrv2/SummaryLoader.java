/*
 * Loads one reading together with up to seven recent summaries around it, and turns those
 * summaries into chart data through WeeklyStatsCalculator. The load runs lazily inside an RxJava
 * Single.
 */
package app.hrv2;

import java.util.Date;
import java.util.List;

public final class SummaryLoader {

    private final HrvRepository repository;
    private final WeeklyStatsCalculator calculator;

    public SummaryLoader(HrvRepository repository, WeeklyStatsCalculator calculator) {
        this.repository = repository;
        this.calculator = calculator;
    }

    private LoadResult loadSummary(long id, Date date) {
        // A negative id selects the latest reading, and any other id is looked up directly. The
        // result may be null.
        SingleReading data = id < 0 ? repository.getLatestReading() : repository.getSingleReading(id);
        // If no reading was found, the caller's date anchors the recent-summary query instead. The
        // returned entry stays null.
        Date anchor = data != null ? data.getTime() : date;
        List<SingleReading> recent = repository.getRecentSummaries(anchor, 7);
        return new LoadResult(data, recent, calculator.calculate(recent));
    }

    public io.reactivex.Single<LoadResult> load(long id, Date date) {
        return io.reactivex.Single.fromCallable(() -> loadSummary(id, date));
    }

    /**
     * Immutable holder for the loaded reading, the recent list and the computed weekly chart data;
     * the list is stored as passed.
     */
    public static final class LoadResult {
        private final SingleReading entry;
        private final List<SingleReading> entries;
        private final HrvCalendarData stats;

        LoadResult(SingleReading entry, List<SingleReading> entries, HrvCalendarData stats) {
            this.entry = entry;
            this.entries = entries;
            this.stats = stats;
        }

        public SingleReading getEntry() {
            return entry;
        }

        public List<SingleReading> getEntries() {
            return entries;
        }

        public HrvCalendarData getStats() {
            return stats;
        }
    }
}
