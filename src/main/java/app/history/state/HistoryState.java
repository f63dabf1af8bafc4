package app.history.state;

import com.dravelio.ring.health.classes.domain.history.HistoryFilter;

import app.completion.CompletionSummary;

import java.util.Collections;

/**
 * Immutable screen state for the history screen.
 *
 * <p>Holds the selected {@link HistoryFilter}, the records loaded for it, whether a record load
 * is in flight, and the most recent load error. State transitions produce new instances through
 * {@code with*} methods.
 */
public final class HistoryState {
    /**
     * All fields are final, so every change goes through a with* copy and an existing instance
     * never changes.
     */
    private final HistoryFilter filter;
    private final CompletionSummary records;
    private final boolean loading;
    private final Throwable error;

    private HistoryState(
            HistoryFilter filter,
            CompletionSummary records,
            boolean loading,
            Throwable error
    ) {
        this.filter = filter;
        this.records = records;
        this.loading = loading;
        this.error = error;
    }

    /**
     * Returns the initial state: day filter, no records, not loading and no error.
     */
    public static HistoryState initial() {
        // Starts with an empty record list rather than null, so getRecords has a value before the
        // first load completes.
        return new HistoryState(HistoryFilter.DAY, new CompletionSummary(Collections.emptyList()), false, null);
    }

    /**
     * Returns a copy of this state with a load error captured and the loading flag cleared.
     */
    public HistoryState withError(Throwable error) {
        // Filter and records are kept, so the last loaded records stay available next to the
        // error.
        return new HistoryState(filter, records, false, error);
    }

    /**
     * Returns the active history filter used for the currently loaded records.
     */
    public HistoryFilter getFilter() {
        return filter;
    }

    /**
     * Returns the records for the current filter.
     */
    public CompletionSummary getRecords() {
        return records;
    }

    /**
     * Returns a copy of this state with newly loaded records and the loading flag cleared.
     */
    public HistoryState withRecords(CompletionSummary records) {
        // Also clears any previous error, so a successful load after a failure leaves error null.
        return new HistoryState(filter, records, false, null);
    }

    /**
     * Returns a copy of this state for a new filter selection.
     *
     * <p>The previous records are kept, the loading flag is set, and any previous error is
     * cleared.
     */
    public HistoryState withFilter(HistoryFilter filter) {
        return new HistoryState(filter, records, true, null);
    }
}
