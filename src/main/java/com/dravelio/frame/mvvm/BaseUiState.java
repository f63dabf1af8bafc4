package com.dravelio.frame.mvvm;

import androidx.annotation.Nullable;

import io.reactivex.Single;

/**
 * One step that a view model runs to get a state: it takes an input of type I and answers once
 * with an O. Subclasses that are run through execute override it.
 */
public abstract class BaseUiState<I, O> {

    public Single<O> execute(@Nullable I input) {
        return Single.error(new UnsupportedOperationException(
                getClass().getSimpleName() + " does not run through execute"));
    }
}
