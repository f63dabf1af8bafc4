/*
 * Returns the repository's current date as a Single. The input is ignored, and the repository is
 * read only when the Single is subscribed, once per subscription.
 */
package app.hrv2;

import androidx.annotation.Nullable;

import com.dravelio.frame.mvvm.BaseUiState;

import io.reactivex.Single;

import java.util.Date;

public final class HrvSummaryUseCase extends BaseUiState<Void, Date> {
    private final HrvRepository repository;

    public HrvSummaryUseCase(HrvRepository repository) {
        this.repository = repository;
    }

    public Single<Date> execute(@Nullable Void input) {
        return Single.fromCallable(repository::getCurrentDate);
    }
}
