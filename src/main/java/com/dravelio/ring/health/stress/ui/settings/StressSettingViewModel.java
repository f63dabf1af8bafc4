/*
 * Holds whether all-day stress is enabled. The initial state is read at once from the toggle, and
 * later values arrive on the main thread from its observable and replace the state. load and
 * setAllDayStress both re-read the stored value directly. An observation failure is only logged,
 * which under RxJava rules ends the subscription.
 */
package com.dravelio.ring.health.stress.ui.settings;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.stress.data.StressToggle;

import logging.AppLogger;

import stresssettings.StressSettingState;

public final class StressSettingViewModel extends StateHolder<StressSettingState, UiEffect> {
    private final StressToggle repository;

    public StressSettingViewModel(StressToggle repository) {
        super(new StressSettingState(repository.isEnabled()));
        this.repository = repository;
        track(repository.observeEnabled()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::applySetting,
                        throwable -> AppLogger.error("ring_tag Stress settings observation failed", throwable)
                ));
    }

    /**
     * Reads back right after writing so the state matches the stored value even if the observable
     * has not emitted yet.
     */
    public void setAllDayStress(boolean enabled) {
        repository.setEnabled(enabled);
        load();
    }

    public void load() {
        setState(new StressSettingState(repository.isEnabled()));
    }

    private void applySetting(Boolean enabled) {
        setState(new StressSettingState(enabled));
    }
}
