/*
 * Exposes the ring's blood-oxygen support level and its timed-measurement interval. Stored values
 * are read from BloodOxygenSettings, and app-wide LiveData is watched for changes. setInterval
 * saves the value, sends it to the ring and then queries today's data, in that order. Each change
 * stream registers an observeForever observer per subscription and removes it on dispose.
 */
package app.bloodoxygen2;

import androidx.lifecycle.Observer;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenSettingsCapability;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.prefs.BloodOxygenSettings;

/**
 * Domain repository exposing blood-oxygen settings from the ring protocol.
 */
public final class BloodOxygenSettingsRepository implements app.bloodoxygen3.BloodOxygenSettings {

    @Override
    public Observable<BloodOxygenSettingsCapability> getStateChanges() {
        return Observable.create(emitter -> {
            Observer<Integer> observer = supportType -> {
                // Null support values are skipped instead of being mapped to NOT_SUPPORTED.
                if (supportType != null && !emitter.isDisposed()) {
                    emitter.onNext(toCapability(supportType));
                }
            };
            RingApplication.eventViewModel.bloodOxygenSupportType.observeForever(observer);
            emitter.setCancellable(() -> RingApplication.eventViewModel.bloodOxygenSupportType.removeObserver(observer));
        });
    }

    @Override
    public BloodOxygenSettingsCapability getCapability() {
        return toCapability(BloodOxygenSettings.getSupportBloodOxygenType());
    }

    @Override
    public int getInterval() {
        return BloodOxygenSettings.getTimingBloodOxygenInterval();
    }

    @Override
    public Observable<Integer> getIntervalChanges() {
        return Observable.create(this::observeIntervalChanges);
    }

    @Override
    public void setInterval(int minutes) {
        // The interval is stored before the BLE send, so getInterval returns the new value right
        // away; minutes is not range-checked here.
        BloodOxygenSettings.setTimingBloodOxygenInterval(minutes);
        RingBleManager.getInstance().sendTimingBloodOxygenInterval(minutes);
        RingBleManager.getInstance().queryTodayBloodOxygen();
    }

    private void observeIntervalChanges(ObservableEmitter<Integer> emitter) {
        // Emissions are driven only by the enabled flag, and the interval is read at the moment
        // that flag changes.
        Observer<Boolean> observer = enabled -> emitIntervalIfEnabled(emitter, enabled);
        RingApplication.eventViewModel.timingBloodOxygenEnabled.observeForever(observer);
        emitter.setCancellable(() -> RingApplication.eventViewModel.timingBloodOxygenEnabled.removeObserver(observer));
    }

    private void emitIntervalIfEnabled(ObservableEmitter<Integer> emitter, Boolean enabled) {
        if (enabled == null || emitter.isDisposed()) {
            return;
        }
        // When enabled, the stored interval is emitted with a floor of 1, so 0 becomes 1. When
        // disabled, 0 is emitted, which makes 0 always mean off.
        emitter.onNext(enabled ? Math.max(1, getInterval()) : 0);
    }

    /**
     * Converts support values: 2 means all-day, 1 sleep-only, anything else is unsupported.
     */
    static BloodOxygenSettingsCapability toCapability(int supportType) {
        if (supportType == 2) {
            return BloodOxygenSettingsCapability.ALL_DAY;
        }
        if (supportType == 1) {
            return BloodOxygenSettingsCapability.SLEEP_ONLY;
        }
        return BloodOxygenSettingsCapability.NOT_SUPPORTED;
    }
}
