/*
 * Works out a start day and an end day for a summary, deferred until subscription.
 */
package app.stats;

import io.reactivex.Single;

import java.util.Date;

public final class SummaryRepository {
    private final WeekDataSource dataSource;

    public SummaryRepository(WeekDataSource weekDataSource) {
        dataSource = weekDataSource;
    }

    /**
     * start is the earlier of today and either the day of the record found for startTime or, when
     * startTime is not positive or no record exists, the given date. end is the data source's
     * today capped at the local today: if getToday returns tomorrow, clampDate raises its minimum
     * to today and returns today.
     */
    private SummaryRange loadSummary(long startTime, Date start) {
        Date deviceDate = DateRangeUtils.startOfDay(new Date());
        Date deviceNow = dataSource.getToday();
        if (deviceNow == null) {
            deviceNow = deviceDate;
        }
        TimedSample record = null;
        if (startTime > 0L) {
            record = dataSource.getRecord(startTime);
        }
        Date recordDay = record == null ? start : record.getDate();
        return new SummaryRange(DateRangeUtils.minDate(recordDay, deviceDate), DateRangeUtils.clampDate(deviceNow, deviceNow, deviceDate));
    }

    public Single<SummaryRange> observeSummary(Date date, long startTime) {
        SummaryRepository summaryRepository = this;
        return Single.fromCallable(() -> summaryRepository.loadSummary(startTime, date));
    }

    public static final class SummaryRange {
        private final Date start;
        private final Date end;

        SummaryRange(Date start, Date end) {
            this.start = new Date(start.getTime());
            this.end = new Date(end.getTime());
        }

        public Date getEnd() {
            return new Date(end.getTime());
        }

        public Date getStart() {
            return new Date(start.getTime());
        }
    }
}
