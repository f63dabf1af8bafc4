package recent;

import app.model2.ReadingRecord;

import classes.RecentClassProvider;

import com.dravelio.ring.health.classes.domain.model.RecentClassDestination;

import io.reactivex.Single;

/**
 * Finds where a recent class opens. A record with no stored history fails, so the screen reports
 * it as unavailable.
 */
public final class RecentUseCase {
    private final RecentClassProvider provider;

    public RecentUseCase(RecentClassProvider provider) {
        this.provider = provider;
    }

    public Single<RecentClassDestination> resolve(ReadingRecord record) {
        // fromCallable fails with a NullPointerException when the provider returns null.
        return Single.fromCallable(() -> provider.resolveDestination(record));
    }
}
