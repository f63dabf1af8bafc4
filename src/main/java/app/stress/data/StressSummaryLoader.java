/*
 * Loads a stress summary for a period by fetching its daily groups and passing them to
 * StressSummaryBuilder with the right slot count. loadSummary defers the work until subscription
 * through Single.fromCallable.
 */
package app.stress.data;

import com.dravelio.ring.health.stress.domain.StressData;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class StressSummaryLoader {
    private final StressDataSource dataSource;
    private final StressSummaryBuilder builder;

    public StressSummaryLoader(StressDataSource dataSource, StressSummaryBuilder builder) {
        this.dataSource = dataSource;
        this.builder = builder;
    }

    public io.reactivex.Single loadSummary(Date anchorDate, StressData.Period period) {
        return io.reactivex.Single.fromCallable(() -> buildSummary(period, anchorDate));
    }

    private StressPeriodSummary buildSummary(StressData.Period period, Date anchorDate) {
        List<DailyStressSamples> readings;
        int slotCount;
        // period must be non-null, since switching on a null enum throws. Day uses one slot
        // holding the day's group if there is one, week uses 7 slots, and month or any other
        // period uses the number of days in the anchor's month.
        switch (period) {
            case DAY: {
                DailyStressSamples reading = dataSource.findDaily(anchorDate);
                readings = reading == null ? Collections.emptyList() : Collections.singletonList(reading);
                slotCount = 1;
                break;
            }
            case WEEK: {
                readings = dataSource.findWeekReadings(anchorDate);
                slotCount = 7;
                break;
            }
            case MONTH:
            default: {
                readings = dataSource.findMonthReadings(anchorDate);
                slotCount = CalendarUtils.getDaysInMonth(anchorDate);
                break;
            }
        }
        return builder.buildSummary(anchorDate, period, readings, slotCount);
    }
}
