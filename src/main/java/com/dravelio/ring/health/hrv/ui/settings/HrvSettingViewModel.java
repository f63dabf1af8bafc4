/*
 * Maps HrvSettingsPresenter settings into HrvSettingState, copying the interval index and the
 * all-day flag. The first state comes from a synchronous loadSettings call, and later changes
 * arrive through observeData on the main thread. Writes go to the presenter and are followed by an
 * immediate refresh, so the UI does not wait for the stream to emit.
 */
package com.dravelio.ring.health.hrv.ui.settings;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;

import app.hrv2.HrvSettingsState;
import app.hrv2.HrvSettingsPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import logging.AppLogger;

import settingstate.HrvSettingState;

public final class HrvSettingViewModel extends StateHolder<HrvSettingState, UiEffect> {
    private final HrvSettingsPresenter repository;

    public HrvSettingViewModel(HrvSettingsPresenter repository) {
        // Uses the constructor parameter because super must run before the field is assigned.
        super(toUiState(repository.loadSettings()));
        this.repository = repository;
        // Stream errors are only logged; the state keeps its last value.
        track(repository.observeData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onSettingsUpdated,
                        throwable -> AppLogger.error("ring_tag HRV settings observation failed", throwable)
                ));
    }

    private void onSettingsUpdated(HrvSettingsState settings) {
        setState(toUiState(settings));
    }

    public void refresh() {
        setState(toUiState(repository.loadSettings()));
    }

    public void syncSettings() {
        // Delegates straight to the presenter's reset.
        repository.reset();
    }

    public void setAllDayEnabled(boolean enabled) {
        repository.setEnabled(enabled);
        // Reloads right after the write so the switch reflects what the presenter now returns.
        refresh();
    }

    public void setIntervalIndex(int index) {
        // The picker index is passed unchanged to setIntervalMinutes.
        repository.setIntervalMinutes(index);
        refresh();
    }

    /**
     * Builds the UI state from the interval index and the all-day flag only.
     */
    private static HrvSettingState toUiState(HrvSettingsState settings) {
        return new HrvSettingState(settings.getIntervalIndex(), settings.isAllDayEnabled());
    }
}
