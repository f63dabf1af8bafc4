package app.hrv2;

import com.dravelio.ring.health.hrv.domain.HrvDaySummary;
import com.dravelio.ring.health.hrv.domain.HrvDaySummaryCalculator;

import io.reactivex.Single;

import java.util.Calendar;
import java.util.Date;

/**
 * Loads one day of HRV for the day page: the timed summary, the single measurements and the 30
 * days of summaries before it, summarized by HrvDaySummaryCalculator.
 */
public final class HrvDayUseCase {
    private final HrvRepository repository;
    private final HrvDaySummaryCalculator calculator;

    public HrvDayUseCase(HrvRepository repository, HrvDaySummaryCalculator calculator) {
        this.repository = repository;
        this.calculator = calculator;
    }

    public Single<HrvDaySummary> load(Date date) {
        Date requestedDate = new Date(date.getTime());
        return Single.fromCallable(() -> calculator.summarize(
                requestedDate,
                repository.getDaySummary(requestedDate),
                repository.getSingleReadings(requestedDate),
                repository.getSummariesSince(getEndOfPreviousDay(requestedDate), 30)
        ));
    }

    /**
     * Local midnight of date minus 1 ms, the same history end the week and month loaders use.
     */
    private Date getEndOfPreviousDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }
}
