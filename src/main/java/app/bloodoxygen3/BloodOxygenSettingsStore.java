/*
 * Presents a BloodOxygenSettings as a simple on/off switch: a positive interval reads as enabled,
 * and enabling writes a fixed interval.
 */
package app.bloodoxygen3;

import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenSettingsCapability;

import io.reactivex.Observable;

public final class BloodOxygenSettingsStore {
    private final BloodOxygenSettings settings;

    public BloodOxygenSettingsStore(BloodOxygenSettings settings) {
        this.settings = settings;
    }

    public BloodOxygenSettingsCapability getCapability() {
        return this.settings.getCapability();
    }

    /**
     * Any value above zero counts as set, so 0 or a negative interval reads as off.
     */
    public boolean isIntervalSet() {
        return this.settings.getInterval() > 0;
    }

    public Observable<BloodOxygenSettingsCapability> getStateStream() {
        return this.settings.getStateChanges();
    }

    public Observable<Boolean> getIntervalStream() {
        return this.settings.getIntervalChanges().map(v -> ((Integer) v) > 0);
    }

    public void setEnabled(boolean enabled) {
        // Turning on always writes 12 and turning off writes 0, so a custom interval set earlier
        // is not kept across an off/on cycle.
        this.settings.setInterval(enabled ? 12 : 0);
    }
}
