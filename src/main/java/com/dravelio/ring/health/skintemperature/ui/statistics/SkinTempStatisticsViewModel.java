/*
 * Holds the date range state of the skin temperature statistics screen: a start date chosen by the
 * user, an end date fetched from SkinTempLatestDateLoader, and a tab offset. loadStartDate locks
 * the state before it fetches, so repeated calls do not start parallel fetches. It unlocks on
 * failure, so a later call can retry.
 */
package com.dravelio.ring.health.skintemperature.ui.statistics;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import java.util.Date;
import app.skintemp.SkinTempLatestDateLoader;
import app.skintemp4.SkinTempPeriod;

public final class SkinTempStatisticsViewModel extends StateHolder<SkinTempPeriod, SkinTempStatisticsViewModel.ErrorEffect> {

    public static final class ErrorEffect implements UiEffect {
        private final Throwable error;

        ErrorEffect(Throwable error) {
            this.error = error;
        }
    }

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final SkinTempLatestDateLoader repository;

    public SkinTempStatisticsViewModel(SkinTempLatestDateLoader repository) {
        super(SkinTempPeriod.of(new Date()));
        this.repository = repository;
        track(disposables);
    }

    public void selectStartDate(Date date) {
        // Null is ignored, keeping the previous start date.
        if (date == null) {
            return;
        }
        setState(currentState().withStartDate(date));
    }

    public void loadStartDate() {
        // Returns early when an end date is already known or a fetch is in progress.
        if (currentState().getEndDate() != null || currentState().isLocked()) {
            return;
        }
        setState(currentState().lock());
        disposables.add(repository.observeLatestDate()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(date -> setState(currentState().withEndDate(date)),
                        throwable -> {
                            // Unlocking after an error lets the next loadStartDate call retry; the
                            // error also goes out as an ErrorEffect.
                            setState(currentState().unlocked());
                            emitEffect(new ErrorEffect(throwable));
                        }));
    }

    public void selectTab(int position) {
        // Only offsets 0, 1 and 2 are accepted; any other value is ignored without an effect.
        if (position < 0 || position > 2) {
            return;
        }
        setState(currentState().withOffset(position));
    }
}
