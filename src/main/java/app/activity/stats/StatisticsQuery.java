package app.activity.stats;

import com.dravelio.frame.mvvm.BaseUiState;

import io.reactivex.s_2;

public final class StatisticsQuery extends BaseUiState {

    private final StatisticsSource source;

    public StatisticsQuery(StatisticsSource source) {
        this.source = source;
    }

    /**
     * The argument is ignored; the result depends only on the source.
     */
    public s_2 execute(Void data) {
        return s_2.h(source::getEarliestDate);
    }
}
