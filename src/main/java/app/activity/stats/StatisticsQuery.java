/*
 * Wraps the source's earliest-date lookup in a Single that runs it on subscription. The Void
 * argument is ignored, and a null date arrives as an error.
 */
package app.activity.stats;

import com.dravelio.frame.mvvm.BaseUiState;

import io.reactivex.Single;

import java.util.Date;

public final class StatisticsQuery extends BaseUiState {

    private final StatisticsSource source;

    public StatisticsQuery(StatisticsSource source) {
        this.source = source;
    }

    public Single<Date> execute(Void data) {
        return Single.fromCallable(source::getEarliestDate);
    }
}
