/*
 * Drives the sleep period screen. load moves the state to LOADING and runs the requester on the io
 * scheduler. On the Android main thread it turns a result into CONTENT or EMPTY, or turns an error
 * into ERROR plus a one-off load failure effect. A generation counter lets only the latest load
 * change state, so an older response cannot overwrite a newer one after rapid date or period
 * switches.
 */
package com.dravelio.ring.health.sleep.ui.period;

import androidx.annotation.NonNull;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriod;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriodRequest;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriodRequester;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriodResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public final class SleepPeriodViewModel extends StateHolder<SleepPeriodUiState, SleepPeriodEffect> {
    @NonNull
    private final SleepPeriodRequester requester;

    /**
     * Incremented by each load and captured by that load's callbacks; a callback whose captured
     * value no longer matches belongs to a superseded request.
     */
    private long requestGeneration;

    public SleepPeriodViewModel(@NonNull SleepPeriodRequester requester) {
        super(SleepPeriodUiState.initial());
        this.requester = requester;
    }

    public void load(@NonNull Date selectedDate, @NonNull SleepPeriod period) {
        // Bumping first means that after load A (generation 1) and load B (generation 2), a late
        // result or error from A compares 1 with 2 and returns without touching state.
        long generation = (requestGeneration + 1);
        requestGeneration = generation;
        clearRequests();
        setState(currentState().loading(selectedDate, period));
        track(requester.execute(new SleepPeriodRequest(selectedDate, period))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (SleepPeriodResult result) -> {
                            // Results of superseded requests are ignored
                            if (generation != requestGeneration) {
                                return;
                            }
                            // Capabilities come fresh from the result here, replacing the ones
                            // that loading carried over.
                            SleepPeriodMetricsUiState metrics = new SleepPeriodMetricsUiState(
                                    period,
                                    result.getCapabilities()
                            );
                            setState(currentState().content(
                                    selectedDate,
                                    result.getDays(),
                                    result.getAveragePrimaryAsleepMinutes(),
                                    metrics
                            ));
                        },
                        (Throwable throwable) -> {
                            if (generation != requestGeneration) {
                                return;
                            }
                            // The ERROR state keeps the throwable for rendering, while the effect
                            // delivers it once.
                            setState(currentState().failure(selectedDate, period, throwable));
                            emitEffect(SleepPeriodEffect.loadFailed(throwable));
                        }
                ));
    }
}
