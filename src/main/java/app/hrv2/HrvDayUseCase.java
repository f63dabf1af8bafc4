package app.hrv2;

import com.dravelio.ring.health.hrv.domain.HrvDaySummary;
import com.dravelio.ring.health.hrv.domain.HrvDaySummaryCalculator;

import app.util.DateUtils;
import io.reactivex.Single;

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
                // Local midnight minus 1 ms, the same history end the week and month loaders use.
                repository.getSummariesSince(new Date(DateUtils.startOfDay(requestedDate).getTime() - 1), 30)
        ));
    }
}
