/*
 * Holds the blood oxygen setting state, read from a settings store that reports the device
 * capability and whether the measurement interval is set. The initial state and every refresh read
 * both values synchronously. Two store streams then update the capability and the enabled flag one
 * at a time on the main thread. Writes go to the store first and are then read back.
 */
package com.dravelio.ring.health.bloodoxygen.ui.settings;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenSettingsCapability;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.bloodoxygen3.BloodOxygenSettingsStore;

import logging.AppLogger;

public final class BloodOxygenSettingViewModel extends StateHolder<BloodOxygenSettingState, UiEffect> {
    private final BloodOxygenSettingsStore capabilityRepository;

    public BloodOxygenSettingViewModel(BloodOxygenSettingsStore capabilityRepository) {
        // The first state is built from synchronous reads, so the screen has real values before
        // either stream emits.
        super(new BloodOxygenSettingState(capabilityRepository.getCapability(), capabilityRepository.isIntervalSet()));
        this.capabilityRepository = capabilityRepository;
        // Stream errors are only logged, and the state keeps its last values.
        track(capabilityRepository.getStateStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCapabilityChanged,
                        error -> AppLogger.error("ring_tag Blood oxygen capability observation failed", error)));
        track(capabilityRepository.getIntervalStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEnabledChanged,
                        error -> AppLogger.error("ring_tag Blood oxygen setting observation failed", error)));
    }

    /**
     * Builds a new state from both store reads, replacing anything the streams set earlier.
     */
    public void refresh() {
        setState(new BloodOxygenSettingState(capabilityRepository.getCapability(), capabilityRepository.isIntervalSet()));
    }

    public void setEnabled(boolean enabled) {
        capabilityRepository.setEnabled(enabled);
        // After writing, the state is rebuilt from isIntervalSet rather than from the argument. If
        // the store does not accept the change, the switch snaps back to the stored value on the
        // next render.
        refresh();
    }

    private void onCapabilityChanged(BloodOxygenSettingsCapability capability) {
        setState(currentState().withCapability(capability));
    }

    private void onEnabledChanged(Boolean enabled) {
        setState(currentState().withEnabled(enabled));
    }
}
