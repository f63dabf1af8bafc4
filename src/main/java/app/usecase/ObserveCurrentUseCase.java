/*
 * Returns the data source's fetchClasses Single unchanged; the Void argument is never read, so
 * callers may pass null.
 */
package app.usecase;

import io.reactivex.Single;

import classes.ClassDataSource;

import com.dravelio.frame.mvvm.BaseUiState;

public final class ObserveCurrentUseCase extends BaseUiState {
    private final ClassDataSource repository;

    public ObserveCurrentUseCase(ClassDataSource repository) {
        this.repository = repository;
    }

    public Single execute(Void ignored) {
        return repository.fetchClasses();
    }
}
