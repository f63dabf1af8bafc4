/*
 * Passes a history kind and filter unchanged to ClassOperations.queryHistory and returns its
 * Single as is; no checks, mapping or caching happen here.
 */
package app.completion;

import classes.ClassOperations;
import com.dravelio.ring.health.classes.domain.history.HistoryFilter;
import com.dravelio.ring.health.classes.domain.history.HistoryKind;

import io.reactivex.Single;

public final class HistoryQuery {
    private final ClassOperations repository;

    public HistoryQuery(ClassOperations repository) {
        this.repository = repository;
    }

    public Single<CompletionSummary> queryHistory(HistoryKind historyKind, HistoryFilter historyFilter) {
        return repository.queryHistory(historyKind, historyFilter);
    }
}
