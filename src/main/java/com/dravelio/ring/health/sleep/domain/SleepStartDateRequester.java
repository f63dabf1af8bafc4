/*
 * Exposes the first sleep date to the UI layer as an RxJava Single and ignores its input.
 */
package com.dravelio.ring.health.sleep.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.frame.mvvm.BaseUiState;

import io.reactivex.Single;

import java.util.Date;

public final class SleepStartDateRequester extends BaseUiState<Void, Date> {

    private final SleepStatisticsRepository repository;

    public SleepStartDateRequester(@NonNull SleepStatisticsRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public Single<Date> execute(@Nullable Void input) {
        // fromCallable waits until subscription to run the lookup, runs it again for each
        // subscriber, and reports exceptions through onError.
        return Single.fromCallable(repository::getFirstSleepDate);
    }
}
