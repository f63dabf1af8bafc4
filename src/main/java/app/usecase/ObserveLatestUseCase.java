/*
 * Passes through ClassDataSource.fetchHistory as an untyped Single; the argument is unused and may
 * be null.
 */
package app.usecase;

import io.reactivex.Single;

import classes.ClassDataSource;

import com.dravelio.frame.mvvm.BaseUiState;

public final class ObserveLatestUseCase extends BaseUiState {
    private final ClassDataSource repository;

    public ObserveLatestUseCase(ClassDataSource repository) {
        this.repository = repository;
    }

    public Single execute(Void ignored) {
        return repository.fetchHistory();
    }
}
